/*
 * Shows a list of students as cards, each with the name as label and the matricula as content, and
 * opens ResultadoBoletimEscolarActivity for the tapped student. The constructor copies the list
 * and resolves the theme's selectable background once. onCreateViewHolder applies that background
 * to each inflated row, and each holder wires its own card click when it is created. The click
 * looks up the student by the holder's current adapter position and passes the whole object as the
 * "aluno" extra.
 */
package br.gov.branotor.educacao.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.educacao.model.AlunoResponsavelVO;
import br.gov.branotor.educacao.ui.controller.ResultadoBoletimEscolarActivity;
import br.gov.branotor.saude.R;

import java.util.ArrayList;
import java.util.List;

public class ListaAlunosAdapter
        extends RecyclerView.Adapter<ListaAlunosAdapter.ViewHolder> {

    private final List<AlunoResponsavelVO> data;
    private final Activity contexto;
    private final int mBackground;

    public ListaAlunosAdapter(Context context, List<AlunoResponsavelVO> data) {
        // Because of the copy, later changes to the caller's list do not reach the adapter, and
        // nothing here updates it.
        this.data = new ArrayList<>(data);
        // The context must be an Activity or this cast throws ClassCastException; the Activity is
        // also used to start the next screen.
        this.contexto = (Activity) context;
        TypedValue mTypedValue = new TypedValue();
        // With resolveRefs true, this yields a resource id, kept in mBackground so each row reuses
        // it without resolving again.
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.educacao_recycleview_lista_alunos, parent, false);

        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AlunoResponsavelVO vo = data.get(position);
        holder.snlAluno.setLabelText(vo.getNome());
        holder.snlAluno.setContentText(vo.getMatricula());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final CardView cardview;
        private final SnippetLabel snlAluno;

        private ViewHolder(View itemView) {
            super(itemView);

            cardview = (CardView) itemView.findViewById(R.id.card_view);
            snlAluno = (SnippetLabel) itemView.findViewById(R.id.snl_aluno);

            // The listener is set once per holder rather than on each bind, which is why it reads
            // the position at click time.
            cardview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    final AlunoResponsavelVO vo = data.get(position);
                    final Intent intent = new Intent(contexto, ResultadoBoletimEscolarActivity.class);
                    intent.putExtra("aluno", vo);
                    contexto.startActivity(intent);
                }
            });
        }
    }

}
