/*
 * Turns a captured or picked image into an occurrence attachment off the main thread, then adds it
 * to or replaces it in the on-screen list. All state lives in the shared SetopImagensUtil: the
 * result intent, picUri, posicaoAtual (null means a new image), the image list, its adapter and
 * the insertion counter. onPreExecute shows a blocking spinner; doInBackground decodes and resizes
 * the bitmap, encodes it as Base64, writes a file and saves or updates the record through
 * AnexoOcorrenciaFacade. onPostExecute dismisses the spinner and updates the list on the UI
 * thread, or shows an error toast when no attachment came back.
 */
package br.gov.branotor.setop.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import br.gov.branotor.comum.model.setop.AnexoOcorrencia;
import br.gov.branotor.comum.util.FileUtil;
import br.gov.branotor.comum.util.ImageUtil;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.facade.AnexoOcorrenciaFacade;

import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class SetopGetBitmapFromDataAsyncTask extends AsyncTask<Object, Void, AnexoOcorrencia> {
    private ProgressDialog progressDialog;
    private SetopImagensUtil imagensUtil;
    private static final String LOG_IMAGEM = "IMAGEM";

    public SetopGetBitmapFromDataAsyncTask(SetopImagensUtil imagensUtil) {
        this.imagensUtil = imagensUtil;
    }

    /**
     * Places a new attachment at position imagecount and advances the counter. When the list size
     * equals the limit, the slot at imagecount is overwritten instead of inserting; e.g. with
     * limit 3, one image in the list and imagecount 1, the new image is inserted at 1 and
     * imagecount becomes 2.
     */
    private static void addImagemBase64(SetopImagensUtil imagensUtil, AnexoOcorrencia data) {
        if (imagensUtil.getListImagens().size() == imagensUtil.getLimiteImagens()) {
            imagensUtil.getListImagens().set(imagensUtil.getImagecount(), data);
            imagensUtil.getImagensAdapter().alterItem(imagensUtil, imagensUtil.getImagecount());
        } else {
            imagensUtil.getListImagens().add(imagensUtil.getImagecount(), data);
            imagensUtil.getImagensAdapter().addItem(imagensUtil, imagensUtil.getImagecount());
        }

        imagensUtil.setImagecount(imagensUtil.getImagecount() + 1);

        LogUtils.LOGD("Image count", String.valueOf(imagensUtil.getImagecount()));
    }

    /**
     * Replaces the edited attachment in place, locating it by equals against posicaoAtual; if it
     * is not in the list, indexOf gives -1, set throws and the exception is only printed.
     */
    private static void alteraImagemLista(SetopImagensUtil imagensUtil, AnexoOcorrencia data) {
        try {

            final int position = imagensUtil.getListImagens().indexOf(imagensUtil.getPosicaoAtual());
            imagensUtil.getListImagens().set(imagensUtil.getListImagens().indexOf(imagensUtil.getPosicaoAtual()), data);
            imagensUtil.getImagensAdapter().alterItem(imagensUtil, position);
            // The replacement keeps the same file name and path, so Picasso's memory cache for
            // that file is cleared or the old picture would still be shown.
            Picasso.with(imagensUtil.getRootActivity()).invalidate(new File(data.getAnexoCaminho()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the _data column (a file path) of the first row for the given content URI, or returns
     * null when the query yields no row; the cursor is closed on every path.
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
        progressDialog = new ProgressDialog(imagensUtil.getRootActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot dismiss the spinner while the image is processed; it
        // is closed in onPostExecute or either onCancelled.
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setMessage(imagensUtil.getRootActivity().getString(R.string.setop_msg_carregando_imagem));
    }

    @Override
    protected AnexoOcorrencia doInBackground(Object... params) {

        String base64 = null;
        Bitmap bitmap;

        try {
            int fonte = 0;

            // params[0] must be a boxed Integer; any other type throws, which the catch turns into
            // a null result and the error toast. Non-zero reads the result intent stored in
            // imagensUtil; zero decodes the already set picUri.
            fonte = (int) params[0];
            Thread.currentThread().setName("SetopGetBitmapFromDataAsyncTaskName");

            if (fonte != 0) {
                Intent data = imagensUtil.getData();
                Bundle bundle = data.getExtras();

                // A bitmap in the extras under "data" is resized with picUri passed along;
                // otherwise the image is decoded from the intent's data URI, which also becomes
                // the picUri later used for the size lookup.
                if (bundle != null && bundle.getParcelable("data") != null) {
                    Bitmap bitmapTmp = bundle.getParcelable("data");
                    if (bitmapTmp != null) {
                        bitmap = ImageUtil.redimensionarImagem(imagensUtil.getRootActivity().getApplicationContext(), bitmapTmp, imagensUtil.getPicUri(), ConstantesSetop.LARGURA_MAXIMO_IMAGEM, ConstantesSetop.ALTURA_MAXIMO_IMAGEM, ConstantesSetop.LARGURA_MINIMA_IMAGEM, ConstantesSetop.ALTURA_MINIMA_IMAGEM);
                    } else {
                        bitmap = null;
                    }
                } else {
                    imagensUtil.setPicUri(data.getData());
                    bitmap = ImageUtil.decodeUri(imagensUtil.getRootActivity().getApplicationContext(), imagensUtil.getPicUri(), ConstantesSetop.LARGURA_MAXIMO_IMAGEM, ConstantesSetop.ALTURA_MAXIMO_IMAGEM, ConstantesSetop.LARGURA_MINIMA_IMAGEM, ConstantesSetop.ALTURA_MINIMA_IMAGEM);
                }

                base64 = ImageUtil.bitmapToString(bitmap);

            } else {

                bitmap = ImageUtil.decodeUri(imagensUtil.getRootActivity().getApplicationContext(), imagensUtil.getPicUri(), ConstantesSetop.LARGURA_MAXIMO_IMAGEM, ConstantesSetop.ALTURA_MAXIMO_IMAGEM,
                        ConstantesSetop.LARGURA_MINIMA_IMAGEM, ConstantesSetop.ALTURA_MINIMA_IMAGEM);

                if (bitmap != null) {
                    base64 = ImageUtil.bitmapToString(bitmap);
                }
            }

            if (!Strings.isNullOrEmpty(base64)) {

                AnexoOcorrencia anexoOcorrencia = new AnexoOcorrencia();

                // posicaoAtual null marks a new attachment; otherwise the existing one is being
                // replaced.
                if (imagensUtil.getPosicaoAtual() == null) {

                    // The generated ID names both the .jpg attachment and its cache file under
                    // /imagens_setop.
                    String idString = SetopUtil.getIDString();
                    anexoOcorrencia.setNomeArquivo(idString + ".jpg");
                    File f = FileUtil.createBitmapCacheFile(imagensUtil.getRootActivity().getApplicationContext(), bitmap, String.valueOf(idString),"/imagens_setop");
                    anexoOcorrencia.setAnexoCaminho(f.getAbsolutePath());

                    // newIntance runs before conteudo, tamanho and ocorrenciaId are set, and its
                    // result is what onPostExecute receives; the full record, with Base64 content,
                    // is the one saved through the facade.
                    AnexoOcorrencia anexoOcorrenciaFinal = AnexoOcorrencia.newIntance(anexoOcorrencia);
                    anexoOcorrencia.setConteudo(base64);
                    // Size in KB comes from the file at picUri, the source image, not the resized
                    // cache file.
                    anexoOcorrencia.setTamanho(String.valueOf(getTamanhoAnexoKB(imagensUtil.getPicUri())));
                    anexoOcorrencia.setOcorrenciaId(imagensUtil.getOcorrenciaSetop().getIdAssunto());
                    LogUtils.LOGD(LOG_IMAGEM, !Strings.isNullOrEmpty(String.valueOf(getTamanhoAnexoKB(imagensUtil.getPicUri()))) ? String.valueOf(getTamanhoAnexoKB(imagensUtil.getPicUri())) : "Nullo");
                    AnexoOcorrenciaFacade.getInstance().createOrUpdate(anexoOcorrencia);

                    // Recycled only after the cache file and the Base64 string have been produced
                    // from it.
                    if (bitmap != null)
                        bitmap.recycle();

                    return anexoOcorrenciaFinal;

                } else {

                    // Keeps the existing file name so the new image takes the same entry; the
                    // database row is then updated by that name with the new path and size.
                    String nomeSemExtensao = imagensUtil.getPosicaoAtual().getNomeArquivo().replace(".jpg", "");
                    anexoOcorrencia.setNomeArquivo(imagensUtil.getPosicaoAtual().getNomeArquivo());

                    Uri uri = FileUtil.criaFileUriEmImagens(imagensUtil.getRootActivity().getApplicationContext(), bitmap, nomeSemExtensao,"/imagens_setop");
                    String path = FileUtil.getPath(imagensUtil.getRootActivity(), uri);
                    anexoOcorrencia.setAnexoCaminho(path);
                    Log.d(LOG_IMAGEM, !Strings.isNullOrEmpty(String.valueOf(getTamanhoAnexoKB(imagensUtil.getPicUri()))) ? String.valueOf(getTamanhoAnexoKB(imagensUtil.getPicUri())) : "Nullo");
                    AnexoOcorrenciaFacade.getInstance().updateImagemCaminho(imagensUtil.getPosicaoAtual().getNomeArquivo(), path, String.valueOf(getTamanhoAnexoKB(imagensUtil.getPicUri())));

                    if (bitmap != null)
                        bitmap.recycle();

                    // Content is cleared on the returned object; the stored record was updated by
                    // path and size only.
                    anexoOcorrencia.setConteudo(null);
                    return anexoOcorrencia;
                }


            }


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Reached when encoding produced no Base64, which onPostExecute reports with the error
        // toast.
        return null;
    }

    @Override
    protected void onPostExecute(AnexoOcorrencia data) {
        super.onPostExecute(data);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (data != null) {

            // Same test as in doInBackground, so the add or replace path matches the branch that
            // built data as long as posicaoAtual did not change meanwhile.
            if (imagensUtil.getPosicaoAtual() == null) {
                addImagemBase64(imagensUtil, data);
            } else {
                alteraImagemLista(imagensUtil, data);
            }
        } else {
            Toast.makeText(imagensUtil.getRootActivity(), R.string.setop_msg_erro_carregar_imagem,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onCancelled(AnexoOcorrencia anexoOcorrencia) {
        super.onCancelled(anexoOcorrencia);

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    /**
     * Sums the TAMANHO column of every stored attachment of the current occurrence, parsing each
     * as a double; a lookup or parse failure is printed and the total so far is returned, 0.0 when
     * nothing was added.
     */
    private Double getTamanhoAnexosBanco() {
        Double retorno = 0.;
        try {

            List<AnexoOcorrencia> anexos = AnexoOcorrenciaFacade.getInstance().findColumnsbyValue("OCORRENCIA_ID", imagensUtil.getOcorrenciaSetop().getIdAssunto(), "TAMANHO");

            if (!anexos.isEmpty()) {
                for (AnexoOcorrencia anexoOcorrencia : anexos) {
                    retorno += Double.parseDouble(anexoOcorrencia.getTamanho());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return retorno;
    }

    /**
     * Integer division truncates: a 1,500-byte file gives 1 KB and anything under 1,024 bytes
     * gives 0; File.length returns 0 for a missing file, and a null path from FileUtil.getPath
     * makes the File constructor throw.
     */
    public long getTamanhoAnexoKB(Uri uri) {

        File f = new File(FileUtil.getPath(imagensUtil.getRootActivity(), uri));

        return f.length() / 1024;

    }
}
