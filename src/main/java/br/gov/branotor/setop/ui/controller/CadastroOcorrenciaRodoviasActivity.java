/*
 * Activity screen for registering a road occurrence. It keeps one local draft whose primary key is
 * the RODOVIAS subject code. onPostCreate wires the buttons and fills a grid of demand types plus
 * a complementary-info field, so ocorrencia and listTipoDemandas must already be set by then. The
 * GPS button gets a position, stores it and posts it to a web service. The response fills in road,
 * stretch, municipality and timestamp, which are persisted and may trigger an automatic send.
 * CURRENT_REQUEST_CODE, set before each request, routes responses and errors back to the GPS
 * handling here or to the base class.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.setop.AnexoOcorrencia;
import br.gov.branotor.comum.model.setop.TipoDemandas;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.util.FileUtil;
import br.gov.branotor.comum.util.ImageUtil;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.setop.facade.AnexoOcorrenciaFacade;
import br.gov.branotor.setop.facade.OcorrenciaSetopFacade;
import br.gov.branotor.setop.facade.OcorrenciaTipoDemandaFacade;
import br.gov.branotor.setop.model.dto.LocalizarTrechoVO;
import br.gov.branotor.setop.model.enuns.AssuntoOcorrenciaEnum;
import br.gov.branotor.setop.ui.adapter.TipoDemandaOcorrenciaAdapter;
import br.gov.branotor.setop.util.ConstantesSetop;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Supplies the road-specific hooks for the base class: loading, initial demand types, sending,
 * clearing and GPS address handling.
 */
public class CadastroOcorrenciaRodoviasActivity extends BaseCadastroOcorrenciaActivity {

