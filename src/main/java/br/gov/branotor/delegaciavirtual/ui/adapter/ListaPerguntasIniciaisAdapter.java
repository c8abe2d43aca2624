/*
 * Shows the initial yes/no questions, each with its help text, and records the answer the user
 * taps in the question objects themselves. Binding restores each row's radio state from the stored
 * answer; the click listener finds the row's position through the tag set on the radio group. When
 * the new answer differs from the expected one, a non-cancelable dialog shows the question's
 * confirmation text and lets the user keep the answer or roll it back. The caller reads the
 * results through getPerguntasIniciaisRespondidas.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPerguntaVO;

import java.util.ArrayList;
import java.util.List;

public class ListaPerguntasIniciaisAdapter extends RecyclerView.Adapter<ListaPerguntasIniciaisAdapter.ViewHolder> {
    private Activity contexto;
    private int mBackground;
    private List<ConsultarPerguntaVO> data;

    /**
     * @param list_perguntas_iniciais - lista de perguntas iniciais
     */
    public ListaPerguntasIniciaisAdapter(Context context, List<ConsultarPerguntaVO> list_perguntas_iniciais) {
        // The list is copied, but the question objects are shared, so answers set here are visible
        // on the caller's objects too.
        this.data = new ArrayList<>(list_perguntas_iniciais);
        this.contexto = (Activity) context;

        TypedValue mTypedValue = new TypedValue();
        contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ListaPerguntasIniciaisAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.atsv_recycler_view_perguntas_iniciais, parent, false);
        v.setBackgroundResource(mBackground);
        return new ListaPerguntasIniciaisAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ConsultarPerguntaVO atualObjeto = data.get(position);

        holder.textoPergunta.setText(atualObjeto.getTextoPergunta());
        holder.textoAjuda.setText(atualObjeto.getTextoAjuda());

        // The position is stored on the radio group because the listener reaches the group as the
        // clicked button's parent; the buttons must be direct children of rdgResposta for that
        // lookup to find the tag.
        holder.rdgResposta.setTag(position);
        holder.rdbRespostaSim.setOnClickListener (new myOnClickListener());
        holder.rdbRespostaNao.setOnClickListener (new myOnClickListener());

        // All three cases set both buttons explicitly, because holders are recycled and would
        // otherwise keep an earlier row's checks: true checks rdbRespostaSim, false checks
        // rdbRespostaNao, and null clears both.
        if (atualObjeto.getResposta() != null) {
            if (atualObjeto.getResposta()) {
                holder.rdbRespostaSim.setChecked(true);
                holder.rdbRespostaNao.setChecked(false);
            } else {
                holder.rdbRespostaSim.setChecked(false);
                holder.rdbRespostaNao.setChecked(true);
            }
        } else {
            holder.rdbRespostaSim.setChecked(false);
            holder.rdbRespostaNao.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textoPergunta;
        private final TextView textoAjuda;
        private final RadioGroup rdgResposta;
        private final RadioButton rdbRespostaSim;
        private final RadioButton rdbRespostaNao;

        private ViewHolder(View itemView) {
            super(itemView);

            textoPergunta = (TextView) itemView.findViewById(R.id.txtPergunta);
            textoAjuda = (TextView) itemView.findViewById(R.id.txtObsPergunta);
            rdgResposta = (RadioGroup) itemView.findViewById(R.id.rdgResposta);
            rdbRespostaSim = (RadioButton) itemView.findViewById(R.id.rdbRespostaInciaisSim);
            rdbRespostaNao = (RadioButton) itemView.findViewById(R.id.rdbRespostaIniciaisNao);
        }
    }

    private class myOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            final View parent = (View) view.getParent();
            RadioButton rdbRespostaNao = (RadioButton) parent.findViewById(R.id.rdbRespostaIniciaisNao);
            final int position = Integer.parseInt(parent.getTag().toString());
            // Any error shown on the rdbRespostaNao button is cleared as soon as either button of
            // the row is tapped.
            if (rdbRespostaNao.getError() != null) {
                rdbRespostaNao.setError(null);
            }

            // Kept before the change so the dialog's negative button can put it back, including a
            // null that leaves both buttons unchecked.
            final Boolean respostaAnterior = data.get(position).getResposta();
            // The answer is true only when the tapped view is rdbRespostaSim; any other id stores
            // false.
            data.get(position).setResposta(view.getId() == R.id.rdbRespostaInciaisSim);

            // respostaPrevista is compared with the localized R.string.sim or R.string.nao text,
            // so it must be non-null and use the same wording as those strings. For example, if it
            // equals the sim text and the user taps rdbRespostaNao, the texts differ and the
            // dialog opens; if the user taps rdbRespostaSim, nothing more happens.
            String respostaPrevista = data.get(position).getRespostaPrevista();
            String respostaFormulario = data.get(position).getResposta() ? contexto.getString(R.string.sim) : contexto.getString(R.string.nao);
            if (!respostaPrevista.equals(respostaFormulario)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
                builder.setMessage(data.get(position).getTextoConfirmacao());
                // Not cancelable, so the user must pick one of the two buttons; the positive
                // button only dismisses, keeping the new answer.
                builder.setCancelable(false);

                builder.setPositiveButton(R.string.sim,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

                builder.setNegativeButton(R.string.nao,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Undo restores the stored Boolean to its previous value. A full
                                // redraw then makes the radio buttons show it again.
                                dialog.dismiss();
                                data.get(position).setResposta(respostaAnterior);
                                refesh();
                            }
                        });

                builder.show();
            }
        }
    }

    private void refesh() {
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, which holds the answers recorded so far; questions never
     * tapped still hold a null answer.
     */
    public List<ConsultarPerguntaVO> getPerguntasIniciaisRespondidas() { return data; }
}
