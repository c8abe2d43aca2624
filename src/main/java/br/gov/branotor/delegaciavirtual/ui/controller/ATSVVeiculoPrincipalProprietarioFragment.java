/*
 * Android fragment for one step of a multi-screen report that collects who owns the main vehicle:
 * either a company (corporate name, CNPJ) or a person (name, CPF, RG with its state, birth date),
 * plus e-mail and mobile phone when the declarant is the owner. onCreate loads the questionnaire
 * and the vehicles through ATSVOcorrenciaFacade into the activity's shared ocorrencia.
 * onViewCreated wires masks and the company radio, then fills the screen from stored owner data or
 * from the logged-in citizen. relacaoVeiculo, derived from the questionnaire in preencheTela,
 * decides which fields are shown, validated and saved. The footer button runs validaCampos; a
 * server e-mail check may come next, answered in executeReturn, before salvarOcorrencia persists
 * the data and opens the driver screen.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.TipoPessoa;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVDadosProprietario;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVQuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVVeiculoOcorrencia;
import br.gov.branotor.delegaciavirtual.model.DVTestemunha;
import br.gov.branotor.delegaciavirtual.model.Documento;
import br.gov.branotor.delegaciavirtual.model.Empresa;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPessoaComMesmoEmailVO;
import br.gov.branotor.delegaciavirtual.util.Constantes;

import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Android lifecycle order matters here: onCreate fills ocorrencia, onCreateView creates
 * rootView and FindElements, and onViewCreated reads both. Every field is cleared again in
 * onDestroy.
 */
public class ATSVVeiculoPrincipalProprietarioFragment extends BaseFragment {

    /**
     * Lazy view lookup helper bound to rootView. It is created once in onCreateView and set to
     * null in onDestroy.
     */
    private FindElements findElements;
    private View rootView;
    /**
     * Hosting activity captured in onCreate. It is used for the UF spinner adapter, toasts and the
     * device id sent with the e-mail check.
     */
    private Context mContext;
    /**
     * Report object owned by CadastroBoletimATSVActivity and shared with the other wizard
     * fragments. This fragment replaces its questionnaire, vehicles and declarant and edits the
     * main vehicle's owner data in place.
     */
    private ATSVOcorrencia ocorrencia;
    /**
     * Set in preencheTela to PROPRIETARIO_CONDUTOR, SOMENTE_CONTUDOR or SOMENTE_PROPRIETARIO from
     * the two questionnaire flags. It stays null when neither flag is set.
     */
    private Integer relacaoVeiculo;
    /**
     * Copied from the questionnaire. It decides which way the company radio is locked and whether
     * the server check sends the CPF or the CNPJ.
     */
    private TipoPessoa tipoPessoa;
    /**
     * Starts empty and is reloaded by iniValores before every validation. It feeds the duplicate
     * CPF and RG checks.
     */
    private List<DVTestemunha> listTestemunhas = new ArrayList<>();
    /**
     * Same lifecycle as listTestemunhas. It feeds the same duplicate CPF and RG checks against
     * other vehicles in the report.
     */
    private List<ATSVVeiculoOcorrencia> listVeiculosEnvolvidos = new ArrayList<>();

    /**
     * Reloads three persisted parts of the report into the shared ocorrencia, overwriting whatever
     * the activity held. If one call throws, the exception is only printed: parts read before the
     * failure are kept and later ones are skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The cast requires the host to be CadastroBoletimATSVActivity; any other host throws
        // ClassCastException.
        ocorrencia = ((CadastroBoletimATSVActivity) getActivity()).getOcorrencia();
        try {
            ocorrencia.setQuestionarioOcorrencia(ATSVOcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia());
            ocorrencia.setVeiculoPrincipal(ATSVOcorrenciaFacade.getInstance().recuperaVeiculoPrincipal());
            ocorrencia.setVeiculosEnvolvidos(ATSVOcorrenciaFacade.getInstance().recuperaVeiculosEnvolvidos());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.atsv_fragment_veiculo_principal_proprietario, container, false);
        // Shows the footer button whose tap reaches actionButtonFooter.
        setVisibilityButtonActionFooter(View.VISIBLE);
        if (findElements == null)
            findElements = new FindElements();
        setSubtitleBaseActivity(getString(R.string.dv_dados_proprietario));
        // Records an analytics event tagged with the suffix "_5".
        gravarEventoAnalytics(savedInstanceState, "_5");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached before preencheTela sets the radios. Those programmatic checks
        // therefore fire onCheckedChanged, which adjusts visibility and clears the fields before
        // preencherOcorrencia refills them.
        setaEventos();
        preencheTela();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the empty menu through the activity's inflater; the inflater parameter is not
        // used.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public boolean onBackPressed() {
        // Takes no action of its own on back and reports false.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before nulaVariaveis, because unbindDrawables needs rootView.
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    /**
     * Drops every reference held by the fragment. No fragment method that touches these fields may
     * run after onDestroy.
     */
    private void nulaVariaveis() {
        rootView = null;
        mContext = null;
        findElements = null;
        ocorrencia = null;
        relacaoVeiculo = null;
        tipoPessoa = null;
        listTestemunhas = null;
        listVeiculosEnvolvidos = null;
    }

    @Override
    public void actionButtonFooter() {
        // On failure nothing is saved, and focus goes to the first field showing an error.
        if (validaCampos()) {
            // When the declarant is the owner, the e-mail must first be checked against the server
            // and saving continues in executeReturn. When the declarant is only the driver, no
            // e-mail is collected and saving happens right away.
            if (relacaoVeiculo != Constantes.SOMENTE_CONTUDOR) {
                webServiceCall_ConsultaExistenciaPessoasComMesmoEmail();
            } else {
                salvarOcorrencia();
            }
        } else {
            Util.setFocusOnError(rootView);
        }
    }

