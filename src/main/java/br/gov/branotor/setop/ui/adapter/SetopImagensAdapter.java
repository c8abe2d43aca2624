/*
 * Displays the photo attachments held by a SetopImagensUtil as thumbnails and lets the user add,
 * replace, view or remove them. Each bound row either loads its image file through Picasso or
 * shows a placeholder. On a photo row, a tap zooms into the util's expanded view and the edit icon
 * opens a source picker. On a placeholder, a tap opens the same picker without a remove entry. The
 * picker lists installed gallery and camera apps and starts the chosen one from the util's root
 * activity, so results arrive there. The adapter re-reads the util's list after each change and
 * also updates the util's image count and current position.
 */
package br.gov.branotor.setop.ui.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.CustomDialogItem;
import br.gov.branotor.comum.model.setop.AnexoOcorrencia;
import br.gov.branotor.comum.ui.component.CustomDialogAdapter;
import br.gov.branotor.comum.ui.component.PhotoEdit;
import br.gov.branotor.comum.util.ImageUtil;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.facade.AnexoOcorrenciaFacade;
import br.gov.branotor.setop.util.SetopImagensUtil;
import br.gov.branotor.setop.util.SetopUtil;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetopImagensAdapter extends RecyclerView.Adapter<SetopImagensAdapter.ViewHolder> {

    /**
     * Points at the list returned by getListImagens and is reassigned from the util after every
     * add, change or removal, so adapter positions follow that list.
     */
    private List<AnexoOcorrencia> data;
    /**
     * Resource id of the theme's selectableItemBackground, resolved once against the root activity
     * and set as every row's background for touch feedback.
     */
    private int mBackground;
    private SetopImagensUtil imagensUtil;

    /**
     * The util's root activity must already be available here, since its theme supplies the row
     * background; the util is kept for every later bind and dialog.
     */
    public SetopImagensAdapter(SetopImagensUtil imagensUtil) {
        this.data = imagensUtil.getListImagens();
        Context context = imagensUtil.getRootActivity();
        this.imagensUtil = imagensUtil;
        TypedValue mTypedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    /**
     * Inflates the setop_item_image row without attaching it to the parent; the holder looks up
     * the thumbnail and edit icon once per row.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.setop_item_image, parent, false);
        v.setBackgroundResource(mBackground);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AnexoOcorrencia item = data.get(position);
        // A non-null file name marks a stored photo, but the image itself is read from the
        // anexoCaminho path on disk.
        if (item.getNomeArquivo() != null) {
            try {
                Picasso.with(imagensUtil.getRootActivity())
                        .load(new File(item.getAnexoCaminho()))
                        .into(holder.imagemFoto, new Callback() {
                            @Override
                            public void onSuccess() {
                                LogUtils.LOGD("Picasso", "onSuccess");
                            }

                            @Override
                            public void onError() {
                                LogUtils.LOGD("Picasso", "onError");
                                // A file Picasso cannot load goes down the same path as a user
                                // removal, including the facade delete and the count decrement, so
                                // it does not stay as a blank thumbnail.
                                removeImagemLista(imagensUtil, item);
                            }
                        });
                // Icon visibility and both listeners are set on every bind because holders are
                // reused between photo rows and empty rows.
                holder.iconeAlterar.setVisibility(View.VISIBLE);
                holder.imagemFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Loads the full image into the shared expanded view before the zoom
                            // animation starts from this thumbnail; any failure is only printed.
                            Picasso.with(imagensUtil.getRootActivity())
                                    .load(Uri.fromFile(new File(item.getAnexoCaminho())))
                                    .into(imagensUtil.getExpandedImageView());
                            ImageUtil.zoomImageFromThumb(holder.imagemFoto,
                                    imagensUtil.getContainer(),
                                    imagensUtil.getExpandedImageView(), imagensUtil.getmShortAnimationDuration());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.iconeAlterar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Stores this attachment as the util's current position before the picker
                        // opens; the empty-slot branch stores null instead, which tells the two
                        // cases apart.
                        imagensUtil.setPosicaoAtual(item);
                        criaDialogoFoto(imagensUtil, item, false);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // In an empty slot the placeholder is shown, the edit icon is hidden but keeps its
            // space, and a tap opens the picker with semFoto true, so no remove entry is offered.
            holder.imagemFoto.setImageDrawable(ContextCompat.getDrawable(imagensUtil.getRootActivity(), R.drawable.nophoto));
            holder.iconeAlterar.setVisibility(View.INVISIBLE);
            holder.imagemFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imagensUtil.setPosicaoAtual(null);
                    criaDialogoFoto(imagensUtil, item, true);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Only swaps the list reference; no notify call is made here, so the caller must trigger a
     * redraw.
     */
    public void refresh(List<AnexoOcorrencia> addressList) {
        this.data = addressList;
    }

    /**
     * Re-reads the util's list, then reports one insertion at posicao; that list must already hold
     * the new item at that index.
     */
    public void addItem(SetopImagensUtil imagensUtil, int posicao) {
        this.data = imagensUtil.getListImagens();
        notifyItemInserted(posicao);
    }

    /**
     * Like addItem, but reports the row at posicao as changed so it is rebound with the replaced
     * photo.
     */
    public void alterItem(SetopImagensUtil imagensUtil, int posicao) {
        this.data = imagensUtil.getListImagens();
        notifyItemChanged(posicao);
    }

    /**
     * Builds and shows the photo source chooser; removerItem is what a remove choice deletes, and
     * semFoto true leaves that choice out.
     */
    private void criaDialogoFoto(SetopImagensUtil imagensUtil,
                                 final AnexoOcorrencia removerItem,
                                 boolean semFoto) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        final PackageManager manager = imagensUtil.getRootActivity().getPackageManager();
        List<ResolveInfo> listGaleria = manager.queryIntentActivities(intent, 0);
        final List<CustomDialogItem> itemsDialogo = new ArrayList<>();
        CustomDialogItem itemDialogo;
        for (ResolveInfo resolveInfo : listGaleria) {
            String packageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            CharSequence appName = resolveInfo.loadLabel(manager);
            Drawable icon = resolveInfo.loadIcon(manager);
            itemDialogo = new CustomDialogItem(appName.toString(), icon, packageName, className, SetopImagensUtil.SELECT_FILE);
            itemsDialogo.add(itemDialogo);
        }

        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> listCamera = manager.queryIntentActivities(intentCamera, 0);
        for (ResolveInfo resolveInfo : listCamera) {
            String packageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            CharSequence appName = resolveInfo.loadLabel(manager);
            Drawable icon = resolveInfo.loadIcon(manager);
            itemDialogo = new CustomDialogItem(appName.toString(), icon, packageName, className, SetopImagensUtil.REQUEST_CAMERA);
            // Camera entries are inserted at index 0, so they lead the list in reverse query
            // order: gallery G1, G2 and cameras C1, C2 give C2, C1, G1, G2.
            itemsDialogo.add(0, itemDialogo);
        }
        // When a photo exists, "Remover Foto" is appended last, after all app entries.
        if (!semFoto) {
            Drawable icon = Util.alteraCorDrawable(imagensUtil.getRootActivity(), R.drawable.ic_close_white_24dp, R.color.colorBlack);
            itemDialogo = new CustomDialogItem("Remover Foto", icon, "", "", SetopImagensUtil.REMOVE_PHOTO);
            itemsDialogo.add(itemDialogo);
        }
        CustomDialogAdapter adapter = new CustomDialogAdapter(imagensUtil.getRootActivity(),
                android.R.layout.select_dialog_item, android.R.id.text1, itemsDialogo);
        final AlertDialog.Builder dialog = new AlertDialog.Builder(imagensUtil.getRootActivity());
        dialog.setTitle("Escolher Foto:");
        final View view = imagensUtil.getLayoutInflater().inflate(R.layout.dialog_main, null);
        dialog.setView(view);
        dialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int position) {
                dialogInterface.dismiss();
                // Dialog positions match itemsDialogo indexes because the same list backs the
                // CustomDialogAdapter; the stored intentCode selects the action.
                int intentCode = itemsDialogo.get(position).intentCode;
                if (intentCode == SetopImagensUtil.SELECT_FILE) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Targets the exact activity the user picked, so no system chooser appears;
                    // the result returns to the root activity under SELECT_FILE.
                    intent.setClassName(itemsDialogo.get(position).context_app, itemsDialogo.get(position).packageClassName);
                    imagensUtil.getRootActivity().startActivityForResult(intent, SetopImagensUtil.SELECT_FILE);
                } else if (intentCode == SetopImagensUtil.REQUEST_CAMERA) {
                    // The camera starts only when validadaPermissao returns true for both camera
                    // and storage, otherwise nothing more happens here. The file URI is created
                    // first so chamaCamera has the getPicUri target to write into.
                    if (Util.validadaPermissao(imagensUtil.getRootActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, SetopImagensUtil.REQUEST_CAMERA)) {
                        imagensUtil.criaFileUriEmImagens();
                        SetopUtil.chamaCamera(imagensUtil.getRootActivity(), imagensUtil.getPicUri());
                    }
                } else if (intentCode == SetopImagensUtil.REMOVE_PHOTO) {
                    removeImagemLista(imagensUtil, removerItem);
                }
            }
        });
        dialog.create().show();
    }


    /**
     * Deletes through the facade first, then updates the util's list and the view. Any exception
     * is printed and skips the remaining steps, so a failed delete leaves the list and count
     * unchanged.
     */
    private void removeImagemLista(SetopImagensUtil imagensUtil, AnexoOcorrencia removerItem) {
        try {
            AnexoOcorrenciaFacade.getInstance().delete(removerItem);
            // The index is taken before removal so notifyItemRemoved reports the row's old
            // position.
            int indexOf = data.indexOf(removerItem);
            // At the limit, a fresh AnexoOcorrencia is appended after the removal to reopen a
            // slot. Example with limit 5 and count 5: removing index 2 leaves 4 items, and the new
            // one lands at index 4. The view gets remove 2 then insert 4, and the count drops to
            // 4.
            if (imagensUtil.getImagecount() == imagensUtil.getLimiteImagens()) {
                imagensUtil.getListImagens().remove(removerItem);
                AnexoOcorrencia nova = new AnexoOcorrencia();
                imagensUtil.getListImagens().add(nova);
            } else {
                imagensUtil.getListImagens().remove(removerItem);
            }
            data = imagensUtil.getListImagens();
            notifyItemRemoved(indexOf);
            // Repeats the limit check safely because the count is only decremented after both
            // checks.
            if (imagensUtil.getImagecount() == imagensUtil.getLimiteImagens()) {
                notifyItemInserted(data.size() - 1);
            }
            imagensUtil.setImagecount(imagensUtil.getImagecount() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the PhotoEdit thumbnail and the edit icon for one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final PhotoEdit imagemFoto;
        public final ImageView iconeAlterar;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            imagemFoto = (PhotoEdit) view.findViewById(R.id.img_thumb);
            iconeAlterar = (ImageView) view.findViewById(R.id.ivEditarFoto);
        }
    }
}
