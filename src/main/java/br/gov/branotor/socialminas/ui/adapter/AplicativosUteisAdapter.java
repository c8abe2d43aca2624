/*
 * Shows useful apps and links as cards in a RecyclerView and reacts to taps on them. Binding fills
 * the name, the description and a Picasso-loaded icon with a placeholder. For entries that are
 * apps it also shows whether the package is installed, marking missing ones as new. A tap records
 * the row in itemCorrente and either opens the entry's URL or launches the installed package; when
 * the host forwards the ATUALIZA_APPS_UTEIS result, onActivityResult re-checks that row. animateTo
 * brings the adapter's own list in line with a new one through removals, additions and moves, each
 * announced with its own notification.
 */
package br.gov.branotor.socialminas.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.AplicativosUteis;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AplicativosUteisAdapter extends RecyclerView.Adapter<AplicativosUteisAdapter.MyViewHolder> {

    private int mBackground;
    /**
     * Row last tapped; set in the click listener and read in onActivityResult to know which entry
     * to re-check.
     */
    private int itemCorrente;
    private Context context;
    private List<AplicativosUteis> data;
    private LayoutInflater inflater;
    private RecyclerView.OnItemTouchListener menuListener;

    /**
     * Copies the given list so animateTo's in-place edits never change the caller's list. The
     * theme's selectableItemBackground is resolved once to a resource id and applied to every new
     * row as its touch-feedback background.
     */
    public AplicativosUteisAdapter(Context context, List<AplicativosUteis> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = new ArrayList<>(data);
        TypedValue outValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.selectableItemBackground,
                outValue, true);
        mBackground = outValue.resourceId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sm_aplicativos_uteis_row, parent, false);
        view.setBackgroundResource(mBackground);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final AplicativosUteis current = data.get(position);
        holder.txtNome.setText(current.getNome());
        holder.txtdescricao.setText(current.getDescricao());

        // Install state is checked on every bind. A missing package sets appNovo to true; binding
        // never sets it back to false, which happens only in onActivityResult.
        if (data.get(position).isApp()) {
            holder.txtsituacao.setVisibility(View.VISIBLE);

            if (!Util.isPackageInstalled(context, current.getIntentAndroid())) {
                data.get(position).setAppNovo(true);
                holder.txtsituacao.setText(R.string.naoInstalado);
                holder.txtsituacao.setTextColor(context.getResources().getColor(R.color.red_google_play));
            } else {
                holder.txtsituacao.setText(R.string.instalado);
                holder.txtsituacao.setTextColor(context.getResources().getColor(R.color.green_google_play));
            }
        } else {
            holder.txtsituacao.setVisibility(View.GONE);
        }

        Picasso.with(context)
                .load(current.getIcone())
                .placeholder(R.drawable.place_holder_icon)   // optional
                .error(R.drawable.place_holder_icon)      // optional
                .into(holder.imgIcone);

        // The listener keeps this bind's position and item; which path ChamaIntent takes depends
        // on appNovo as it stands at click time.
        holder.txtcardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemCorrente = position;
                ChamaIntent(current);
            }
        });

    }

    /**
     * Runs when the host forwards the result of the URL opened by ChamaIntent; the parameter named
     * data shadows the list field, hence this.data. The tapped row's flag is recomputed from a
     * fresh install check, and the whole list is redrawn in both branches.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case Constantes.ATUALIZA_APPS_UTEIS:
                if (Util.isPackageInstalled(context, this.data.get(itemCorrente).getIntentAndroid())){
                    this.data.get(itemCorrente).setAppNovo(false);
                    notifyDataSetChanged();
                }else{
                    this.data.get(itemCorrente).setAppNovo(true);
                    notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Entries that are not apps, or apps still flagged as not installed, open their Android URL
     * with ATUALIZA_APPS_UTEIS as request code, so coming back triggers the re-check. Installed
     * apps are started by package name.
     */
    private void ChamaIntent(AplicativosUteis app) {
        if (app.isAppNovo() || !app.isApp()) {
            Util.goToUrl(context, app.getUrlAndroid(), Constantes.ATUALIZA_APPS_UTEIS);
        } else {
            Util.startAppWithPackage(context, app.getIntentAndroid());
        }
    }

    @Override
    public int getItemCount() {
        if(data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder  {

        TextView txtNome;
        TextView txtdescricao;
        ImageView imgIcone;
        ProgressBar downloadProgressBar;
        TextView txtsituacao;
        CardView txtcardView;

        private MyViewHolder(View itemView) {
            super(itemView);
            txtNome = (TextView) itemView.findViewById(R.id.nomeApp);
            txtdescricao = (TextView) itemView.findViewById(R.id.descricaoApp);
            imgIcone = (ImageView) itemView.findViewById(R.id.iconeApp);
            txtsituacao = (TextView) itemView.findViewById(R.id.situacaoApp);
            txtcardView = (CardView) itemView.findViewById(R.id.card_view);
        }
    }

    /**
     * Order matters: removals, then additions, then moves. For data [A,B,C] and models [C,A,D], B
     * is removed giving [A,C], D is inserted at 2 giving [A,C,D], then A moves from 0 to 1 giving
     * [C,A,D]. Matching relies on equals through contains and indexOf.
     */
    public void animateTo(List<AplicativosUteis> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private AplicativosUteis removeItem(int position) {
        final AplicativosUteis model = data.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * Walks from the end so removing index i does not shift entries still to be visited.
     */
    private void applyAndAnimateRemovals(List<AplicativosUteis> newModels) {
        for (int i = data.size() - 1; i >= 0; i--) {
            final AplicativosUteis model = data.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    /**
     * Inserts each missing item at its index in the target list; any order still wrong afterwards
     * is settled by the move pass.
     */
    private void applyAndAnimateAdditions(List<AplicativosUteis> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final AplicativosUteis model = newModels.get(i);
            if (!data.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Walks the target from the end, pulling each item to its final index; indexOf returning -1
     * means the item is absent, and it is skipped.
     */
    private void applyAndAnimateMovedItems(List<AplicativosUteis> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final AplicativosUteis model = newModels.get(toPosition);
            final int fromPosition = data.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    private void addItem(int position, AplicativosUteis model) {
        data.add(position, model);
        notifyItemInserted(position);
    }

    private void moveItem(int fromPosition, int toPosition) {
        final AplicativosUteis model = data.remove(fromPosition);
        data.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }
}
