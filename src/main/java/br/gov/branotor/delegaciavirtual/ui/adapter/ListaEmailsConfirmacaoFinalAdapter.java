/*
 * Lists people's e-mail addresses, one row each, and on a tap opens a caller-chosen activity for
 * that person, identified by CPF or, failing that, CNPJ. The constructor copies the list and
 * resolves the theme's selectable background once, and every inflated row reuses it. A row click
 * goes through the holder's current adapter position into abreTelaAlteraEmail, which builds the
 * intent for the activity class given at construction.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.Pessoa;

import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class ListaEmailsConfirmacaoFinalAdapter extends RecyclerView.Adapter<ListaEmailsConfirmacaoFinalAdapter.ViewHolder> {
    protected List<Pessoa> data;
    protected Activity contexto;
    private int mBackground;
    /**
     * Activity class started for a tapped row; set once in the constructor.
     */
    private Class<?> classe;

    public ListaEmailsConfirmacaoFinalAdapter(Context context, List<Pessoa> list_EMails, Class<?> classe) {
        this.data = new ArrayList<>(list_EMails);
        // The context must be an Activity, because it later calls startActivityForResult; any
        // other Context makes this cast throw.
        this.contexto = (Activity) context;
        this.classe = classe;

        TypedValue mTypedValue = new TypedValue();
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ListaEmailsConfirmacaoFinalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_emails_confirmacao_final, parent, false);
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Pessoa atualObjeto = data.get(position);

        holder.labelEmail.setText(contexto.getString(R.string.email));
        holder.textoEmail.setText(atualObjeto.getEmail());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout container;
        public TextView labelEmail;
        public TextView textoEmail;

        public ViewHolder(View itemView) {
            super(itemView);

            container = (RelativeLayout) itemView.findViewById(R.id.container);
            labelEmail = (TextView) itemView.findViewById(R.id.txtLabelEmail);
            textoEmail = (TextView) itemView.findViewById(R.id.txtEmail);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than at bind time. NO_POSITION,
                    // which RecyclerView reports when the holder is not tied to an item, ends the
                    // click without action.
                    int posicao = getAdapterPosition();
                    if (posicao == RecyclerView.NO_POSITION) {
                        return;
                    }
                    abreTelaAlteraEmail(posicao);
                }
            });
        }
    }

    private void abreTelaAlteraEmail(int position) {
        Pessoa pessoa = data.get(position);
        String cpfCnpj = "";
        // CPF wins when both are filled; if both are null or empty, the extra is sent as an empty
        // string. getDocumento() must not return null.
        if (!Strings.isNullOrEmpty(pessoa.getDocumento().getCpf())) {
            cpfCnpj = pessoa.getDocumento().getCpf();
        } else if (!Strings.isNullOrEmpty(pessoa.getDocumento().getCnpj())) {
            cpfCnpj = pessoa.getDocumento().getCnpj();
        }

        final Intent intent = new Intent(contexto, classe);
        intent.putExtra("DOCUMENTO_PESSOA", cpfCnpj);
        contexto.startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
    }

    public void setData(List<Pessoa> d) {
        // Unlike the constructor, this keeps the given list itself, so later changes to it by the
        // caller show through after the next redraw.
        this.data = d;
        notifyDataSetChanged();
    }
}
