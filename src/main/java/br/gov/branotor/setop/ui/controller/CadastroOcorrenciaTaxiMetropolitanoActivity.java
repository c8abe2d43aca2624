/*
 * Collects and submits a metropolitan-taxi complaint: date, time, plate, municipality,
 * complementary information and the selected demand types. onPostCreate creates the lazy view
 * lookup, attaches the input masks and the municipality autocomplete, then fills the screen from
 * the inherited ocorrencia and listTipoDemandas. Municipality search and submission share one
 * asynchronous callback, executeReturn, so CURRENT_REQUEST_CODE must be set before each request to
 * route its reply. enviar first stores the form locally through salvar under the fixed id
 * idAssuntoTaxi, reloads the attachments kept under that id, encodes each image and sends;
 * clearData removes the stored record, attachment rows and their files by the same id.
 */
package br.gov.branotor.setop.ui.controller;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * Activity para cadastro da ocorrência para Taxi Metropolitano.
 */
public class CadastroOcorrenciaTaxiMetropolitanoActivity extends BaseCadastroOcorrenciaActivity {

    /**
     * Taxi subject code, used both as the id of the locally stored occurrence and as the
     * OCORRENCIA_ID key of its attachments, so this form keeps a single draft.
     */
    private Long idAssuntoTaxi;
    /**
     * Set only when a suggestion is picked from the dropdown or when preencheTela restores a saved
     * municipality; each new search clears it, so typed text alone never counts as a choice.
     */
    private MunicipioVO municipioSelecionado;
    /**
     * Created in preencheTela; salvar and validaCampos read the selected demand types from it, so
     * they depend on preencheTela having run.
     */
    private TipoDemandaOcorrenciaAdapter mAdapter;
    /**
     * Tells executeReturn which request a reply belongs to; overwritten by each municipality
     * search and by enviar, so the last request set wins.
     */
    private int CURRENT_REQUEST_CODE;
    /**
     * Created in onPostCreate; any view access through it before that point would hit null.
     */
    private FindElements findElements;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here because every findViewById in FindElements looks up views
        // inside it.
        setUpActivity(this, R.layout.setop_activity_cadastro_ocorrencia_taxi_metropolitano);

