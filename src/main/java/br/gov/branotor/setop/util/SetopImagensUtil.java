/*
 * Holds the state of the photo attachments for one OcorrenciaSetop and routes the hosting
 * activity's result and permission callbacks to it. A camera capture needs criaFileUriEmImagens
 * before SetopUtil.chamaCamera, because the camera writes the photo to picUri. A gallery pick
 * keeps its result intent instead. After an OK result, and once storage permission is held, a new
 * SetopGetBitmapFromDataAsyncTask runs with the request code and reads this object's list, views,
 * adapter and decode options through the getters. setLimiteImagens must come before
 * setListImagens, because the limit decides whether a free slot is appended.
 */
package br.gov.branotor.setop.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.setop.AnexoOcorrencia;
import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.ui.adapter.SetopImagensAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetopImagensUtil {

    /**
     * REQUEST_CAMERA is both the camera intent's request code and the camera permission request
     * code; SELECT_FILE marks a gallery pick and REQUEST_WRITE_STORAGE the storage permission.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int SELECT_FILE = 1;
    public static final int REMOVE_PHOTO = 2;
    public static final String IMAGE_CACHE_DIR = "/imagens_setop";
    public static final int REQUEST_WRITE_STORAGE = 3;
    private Activity rootActivity;
    private OcorrenciaSetop ocorrenciaSetop;
    private int imagecount = 0;
    /**
     * Set only for SELECT_FILE results; a camera photo is found through picUri instead.
     */
    private Intent data = null;
    private List<AnexoOcorrencia> listImagens = new ArrayList<>();
    private Uri picUri; //Variavel utilizada para armazenar a URI da imagem capturada da câmera
    private LayoutInflater layoutInflater;
    private RelativeLayout container;
    private ImageView expandedImageView;
    private RecyclerView recyclerViewImagens;
    private int mShortAnimationDuration;
    private BitmapFactory.Options options;
    private SetopImagensAdapter imagensAdapter;
    private AnexoOcorrencia posicaoAtual;
    /**
     * Stays 0 until setLimiteImagens is called, and at 0 setListImagens adds no free slot.
     */
    private int limiteImagens;

    public SetopImagensUtil(Activity rootActivity, OcorrenciaSetop ocorrenciaSetop) {
        this.rootActivity = rootActivity;
        this.ocorrenciaSetop = ocorrenciaSetop;
    }

    /**
     * Builds a new task on each call, since an AsyncTask instance can be executed only once.
     */
    public SetopGetBitmapFromDataAsyncTask getSetopGetBitmapFromDataAsyncTask() {
        return new SetopGetBitmapFromDataAsyncTask(this);
    }

    public void setLimiteImagens(int limiteImagens) {
        this.limiteImagens = limiteImagens;
    }

    /**
     * A failure creating the timestamp-named temporary .jpg is only printed and leaves the file
     * null.
     */
    public void criaFileUriEmImagens() {
        File urlForImageLocally = null;
        try {
            urlForImageLocally = Util.createTemporaryFile(SetopUtil.getIDString(), ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            setPicUri(rootActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
        } else {
            setPicUri(urlForImageLocally != null ? Uri.fromFile(urlForImageLocally) : null);
        }
    }

    /**
     * Cancelled results are ignored. The task starts here only when Util.validadaPermissao returns
     * true; REQUEST_WRITE_STORAGE is the code that onRequestPermissionsResult answers by starting
     * the task after a grant.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == SELECT_FILE) {
                    this.setData(data);
                }

                if (Util.validadaPermissao(rootActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE)) {
                    this.getSetopGetBitmapFromDataAsyncTask().execute(requestCode);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Both permissions are checked afresh rather than read from grantResults, and the
                // output Uri is created before the camera opens.
                if (Util.possuiPermissao(rootActivity, Manifest.permission.CAMERA)
                        && Util.possuiPermissao(rootActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    this.criaFileUriEmImagens();
                    SetopUtil.chamaCamera(this.getRootActivity(), this.getPicUri());
                } else {
                    Toast.makeText(rootActivity, R.string.permissaoManual, Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_WRITE_STORAGE:
                try {
                    // An empty grantResults makes index 0 throw; the catch only prints it, so
                    // neither the task nor the toast runs.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        this.getSetopGetBitmapFromDataAsyncTask().execute(requestCode);
                    } else {
                        Toast.makeText(rootActivity, R.string.permissaoManual, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    public Intent getData() {
        return data;
    }

    private void setData(Intent data) {
        this.data = data;
    }

    public Activity getRootActivity() {
        return rootActivity;
    }

    public List<AnexoOcorrencia> getListImagens() {
        return listImagens;
    }

    /**
     * Keeps the caller's list itself and counts it before adding anything. Below the limit an
     * empty AnexoOcorrencia is appended as a free slot: limit 3 with 2 items gives imagecount 2
     * and a list of 3, while 3 items get no slot.
     */
    public void setListImagens(List<AnexoOcorrencia> listImagens) {
        this.listImagens = listImagens;
        this.imagecount = listImagens.size();
        if (this.imagecount < this.limiteImagens) this.listImagens.add(new AnexoOcorrencia());
    }

    public Uri getPicUri() {
        return picUri;
    }

    public void setPicUri(Uri picUri) {
        this.picUri = picUri;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public void setLayoutInflater(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }

    public ImageView getExpandedImageView() {
        return expandedImageView;
    }

    public void setExpandedImageView(ImageView expandedImageView) {
        this.expandedImageView = expandedImageView;
    }

    public RecyclerView getRecyclerViewImagens() {
        return recyclerViewImagens;
    }

    public void setRecyclerViewImagens(RecyclerView recyclerViewImagens) {
        this.recyclerViewImagens = recyclerViewImagens;
    }

    public int getmShortAnimationDuration() {
        return mShortAnimationDuration;
    }

    public void setmShortAnimationDuration(int mShortAnimationDuration) {
        this.mShortAnimationDuration = mShortAnimationDuration;
    }

    public BitmapFactory.Options getOptions() {
        return options;
    }

    public void setOptions(BitmapFactory.Options options) {
        this.options = options;
    }

    public SetopImagensAdapter getImagensAdapter() {
        return imagensAdapter;
    }

    public void setImagensAdapter(SetopImagensAdapter imagensAdapter) {
        this.imagensAdapter = imagensAdapter;
    }

    public AnexoOcorrencia getPosicaoAtual() {
        return posicaoAtual;
    }

    public void setPosicaoAtual(AnexoOcorrencia posicaoAtual) {
        this.posicaoAtual = posicaoAtual;
    }

    public int getLimiteImagens() {
        return this.limiteImagens;
    }

    public int getImagecount() {
        return imagecount;
    }

    public void setImagecount(int imagecount) {
        this.imagecount = imagecount;
    }

    public OcorrenciaSetop getOcorrenciaSetop() {
        return ocorrenciaSetop;
    }
}
