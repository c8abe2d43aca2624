/*
 * Shows the opening yes/no questions of the accident flow and records each answer on its
 * ConsultarPerguntaVO. A click stores the answer at once. When the answer differs from the
 * question's expected answer, a confirmation dialog appears; its "Não" button restores the
 * previous answer and redraws the whole list. The caller reads the answers back through
 * getPerguntasIniciaisRespondidas.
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

public class ATSVListaPerguntasIniciaisAdapter extends RecyclerView.Adapter<ATSVListaPerguntasIniciaisAdapter.ViewHolder> {

    private List<ConsultarPerguntaVO> data;
    private int mBackground;
    private Activity contexto;

    public ATSVListaPerguntasIniciaisAdapter(Context contexto, List<ConsultarPerguntaVO> data) {
        // The list is copied, so adding or removing items in the caller's list does not affect the
        // adapter. The ConsultarPerguntaVO objects themselves are shared, so answers set here are
        // visible through them.
        this.data = new ArrayList<>(data);

        // The context must be an Activity, because it is cast here and later used as the owner of
        // the confirmation dialog.
        this.contexto = (Activity) contexto;
        TypedValue mTypedValue = new TypedValue();
        this.contexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.atsv_recycler_view_perguntas_iniciais, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ConsultarPerguntaVO item = data.get(position);
        holder.textoPergunta.setText(item.getTextoPergunta());
        holder.textoAjuda.setText(item.getTextoAjuda());
        // The position is stored on the RadioGroup so the click listener can find its question
        // from the clicked button's parent.
        holder.rdgResposta.setTag(position);

        // A new listener is attached on every bind; it holds no position of its own and reads it
        // from the tag each time.
        holder.rdbRespostaSim.setOnClickListener(new myOnClickListener());
        holder.rdbRespostaNao.setOnClickListener(new myOnClickListener());

        // A null answer clears both buttons.
        if(item.getResposta() != null) {
            if(item.getResposta()){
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
        public final TextView textoPergunta;
        public final TextView textoAjuda;
        public final RadioGroup rdgResposta;
        public final RadioButton rdbRespostaSim;
        public final RadioButton rdbRespostaNao;

        public ViewHolder(View view) {
            super(view);
            textoPergunta = (TextView) view.findViewById(R.id.txtPergunta);
            textoAjuda = (TextView) view.findViewById(R.id.txtObsPergunta);
            rdgResposta = (RadioGroup) view.findViewById(R.id.rdgResposta);
            rdbRespostaSim = (RadioButton) view.findViewById(R.id.rdbRespostaInciaisSim);
            rdbRespostaNao = (RadioButton) view.findViewById(R.id.rdbRespostaIniciaisNao);
        }
    }


    private void refesh() {
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so the caller sees every answer set by clicks, including
     * answers restored by the dialog.
     */
    public List<ConsultarPerguntaVO> getPerguntasIniciaisRespondidas() {
        return data;
    }

    /**
     * Relies on both radio buttons being direct children of the RadioGroup, since getParent() must
     * return the view that carries the position tag and contains the "Não" button.
     */
    private class myOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            View rdbGroup = (View) v.getParent();
            RadioButton rdbRespostaNao = (RadioButton) ((View) v.getParent()).findViewById(R.id.rdbRespostaIniciaisNao);
            int position = Integer.parseInt(rdbGroup.getTag().toString());
            // Any validation error shown on the "Não" button is cleared as soon as either option
            // is picked.
            if(rdbRespostaNao.getError() != null){
                rdbRespostaNao.setError(null);
            }
            // The previous answer, which may be null, is saved before it is overwritten so the
            // dialog's "Não" button can put it back.
            final Boolean respostaAnterior = data.get(position).getResposta();
            data.get(position).setResposta(v.getId() == R.id.rdbRespostaInciaisSim );
            String respostaPrevista = data.get(position).getRespostaPrevista();
            // The expected answer is compared with the text of the sim or nao string resource, so
            // getRespostaPrevista must be set and worded like those resources. Example: if the
            // expected answer is the "sim" text and the user taps Não, the strings differ and the
            // dialog opens.
            if(!respostaPrevista.equals(data.get(position).getResposta() ? contexto.getString(R.string.sim) : contexto.getString(R.string.nao))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(contexto);

                builder.setMessage(data.get(position).getTextoConfirmacao());
                // The dialog cannot be dismissed without choosing, so the answer is always either
                // kept or reverted.
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Sim" keeps the answer that was already stored before the dialog opened.
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ConsultarPerguntaVO perguntaBruta = data.get(position);
                        // "Não" restores the previous answer, and the full refresh redraws the
                        // radio buttons to match.
                        perguntaBruta.setResposta(respostaAnterior);

                        refesh();
                    }
                });
                builder.show();
            }
        }
    }
}