    @Override
    protected void executeReturn(Retorno<Object> result) {
        // The cast assumes the only request this fragment issues is the e-mail query. A false
        // getResultado lets saving go ahead. A true one keeps the user on the screen with an error
        // on the e-mail field.
        if (!((ConsultarPessoaComMesmoEmailVO) result.getObjeto()).getResultado()) {
            salvarOcorrencia();
        } else {
            findElements.getEdtProprietarioEmail().setError(
                    getString(R.string.dv_email_repetido));
            findElements.getEdtProprietarioEmail().requestFocus();
        }
    }

    @SuppressWarnings("Duplicates")
    private void salvarOcorrencia() {
        // Assumes getVeiculoPrincipal is non-null, as onCreate loaded it from the facade.
        ATSVDadosProprietario dadosProprietario = ocorrencia.getVeiculoPrincipal().getDadosProprietario();
        if (dadosProprietario == null)
            dadosProprietario = new ATSVDadosProprietario();
        // The branch follows the radio state, not tipoPessoa.
        if (findElements.getRdbVeiculoEmpresaSim().isChecked()) {
            Empresa empresa = dadosProprietario.getEmpresaProprietariaVeiculo();
            dadosProprietario.setVeiculoDeEmpresa(true);
            // Only one kind of owner is kept, so switching to a company drops any stored person
            // and the other branch drops any stored company.
            dadosProprietario.setPessoaProprietariaVeiculo(null);

            if (empresa == null)
                empresa = new Empresa();
            empresa.setRazaoSocial(findElements.getEdtProprietarioRazaoSocial().getText().toString());
            // The CNPJ is taken as the field text without Mask.unmask, unlike the phone below.
            empresa.setCnpj(findElements.getEdtProprietarioCnpj().getText().toString());

            dadosProprietario.setEmpresaProprietariaVeiculo(empresa);

            if (relacaoVeiculo != Constantes.SOMENTE_CONTUDOR) {
                // A new declarant is built from the same inputs each time and replaces the stored
                // one. The company declarant carries corporate name, CNPJ, e-mail and phone but no
                // birth date.
                Pessoa declarante = new Pessoa();
                declarante.setDocumento(new Documento());
                declarante.setRazaoSocial(findElements.getEdtProprietarioRazaoSocial().getText().toString());
                declarante.getDocumento().setCnpj(findElements.getEdtProprietarioCnpj().getText().toString());
                declarante.setEmail(findElements.getEdtProprietarioEmail().getText().toString());
                // Mask.unmask strips the characters added by the phone mask before storing.
                declarante.setTelefoneCelular(Mask.unmask(findElements.getEdtProprietarioTelefone().getText().toString()));
                ocorrencia.setDeclarante(declarante);
            }
        } else {
            Pessoa pessoaProprietario = dadosProprietario.getPessoaProprietariaVeiculo();
            dadosProprietario.setVeiculoDeEmpresa(false);
            dadosProprietario.setEmpresaProprietariaVeiculo(null);

            if (pessoaProprietario == null)
                pessoaProprietario = new Pessoa();
            pessoaProprietario.setNome(findElements.getEdtProprietarioNome().getText().toString());
            // An existing Documento is reused so that document fields not edited on this screen
            // are kept.
            if (pessoaProprietario.getDocumento() == null)
                pessoaProprietario.setDocumento(new Documento());
            pessoaProprietario.getDocumento().setCpf(findElements.getEdtProprietarioCpf().getText().toString());
            pessoaProprietario.getDocumento().setRg(findElements.getEdtProprietarioRg().getText().toString());
            // validaCampos rejects a UF position of 0 or less on this branch, so the selected item
            // is cast to Estado here.
            pessoaProprietario.getDocumento().setUfRgId(((Estado) findElements.getSpnProprietarioRgUf().getSelectedItem()).getValue());
            // The typed dd/MM/yyyy text is converted by convertDateToDVDataTime into the stored
            // form; preencherOcorrencia applies the reverse conversion.
            pessoaProprietario.setDataNascimento(br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(findElements.getEdtProprietarioDataNascimento().getText().toString()));
            pessoaProprietario.setEmail(findElements.getEdtProprietarioEmail().getText().toString());
            pessoaProprietario.setTelefoneCelular(Mask.unmask(findElements.getEdtProprietarioTelefone().getText().toString()));
            dadosProprietario.setPessoaProprietariaVeiculo(pessoaProprietario);

            if (relacaoVeiculo != Constantes.SOMENTE_CONTUDOR) {
                // The declarant is a separate Pessoa from the owner, so later edits to one do not
                // change the other.
                Pessoa declarante = new Pessoa();
                declarante.setDocumento(new Documento());
                declarante.setNome(findElements.getEdtProprietarioNome().getText().toString());
                declarante.getDocumento().setCpf(findElements.getEdtProprietarioCpf().getText().toString());
                declarante.getDocumento().setRg(findElements.getEdtProprietarioRg().getText().toString());
                declarante.getDocumento().setUfRgId(((Estado) findElements.getSpnProprietarioRgUf().getSelectedItem()).getValue());
                declarante.setDataNascimento(br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(findElements.getEdtProprietarioDataNascimento().getText().toString()));
                declarante.setEmail(findElements.getEdtProprietarioEmail().getText().toString());
                declarante.setTelefoneCelular(Mask.unmask(findElements.getEdtProprietarioTelefone().getText().toString()));
                ocorrencia.setDeclarante(declarante);
            }
        }

        // Needed when dadosProprietario was created above rather than read from the vehicle.
        ocorrencia.getVeiculoPrincipal().setDadosProprietario(dadosProprietario);
        try {
            // Marks this step's menu entry as done (true).
            ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUDADOSPROPRIETARIO", true);
            ATSVOcorrenciaFacade.getInstance().updateColumn("VEICULOPRINCIPAL", ocorrencia.getVeiculoPrincipal());
            if (ocorrencia.getDeclarante() != null) {
                ATSVOcorrenciaFacade.getInstance().updateColumn("DECLARANTE", ocorrencia.getDeclarante());
            }
            // Runs after the owner is stored on ocorrencia, because it compares that stored owner
            // with the driver.
            desmarcaMenuCondutorVeiculoPrincipal();
            ((CadastroBoletimATSVActivity) getActivity()).loadFragment(new ATSVVeiculoPrincipalCondutorFragment());
        } catch (Exception e) {
            // On failure the exception is printed and the fragment stays on screen; steps before
            // the failing call may already be persisted.
            e.printStackTrace();
        }
    }

