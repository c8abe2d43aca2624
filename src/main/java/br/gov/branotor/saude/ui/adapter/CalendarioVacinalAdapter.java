/*
 * Shows the vaccine entries of a single CalendarioVO in a RecyclerView, one row per
 * CalendarioVacinaVO. Each row shows the entry's age text, the vaccine's popular name or its
 * imunobiologico when the popular name is empty, and the dose. The vaccine icon is tinted with a
 * colour chosen by the calendar's codigo. The context passed in must be an Activity, because the
 * constructor casts it.
 */
package br.gov.branotor.saude.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.CalendarioVO;
import br.gov.branotor.saude.model.dto.CalendarioVacinaVO;

import com.google.common.base.Strings;

public class CalendarioVacinalAdapter extends RecyclerView.Adapter<CalendarioVacinalAdapter.ViewHolder> {

    /**
     * Cast at construction time, so a non-Activity context fails immediately with
     * ClassCastException.
     */
    private final Activity mContexto;
    private final int mBackground;
    private final CalendarioVO calendarioVO;

    public CalendarioVacinalAdapter(Context context, CalendarioVO calendarioVO) {
        this.calendarioVO = calendarioVO;
        mContexto = (Activity) context;
        TypedValue outValue = new TypedValue();
        // With resolveRefs set to true, outValue.resourceId holds the drawable reference for the
        // theme's selectable background, resolved once and reused for every row.
        mContexto.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        mBackground = outValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saude_recycler_view_calendario_vacinal_item, parent, false);
        // Each inflated row gets the theme's touch-feedback background.
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Codes "1" to "4" each pick a colour. Any other code skips tinting, so a recycled row
        // keeps whatever tint its drawable already had. A null codigo throws here.
        if (calendarioVO.getCodigo().equals("1")) { //Criança
            DrawableCompat.setTint(holder.imgVacina.getDrawable(),ContextCompat.getColor(mContexto, R.color.saude_color_crianca));
        } else if (calendarioVO.getCodigo().equals("2")){ //Adolescente
            DrawableCompat.setTint(holder.imgVacina.getDrawable(),ContextCompat.getColor(mContexto, R.color.saude_color_adolescente));
        } else if (calendarioVO.getCodigo().equals("3")) { //Adulto
            DrawableCompat.setTint(holder.imgVacina.getDrawable(),ContextCompat.getColor(mContexto, R.color.saude_color_adulto));
        } else if (calendarioVO.getCodigo().equals("4")) { //Idoso
            DrawableCompat.setTint(holder.imgVacina.getDrawable(),ContextCompat.getColor(mContexto, R.color.saude_color_idoso));
        }

        // Reached only when the list is non-null, because getItemCount reports 0 rows for a null
        // list.
        CalendarioVacinaVO vo = calendarioVO.getCalendariosVacina().get(position);
        holder.txtFaixaEtaria.setText(vo.getIdade());
        // Falls back to imunobiologico when the popular name is null or empty.
        if (!Strings.isNullOrEmpty(vo.getVacina().getNomePopular())) {
            holder.campoVacina.setLabelText(vo.getVacina().getNomePopular());
        } else {
            holder.campoVacina.setLabelText(vo.getVacina().getImunobiologico());
        }
        holder.campoVacina.setContentText(vo.getDose());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so onBindViewHolder is never called for it.
        if (calendarioVO.getCalendariosVacina() != null) {
            return calendarioVO.getCalendariosVacina().size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private final TextView txtFaixaEtaria;
        private final ImageView imgVacina;
        private final SnippetLabel campoVacina;

        private ViewHolder(View view) {
            super(view);
            txtFaixaEtaria    = (TextView)   view.findViewById(R.id.txt_faixa_etaria);
            imgVacina         = (ImageView)  view.findViewById(R.id.img_vacina);
            campoVacina       = (SnippetLabel) view.findViewById(R.id.campo_vacina);
        }
    }
}
