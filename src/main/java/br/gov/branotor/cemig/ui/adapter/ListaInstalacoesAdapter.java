/*
 * Binds a list of Instalacao records to rows that show the installation identifier, address and
 * description, and opens a detail screen when a row's button is pressed. The constructor takes the
 * request object held by the hosting ResultadoConsultaInstalacoesActivity and nulls its CPF and
 * CNPJ. It then reads client name, protocol, secondary class, installation, query type and the
 * detail activity's class name from the ContentValues. Each click writes the clicked row's
 * installation, plus its contract or business partner, into that same shared request before
 * sending it in the intent. The passed Context must be that activity, since the constructor casts
 * it.
 */
package br.gov.branotor.cemig.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.Instalacao;
import br.gov.branotor.cemig.ui.controller.ResultadoConsultaInstalacoesActivity;
import br.gov.branotor.cemig.util.Constantes;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;

import com.google.common.base.Strings;

import java.util.List;

public class ListaInstalacoesAdapter extends RecyclerView.Adapter<ListaInstalacoesAdapter.ViewHolder> {


    private final List<Instalacao> instalacoes;
    /**
     * Hosting activity, obtained by casting the constructor's Context; any other Context type
     * throws ClassCastException at construction.
     */
    private final ResultadoConsultaInstalacoesActivity contexto;
    /**
     * Resource id of the theme's selectableItemBackground, resolved once here and applied to every
     * inflated row.
     */
    private final int mBackground;
    private String valNomeCliente;
    private String valNumeroProtocolo;
    private String valClasseSecundaria;
    private String valInstalacao;
    /**
     * Activity opened by the detail button, loaded by name from the classeDetalhe extra; if the
     * class is not found, the stack trace is printed and this stays null.
     */
    private Class<?> classe;
    /**
     * The activity's own request object, not a copy, because Java assigns the reference; the
     * constructor and every click change it in place.
     */
    private ConsultaCemigRequest consultaCemigRequest;
    private Integer tipoConsulta;

    public ListaInstalacoesAdapter(Context context, ContentValues extras, List<Instalacao> dados) {
        contexto = (ResultadoConsultaInstalacoesActivity) context;
        instalacoes = dados;
        // activity da qual eh invocado
        consultaCemigRequest = contexto.requestInstalacoes;

        // A non-empty CPF or CNPJ on the shared request is set to null, so no request built by a
        // later click carries either one.
        if (!Strings.isNullOrEmpty(consultaCemigRequest.getCPF())) {
            consultaCemigRequest.setCPF(null);
        }
        if (!Strings.isNullOrEmpty(consultaCemigRequest.getCNPJ())) {
            consultaCemigRequest.setCNPJ(null);
        }
        try {
            classe = Class.forName((extras.getAsString("classeDetalhe")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        valNomeCliente = extras.getAsString("nomeCliente");
        valNumeroProtocolo = extras.getAsString("protocolo");
        valClasseSecundaria = extras.getAsString("classeSecundaria");

        // The value "0" is not stored, and valInstalacao then stays null.
        if (!extras.getAsString("instalacao").equals("0")) {
            valInstalacao = extras.getAsString("instalacao");
        }
        // Query type, read once; on click it decides whether the contract or the business partner
        // is set on the request.
        tipoConsulta = extras.getAsInteger("consultaTipo");

        // efeito ao clicar na celula
        TypedValue outValue = new TypedValue();
        // With resolveRefs true, outValue.resourceId receives the drawable resource that the
        // attribute points to.
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground,
                outValue, true);
        mBackground = outValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cemig_recycler_view_instalacao_item, parent, false);
        // Gives each row the pressed-state feedback from the resolved theme background.
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Instalacao obj = instalacoes.get(position);
        // A row with an empty identifier shows the installation passed in the extras.
        String instalacao = !Strings.isNullOrEmpty(obj.getIdentificadorInstalacao())
                ? obj.getIdentificadorInstalacao() : valInstalacao;
        holder.campoInstalacao.setContentText(instalacao);
        holder.campoEndereco.setContentText(obj.getEnderecoCompleto());
        holder.campoStatus.setContentText(obj.getDescricao());
    }

    @Override
    public int getItemCount() {
        return instalacoes.size();
    }

    /**
     * Inner (non-static) class, so the click listener can read the adapter's fields: contexto,
     * classe, the extras and the shared request.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public final SnippetLabel campoStatus;
        public final SnippetLabel campoInstalacao;
        public final SnippetLabel campoEndereco;
        public final Button btnDetalhe;

        public ViewHolder(View itemView) {
            super(itemView);
            campoStatus = (SnippetLabel) itemView.findViewById(R.id.campo_status);
            campoInstalacao = (SnippetLabel) itemView.findViewById(R.id.campo_n_instalacao);
            campoEndereco = (SnippetLabel) itemView.findViewById(R.id.campo_endereco);
            btnDetalhe = (Button) itemView.findViewById(R.id.btnDetalhe);

            // Attached once per holder when it is created; the row is looked up with
            // getAdapterPosition when the click happens, so it follows whatever row the holder is
            // bound to at that moment.
            btnDetalhe.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(contexto, classe);

                    intent.putExtra("nomeCliente", valNomeCliente);
                    intent.putExtra("protocolo", valNumeroProtocolo);
                    intent.putExtra("classeSecundaria", valClasseSecundaria);

                    // Same fallback as onBindViewHolder. For example, a row identifier of "" with
                    // an extra of "123" sends "123"; if the extra was "0", valInstalacao is null
                    // and null is sent.
                    consultaCemigRequest.setIdentificadorInstalacao(!Strings.isNullOrEmpty(instalacoes.get(getAdapterPosition())
                            .getIdentificadorInstalacao()) ? instalacoes.get(getAdapterPosition())
                            .getIdentificadorInstalacao() : valInstalacao);
                    intent.putExtra("instalacao", consultaCemigRequest.getIdentificadorInstalacao());

                    // For billing history the clicked row's contract is set. Otherwise the clicked
                    // row's business partner is set.
                    if (tipoConsulta.equals(Constantes.EXTRA_TIPO_HISTORICO_FATURAMENTO)) {
                        consultaCemigRequest.setIdentificadorContrato(instalacoes.get(getAdapterPosition())
                                .getIdentificadorContrato());
                    } else {
                        consultaCemigRequest.setIdentificadorParceiroNegocio(instalacoes.get(getAdapterPosition())
                                .getIdentificadorParceiroDeNegocio());
                    }

                    // Added only after all setters above have run, so the extra carries the
                    // clicked row's installation and its contract or partner.
                    intent.putExtra("consultaCemig", consultaCemigRequest);
                    intent.putExtra("consultaTipo", tipoConsulta);
                    // The result comes back to the activity under REQUEST_HOME.
                    contexto.startActivityForResult(intent, Constantes.REQUEST_HOME);
                }
            });

        }
    }

}
