/*
 * Runs the Android screen for filing a complaint about a transport line, under the subject code of
 * `AssuntoOcorrenciaEnum.TRANSPORTE_RMBH`. `onCreate` sets the layout. `onPostCreate` wires the
 * listeners and then `preencheTela` fills the form from the locally stored occurrence and
 * demand-type list. The line comes from a search activity, the municipality from an autocomplete
 * fed by a query-by-example web service, and a plate or fleet number is checked against that same
 * service. Sending runs `enviar`, then `salvar`, then an optional vehicle lookup, then
 * `enviarOcorrencia`. The shared fields `CURRENT_REQUEST_CODE` and `isEnviarOcorrencia` tell
 * `executeReturn` which response arrived and whether a successful vehicle lookup should go on to
 * send.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.setop.AnexoOcorrencia;
import br.gov.branotor.comum.model.setop.MunicipioVO;
import br.gov.branotor.comum.model.setop.TipoDemandas;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.util.FileUtil;
import br.gov.branotor.comum.util.ImageUtil;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.facade.AnexoOcorrenciaFacade;
import br.gov.branotor.setop.facade.OcorrenciaSetopFacade;
import br.gov.branotor.setop.facade.OcorrenciaTipoDemandaFacade;
import br.gov.branotor.setop.model.dto.FichaVeiculoVO;
import br.gov.branotor.setop.model.dto.LinhasVO;
import br.gov.branotor.setop.model.enuns.AssuntoOcorrenciaEnum;
import br.gov.branotor.setop.ui.adapter.TipoDemandaOcorrenciaAdapter;
import br.gov.branotor.setop.util.ConstantesSetop;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Supplies the base activity's hooks (`recuperaOcorrencia`, `criaDadosIniciais`, `enviar`,
 * `clearData`, `validaCampos`, the GPS address callback) for this one subject, whose code also
 * serves as the local record id.
 */
public class CadastroOcorrenciaRMBHActivity extends BaseCadastroOcorrenciaActivity {

    /**
     * Holds the request code of the last web request started, which `executeReturn` uses to decide
     * how to read the response. Only one value is kept, so starting a new request changes how any
     * response still pending will be handled.
     */
    private int CURRENT_REQUEST_CODE;

    private TipoDemandaOcorrenciaAdapter mAdapter;

    /**
     * Stays null until `onPostCreate` creates it, so no view accessor may be used before that
     * point.
     */
    private FindElements findElements;
    /**
     * Set to true when a GPS-derived address fills the location field. `salvar` then takes the
     * coordinates from `mLastLocation`. Nothing in this class sets it back to false.
     */
    private boolean enderecoInformadoGPS = false;
    /**
     * Stays true while a send is in progress. It makes a successful vehicle lookup in
     * `executeReturn` continue into `enviarOcorrencia`. It is cleared on errors, on a vehicle not
     * found, and on exceptions, so that a later lookup fired by a focus change does not send
     * anything.
     */
    private boolean isEnviarOcorrencia = false;
    /**
     * Set by the GPS button so that the next text change in the municipality field, normally the
     * name written by the GPS lookup, does not start a partial search. `TextWatcherOnline` resets
     * it after that single change.
     */
    private boolean clickGps = false;