        gravarEventoAnalytics(savedInstanceState, "_5");
        // Assigned here so the subject code is ready by onPostCreate, where the screen is filled.
        idAssuntoTaxi = AssuntoOcorrenciaEnum.TAXI_METROPOLITANO.getCodigo();

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Keeps an existing instance so views already cached in it are reused.
        if (findElements == null) findElements = new FindElements();
        setaEventos();
        // Runs after the watchers are attached, so restoring the municipality text does fire
        // TextWatcherOnline; buscaEntidade then does nothing because the field is not focused, and
        // the restored selection survives.
        preencheTela();
    }

    private void setaEventos() {
        // The masks shape typed input into the day/month/year and hour:minute forms that
        // validaCampos and buscaDataHoraOcorrencia parse.
        findElements.getEdtDataOcorrencia().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataOcorrencia()));
        findElements.getEdtHoraOcorrencia().addTextChangedListener(Mask.insert("##:##", findElements.getEdtHoraOcorrencia()));

        findElements.getEdtMuncipioOcorrencia().addTextChangedListener(new TextWatcherOnline());
        // The dropdown is backed by the HRArrayAdapter installed in executeReturn, so the clicked
        // position maps straight to a MunicipioVO from the last search.
        findElements.getEdtMuncipioOcorrencia().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                CadastroOcorrenciaTaxiMetropolitanoActivity.this.municipioSelecionado = (MunicipioVO) ((ListView) parent).getAdapter().getItem(pos);
            }
        });
    }

    /**
     * Starts a remote municipality search on every text change once the field holds two or more
     * characters, so typing three letters in a row sends two searches.
     */
    private class TextWatcherOnline implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With fewer than two characters nothing runs, so the previous selection is not
            // cleared.
            if (s.length() >= 2) {
                // The text passes through Util.removeAcentos before it becomes the search example.
                buscaEntidade(Util.removeAcentos(s.toString()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Builds a query-by-example request for municipalities. It only acts while the municipality
     * field has focus; otherwise the example stays null, the second block is skipped and no
     * request is sent.
     */
    private void buscaEntidade(String s) {
        Type type = null;
        Entrada entrada = new Entrada();

        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        listarObjetoBaseadoNoExemploCMDVO.setPrimeiroRegistro(0);

        listarObjetoBaseadoNoExemploCMDVO.setQuantidadeRegistros(0);

        if (findElements.getEdtMuncipioOcorrencia().isFocused()) {
            // Any edit invalidates the earlier pick, so the user must choose again from the new
            // results; validaCampos rejects a null selection.
            municipioSelecionado = null;
            type = new TypeToken<Retorno<List<MunicipioVO>>>() {
            }.getType();


            MunicipioVO municipio = new MunicipioVO();
            // The typed text is wrapped in percent signs, so "Belo" becomes "%Belo%", and the
            // search is limited to ufId "MG".
            municipio.setDescricao("%" + s + "%");
            municipio.setUfId("MG");
            entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.MunicipioVO");
            listarObjetoBaseadoNoExemploCMDVO.setExemplo(municipio);

            // Set before the request so the reply is routed to the dropdown rather than to the
            // submission handler.
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE;
        }

        if (listarObjetoBaseadoNoExemploCMDVO.getExemplo() != null) {
            // Projections limit the returned fields to id, descricao and ufId; salvar later reads
            // id and descricao from the picked item.
            List<String> p = new ArrayList<String>();
            p.add("id");
            p.add("descricao");
            p.add("ufId");

            listarObjetoBaseadoNoExemploCMDVO.setProjecoes(p);

            entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);
            // The TypeToken type tells the response handling to read the body as a Retorno holding
            // a list of MunicipioVO.
            requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, entrada, false);
        }
    }

    /**
     * Loads the stored draft for the taxi subject, then its attachments by the draft's
     * getIdAssunto value. Exceptions are printed and swallowed, so a failure leaves ocorrencia and
     * listImagens as they were before the call.
     */
    @Override
    void recuperaOcorrencia() {
        try {
            ocorrencia = OcorrenciaSetopFacade.getInstance().recuperaOcorrencia(idAssuntoTaxi, idAssuntoTaxi);
            listImagens = AnexoOcorrenciaFacade.getInstance().findColumnsbyValue("OCORRENCIA_ID", ocorrencia.getIdAssunto(), "NOME_ARQUIVO", "ANEXO_CAMINHO");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If the draft has no demand types, builds the default seven and stores them; otherwise uses a
     * new list holding the draft's existing items. Exceptions are printed and swallowed, leaving
     * listTipoDemandas unchanged.
     */
    @Override
    void criaDadosIniciais() {
        try {
            if (ocorrencia.getTipoDemandas() == null || ocorrencia.getTipoDemandas().isEmpty()) {
                listTipoDemandas = getListTipoDemandaTaxiMetropolitano();
                OcorrenciaTipoDemandaFacade.getInstance().createOrUpdateListOfObjects(listTipoDemandas);
            } else {
                listTipoDemandas = new ArrayList<>(ocorrencia.getTipoDemandas());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ExecuteReturn para obter o retorno da requisicao
     *
     * @param retorno resultado da requisicao
     **/
    @Override
    public void executeReturn(Retorno retorno) {
        // Search replies replace the dropdown adapter only when the result list is non-empty, so
        // an empty result keeps the previous suggestions.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE) {
            if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                findElements.getEdtMuncipioOcorrencia().setAdapter(new HRArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, (List) retorno.getObjeto()));
            }
        }

        // Only submission replies reach the base handler; replies with any other code are dropped.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_ENVIO_OCORRENCIA) {
            super.executeReturn(retorno);
        }
    }

    /**
     * Returns null when either field is blank; otherwise joins date and hour with a space, parses
     * them as "dd/MM/yyyy HH:mm" and rewrites them in the pattern with milliseconds and zone
     * offset that preencheTela reads back.
     */
    private String buscaDataHoraOcorrencia() {
        if (Strings.isNullOrEmpty(findElements.getEdtDataOcorrencia().getText().toString().trim()) || Strings.isNullOrEmpty(findElements.getEdtHoraOcorrencia().getText().toString().trim())) {
            return null;
        } else {

            return Util.formatStringDateToString(findElements.getEdtDataOcorrencia().getText().toString().trim() + " " + findElements.getEdtHoraOcorrencia().getText().toString().trim(), "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
    }


    private void preencheTela() {
        RecyclerViewEmptySupport recyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_tipo_demanda);

        // Demand types are shown as a grid three columns wide.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new TipoDemandaOcorrenciaAdapter(mContext, listTipoDemandas);
        recyclerView.setAdapter(mAdapter);


        // With no stored date-time the fields default to the current moment; otherwise the stored
        // string is parsed with the same pattern buscaDataHoraOcorrencia writes, so a saved value
        // round-trips.
        if (Strings.isNullOrEmpty(ocorrencia.getDataHoraOcorrencia())) {
            Date dataHoraOcorrencia = new Date();
            findElements.getEdtDataOcorrencia().setText(Util.formatDateToString(dataHoraOcorrencia, "dd/MM/yyyy"));
            findElements.getEdtHoraOcorrencia().setText(Util.formatDateToString(dataHoraOcorrencia, "HH:mm"));
        } else {
            Date dataHoraOcorrencia = Util.parseStringToDate(ocorrencia.getDataHoraOcorrencia(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            findElements.getEdtDataOcorrencia().setText(Util.formatDateToString(dataHoraOcorrencia, "dd/MM/yyyy"));
            findElements.getEdtHoraOcorrencia().setText(Util.formatDateToString(dataHoraOcorrencia, "HH:mm"));
        }

        if (ocorrencia.getPlacaTaxiMetropolitano() != null) {
            findElements.getEdtNumeroPlaca().setText(ocorrencia.getPlacaTaxiMetropolitano());
        }

        // Rebuilds a minimal MunicipioVO holding only id and description, enough for salvar and
        // validaCampos without a new search.
        if (ocorrencia.getIdMunicipioOcor() != null) {
            municipioSelecionado = new MunicipioVO();
            municipioSelecionado.setId(ocorrencia.getIdMunicipioOcor());
            municipioSelecionado.setDescricao(ocorrencia.getNomeMunicipio());

            findElements.getEdtMuncipioOcorrencia().setText(ocorrencia.getNomeMunicipio());
        }

        if (!Strings.isNullOrEmpty(ocorrencia.getInformacoesComplementaresAux())) {
            findElements.getEdtInfComplementares().setText(ocorrencia.getInformacoesComplementaresAux());
        }
    }


    /**
     * Persists the form first so the stored draft matches what is sent. The outgoing copy then
     * drops its id, and the attachments are reloaded by idAssuntoTaxi, each decoded within the
     * configured minimum and maximum image sizes; an image that fails to decode is still sent with
     * null content. Exceptions are printed and swallowed, so no request is made if any step
     * throws.
     */
    @Override
    void enviar() {
        gravarEventoAnalytics("_5_1");
        try {
            salvar();
            // Cleared only after the local save, so the stored copy keeps idAssuntoTaxi while the
            // payload carries no id.
            ocorrencia.setId(null);
            for (TipoDemandas tipoDemandas : ocorrencia.getTipoDemandas()) {
                // Removes the demand-to-occurrence back links so the outgoing object graph has no
                // cycle.
                tipoDemandas.setOcorrencia(null);
            }

            listImagens = AnexoOcorrenciaFacade.getInstance().findColumnsbyValue("OCORRENCIA_ID", idAssuntoTaxi, "NOME_ARQUIVO", "ANEXO_CAMINHO");
            List<AnexoOcorrencia> listImagensAux = new ArrayList<>();
            for (AnexoOcorrencia anexoOcorrencia : listImagens) {
                Uri uriImage = Uri.fromFile(new File(anexoOcorrencia.getAnexoCaminho()));
                Bitmap bitmap = ImageUtil.decodeUri(mContext, uriImage, ConstantesSetop.LARGURA_MAXIMO_IMAGEM, ConstantesSetop.ALTURA_MAXIMO_IMAGEM, ConstantesSetop.LARGURA_MINIMA_IMAGEM, ConstantesSetop.ALTURA_MINIMA_IMAGEM);
                anexoOcorrencia.setConteudo(bitmap != null ? ImageUtil.bitmapToString(bitmap) : null);
                listImagensAux.add(anexoOcorrencia);
            }


            ocorrencia.setAnexos(listImagensAux);
            // Set before the call so executeReturn forwards the reply to the base class.
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_ENVIO_OCORRENCIA;
            webServiceCall_EnviarOcorrencia();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the attachment rows and the occurrence row keyed by idAssuntoTaxi, then each
     * attachment path through FileUtil.deleteDir, using listImagens as currently loaded.
     */
    @Override
    void clearData() {
        try {
            AnexoOcorrenciaFacade.getInstance().deleteByValue("OCORRENCIA_ID", idAssuntoTaxi);
            OcorrenciaSetopFacade.getInstance().deleteByValue("ID", idAssuntoTaxi);
            for (AnexoOcorrencia anexoOcorrencia : listImagens) {
                FileUtil.deleteDir(new File(anexoOcorrencia.getAnexoCaminho()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the form into ocorrencia and stores it under idAssuntoTaxi. It reads mAdapter and
     * municipioSelecionado directly; if either is null the exception is caught and printed, and
     * createOrUpdate is never reached.
     */
    private void salvar() {

        try {
            setSolicitante();
            ocorrencia.setId(idAssuntoTaxi);
            ocorrencia.setTipoDemandas(mAdapter.obterItensSelecionados());
            ocorrencia.setDataHoraOcorrencia(buscaDataHoraOcorrencia());
            // The plate is stored trimmed and upper-cased.
            ocorrencia.setPlacaTaxiMetropolitano(findElements.getEdtNumeroPlaca().getText().toString().trim().toUpperCase());
            ocorrencia.setIdMunicipioOcor(municipioSelecionado.getId());
            ocorrencia.setNomeMunicipio(municipioSelecionado.getDescricao());
            ocorrencia.setInformacoesComplementaresAux(findElements.getEdtInfComplementares().getText().toString().trim());
            OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrencia);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the seven default demand types, each tied to idAssuntoTaxi with a fixed code, an icon
     * and a label, and each with false as its last argument.
     */
    private ArrayList<TipoDemandas> getListTipoDemandaTaxiMetropolitano() {
        ArrayList<TipoDemandas> listTipoDemandaTaxiMetropolitano = new ArrayList<>();
        listTipoDemandaTaxiMetropolitano.add(getTipoDemanda(idAssuntoTaxi, 236L, R.drawable.ic_aumento_itinerario, "Aumento de Itinerário", false));
        listTipoDemandaTaxiMetropolitano.add(getTipoDemanda(idAssuntoTaxi, 237L, R.drawable.ic_cobranca_abusiva, "Cobrança Abusiva", false));
        listTipoDemandaTaxiMetropolitano.add(getTipoDemanda(idAssuntoTaxi, 239L, R.drawable.ic_comportamento_inadequado_condutor, "Comportamento Inadequado do Condutor", false));
        listTipoDemandaTaxiMetropolitano.add(getTipoDemanda(idAssuntoTaxi, 235L, R.drawable.ic_ma_conducao_veiculo, "Má Condução do Veículo", false));
        listTipoDemandaTaxiMetropolitano.add(getTipoDemanda(idAssuntoTaxi, 240L, R.drawable.ic_ma_conservacao_veiculo, "Má Conservação do Veículo", false));
        listTipoDemandaTaxiMetropolitano.add(getTipoDemanda(idAssuntoTaxi, 241L, R.drawable.ic_recusa_passageiro, "Recusa de Viagem", false));
        listTipoDemandaTaxiMetropolitano.add(getTipoDemanda(idAssuntoTaxi, 125L, R.drawable.ic_outros, "Outros", false));

        return listTipoDemandaTaxiMetropolitano;

    }

    /**
     * Verifica se campos obrigatórios foram preenchidos. Marcar em vermelho os campos não validados.
     *
     * @return Retorna falso se algum campo não passou na validação.
     */
    @Override
    boolean validaCampos() {
        // Checks every field without stopping at the first failure, so all invalid fields get
        // their error marks in one pass.
        Boolean isValid = true;

        if (mAdapter.obterItensSelecionados().isEmpty()) {
            Toast.makeText(mContext, this.getResources().getString(R.string.setop_msg_selecionar_item_tipo_demanda), Toast.LENGTH_SHORT).show();
            isValid = false;
        }


        // Date checks run in order: required, then "dd/MM/yyyy" format, then not after the current
        // date; each later check runs only if the earlier one passed.
        String dataStr = findElements.getEdtDataOcorrencia().getText().toString();
        if (!findElements.getEdtDataOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValid = false;
        } else if (!Validator.isValidDate("dd/MM/yyyy", dataStr)) {
            findElements.getEdtDataOcorrencia().setError(String.format(this.getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
            isValid = false;
        } else if (!Validator.isDateBeforeCurrent(Util.parseStringToDateShort(dataStr))) {
            findElements.getEdtDataOcorrencia().setError(this.getResources().getString(R.string.erro_data_hora_maior_que_data_hora_atual));
            isValid = false;
        }

        if (!findElements.getEdtHoraOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValid = false;
        } else {
            // The hour is checked for format first, and only a valid hour is combined with the
            // date text to reject a moment later than now.
            String horaStr = findElements.getEdtHoraOcorrencia().getText().toString();
            if (!Validator.isHour(horaStr)) {
                findElements.getEdtHoraOcorrencia().setError(this.getResources().getString(R.string.hora_invalida));
                isValid = false;
            } else if (!Validator.isDateBeforeCurrent(Util.parseStringToDateTime(dataStr + "  " + horaStr))) {
                findElements.getEdtHoraOcorrencia().setError(this.getResources().getString(br.gov.branotor.comum.R.string.erro_data_hora_maior_que_data_hora_atual));
                isValid = false;
            }
        }

        if (!findElements.getEdtNumeroPlaca().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            // The plate text is cleared before the required-field error is shown; a filled plate
            // is then checked with Validator.isPlaca.
            findElements.getEdtNumeroPlaca().setText(null);
            findElements.getEdtNumeroPlaca().setError(this.getResources().getString(R.string.campo_obrigatorio));
            isValid = false;
        } else if (!Validator.isPlaca(findElements.getEdtNumeroPlaca().getText().toString())) {
            findElements.getEdtNumeroPlaca().setError(this.getResources().getString(R.string.msg_placa_invalida_ma));
            isValid = false;
        }

        // The municipality counts only when picked from the dropdown; typed text without a pick
        // fails, and the field is cleared and marked.
        if (municipioSelecionado == null || !findElements.getEdtMuncipioOcorrencia().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            findElements.getEdtMuncipioOcorrencia().setText(null);
            findElements.getEdtMuncipioOcorrencia().setError(this.getResources().getString(R.string.campo_obrigatorio));
            isValid = false;
        }


        return isValid;

    }

    /**
     * Intentionally empty: location data passed in is not used by this form.
     */
    @Override
    void setEnderecoGoogleLocalOcorrencia(Double latitude, Double longitude, String registroServico, String referenciasProximas) {
    }

    /**
     * Lazy view lookups: the first call to each getter runs findViewById and caches the view,
     * later calls return the cached one, and the two autocomplete fields get their floating-label
     * mode set once at first lookup.
     */
    public class FindElements{
        private MaterialEditText edtDataOcorrencia;
        private MaterialEditText edtHoraOcorrencia;
        private MaterialAutoCompleteTextView edtNumeroPlaca;
        private MaterialAutoCompleteTextView edtMuncipioOcorrencia;
        private MaterialEditText edtInfComplementares;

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

        public MaterialAutoCompleteTextView getEdtNumeroPlaca() {
            if (edtNumeroPlaca == null) {
                edtNumeroPlaca = (MaterialAutoCompleteTextView) findViewById(R.id.edtNumeroPlaca);
                edtNumeroPlaca.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtNumeroPlaca;
        }

        public MaterialAutoCompleteTextView getEdtMuncipioOcorrencia() {
            if (edtMuncipioOcorrencia == null) {
                edtMuncipioOcorrencia = (MaterialAutoCompleteTextView) findViewById(R.id.edtMuncipioOcorrencia);
                edtMuncipioOcorrencia.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtMuncipioOcorrencia;
        }

        public MaterialEditText getEdtInfComplementares() {
            if (edtInfComplementares == null) {
                edtInfComplementares = (MaterialEditText) findViewById(R.id.edtInfComplementares);
            }
            return edtInfComplementares;
        }
    }
}
