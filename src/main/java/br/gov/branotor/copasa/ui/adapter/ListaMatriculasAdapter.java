/*
 * Lists the properties (DcclienteImovel) of a client as RecyclerView rows with registration number
 * and address, each with a detail button. Its constructor reads the ContentValues extras: the
 * detail activity's class name, resolved with Class.forName, plus user identifier, CPF/CNPJ and
 * flow values. The constructor also resolves the theme's selectable background. A tap on the
 * button starts the detail activity for a result with REQUEST_HOME. It sends the row's
 * registration number and address, the stored extras, and the vazamentoTipo read from the hosting
 * activity's own intent.
 */
package br.gov.branotor.copasa.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.Clientes;
import br.gov.branotor.copasa.model.dto.DcclienteImovel;
import br.gov.branotor.copasa.ui.controller.ResultadoConsultaImoveisActivity;

public class ListaMatriculasAdapter extends RecyclerView.Adapter<ListaMatriculasAdapter.ViewHolder> {

    /**
     * Source of the rows; adapter positions index getDcclienteImovel() directly, both when binding
     * and when the button is clicked.
     */
    private final Clientes clientes;
    /**
     * Stored as ResultadoConsultaImoveisActivity, so the constructor's cast fails with
     * ClassCastException for any other Context.
     */
    private final ResultadoConsultaImoveisActivity contexto;
    private final int mBackground;
    private final String valIdentificadorUsuario;
    private final String valCpfCnpj;
    private final String valFluxo;
    /**
     * Detail activity class resolved from the "classeDetalhe" extra. It stays null when
     * Class.forName throws, because the exception is only printed.
     */
    private Class<?> classe;

    class ViewHolder extends RecyclerView.ViewHolder {
        public final SnippetLabel campoMatricula;
        public final SnippetLabel campoEndereco;
        public final Button btnDetalhe;

        public ViewHolder(View itemView) {
            super(itemView);
            campoMatricula = (SnippetLabel) itemView.findViewById(R.id.campo_n_matricula);
            campoEndereco = (SnippetLabel) itemView.findViewById(R.id.campo_endereco);
            btnDetalhe = (Button) itemView.findViewById(R.id.btnDetalhe);

            // The listener is set once per holder and reads getAdapterPosition() at click time, so
            // the extras describe the row the holder currently shows.
            btnDetalhe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(contexto, classe);
                    intent.putExtra("matricula", clientes.getDcclienteImovel().get(getAdapterPosition()).getMatriculaCliente());
                    intent.putExtra("identificadorUsuario", valIdentificadorUsuario);
                    intent.putExtra("cpfcnpj", valCpfCnpj);
                    // Forwarded from the hosting activity's intent, with 0 when that intent
                    // carries no vazamentoTipo.
                    intent.putExtra("vazamentoTipo", contexto.getIntent().getIntExtra("vazamentoTipo", 0));
                    intent.putExtra("FLUXO", valFluxo);
                    intent.putExtra("endereco", clientes.getDcclienteImovel().get(getAdapterPosition()).getEnderecoCliente());
                    // Started from the activity, not a plain Context, so the result with code
                    // REQUEST_HOME returns to ResultadoConsultaImoveisActivity.
                    contexto.startActivityForResult(intent, Constantes.REQUEST_HOME);
                }
            });
        }
    }

    public ListaMatriculasAdapter(Context context, ContentValues extras, Clientes clientes) {
        this.clientes = clientes;
        this.contexto = (ResultadoConsultaImoveisActivity) context;

        try {
            classe = Class.forName(extras.getAsString("classeDetalhe"));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Values copied once here and sent unchanged with every detail request; a key missing from
        // extras gives null.
        valIdentificadorUsuario = extras.getAsString("identificadorUsuario");
        valCpfCnpj = extras.getAsString("cpfcnpj");
        valFluxo = extras.getAsString("FLUXO");

        // obter o fundo correspondente ao atributo do context
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, resourceId holds the drawable for the selectable background. It
        // is resolved once and applied to each row in onCreateViewHolder.
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
        mBackground = typedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.copasa_recycler_view_imovel_item, parent, false);
        // atribuir o fundo ao item atual
        view.setBackgroundResource(mBackground);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DcclienteImovel imovel = clientes.getDcclienteImovel().get(position);

        holder.campoMatricula.setContentText(imovel.getMatriculaCliente());
        // Address parts are trimmed and joined with ", ", and neighborhood and locality are
        // skipped when empty. "Rua A " with "Centro" and an empty locality shows "Rua A, Centro".
        holder.campoEndereco.setContentText(
                        imovel.getEnderecoCliente().trim() +
                        (!imovel.getBairroCliente().isEmpty() ? ", " + imovel.getBairroCliente().trim() : "") +
                        (!imovel.getLocalidadeCliente().isEmpty() ? ", " + imovel.getLocalidadeCliente().trim() : ""));
    }

    @Override
    public int getItemCount() {
        // Row count is the number of properties; an empty list shows no rows.
        return clientes.getDcclienteImovel().size();
    }
}