    /**
     * RODOVIAS subject code. It serves as the subject, as the local primary key of the draft, and
     * as the OCORRENCIA_ID of its attachment rows.
     */
    private Long idAssuntoRodovias;
    /**
     * Created in preencheTela. enviar and validaCampos read the selected items from it, so they
     * depend on onPostCreate having run.
     */
    private TipoDemandaOcorrenciaAdapter mAdapter;
    /**
     * Lazy holder for the views. It is created only once, so the views it has already looked up
     * are reused.
     */
    private FindElements findElements;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, br.gov.branotor.detran.R.layout.setop_activity_cadastro_ocorrencia_rodovias);

        // Records the screen's analytics event with suffix "_2". The send button and GPS button
        // log "_2_2" and "_2_ENDGPS".
        gravarEventoAnalytics(savedInstanceState, "_2");

        idAssuntoRodovias = AssuntoOcorrenciaEnum.RODOVIAS.getCodigo();
    }

    @Override
    public void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (findElements == null) {
            findElements = new FindElements();
        }
        // Listeners are attached before the screen is filled. preencheTela reads listTipoDemandas
        // and ocorrencia as they stand at this point.
        setaEventos();
        preencheTela();
    }

    @Override
    public void executeReturn(final Retorno retorno) {
        // 111: resposta da busca de rodovia/trecho pela posição GPS
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_GPS) {
            try {
                LocalizarTrechoVO trechoVO = (LocalizarTrechoVO) retorno.getObjeto();
                // All three parts are required. A response missing any of them is handled as "road
                // not found".
                if ((trechoVO.getMunicipio() != null) && (trechoVO.getRodovia() != null) && (trechoVO.getTrecho() != null)) {
                    // Builds the current time at minute precision. For example, 14:07:42.500 is
                    // formatted as "HH:mm" 14:07 and parsed back, giving 14:07:00.000 plus the
                    // zone offset in the ISO-like pattern.
                    Date dHoje = new Date();
                    String dataConcatenada = Util.formatDateToString(dHoje, "dd/MM/yyyy") + " " + Util.formatDateToString(dHoje, "HH:mm");
                    dataConcatenada = Util.formatStringDateToString(dataConcatenada, "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
                    // validaCampos treats a missing timestamp as an incomplete occurrence, so
                    // setting it here marks the location as resolved.
                    ocorrencia.setDataHoraOcorrencia(dataConcatenada);
                    ocorrencia.setIdRodovia(trechoVO.getRodovia().getIdRodovia());
                    ocorrencia.setNomeRodovia(trechoVO.getRodovia().getDescricao());
                    ocorrencia.setNomeOrgaoResponsavelRodovia(trechoVO.getTrecho().getNmOrgaoSetor());
                    ocorrencia.setIdTrechoSgPreRodovia(trechoVO.getTrecho().getSgPre());
                    ocorrencia.setNomeTrechoRodovia(trechoVO.getTrecho().getNmTrecho());
                    ocorrencia.setIdMunicipioOcor(trechoVO.getMunicipio().getId());
                    ocorrencia.setNomeMunicipio(trechoVO.getMunicipio().getDescricao());
                    // Persisted so that later reloads by findByPK or recuperaOcorrencia see the
                    // road data.
                    OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrencia);
                    // The flag is cleared before validating. A failed validation then does not
                    // cause a send on a later lookup.
                    if (isEnviarAposBuscarRodovia) {
                        isEnviarAposBuscarRodovia = false;
                        if (this.validaCampos()) {
                            this.enviar();
                        }
                    }
                } else {
                    Toast.makeText(mContext, getString(br.gov.branotor.detran.R.string.localizacao_rodovia_nao_encontrada), Toast.LENGTH_LONG).show();
                    // Clearing the coordinates means the next GPS click goes straight to
                    // requestLocalizacao instead of the overwrite confirmation dialog.
                    ocorrencia.setLatitude(null);
                    ocorrencia.setLongitude(null);
                    OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrencia);
                    isEnviarAposBuscarRodovia = false;
                }
            } catch (Exception e) {
                // A response of an unexpected type or with no object is only logged. The user sees
                // no message.
                e.printStackTrace();
            }
        } else {
            super.executeReturn(retorno);
        }
    }

    @Override
    void recuperaOcorrencia() {
        try {
            // The subject code is passed for both arguments.
            ocorrencia = OcorrenciaSetopFacade.getInstance().recuperaOcorrencia(idAssuntoRodovias, idAssuntoRodovias);
            // Loads only the NOME_ARQUIVO and ANEXO_CAMINHO columns of attachments whose
            // OCORRENCIA_ID equals the loaded occurrence's subject.
            listImagens = AnexoOcorrenciaFacade.getInstance().findColumnsbyValue("OCORRENCIA_ID", ocorrencia.getIdAssunto(), "NOME_ARQUIVO", "ANEXO_CAMINHO");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enviar() {
        gravarEventoAnalytics("_2_2");
        try {
            // The id is set so that createOrUpdate writes the same local row that
            // recuperaOcorrencia and findByPK read.
            ocorrencia.setId(idAssuntoRodovias);
            ocorrencia.setTipoDemandas(mAdapter.obterItensSelecionados());
            setSolicitante();
            ocorrencia.setInformacoesComplementaresAux(findElements.getEdtInfComplementares().getText().toString().trim());
            OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrencia);
            // Once the draft is saved, the local id and each demand type's link to an occurrence
            // are cleared. This keeps them out of the payload that is sent.
            ocorrencia.setId(null);
            for (TipoDemandas tipoDemandas : ocorrencia.getTipoDemandas()) {
                tipoDemandas.setOcorrencia(null);
            }
            // Attachments are re-read from storage so that images added since the screen loaded
            // are included.
            listImagens = AnexoOcorrenciaFacade.getInstance().findColumnsbyValue("OCORRENCIA_ID", idAssuntoRodovias, "NOME_ARQUIVO", "ANEXO_CAMINHO");
            List<AnexoOcorrencia> anexoOcorrenciaList = new ArrayList<>();
            for (AnexoOcorrencia ao : listImagens) {
                // Each image is decoded within the maximum and minimum size bounds and encoded as
                // a string. If decoding returns null, the attachment is still sent, with null
                // content.
                Uri arquivo = Uri.fromFile(new File(ao.getAnexoCaminho()));
                Bitmap bitmap = ImageUtil.decodeUri(mContext, arquivo, ConstantesSetop.LARGURA_MAXIMO_IMAGEM, ConstantesSetop.ALTURA_MAXIMO_IMAGEM, ConstantesSetop.LARGURA_MINIMA_IMAGEM, ConstantesSetop.ALTURA_MINIMA_IMAGEM);
                ao.setConteudo(bitmap != null ? ImageUtil.bitmapToString(bitmap) : null);
                anexoOcorrenciaList.add(ao);
            }
            ocorrencia.setAnexos(anexoOcorrenciaList);
            webServiceCall_EnviarOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void clearData() {
        try {
            // Attachment rows go first, then the occurrence row, then the files. The files are
            // taken from listImagens as last loaded.
            AnexoOcorrenciaFacade.getInstance().deleteByValue("OCORRENCIA_ID", idAssuntoRodovias);
            OcorrenciaSetopFacade.getInstance().deleteByValue("ID", idAssuntoRodovias);
            for (AnexoOcorrencia ao : listImagens) {
                FileUtil.deleteDir(new File(ao.getAnexoCaminho()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void setEnderecoGoogleLocalOcorrencia(final Double myLatitude, final Double myLongitude, final String logradouro, final String complemento) {
        // Coordinates are stored before the lookup. If the lookup fails, showError persists them.
        ocorrencia.setLatitude(myLatitude);
        ocorrencia.setLongitude(myLongitude);
        // A null coordinate is sent as the text "null".
        webServiceCall_LocalizarDadosRodoviaGPS(String.valueOf(myLatitude), String.valueOf(myLongitude));
    }

    private void setaEventos() {
        findElements.getBtnGPS().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                gravarEventoAnalytics("_2_ENDGPS");
                // Nothing happens unless Play services are available.
                if (Util.checkPlayServices(mContext)) {
                    // If coordinates already exist, the user must confirm before they are
                    // replaced.
                    if ((ocorrencia.getLatitude() != null) && (ocorrencia.getLongitude() != null)) {
                        mostraDialogoConfirmaAlteracaoEnderecoGPS();
                    } else {
                        requestLocalizacao();
                    }
                }
            }
        });

        findElements.getBtnInfManualmente().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The current draft is passed as an extra. On return, it is reloaded from storage
                // rather than read from the result intent.
                Intent intent = new Intent(getApplicationContext(), InformarManualmenteOcorrenciaRodoviasActivity.class);
                intent.putExtra("OCORRENCIA", ocorrencia);
                startActivityForResult(intent, ConstantesSetop.REQUEST_CODE_INFORMAR_MANUAL);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results that are not OK are dropped here, including those for request codes the base
        // class handles.
        if (resultCode == RESULT_OK) {
            if (requestCode == ConstantesSetop.REQUEST_CODE_INFORMAR_MANUAL) {
                try {
                    // Replaces the in-memory draft with the stored row, which now holds the
                    // manually entered data.
                    ocorrencia = OcorrenciaSetopFacade.getInstance().findByPK(idAssuntoRodovias);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    void criaDadosIniciais() {
        try {
            // Saved demand types are reused with their selections. Otherwise the defaults are
            // built and persisted.
            if ((ocorrencia.getTipoDemandas() != null) && (!ocorrencia.getTipoDemandas().isEmpty())) {
                listTipoDemandas = new ArrayList<TipoDemandas>(ocorrencia.getTipoDemandas());
            } else {
                listTipoDemandas = getListTipoDemandaRodovias();
                OcorrenciaTipoDemandaFacade.getInstance().createOrUpdateListOfObjects(listTipoDemandas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void preencheTela() {
        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) findViewById(br.gov.branotor.detran.R.id.recycler_view_tipo_demanda);
        // Demand types are shown three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new TipoDemandaOcorrenciaAdapter(mContext, listTipoDemandas);
        recyclerView.setAdapter(mAdapter);
        // Restores the saved complementary text, or resets the field when none is saved.
        if (!Strings.isNullOrEmpty(ocorrencia.getInformacoesComplementaresAux())) {
            findElements.getEdtInfComplementares().setText(ocorrencia.getInformacoesComplementaresAux());
        } else {
            findElements.getEdtInfComplementares().setText("");
        }
    }

    /**
     * Clears the road, municipality and timestamp but keeps latitude and longitude. The next
     * location result overwrites those through setEnderecoGoogleLocalOcorrencia.
     */
    private void apagarEnderecoAnterior() {
        try {
            ocorrencia.setDataHoraOcorrencia(null);
            ocorrencia.setIdRodovia(null);
            ocorrencia.setNomeRodovia(null);
            ocorrencia.setNomeOrgaoResponsavelRodovia(null);
            ocorrencia.setIdTrechoSgPreRodovia(null);
            ocorrencia.setNomeTrechoRodovia(null);
            ocorrencia.setIdMunicipioOcor(null);
            ocorrencia.setNomeMunicipio(null);
            OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrencia);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the nine default demand types in a fixed display order. Each is unselected (last
     * argument false) and tied to the road subject.
     */
    private ArrayList<TipoDemandas> getListTipoDemandaRodovias() {

        ArrayList<TipoDemandas> listReturn = new ArrayList<TipoDemandas>();

        listReturn.add(getTipoDemanda(idAssuntoRodovias, 1104L, br.gov.branotor.detran.R.drawable.ic_tapa_buracos, "Buracos na pista", false));
        listReturn.add(getTipoDemanda(idAssuntoRodovias, 1081L, br.gov.branotor.detran.R.drawable.ic_capina, "Capina", false));
        listReturn.add(getTipoDemanda(idAssuntoRodovias, 34L, br.gov.branotor.detran.R.drawable.ic_faixa_dominio, "Faixa de domínio (invasão)", false));
        listReturn.add(getTipoDemanda(idAssuntoRodovias, 1084L, br.gov.branotor.detran.R.drawable.ic_limpeza_placas_drenagem_bueiro, "Limpeza placas sinalização/dispositivos de drenagem/bueiros", false));
        listReturn.add(getTipoDemanda(idAssuntoRodovias, 219L, br.gov.branotor.detran.R.drawable.ic_radar, "Redutor eletrônico de velocidade/radar", false));
        listReturn.add(getTipoDemanda(idAssuntoRodovias, 1102L, br.gov.branotor.detran.R.drawable.ic_rocada, "Roçada", false));
        listReturn.add(getTipoDemanda(idAssuntoRodovias, 1060L, br.gov.branotor.detran.R.drawable.ic_sinalizacao_horizontal, "Sinalização horizontal", false));
        listReturn.add(getTipoDemanda(idAssuntoRodovias, 1103L, br.gov.branotor.detran.R.drawable.ic_sinalizacao_vertical, "Sinalização vertical", false));
        listReturn.add(getTipoDemanda(idAssuntoRodovias, 1201L, br.gov.branotor.detran.R.drawable.ic_outros, "Outros", false));

        return listReturn;
    }

    private void webServiceCall_LocalizarDadosRodoviaGPS(String latitude, String longitude) {
        // The anonymous TypeToken subclass keeps the generic type Retorno<LocalizarTrechoVO>, so
        // the response can be deserialized into that type.
        Type returnType = new TypeToken<Retorno<LocalizarTrechoVO>>() {
        }.getType();
        Entrada entrada = new Entrada();
        // The input names the server-side class that the service should build from the object.
        entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.comandos.LocalizarTrechoVO");
        LocalizarTrechoVO localizar = new LocalizarTrechoVO();
        localizar.setLatitude(latitude);
        localizar.setLongitude(longitude);
        entrada.setObjeto(localizar);
        ServicoRecuperarObjeto exerc = new ServicoRecuperarObjeto();
        // Must be set before requestResults. executeReturn, showError and showErrorServerOverrider
        // check it to recognise this lookup.
        CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_GPS;
        // The system line separator splits the loading message over two lines.
        requestResults(exerc.getUrl(), "POST", returnType, entrada, "Buscando dados. " + System.getProperty("line.separator") + getString(br.gov.branotor.detran.R.string.msg_aguarde));
    }

    @Override
    protected void showError(final String errorMessage) {
        // After a failed lookup, the draft is saved with its coordinates. Both branches then show
        // the error through the base class.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_GPS) {
            try {
                OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrencia);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            super.showError(errorMessage);
        } else {
            super.showError(errorMessage);
        }
    }

    @Override
    protected void showErrorServerOverrider(Exception e, String[] message) {
        // Same handling as showError, for server exceptions.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_GPS) {
            try {
                OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrencia);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            super.showErrorServerOverrider(e, message);
        } else {
            super.showErrorServerOverrider(e, message);
        }
    }

    /**
     * Asks before replacing an existing GPS position. The dialog cannot be cancelled, so the user
     * must choose yes or no.
     */
    private void mostraDialogoConfirmaAlteracaoEnderecoGPS() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Existe um endereço GPS informado na ocorrência. Ao informar um novo endereço os dados anteriores serão perdidos. Deseja continuar?");

        builder.setPositiveButton(getString(br.gov.branotor.detran.R.string.sim), null);
        builder.setNegativeButton(br.gov.branotor.detran.R.string.nao, null);
        final AlertDialog mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);

        // The positive click handler is attached in onShow because getButton returns the button
        // only once the dialog is shown. This handler replaces the default one, which is why it
        // dismisses the dialog itself.
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The old road data is cleared and persisted before the new location is
                        // requested.
                        apagarEnderecoAnterior();
                        requestLocalizacao();
                        mAlertDialog.dismiss();
                    }
                });
            }
        });
        mAlertDialog.show();

    }

    @Override
    public boolean validaCampos() {
        // Both checks always run, so both toasts can appear. The method returns false if either
        // check fails.
        boolean isValido = true;

        if (mAdapter.obterItensSelecionados().isEmpty()) {
            isValido = false;
            Toast.makeText(mContext, "Selecione pelo menos um item do Tipo demanda", Toast.LENGTH_SHORT).show();
        }

        if (Strings.isNullOrEmpty(ocorrencia.getDataHoraOcorrencia())) {
            isValido = false;
            Toast.makeText(mContext, "Informe manualmente, as informações necessárias para a ocorrência", Toast.LENGTH_SHORT).show();
        }
        return isValido;
    }

    /**
     * Looks up each view on first use and caches it. lltLatLong, edtLatitude and edtLongitude are
     * never assigned here.
     */
    public class FindElements {
        private Button btnGPS, btnInfManualmente;
        private LinearLayout lltLatLong;
        private MaterialEditText edtLatitude, edtLongitude, edtInfComplementares;

        private Button getBtnGPS() {
            if (btnGPS == null) {
                btnGPS = (Button) findViewById(br.gov.branotor.detran.R.id.buttonGPS);
            }
            return btnGPS;
        }

        private Button getBtnInfManualmente() {
            if (btnInfManualmente == null) {
                btnInfManualmente = (Button) findViewById(br.gov.branotor.detran.R.id.buttonInfManualmente);
                // When the button is first fetched, the edit icon drawable is tinted black once.
                Util.alteraCorDrawable(mContext, br.gov.branotor.detran.R.drawable.ic_action_edit, br.gov.branotor.detran.R.color.colorBlack);
            }
            return btnInfManualmente;
        }

        private MaterialEditText getEdtInfComplementares() {
            if (edtInfComplementares == null) {
                edtInfComplementares = (MaterialEditText) findViewById(br.gov.branotor.detran.R.id.edtInfComplementares);
            }
            return edtInfComplementares;
        }
    }
}