    /**
     * Filled by the line search result or rebuilt from the stored occurrence. `salvar`
     * dereferences it, and `validaCampos` rejects the form while it is null.
     */
    private LinhasVO linhaSelecionada;
    /**
     * Set from a dropdown click, an exact GPS lookup or the stored record. Every new municipality
     * search clears it, so typed text that was never picked from the list fails validation.
     */
    private MunicipioVO municipioSelecionado;
    private Long idAssuntoTransporteRMBH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.setop_activity_cadastro_ocorrencia_rmbh);
        gravarEventoAnalytics(savedInstanceState, "_3");
        // This code is used both as the subject id sent to the line search and as the local key
        // for the occurrence and its attachments.
        idAssuntoTransporteRMBH = AssuntoOcorrenciaEnum.TRANSPORTE_RMBH.getCodigo();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Creates the holder only once, so the cached views survive a repeated `onPostCreate`.
        if(findElements == null){
            findElements = new FindElements();
        }
        setaEventos();
        // Runs after the listeners are attached, so setting the restored municipality name fires
        // the text watcher. `buscaEntidade` only sends a partial search when the field has focus,
        // so the restored `municipioSelecionado` is otherwise left alone.
        preencheTela();
    }

    private void setaEventos(){
        findElements.getEdtDataOcorrencia().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataOcorrencia()));
        findElements.getEdtHoraOcorrencia().addTextChangedListener(Mask.insert("##:##", findElements.getEdtHoraOcorrencia()));
        // Touching the line number field opens the line search instead of letting the user type.
        // The line list depends on the occurrence date and time, so these must be filled first.
        // The event is consumed by returning true, except when the date or time is missing; only
        // then does it return false and let normal touch handling run.
        findElements.getEdtNumeroLinha().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    String dataHora = buscaDataHoraOcorrencia();
                    if (dataHora == null) {
                        Toast.makeText(mContext, getResources().getString(R.string.setop_msg_informar_data_hora_ocorrencia), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Intent intent = new Intent(mContext, ResultadoConsultaLinhaListaActivity.class);
                    intent.putExtra("IDASSUNTO", idAssuntoTransporteRMBH);
                    intent.putExtra("DATAOCORRENCIA", dataHora);
                    // Tells the search screen which field started it. The line name field below
                    // sends false.
                    intent.putExtra("ISNUMEROLINHA", true);
                    startActivityForResult(intent, ConstantesSetop.REQUEST_CODE_BUSCA_LINHA);
                }
                return true;
            }
        });

        findElements.getEdtNomeLinha().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    String dataHora = buscaDataHoraOcorrencia();
                    if (dataHora == null) {
                        Toast.makeText(mContext, getResources().getString(R.string.setop_msg_informar_data_hora_ocorrencia), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Intent intent = new Intent(mContext, ResultadoConsultaLinhaListaActivity.class);
                    intent.putExtra("IDASSUNTO", idAssuntoTransporteRMBH);
                    intent.putExtra("DATAOCORRENCIA", dataHora);
                    intent.putExtra("ISNUMEROLINHA", false);
                    startActivityForResult(intent, ConstantesSetop.REQUEST_CODE_BUSCA_LINHA);
                }
                return true;
            }
        });

        // Typing in the municipality field starts searches through the watcher. Picking a
        // suggestion stores the `MunicipioVO` taken from the dropdown's adapter.
        findElements.getEdtMuncipioOcorrencia().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtMuncipioOcorrencia().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long idLong) {
                municipioSelecionado = (MunicipioVO) ((ListView) parent).getAdapter().getItem(position);
            }
        });
        findElements.getBtnGPS().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set even when Play Services are unavailable. In that case the next
                // change in the municipality field, whatever its source, is the one whose search
                // is skipped.
                clickGps = true;
                gravarEventoAnalytics("_3_ENDGPS");
                if (Util.checkPlayServices(mContext)) {
                    requestLocalizacao();
                }
            }
        });

        // Both vehicle fields share one listener, which looks at the pair together when either
        // loses focus.
        findElements.getEdtNumeroVeiculo().setOnFocusChangeListener(mOnFocusChangeListener);
        findElements.getEdtPlaca().setOnFocusChangeListener(mOnFocusChangeListener);
    }

    /**
     * Builds a query-by-example for municipalities of UF "MG". With `exato` set, the description
     * must match exactly and the response is tagged `BUSCA_CIDADE_GPS`. Otherwise a search runs
     * only if the municipality field has focus: the text is wrapped as "%texto%" for a contains
     * match and tagged `BUSCA_CIDADE`. When neither branch applies, no example is set and no
     * request is sent.
     */
    private void buscaEntidade(String busca, boolean exato) {

        Entrada entrada = new Entrada();
        Type type = null;
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);

        if (exato) {
            // Drops any earlier choice, so the municipality must come from this lookup's result.
            municipioSelecionado = null;
            type = new TypeToken<Retorno<List<MunicipioVO>>>() {
            }.getType();
            MunicipioVO municipioVO = new MunicipioVO();
            municipioVO.setDescricao(busca);
            municipioVO.setUfId("MG");
            entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.MunicipioVO");
            cmdvo.setExemplo(municipioVO);
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE_GPS;
        } else if (findElements.getEdtMuncipioOcorrencia().isFocused()) {
            // Typing invalidates the previous pick until a new suggestion is tapped.
            municipioSelecionado = null;
            type = new TypeToken<Retorno<List<MunicipioVO>>>() {
            }.getType();
            MunicipioVO municipioVO = new MunicipioVO();
            municipioVO.setDescricao("%" + busca + "%");
            municipioVO.setUfId("MG");
            entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.MunicipioVO");
            cmdvo.setExemplo(municipioVO);
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE;
        }

        // Stays null when no branch above ran, which skips the request entirely. Projections limit
        // the returned columns to id, descricao and ufId.
        if (cmdvo.getExemplo() != null) {
            if (cmdvo.getExemplo() instanceof MunicipioVO) {
                List<String> projecoes = new ArrayList<>();
                projecoes.add("id");
                projecoes.add("descricao");
                projecoes.add("ufId");
                cmdvo.setProjecoes(projecoes);
            }

            entrada.setObjeto(cmdvo);
            requestResults(
                    new ServicoListarBaseadoExemplo().getUrl(),
                    "POST",
                    type,
                    entrada,
                    false
            );
        }

    }


    /**
     * Loads the stored occurrence for this subject, passing the subject code for both arguments.
     * Attachments are then fetched by the loaded occurrence's `getIdAssunto()`. Any exception is
     * only logged, which leaves `ocorrencia` and `listImagens` as they were.
     */
    @Override
    void recuperaOcorrencia() {
        try {
            ocorrencia = OcorrenciaSetopFacade.getInstance().recuperaOcorrencia(idAssuntoTransporteRMBH, idAssuntoTransporteRMBH);
            listImagens = AnexoOcorrenciaFacade.getInstance()
                    .findColumnsbyValue("OCORRENCIA_ID", ocorrencia.getIdAssunto(),
                            "NOME_ARQUIVO", "ANEXO_CAMINHO");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the demand types already stored with the occurrence when there are any. Otherwise it
     * builds the fixed list and persists it, so later loads find it. Exceptions are only logged.
     */
    @Override
    void criaDadosIniciais() {
        try {
            if (ocorrencia.getTipoDemandas() != null && !ocorrencia.getTipoDemandas().isEmpty()){
                listTipoDemandas = new ArrayList<TipoDemandas>(ocorrencia.getTipoDemandas());
            } else {
                listTipoDemandas = getListTipoDemandaRMBH();
                //salvando tipos no banco de dados local
                OcorrenciaTipoDemandaFacade.getInstance().createOrUpdateListOfObjects(listTipoDemandas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes each response by `CURRENT_REQUEST_CODE`, and every branch reads `retorno.getObjeto()`
     * as an `ArrayList`. An empty city result leaves the dropdown and the selection unchanged.
     */
    @Override
    public void executeReturn(Retorno retorno) {

        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE && !((ArrayList) retorno.getObjeto()).isEmpty()) {
            findElements.getEdtMuncipioOcorrencia().setAdapter(new HRArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, (List<MunicipioVO>) retorno.getObjeto()));
        }

        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE_GPS && !((ArrayList) retorno.getObjeto()).isEmpty()) {
            // A GPS lookup keeps the first match, copying only its id and description. The
            // `setText` below fires the watcher, where the `clickGps` flag set by the button
            // suppresses a second, partial search.
            municipioSelecionado = new MunicipioVO();
            MunicipioVO municipioResult = (MunicipioVO) ((ArrayList) retorno.getObjeto()).get(0);
            municipioSelecionado.setId(municipioResult.getId());
            municipioSelecionado.setDescricao(municipioResult.getDescricao());
            findElements.getEdtMuncipioOcorrencia().setText(municipioResult.getDescricao());
        }

        // A found vehicle has its plate and fleet number written back into the form, replacing
        // what was typed. If a send is pending, it continues straight to `enviarOcorrencia`.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_VEICULO) {

            if (!((ArrayList) retorno.getObjeto()).isEmpty()) {

                FichaVeiculoVO vo = (FichaVeiculoVO) ((ArrayList) retorno.getObjeto()).get(0);
                findElements.getEdtPlaca().setText(vo.getPlaca());
                findElements.getEdtNumeroVeiculo().setText(vo.getNroExterno());

                if(isEnviarOcorrencia) {
                    enviarOcorrencia();
                }

            } else {
                // When no vehicle is found, any pending send is cancelled and the progress
                // indicator the send had shown is hidden.
                Toast.makeText(mContext, getResources().getString(R.string.setop_msg_veiculo_nao_encontrado), Toast.LENGTH_LONG).show();
                isEnviarOcorrencia = false;
                showProgress(false);
            }

        }

        // Only the response to the send itself is passed to the base class.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_ENVIO_OCORRENCIA) {
            super.executeReturn(retorno);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results other than `RESULT_OK` are dropped here and not forwarded to the base class.
        if (resultCode == RESULT_OK) {
            if (requestCode == ConstantesSetop.REQUEST_CODE_BUSCA_LINHA) {
                // The line search returns a serialized `LinhasVO` under "LINHA". Its number, name
                // and operator fill the three read-only fields, and focus then moves to the fleet
                // number, which starts the vehicle flow.
                linhaSelecionada = (LinhasVO) data.getSerializableExtra("LINHA");
                findElements.getEdtNumeroLinha().setText(linhaSelecionada.getNumeroLinhaRMBH());
                findElements.getEdtNomeLinha().setText(linhaSelecionada.getNomeLinhaHistAtend());
                findElements.getEdtNomeEmpresa().setText(linhaSelecionada.getNomeDelegataria());
                findElements.getEdtNumeroVeiculo().requestFocus();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }


    }

    /**
     * Returns null unless both the date field and the time field hold non-blank text. Otherwise it
     * joins them with one space, reads the result as "dd/MM/yyyy HH:mm" and rewrites it in the
     * "yyyy-MM-dd'T'HH:mm:ss.SSSZ" pattern used by the stored record and by the line search.
     */
    private String buscaDataHoraOcorrencia() {

        if(!Strings.isNullOrEmpty(findElements.getEdtDataOcorrencia().getText().toString().trim()) && !Strings.isNullOrEmpty(findElements.getEdtHoraOcorrencia().getText().toString().trim())){

            String dateFinal = Util.formatStringDateToString(findElements.getEdtDataOcorrencia().getText().toString().trim() + " " + findElements.getEdtHoraOcorrencia().getText().toString().trim(),
                    "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

            return dateFinal;
        }

        return null;
    }

    private void preencheTela() {

        // recycler view
        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_tipo_demanda);
        // Shows the demand types as a three-column grid. The adapter holds the selection that
        // `salvar` and `validaCampos` read back.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new TipoDemandaOcorrenciaAdapter(mContext, listTipoDemandas);
        recyclerView.setAdapter(mAdapter);

        // With no stored date and time, both fields default to the current moment. Otherwise the
        // stored string is parsed with the same pattern `buscaDataHoraOcorrencia` writes.
        if(Strings.isNullOrEmpty(ocorrencia.getDataHoraOcorrencia())){
            Date agora = new Date();
            findElements.getEdtDataOcorrencia().setText(Util.formatDateToString(agora, "dd/MM/yyyy"));
            findElements.getEdtHoraOcorrencia().setText(Util.formatDateToString(agora, "HH:mm"));
        } else{
            Date dataOcorrencia = Util.parseStringToDate(ocorrencia.getDataHoraOcorrencia(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            findElements.getEdtDataOcorrencia().setText(Util.formatDateToString(dataOcorrencia, "dd/MM/yyyy"));
            findElements.getEdtHoraOcorrencia().setText(Util.formatDateToString(dataOcorrencia, "HH:mm"));
        }

        // Rebuilds `linhaSelecionada` from the stored line fields, so a reopened draft can be
        // saved and validated without a new line search.
        if(ocorrencia.getNumeroLinhaRmbh() != null){
            linhaSelecionada = new LinhasVO();
            linhaSelecionada.setIdHistoricoAtendimento(ocorrencia.getIdHistoricoAtendimentoRmbh());
            linhaSelecionada.setNumeroLinhaRMBH(ocorrencia.getNumeroLinhaRmbh());
            linhaSelecionada.setNomeLinhaHistAtend(ocorrencia.getNomeLinhaHistAtendRmbh());
            linhaSelecionada.setIdDelegataria(ocorrencia.getIdDelegatariaRmbh());
            linhaSelecionada.setNomeDelegataria(ocorrencia.getNomeDelegatariaRmbh());
            linhaSelecionada.setNomeEmpresaLider(ocorrencia.getNomeEmpresaLiderRmbh());
            findElements.getEdtNumeroLinha().setText(ocorrencia.getNumeroLinhaRmbh());
            findElements.getEdtNomeEmpresa().setText(ocorrencia.getNomeDelegatariaRmbh());
            findElements.getEdtNomeLinha().setText(ocorrencia.getNomeLinhaHistAtendRmbh());
        }

        // Rebuilds the municipality selection from the stored id and name, for the same reason.
        if(ocorrencia.getIdMunicipioOcor() != null){
            municipioSelecionado = new MunicipioVO();
            municipioSelecionado.setId(ocorrencia.getIdMunicipioOcor());
            municipioSelecionado.setDescricao(ocorrencia.getNomeMunicipio());
            findElements.getEdtMuncipioOcorrencia().setText(ocorrencia.getNomeMunicipio());
        }

        if(!Strings.isNullOrEmpty(ocorrencia.getNroExternoVeiculoRmbh())){
            findElements.getEdtNumeroVeiculo().setText(ocorrencia.getNroExternoVeiculoRmbh());
        }

        if(!Strings.isNullOrEmpty(ocorrencia.getPlacaVeiculoRmbh())){
            findElements.getEdtPlaca().setText(ocorrencia.getPlacaVeiculoRmbh());
        }

        if(!Strings.isNullOrEmpty(ocorrencia.getLocal())){
            findElements.getEdtLocalOcorrencia().setText(ocorrencia.getLocal());
        }

        if(!Strings.isNullOrEmpty(ocorrencia.getInformacoesComplementaresAux())){
            findElements.getEdtInfComplementares().setText(ocorrencia.getInformacoesComplementaresAux());
        }

    }

    /**
     * Marks the send as in progress and persists the form first. With both vehicle fields blank it
     * sends at once. Otherwise it looks the vehicle up, and `executeReturn` continues the send
     * only if a match comes back. An exception here only clears the flag.
     */
    @Override
    void enviar() {
        isEnviarOcorrencia = true;
        try {
            salvar();
            if(Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim()) && Strings.isNullOrEmpty(findElements.getEdtNumeroVeiculo().getText().toString().trim())) {
                enviarOcorrencia();
            } else {
                webServiceCall_buscarVeiculo();
            }
        } catch (Exception e) {
            isEnviarOcorrencia = false;
            e.printStackTrace();
        }
    }

    /**
     * Clearing the flag on error keeps a later vehicle lookup from resuming a failed send.
     */
    @Override
    protected void showError(String message) {
        super.showError(message);
        isEnviarOcorrencia = false;
    }

    @Override
    protected void showErrorServerView(String[] validacoes) {
        super.showErrorServerView(validacoes);
        isEnviarOcorrencia = false;
    }

    /**
     * Prepares the in-memory occurrence and sends it. Clearing the id detaches the payload from
     * the local record key. When coordinates exist they are appended to the complementary text,
     * for example "texto" becomes "texto (Latitude: 1.5 e Longitude: 2.5)". A retry does not add
     * the suffix twice, because `salvar` first resets that text from the field.
     */
    private void enviarOcorrencia() {
        gravarEventoAnalytics("_3_1");
            try {

                ocorrencia.setId(null);
                if(ocorrencia.getLatitude() != null && ocorrencia.getLongitude() != null) {
                    ocorrencia.setInformacoesComplementaresAux(String.format("%s (Latitude: %s e Longitude: %s)", ocorrencia.getInformacoesComplementaresAux(),
                            ocorrencia.getLatitude(), ocorrencia.getLongitude()));
                }
                // Removes each demand type's reference back to its occurrence before sending.
                for (TipoDemandas tipoDemanda : ocorrencia.getTipoDemandas()) {
                    tipoDemanda.setOcorrencia(null);
                }

                // Reloads the attachments by the subject code, which is the id `salvar` stored
                // them under.
                listImagens = AnexoOcorrenciaFacade.getInstance()
                        .findColumnsbyValue("OCORRENCIA_ID", idAssuntoTransporteRMBH,
                                "NOME_ARQUIVO", "ANEXO_CAMINHO");

                List<AnexoOcorrencia> listaArquivosImagens = new ArrayList<>();
                for (AnexoOcorrencia anexoOcorrencia : listImagens) {
                    File imageFile = new File(anexoOcorrencia.getAnexoCaminho());
                    Uri resultUri = Uri.fromFile(imageFile);
                    // Each image is decoded from its file path within the configured maximum and
                    // minimum dimensions. When decoding yields null, the attachment is still sent,
                    // with null content.
                    Bitmap bitmap = ImageUtil.decodeUri(mContext, resultUri, ConstantesSetop.LARGURA_MAXIMO_IMAGEM, ConstantesSetop.ALTURA_MAXIMO_IMAGEM, ConstantesSetop.LARGURA_MINIMA_IMAGEM, ConstantesSetop.ALTURA_MINIMA_IMAGEM);
                    anexoOcorrencia.setConteudo(bitmap != null ? ImageUtil.bitmapToString(bitmap) : null);
                    listaArquivosImagens.add(anexoOcorrencia);
                }

                ocorrencia.setAnexos(listaArquivosImagens);

                CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_ENVIO_OCORRENCIA;
                // Enviando a ocorrência
                webServiceCall_EnviarOcorrencia();
            } catch (Exception e1) {
                // A failure while preparing cancels the send and hides the progress indicator.
                isEnviarOcorrencia = false;
                showProgress(false);
                e1.printStackTrace();
            }
    }

    /**
     * Deletes the stored attachments and occurrence keyed by the subject code, then the attachment
     * files listed in `listImagens`. This list was loaded earlier, so files added since then are
     * not covered. Exceptions are only logged.
     */
    @Override
    void clearData() {
        try {
            AnexoOcorrenciaFacade.getInstance().deleteByValue("OCORRENCIA_ID", idAssuntoTransporteRMBH);
            OcorrenciaSetopFacade.getInstance().deleteByValue("ID", idAssuntoTransporteRMBH);
            for (AnexoOcorrencia anexo : listImagens) {
                FileUtil.deleteDir(new File(anexo.getAnexoCaminho()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void setEnderecoGoogleLocalOcorrencia(Double latitude, Double longitude, String enderecoCompleto, String municipio) {
        findElements.getEdtLocalOcorrencia().setText(enderecoCompleto);
        enderecoInformadoGPS = true;
        buscaEntidade(municipio, true);
    }

    /**
     * Copies the form into `ocorrencia` and persists it under the subject code. It expects
     * `linhaSelecionada` and `municipioSelecionado` to be non-null, as `validaCampos` requires.
     * When either is null, the exception is caught and logged and nothing is persisted, though
     * `enviar` still continues.
     */
    private void salvar() {
        try {
            setSolicitante();

            ocorrencia.setId(idAssuntoTransporteRMBH);
            ocorrencia.setTipoDemandas(mAdapter.obterItensSelecionados());
            ocorrencia.setDataHoraOcorrencia(buscaDataHoraOcorrencia());

            ocorrencia.setIdHistoricoAtendimentoRmbh(linhaSelecionada.getIdHistoricoAtendimento());
            ocorrencia.setNumeroLinhaRmbh(linhaSelecionada.getNumeroLinhaRMBH());
            ocorrencia.setNomeLinhaHistAtendRmbh(linhaSelecionada.getNomeLinhaHistAtend());
            ocorrencia.setIdDelegatariaRmbh(linhaSelecionada.getIdDelegataria());
            ocorrencia.setNomeDelegatariaRmbh(linhaSelecionada.getNomeDelegataria());
            ocorrencia.setNomeEmpresaLiderRmbh(linhaSelecionada.getNomeEmpresaLider());

            // The emptiness test uses trimmed text, but the untrimmed field text is what gets
            // stored. An empty field is stored as null.
            if(!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim().toUpperCase()))  {
                ocorrencia.setPlacaVeiculoRmbh(findElements.getEdtPlaca().getText().toString());
            } else {
                ocorrencia.setPlacaVeiculoRmbh(null);
            }

            if(!Strings.isNullOrEmpty(findElements.getEdtNumeroVeiculo().getText().toString().trim().toUpperCase()))  {
                ocorrencia.setNroExternoVeiculoRmbh(findElements.getEdtNumeroVeiculo().getText().toString());
            } else {
                ocorrencia.setNroExternoVeiculoRmbh(null);
            }
            ocorrencia.setIdMunicipioOcor(municipioSelecionado.getId());
            ocorrencia.setNomeMunicipio(municipioSelecionado.getDescricao());

            ocorrencia.setInformacoesComplementaresAux(findElements.getEdtInfComplementares().getText().toString().trim());

            // A GPS address takes the last known location. For a manual address, the stored
            // coordinates are cleared only when the stored location differs from the field text,
            // so an edited address never carries the old position. This must run before `setLocal`
            // below, because it compares against the old value.
            if (enderecoInformadoGPS) {
                ocorrencia.setLatitude(mLastLocation.getLatitude());
                ocorrencia.setLongitude(mLastLocation.getLongitude());
            } else {
                if (!Strings.isNullOrEmpty(ocorrencia.getLocal()) && !ocorrencia.getLocal().equals(findElements.getEdtLocalOcorrencia().getText().toString().trim())) {
                    ocorrencia.setLatitude(null);
                    ocorrencia.setLongitude(null);
                }
            }
            ocorrencia.setLocal(findElements.getEdtLocalOcorrencia().getText().toString().trim());

            OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrencia);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries vehicle records by example, using the occurrence date reduced to "yyyy-MM-dd"
     * together with the raw plate and fleet number. During a send it uses the overload with a
     * trailing true. The response is tagged `BUSCA_VEICULO`.
     */
    private void webServiceCall_buscarVeiculo() {
        Type type = new TypeToken<Retorno<List<FichaVeiculoVO>>>() {
        }.getType();

        Entrada entrada = new Entrada();
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);

        FichaVeiculoVO fichaVeiculoVO = new FichaVeiculoVO();
        fichaVeiculoVO.setDataOcorrencia(Util.formatStringDateToString(buscaDataHoraOcorrencia(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"));
        fichaVeiculoVO.setPlaca(findElements.getEdtPlaca().getText().toString());
        fichaVeiculoVO.setNroExterno(findElements.getEdtNumeroVeiculo().getText().toString());
        cmdvo.setExemplo(fichaVeiculoVO);

        entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.FichaCadVeiculoRmbhDerVO");
        entrada.setObjeto(cmdvo);

        CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_VEICULO;

        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();

        if(isEnviarOcorrencia){
            requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", type, entrada, "Validando a placa ou número do veículo", true);
        } else{
            requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", type, entrada, "Validando a placa ou número do veículo");
        }

    }

    /**
     * Acts only when a vehicle field loses focus. If the plate alone is filled, it is
     * format-checked before any lookup. If the fleet number alone is filled, it is looked up
     * directly. When both or neither are filled, nothing happens.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim()) && Strings.isNullOrEmpty(findElements.getEdtNumeroVeiculo().getText().toString().trim())) {
                    if (!Validator.isPlaca(findElements.getEdtPlaca().getText().toString())) {
                        findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
                    } else {
                        webServiceCall_buscarVeiculo();
                    }
                } else if(Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim()) && !Strings.isNullOrEmpty(findElements.getEdtNumeroVeiculo().getText().toString().trim()) ){
                    webServiceCall_buscarVeiculo();
                }
            }
        }
    };

    /**
     * Builds the nine selectable demand types for this subject, each with a fixed numeric id, an
     * icon and a label, all starting unselected.
     */
    private ArrayList<TipoDemandas> getListTipoDemandaRMBH(){
        ArrayList<TipoDemandas> auxLista = new ArrayList<>();

        auxLista.add(getTipoDemanda(idAssuntoTransporteRMBH, 14l, R.drawable.ic_descumprimento_itinerario, "Descumprimento de Itinerário", false));
        auxLista.add(getTipoDemanda(idAssuntoTransporteRMBH, 15l, R.drawable.ic_descumprimento_quadro_horario, "Descumprimento de Quadro de Horário", false));
        auxLista.add(getTipoDemanda(idAssuntoTransporteRMBH, 182l, R.drawable.ic_descumprimento_ponto_embarque_desembarque, "Descumprimento Ponto de Embarque/Desembarque", false));
        auxLista.add(getTipoDemanda(idAssuntoTransporteRMBH, 227l, R.drawable.ic_conservacao_conforto_higiene, "Estado de Conservação do Veículo", false));
        auxLista.add(getTipoDemanda(idAssuntoTransporteRMBH, 176l, R.drawable.ic_excesso_velocidade_imprudencia, "Excesso de Velocidade/Imprudência", false));
        auxLista.add(getTipoDemanda(idAssuntoTransporteRMBH, 188l, R.drawable.ic_recusa_passageiro, "Recusa de Passageiros", false));
        auxLista.add(getTipoDemanda(idAssuntoTransporteRMBH, 191l, R.drawable.ic_relacionamento_usuario_operador, "Relacionamento Usuário/Operador", false));
        auxLista.add(getTipoDemanda(idAssuntoTransporteRMBH, 145l, R.drawable.ic_superlotacao_veiculo, "Superlotação do Veículo", false));
        auxLista.add(getTipoDemanda(idAssuntoTransporteRMBH, 250l, R.drawable.ic_outros, "Outros", false));

        return auxLista;
    }

    /**
     * Checks every field without stopping at the first failure, so all errors appear at once. The
     * date must be present, valid as "dd/MM/yyyy" and not in the future. The time must be present
     * and valid, and the combined date and time must not be in the future.
     */
    @Override
    boolean validaCampos() {
        boolean camposValidos = true;

        if (mAdapter.obterItensSelecionados().isEmpty()) {
            Toast.makeText(mContext, getResources().getString(R.string.setop_msg_selecionar_item_tipo_demanda), Toast.LENGTH_SHORT).show();
            camposValidos = false;
        }

        String dataOcorrencia = findElements.getEdtDataOcorrencia().getText().toString();
        if (!findElements.getEdtDataOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            camposValidos = false;
        } else {
            if (!Validator.isValidDate("dd/MM/yyyy", dataOcorrencia)) {
                findElements.getEdtDataOcorrencia().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
                camposValidos = false;
            } else {
                Date dataRecuperada = Util.parseStringToDateShort(dataOcorrencia);
                if (!Validator.isDateBeforeCurrent(dataRecuperada)) {
                    findElements.getEdtDataOcorrencia().setError(getResources().getString(R.string.erro_data_hora_maior_que_data_hora_atual));
                    camposValidos = false;
                }
            }
        }

        if (!findElements.getEdtHoraOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            camposValidos = false;
        } else {
            String hora = findElements.getEdtHoraOcorrencia().getText().toString();
            if (!Validator.isHour(hora)) {
                findElements.getEdtHoraOcorrencia().setError(getResources().getString(R.string.hora_invalida));
                camposValidos = false;
            } else {
                // The date and time are joined with two spaces before parsing, in the form that
                // `parseStringToDateTime` receives here.
                String dataStr = dataOcorrencia + "  " + hora;
                Date dataRecuperada = Util.parseStringToDateTime(dataStr);
                if (!Validator.isDateBeforeCurrent(dataRecuperada)) {
                    findElements.getEdtHoraOcorrencia().setError(getResources().getString(br.gov.branotor.comum.R.string.erro_data_hora_maior_que_data_hora_atual));
                    camposValidos = false;
                }
            }
        }

        // Text typed without picking a line from the search is cleared and flagged, since the line
        // must come from `linhaSelecionada`.
        if (linhaSelecionada == null || !findElements.getEdtNumeroLinha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            findElements.getEdtNumeroLinha().setText(null);
            findElements.getEdtNumeroLinha().setError(getResources().getString(R.string.campo_obrigatorio));
            camposValidos = false;
        }

        // The same rule applies to the municipality: text that was not chosen from the suggestions
        // is cleared and marked required.
        if (municipioSelecionado == null || !findElements.getEdtMuncipioOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            findElements.getEdtMuncipioOcorrencia().setText(null);
            findElements.getEdtMuncipioOcorrencia().setError(getResources().getString(R.string.campo_obrigatorio));
            camposValidos = false;
        }

        // The plate is optional, but when present it must pass `Validator.isPlaca` once
        // uppercased.
        if(!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim()) && !Validator.isPlaca(findElements.getEdtPlaca().getText().toString().toUpperCase())){
            findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
            camposValidos = false;
        }

        if (!findElements.getEdtLocalOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            camposValidos = false;
        }

        return camposValidos;
    }

    /**
     * Starts a partial municipality search on each change once the text has at least two
     * characters, with accents stripped. For example, typing "B" does nothing and "Be" searches
     * "%Be%".
     */
    private class TextWatcherOnline implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() >= 2) {
                if (!clickGps) {
                    buscaEntidade(Util.removeAcentos(s.toString()), false);
                }
            }
            // Whether or not a search ran, the GPS flag is consumed by this single change.
            if (clickGps) {
                clickGps = !clickGps;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }


    /**
     * Looks up each view on first access and caches it, so every later call returns the same
     * instance. The three autocomplete-style fields have their floating label set once, at that
     * first lookup.
     */
    public class FindElements {

        private MaterialAutoCompleteTextView edtMuncipioOcorrencia;
        private MaterialEditText edtLocalOcorrencia;
        private MaterialEditText edtDataOcorrencia;
        private MaterialEditText edtHoraOcorrencia;
        private Button btnGPS;
        private MaterialAutoCompleteTextView edtNumeroLinha;
        private MaterialEditText edtNomeLinha;
        private MaterialEditText edtNomeEmpresa;
        private MaterialEditText edtNumeroVeiculo;
        private MaterialEditText edtPlaca;
        private MaterialEditText edtInfComplementares;

        public MaterialEditText getEdtDataOcorrencia() {
            if(edtDataOcorrencia == null) {
                edtDataOcorrencia = (MaterialEditText) findViewById(R.id.edtDataOcorrencia);
            }
            return edtDataOcorrencia;
        }

        public MaterialEditText getEdtHoraOcorrencia() {
            if(edtHoraOcorrencia == null) {
                edtHoraOcorrencia = (MaterialEditText) findViewById(R.id.edtHoraOcorrencia);
            }
            return edtHoraOcorrencia;
        }

        public MaterialAutoCompleteTextView getEdtNumeroLinha() {
            if(edtNumeroLinha == null) {
                edtNumeroLinha = (MaterialAutoCompleteTextView) findViewById(R.id.edtNumeroLinha);
                edtNumeroLinha.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtNumeroLinha;
        }

        public MaterialEditText getEdtNomeLinha() {
            if(edtNomeLinha == null) {
                edtNomeLinha = (MaterialEditText) findViewById(R.id.edtNomeLinha);
                edtNomeLinha.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtNomeLinha;
        }

        public MaterialEditText getEdtNomeEmpresa() {
            if(edtNomeEmpresa == null) {
                edtNomeEmpresa = (MaterialEditText) findViewById(R.id.edtNomeEmpresa);
            }
            return edtNomeEmpresa;
        }

        public MaterialEditText getEdtNumeroVeiculo() {
            if(edtNumeroVeiculo == null) {
                edtNumeroVeiculo = (MaterialEditText) findViewById(R.id.edtNumeroVeiculo);
            }
            return edtNumeroVeiculo;
        }

        public MaterialEditText getEdtPlaca() {
            if(edtPlaca == null) {
                edtPlaca = (MaterialEditText) findViewById(R.id.edtPlaca);
            }
            return edtPlaca;
        }

        public MaterialAutoCompleteTextView getEdtMuncipioOcorrencia() {
            if(edtMuncipioOcorrencia == null) {
                edtMuncipioOcorrencia = (MaterialAutoCompleteTextView) findViewById(R.id.edtMuncipioOcorrencia);
                edtMuncipioOcorrencia.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtMuncipioOcorrencia;
        }

        public MaterialEditText getEdtLocalOcorrencia() {
            if(edtLocalOcorrencia == null) {
                edtLocalOcorrencia = (MaterialEditText) findViewById(R.id.edtLocalOcorrencia);
            }
            return edtLocalOcorrencia;
        }

        public MaterialEditText getEdtInfComplementares() {
            if(edtInfComplementares == null) {
                edtInfComplementares = (MaterialEditText) findViewById(R.id.edtInfComplementares);
            }
            return edtInfComplementares;
        }

        public Button getBtnGPS() {
            if(btnGPS == null) {
                btnGPS = (Button) findViewById(R.id.buttonGPS);
            }
            return btnGPS;
        }
    }

}
