/*
 * Drives the screen where the signed-in citizen registers this phone and then authorizes it by
 * scanning a QR code. Once the view exists it checks camera permission, reads a device identifier
 * and lists any stored record matching it. The reply shows brand, model and status and decides
 * whether the footer button is offered. Tapping that button posts the device, and a duplicate
 * reply leads to a replace dialog. A saved or pending device opens the scanner, whose scanned text
 * is posted as the authorization hash. All three calls share one request-code field, which routes
 * every reply and error to its branch.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import br.gov.branotor.component.BarcodeReaderFragment;
import br.gov.branotor.comum.model.DispositivoVO;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.TipoDispositivoVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.enuns.SituacaoDispositivoEnum;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SMAutorizarDispositivoFragment extends BaseFragment implements BarcodeReaderFragment.BarcodeReaderListener {

    /**
     * Each call stores its request code in CURRENT_REQUEST_CODE before it starts, so the shared
     * reply and error callbacks can tell which call answered; REQUEST_CHECK_PERMISSAO is instead
     * matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_SALVAR = 768;
    private final int REQUEST_CODE_BUSCA_DISPOSITIVO = 769;
    private final int REQUEST_CODE_GRAVAR_AUTORIZACAO = 771;
    private final int REQUEST_CHECK_PERMISSAO = 770;

    private TelephonyManager telephonyManager;
    /**
     * Filled by loadImei; it is the search key of the listing and is sent with every save.
     */
    private String imei;

    private View rootView;
    private Context mContexto;
    private Activity rootActivity;

    private FindElements findElements;
    /**
     * One field serves all calls, so a reply is routed by whichever call was started last.
     */
    private int CURRENT_REQUEST_CODE;
    /**
     * Holds the first listing hit or the object built on save; once it has an id the footer button
     * is hidden and the authorization call reuses that id.
     */
    private DispositivoVO dispositivo;

    /**
     * Kept so onScanned can pause the scanner and the authorization error paths can resume it.
     */
    private BarcodeReaderFragment mBarcodeReaderFragment;
    private boolean autoFocus = true;
    private boolean useFlash = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootActivity = getActivity();
        mContexto = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sm_fragment_autorizar_dispositivo,
                container, false);

        setClickFavorito((ImageButton) rootView.findViewById(R.id.btnFavorito));

        ((TextView) rootView.findViewById(R.id.txtSubtituloFormulario)).setText(getMenu().getDescricao());
        setUpConfigurationButtonActionFooter(getString(R.string.btnAvancar));

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookups are lazy and read rootView, which onCreateView has already set by this
        // point.
        if (findElements == null) {
            findElements = new FindElements();
        }
        // Each new view repeats the permission check and the device listing.
        loadImei();
    }

    @Override
    public void actionButtonFooter() {
        // The button is visible only while no saved device exists, so this posts a first save
        // without the replace flag.
        webServiceCall_gravarDispositivo(false);
    }

    private void habilitarDesabilitarButtonActionFooter() {
        // For example, when the listing finds nothing, dispositivo is null and the button shows;
        // once a save returns an id, the button disappears.
        if(this.dispositivo == null || this.dispositivo.getId() == null) {
            setVisibilityButtonActionFooter(View.VISIBLE);
        } else {
            setVisibilityButtonActionFooter(View.GONE);
        }
    }

    @Override
    protected void showErrorServer(Exception e) {
        showProgress(false);
        // A failed search shows the error and closes the host activity, returning early so the
        // error is not shown twice; a failed authorization resumes the scanner for a retry and
        // then falls through to the common display.
        switch (CURRENT_REQUEST_CODE) {
            case REQUEST_CODE_BUSCA_DISPOSITIVO:
                super.showErrorServer(e);
                ((SMNavigationMenuActivity) mContexto).finish();
                return;

            case REQUEST_CODE_GRAVAR_AUTORIZACAO:
                if(mBarcodeReaderFragment != null) {
                    mBarcodeReaderFragment.resumeScanning();
                }
                break;

        }
        super.showErrorServer(e);
    }

    @Override
    protected void showError(Retorno<Object> pRetorno) {
        showProgress(false);
        switch (CURRENT_REQUEST_CODE) {
            case REQUEST_CODE_GRAVAR_AUTORIZACAO:
                if (mBarcodeReaderFragment != null) {
                    mBarcodeReaderFragment.resumeScanning();
                }
                super.showError(pRetorno);
                break;

            case REQUEST_CODE_SALVAR:
                // When the server marks the save as a duplicate, the user is asked whether to
                // replace the device, and the server message becomes the dialog text.
                if (pRetorno.getCodigoMensagem().equals(CodigoRetorno.ITEM_DUPLICADO.getCodigo())) {
                    mostraDialogoSubstituirDispositivoCadastrado(pRetorno.getMensagem());

                } else {
                    super.showError(pRetorno);
                }
                break;

            case REQUEST_CODE_BUSCA_DISPOSITIVO:
                super.showError(pRetorno);
                ((SMNavigationMenuActivity) mContexto).finish();
                break;

            default:
                super.showError(pRetorno);
                break;
        }
    }

    @Override
    protected void executeReturn(Retorno<Object> pRetorno) {
        switch (CURRENT_REQUEST_CODE) {
            case REQUEST_CODE_SALVAR:
                // Only the id is taken from the reply; the local object keeps the fields it sent,
                // and the status is set to pending directly instead of being read from the reply.
                if(pRetorno.getObjeto() != null) {
                    DispositivoVO dispositivo = (DispositivoVO) pRetorno.getObjeto();
                    this.dispositivo.setId(dispositivo.getId());

                    findElements.getCampoSituacao().setContentText(SituacaoDispositivoEnum.PENDENTE.getDescricao());

                    findElements.getLltDispositivoPendente().setVisibility(View.VISIBLE);
                    // A fresh save goes straight on to the QR step.
                    chamaQRCode();
                }
                habilitarDesabilitarButtonActionFooter();
                break;

            case REQUEST_CODE_BUSCA_DISPOSITIVO:
                findElements.getLinearContainer().setVisibility(View.VISIBLE);

                // Only the first element is used. A null or empty list shows the build brand,
                // model and not-authorized status and leaves dispositivo unchanged, which is null
                // on first load.
                if (pRetorno.getObjeto() != null && !((ArrayList<DispositivoVO>) pRetorno.getObjeto()).isEmpty()) {
                    this.dispositivo = ((ArrayList<DispositivoVO>) pRetorno.getObjeto()).get(0);
                    findElements.getCampoDispositivo().setContentText(dispositivo.getNome() + " " + dispositivo.getModelo());

                    // Util.getEnum finds the enum constant whose getCodigo matches the stored
                    // situacao.
                    SituacaoDispositivoEnum sde = Util.getEnum(SituacaoDispositivoEnum.class, "getCodigo", dispositivo.getSituacao());
                    findElements.getCampoSituacao().setContentText(sde.getDescricao());

                    // Only a pending device opens the scanner; any other status is just displayed.
                    if (sde.getCodigo().equals(SituacaoDispositivoEnum.PENDENTE.getCodigo())) {
                        findElements.getLltDispositivoPendente().setVisibility(View.VISIBLE);
                        chamaQRCode();
                    }
                } else {
                    findElements.getCampoDispositivo().setContentText(getNome() + " " + getModelo());
                    findElements.getCampoSituacao().setContentText(SituacaoDispositivoEnum.NAO_AUTORIZADO.getDescricao());
                }
                habilitarDesabilitarButtonActionFooter();
                break;

            case REQUEST_CODE_GRAVAR_AUTORIZACAO:
                if (pRetorno.getObjeto() != null) {
                    DispositivoVO dispositivo = (DispositivoVO) pRetorno.getObjeto();

                    findElements.getCampoSituacao().setContentText(SituacaoDispositivoEnum.AUTORIZADO.getDescricao());
                    findElements.getLltDispositivoPendente().setVisibility(View.GONE);

                    // Salva chave de acesso do MGApp
                    application.setKeyMGAPP(getUsuarioLogado().getId().toString(),
                            Util.getHashAutorizacao(this.dispositivo.getId(), this.dispositivo.getImei(), getUsuarioLogado().getCPF()));

                    Toast.makeText(mContexto, getString(R.string.msg_dispositivo_autorizado_sucesso), Toast.LENGTH_LONG).show();
                }
                habilitarDesabilitarButtonActionFooter();
                break;
        }
    }

    //region WebService
    private void webServiceCall_gravarDispositivo(boolean substituir) {

        // Reusing the listed or earlier-saved object keeps its id, so the replace path posts that
        // same object again with substituir set.
        if(dispositivo == null) {
            dispositivo = new DispositivoVO();
        }

        dispositivo.setNome(getNome());
        dispositivo.setModelo(getModelo());
        dispositivo.setMac(getMacAddress());
        dispositivo.setImei(imei);
        dispositivo.setCidadao(getIdUsuarioLogado());
        dispositivo.setTipoDispositivo(new TipoDispositivoVO(1l));

        // The flag is only ever set, never cleared, so later saves on the same object still carry
        // it.
        if(substituir) {
            dispositivo.setSubstituir(substituir);
        }

        Type returnType = new TypeToken<Retorno<DispositivoVO>>() {
        }.getType();

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.DispositivoVO");
        entrada.setObjeto(dispositivo);

        ServicoGravarEgov ws = new ServicoGravarEgov();

        CURRENT_REQUEST_CODE = REQUEST_CODE_SALVAR;
        requestResults(ws.getUrl(), "POST", returnType, entrada, true);
    }

    /**
     * Sends only the hash, the device id and the citizen; dispositivo must already hold an id,
     * which is true once either success path has opened the scanner.
     */
    private void webServiceCall_gravarDispositivo(String hashAutorizacao) {

        DispositivoVO dispositivoWS =  new DispositivoVO();
        dispositivoWS.setHash(hashAutorizacao);
        dispositivoWS.setId(dispositivo.getId());
        dispositivoWS.setCidadao(getIdUsuarioLogado());

        Type returnType = new TypeToken<Retorno<DispositivoVO>>() {
        }.getType();


        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.DispositivoVO");
        entrada.setObjeto(dispositivoWS);

        ServicoGravarEgov ws = new ServicoGravarEgov();

        CURRENT_REQUEST_CODE = REQUEST_CODE_GRAVAR_AUTORIZACAO;
        requestResults(ws.getUrl(), "POST", returnType, entrada, true);
    }

    private void webServiceCall_listarDispositivo() {
        Type returnType = new TypeToken<Retorno<List<DispositivoVO>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO cmd = new ListarObjetoBaseadoNoExemploCMDVO();

        // The projection names the fields to return, and the example object below filters by
        // identifier and citizen.
        List<String> projecao = new ArrayList<>();
        projecao.add("nome");
        projecao.add("modelo");
        projecao.add("imei");
        projecao.add("mac");
        projecao.add("dataValidade");
        projecao.add("situacao");

        cmd.setProjecoes(projecao);
        cmd.setPrimeiroRegistro(0);
        cmd.setQuantidadeRegistros(0);

        Entrada entrada = new Entrada();
        DispositivoVO d = new DispositivoVO();
        d.setImei(imei);
        d.setCidadao(getIdUsuarioLogado());
        entrada.setClasse("br.gov.branotor.egov.entidades.DispositivoVO");
        cmd.setExemplo(d);
        entrada.setObjeto(cmd);

        ServicoListarBaseadoExemplo ws = new ServicoListarBaseadoExemplo();

        CURRENT_REQUEST_CODE = REQUEST_CODE_BUSCA_DISPOSITIVO;
        requestResults(ws.getUrl(), "POST", returnType, entrada, true);
    }
    //endregion

    //region Cadastro
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECK_PERMISSAO:
                // With camera permission now held, loadImei runs again and continues to the
                // listing; otherwise a toast asks for manual permission and the host activity
                // closes.
                if (Util.possuiPermissao(rootActivity, Manifest.permission.CAMERA)) {
                    loadImei();
                } else {
                    Toast.makeText(rootActivity, R.string.permissaoManual, Toast.LENGTH_LONG).show();
                    ((SMNavigationMenuActivity) mContexto).finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Retorna a marca do aparelho
     *
     * @return Marca do aparelho
     */
    private static String getNome() {
        return Build.BRAND;
    }

    private String getModelo() {
        return Build.MODEL;
    }

    private void loadImei() {
        // Nothing loads while validadaPermissao returns false; onRequestPermissionsResult retries
        // when the request with REQUEST_CHECK_PERMISSAO answers.
        if (Util.validadaPermissao(rootActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_CHECK_PERMISSAO)) {
            imei = Util.getDispositivo(mContexto, true);

            webServiceCall_listarDispositivo();
        }
    }

    /**
     * Finds the interface named wlan0 and writes its hardware address as colon-separated hex, each
     * byte unpadded and lowercase, so bytes 0x02 and 0x0A give "2:a"; no wlan0, a null address or
     * any exception yields "".
     */
    private String getMacAddress() {

        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(Integer.toHexString(b & 0xFF) + ":");
                }

                // Drops the colon that follows the last byte.
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
        }

        return "";
    }

    private void chamaQRCode() {
        mBarcodeReaderFragment = attachBarcodeReaderFragment();
    }

    private BarcodeReaderFragment attachBarcodeReaderFragment() {
        // Replaces the content of fm_container in the host activity; commitAllowingStateLoss lets
        // the commit run even after the activity state is saved, for example when a reply arrives
        // in the background.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        BarcodeReaderFragment fragment = BarcodeReaderFragment.newInstance(autoFocus, useFlash);

        fragment.setListener(this);
        ft.replace(R.id.fm_container, fragment);

        ft.commitAllowingStateLoss();
        return fragment;
    }

    //endregion

    @Override
    public void onScanned(Barcode barcode) {
        // Pausing first keeps further frames from starting more authorization calls while this one
        // runs; only the authorization error paths resume scanning, so a success leaves it paused.
        if (mBarcodeReaderFragment != null) {
            mBarcodeReaderFragment.pauseScanning();
        }

        if (barcode != null) {
            gravarEventoAnalytics("_1_GRAVA_AUT", true);
            // The raw QR text is sent unchanged as the authorization hash.
            webServiceCall_gravarDispositivo(barcode.rawValue);
        }
    }

    @Override
    public void onScannedMultiple(List<Barcode> barcodes) {

    }

    @Override
    public void onBitmapScanned(SparseArray<Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String errorMessage) {

    }

    @Override
    public void onCameraPermissionDenied() {

    }

    /**
     * Looks up each view from rootView on first use and caches it, so the getters only work after
     * onCreateView.
     */
    private class FindElements {

        private LinearLayout linearContainer;
        private LinearLayout lltDispositivoPendente;

        private SnippetLabel campoDispositivo;
        private SnippetLabel campoSituacao;

        private LinearLayout getLinearContainer() {
            if (linearContainer == null) {
                linearContainer = (LinearLayout) rootView.findViewById(R.id.container);
            }
            return linearContainer;
        }

        private SnippetLabel getCampoDispositivo() {
            if (campoDispositivo == null) {
                campoDispositivo = (SnippetLabel) rootView.findViewById(R.id.campo_dispositivo);
            }
            return campoDispositivo;
        }

        private SnippetLabel getCampoSituacao() {
            if (campoSituacao == null) {
                campoSituacao = (SnippetLabel) rootView.findViewById(R.id.campo_situacao);
            }
            return campoSituacao;
        }

        private LinearLayout getLltDispositivoPendente() {
            if (lltDispositivoPendente == null) {
                lltDispositivoPendente = (LinearLayout) rootView.findViewById(R.id.secao_dispositivo_pendente);
            }
            return lltDispositivoPendente;
        }

    }

    /**
     * Mostra um dialog perguntando ao usuário se o dispositivo já cadastrado deve ser substituído
     */
    private void mostraDialogoSubstituirDispositivoCadastrado(String msg) {

        final AlertDialog mAlertDialog;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContexto);
        builder.setMessage(msg);
        // Null listeners only make the buttons appear; the negative button simply dismisses, and
        // the positive action is attached in onShow.
        builder.setPositiveButton(mContexto.getString(R.string.sim), null);
        builder.setNegativeButton(R.string.nao, null);
        mAlertDialog = builder.create();

        // Back and outside taps cannot close the dialog, so the user must answer.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button okButton = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                // The button exists only once the dialog is shown; this handler replaces the
                // default auto-dismiss, so the dialog is closed explicitly after the replace save
                // starts.
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        gravarEventoAnalytics("_1_SUB_DISPOS", true);
                        webServiceCall_gravarDispositivo(true);
                        mAlertDialog.dismiss();
                    }
                });
            }
        });
        mAlertDialog.show();
    }
}
