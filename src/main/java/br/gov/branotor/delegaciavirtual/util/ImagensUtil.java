/*
 * Manages photo capture and selection for one image list. It builds the Uri the camera writes to,
 * sends activity and permission results into GetBitmapFromDataAsyncTask, and holds the image list,
 * per-type limit and count that the adapter and views share. Call setTipoImagem before
 * setListImagemOcorrencia, because the list setter compares the list size with the limit that
 * setTipoImagem derives. A gallery result stores its Intent in data before the task starts. The
 * camera path stores picUri before the camera opens. setImagecount writes the current count back
 * to the stored vehicle records through the occurrence facades.
 */
package br.gov.branotor.delegaciavirtual.util;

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

import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaImagemFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVImagensAcidentesAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagensUtil {

    public static final String IMAGE_CACHE_DIR = "/imagens_dv";

    /**
     * onActivityResult and onRequestPermissionsResult compare against these request codes, and
     * onActivityResult passes the code it received to the bitmap task unchanged.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int SELECT_FILE = 1;
    public static final int REMOVE_PHOTO = 2;
    public static final int REQUEST_WRITE_STORAGE = 3;

    /**
     * setTipoImagem turns the chosen type into a limit through Util.getLimiteImagens.
     * setImagecount persists counts only for types 1 and 2; for TIPO_IMAGEM_ACIDENTE its switch
     * matches no case and writes nothing.
     */
    public static final int TIPO_IMAGEM_VEICULO_PRINCIPAL = 1;
    public static final int TIPO_IMAGEM_VEICULO_ENVOLVIDO = 2;
    public static final int TIPO_IMAGEM_ACIDENTE = 3;

    /**
     * The list the adapter shows. setListImagemOcorrencia may append one empty placeholder item,
     * so its size can be one more than imagecount.
     */
    private List<ATSVOcorrenciaAcidenteTransitoImagem> listImagemOcorrencia = new ArrayList<>();

    private LayoutInflater layoutInflater;

    private RelativeLayout container;

    private ImageView expandedImageView;

    private RecyclerView recyclerViewImagens;

    private int mShortAnimationDuration;

    private Activity rootActivity;

    /**
     * setImagecount compares this against each involved vehicle's id. With null, no vehicle
     * matches, because equals(null) is false for any non-null id.
     */
    private Long idRegister;

    private int tipoImagem;

    /**
     * Set only through setTipoImagem. It stays 0 until then, so setListImagemOcorrencia adds no
     * placeholder before a type is chosen.
     */
    private int limiteImagens;

    private Uri picUri;

    private Intent data;

    private ATSVImagensAcidentesAdapter imagensAcidentesAdapter;

    private ATSVOcorrenciaAcidenteTransitoImagem posicaoAtual;

    private BitmapFactory.Options options;

    /**
     * Count of real images, without the placeholder. setListImagemOcorrencia takes it from the
     * list size before it appends anything.
     */
    private int imagecount = 0;

    /**
     * Builds a new task on every call, because an AsyncTask instance can be executed only once.
     */
    public GetBitmapFromDataAsyncTask getGetBitmapFromDataAsyncTask() {
        return new GetBitmapFromDataAsyncTask(this);
    }

    public ImagensUtil(Activity activity) {
        this.rootActivity = activity;
    }

    private int setLimiteImagens(int limiteImagens) {
        this.limiteImagens = limiteImagens;
        return limiteImagens;
    }

    public void criaFileUriEmImagens() {
        File file = null;

        try {
            // A failure is printed and swallowed; file stays null, and on older versions picUri
            // then becomes null.
            file = br.gov.branotor.comum.util.Util.createTemporaryFile(Util.getIDString(), ".jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri imageUri;

            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
            imageUri = getRootActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            setPicUri(imageUri);
        } else {
            setPicUri(file != null ? Uri.fromFile(file) : null);
        }
    }

    /**
     * Ignores any result other than RESULT_OK. For SELECT_FILE the returned Intent is stored in
     * data first. When validadaPermissao returns false the task is not started here; if a
     * permission request with REQUEST_WRITE_STORAGE follows, onRequestPermissionsResult starts it
     * and passes that code instead of the original one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == SELECT_FILE) {
                    setData(data);
                }

                if (br.gov.branotor.comum.util.Util.validadaPermissao(getRootActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_STORAGE)) {
                    getGetBitmapFromDataAsyncTask().execute(requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // Rechecks both permissions through possuiPermissao instead of reading
                // grantResults. criaFileUriEmImagens must run before chamaCamera so that picUri is
                // already set when the camera is called.
                if (br.gov.branotor.comum.util.Util.possuiPermissao(getRootActivity(), Manifest.permission.CAMERA)
                        && br.gov.branotor.comum.util.Util.possuiPermissao(getRootActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    criaFileUriEmImagens();

                    Util.chamaCamera(getRootActivity(), getPicUri());
                } else {
                    Toast.makeText(getRootActivity(), R.string.permissaoManual, Toast.LENGTH_LONG).show();
                }
                break;
            case REQUEST_WRITE_STORAGE:
                try {
                    // An empty grantResults array, which the platform delivers when a request is
                    // interrupted, makes this index throw. The catch below only prints the
                    // exception.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getGetBitmapFromDataAsyncTask().execute(requestCode);
                    } else {
                        Toast.makeText(getRootActivity(), R.string.permissaoManual, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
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

    /**
     * Returns the stored list itself, placeholder included.
     */
    public List<ATSVOcorrenciaAcidenteTransitoImagem> getListImagensOcorrencia() {
        return listImagemOcorrencia;
    }

    /**
     * Keeps the caller's list and may add to it, so the list must be non-null and modifiable.
     * Example with limit 4: a list of 3 gives imagecount 3 and one empty item is appended, size 4;
     * a list of 4 gives imagecount 4 and nothing is appended.
     */
    public void setListImagemOcorrencia(List<ATSVOcorrenciaAcidenteTransitoImagem> listImagemOcorrencia) {
        this.listImagemOcorrencia = listImagemOcorrencia;
        this.imagecount = listImagemOcorrencia.size();
        if (getImagecount() < getLimiteImagens()) {
            this.listImagemOcorrencia.add(new ATSVOcorrenciaAcidenteTransitoImagem());
        }
    }

    public Uri getPicUri() {
        return picUri;
    }

    public void setPicUri(Uri picUri) {
        this.picUri = picUri;
    }

    public Long getIdRegister() {
        return idRegister;
    }

    public void setIdRegister(Long idRegister) {
        this.idRegister = idRegister;
    }

    public int getTipoImagem() {
        return tipoImagem;
    }

    public void setTipoImagem(int tipoImagem) {
        this.tipoImagem = tipoImagem;
        this.setLimiteImagens(Util.getLimiteImagens(tipoImagem));
    }

    public int getLimiteImagens() {
        return limiteImagens;
    }

    public ATSVImagensAcidentesAdapter getImagensAcidentesAdapter() {
        return imagensAcidentesAdapter;
    }

    public void setImagensAcidentesAdapter(ATSVImagensAcidentesAdapter imagensAcidentesAdapter) {
        this.imagensAcidentesAdapter = imagensAcidentesAdapter;
    }

    public ATSVOcorrenciaAcidenteTransitoImagem getPosicaoAtual() {
        return posicaoAtual;
    }

    public void setPosicaoAtual(ATSVOcorrenciaAcidenteTransitoImagem posicaoAtual) {
        this.posicaoAtual = posicaoAtual;
    }

    public int getImagecount() {
        return imagecount;
    }

    /**
     * Sets the field first, then persists the count for the current tipoImagem. For the main
     * vehicle, updateColumn rewrites VEICULOPRINCIPAL. For involved vehicles the whole list is
     * rewritten under VEICULOSENVOLVIDOS after only the entry whose id equals idRegister is
     * changed. If the count is above zero, the vehicle's plate is also passed to
     * updateColumnValueByValue.
     */
    public void setImagecount(int imagecount) {
        this.imagecount = imagecount;
        try {
            switch (tipoImagem) {
                case TIPO_IMAGEM_VEICULO_PRINCIPAL:
                    ATSVVeiculoOcorrencia veiculoPrincipalOcorrencia = ATSVOcorrenciaFacade.getInstance().recuperaVeiculoPrincipal();
                    veiculoPrincipalOcorrencia.setNumeroImagensUpload(imagecount);

                    ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOPRINCIPAL", veiculoPrincipalOcorrencia);

                    // A count of zero skips the plate update and changes only the stored vehicle
                    // count.
                    if (imagecount > 0) {
                        ATSVOcorrenciaImagemFacade.getInstance().updateColumnValueByValue("TIPO_IMAGEM", TIPO_IMAGEM_VEICULO_PRINCIPAL, "PLACA_VEICULO_RELACIONADO", veiculoPrincipalOcorrencia.getDadosAutomovel().getPlaca());
                    }
                    break;
                case TIPO_IMAGEM_VEICULO_ENVOLVIDO:
                    List<ATSVVeiculoOcorrencia> atsvVeiculoOcorrenciaList = ATSVOcorrenciaFacade.getInstance().recuperaVeiculosEnvolvidos();

                    if (!atsvVeiculoOcorrenciaList.isEmpty()) {
                        for (int i = 0; i < atsvVeiculoOcorrenciaList.size(); i++) {
                            // Stops at the first matching id. The break below leaves only the for
                            // loop; the later break leaves the switch.
                            if (atsvVeiculoOcorrenciaList.get(i).getId().equals(idRegister)) {
                                atsvVeiculoOcorrenciaList.get(i).setNumeroImagensUpload(imagecount);
                                ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOSENVOLVIDOS", atsvVeiculoOcorrenciaList);

                                if (imagecount > 0) {
                                    ATSVOcorrenciaImagemFacade.getInstance().updateColumnValueByValue("ID_REGISTER", atsvVeiculoOcorrenciaList.get(i).getId(), "PLACA_VEICULO_RELACIONADO", atsvVeiculoOcorrenciaList.get(i).getDadosAutomovel().getPlaca());
                                }

                                break;
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as a null vehicle, is caught here. getStackTrace() prints
            // nothing, and the field keeps its new value even when persistence fails.
            e.getStackTrace();
        }
    }

    public int getmShortAnimationDuration() {
        return mShortAnimationDuration;
    }

    public void setmShortAnimationDuration(int mShortAnimationDuration) {
        this.mShortAnimationDuration = mShortAnimationDuration;
    }

    public void setOptions(BitmapFactory.Options options) {
        this.options = options;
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
}