    /**
     * Builds the server query for the typed e-mail and document number. The number comes from the
     * CPF field for PESSOAFISICA and from the CNPJ field otherwise. When the declarant is the
     * owner, the radio is locked to tipoPessoa, so the chosen field matches what is shown.
     */
    private void webServiceCall_ConsultaExistenciaPessoasComMesmoEmail() {
        String tipoDocumento;
        String numeroDocumento;
        if (tipoPessoa == TipoPessoa.PESSOAFISICA) {
            tipoDocumento = getString(R.string.cpf);
            numeroDocumento = findElements.getEdtProprietarioCpf().getText().toString();
        } else {
            tipoDocumento = getString(R.string.cnpj_ma);
            numeroDocumento = findElements.getEdtProprietarioCnpj().getText().toString();
        }

        ConsultarPessoaComMesmoEmailVO consultarPessoaComMesmoEmailVO = new ConsultarPessoaComMesmoEmailVO();
        consultarPessoaComMesmoEmailVO.setEmail(findElements.getEdtProprietarioEmail().getText().toString());
        consultarPessoaComMesmoEmailVO.setTipoDocumento(tipoDocumento);
        consultarPessoaComMesmoEmailVO.setNumeroDocumento(numeroDocumento);
        // Adds the device id to the query.
        consultarPessoaComMesmoEmailVO.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(mContext));
        // configura o objeto Entrada
        Entrada entrada = new Entrada();
        // Names the payload type with the class path given here; the string must stay in step with
        // the receiving service.
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarPessoaComMesmoEmailVO");
        entrada.setObjeto(consultarPessoaComMesmoEmailVO);
        // The anonymous Guava TypeToken subclass keeps the full generic type
        // Retorno<ConsultarPessoaComMesmoEmailVO>, which erasure would otherwise lose when the
        // response is deserialized.
        Type returnType = new TypeToken<Retorno<ConsultarPessoaComMesmoEmailVO>>() {
        }.getType();
        // Sends a POST to the ServicoRecuperarObjeto URL with a progress message. The answer is
        // delivered to executeReturn.
        requestResults(
                new ServicoRecuperarObjeto().getUrl(),
                "POST", returnType, entrada, getString(R.string.dv_msg_validando_email));
    }

    private void setaEventos() {

        // Starts with the company group visible and the private-person group hidden. preencheTela
        // then sets the radios, which fires the listener below and usually changes this.
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_veiculo_empresa), View.VISIBLE);
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_veiculo_particular), View.GONE);

        // Masks the birth date as ##/##/####, matching the dd/MM/yyyy pattern checked in
        // validaCampos.
        findElements.getEdtProprietarioDataNascimento()
                .addTextChangedListener(
                        Mask.insert("##/##/####", findElements.getEdtProprietarioDataNascimento()));
        findElements.getEdtProprietarioTelefone().addTextChangedListener(Mask.insertTelephone(findElements.getEdtProprietarioTelefone()));

        /**
         * RadioButton - Veiculo pertence a empresa
         */
        findElements.getRdgVeiculoEmpresa().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears the form on every change, including the programmatic setChecked calls in
                // checkEmpresaVeiculo.
                limpaCampos();
                // Company branch: birth date is hidden. E-mail and phone are shown only for
                // SOMENTE_PROPRIETARIO.
                if (findElements.getRdbVeiculoEmpresaSim().isChecked()) {
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_veiculo_empresa), View.VISIBLE);
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_veiculo_particular), View.GONE);
                    // This call changes only the birth date field.
                    setVisibilityDataNascimentoEmailCelular(View.GONE);
                    if (relacaoVeiculo == Constantes.SOMENTE_PROPRIETARIO) {
                        setVisibilityPessoaJuridica(View.VISIBLE);
                    } else {
                        setVisibilityPessoaJuridica(View.GONE);
                    }
                } else {
                    // Person branch: birth date, e-mail and phone are shown unless the declarant
                    // is only the driver. In that case e-mail and phone are hidden and birth date
                    // keeps its current visibility, which preencheTela set to GONE.
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_veiculo_particular), View.VISIBLE);
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_veiculo_empresa), View.GONE);
                    if (relacaoVeiculo != Constantes.SOMENTE_CONTUDOR) {
                        setVisibilityDataNascimentoEmailCelular(View.VISIBLE);
                        setVisibilityPessoaJuridica(View.VISIBLE);
                    } else {
                        setVisibilityPessoaJuridica(View.GONE);
                    }
                }
            }
        });

        // Mascarar CNPJ + CPF
        findElements.getEdtProprietarioCnpj().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtProprietarioCnpj()));
        // CPF mask ###.###.###-##. The masked text is what validation, the server query and saving
        // receive.
        findElements.getEdtProprietarioCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtProprietarioCpf()));
    }

    @SuppressWarnings("Duplicates")
    private void preencheTela() {
        // Loads every Estado value into the UF spinner.
        Util.fillSpinner(mContext, findElements.getSpnProprietarioRgUf(), Estado.values());
        findElements.getSpnProprietarioRgUf().setHint(getString(R.string.sel_uf_rg));

        ATSVQuestionarioOcorrencia questionario = ocorrencia.getQuestionarioOcorrencia();
        // Without a questionnaire or a tipoPessoa, the user is sent back and nothing else on this
        // screen is set up.
        if (questionario == null || questionario.getTipoPessoa() == null) {
            Toast.makeText(mContext,
                    getString(R.string.dv_pergutas_inicias_nao_respondidas),
                    Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
        } else {
            if (questionario.getTipoPessoa() != null) {
                tipoPessoa = questionario.getTipoPessoa();
            }

            // Example: driver true and owner false gives SOMENTE_CONTUDOR; both true gives
            // PROPRIETARIO_CONDUTOR; both false leaves relacaoVeiculo unset.
            if ((questionario.isDeclaranteCondutorDoVeiculoPrincipal()) && (questionario.isDeclaranteProprietarioDoVeiculoPrincipal())) {
                relacaoVeiculo = Constantes.PROPRIETARIO_CONDUTOR;
            } else if (questionario.isDeclaranteCondutorDoVeiculoPrincipal()) {
                relacaoVeiculo = Constantes.SOMENTE_CONTUDOR;
            } else if (questionario.isDeclaranteProprietarioDoVeiculoPrincipal()) {
                relacaoVeiculo = Constantes.SOMENTE_PROPRIETARIO;
            }

            // When the declarant is the owner, the stored declarant is loaded so that a company's
            // e-mail and phone can be restored. The company radio is then forced to match
            // tipoPessoa and disabled.
            if (relacaoVeiculo != Constantes.SOMENTE_CONTUDOR) {
                try {
                    ocorrencia.setDeclarante(ATSVOcorrenciaFacade.getInstance().recuperaDeclarante());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // tipoPessoa is non-null here because the check above returned early otherwise.
                if (tipoPessoa.equals(TipoPessoa.PESSOAJURIDICA)) {
                    checkEmpresaVeiculo(true);
                    disableEmpresaVeiculo();
                } else {
                    checkEmpresaVeiculo(false);
                    disableEmpresaVeiculo();
                }
                findElements.getTxtEnvioEmailExclusivo().setVisibility(View.VISIBLE);
            } else {
                // Declarant is only the driver: birth date is hidden, and the radio defaults to
                // person but stays editable.
                setVisibilityDataNascimentoEmailCelular(View.GONE);
                checkEmpresaVeiculo(false);
            }
            // Runs last so that its setText calls come after the radio listener has cleared the
            // form.
            preencherOcorrencia();
        }
    }

    /**
     * Quando os dados do Proprietario divergem dos dados do condutor, desativa o menu 'Dados do condutor'.
     */
    @SuppressWarnings("Duplicates")
    private void desmarcaMenuCondutorVeiculoPrincipal()
            throws java.lang.InstantiationException, IllegalAccessException {

        // Apenas se o proprietario for condutor
        if (relacaoVeiculo != Constantes.PROPRIETARIO_CONDUTOR)
            return;
        // Set by the first differing field, in the order name, CPF, RG, RG state, birth date.
        // Example: same name but different CPF sets it, and the driver menu is then marked false.
        // If the owner is a company or there is no driver, nothing is compared and the menu is
        // left as is. Each comparison calls equals on the owner's value; a null driver value
        // counts as a difference.
        boolean desmarcarMenu = false;

        // Verifica os campos que possuem intersecao entre as telas de CONDUTOR e PROPRIETARIO
        if (ocorrencia.getVeiculoPrincipal().getDadosProprietario() != null
                && ocorrencia.getVeiculoPrincipal().getDadosProprietario().getPessoaProprietariaVeiculo() != null
                && ocorrencia.getVeiculoPrincipal().getCondutor() != null) {

            if (!ocorrencia
                    .getVeiculoPrincipal()
                    .getDadosProprietario()
                    .getPessoaProprietariaVeiculo()
                    .getNome()
                    .equals(ocorrencia.getVeiculoPrincipal().getCondutor()
                            .getNome()))
                desmarcarMenu = true;
            else if (!ocorrencia
                    .getVeiculoPrincipal()
                    .getDadosProprietario()
                    .getPessoaProprietariaVeiculo()
                    .getDocumento()
                    .getCpf()
                    .equals(ocorrencia.getVeiculoPrincipal().getCondutor()
                            .getDocumento().getCpf()))
                desmarcarMenu = true;
            else if (!ocorrencia
                    .getVeiculoPrincipal()
                    .getDadosProprietario()
                    .getPessoaProprietariaVeiculo()
                    .getDocumento()
                    .getRg()
                    .equals(ocorrencia.getVeiculoPrincipal().getCondutor()
                            .getDocumento().getRg()))
                desmarcarMenu = true;
            else if (!ocorrencia
                    .getVeiculoPrincipal()
                    .getDadosProprietario()
                    .getPessoaProprietariaVeiculo()
                    .getDocumento()
                    .getUfRgId()
                    .equals(ocorrencia.getVeiculoPrincipal().getCondutor()
                            .getDocumento().getUfRgId()))
                desmarcarMenu = true;
            else if (!ocorrencia
                    .getVeiculoPrincipal()
                    .getDadosProprietario()
                    .getPessoaProprietariaVeiculo()
                    .getDataNascimento()
                    .equals(ocorrencia.getVeiculoPrincipal().getCondutor()
                            .getDataNascimento()))
                desmarcarMenu = true;
        }

        // The false flag is persisted right away through the facade.
        if (desmarcarMenu)
            ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUDADOSCONDUTOR", false);
    }

    /**
     * Restores a saved owner, or prefills from the logged-in citizen when there is none. It sets
     * the radio first, and the listener that fires clears the fields just before they are filled.
     */
    private void preencherOcorrencia() {
        ATSVDadosProprietario dadosProprietario = ocorrencia.getVeiculoPrincipal().getDadosProprietario();
        if (dadosProprietario != null) {
            checkEmpresaVeiculo(dadosProprietario.isVeiculoDeEmpresa());
            // A company owner has no e-mail or phone of its own, so those come from the stored
            // declarant. The same e-mail goes into both e-mail fields, so the confirmation check
            // passes unchanged.
            if (dadosProprietario.isVeiculoDeEmpresa()) {
                Empresa empresa = dadosProprietario.getEmpresaProprietariaVeiculo();
                Pessoa declarante = ocorrencia.getDeclarante();
                if (empresa != null) {
                    findElements.getEdtProprietarioRazaoSocial().setText(empresa.getRazaoSocial());
                    findElements.getEdtProprietarioCnpj().setText(empresa.getCnpj());
                    if (declarante != null) {
                        findElements.getEdtProprietarioEmail().setText(declarante.getEmail());
                        findElements.getEdtProprietarioEmailConfirmar().setText(declarante.getEmail());
                        findElements.getEdtProprietarioTelefone().setText(declarante.getTelefoneCelular());
                    }
                }
            } else {
                Pessoa pessoaProprietario = dadosProprietario.getPessoaProprietariaVeiculo();
                if (pessoaProprietario != null) {
                    findElements.getEdtProprietarioNome().setText(pessoaProprietario.getNome());
                    if (pessoaProprietario.getDocumento() != null) {
                        findElements.getEdtProprietarioCpf().setText(pessoaProprietario.getDocumento().getCpf());
                        findElements.getEdtProprietarioRg().setText(pessoaProprietario.getDocumento().getRg());
                        // Selects the spinner entry whose getValue matches the stored UF id.
                        Util.setSelectionSpinner(findElements.getSpnProprietarioRgUf(), pessoaProprietario.getDocumento().getUfRgId(), "getValue");
                    }
                    // Reverses the conversion applied in salvarOcorrencia for display.
                    findElements.getEdtProprietarioDataNascimento().setText(br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(pessoaProprietario.getDataNascimento()));
                    findElements.getEdtProprietarioEmail().setText(pessoaProprietario.getEmail());
                    findElements.getEdtProprietarioEmailConfirmar().setText(pessoaProprietario.getEmail());
                    findElements.getEdtProprietarioTelefone().setText(pessoaProprietario.getTelefoneCelular());
                }
            }
        } else {
            // Prefill happens only when the declarant is the owner and a natural person.
            // getQuestionarioOcorrencia is non-null here because preencheTela checked it.
            if (ocorrencia.getQuestionarioOcorrencia().isDeclaranteProprietarioDoVeiculoPrincipal()) {
                if (tipoPessoa.equals(TipoPessoa.PESSOAFISICA)) {
                    preencheTelaCidadaoLogado();
                }
            }
        }
    }

    private void preencheTelaCidadaoLogado() {
        // Fills name, CPF, birth date and e-mail from the logged-in user. Extra data is loaded
        // once through DadosAdicionaisCidadaoFacade and cached on the Cidadao object. RG, UF and
        // phone are not filled.
        Cidadao cidadao = getUsuarioLogado();
        DadosAdicionaisCidadao dadosAdicionaisC = cidadao.getCidadaoExtra();
        Date dataNasc = null;
        if (dadosAdicionaisC == null) {
            try {
                dadosAdicionaisC = DadosAdicionaisCidadaoFacade.getInstance().findById(cidadao.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Stored on the Cidadao so later calls find it without querying the facade.
            if (dadosAdicionaisC != null) {
                cidadao.setCidadaoExtra(dadosAdicionaisC);
            }
        }

        findElements.getEdtProprietarioNome().setText(cidadao.getNome());
        findElements.getEdtProprietarioCpf().setText(cidadao.getCPF());

        if (dadosAdicionaisC != null && dadosAdicionaisC.getNascimento() != null) {
            // The stored birth date is read as a yyyy-MM-dd string, for example "1990-05-17".
            // Locale.US keeps parsing independent of the device locale.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                // If parsing fails, dataNasc stays null and that null is what gets formatted
                // below.
                dataNasc = dateFormat.parse(dadosAdicionaisC.getNascimento());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            findElements.getEdtProprietarioDataNascimento().setText(Util.formatDateToString(dataNasc));
        }
        if (relacaoVeiculo != Constantes.SOMENTE_CONTUDOR) {
            findElements.getEdtProprietarioEmail().setText(cidadao.getEmail());
            findElements.getEdtProprietarioEmailConfirmar().setText(cidadao.getEmail());
        }
    }

    /**
     * Despite the name, only the birth date field is toggled.
     */
    private void setVisibilityDataNascimentoEmailCelular(int i) {
        findElements.getEdtProprietarioDataNascimento().setVisibility(i);
    }

    /**
     * Toggles the e-mail, e-mail confirmation and phone fields together.
     */
    private void setVisibilityPessoaJuridica(int visibility) {
        findElements.getEdtProprietarioEmail().setVisibility(visibility);
        findElements.getEdtProprietarioEmailConfirmar().setVisibility(visibility);
        findElements.getEdtProprietarioTelefone().setVisibility(visibility);
    }

    private void checkEmpresaVeiculo(boolean isEmpresa) {
        // Sets both buttons explicitly, and each change fires the group listener.
        if (isEmpresa) {
            findElements.getRdbVeiculoEmpresaSim().setChecked(true);
            findElements.getRdbVeiculoEmpresaNao().setChecked(false);
        } else {
            findElements.getRdbVeiculoEmpresaSim().setChecked(false);
            findElements.getRdbVeiculoEmpresaNao().setChecked(true);
        }
    }

    private void disableEmpresaVeiculo() {
        // Locks the choice so the owner type cannot differ from the questionnaire's tipoPessoa.
        findElements.getRdbVeiculoEmpresaSim().setEnabled(false);
        findElements.getRdbVeiculoEmpresaNao().setEnabled(false);
    }

    private boolean validaCampos() {
        // Every rule runs even after a failure, so all errors are shown at once; valid only ever
        // moves from true to false.
        boolean valid = true;
        // Refreshes the witness and vehicle lists so the duplicate checks see data saved by other
        // screens.
        this.iniValores();
        if (findElements.getRdbVeiculoEmpresaSim().isChecked()) {
            if (!findElements.getEdtProprietarioRazaoSocial().validateWith(
                    Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            }
            if (!findElements.getEdtProprietarioCnpj().validateWith(
                    Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            } else if (!Validator.isCNPJ(findElements
                    .getEdtProprietarioCnpj().getText().toString())) {
                findElements.getEdtProprietarioCnpj().setError(
                        getString(R.string.msg_cnpj_invalido));
                valid = false;
            }
        } else {
            if (!findElements.getEdtProprietarioNome().validateWith(
                    Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            }

            if (!findElements.getEdtProprietarioCpf().validateWith(
                    Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            } else if (!Validator.isCPF(findElements.getEdtProprietarioCpf()
                    .getText().toString())) {
                findElements.getEdtProprietarioCpf().setError(
                        getString(R.string.msg_cpf_invalido));
                valid = false;
            } else {
                // A different driver may not share the owner's CPF. When the owner is also the
                // driver, the same person is expected, so the comparison is skipped.
                if (relacaoVeiculo != Constantes.PROPRIETARIO_CONDUTOR && ocorrencia.getVeiculoPrincipal() != null) {
                    if (ocorrencia.getVeiculoPrincipal().getCondutor() != null) {
                        if (ocorrencia.getVeiculoPrincipal().getCondutor().getDocumento() != null) {
                            if (ocorrencia.getVeiculoPrincipal().getCondutor().getDocumento().getCpf()
                                    .equals(findElements.getEdtProprietarioCpf().getText().toString())) {
                                findElements.getEdtProprietarioCpf().setError(
                                        getString(R.string.dv_msg_cpf_duplicado_condutor));
                                valid = false;
                            }
                        }
                    }
                }

                // Rejects a CPF already present among the involved vehicles or witnesses loaded by
                // iniValores; the error message includes the typed number.
                if (br.gov.branotor.delegaciavirtual.util.Util.isCPFExiste(findElements.getEdtProprietarioCpf().getText().toString(),
                        null, null, listVeiculosEnvolvidos, listTestemunhas)) {
                    findElements.getEdtProprietarioCpf().setError(
                            String.format(getResources().getString(R.string.dv_msg_cpf_existe),
                                    findElements.getEdtProprietarioCpf().getText().toString()));
                    valid = false;
                }
            }

            if (!findElements.getEdtProprietarioRg().validateWith(
                    Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            } else if (!Validator.differentDigits(findElements
                    .getEdtProprietarioRg().getText().toString())) {
                findElements.getEdtProprietarioRg().setError(
                        getResources().getString(R.string.msg_rg_invalido));
                valid = false;
            } else {
                if (relacaoVeiculo != Constantes.PROPRIETARIO_CONDUTOR && ocorrencia.getVeiculoPrincipal() != null) {
                    if (ocorrencia.getVeiculoPrincipal().getCondutor() != null) {
                        if (ocorrencia.getVeiculoPrincipal().getCondutor().getDocumento() != null) {
                            if (ocorrencia.getVeiculoPrincipal().getCondutor().getDocumento().getRg() != null
                                    && ocorrencia.getVeiculoPrincipal().getCondutor().getDocumento().getRg().equals(findElements.getEdtProprietarioRg().getText().toString())) {
                                // The driver clash counts only when both the RG and the chosen
                                // state match. Example: same RG with a different UF passes, while
                                // the same RG with the same UF fails.
                                if (findElements.getSpnProprietarioRgUf().getSelectedItemPosition() > 0) {
                                    if (ocorrencia.getVeiculoPrincipal().getCondutor().getDocumento().getUfRgId() != null
                                            && ocorrencia.getVeiculoPrincipal().getCondutor().getDocumento().getUfRgId().equals(((Estado) findElements.getSpnProprietarioRgUf().getSelectedItem()).getValue())) {
                                        findElements.getEdtProprietarioRg().setError(
                                                getString(R.string.dv_msg_rg_duplicado_condutor));
                                        valid = false;
                                    }
                                }
                            }
                        }
                    }
                }

                // The index guard avoids casting the selected item when no UF is chosen.
                int index = findElements.getSpnProprietarioRgUf().getSelectedItemPosition();
                if (index > 0 && br.gov.branotor.delegaciavirtual.util.Util.isRGExiste(findElements.getEdtProprietarioRg().getText().toString(),
                        ((Estado) findElements.getSpnProprietarioRgUf().getSelectedItem()).getValue(),
                        null, null, listVeiculosEnvolvidos, listTestemunhas)) {

                    findElements.getEdtProprietarioRg().setError(
                            String.format(getResources().getString(R.string.dv_msg_rg_existe),
                                    findElements.getEdtProprietarioRg().getText().toString(),
                                    ((Estado) findElements.getSpnProprietarioRgUf().getSelectedItem()).getSigla()));
                    valid = false;
                }
            }

            // The code treats position 0 or below as no UF chosen.
            if (findElements.getSpnProprietarioRgUf().getSelectedItemPosition() <= 0) {
                findElements.getSpnProprietarioRgUf().setError(
                        getResources().getString(R.string.campo_obrigatorio));
                valid = false;
            }

            // Birth date is required, a valid dd/MM/yyyy date, and within the range checked by
            // Validator.isBetween18_120years. It is skipped when the declarant is only the driver,
            // because the field is hidden.
            if (relacaoVeiculo != Constantes.SOMENTE_CONTUDOR) {
                if (!findElements.getEdtProprietarioDataNascimento()
                        .validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    valid = false;
                } else {
                    String dataNascStr = findElements.getEdtProprietarioDataNascimento().getText().toString();
                    // The pattern matches the ##/##/#### mask set in setaEventos.
                    if (!Validator.isValidDate("dd/MM/yyyy", dataNascStr)) {
                        findElements.getEdtProprietarioDataNascimento().setError(
                                String.format(
                                        getString(R.string.data_invalida),
                                        "DD/MM/AAAA"));
                        valid = false;
                    } else if (!Validator.isBetween18_120years(Util.parseStringToDate(dataNascStr,
                            "dd/MM/yyyy"))) {
                        findElements.getEdtProprietarioDataNascimento().setError(
                                String.format(getResources().getString(
                                        R.string.dv_msg_ocorrencia_idade_minina_maxima),
                                        getResources().getString(
                                                R.string.dv_o_proprietario)));
                        valid = false;
                    }
                }
            }
        }

        // The contact fields apply to everyone but the driver-only declarant, for both company and
        // person owners.
        if (relacaoVeiculo != Constantes.SOMENTE_CONTUDOR) {
            // Email
            if (!findElements.getEdtProprietarioEmail().validateWith(
                    Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            } else if (!Validator.isEmail(findElements.getEdtProprietarioEmail()
                    .getText().toString().trim())) {
                findElements.getEdtProprietarioEmail().setError(
                        getResources().getString(
                                R.string.msg_email_invalido_verifique_digitacao));
                valid = false;
            } else if (br.gov.branotor.delegaciavirtual.util.Util.isEmailDuplicado(findElements.getEdtProprietarioEmail()
                            .getText().toString().trim(), null, null,
                    ocorrencia.getVeiculosEnvolvidos())) {
                findElements.getEdtProprietarioEmail().setError(
                        String.format(getResources().getString(
                                R.string.dv_msg_email_duplicado),
                                findElements.getEdtProprietarioEmail().getText()
                                        .toString().trim()));
                findElements.getEdtProprietarioEmail().requestFocus();
                valid = false;
            }

            if (!findElements.getEdtProprietarioEmailConfirmar().validateWith(
                    Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            } else if (!Validator.isEmail(findElements
                    .getEdtProprietarioEmailConfirmar().getText().toString())) {
                findElements
                        .getEdtProprietarioEmailConfirmar()
                        .setError(
                                getResources()
                                        .getString(
                                                R.string.msg_email_invalido_verifique_digitacao));
                valid = false;
            } else if (!Validator.checkPasswordsMatch(findElements
                    .getEdtProprietarioEmail().getText().toString().trim(),
                    findElements.getEdtProprietarioEmailConfirmar().getText()
                            .toString().trim())
                    && Validator.isEmail(findElements
                    .getEdtProprietarioEmail().getText().toString().trim())) {
                findElements.getEdtProprietarioEmailConfirmar().setError(
                        getResources().getString(R.string.email_diferente));
                valid = false;
            }

            // Telefone celular
            if (!findElements.getEdtProprietarioTelefone().validateWith(
                    Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            } else if (!Validator.differentDigits(findElements
                            .getEdtProprietarioTelefone().getText().toString()) || !Validator.isTelefone(findElements
                    .getEdtProprietarioTelefone().getText().toString())) {
                findElements.getEdtProprietarioTelefone().setError(
                        getResources().getString(R.string.msg_telefone_invalido));
                valid = false;
            }
        }

        return valid;
    }

    /**
     * On an exception the lists keep their previous contents, which start as empty lists.
     */
    private void iniValores() {
        try {
            listTestemunhas = ATSVOcorrenciaFacade.getInstance().recuperaTestemunhas();
            listVeiculosEnvolvidos = ATSVOcorrenciaFacade.getInstance().recuperaVeiculosEnvolvidos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The phone field is not cleared here.
     */
    private void limpaCampos() {
        findElements.getEdtProprietarioNome().setText(null);
        findElements.getEdtProprietarioCpf().setText(null);
        findElements.getEdtProprietarioRg().setText(null);
        findElements.getEdtProprietarioRazaoSocial().setText(null);
        findElements.getEdtProprietarioCnpj().setText(null);
        findElements.getEdtProprietarioDataNascimento().setText(null);
        // Resets the UF choice to position 0, which validation treats as no UF chosen, and removes
        // any error on the spinner.
        findElements.getSpnProprietarioRgUf().setSelection(0);
        findElements.getSpnProprietarioRgUf().setError(null);

        findElements.getEdtProprietarioEmail().setText(null);
        findElements.getEdtProprietarioEmailConfirmar().setText(null);
    }

    /**
     * Each getter looks its view up in rootView on first use and caches it. A lookup that returns
     * null is retried on the next call, since only a non-null result stops the search.
     */
    public class FindElements {
        private RadioGroup rdgInformacoesProprietarioVeiculo;
        private RadioButton rdbInformacoesProprietarioVeiculoSim;
        private RadioButton rdbInformacoesProprietarioVeiculoNao;
        private RadioGroup rdgVeiculoEmpresa;
        private RadioButton rdbVeiculoEmpresaSim;
        private RadioButton rdbVeiculoEmpresaNao;
        private MaterialEditText edtProprietarioRazaoSocial;
        private MaterialEditText edtProprietarioCnpj;
        private MaterialEditText edtProprietarioNome;
        private MaterialEditText edtProprietarioCpf;
        private MaterialEditText edtProprietarioRg;
        private MaterialSpinner spnProprietarioRgUf;
        private MaterialEditText edtProprietarioDataNascimento;
        private MaterialEditText edtProprietarioEmail;
        private MaterialEditText edtProprietarioEmailConfirmar;
        private MaterialEditText edtProprietarioTelefone;
        private LinearLayout linearDataNascimento;

        private TextView txtEnvioEmailExclusivo;

        /**
         * Lookups go through the outer fragment's rootView, so getters need onCreateView to have
         * run first.
         */
        public RadioGroup getRdgInformacoesProprietarioVeiculo() {
            if (rdgInformacoesProprietarioVeiculo == null)
                rdgInformacoesProprietarioVeiculo = (RadioGroup) rootView.findViewById(R.id.rdgInformacoesProprietarioVeiculo);
            return rdgInformacoesProprietarioVeiculo;
        }

        public RadioButton getRdbInformacoesProprietarioVeiculoSim() {
            if (rdbInformacoesProprietarioVeiculoSim == null)
                rdbInformacoesProprietarioVeiculoSim = (RadioButton) rootView.findViewById(R.id.rdbInformacoesProprietarioVeiculoSim);
            return rdbInformacoesProprietarioVeiculoSim;
        }

        public RadioButton getRdbInformacoesProprietarioVeiculoNao() {
            if (rdbInformacoesProprietarioVeiculoNao == null)
                rdbInformacoesProprietarioVeiculoNao = (RadioButton) rootView.findViewById(R.id.rdbInformacoesProprietarioVeiculoNao);
            return rdbInformacoesProprietarioVeiculoNao;
        }

        public RadioGroup getRdgVeiculoEmpresa() {
            if (rdgVeiculoEmpresa == null)
                rdgVeiculoEmpresa = (RadioGroup) rootView.findViewById(R.id.rdgVeiculoEmpresa);
            return rdgVeiculoEmpresa;
        }

        public RadioButton getRdbVeiculoEmpresaSim() {
            if (rdbVeiculoEmpresaSim == null)
                rdbVeiculoEmpresaSim = (RadioButton) rootView.findViewById(R.id.rdbVeiculoEmpresaSim);
            return rdbVeiculoEmpresaSim;
        }

        public RadioButton getRdbVeiculoEmpresaNao() {
            if (rdbVeiculoEmpresaNao == null)
                rdbVeiculoEmpresaNao = (RadioButton) rootView.findViewById(R.id.rdbVeiculoEmpresaNao);
            return rdbVeiculoEmpresaNao;
        }

        public MaterialEditText getEdtProprietarioRazaoSocial() {
            if (edtProprietarioRazaoSocial == null)
                edtProprietarioRazaoSocial = (MaterialEditText) rootView.findViewById(R.id.edtProprietarioRazaoSocial);
            return edtProprietarioRazaoSocial;
        }

        public MaterialEditText getEdtProprietarioCnpj() {
            if (edtProprietarioCnpj == null)
                edtProprietarioCnpj = (MaterialEditText) rootView.findViewById(R.id.edtProprietarioCnpj);
            return edtProprietarioCnpj;
        }

        public MaterialEditText getEdtProprietarioNome() {
            if (edtProprietarioNome == null)
                edtProprietarioNome = (MaterialEditText) rootView.findViewById(R.id.edtProprietarioNome);
            return edtProprietarioNome;
        }

        public MaterialEditText getEdtProprietarioCpf() {
            if (edtProprietarioCpf == null)
                edtProprietarioCpf = (MaterialEditText) rootView.findViewById(R.id.edtProprietarioCpf);
            return edtProprietarioCpf;
        }

        public MaterialEditText getEdtProprietarioRg() {
            if (edtProprietarioRg == null)
                edtProprietarioRg = (MaterialEditText) rootView.findViewById(R.id.edtProprietarioRg);
            return edtProprietarioRg;
        }

        /**
         * The spinner lists Estado values, which callers cast from getSelectedItem.
         */
        public MaterialSpinner getSpnProprietarioRgUf() {
            if (spnProprietarioRgUf == null)
                spnProprietarioRgUf = (MaterialSpinner) rootView.findViewById(R.id.spnProprietarioRgUf);
            return spnProprietarioRgUf;
        }

        public MaterialEditText getEdtProprietarioDataNascimento() {
            if (edtProprietarioDataNascimento == null) {
                edtProprietarioDataNascimento = (MaterialEditText) rootView
                        .findViewById(R.id.edtProprietarioDataNascimento);
            }
            return edtProprietarioDataNascimento;
        }

        /**
         * Resolves R.id.edtEmail, an id without the Proprietario prefix used by the other fields.
         */
        public MaterialEditText getEdtProprietarioEmail() {
            if (edtProprietarioEmail == null) {
                edtProprietarioEmail = (MaterialEditText) rootView
                        .findViewById(R.id.edtEmail);
            }
            return edtProprietarioEmail;
        }

        /**
         * Resolves R.id.edtEmailConf.
         */
        public MaterialEditText getEdtProprietarioEmailConfirmar() {
            if (edtProprietarioEmailConfirmar == null) {
                edtProprietarioEmailConfirmar = (MaterialEditText) rootView
                        .findViewById(R.id.edtEmailConf);
            }
            return edtProprietarioEmailConfirmar;
        }

        /**
         * Text shown only when the declarant is the owner.
         */
        public TextView getTxtEnvioEmailExclusivo() {
            if (txtEnvioEmailExclusivo == null)
                txtEnvioEmailExclusivo = (TextView) rootView.findViewById(R.id.txtEnvioEmailExclusivo);
            return txtEnvioEmailExclusivo;
        }

        public MaterialEditText getEdtProprietarioTelefone() {
            if (edtProprietarioTelefone == null)
                edtProprietarioTelefone = (MaterialEditText) rootView
                        .findViewById(R.id.edtProprietarioTelefone);
            return edtProprietarioTelefone;
        }

        /**
         * Container layout found by R.id.linearDataNascimento.
         */
        public LinearLayout getLinearDataNascimento() {
            if (linearDataNascimento == null)
                linearDataNascimento = (LinearLayout) rootView
                        .findViewById(R.id.linearDataNascimento);
            return linearDataNascimento;
        }
    }

}
