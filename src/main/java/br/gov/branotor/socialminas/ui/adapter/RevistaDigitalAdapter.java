/*
 * Shows digital magazine editions as a thumbnail plus edition label. Tapping a row asks for
 * confirmation and then opens the edition's URL. The constructor copies the PublicacaoVO list and
 * resolves the touch-feedback background. onBindViewHolder loads each thumbnail with Picasso. Each
 * holder's click opens a non-cancelable dialog, and the dialog's positive button reads the edition
 * for the holder's current adapter position.
 */
package br.gov.branotor.socialminas.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.util.Util;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.PublicacaoVO;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RevistaDigitalAdapter extends RecyclerView.Adapter<RevistaDigitalAdapter.MyViewHolder> {

    private List<PublicacaoVO> data;
    private LayoutInflater inflater;
    private Context context;
    private int mBackground;

    public RevistaDigitalAdapter(Context context, List<PublicacaoVO> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = new ArrayList<>(data);
        TypedValue outValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        mBackground = outValue.resourceId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sm_recycler_view_revista_digital_row, parent, false);
        view.setBackgroundResource(mBackground);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PublicacaoVO current = data.get(position);

        // The same placeholder icon is shown while the image loads and when it fails, so a broken
        // thumbnail URL still leaves an icon in the row.
        Picasso.with(context)
                .load(current.getUrlThumbnail())
                .placeholder(R.drawable.place_holder_icon)
                .error(R.drawable.place_holder_icon)
                .into(holder.imgThumbnail);

        // Joins the localized "edition" label and the edition value with a single space, for
        // example "<label> 12".
        holder.txtNumeroEdicao.setText(String.format("%s %s", context.getString(R.string.edicao), current.getEdicao()));
    }

    @Override
    public int getItemCount() {
        if (data != null) return data.size();
        return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgThumbnail;
        TextView txtNumeroEdicao;

        private MyViewHolder(View itemView) {
            super(itemView);

            imgThumbnail = (ImageView) itemView.findViewById(R.id.imgThumbnail);
            txtNumeroEdicao = (TextView) itemView.findViewById(R.id.txtNumeroEdicao);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mostraDialogoConfirmacao();
                }
            });

        }

        /**
         * Builds the dialog with a null positive listener and replaces that button's click handler
         * in onShow, after the button exists. The handler replaced this way does not dismiss the
         * dialog by itself, so the dialog stays open when the URL is null. The negative button
         * keeps the default behaviour and closes the dialog. setCancelable(false) blocks
         * back-press and outside-tap dismissal.
         */
        private void mostraDialogoConfirmacao() {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.download_arquivo);
            builder.setMessage(R.string.msg_confirma_download_revista);
            builder.setPositiveButton(context.getString(R.string.sim), null);
            builder.setNegativeButton(R.string.nao, null);

            final AlertDialog mAlertDialog = builder.create();
            mAlertDialog.setCancelable(false);
            mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {

                    Button buttonPositive = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    buttonPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The position is read when the button is pressed, not when the row
                            // was bound, so the edition shown matches the holder's current place
                            // in the list.
                            if (data.get(getAdapterPosition()).getUrlEdicao() != null) {
                                Util.goToUrl(context,data.get(getAdapterPosition()).getUrlEdicao());
                                mAlertDialog.dismiss();
                            }
                        }
                    });
                }
            });

            mAlertDialog.show();
        }
    }
}
