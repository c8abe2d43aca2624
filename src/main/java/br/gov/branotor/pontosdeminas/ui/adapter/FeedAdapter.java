/*
 * Feeds a RecyclerView from a list of Feed items. It inflates the avalie_feed layout once per view
 * holder, and on each bind it fills the picture, date and description views and shows or hides the
 * government-reply views. The holder caches its view lookups, so binding only sets values.
 */
package br.gov.branotor.pontosdeminas.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.pontosdeminas.R;
import br.gov.branotor.pontosdeminas.model.dto.Feed;

import java.util.ArrayList;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    /**
     * The caller's list is kept, not copied, so after changing it the caller must tell the adapter
     * so that RecyclerView redraws.
     */
    private final ArrayList<Feed> mDataset;

    /**
     * Initialize the dataset of the Adapter.
     *
     * @param feedList list of Feed objects
     */
    public FeedAdapter(ArrayList<Feed> feedList) {
        mDataset = feedList;
    }

    @Override
    public FeedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still gives the row the right layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.avalie_feed, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.picture.setImageBitmap(mDataset.get(position).getPicture());
        holder.when.setText(mDataset.get(position).getWhen());
        holder.desc.setText(mDataset.get(position).getDesc());
        // The reply appears only when both the reply date and the reply text are non-null. For
        // example, whenresposta "ontem" with resposta "Ok" gives "ontem - Ok", and a null in
        // either hides the section.
        if((mDataset.get(position).getWhenresposta() != null) && (mDataset.get(position).getResposta() != null)) {
            holder.resposta.setText(mDataset.get(position).getWhenresposta() + " - " + mDataset.get(position).getResposta());
            holder.resposta.setVisibility(View.VISIBLE);
            holder.titleResposta.setVisibility(View.VISIBLE);
        }else {
            // The else branch is needed because holders are recycled: a row that showed a reply
            // earlier would otherwise keep it visible.
            holder.resposta.setVisibility(View.GONE);
            holder.titleResposta.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView picture;
        private TextView when;
        private TextView desc;
        private TextView resposta;
        private TextView titleResposta;

        public ViewHolder(View view) {
            super(view);
            picture = (ImageView) view.findViewById(R.id.picture);
            when = (TextView) view.findViewById(R.id.when);
            desc = (TextView) view.findViewById(R.id.textViewDescription);
            resposta = (TextView) view.findViewById(R.id.textViewRespostaGoverno);
            titleResposta = (TextView) view.findViewById(R.id.textViewTitleRespostaGoverno);
        }
    }
}
