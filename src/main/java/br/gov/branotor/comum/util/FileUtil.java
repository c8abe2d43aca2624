package br.gov.branotor.comum.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Date;

/**
 * Metodos utilitarios para manipulacao de arquivos.
 */
public class FileUtil {
    private static final String TAG = "FileUtil";
    public static final String IMAGEM_FORMATO_JPG = ".jpg";

    public static final String IMAGEM_PERFIL_SEM_BLUR = "perfil";
    public static final String IMAGEM_PERFIL_COM_BLUR = "perfilBlur";
    public static final String IMAGEM_PERFIL_DIR = "/profile";

    /**
     * Retorna o caminho real do arquivo escolhido pelo usuario.
     *
     * @param context
     * @param uri
     * @return
     */
    public static String getPath(Context context, Uri uri) {
        // Returns null when the URI matches no branch or the provider has no _data row.
        String path = null;

        boolean isKitKatOrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        LogUtils.LOGI(TAG, "URI " + uri);

        // DocumentProvider
        if (isKitKatOrAbove && ((uri+"").contains("media.documents"))) {
            //Exemplo: content://com.android.providers.media.documents/document/image%3A362500
            String arrayURI[] = (uri+"").split("/");
            //pega o ultimo segmento e quebra no %3A para obter o tipo e o id do arquivo
            String aux[] = arrayURI[arrayURI.length - 1].split("%3A");
            Uri contentUri = null;

            // Image, video and audio types each get their MediaStore table here.
            if ("image".equals(aux[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            } else if ("video".equals(aux[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(aux[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            final String selection = "_id=?";
            final String[] selectionArgs = new String[]{
                    aux[1]
            };
            path = FileUtil.getDataColumn(context, contentUri, selection, selectionArgs);
        }

        else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = FileUtil.getDataColumn(context, uri, null, null);
        }
        // File
        else if ("file".equalsIgnoreCase(uri.getScheme())) {
            path = uri.getPath();
        }

        return path;
    }

    public static Uri criaFileUriEmImagens(Context context, Bitmap bitmap, String nome, String path){
        File file = null;
        try {
            file = FileUtil.createBitmapCacheFile(context, bitmap, nome, path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file != null ? Uri.fromFile(file) : null;
    }

    /**
     * Retorna o caminho de um arquivo a partir de um Uri.
     * @param context
     * @param uri
     * @param selection
     * @param selectionArgs
     * @return
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        // Reads the _data column of the first matching row. The finally block closes the cursor
        // even when the row's value is returned.
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Converte uma imagem e a armazena na pasta cache do app
     *
     * @param context
     * @param imagem
     * @param nome
     * @param dir
     * @throws Exception
     */
    public static File createBitmapCacheFile(Context context, Bitmap imagem, String nome,
                                             String dir) throws Exception {
        File bitmapFile;
        OutputStream fOut = null;
        try {
            //PEGANDO O DIRETORIO CACHE DO APLICATIVO PROCURANDO PELO NOME `DIR`
            File cache = context.getCacheDir();
            // String concatenation, so dir must start with "/", as IMAGEM_PERFIL_DIR does;
            // "/profile" gives <cache>/profile.
            File sdImageMainDirectory = new File(cache.getAbsolutePath()+dir);
            // mkdir creates only the last level and returns false when it already exists.
            if (sdImageMainDirectory.mkdir()) {
                LogUtils.LOGD(TAG, sdImageMainDirectory.getAbsolutePath()+" criado");
            } else {
                LogUtils.LOGD(TAG, sdImageMainDirectory.getAbsolutePath()+" já existe");
            }

            //CRIANDO O ARQUIVO NA PASTA DIR
            bitmapFile = new File(sdImageMainDirectory, nome+IMAGEM_FORMATO_JPG);
            fOut = new FileOutputStream(bitmapFile);

            //BITMAP JPEG (Salva Arquivo)
            // JPEG at quality 85 out of 100.
            imagem.compress(Bitmap.CompressFormat.JPEG, 85, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            LogUtils.LOGD(TAG, "createBitmapCacheFile: IOException - " + e.toString());
            // Rethrown after logging so callers still see the failure.
            throw e;
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "createBitmapCacheFile: Exception - " + e.toString());
            throw e;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmapFile;
    }

    /**
     * Converte um objeto em arquivo .json.
     * Em Producao no manda o arquivo pro celular
     * @param context
     * @param obj
     * @param nome
     * @param dir
     */
    public static void ObjectJSONToFile(Context context, Object obj, String nome, String dir) {
        // Writes only in debuggable builds; in release builds the call does nothing. Any write
        // error is printed and swallowed.
        boolean appIsDebuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        if (appIsDebuggable) {
            try {
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                FileUtil.createTextFile(nome, gson.toJson(obj), ".json", dir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cria um arquivo em txt.
     * Somente para ObjectJSONToFile.
     * @param nome
     * @param obj
     * @param fileType
     * @param dir
     * @throws Exception
     */
    private static void createTextFile(String nome, String obj, String fileType, String dir) throws Exception {
        OutputStream fOut;

        try {

            //PEGANDO O DIRETORIO SD
            File sdCard = Environment.getExternalStorageDirectory();
            File sdImageMainDirectory;
            // A null or empty dir writes straight into the external storage root.
            if (Strings.isNullOrEmpty(dir))
                sdImageMainDirectory = new File(sdCard.getAbsolutePath());
            else
                sdImageMainDirectory = new File(sdCard.getAbsolutePath(), dir);

            if (sdImageMainDirectory.mkdir()) {
                LogUtils.LOGD(TAG, sdImageMainDirectory.getAbsolutePath()+" criado");
            } else {
                LogUtils.LOGD(TAG, sdImageMainDirectory.getAbsolutePath()+" já existe");
            }

            //CRIANDO O ARQUIVO NA PASTA DIR
            File f = new File(sdImageMainDirectory, nome+fileType);
            fOut = new FileOutputStream(f);

            //BUFFERSTREAM (Salva Arquivo)
            Writer writer = null;
            writer = new BufferedWriter(new FileWriter(f));
            writer.write(obj);

            writer.close();

            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            LogUtils.LOGD(TAG, "createTextFile: IOException - " + e.toString());
            throw e;
        } catch (Exception e) {
            LogUtils.LOGD(TAG, "createTextFile: Exception - " + e.toString());
            throw e;
        }

    }

    public static boolean apagadiretorioCacheFile(Context context, String dir) throws Exception{
        // Joins the cache path and dir as text, so dir needs a leading "/".
        File cacheApp = new File(context.getCacheDir()+dir);
        return deleteDir(cacheApp);
    }

    /**
     * Apaga um arquivo ou todos os arquivos de um diretorio
     *
     * @param dir A partir de um diretorio
     * @return Confirmacao de exclusao
     */
    public static boolean deleteDir(File dir) {
        // Deletes recursively. Only the result of deleting the top directory is returned; results
        // for nested entries are only logged or ignored.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            LogUtils.LOGD(TAG, "deleteDir: Apagando diretório cache. Qtd arquivos: "+children.length);
            // An empty directory is deleted at once.
            if (children.length == 0) {
                return dir.delete();
            }

            for (String nomeArquivo : children) {
                File dirArquivo = new File(dir, nomeArquivo);
                if (dirArquivo.isDirectory()) {
                    deleteDir(dirArquivo);
                } else {
                    LogUtils.LOGD(TAG, "deleteDir Arquivo " + nomeArquivo + " deletado(s): " + dirArquivo.delete());
                }
            }

            // The directory is now empty so delete it
            return dir.delete();
        } else {
            // A plain file, or a path that does not exist, is deleted directly; false if nothing
            // was removed.
            boolean foiApagado = dir.delete();
            LogUtils.LOGD(TAG, "Arquivo " + dir + " deletado: " + foiApagado);
            return foiApagado;
        }

    }


    public static Uri criaFileUri(Context context) {

        File photo = null;
        try {
            photo = Util.createTemporaryFile(Util.formatDateToString(new Date(), "yyyyMMddHHmmssSSS"), FileUtil.IMAGEM_FORMATO_JPG);
            Util.escanearArquivo(context, photo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Uri mImageCaptureUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            mImageCaptureUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            mImageCaptureUri = photo != null ? Uri.fromFile(photo) : null;
        }

        return mImageCaptureUri;

    }

    public static Uri criaUriToFile(Context context, File photo) {

        Uri mImageCaptureUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider" and must match the authority of
            // the FileProvider declared for the app, or getUriForFile throws
            // IllegalArgumentException.
            mImageCaptureUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photo);
        } else {
            mImageCaptureUri = Uri.fromFile(photo);
        }

        return mImageCaptureUri;

    }

}
