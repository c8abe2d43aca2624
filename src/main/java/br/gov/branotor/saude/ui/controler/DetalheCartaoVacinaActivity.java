/*
 * Shows one vaccine entry of a citizen's vaccination card and lets the user edit and save it
 * through remote services. onPostCreate reads the intent extras and starts one of two searches: a
 * citizen's existing vaccine record, or a catalog vaccine that gets wrapped into a new record.
 * executeReturn receives each reply and chooses its branch from CURRENT_REQUEST_CODE, which every
 * request method sets just before sending. The footer button runs validaCampos, copies the form
 * into the shared vacinaCidadaoVO and posts it. A successful save reply closes the screen with
 * RESULT_OK.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.CidadaoVO;
import br.gov.branotor.saude.model.dto.VacinaCidadaoVO;
import br.gov.branotor.saude.model.dto.VacinaVO;
import br.gov.branotor.saude.model.enuns.EstrategiaEnum;
import br.gov.branotor.saude.model.enuns.GrupoAtendimentoEnum;
import br.gov.branotor.saude.util.Constantes;

import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Screen state lives in the fields below; views are reached only through the lazily caching
 * FindElements helper.
 */
public class DetalheCartaoVacinaActivity extends BaseActivity<RelativeLayout> {

    /**
     * Set in onPostCreate and used as the Context for the toasts.
     */
    private Context mContext;
    /**
     * Record shown and edited; null until the first search reply reaches executeReturn, and
     * actionButtonFooter dereferences it without a null check.
     */
    private VacinaCidadaoVO vacinaCidadaoVO;
    /**
     * Tag of the single request in flight, which executeReturn reads to interpret the reply; each
     * new request overwrites it.
     */
    private int CURRENT_REQUEST_CODE;
    /**
     * Citizen id from the "id" extra, defaulting to 0; read only when a catalog vaccine is wrapped
     * into a new record.
     */
    private Long idCidadaoVacina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout first, because every FindElements getter relies on findViewById finding
        // these views.
        this.setUpActivity(this, R.layout.saude_activity_detalhe_cartao_vacina);
        //----- Instrução para coleta de dados - Start
        gravarEventoAnalytics(savedInstanceState, "_4");
        //----- Instrução para coleta de dados - End
        this.setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
    }

    /**
     * Runs after onCreate, so the layout is already inflated when views are looked up and the
     * search starts.
     */
    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mContext = this;

        // Keeps any helper that already exists, so views cached on an earlier call are reused.
        if (findElements == null) {
            findElements = new FindElements();
        }

        // Spinners must be filled before the search reply arrives, because preencheTela selects
        // their items by description.
        setaEventos();


        Intent intent = getIntent();
        int aba = intent.getIntExtra("ABA", 0);
        idCidadaoVacina = intent.getLongExtra("id", 0);
        // In the applied-vaccines tab the "VACINA" extra is the id of a citizen record
        // (VacinaCidadaoVO); otherwise it is the id of a catalog vaccine (VacinaVO). Both extras
        // default to 0.
        if(aba == Constantes.APLICADAS){
           webServicePesquisarDetalheVacinaCidadao(intent.getLongExtra("VACINA", 0));
        } else {
            webServicePesquisarDetalheVacina(intent.getLongExtra("VACINA", 0));
        }

    }

    /**
     * Applies the ##/##/#### mask to both date fields, matching the dd/MM/yyyy pattern that
     * validaCampos checks and actionButtonFooter converts, and fills both spinners with every enum
     * value.
     */
    private void setaEventos() {

        findElements.getEdtDataAplicacao().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataAplicacao()));
        findElements.getEdtDataAprazamento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataAprazamento()));

        Util.fillSpinner(this, findElements.getSpnGrupoAtendimento(), GrupoAtendimentoEnum.values());
        findElements.getSpnGrupoAtendimento().setHint(getString(R.string.saude_grupo_atendimento));
        Util.fillSpinner(this, findElements.getSpnEstrategia(), EstrategiaEnum.values());
        findElements.getSpnEstrategia().setHint(getString(R.string.saude_estrategia));

    }

    /**
     * The framework hands each reply here; CURRENT_REQUEST_CODE decides whether it is a search
     * result or a save confirmation.
     */
    @Override
    public void executeReturn(Retorno retorno) {

        if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_VACINA) {
            // Both searches share REQUEST_CODE_BUSCA_VACINA, so the runtime type of the returned
            // object tells which search answered.
            if (retorno.getObjeto() instanceof VacinaCidadaoVO) {
                vacinaCidadaoVO = (VacinaCidadaoVO) retorno.getObjeto();
                preencheTela();
            } else {
                // A catalog vaccine has no citizen record yet, so a new one is built from it with
                // the citizen id from the intent. doseOficial 0 keeps the fields editable in
                // preencheTela.
                vacinaCidadaoVO = new VacinaCidadaoVO();
                vacinaCidadaoVO.setVacina((VacinaVO) retorno.getObjeto());
                vacinaCidadaoVO.setCidadao(new CidadaoVO());
                vacinaCidadaoVO.getCidadao().setId(idCidadaoVacina);
                vacinaCidadaoVO.setDoseOficial(0);
                preencheTela();
            }
        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_GRAVA_VACINA) {

            // Save confirmed: show a toast, report RESULT_OK from the common Constantes to the
            // caller, and close the screen.
            Toast.makeText(mContext, getString(R.string.registro_salvo_sucesso), Toast.LENGTH_LONG).show();

            this.setResult(br.gov.branotor.comum.util.Constantes.RESULT_OK);
            this.finish();

        }
    }

    /**
     * Nothing is sent unless validaCampos passes. Every optional field left empty is stored as
     * null, so clearing a field on screen clears it in the saved record.
     */
    @Override
    public void actionButtonFooter() {
        if (validaCampos()) {
            // The dose always comes from the vaccine itself, not from the form.
            vacinaCidadaoVO.setDose(vacinaCidadaoVO.getVacina().getDose());
            if(!Strings.isNullOrEmpty(findElements.getEdtDataAplicacao().getText().toString())){
                // Converts screen dates to the server format yyyy-MM-dd'T'HH:mm:ss.SSSZ, the same
                // pattern preencheTela reads back.
                vacinaCidadaoVO.setDataAplicacao(Util.formatStringDateToString(findElements.getEdtDataAplicacao()
                        .getText().toString().trim(),"dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            }else {
                vacinaCidadaoVO.setDataAplicacao(null);
            }

            if(!Strings.isNullOrEmpty(findElements.getEdtDataAprazamento().getText().toString())){
                vacinaCidadaoVO.setAprazamento(Util.formatStringDateToString(findElements.getEdtDataAprazamento()
                        .getText().toString().trim(),"dd/MM/yyyy", "yyyy-MM-dd'T'HH:mm:ss.SSSZ"));
            }else {
                vacinaCidadaoVO.setAprazamento(null);
            }
            if(!Strings.isNullOrEmpty(findElements.getEdtEstadoSaude().getText().toString())){
                vacinaCidadaoVO.setEstadoDeSaude(findElements.getEdtEstadoSaude().getText().toString().trim());
            }else {
                vacinaCidadaoVO.setEstadoDeSaude(null);
            }
            // Position 0 counts as nothing chosen. A real choice stores the enum's description
            // string, which preencheTela later matches through "getDescricao".
            if(findElements.getSpnEstrategia().getSelectedItemPosition() > 0){
                vacinaCidadaoVO.setEstrategia(((EstrategiaEnum)findElements.getSpnEstrategia().getSelectedItem())
                        .getDescricao());
            } else{
                vacinaCidadaoVO.setEstrategia(null);
            }
            if(findElements.getSpnGrupoAtendimento().getSelectedItemPosition() > 0){
                vacinaCidadaoVO.setGrupoAtendimento(((GrupoAtendimentoEnum)findElements.getSpnGrupoAtendimento()
                        .getSelectedItem()).getDescricao());
            }else{
                vacinaCidadaoVO.setGrupoAtendimento(null);
            }
            if(!Strings.isNullOrEmpty(findElements.getEdtLaboratorio().getText().toString())){
                vacinaCidadaoVO.setLaboratorio(findElements.getEdtLaboratorio().getText().toString().trim());
            }else {
                vacinaCidadaoVO.setLaboratorio(null);
            }

            if(!Strings.isNullOrEmpty(findElements.getEdtNumeroLote().getText().toString())){
                vacinaCidadaoVO.setLote(findElements.getEdtNumeroLote().getText().toString().trim());
            }else {
                vacinaCidadaoVO.setLote(null);
            }
            if(!Strings.isNullOrEmpty(findElements.getEdtNomeAplicador().getText().toString())){
                vacinaCidadaoVO.setVacinador(findElements.getEdtNomeAplicador().getText().toString().trim());
            }else {
                vacinaCidadaoVO.setVacinador(null);
            }
            // Sends the whole record, including id, vaccine and citizen, as loaded or built in
            // executeReturn.
            webServiceGravarDetalheVacina();
        }
    }

    /**
     * Looks up a citizen's vaccine record by id. Entrada carries the server-side class name plus
     * the object, and the TypeToken subclass captures Retorno<VacinaCidadaoVO> so the reply can be
     * deserialized into that generic type.
     */
    private void webServicePesquisarDetalheVacinaCidadao(Long id) {
        VacinaCidadaoVO vacinaCidadaoVO = new VacinaCidadaoVO();
        vacinaCidadaoVO.setId(id);

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.VacinaCidadaoVO");
        entrada.setObjeto(vacinaCidadaoVO);
        Type type = new TypeToken<Retorno<VacinaCidadaoVO>>() {
        }.getType();

        ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();
        // Set before requestResults so the tag is already in place when the reply is handled.
        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_VACINA;
        this.requestResults(servicoRecuperarObjeto.getUrl(), "POST", type, entrada);
    }

    /**
     * Looks up a catalog vaccine by id with the same service and request code as the record
     * search; executeReturn tells them apart by the object's type.
     */
    private void webServicePesquisarDetalheVacina(Long id) {
        VacinaVO vacinaVO = new VacinaVO();
        vacinaVO.setId(id);

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.VacinaVO");
        entrada.setObjeto(vacinaVO);
        Type type = new TypeToken<Retorno<VacinaVO>>() {
        }.getType();

        ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();
        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_VACINA;
        this.requestResults(servicoRecuperarObjeto.getUrl(), "POST", type, entrada);
    }

    /**
     * Posts vacinaCidadaoVO to the save service under REQUEST_CODE_GRAVA_VACINA, so the reply
     * takes the closing branch of executeReturn.
     */
    private void webServiceGravarDetalheVacina() {
        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.VacinaCidadaoVO");
        entrada.setObjeto(vacinaCidadaoVO);

        Type type = new TypeToken<Retorno<VacinaCidadaoVO>>() {
        }.getType();
        ServicoGravarEgov gravarObjeto = new ServicoGravarEgov();
        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_GRAVA_VACINA;
        this.requestResults(gravarObjeto.getUrl(), "POST", type, entrada);
    }

    /**
     * Copies vacinaCidadaoVO into the form and decides whether it may be edited. Empty values
     * clear text fields but hide the health-status layout and both spinners, and nothing in this
     * class makes them visible again.
     */
    private void preencheTela() {
        if(vacinaCidadaoVO != null) {
            String descricao;
            // Uses the popular name when present, otherwise the immunobiological name; for example
            // popular name "BCG" with dose 1 gives "BCG - 1 Dose".
            if(!Strings.isNullOrEmpty(vacinaCidadaoVO.getVacina().getNomePopular())) {
                descricao = vacinaCidadaoVO.getVacina().getNomePopular() + " - " + vacinaCidadaoVO.getVacina().getDose() + " Dose";
            }else{
                descricao = vacinaCidadaoVO.getVacina().getImunobiologico() + " - " + vacinaCidadaoVO.getVacina().getDose() + " Dose";
            }

            findElements.getTxtDescricao().setText(descricao);
            // Server dates are turned back into dd/MM/yyyy for the masked fields; a null date
            // clears the field.
            if(vacinaCidadaoVO.getDataAplicacao() != null) {
                findElements.getEdtDataAplicacao().setText(
                        Util.formatStringDateToString(vacinaCidadaoVO.getDataAplicacao(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy")
                );
            }else{
                findElements.getEdtDataAplicacao().setText("");
            }
            if(vacinaCidadaoVO.getAprazamento() != null) {
                findElements.getEdtDataAprazamento().setText(
                        Util.formatStringDateToString(vacinaCidadaoVO.getAprazamento(), "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy")
                );
            }else{
                findElements.getEdtDataAprazamento().setText("");
            }

            if(!Strings.isNullOrEmpty(vacinaCidadaoVO.getEstadoDeSaude())){
                findElements.getEdtEstadoSaude().setText(vacinaCidadaoVO.getEstadoDeSaude());
            }else{
                findElements.getEdtEstadoSaude().setText("");
                findElements.getTxtEstadoSaude().setVisibility(View.GONE);
            }
            if(!Strings.isNullOrEmpty(vacinaCidadaoVO.getEstrategia())){
                // Selects the spinner item whose getDescricao result equals the stored string,
                // reversing what actionButtonFooter saved.
                Util.setSelectionSpinner(findElements.getSpnEstrategia(), vacinaCidadaoVO.getEstrategia(), "getDescricao");
            } else{
                findElements.getSpnEstrategia().setVisibility(View.GONE);
            }
            if(!Strings.isNullOrEmpty(vacinaCidadaoVO.getGrupoAtendimento())){
                Util.setSelectionSpinner(findElements.getSpnGrupoAtendimento(), vacinaCidadaoVO.getGrupoAtendimento(), "getDescricao");
            }else{
                findElements.getSpnGrupoAtendimento().setVisibility(View.GONE);
            }
            if(!Strings.isNullOrEmpty(vacinaCidadaoVO.getLaboratorio())){
                findElements.getEdtLaboratorio().setText(vacinaCidadaoVO.getLaboratorio());
            }else{
                findElements.getEdtLaboratorio().setText("");
            }
            if(!Strings.isNullOrEmpty(vacinaCidadaoVO.getLote())){
                findElements.getEdtNumeroLote().setText(vacinaCidadaoVO.getLote());
            } else{
                findElements.getEdtNumeroLote().setText("");
            }
            if(!Strings.isNullOrEmpty(vacinaCidadaoVO.getVacinador())){
                findElements.getEdtNomeAplicador().setText(vacinaCidadaoVO.getVacinador());
            }else{
                findElements.getEdtNomeAplicador().setText("");
            }
            // A record whose doseOficial is 1 is view-only: the save button is hidden, views
            // tagged saude_tag_oficial are disabled and a message explains why. Any other value,
            // including null, leaves those views enabled.
            if(vacinaCidadaoVO.getDoseOficial() != null && vacinaCidadaoVO.getDoseOficial().equals(1)){
                setVisibilityButtonActionFooter(View.GONE);
                Util.enableFieldsByTag(getContainerView(), getString(R.string.saude_tag_oficial), false);
                Toast.makeText(mContext, R.string.saude_msg_oficial_visualizacao, Toast.LENGTH_LONG).show();
            }else{
                Util.enableFieldsByTag(getContainerView(), getString(R.string.saude_tag_oficial), true);
            }

        }


    }

    /**
     * Returns true only if the application date is filled, valid as dd/MM/yyyy and accepted by
     * isDateBeforeCurrent, and an aprazamento, when given, is valid and later than the application
     * date. Each failed check sets an error on its own field.
     */
    private boolean validaCampos() {
        boolean result = false;
        boolean parcialResult;
        String dataAplicacao = findElements.getEdtDataAplicacao().getText().toString();
        // With no application date the method returns false at once and the aprazamento field is
        // not checked.
        if (findElements.getEdtDataAplicacao().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            if(Validator.isValidDate("dd/MM/yyyy", dataAplicacao)){
                Date dtDataAplicacao = Util.parseStringToDateShort(dataAplicacao);
                // A date that fails this check is reported on the field, but the aprazamento is
                // still checked so both errors can appear together.
                parcialResult =  Validator.isDateBeforeCurrent(dtDataAplicacao);
                if (!parcialResult) {
                    findElements.getEdtDataAplicacao().setError(getResources().getString(R.string.erro_data_hora_maior_que_data_hora_atual));
                }
                String dataAprazamento = findElements.getEdtDataAprazamento().getText().toString();
                if(!Strings.isNullOrEmpty(dataAprazamento)) {
                    if (Validator.isValidDate("dd/MM/yyyy", dataAprazamento)) {
                        Date dtDataAprazamento = Util.parseStringToDateShort(dataAprazamento);
                        // Example: application 10/05/2020 with aprazamento 01/05/2020 fails this
                        // comparison, so the aprazamento field gets an error and the result is
                        // false.
                        if (!Validator.isDateMaiorQue(dtDataAprazamento, dtDataAplicacao)) {
                            findElements.getEdtDataAprazamento().setError(getResources().getString(R.string.erro_data_aprazamento_menor_data_aplicacao));
                            parcialResult = false;
                        }
                        result = parcialResult;
                    }else {
                        // An unparsable aprazamento leaves result false even when the application
                        // date passed.
                        findElements.getEdtDataAprazamento().setError(String.format(getResources().getString(R.string.data_invalida),"dd/MM/yyyy"));
                    }
                } else {
                    result = parcialResult;
                }
            }else {
                findElements.getEdtDataAplicacao().setError(String.format(getResources().getString(R.string.data_invalida),"dd/MM/yyyy"));

            }
        }

        return result;
    }

    /**
     * Created in onPostCreate; every view access in this class goes through it.
     */
    private FindElements findElements;
    /**
     * Each getter calls findViewById only while its cached field is null and then returns the
     * cached view, so the layout set in onCreate must already be in place.
     */
    private class FindElements{

        private TextView txtDescricao;
        /**
         * These EditTexts also provide validateWith and setError, which validaCampos uses.
         */
        private MaterialEditText edtDataAplicacao, edtDataAprazamento, edtLaboratorio, edtNumeroLote, edtNomeAplicador;
        /**
         * Wraps the health-status field; preencheTela hides this wrapper, not just the field, when
         * the value is empty.
         */
        private TextInputLayout txtEstadoSaude;
        private MaterialEditText edtEstadoSaude;
        /**
         * Filled by setaEventos; actionButtonFooter treats selection position 0 as no choice.
         */
        private MaterialSpinner spnGrupoAtendimento, spnEstrategia;

        private TextView getTxtDescricao() {
            if (txtDescricao == null) {
                txtDescricao = (TextView) findViewById(R.id.txt_descricao);
            }
            return txtDescricao;
        }

        private MaterialEditText getEdtDataAplicacao() {
            if (edtDataAplicacao == null) {
                edtDataAplicacao = (MaterialEditText) findViewById(R.id.edt_data_aplicacao);
            }
            return edtDataAplicacao;
        }

        private MaterialEditText getEdtDataAprazamento() {
            if (edtDataAprazamento == null) {
                edtDataAprazamento = (MaterialEditText) findViewById(R.id.edt_aprazamento);
            }
            return edtDataAprazamento;
        }

        private MaterialEditText getEdtEstadoSaude() {
            if (edtEstadoSaude == null) {
                edtEstadoSaude = (MaterialEditText) findViewById(R.id.edt_estado_saude);
            }
            return edtEstadoSaude;
        }

        private TextInputLayout getTxtEstadoSaude() {
            if (txtEstadoSaude == null) {
                txtEstadoSaude = (TextInputLayout) findViewById(R.id.txt_estado_saude);
            }
            return txtEstadoSaude;
        }

        private MaterialEditText getEdtLaboratorio() {
            if (edtLaboratorio == null) {
                edtLaboratorio = (MaterialEditText) findViewById(R.id.edt_laboratorio);
            }
            return edtLaboratorio;
        }

        private MaterialEditText getEdtNumeroLote() {
            if (edtNumeroLote == null) {
                edtNumeroLote = (MaterialEditText) findViewById(R.id.edt_numero_lote);
            }
            return edtNumeroLote;
        }

        private MaterialEditText getEdtNomeAplicador() {
            if (edtNomeAplicador == null) {
                edtNomeAplicador = (MaterialEditText) findViewById(R.id.edt_nome_aplicador);
            }
            return edtNomeAplicador;
        }

        /**
         * Cast to MaterialSpinner so setHint is available in setaEventos.
         */
        private MaterialSpinner getSpnGrupoAtendimento() {
            if (spnGrupoAtendimento == null) {
                spnGrupoAtendimento = (MaterialSpinner) findViewById(R.id.spn_grupo_atendimento);
            }
            return spnGrupoAtendimento;
        }

        /**
         * Same lookup pattern; holds EstrategiaEnum items, read back through getDescricao.
         */
        private MaterialSpinner getSpnEstrategia() {
            if (spnEstrategia == null) {
                spnEstrategia = (MaterialSpinner) findViewById(R.id.spn_estrategia);
            }
            return spnEstrategia;
        }


    }
}
