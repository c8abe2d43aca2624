/*
 * Loads a picture on a background thread, saves it, then adds it to or replaces it in an image
 * list shown by an adapter. The caller passes an int: 0 means decode the picture at ImagensUtil's
 * picUri, and any other value means read ImagensUtil's returned intent, either a bitmap in its
 * extras or a URI. doInBackground encodes the bitmap to Base64, writes a file and persists the
 * image through ATSVOcorrenciaImagemFacade. onPostExecute then adds a new entry or replaces the
 * one being edited, depending on whether ImagensUtil has a current position. A progress dialog
 * stays up from onPreExecute until the task finishes or is cancelled.
 */
package br.gov.branotor.delegaciavirtual.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;
import br.gov.branotor.comum.util.FileUtil;
import br.gov.branotor.comum.util.ImageUtil;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaImagemFacade;

import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.io.File;

public class GetBitmapFromDataAsyncTask extends AsyncTask<Object, Void, ATSVOcorrenciaAcidenteTransitoImagem> {

    /**
     * State shared with the calling screen: source URI and intent, image type, register id, the
     * image list, its adapter, the insertion counter and the entry being edited.
     */
    private ImagensUtil imagensUtil;

    public GetBitmapFromDataAsyncTask(ImagensUtil imagensUtil) {
        this.imagensUtil = imagensUtil;
    }

    /**
     * Created in onPreExecute, then dismissed and cleared when the task completes or is cancelled.
     */
    private ProgressDialog progressDialog;

    private static final String LOG_TAG = "GetBitmapFromDataAsyncTask";

    private static final String LOG_IMAGEM = "IMAGEM";

    /**
     * When the list already holds the limit, the entry at imagecount is overwritten; otherwise the
     * new image is inserted at imagecount, and in both cases the counter then advances. Example:
     * limit 3, list size 3 and imagecount 1 replace index 1 and leave the counter at 2. imagecount
     * must be a valid index for set or add, or the list call throws.
     */
    private static void addImagemBase64(ImagensUtil imagensUtil, ATSVOcorrenciaAcidenteTransitoImagem imagem) {

        if (imagensUtil.getListImagensOcorrencia().size() == imagensUtil.getLimiteImagens()) {
            imagensUtil.getListImagensOcorrencia().set(imagensUtil.getImagecount(), imagem);
            imagensUtil.getImagensAcidentesAdapter().alterItem(imagensUtil, imagensUtil.getImagecount());

        } else {
            imagensUtil.getListImagensOcorrencia().add(imagensUtil.getImagecount(), imagem);
            imagensUtil.getImagensAcidentesAdapter().addItem(imagensUtil, imagensUtil.getImagecount());
        }
        imagensUtil.setImagecount(imagensUtil.getImagecount() + 1);
        LogUtils.LOGD("Image count", String.valueOf(imagensUtil.getImagecount()));

    }

