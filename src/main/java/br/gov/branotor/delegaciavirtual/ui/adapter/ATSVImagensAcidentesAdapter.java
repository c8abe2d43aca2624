/*
 * Shows the accident photo slots held by an ImagensUtil as a grid of thumbnails and lets the user
 * add, view, replace or remove a photo. The adapter reads its list from ImagensUtil and writes
 * changes back to that same holder: the current item, the photo count and the list itself. Saved
 * items load from their file path through Picasso. If that load fails, the photo is read again
 * from the database facade and rewritten to a cache file. Tapping an empty slot or the edit icon
 * opens a chooser that lists gallery apps, camera apps and, for saved photos, a remove option.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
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
import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;
import br.gov.branotor.comum.ui.component.CustomDialogAdapter;
import br.gov.branotor.comum.ui.component.PhotoEdit;
import br.gov.branotor.comum.util.FileUtil;
import br.gov.branotor.comum.util.ImageUtil;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaImagemFacade;
import br.gov.branotor.delegaciavirtual.util.ImagensUtil;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ATSVImagensAcidentesAdapter extends RecyclerView.Adapter<ATSVImagensAcidentesAdapter.ViewHolder> {
    /**
     * Resource id of the theme's selectableItemBackground, resolved once in the constructor and
     * applied to every inflated item view.
     */
    private int mBackground;
    private List<ATSVOcorrenciaAcidenteTransitoImagem> data;
    private ImagensUtil imagensUtil;

    public ATSVImagensAcidentesAdapter(ImagensUtil imagensUtil) {
        // The list comes from imagensUtil, and addItem, alterItem and removeImagemLista fetch it
        // from there again before notifying, so changes made through imagensUtil show up on the
        // next notify.
        this.data = imagensUtil.getListImagensOcorrencia();

        Context context = imagensUtil.getRootActivity();
        this.imagensUtil = imagensUtil;
        TypedValue mTypedValue = new TypedValue();
        // The attribute is resolved with resolveRefs set to true, so resourceId holds the drawable
        // to use as the item background.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, mTypedValue, true);
        mBackground = mTypedValue.resourceId;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.atsv_veiculo_principal_item_image, parent, false);
        view.setBackgroundResource(mBackground);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // An item with a non-null id is treated as a saved photo; a null id is drawn as an empty
        // "nophoto" slot that opens the add dialog.
        final ATSVOcorrenciaAcidenteTransitoImagem item = data.get(position);

        if (item.getId() != null) {
            try {

                // Picasso loads the thumbnail from the local file at getImagemCaminho; the
                // callback only matters when that file cannot be read.
                Picasso.with(imagensUtil.getRootActivity())
                        .load(new File(item.getImagemCaminho()))
                        .into(holder.imagemFoto, new Callback() {
                            @Override
                            public void onSuccess() {
                                LogUtils.LOGD("Picasso", "onSuccess");
                            }

                            @Override
                            public void onError() {
                                LogUtils.LOGD("Picasso", "onError");
                                try {
                                    //Busca a foto pelo id
                                    ATSVOcorrenciaAcidenteTransitoImagem teste = ATSVOcorrenciaImagemFacade.getInstance().selectColumnById(item.getId(), "IMAGEM_OCORRENCIA");
                                    //Descompacta obtem bitmap da foto
                                    Bitmap mBitmap = ImageUtil.decodeSampledBitmapFromString(teste.getImagemOcorrencia(), holder.view.getWidth(), holder.view.getWidth());
                                    //Cria arquivo novamente para o picasso e componente conseguir trabalhar
                                    File f = FileUtil.createBitmapCacheFile(imagensUtil.getRootActivity(), mBitmap, String.valueOf(item.getId()), "/imagens_dv");
                                    // Invalidating first drops any entry Picasso cached for this
                                    // file, so the next load reads the freshly written bitmap.
                                    Picasso.with(imagensUtil.getRootActivity())
                                            .invalidate(f);

                                    Picasso.with(imagensUtil.getRootActivity())
                                            .load(f)
                                            .into(holder.imagemFoto);
                                } catch (IllegalAccessException e1) {
                                    e1.printStackTrace();
                                } catch (InstantiationException e1) {
                                    e1.printStackTrace();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
                // Only saved photos show the edit icon; the else branch hides it with INVISIBLE,
                // which keeps its layout space.
                holder.iconeAlterar.setVisibility(View.VISIBLE);
                holder.imagemFoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        try {
                            // The full-size image is loaded into the shared expanded view before
                            // the zoom animation starts from this thumbnail.
                            Picasso.with(imagensUtil.getRootActivity())
                                    .load(Uri.fromFile(new File(item.getImagemCaminho())))
                                    .into(imagensUtil.getExpandedImageView());
                            ImageUtil.zoomImageFromThumb(holder.imagemFoto, imagensUtil.getContainer(),
                                    imagensUtil.getExpandedImageView(), imagensUtil.getmShortAnimationDuration());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.iconeAlterar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        // The tapped item is recorded as the current position before the dialog
                        // opens; for an empty slot it is set to null instead.
                        imagensUtil.setPosicaoAtual(item);
                        // addItem is false here, so the dialog also offers "Remover Foto".
                        criaDialogoFoto(imagensUtil, item, false);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.imagemFoto.setImageDrawable(ContextCompat.getDrawable(imagensUtil.getRootActivity(), R.drawable.nophoto));
            holder.iconeAlterar.setVisibility(View.INVISIBLE);
            holder.imagemFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Only swaps the list reference; it does not notify, so the caller must trigger a notify for
     * the view to redraw.
     */
    public void refresh(List<ATSVOcorrenciaAcidenteTransitoImagem> itens) {
        this.data = itens;
    }

    public void addItem(ImagensUtil imagensUtil, int position) {
        this.data = imagensUtil.getListImagensOcorrencia();
        // The list is fetched from imagensUtil again before notifying, so the new item at position
        // is already in data when it is bound.
        notifyItemInserted(position);
    }

    public void alterItem(ImagensUtil imagensUtil, int position) {
        this.data = imagensUtil.getListImagensOcorrencia();
        notifyItemChanged(position);
    }

    /**
     * Builds the chooser in this order: camera apps first, then gallery apps, then the remove
     * entry. Each entry carries a code that the click handler dispatches on: 0 for the camera, 1
     * for the gallery and 2 for removal.
     */
    private void criaDialogoFoto(final ImagensUtil imagensUtil, final  ATSVOcorrenciaAcidenteTransitoImagem removerItem, boolean addItem) {
        final List<CustomDialogItem> itemsDialogo = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        PackageManager pacman = imagensUtil.getRootActivity().getPackageManager();
        // Every activity that can answer ACTION_GET_CONTENT for images becomes a gallery entry
        // with code 1.
        List<ResolveInfo> appsList = pacman.queryIntentActivities(intent, 0);
        for (ResolveInfo temp : appsList) {
            String packageName = temp.activityInfo.packageName;

            String packageClassName = temp.activityInfo.name;

            CharSequence context_app = temp.loadLabel(pacman);

            Drawable icon_app = temp.loadIcon(pacman);

            itemsDialogo.add(new CustomDialogItem(context_app.toString(), icon_app, packageName, packageClassName, 1));

        }
        List<ResolveInfo> appsListCamera = pacman.queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 0);
        for (ResolveInfo temp : appsListCamera) {
            String packageName = temp.activityInfo.packageName;

            String packageClassName = temp.activityInfo.name;

            CharSequence context_app = temp.loadLabel(pacman);

            Drawable icon_app = temp.loadIcon(pacman);

            // Camera entries are inserted at index 0, one by one, so they end up ahead of the
            // gallery entries. Their order is the reverse of the order they were returned in.
            itemsDialogo.add(0, new CustomDialogItem(context_app.toString(), icon_app, packageName, packageClassName, 0));

        }

        // Removal is offered only for an existing photo; when addItem is true, removerItem refers
        // to an empty slot.
        if (!addItem) {
            Drawable iconDrawableRemover = Util.alteraCorDrawable(imagensUtil.getRootActivity(), R.drawable.ic_close_white_24dp,R.color.colorBlack);
            itemsDialogo.add(new CustomDialogItem("Remover Foto", iconDrawableRemover, "", "", 2));
        }


        final CustomDialogAdapter adapter = new CustomDialogAdapter(imagensUtil.getRootActivity(), android.R.layout.select_dialog_item, android.R.id.text1, itemsDialogo);

        AlertDialog.Builder builder = new AlertDialog.Builder(imagensUtil.getRootActivity());
        builder.setTitle("Escolher Foto:");
        final View view = imagensUtil.getLayoutInflater().inflate(R.layout.dialog_main, null);


        builder.setView(view);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's index into itemsDialogo, which is the list backing the
                // dialog's adapter.
                dialog.dismiss();

                int code = itemsDialogo.get(which).intentCode;
                if (code == 1) {
                    Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
                    intent2.setType("image/*");
                    // The gallery intent is made explicit by setting its component from the chosen
                    // entry's fields, then started with request code 1.
                    intent2.setClassName(itemsDialogo.get(which).context_app, itemsDialogo.get(which).packageClassName);
                    imagensUtil.getRootActivity().startActivityForResult(intent2, 1);
                } else if (code == 0) {
                    // The camera starts only if Util.validadaPermissao returns true for both
                    // CAMERA and WRITE_EXTERNAL_STORAGE. Otherwise nothing is launched from this
                    // click.
                    if (Util.validadaPermissao(imagensUtil.getRootActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0)) {
                        // The target file URI must be created before chamaCamera reads it back
                        // through getPicUri.
                        imagensUtil.criaFileUriEmImagens();
                        br.gov.branotor.delegaciavirtual.util.Util.chamaCamera(imagensUtil.getRootActivity(), imagensUtil.getPicUri());
                    }
                } else if (code == 2){
                    removeImagemLista(imagensUtil, removerItem);
                }
            }
        });


        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void removeImagemLista(ImagensUtil imagensUtil, ATSVOcorrenciaAcidenteTransitoImagem item) {
        try {
            ATSVOcorrenciaImagemFacade.getInstance().delete(item);

            // The index is taken before the item leaves the list, because indexOf would return -1
            // afterwards and notifyItemRemoved needs the old position.
            int posicao = data.indexOf(item);
            //Verifica o numero de campos e condiciona inserir imagem branca
            if (imagensUtil.getImagecount() == imagensUtil.getLimiteImagens()) {
                imagensUtil.getListImagensOcorrencia().remove(item);
                ATSVOcorrenciaAcidenteTransitoImagem object = new ATSVOcorrenciaAcidenteTransitoImagem();
                imagensUtil.getListImagensOcorrencia().add(object);
                this.data = imagensUtil.getListImagensOcorrencia();

                this.notifyItemRemoved(posicao);
                // The insertion is announced at the new last index, after the removal notice,
                // matching the order in which the list was changed.
                this.notifyItemInserted(this.data.size() - 1);
            } else {
                imagensUtil.getListImagensOcorrencia().remove(item);
                this.data = imagensUtil.getListImagensOcorrencia();
                this.notifyItemRemoved(posicao);
            }
            // The count drops by one in both branches, after the list has changed.
            imagensUtil.setImagecount(imagensUtil.getImagecount() - 1);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
