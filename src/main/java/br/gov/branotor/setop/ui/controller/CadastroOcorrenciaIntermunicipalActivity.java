/*
 * Drives the form for reporting an intercity transport occurrence: it restores a locally stored
 * draft into the fields, lets the user pick a bus line from a search screen, finds the town by
 * typing or from GPS, and checks an optional vehicle plate through a web listing search. Every
 * request to the listing service sets CURRENT_REQUEST_CODE first, and executeReturn reads that
 * field to decide which kind of response has arrived. Submitting saves the draft locally, looks up
 * the plate when one is typed, then packs the images and sends the occurrence. isEnviarOcorrencia
 * carries the submit flow across the asynchronous plate lookup.
 */
package br.gov.branotor.setop.ui.controller;

import android.app.Activity;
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
 * The form state lives in the inherited ocorrencia and listTipoDemandas, plus the selections
 * below; salvar copies them into ocorrencia before anything is sent.
 */
public class CadastroOcorrenciaIntermunicipalActivity extends BaseCadastroOcorrenciaActivity {
    private FindElements findElements;
    private LinhasVO linhaSelecionada;
    /**
     * Subject code for intercity transport. It is also used as the local id of the draft and as
     * the key of its attachment rows, so there is one stored draft per subject.
     */
    private Long idAssuntoTransporteInter;
    private MunicipioVO municipioSelecionado;
    private TipoDemandaOcorrenciaAdapter mAdapter;
    /**
     * Uppercased plate text, set only by validaCampos; salvar reads it, so validation must run
     * first for the stored plate to be current.
     */
    private String valPlaca;
    /**
     * Set once a GPS address has been applied and never cleared here. While it is true, salvar
     * takes the coordinates from mLastLocation.
     */
    private boolean enderecoInformadoGPS = false;
    /**
     * True from the start of enviar until an error or a missing vehicle resets it. It lets the
     * plate lookup response continue on to enviarOcorrencia instead of only validating.
     */
    private boolean isEnviarOcorrencia = false;
    /**
     * Records which request is pending, so executeReturn can tell town, GPS town, vehicle and
     * submit responses apart. A new request overwrites it.
     */
    private int CURRENT_REQUEST_CODE;
    /**
     * Set by the GPS button and consumed by the next change to the town text, so the text written
     * from a GPS result does not start a wildcard town search.
     */
    private boolean clickGps = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate only sets the layout and the subject code; the fields are wired up in
        // onPostCreate.
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.setop_activity_cadastro_ocorrencia_intermunicipal);

        gravarEventoAnalytics(savedInstanceState, "_4");
        // Must be set before the line search or any save runs, since both send or store this code.
        idAssuntoTransporteInter = AssuntoOcorrenciaEnum.TRANSPORTE_INTERMUNICIPAL.getCodigo();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // preencheTela reads ocorrencia and listTipoDemandas, so both must already be filled by
        // the time onPostCreate runs. The null check keeps an existing FindElements and its cached
        // views.
        if (findElements == null) {
            findElements = new FindElements();
        }
        setaEventos();
        preencheTela();
    }

    /**
     * Attaches input masks, the line search on touch, town autocomplete, the GPS button and the
     * plate check on focus change.
     */
    private void setaEventos() {
        findElements.getEdtDataOcorrencia().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataOcorrencia()));
        findElements.getEdtHoraOcorrencia().addTextChangedListener(Mask.insert("##:##", findElements.getEdtHoraOcorrencia()));
        // Touching the line number opens the line search screen instead of typing. The search
        // needs the occurrence date and time, because lines are looked up for that moment.
        findElements.getEdtNumeroLinha().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    String dataHoraOcorrencia = buscaDataHoraOcorrencia();
                    // Returning false when the date or time is missing lets the touch go through
                    // normally after the toast. Returning true otherwise consumes the touch, so
                    // the field does not take it as text input.
                    if (dataHoraOcorrencia == null) {
                        Toast.makeText(mContext, getResources().getString(R.string.setop_msg_informar_data_hora_ocorrencia), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Intent it = new Intent(mContext, ResultadoConsultaLinhaListaActivity.class);
                    it.putExtra("IDASSUNTO", idAssuntoTransporteInter);
                    it.putExtra("DATAOCORRENCIA", dataHoraOcorrencia);
                    // ISNUMEROLINHA is the only extra that differs from the name field's handler
                    // below. Both land in the same REQUEST_CODE_BUSCA_LINHA result.
                    it.putExtra("ISNUMEROLINHA", true);
                    startActivityForResult(it, ConstantesSetop.REQUEST_CODE_BUSCA_LINHA);
                }
                return true;
            }
        });
        findElements.getEdtNomeLinha().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    String dataHoraOcorrencia = buscaDataHoraOcorrencia();
                    if (dataHoraOcorrencia == null) {
                        Toast.makeText(mContext, getResources().getString(R.string.setop_msg_informar_data_hora_ocorrencia), Toast.LENGTH_LONG).show();
                        return false;
                    }
                    Intent it = new Intent(mContext, ResultadoConsultaLinhaListaActivity.class);
                    it.putExtra("IDASSUNTO", idAssuntoTransporteInter);
                    it.putExtra("DATAOCORRENCIA", dataHoraOcorrencia);
                    it.putExtra("ISNUMEROLINHA", false);
                    startActivityForResult(it, ConstantesSetop.REQUEST_CODE_BUSCA_LINHA);
                }
                return true;
            }
        });
        // Typing searches towns by part of the name; picking an entry from the dropdown is the
        // only way a typed town becomes municipioSelecionado.
        findElements.getEdtMuncipioOcorrencia().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtMuncipioOcorrencia().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                municipioSelecionado = (MunicipioVO) ((ListView) parent).getAdapter().getItem(position);
            }
        });
        // The flag is raised before the location request so the later text change from the GPS
        // result skips the search. The request is made only when Play Services are available.
        findElements.getBtnGPS().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGps = true;
                gravarEventoAnalytics("_4_ENDGPS");
                if (Util.checkPlayServices(mContext))
                    requestLocalizacao();
            }
        });

        // Fires on both gaining and losing focus. A non-empty plate that fails the format check
        // gets an error; a valid one triggers a vehicle lookup outside the submit flow.
        findElements.getEdtPlaca().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim())) {
                    if (!Validator.isPlaca(findElements.getEdtPlaca().getText().toString()))
                        findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
                    else
                        webServiceCall_buscarVeiculo();

                }
            }
        });
    }

    /**
     * Starts a remote town search for two or more characters. For example, typing "Be" calls
     * buscaEntidade("Be", false), which searches for "%Be%".
     */
    private class TextWatcherOnline implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A one-character text never searches. A change made while clickGps is set is skipped
            // once.
            if (s.length() >= 2 && !clickGps) {
                buscaEntidade(Util.removeAcentos(s.toString()), false);
            }
            // Alteração vinda do preenchimento via GPS não dispara a busca
            if (clickGps) {
                // Resets the flag after that single skipped change, so later typing searches
                // again.
                clickGps = !clickGps;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Builds a listing-by-example request for towns in UF "MG". With isEndereco it matches the
     * exact town name given by GPS; otherwise it matches any name containing the text, and only
     * while the town field has focus.
     */
    private void buscaEntidade(String pesquisa, boolean isEndereco) {
        Type type = null;
        Entrada requestObj = new Entrada();
        ListarObjetoBaseadoNoExemploCMDVO filtro = new ListarObjetoBaseadoNoExemploCMDVO();
        filtro.setPrimeiroRegistro(0);
        filtro.setQuantidadeRegistros(0);

        if (isEndereco) {
            // Each search drops the previous selection, so editing the town text after picking one
            // leaves it unselected until a new entry is chosen.
            municipioSelecionado = null;
            type = new TypeToken<Retorno<List<MunicipioVO>>>() {
            }.getType();
            MunicipioVO obj = new MunicipioVO();
            obj.setDescricao(pesquisa);
            obj.setUfId("MG");
            requestObj.setClasse("br.gov.branotor.egov.setop.entidades.satu.MunicipioVO");
            filtro.setExemplo(obj);
            // The GPS request code makes executeReturn pick the first match automatically instead
            // of filling the dropdown.
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE_GPS;
        } else if (findElements.getEdtMuncipioOcorrencia().isFocused()) {
            municipioSelecionado = null;
            type = new TypeToken<Retorno<List<MunicipioVO>>>() {
            }.getType();
            MunicipioVO obj = new MunicipioVO();
            obj.setDescricao("%" + pesquisa + "%");
            obj.setUfId("MG");
            requestObj.setClasse("br.gov.branotor.egov.setop.entidades.satu.MunicipioVO");
            filtro.setExemplo(obj);
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE;
        }

        // The request is sent only after one of the branches above has set an example. Typing that
        // changes the town field while it lacks focus sends nothing.
        if (filtro.getExemplo() != null) {
            if (filtro.getExemplo() instanceof MunicipioVO) {
                // Limits the returned town columns to id, name and UF, which are the values
                // executeReturn and the dropdown use.
                List<String> projecoes = new ArrayList<>();
                projecoes.add("id");
                projecoes.add("descricao");
                projecoes.add("ufId");
                filtro.setProjecoes(projecoes);
            }
            requestObj.setObjeto(filtro);
            requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, requestObj, Boolean.valueOf(false));
        }
    }

    /**
     * Loads the stored draft for this subject and the file name and path of its attachments.
     * Failures are only printed, which leaves ocorrencia or listImagens as they were.
     */
    @Override
    void recuperaOcorrencia() {
        try {
            ocorrencia = OcorrenciaSetopFacade.getInstance().recuperaOcorrencia(idAssuntoTransporteInter, idAssuntoTransporteInter);
            listImagens = AnexoOcorrenciaFacade.getInstance().findColumnsbyValue("OCORRENCIA_ID", ocorrencia.getIdAssunto(), "NOME_ARQUIVO", "ANEXO_CAMINHO");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reuses the demand types saved with the draft; when there are none, it builds the default
     * nine and persists them.
     */
    @Override
    void criaDadosIniciais() {
        try {
            if (ocorrencia.getTipoDemandas() != null && !ocorrencia.getTipoDemandas().isEmpty()) {
                listTipoDemandas = new ArrayList<>(ocorrencia.getTipoDemandas());
            } else {
                listTipoDemandas = getListTipoDemandaIntermunicipal();
                OcorrenciaTipoDemandaFacade.getInstance().createOrUpdateListOfObjects(listTipoDemandas);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Routes the response by CURRENT_REQUEST_CODE. The result object is cast to an ArrayList in
     * each branch except the submit one.
     */
    @Override
    public void executeReturn(Retorno retorno) {
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE && !((ArrayList) retorno.getObjeto()).isEmpty()) {
            findElements.getEdtMuncipioOcorrencia().setAdapter(new HRArrayAdapter<MunicipioVO>(this, android.R.layout.simple_dropdown_item_1line, (List<MunicipioVO>) retorno.getObjeto()));
        }
        // Only the id and name of the first GPS match are copied, and the field text is set to
        // that name. clickGps keeps this change from starting a new search.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE_GPS && !((ArrayList) retorno.getObjeto()).isEmpty()) {
            municipioSelecionado = new MunicipioVO();
            MunicipioVO mun = (MunicipioVO) ((ArrayList) retorno.getObjeto()).get(0);
            municipioSelecionado.setId(mun.getId());
            municipioSelecionado.setDescricao(mun.getDescricao());
            findElements.getEdtMuncipioOcorrencia().setText(mun.getDescricao());
        }
        // A found vehicle stores its id on the occurrence, and sending continues only in the
        // submit flow. When nothing is found the submit flow is cancelled and progress hidden, so
        // the user must fix the plate.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_VEICULO) {
            if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                FichaVeiculoVO vo = ((ArrayList<FichaVeiculoVO>) retorno.getObjeto()).get(0);
                ocorrencia.setIdVeiculoInter(vo.getId());
                if (isEnviarOcorrencia)
                    enviarOcorrencia();
            } else {
                isEnviarOcorrencia = false;
                Toast.makeText(mContext, getResources().getString(R.string.setop_msg_veiculo_nao_encontrado), Toast.LENGTH_LONG).show();
                showProgress(false);
            }
        }

        // Only the submit response is handed to the base class.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_ENVIO_OCORRENCIA) {
            super.executeReturn(retorno);
        }
    }

    @Override
    protected void showError(String errorMessage) {
        super.showError(errorMessage);
        // Any reported error ends the submit flow, so a later plate lookup will not send on its
        // own.
        isEnviarOcorrencia = false;
    }

    @Override
    protected void showErrorServerView(String[] erros) {
        super.showErrorServerView(erros);
        isEnviarOcorrencia = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK are ignored and not passed to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ConstantesSetop.REQUEST_CODE_BUSCA_LINHA:
                    // Keeps the full line object, because salvar copies its service id, number,
                    // name and operator into the occurrence.
                    linhaSelecionada = (LinhasVO) data.getSerializableExtra("LINHA");
                    findElements.getEdtNumeroLinha().setText(linhaSelecionada.getNumeroLinhaInter());
                    findElements.getEdtNomeLinha().setText(linhaSelecionada.getNomeServicoLinha());
                    // Moving focus to the plate runs its focus listener, so an already typed plate
                    // is checked right after a line is picked.
                    findElements.getEdtPlaca().requestFocus();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns null unless both fields have text. Otherwise it joins them as "dd/MM/yyyy HH:mm" and
     * converts them to the "yyyy-MM-dd'T'HH:mm:ss.SSSZ" form used for storage and for the line
     * search.
     */
    private String buscaDataHoraOcorrencia() {
        if (!Strings.isNullOrEmpty(findElements.getEdtDataOcorrencia().getText().toString().trim()) && !Strings.isNullOrEmpty(findElements.getEdtHoraOcorrencia().getText().toString().trim())) {
            return Util.formatStringDateToString(findElements.getEdtDataOcorrencia().getText().toString().trim() + " " + findElements.getEdtHoraOcorrencia().getText().toString().trim(), "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        } else {
            return null;
        }
    }

    /**
     * Shows the demand types in a three-column grid and copies the stored draft back into the
     * fields. A draft without a date gets the current date and time.
     */
    private void preencheTela() {
        final RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_tipo_demanda);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new TipoDemandaOcorrenciaAdapter(mContext, listTipoDemandas);
        recyclerView.setAdapter(mAdapter);

        if (Strings.isNullOrEmpty(ocorrencia.getDataHoraOcorrencia())) {
            Date date = new Date();
            findElements.getEdtDataOcorrencia().setText(Util.formatDateToString(date, "dd/MM/yyyy"));
            findElements.getEdtHoraOcorrencia().setText(Util.formatDateToString(date, "HH:mm"));
        } else {
            Date date = Util.parseStringToDate(ocorrencia.getDataHoraOcorrencia(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            findElements.getEdtDataOcorrencia().setText(Util.formatDateToString(date, "dd/MM/yyyy"));
            findElements.getEdtHoraOcorrencia().setText(Util.formatDateToString(date, "HH:mm"));
        }
        // Rebuilds linhaSelecionada from the draft so that a restored line passes validation
        // without searching again.
        if (ocorrencia.getNumeroLinhaInter() != null) {
            linhaSelecionada = new LinhasVO();
            linhaSelecionada.setServicoLinhaId(ocorrencia.getIdServicoLinhaInter());
            linhaSelecionada.setNumeroLinhaInter(ocorrencia.getNumeroLinhaInter());
            linhaSelecionada.setNomeServicoLinha(ocorrencia.getNomeServicoLinhaInter());
            linhaSelecionada.setIdDelegataria(ocorrencia.getIdDelegatarioInter());
            linhaSelecionada.setRazaoSocial(ocorrencia.getNomeDelegatarioInter());
            findElements.getEdtNumeroLinha().setText(ocorrencia.getNumeroLinhaInter());
            findElements.getEdtNomeLinha().setText(ocorrencia.getNomeServicoLinhaInter());
        }
        // Likewise rebuilds municipioSelecionado, which validaCampos requires to be non-null.
        if (ocorrencia.getIdMunicipioOcor() != null) {
            municipioSelecionado = new MunicipioVO();
            municipioSelecionado.setId(ocorrencia.getIdMunicipioOcor());
            municipioSelecionado.setDescricao(ocorrencia.getNomeMunicipio());
            findElements.getEdtMuncipioOcorrencia().setText(ocorrencia.getNomeMunicipio());
        }

        if (!Strings.isNullOrEmpty(ocorrencia.getPlacaVeiculoInter())) {
            findElements.getEdtPlaca().setText(ocorrencia.getPlacaVeiculoInter());
        }
        if (!Strings.isNullOrEmpty(ocorrencia.getLocal())) {
            findElements.getEdtLocalOcorrencia().setText(ocorrencia.getLocal());
        }
        if (!Strings.isNullOrEmpty(ocorrencia.getInformacoesComplementaresAux())) {
            findElements.getEdtInfComplementares().setText(ocorrencia.getInformacoesComplementaresAux());
        }
    }

    /**
     * Submit entry point. The flag is set before the plate lookup so that its response knows to go
     * on sending.
     */
    @Override
    void enviar() {
        isEnviarOcorrencia = true;
        try {
            salvar();
            // Plate present: send only after the vehicle is found. Plate empty: send right away.
            if (!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim()))
                webServiceCall_buscarVeiculo();
            else
                enviarOcorrencia();
        } catch (Exception ex) {
            isEnviarOcorrencia = false;
            ex.printStackTrace();
        }
    }

    /**
     * Prepares the occurrence for upload and posts it; failures hide progress and show the error
     * text.
     */
    private void enviarOcorrencia() {
        gravarEventoAnalytics("_4_1");
        try {
            // The local draft uses the subject code as its id; the id is cleared here before
            // upload.
            ocorrencia.setId(null);
            if (ocorrencia.getLatitude() != null && ocorrencia.getLongitude() != null) {
                // Appends the coordinates to the text. For example, "Dirty bus" with latitude 1.5
                // and longitude -2.5 becomes "Dirty bus (Latitude: 1.5 e Longitude: -2.5)".
                ocorrencia.setInformacoesComplementaresAux(String.format("%s (Latitude: %s e Longitude: %s)", ocorrencia.getInformacoesComplementaresAux(), ocorrencia.getLatitude(), ocorrencia.getLongitude()));
            }
            // Clears each demand type's link back to the occurrence before it is sent.
            for (TipoDemandas tipo : ocorrencia.getTipoDemandas()) {
                tipo.setOcorrencia(null);
            }
            listImagens = AnexoOcorrenciaFacade.getInstance().findColumnsbyValue("OCORRENCIA_ID", idAssuntoTransporteInter, "NOME_ARQUIVO", "ANEXO_CAMINHO");
            final List<AnexoOcorrencia> tempAnexos = new ArrayList<>();
            for (AnexoOcorrencia anexoOcorrencia : listImagens) {
                Uri imageUri = Uri.fromFile(new File(anexoOcorrencia.getAnexoCaminho()));
                // Each image is decoded from its stored path within the maximum and minimum sizes.
                // An image that fails to decode is still sent, with null content.
                Bitmap bitmap = ImageUtil.decodeUri(mContext, imageUri, ConstantesSetop.LARGURA_MAXIMO_IMAGEM, ConstantesSetop.ALTURA_MAXIMO_IMAGEM, ConstantesSetop.LARGURA_MINIMA_IMAGEM, ConstantesSetop.ALTURA_MINIMA_IMAGEM);
                anexoOcorrencia.setConteudo(bitmap != null ? ImageUtil.bitmapToString(bitmap) : null);
                tempAnexos.add(anexoOcorrencia);
            }
            ocorrencia.setAnexos(tempAnexos);
            // Set just before the call so that executeReturn hands this response to the base
            // class.
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_ENVIO_OCORRENCIA;
            webServiceCall_EnviarOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false);
            showError(e.toString());
        }
    }

    @Override
    void clearData() {
        try {
            AnexoOcorrenciaFacade.getInstance().deleteByValue("OCORRENCIA_ID", idAssuntoTransporteInter);
            OcorrenciaSetopFacade.getInstance().deleteByValue("ID", idAssuntoTransporteInter);
            for (AnexoOcorrencia anexoOcorrencia : listImagens)
                FileUtil.deleteDir(new File(anexoOcorrencia.getAnexoCaminho()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Called with a resolved GPS address: fills the place text, marks the coordinates for saving
     * and looks up the town by its exact name.
     */
    @Override
    void setEnderecoGoogleLocalOcorrencia(Double latitude, Double longitude, String endereco, String municipio) {
        findElements.getEdtLocalOcorrencia().setText(endereco);
        enderecoInformadoGPS = true;
        buscaEntidade(municipio, true);
    }

    /**
     * Copies the form into ocorrencia and stores it as the draft for this subject. It relies on
     * linhaSelecionada and municipioSelecionado being set; otherwise the exception is only printed
     * and nothing is stored, while enviar still goes on.
     */
    private void salvar() {
        try {
            setSolicitante();
            ocorrencia.setId(idAssuntoTransporteInter);
            ocorrencia.setTipoDemandas(mAdapter.obterItensSelecionados());
            ocorrencia.setDataHoraOcorrencia(buscaDataHoraOcorrencia());
            ocorrencia.setIdServicoLinhaInter(linhaSelecionada.getServicoLinhaId());
            ocorrencia.setNumeroLinhaInter(linhaSelecionada.getNumeroLinhaInter());
            ocorrencia.setNomeServicoLinhaInter(linhaSelecionada.getNomeServicoLinha());
            ocorrencia.setIdDelegatarioInter(linhaSelecionada.getIdDelegataria());
            ocorrencia.setNomeDelegatarioInter(linhaSelecionada.getRazaoSocial());
            // An empty plate clears any stored plate; a non-empty one uses valPlaca from
            // validation.
            if (!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim().toUpperCase()))
                ocorrencia.setPlacaVeiculoInter(valPlaca);
            else
                ocorrencia.setPlacaVeiculoInter(null);
            ocorrencia.setIdMunicipioOcor(municipioSelecionado.getId());
            ocorrencia.setNomeMunicipio(municipioSelecionado.getDescricao());
            ocorrencia.setInformacoesComplementaresAux(findElements.getEdtInfComplementares().getText().toString().trim());
            if (enderecoInformadoGPS) {
                ocorrencia.setLatitude(mLastLocation.getLatitude());
                ocorrencia.setLongitude(mLastLocation.getLongitude());
            } else if (!Strings.isNullOrEmpty(ocorrencia.getLocal()) && !ocorrencia.getLocal().equals(findElements.getEdtLocalOcorrencia().getText().toString().trim())) {
                ocorrencia.setLatitude(null);
                ocorrencia.setLongitude(null);
            }
            ocorrencia.setLocal(findElements.getEdtLocalOcorrencia().getText().toString().trim());
            OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrencia);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the vehicle by plate and by the occurrence date reduced to "yyyy-MM-dd". The plate
     * is sent as typed, not uppercased.
     */
    private void webServiceCall_buscarVeiculo() {
        Type type = new TypeToken<Retorno<List<FichaVeiculoVO>>>() {
        }.getType();
        Entrada requestObj = new Entrada();
        ListarObjetoBaseadoNoExemploCMDVO filtro = new ListarObjetoBaseadoNoExemploCMDVO();
        filtro.setPrimeiroRegistro(0);
        filtro.setQuantidadeRegistros(0);
        FichaVeiculoVO veiculoObj = new FichaVeiculoVO();
        veiculoObj.setDataOcorrencia(Util.formatStringDateToString(buscaDataHoraOcorrencia(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd"));
        veiculoObj.setPlaca(findElements.getEdtPlaca().getText().toString());
        filtro.setExemplo(veiculoObj);
        requestObj.setClasse("br.gov.branotor.egov.setop.entidades.satu.FichaCadVeiculoInterVO");
        requestObj.setObjeto(filtro);
        CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_VEICULO;
        ServicoListarBaseadoExemplo listarBaseadoExemplo = new ServicoListarBaseadoExemplo();
        // In the submit flow the call passes an extra true argument; a lookup started from the
        // plate field does not.
        if (isEnviarOcorrencia) {
            requestResults(listarBaseadoExemplo.getUrl(), "POST", type, requestObj, "Validando a placa do veículo", true);
        } else
            requestResults(listarBaseadoExemplo.getUrl(), "POST", type, requestObj, "Validando a placa do veículo");
    }

    /**
     * Default demand types for intercity transport. Each entry has this subject code, a service
     * code, an icon and a label, and false as the last argument.
     */
    private ArrayList<TipoDemandas> getListTipoDemandaIntermunicipal() {
        ArrayList<TipoDemandas> listTipoDemanda = new ArrayList<>();
        listTipoDemanda.add(getTipoDemanda(idAssuntoTransporteInter, 301L, R.drawable.ic_bilhete_passagem, "Bilhetagem de Passagem", false));
        listTipoDemanda.add(getTipoDemanda(idAssuntoTransporteInter, Long.valueOf(25), R.drawable.ic_conservacao_conforto_higiene, "Conservação/Conforto/Higiene", false));
        listTipoDemanda.add(getTipoDemanda(idAssuntoTransporteInter, Long.valueOf(154), R.drawable.ic_defeito_mecanico_cinto_de_seguranca_falta_combustivel, "Defeito Mecânico/Cinto de Segurança/Falta de Combustível",
                false));

        listTipoDemanda.add(getTipoDemanda(idAssuntoTransporteInter, Long.valueOf(421), R.drawable.ic_descumprimento_quadro_horario, "Descumprimento de Quadro de Horário", false));
        listTipoDemanda.add(getTipoDemanda(idAssuntoTransporteInter, Long.valueOf(567), R.drawable.ic_gratuidade, "Gratuidade", false));

        listTipoDemanda.add(getTipoDemanda(idAssuntoTransporteInter, 303L, R.drawable.ic_relacionamento_usuario_operador, "Relacionamento usuário/operador", false));
        listTipoDemanda.add(getTipoDemanda(idAssuntoTransporteInter, Long.valueOf(147), R.drawable.ic_superlotacao_veiculo, "Superlotacação do Veículo", false));
        listTipoDemanda.add(getTipoDemanda(idAssuntoTransporteInter, Long.valueOf(680), R.drawable.ic_veiculo_sem_auxiliar_de_bordo, "Veículo sem Auxiliar de Bordo", false));

        listTipoDemanda.add(getTipoDemanda(idAssuntoTransporteInter, Long.valueOf(1200), R.drawable.ic_outros, "Outros", false));

        return listTipoDemanda;
    }

    /**
     * Runs every check without stopping at the first failure, so each invalid field shows its own
     * error; returns true only if all pass.
     */
    @Override
    boolean validaCampos() {
        String dataStr;

        boolean resultado = true;
        List<TipoDemandas> listSelecionados = mAdapter.obterItensSelecionados();
        // At least one demand type must be selected in the grid.
        if (listSelecionados.isEmpty()) {
            Toast.makeText(mContext, getResources().getString(R.string.setop_msg_selecionar_item_tipo_demanda), Toast.LENGTH_SHORT).show();
            resultado = false;
        }
        dataStr = findElements.getEdtDataOcorrencia().getText().toString();
        boolean ok = findElements.getEdtDataOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio());
        if (!ok) {
            resultado = false;
        } else if (!Validator.isValidDate("dd/MM/yyyy", dataStr)) {
            findElements.getEdtDataOcorrencia().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
            resultado = false;
        } else {
            // The date must be a real date in dd/MM/yyyy and not later than now.
            if (!Validator.isDateBeforeCurrent(Util.parseStringToDateShort(dataStr))) {
                findElements.getEdtDataOcorrencia().setError(getResources().getString(R.string.erro_data_hora_maior_que_data_hora_atual));
                resultado = false;
            }
        }
        ok = findElements.getEdtHoraOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio());

        if (!ok) {
            resultado = false;
        } else {
            String hora = findElements.getEdtHoraOcorrencia().getText().toString();
            if (!Validator.isHour(hora)) {
                findElements.getEdtHoraOcorrencia().setError(getResources().getString(R.string.hora_invalida));
                resultado = false;
            } else if (!Validator.isDateBeforeCurrent(Util.parseStringToDateTime(dataStr + "  " + hora))) {
                findElements.getEdtHoraOcorrencia().setError(getResources().getString(br.gov.branotor.comum.R.string.erro_data_hora_maior_que_data_hora_atual));
                resultado = false;
            }
        }
        // A line counts only when it was picked from the search; if it wasn't, both line fields
        // are emptied and flagged.
        if (linhaSelecionada == null || findElements.getEdtNumeroLinha().validateWith(Validator.regexpValidatorCampoObrigatorio()) == false) {
            findElements.getEdtNumeroLinha().setText(null);
            findElements.getEdtNumeroLinha().setError(getResources().getString(R.string.campo_obrigatorio));
            findElements.getEdtNomeLinha().setText(null);
            findElements.getEdtNomeLinha().setError(getResources().getString(R.string.campo_obrigatorio));
            resultado = false;
        }
        // The plate is optional; when present, its uppercased form is kept in valPlaca for salvar.
        if (!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim())) {
            valPlaca = findElements.getEdtPlaca().getText().toString().toUpperCase();
            if (!Validator.isPlaca(valPlaca)) {
                findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
                resultado = false;
            }
        }
        // Typed town text that was never picked from the dropdown or set by GPS is cleared and
        // flagged as required.
        if (municipioSelecionado == null || findElements.getEdtMuncipioOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio()) == false) {
            findElements.getEdtMuncipioOcorrencia().setText(null);
            findElements.getEdtMuncipioOcorrencia().setError(getResources().getString(R.string.campo_obrigatorio));
            resultado = false;
        }
        if (findElements.getEdtLocalOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio()) == false) {
            resultado = false;
        }
        return resultado;
    }

    /**
     * Looks up each view with findViewById on first use and caches it, so the getters work only
     * after the layout has been set.
     */
    public class FindElements {
        private MaterialEditText edtDataOcorrencia;
        private MaterialEditText edtHoraOcorrencia;
        private MaterialEditText edtNumeroLinha;
        private MaterialEditText edtNomeLinha;
        private MaterialEditText edtPlaca;
        private MaterialAutoCompleteTextView edtMuncipioOcorrencia;
        private MaterialEditText edtLocalOcorrencia;
        private MaterialEditText edtInfComplementares;
        private Button btnGPS;

        public MaterialEditText getEdtDataOcorrencia() {
            if (edtDataOcorrencia == null) {
                edtDataOcorrencia = (MaterialEditText) findViewById(R.id.edtDataOcorrencia);
            }
            return edtDataOcorrencia;
        }

        public MaterialEditText getEdtHoraOcorrencia() {
            if (edtHoraOcorrencia == null) {
                edtHoraOcorrencia = (MaterialEditText) findViewById(R.id.edtHoraOcorrencia);
            }
            return edtHoraOcorrencia;
        }

        public MaterialEditText getEdtNumeroLinha() {
            if (edtNumeroLinha == null) {
                edtNumeroLinha = (MaterialEditText) findViewById(R.id.edtNumeroLinha);
            }
            return edtNumeroLinha;
        }

        public MaterialEditText getEdtNomeLinha() {
            if (edtNomeLinha == null) {
                edtNomeLinha = (MaterialEditText) findViewById(R.id.edtNomeLinha);
            }
            return edtNomeLinha;
        }

        public MaterialEditText getEdtPlaca() {
            if (edtPlaca == null) {
                edtPlaca = (MaterialEditText) findViewById(R.id.edtPlaca);
            }
            return edtPlaca;
        }

        public MaterialAutoCompleteTextView getEdtMuncipioOcorrencia() {
            if (edtMuncipioOcorrencia == null) {
                edtMuncipioOcorrencia = (MaterialAutoCompleteTextView) findViewById(R.id.edtMuncipioOcorrencia);
                // The floating label is set once, when the town field is first looked up.
                edtMuncipioOcorrencia.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtMuncipioOcorrencia;
        }

        public MaterialEditText getEdtLocalOcorrencia() {
            if (edtLocalOcorrencia == null) {
                edtLocalOcorrencia = (MaterialEditText) findViewById(R.id.edtLocalOcorrencia);
            }
            return edtLocalOcorrencia;
        }

        public MaterialEditText getEdtInfComplementares() {
            if (edtInfComplementares == null) {
                edtInfComplementares = (MaterialEditText) findViewById(R.id.edtInfComplementares);
            }
            return edtInfComplementares;
        }

        public Button getBtnGPS() {
            if (btnGPS == null) {
                btnGPS = (Button) findViewById(R.id.buttonGPS);
            }
            return btnGPS;
        }
    }
}