    private static void alteraImagemLista(ImagensUtil imagensUtil, ATSVOcorrenciaAcidenteTransitoImagem imagem) {

        try {
            // The edited entry is found by indexOf, so the match depends on the element's equals.
            // If the entry is not in the list, the index is -1, set throws, and the catch below
            // only prints the stack trace.
            int position = imagensUtil.getListImagensOcorrencia().indexOf(imagensUtil.getPosicaoAtual());

            imagensUtil.getListImagensOcorrencia().set(imagensUtil.getListImagensOcorrencia().indexOf(imagensUtil.getPosicaoAtual()), imagem);
            imagensUtil.getImagensAcidentesAdapter().alterItem(imagensUtil, position);


            // An edit keeps the previous id, so the file name can repeat. Invalidating Picasso's
            // cache for that file makes views load the new picture instead of the cached one.
            Picasso.with(imagensUtil.getRootActivity()).invalidate(new File(imagem.getImagemCaminho()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Reads the "_data" column of the first row returned for the URI. It returns null when the
     * cursor is null or empty, and it closes the cursor in finally even if reading throws.
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog cannot be dismissed by the user, so it stays up until onPostExecute or a
        // cancellation callback closes it.
        progressDialog = new ProgressDialog(this.imagensUtil.getRootActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setMessage(this.imagensUtil.getRootActivity().getString(R.string.dv_msg_carregando_imagem));
    }

    @Override
    protected ATSVOcorrenciaAcidenteTransitoImagem doInBackground(Object... data) {
        try {

            // data[0] must be an Integer; anything else throws, and the catch turns that into a
            // null result and the error toast.
            int resultado = (int) data[0];

            ATSVOcorrenciaAcidenteTransitoImagem ocorrenciaImagem = null;
            Bitmap bitmap = null;
            String imagemCodificada = null;
            Thread.currentThread().setName("GetBitmapFromDataAsyncTaskName");


            //sem dados no intent: decodifica a imagem da URI atual
            if (resultado == 0) {
                // Decodes with a 1000 by 1000 request and the 640 by 480 minimums from Constantes.
                bitmap = ImageUtil.decodeUri(this.imagensUtil.getRootActivity().getApplicationContext(), this.imagensUtil.getPicUri(), 1000, 1000, Constantes.LARGURA_MINIMA_IMAGEM, Constantes.ALTURA_MINIMA_IMAGEM);
                if (bitmap != null) {
                    imagemCodificada = ImageUtil.bitmapToString(bitmap);
                }
            } else {

                final Intent imageReturnedIntent = this.imagensUtil.getData();
                final Bundle bundle = imageReturnedIntent.getExtras();

                //CASO A FOTO SEJA TIRADA QUE RETORNA O BITMAP
                if (bundle != null && bundle.getParcelable("data") != null) {
                    bitmap = (Bitmap) bundle.getParcelable("data");
                    if (bitmap != null) {
                        // Resizes to at most 1000 by 1000 with 640 by 480 minimums, also passing
                        // picUri.
                        bitmap = ImageUtil.redimensionarImagem(this.imagensUtil.getRootActivity().getApplicationContext(), bitmap, this.imagensUtil.getPicUri(), Constantes.LARGURA_MAXIMO_IMAGEM, Constantes.ALTURA_MAXIMO_IMAGEM, Constantes.LARGURA_MINIMA_IMAGEM, Constantes.ALTURA_MINIMA_IMAGEM);
                    }
                } else {
                    // The intent's URI replaces picUri before decoding, so the picture is read
                    // from the picked source.
                    this.imagensUtil.setPicUri(imageReturnedIntent.getData());
                    //recupera a imagem do galeria/arquivos
                    bitmap = ImageUtil.decodeUri(this.imagensUtil.getRootActivity().getApplicationContext(), this.imagensUtil.getPicUri(), 1000, 1000, Constantes.LARGURA_MINIMA_IMAGEM, Constantes.ALTURA_MINIMA_IMAGEM);
                }

                //converte para base64
                imagemCodificada = ImageUtil.bitmapToString(bitmap);
            }

            // A null or empty encoding ends with a null result, which onPostExecute reports with a
            // toast.
            if (!Strings.isNullOrEmpty(imagemCodificada)) {

                ocorrenciaImagem = new ATSVOcorrenciaAcidenteTransitoImagem();
                ocorrenciaImagem.setTipoImagem((imagensUtil.getTipoImagem()));

                if (imagensUtil.getIdRegister() != null) {
                    ocorrenciaImagem.setIdRegister(imagensUtil.getIdRegister());
                }

               //Executa quando o usuario NÃO esta editando uma imagem
                if (imagensUtil.getPosicaoAtual() == null) {

                    // A new image gets a fresh id, which also names its file under /imagens_dv.
                    ocorrenciaImagem.setId(Util.getID());

                    ocorrenciaImagem.setImagemCaminho(FileUtil.createBitmapCacheFile(this.imagensUtil.getRootActivity().getApplicationContext(),
                            bitmap,
                            String.valueOf(ocorrenciaImagem.getId()),
                            "/imagens_dv").getAbsolutePath());
                    ATSVOcorrenciaAcidenteTransitoImagem imagemVO;
                    // imagemVO is built before the Base64 string is set; only ocorrenciaImagem is
                    // passed to createOrUpdate.
                    imagemVO = ATSVOcorrenciaAcidenteTransitoImagem.newIntance(ocorrenciaImagem);
                    ocorrenciaImagem.setImagemOcorrencia(imagemCodificada);


                    ATSVOcorrenciaImagemFacade.getInstance().createOrUpdate(ocorrenciaImagem);

                    //Libera bitmap
                    if (bitmap != null) {
                        // The bitmap is recycled only after the file has been written, because
                        // recycle frees its pixel memory.
                        bitmap.recycle();
                    }


                    return imagemVO;
                } else {

                    ocorrenciaImagem.setId(imagensUtil.getPosicaoAtual().getId()); //Edição consideramos o id da imagem anterior
                    //PEGA CAMINHO DA IMAGEM
                    Uri uri = FileUtil.criaFileUriEmImagens(imagensUtil.getRootActivity().getApplicationContext(), bitmap, String.valueOf(ocorrenciaImagem.getId()), "/imagens_dv");
                    // The stored record is then updated, by the edited image's id, with the new
                    // Base64 string and path.
                    String imagemCaminho = FileUtil.getPath(this.imagensUtil.getRootActivity(), uri);
                    ocorrenciaImagem.setImagemCaminho(imagemCaminho);

                    //ATUALIZA
                    ATSVOcorrenciaImagemFacade.getInstance().updateImagemCaminho(this.imagensUtil.getPosicaoAtual().getId(), imagemCodificada, imagemCaminho);

                    //Libera bitmap para a proxima alteração
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    // The Base64 string is cleared on the returned object, so the list entry keeps
                    // only the path; the encoded data has already gone to the facade.
                    ocorrenciaImagem.setImagemOcorrencia(null);
                    return ocorrenciaImagem;
                }
            }

        } catch (Exception e) {
            // Any failure in decoding, file writing or saving lands here and yields a null result.
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(ATSVOcorrenciaAcidenteTransitoImagem imagem) {
        super.onPostExecute(imagem);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }


        // posicaoAtual is read again here on the UI thread. It must not change while the task
        // runs, or an image meant as an edit would be added as new, or the other way round.
        if (imagem != null) {
            //caso a imagem nao esteja sendo editada, a imagem é adicionada, caso contrário ela é atualizada
            if (imagensUtil.getPosicaoAtual() == null) {
                addImagemBase64(imagensUtil, imagem);
            } else {
                alteraImagemLista(this.imagensUtil, imagem);
            }
        } else {
            Toast.makeText(this.imagensUtil.getRootActivity(), R.string.dv_msg_erro_carregar_imagem, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both cancellation callbacks only close the dialog; no image is added or changed.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCancelled(ATSVOcorrenciaAcidenteTransitoImagem voOcorrenciaAcidenteTransitoImagem) {
        super.onCancelled(voOcorrenciaAcidenteTransitoImagem);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
