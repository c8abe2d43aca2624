/*
 * Lets the user enter a road incident by hand (date, time, road, road section and municipality)
 * and saves it into an OcorrenciaSetop. onCreate sets the layout and footer button, onPostCreate
 * loads the stored occurrence through OcorrenciaSetopFacade, and initTela wires the listeners and
 * prefills the fields from it. Road and section are chosen in separate list activities opened on
 * touch and returned through onActivityResult. The municipality is searched remotely as the user
 * types, with suggestions set in executeReturn and picked by tapping one. The footer button runs
 * validaCampos and, if it passes, clickSalvar copies the three selected objects into the
 * occurrence and finishes with RESULT_OK.
 */
package br.gov.branotor.setop.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.setop.MunicipioVO;
import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.setop.facade.OcorrenciaSetopFacade;
import br.gov.branotor.setop.model.dto.RodoviaVO;
import br.gov.branotor.setop.model.dto.TrechoResponsavelVO;
import br.gov.branotor.setop.model.enuns.AssuntoOcorrenciaEnum;
import br.gov.branotor.setop.util.ConstantesSetop;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InformarManualmenteOcorrenciaRodoviasActivity extends BaseActivity<RelativeLayout> {

    /**
     * Each getter calls the activity's findViewById once and caches the result, so it must not be
     * used before setUpActivity has set the layout in onCreate.
     */
    public class FindElements {

        public MaterialEditText edtDataOcorrencia;
        public MaterialEditText edtHoraOcorrencia;
        public MaterialEditText edtRodoviaOcorrencia;
        public MaterialEditText edtTrechoOcorrencia;

        public MaterialAutoCompleteTextView edtMuncipioOcorrencia;

        public MaterialEditText getEdtDataOcorrencia() {
            if (edtDataOcorrencia == null) {
                edtDataOcorrencia = (MaterialEditText) findViewById(br.gov.branotor.detran.R.id.edtDataOcorrencia);
            }
            return edtDataOcorrencia;
        }

        public MaterialEditText getEdtHoraOcorrencia() {
            if (edtHoraOcorrencia == null) {
                edtHoraOcorrencia = (MaterialEditText) findViewById(br.gov.branotor.detran.R.id.edtHoraOcorrencia);
            }
            return edtHoraOcorrencia;
        }

        public MaterialEditText getEdtRodoviaOcorrencia() {
            if (edtRodoviaOcorrencia == null) {
                edtRodoviaOcorrencia = (MaterialEditText) findViewById(br.gov.branotor.detran.R.id.edtRodoviaOcorrencia);
            }
            return edtRodoviaOcorrencia;
        }

        public MaterialEditText getEdtTrechoOcorrencia() {
            if (edtTrechoOcorrencia == null) {
                edtTrechoOcorrencia = (MaterialEditText) findViewById(br.gov.branotor.detran.R.id.edtTrechoOcorrencia);
            }
            return edtTrechoOcorrencia;
        }

        public MaterialAutoCompleteTextView getEdtMuncipioOcorrencia() {
            if (edtMuncipioOcorrencia == null) {
                edtMuncipioOcorrencia = (MaterialAutoCompleteTextView) findViewById(br.gov.branotor.detran.R.id.edtMuncipioOcorrencia);
                // The floating-label style is applied only on the first lookup, when the view is
                // cached.
                edtMuncipioOcorrencia.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);

            }
            return edtMuncipioOcorrencia;
        }
    }

    /**
     * These hold the objects actually chosen, not the text in the boxes; validaCampos fails on any
     * of the three being null and clickSalvar reads all three directly.
     */
    private MunicipioVO municipioSelecionado;
    private RodoviaVO rodoviaSelecionada;
    private TrechoResponsavelVO trechoSelecionado;
    /**
     * Records which search was last sent so executeReturn can interpret the response; in this
     * class only the municipality search assigns it.
     */
    private int CURRENT_REQUEST_CODE;
    private FindElements findElements;
    private Context rootActivity;

    OcorrenciaSetop ocorrenciaSetop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, br.gov.branotor.detran.R.layout.setop_activity_informar_manualmente_ocorrencia_rodovias);
        setUpConfigurationButtonActionFooter(getString(br.gov.branotor.detran.R.string.btnSalvar));

        gravarEventoAnalytics(savedInstanceState, "_2_1");
        rootActivity = this;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (findElements == null) {
            findElements = new FindElements();
        }

        try {
            // The occurrence is looked up with the RODOVIAS code passed for both arguments. Any
            // failure closes the screen before initTela, so the rest of the class can rely on
            // ocorrenciaSetop being set.
            ocorrenciaSetop = OcorrenciaSetopFacade.getInstance().recuperaOcorrencia(AssuntoOcorrenciaEnum.RODOVIAS.getCodigo(), AssuntoOcorrenciaEnum.RODOVIAS.getCodigo());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        initTela();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void actionButtonFooter() {
        gravarEventoAnalytics("_2_1_1");
        clickSalvar();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void executeReturn(Retorno response) {

        // The response object is cast to a list of MunicipioVO. A non-empty list replaces the
        // dropdown adapter, while an empty one leaves the earlier suggestions in place.
        if (CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE) {
            if (!(((ArrayList<MunicipioVO>) response.getObjeto()).isEmpty())) {
                findElements.getEdtMuncipioOcorrencia().setAdapter(new HRArrayAdapter<MunicipioVO>(this, android.R.layout.simple_dropdown_item_1line, (List<MunicipioVO>) response.getObjeto()));
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled, so backing out of a list screen keeps the previous
        // selections.
        if (resultCode == RESULT_OK) {

            // A section depends on its road, so choosing a road clears any earlier section and
            // enables the section field for a new pick.
            if (requestCode == ConstantesSetop.REQUEST_CODE_BUSCA_RODOVIA) {
                rodoviaSelecionada = (RodoviaVO) data.getSerializableExtra("RODOVIA");
                findElements.getEdtRodoviaOcorrencia().setText(rodoviaSelecionada.getIdRodovia());
                findElements.getEdtTrechoOcorrencia().setEnabled(true);
                trechoSelecionado = null;
                findElements.getEdtTrechoOcorrencia().setText(null);
            }

            if (requestCode == ConstantesSetop.REQUEST_CODE_BUSCA_TRECHO) {
                trechoSelecionado = (TrechoResponsavelVO) data.getSerializableExtra("TRECHO");
                findElements.getEdtTrechoOcorrencia().setText(trechoSelecionado.getNmTrecho());

                // Focus then moves to the municipality field. This also matters for buscaEntidade,
                // which only searches while that field is focused.
                findElements.getEdtMuncipioOcorrencia().requestFocus();

            }

        }
    }

    /**
     * Builds a query-by-example request for the web service. The request is sent only when an
     * example object has been set, which happens only in the branch for a focused municipality
     * field. Text placed in the field by initTela therefore starts no search unless the field has
     * focus.
     */
    private void buscaEntidade(String nomeEntidade) {

        Entrada entrada = new Entrada();
        Type typeToken = null;
        ListarObjetoBaseadoNoExemploCMDVO exemplo = new ListarObjetoBaseadoNoExemploCMDVO();
        exemplo.setPrimeiroRegistro(0);
        exemplo.setQuantidadeRegistros(0);

        if (findElements.getEdtMuncipioOcorrencia().isFocused()) {
            // Typing discards the earlier choice, so after editing the text the user must tap a
            // suggestion again before validation passes.
            municipioSelecionado = null;
            typeToken = new TypeToken<Retorno<List<MunicipioVO>>>() {
            }.getType();
            MunicipioVO exemploObj = new MunicipioVO();
            // The typed text is wrapped in percent signs, for example "bel" becomes "%bel%", and
            // the class name tells the service which entity to match.
            exemploObj.setDescricao("%" + nomeEntidade + "%");
            entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.MunicipioVO");
            exemplo.setExemplo(exemploObj);
            CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_CIDADE;
        }

        if (exemplo.getExemplo() != null) {
            // Only the id, descricao and ufId fields are named as projections.
            List<String> projecoes = new ArrayList<String>();
            projecoes.add("id");
            projecoes.add("descricao");
            projecoes.add("ufId");
            exemplo.setProjecoes(projecoes);
            entrada.setObjeto(exemplo);
            ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();
            // The reply arrives later in executeReturn. The type token describes a Retorno
            // wrapping a list of MunicipioVO, which is how executeReturn casts it.
            requestResults(servico.getUrl(), "POST", typeToken, entrada, false);
            return;
        }

    }

    private class TextWatcherOnline implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The search starts from two characters: "B" sends nothing and "Be" sends a request.
            // Each later keystroke sends another request, and the text goes through
            // Util.removeAcentos first.
            if (s.length() >= 2) {
                buscaEntidade(Util.removeAcentos(s.toString()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    private void setaEventos() {
        // Input masks shape the typed digits into the dd/MM/yyyy and HH:mm forms that validaCampos
        // and clickSalvar parse.
        findElements.getEdtDataOcorrencia().addTextChangedListener(
                Mask.insert("##/##/####", findElements.getEdtDataOcorrencia()));
        findElements.getEdtHoraOcorrencia().addTextChangedListener(
                Mask.insert("##:##", findElements.getEdtHoraOcorrencia()));

        findElements.getEdtMuncipioOcorrencia().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtMuncipioOcorrencia().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Picking a suggestion is the only way municipioSelecionado is set from user
                // input. The item comes from the adapter set in executeReturn.
                municipioSelecionado = (MunicipioVO) ((ListView) parent).getAdapter().getItem(position);
            }
        });

        // A touch opens the road list instead of letting the user type. Returning true consumes
        // every touch event, so the field itself never handles it.
        findElements.getEdtRodoviaOcorrencia().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent vaiParaResultadoListaIntent = new Intent(rootActivity,
                            ResultadoConsultaRodoviaListaActivity.class);
                    ((Activity) rootActivity).startActivityForResult(vaiParaResultadoListaIntent, ConstantesSetop.REQUEST_CODE_BUSCA_RODOVIA);
                }

                return true;
            }
        });

        findElements.getEdtTrechoOcorrencia().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Intent vaiParaResultadoListaIntent = new Intent(rootActivity, ResultadoConsultaTrechoRodoviaListaActivity.class);
                    // The chosen road's id is passed so the section list can be limited to that
                    // road.
                    vaiParaResultadoListaIntent.putExtra("ID_RODOVIA", rodoviaSelecionada.getIdRodovia());
                    ((Activity) rootActivity).startActivityForResult(vaiParaResultadoListaIntent, ConstantesSetop.REQUEST_CODE_BUSCA_TRECHO);
                }
                return true;
            }
        });

    }

    private void initTela() {
        setaEventos();
        Date date;
        // A new occurrence with no stored date starts with the current date and time. A stored one
        // is parsed and split into the two fields.
        if (Strings.isNullOrEmpty(ocorrenciaSetop.getDataHoraOcorrencia())) {
            date = new Date();

            findElements.getEdtDataOcorrencia().setText(Util.formatDateToString(date, "dd/MM/yyyy"));
            findElements.getEdtHoraOcorrencia().setText(Util.formatDateToString(date, "HH:mm"));

        } else {
            // The stored value uses the same pattern that clickSalvar writes, so a saved
            // occurrence reopens with its own date and time.
            date = Util.parseStringToDate(ocorrenciaSetop.getDataHoraOcorrencia(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

            findElements.getEdtDataOcorrencia().setText(Util.formatDateToString(date, "dd/MM/yyyy"));
            findElements.getEdtHoraOcorrencia().setText(Util.formatDateToString(date, "HH:mm"));
        }

        // Rebuilding the selected objects from the stored fields lets a reopened occurrence pass
        // validation without picking road, section and municipality again.
        if (!Strings.isNullOrEmpty(ocorrenciaSetop.getIdRodovia())) {
            rodoviaSelecionada = new RodoviaVO();
            rodoviaSelecionada.setIdRodovia(ocorrenciaSetop.getIdRodovia());
            rodoviaSelecionada.setDescricao(ocorrenciaSetop.getNomeRodovia());
            findElements.getEdtRodoviaOcorrencia().setText(rodoviaSelecionada.getIdRodovia());
        }

        if (!Strings.isNullOrEmpty(ocorrenciaSetop.getIdTrechoSgPreRodovia())) {
            trechoSelecionado = new TrechoResponsavelVO();
            trechoSelecionado.setSgPre(ocorrenciaSetop.getIdTrechoSgPreRodovia());
            trechoSelecionado.setNmTrecho(ocorrenciaSetop.getNomeTrechoRodovia());
            findElements.getEdtTrechoOcorrencia().setText(trechoSelecionado.getNmTrecho());
            // The section field is enabled here as well as after a road pick, so a reopened
            // occurrence with a stored section can change it.
            findElements.getEdtTrechoOcorrencia().setEnabled(true);
        }

        if (ocorrenciaSetop.getIdMunicipioOcor() != null) {
            municipioSelecionado = new MunicipioVO();
            municipioSelecionado.setId(ocorrenciaSetop.getIdMunicipioOcor());
            municipioSelecionado.setDescricao(ocorrenciaSetop.getNomeMunicipio());
            findElements.getEdtMuncipioOcorrencia().setText(ocorrenciaSetop.getNomeMunicipio());
        }
    }

    private void clickSalvar() {
        // Nothing is written unless every field validates; validaCampos has already shown the
        // errors.
        if (!validaCampos()) {
            return;
        }
        try {

            String data = findElements.getEdtDataOcorrencia().getText().toString().trim();
            String hora = findElements.getEdtHoraOcorrencia().getText().toString().trim();
            // The two fields are joined with a space, for example "dd/MM/yyyy" text plus " " plus
            // "HH:mm" text. The result is converted from "dd/MM/yyyy HH:mm" to the stored pattern
            // also used by initTela.
            String dataHora = data + " " + hora;
            String dtFinalSalvar = Util.formatStringDateToString(dataHora, "dd/MM/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ");

            ocorrenciaSetop.setDataHoraOcorrencia(dtFinalSalvar);

            ocorrenciaSetop.setIdRodovia(rodoviaSelecionada.getIdRodovia());
            ocorrenciaSetop.setNomeRodovia(rodoviaSelecionada.getDescricao());

            ocorrenciaSetop.setNomeOrgaoResponsavelRodovia(trechoSelecionado.getNmOrgaoSetor());
            ocorrenciaSetop.setIdTrechoSgPreRodovia(trechoSelecionado.getSgPre());
            ocorrenciaSetop.setNomeTrechoRodovia(trechoSelecionado.getNmTrecho());

            ocorrenciaSetop.setIdMunicipioOcor(municipioSelecionado.getId());
            ocorrenciaSetop.setNomeMunicipio(municipioSelecionado.getDescricao());

            // Coordinates are cleared on save, so a manually entered occurrence carries no
            // latitude or longitude.
            ocorrenciaSetop.setLatitude(null);
            ocorrenciaSetop.setLongitude(null);

            OcorrenciaSetopFacade.getInstance().createOrUpdate(ocorrenciaSetop);


            // RESULT_OK tells the calling screen the occurrence was saved. If an exception is
            // thrown, it is only printed and the screen stays open.
            setResult(RESULT_OK);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean validaCampos() {
        // Every check runs even after a failure, so all invalid fields show their errors at the
        // same time.
        boolean validado = true;

        // Date
        String mydata = findElements.getEdtDataOcorrencia().getText().toString();
        // The date is checked in three steps: required, then a valid dd/MM/yyyy value, then not
        // after today. Each step runs only if the one before passed.
        if (!findElements.getEdtDataOcorrencia().validateWith(
                Validator.regexpValidatorCampoObrigatorio())) {
            validado = false;
        } else {
            if (!Validator.isValidDate("dd/MM/yyyy", mydata)) {
                String message = String.format(getResources().getString(br.gov.branotor.detran.R.string.data_invalida),
                        "DD/MM/AAAA");
                findElements.getEdtDataOcorrencia().setError(message);
                validado = false;
            } else {
                if (!Validator.isDateBeforeCurrent(Util.parseStringToDateShort(mydata))) {
                    String message = getResources().getString(br.gov.branotor.detran.R.string.erro_data_hora_maior_que_data_hora_atual);
                    findElements.getEdtDataOcorrencia().setError(message);
                    validado = false;
                }
            }
        }
        // Hora
        if (!findElements.getEdtHoraOcorrencia().validateWith(
                Validator.regexpValidatorCampoObrigatorio())) {
            validado = false;
        } else {
            String myHora = findElements.getEdtHoraOcorrencia().getText().toString();
            if (!Validator.isHour(myHora)) {
                findElements.getEdtHoraOcorrencia().setError(
                        getResources().getString(br.gov.branotor.detran.R.string.hora_invalida));
                validado = false;
            } else {
                // Date and time are combined to reject a moment later than now, even when the date
                // alone is today.
                if (!Validator.isDateBeforeCurrent(Util.parseStringToDateTime(mydata + "  " + myHora))) {
                    String message = getResources().getString(br.gov.branotor.comum.R.string.erro_data_hora_maior_que_data_hora_atual);
                    findElements.getEdtHoraOcorrencia().setError(message);
                    validado = false;
                }
            }
        }

        // When no object was selected, leftover text is cleared so typed text cannot look like a
        // valid choice.
        if (rodoviaSelecionada == null) {
            findElements.getEdtRodoviaOcorrencia().setText(null);
            findElements.getEdtRodoviaOcorrencia().setError(getResources().getString(br.gov.branotor.detran.R.string.campo_obrigatorio));
            validado = false;
        }

        if (trechoSelecionado == null) {
            findElements.getEdtTrechoOcorrencia().setText(null);
            findElements.getEdtTrechoOcorrencia().setError(getResources().getString(br.gov.branotor.detran.R.string.campo_obrigatorio));
            validado = false;
        }

        if (municipioSelecionado == null) {
            validado = false;
            findElements.getEdtMuncipioOcorrencia().setText(null);
            findElements.getEdtMuncipioOcorrencia().setError(
                    getResources().getString(br.gov.branotor.detran.R.string.campo_obrigatorio));
        }

        return validado;
    }

}
