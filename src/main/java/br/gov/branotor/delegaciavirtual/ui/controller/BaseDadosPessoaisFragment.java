/*
 * Drives an abstract form screen for a requester's personal data, documents, residential and
 * lodging address, phones and e-mail, and leaves loading and persisting to subclasses through
 * abstract hooks. After the view is inflated, recuperaDados fills questionarioOcorrencia,
 * dadosPessoais, menorIncapaz and dadosOcorrencia. Masks, spinner contents, listeners and initial
 * visibility are then set up, and the screen is filled either from saved dadosPessoais or from the
 * logged-in citizen. Typing in city and street fields goes through TextWatcherOnline to
 * buscaEntidade, which posts a query by example, and executeReturn routes the answer by
 * CURRENT_REQUEST_CODE into the matching autocomplete adapter. The footer button runs
 * validaCampos, hasDuplicidadeDocumentos and validaAlteracaoDados, whose confirmation dialogs can
 * re-enter the chain, then a server e-mail check, and finally salvarDadosPessoais, which hands
 * data to salvaDeclarante and salvarSolicitante.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Escolaridade;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.EstadoCivil;
import br.gov.branotor.comum.model.enums.Nacionalidade;
import br.gov.branotor.comum.model.enums.OrgaoExpeditor;
import br.gov.branotor.comum.model.enums.TipoDocumento;
import br.gov.branotor.comum.model.enums.TipoLogradouro;
import br.gov.branotor.comum.model.enums.TipoNacionalidade;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.DadosEstrangeiro;
import br.gov.branotor.delegaciavirtual.model.Documento;
import br.gov.branotor.delegaciavirtual.model.Endereco;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.QuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoVO;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPessoaComMesmoEmailVO;
import br.gov.branotor.delegaciavirtual.model.enuns.IdentidadeGeneroEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.OrientacaoSexualEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.Pais;
import br.gov.branotor.delegaciavirtual.model.enuns.SexoEnum;
import br.gov.branotor.delegaciavirtual.util.Constantes;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Subclasses decide where the data comes from and where it goes. recuperaDados must set the
 * protected model fields before onViewCreated continues, because setup and filling dereference
 * questionarioOcorrencia and dadosPessoais, and hasDuplicidadeDocumentos dereferences
 * menorIncapaz. Views are reached through findElements, which caches its lookups against rootView.
 * The *Selecionado and *Selecionada fields hold the state and city the user actually picked, kept
 * apart from the typed text. Validation and saving read those fields instead of the text.
 */
public abstract class BaseDadosPessoaisFragment extends BaseFragment {

    /**
     * Recreated in onCreateView and set to null in onDestroy, so code that reaches views through
     * it has to run between those two callbacks.
     */
    protected FindElements findElements;

    /**
     * Layout root inflated in onCreateView. FindElements searches it, and the Util show, hide,
     * enable and clear helpers act on the views under it that carry a given tag.
     */
    protected View rootView;
    /**
     * Hosting activity, taken in onCreate. Used for adapters, dialogs and the device id, and cast
     * to BaseActivity to launch the address search, so the host has to be a BaseActivity.
     */
    private Context mContext;
    /**
     * City picked for the birthplace. It is set by a dropdown click or when saved data is
     * restored, and buscaEntidade resets it to null as soon as the user types in the field. That
     * lets validaCampos tell a picked city from free text.
     */
    private Cidade naturalidadeCidadeSelecionada;
    /**
     * Birthplace state currently chosen. buscaEntidade needs it to restrict the city search, and
     * the spinner listener compares against it to notice a change of state.
     */
    private Estado naturalidadeEstadoSelecionado;
    /**
     * Address returned by the search screen. preencheEnderecoResidencialSelecionado copies it into
     * the form, and salvarDadosPessoais reads its getCodigoLocal as the address idLocal.
     */
    private ConsultarEnderecoVO enderecoResidencialSelecionado;
    /**
     * Picked-versus-typed pair for the residential municipality, like the birthplace pair.
     * getEnderecoResidencial and salvarDadosPessoais take the municipality id and description from
     * this city object, not from the text field.
     */
    private Cidade enderecoResidencialCidadeSelecionada;
    private Estado enderecoResidencialEstadoSelecionado;
    /**
     * Lodging counterparts of the residential address fields. The lodging search, autocomplete and
     * save steps use them the same way.
     */
    private ConsultarEnderecoVO enderecoHospedagemSelecionado;
    private Cidade enderecoHospedagemCidadeSelecionada;
    private Estado enderecoHospedagemEstadoSelecionado;
    /**
     * Holds the code of the request last sent. buscaEntidade and the e-mail check set it just
     * before calling requestResults, and executeReturn switches on it to decide which view the
     * answer belongs to. One slot is shared by the city, street and e-mail requests, so it has to
     * be set before each request.
     */
    private int CURRENT_REQUEST_CODE;
    /**
     * Questionnaire answers. isCadastroMenorOuIncapaz and getTipoNacionalidade decide which
     * sections are shown, which labels are used and which fields are required.
     */
    protected QuestionarioOcorrencia questionarioOcorrencia;
    /**
     * Working copy of the requester's data. A null name means nothing has been saved yet, and then
     * preencheTela prefills from the logged-in citizen. salvarDadosPessoais writes the form back
     * into this object before calling salvarSolicitante.
     */
    protected PDODadosPessoais dadosPessoais;
    /**
     * Data of the minor or incapable person. hasDuplicidadeDocumentos compares the requester's
     * documents against it, and validaAlteracaoDados checks its name and its
     * representative-address flag.
     */
    protected PDOMenorIncapaz menorIncapaz;
    protected PDODadosOcorrencia dadosOcorrencia;

    /**
     * Must assign questionarioOcorrencia, dadosPessoais and menorIncapaz. It runs in
     * onViewCreated, before any setup step reads them.
     */
    protected abstract void recuperaDados();

    /**
     * Receives a new object built at submit time by salvarDadosPessoais. It holds only the name,
     * birth date, e-mail, cell phone, the nationality flag, and either the Brazilian or the
     * foreign document data.
     */
    protected abstract void salvaDeclarante(PDODadosPessoais pdoDadosPessoais);

    protected abstract void salvarDadosOcorrencia(PDODadosOcorrencia pdoDadosOcorrencia);

    /**
     * Called last in salvarDadosPessoais, after dadosPessoais has been updated from the form.
     */
    protected abstract void salvarSolicitante();

    protected abstract void chamaProximaTela();

    /**
     * Runs from onCreateView after findElements exists, so an implementation can already reach
     * views through it.
     */
    protected abstract void setaSubTitulo();

    /**
     * Action codes passed to exibeAlertaMudanca. As private final ints with constant initializers
     * they are compile-time constants, which lets the dialog's switch use them as case labels.
     */
    private final int MUDANCA_TIPO_ENDERECO = 1;
    private final int MUDANCA_TIPO_DOCUMENTO = 2;
    /**
     * Set to true by the Sim button of the matching confirmation dialog, and read by
     * validaAlteracaoDados to skip that dialog. Nothing in this class sets them back to false, so
     * a confirmation lasts as long as the fragment instance.
     */
    protected boolean isAlterouDocumentos = false;
    protected boolean isAlterouEndereco = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, before onCreateView, so mContext is ready when processaEventosIniciais fills
        // the spinners and attaches dialogs.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework adds it to
        // the container itself.
        rootView = inflater.inflate(R.layout.pdo_fragment_dados_pessoais, container, false);
        setVisibilityButtonActionFooter(View.VISIBLE);
        gravarEventoAnalytics(savedInstanceState, "_3");
        // Created again with each view. Each FindElements getter caches the view it finds in the
        // rootView current at its first call.
        findElements = new FindElements();
        setaSubTitulo();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters. recuperaDados loads the models that isBrasileiro and preencheTela read.
        // Listeners are registered before preencheTela, so checking a saved tourist answer already
        // runs dadosTuristaChange through the radio group's listener.
        recuperaDados();
        processaEventosIniciais();
        preencheTela();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the activity's inflater to add the menu_vazio resource; the inflater passed in is
        // not used.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // validaCampos runs first and marks the invalid fields it checks. Because of &&, the
        // duplicate-document check runs only when those fields pass. validaAlteracaoDados may open
        // a confirmation dialog and return false; then nothing more happens here, and the dialog's
        // Sim button resumes the chain.
        if (validaCampos() && !hasDuplicidadeDocumentos()) {
            if (validaAlteracaoDados()) {
                webServiceCall_Iniciar();
            }
        } else {
            // Reached only when validation or the duplicate check fails, and moves focus to a
            // field showing an error. A false from validaAlteracaoDados does not come here.
            Util.setFocusOnError(rootView);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases drawables under the root view, then drops references to the view cache, picked
        // values and models. From here on findElements is null.
        unbindDrawables(rootView);
        nulaVariaveis();
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled search, leave the form as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constantes.REQUEST_CODE_BUSCA_ENDERECO) { //id do endereço residencial
                // An extra of true means the user chose to enter the address by hand, so the
                // residential fields are unlocked for typing. Otherwise the chosen address is
                // copied into the form and the fields are disabled.
                if (data.getBooleanExtra("Inserir endereço", false)) {
                    habilitaDesabilitaEnderecoResidencialEdicao(true);
                } else {
                    // A null extra is tolerated, because preencheEnderecoResidencialSelecionado
                    // does nothing when the address is null.
                    enderecoResidencialSelecionado = (ConsultarEnderecoVO) data.getSerializableExtra("Endereço selecionado");
                    preencheEnderecoResidencialSelecionado();
                    habilitaDesabilitaEnderecoResidencialEdicao(false);
                }
            }

            // Lodging result. It mirrors the residential branch but uses the lodging tag helpers
            // instead of habilitaDesabilitaEnderecoResidencialEdicao.
            if (requestCode == Constantes.REQUEST_CODE_BUSCA_ENDERECO_HOSPEDAGEM) { //id do endereço hospedagem
                if (data.getBooleanExtra("Inserir endereço", false)) {
                    // Manual lodging entry enables every field under the lodging tag, then
                    // disables the UF spinner again, so the state chosen earlier cannot be changed
                    // here.
                    Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), true);
                    findElements.getSpnEnderecoHospedagemUF().setEnabled(false);
                } else {
                    enderecoHospedagemSelecionado = (ConsultarEnderecoVO) data.getSerializableExtra("Endereço selecionado");
                    preencheEnderecoHospedagemSelecionado();
                    // After the found address is copied, the lodging fields are disabled by tag
                    // and txtEnderecoHospedagem alone is enabled again.
                    Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), false);
                    findElements.getTxtEnderecoHospedagem().setEnabled(true);
                }
            }
        }
    }

    /**
     * Copies a search result into the residential fields. The municipality becomes a Cidade built
     * from the code and description, so validaCampos accepts it without a dropdown click. The
     * international municipality, complement and CEP are blanked rather than taken from the
     * result.
     */
    private void preencheEnderecoResidencialSelecionado() {
        if (enderecoResidencialSelecionado != null) {
            findElements.getEdtEnderecoResidencialMunicipioInternacional().setText("");

            if (enderecoResidencialSelecionado.getCodigoMunicipio() != null) {
                enderecoResidencialCidadeSelecionada = new Cidade();
                enderecoResidencialCidadeSelecionada.setDescricao(enderecoResidencialSelecionado.getMunicipioDescricao());
                // Long.valueOf throws NumberFormatException if the municipality code text is not a
                // whole number.
                enderecoResidencialCidadeSelecionada.setId(Long.valueOf(enderecoResidencialSelecionado.getCodigoMunicipio()));
                findElements.getEdtEnderecoResidencialMunicipio().setText(enderecoResidencialSelecionado.getMunicipioDescricao());
            } else {
                findElements.getEdtEnderecoResidencialMunicipio().setText("");
            }

            // Selects the street-type entry whose getValue equals the result's tipoLogradouro.
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialTipoLogradouro(), enderecoResidencialSelecionado.getTipoLogradouro(), "getValue");
            // Writing these texts starts no street search. buscaEntidade acts only on the focused
            // field, and the search button moved focus to the complement field before launching
            // the search.
            findElements.getEdtEnderecoResidencialNomeLogradouro().setText(enderecoResidencialSelecionado.getLogradouro() != null ? enderecoResidencialSelecionado.getLogradouro() : "");
            findElements.getEdtEnderecoResidencialNumeroKM().setText(enderecoResidencialSelecionado.getNumero() != null ? enderecoResidencialSelecionado.getNumero().toString() : "");
            findElements.getEdtEnderecoResidencialComplemento().setText("");
            findElements.getEdtEnderecoResidencialBairro().setText(enderecoResidencialSelecionado.getBairro() != null ? enderecoResidencialSelecionado.getBairro() : "");
            findElements.getEdtEnderecoResidencialCep().setText("");
        }
    }

    /**
     * Lodging version of preencheEnderecoResidencialSelecionado. It has no international
     * municipality field, and the number is passed on as returned instead of through toString.
     */
    private void preencheEnderecoHospedagemSelecionado() {
        if (enderecoHospedagemSelecionado != null) {

            if (enderecoHospedagemSelecionado.getCodigoMunicipio() != null) {
                enderecoHospedagemCidadeSelecionada = new Cidade();
                enderecoHospedagemCidadeSelecionada.setDescricao(enderecoHospedagemSelecionado.getMunicipioDescricao());
                enderecoHospedagemCidadeSelecionada.setId(Long.valueOf(enderecoHospedagemSelecionado.getCodigoMunicipio()));
                findElements.getEdtEnderecoHospedagemMunicipio().setText(enderecoHospedagemSelecionado.getMunicipioDescricao());
            } else {
                findElements.getEdtEnderecoHospedagemMunicipio().setText("");
            }

            Util.setSelectionSpinner(findElements.getSpnEnderecoHospedagemTipoLogradouro(), enderecoHospedagemSelecionado.getTipoLogradouro(), "getValue");
            findElements.getEdtEnderecoHospedagemNomeLogradouro().setText(enderecoHospedagemSelecionado.getLogradouro() != null ? enderecoHospedagemSelecionado.getLogradouro() : "");
            findElements.getEdtEnderecoHospedagemNumeroKM().setText(enderecoHospedagemSelecionado.getNumero() != null ? enderecoHospedagemSelecionado.getNumero() : "");
            findElements.getEdtEnderecoHospedagemComplemento().setText("");
            findElements.getEdtEnderecoHospedagemBairro().setText(enderecoHospedagemSelecionado.getBairro() != null ? enderecoHospedagemSelecionado.getBairro() : "");
            findElements.getEdtEnderecoHospedagemCep().setText("");
        }
    }

    /**
     * Sets to null the context, the view cache, the picked states and cities, and the four model
     * objects.
     */
    private void nulaVariaveis() {
        mContext = null;
        findElements = null;
        naturalidadeCidadeSelecionada = null;
        naturalidadeEstadoSelecionado = null;
        enderecoResidencialCidadeSelecionada = null;
        enderecoResidencialEstadoSelecionado = null;
        enderecoHospedagemCidadeSelecionada = null;
        enderecoHospedagemEstadoSelecionado = null;
        questionarioOcorrencia = null;
        dadosPessoais = null;
        menorIncapaz = null;
        dadosOcorrencia = null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Masks come first, then the spinner adapters, because the listeners and
     * setaDesabilitarCamposInicial select positions that need the adapters filled. Initial
     * visibility comes last, since it reads isBrasileiro and calls residenciaPaisChange on the
     * filled spinners.
     */
    private void processaEventosIniciais() {
        setaMascaras();
        setaSpinners();
        setaChangeListeners();
        setaDesabilitarCamposInicial();
    }

    private void setaMascaras() {
        // Each watcher keeps the text in its masked shape while the user types, so getText returns
        // the formatted form. Phones, CEPs and the CPF go through Mask.unmask before they are
        // stored in dadosPessoais.
        findElements.getEdtSolicitanteDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtSolicitanteDataNascimento()));
        // The landline pattern (##)####-#### has 13 characters; the cell pattern below has one
        // more digit group character, giving 14.
        findElements.getEdtTelefoneResidencial().addTextChangedListener(Mask.insert("(##)####-####", findElements.getEdtTelefoneResidencial()));
        findElements.getEdtTelefoneCelular().addTextChangedListener(Mask.insert("(##)#####-####", findElements.getEdtTelefoneCelular()));
        findElements.getEdtTelefoneComercial().addTextChangedListener(Mask.insert("(##)####-####", findElements.getEdtTelefoneComercial()));
        findElements.getEdtSolicitanteCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtSolicitanteCpf()));
        // The CEP pattern has 5 + 1 + 3 = 9 characters, which is the exact length validaCampos
        // demands for a filled CEP.
        findElements.getEdtEnderecoResidencialCep().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtEnderecoResidencialCep()));
        findElements.getEdtEnderecoHospedagemCep().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtEnderecoHospedagemCep()));
    }

    /**
     * Each spinner gets its enum's values plus a hint. The code treats the hint as the empty
     * choice: validation tests getSelectedItemPosition() == 0, saving reads getSelectedItem of
     * optional spinners only for positions above 0, and setSelection(0) is used to reset a
     * spinner.
     */
    private void setaSpinners() {
        Util.fillSpinner(mContext, findElements.getSpnSolicitanteSexo(), SexoEnum.values());
        findElements.getSpnSolicitanteSexo().setHint(getString(R.string.sel_sexo));

        Util.fillSpinner(mContext, findElements.getSpnSolicitanteOrientacaoSexual(), OrientacaoSexualEnum.values());
        findElements.getSpnSolicitanteOrientacaoSexual().setHint(getString(R.string.sel_orientacao_sexual));

        Util.fillSpinner(mContext, findElements.getSpnSolicitanteIdentidadeGenero(), IdentidadeGeneroEnum.values());
        findElements.getSpnSolicitanteIdentidadeGenero().setHint(getString(R.string.sel_identidade_genero));

        Util.fillSpinner(mContext, findElements.getSpnSolicitanteEstadoCivil(), EstadoCivil.values());
        findElements.getSpnSolicitanteEstadoCivil().setHint(getString(R.string.sel_estado_civil));

        Util.fillSpinner(mContext, findElements.getSpnSolicitanteNacionalidade(), Nacionalidade.values());
        findElements.getSpnSolicitanteNacionalidade().setHint(getString(R.string.sel_nacionalidade));

        Util.fillSpinner(mContext, findElements.getSpnSolicitanteNaturalidadeUf(), Estado.values());
        findElements.getSpnSolicitanteNaturalidadeUf().setHint(getString(R.string.sel_uf_naturalidade));

        Util.fillSpinner(mContext, findElements.getSpnSolicitanteRgUf(), Estado.values());
        findElements.getSpnSolicitanteRgUf().setHint(getString(R.string.sel_uf_rg));

        Util.fillSpinner(mContext, findElements.getSpnSolicitanteRgOrgaoExpedidor(), OrgaoExpeditor.values());
        findElements.getSpnSolicitanteRgOrgaoExpedidor().setHint(getString(R.string.sel_orgao_expedidor));

        Util.fillSpinner(mContext, findElements.getSpnSolicitanteEscolaridade(), Escolaridade.values());
        findElements.getSpnSolicitanteEscolaridade().setHint(getString(R.string.sel_escolaridade));

        // Country entries are Pais values, and elsewhere they are matched by getCodigo rather than
        // getValue.
        Util.fillSpinner(mContext, findElements.getSpnEnderecoResidencialSolicitantePais(), Pais.values());
        findElements.getSpnEnderecoResidencialSolicitantePais().setHint(getString(R.string.pais));

        Util.fillSpinner(mContext, findElements.getSpnEnderecoResidencialUF(), Estado.values());
        findElements.getSpnEnderecoResidencialUF().setHint(getString(R.string.uf_ma));

        Util.fillSpinner(mContext, findElements.getSpnEnderecoResidencialTipoLogradouro(), TipoLogradouro.values());
        findElements.getSpnEnderecoResidencialTipoLogradouro().setHint(getString(R.string.sel_tipo_logradouro));

        Util.fillSpinner(mContext, findElements.getSpnEnderecoHospedagemUF(), Estado.values());
        findElements.getSpnEnderecoHospedagemUF().setHint(getString(R.string.uf_ma));

        Util.fillSpinner(mContext, findElements.getSpnEnderecoHospedagemTipoLogradouro(), TipoLogradouro.values());
        findElements.getSpnEnderecoHospedagemTipoLogradouro().setHint(getString(R.string.sel_tipo_logradouro));

        Util.fillSpinner(mContext, findElements.getSpnSolicitanteTipoDocumento(), TipoDocumento.values());
        findElements.getSpnSolicitanteTipoDocumento().setHint(getString(R.string.sel_tipo_documento));
    }

    private void setaChangeListeners() {
        // Gender identity rules. IGNORADO, NAO_SE_APLICA or the hint hide the fields tagged
        // dv_tag_identidade_genero and send focus to the occupation field; any other choice shows
        // them and focuses the social name. salvarDadosPessoais keeps the social name only for
        // HOMEM_TRANSEXUAL, MULHER_TRANSEXUAL and TRAVESTI.
        findElements.getSpnSolicitanteIdentidadeGenero().setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The listeners handle a position of -1 or less as no choice, while
                        // validation tests position 0 for the same state.
                        if (position > -1) {
                            IdentidadeGeneroEnum identidadeGeneroEnum = (IdentidadeGeneroEnum) parent.getSelectedItem();
                            if (identidadeGeneroEnum.equals(IdentidadeGeneroEnum.IGNORADO) || identidadeGeneroEnum.equals(IdentidadeGeneroEnum.NAO_SE_APLICA)) {
                                Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_identidade_genero),View.GONE);
                                findElements.getEdtSolicitanteOcupacao().requestFocus();
                            } else {
                                Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_identidade_genero),View.VISIBLE);
                                findElements.getEdtSolicitanteNomeSocial().requestFocus();
                            }
                        } else {
                            Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_identidade_genero),View.GONE);
                            findElements.getEdtSolicitanteOcupacao().requestFocus();
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {}
                });

        // The three info buttons each open exibeMensagemInformativa with their own string
        // resource.
        findElements.getBtnInfoOrientacaoSexual().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exibeMensagemInformativa(getString(R.string.dv_informacao_orientacao_sexual));
            }
        });

        findElements.getBtnInfoIdentidadeGenero().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exibeMensagemInformativa(getString(R.string.dv_informacao_identidade_genero));
            }
        });

        findElements.getBtnInfoNomeSocial().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exibeMensagemInformativa(getString(R.string.dv_informacao_nome_social));
            }
        });

        // Birthplace state. Switching to a different state empties the city text, because a city
        // picked for the old state no longer fits. A real choice enables the city field, and the
        // hint disables and empties it. Emptying starts no search, since TextWatcherOnline ignores
        // empty text.
        findElements.getSpnSolicitanteNaturalidadeUf().setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if (position > -1) {

                            // Comparing references is enough here because Estado is an enum, so
                            // each state is a single constant.
                            if (naturalidadeEstadoSelecionado != null && naturalidadeEstadoSelecionado != parent.getSelectedItem()) {
                                findElements.getEdtSolicitanteNaturalidade().setText(null);
                                naturalidadeEstadoSelecionado = null;
                            }

                            // The new state is stored before the user types, because buscaEntidade
                            // needs its sigla to scope the city search.
                            naturalidadeEstadoSelecionado = (Estado) parent.getSelectedItem();
                            findElements.getEdtSolicitanteNaturalidade().setEnabled(true);
                        } else {
                            naturalidadeEstadoSelecionado = null;
                            findElements.getEdtSolicitanteNaturalidade().setEnabled(false);
                            findElements.getEdtSolicitanteNaturalidade().setText(null);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {}
                });

        // Reads the clicked Cidade from the dropdown's adapter. AutoCompleteTextView replaces the
        // text before calling this listener, and that replacement runs TextWatcherOnline, whose
        // buscaEntidade call clears naturalidadeCidadeSelecionada. This assignment comes
        // afterwards, so the pick is kept.
        findElements.getEdtSolicitanteNaturalidade().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                naturalidadeCidadeSelecionada = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });
        // Starts a city search on each text change; buscaEntidade decides from the focused field
        // what to look for.
        findElements.getEdtSolicitanteNaturalidade().addTextChangedListener(new TextWatcherOnline());

        // A new RG state removes the RG error, since hasDuplicidadeDocumentos flags an RG only
        // together with its state.
        findElements.getSpnSolicitanteRgUf().setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        findElements.getEdtSolicitanteRg().setError(null);
                    }

                    public void onNothingSelected(AdapterView<?> parent) {}
                });

        // Focus moves to the complement first, so when the returned address is written into the
        // street and municipality fields, neither is focused and buscaEntidade sends nothing. The
        // search screen is started through the activity, so its result reaches the activity's
        // onActivityResult, and it gets here only if that activity passes it on.
        findElements.getBtnPesquisarEndereco().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findElements.getEdtEnderecoResidencialComplemento().requestFocus();
                Intent intent = new Intent(mContext, DVEnderecoActivity.class);
                intent.putExtra("Título", getActivity().getTitle());
                intent.putExtra("Tipo endereço", Constantes.ENDERECO_RESIDENCIAL); //ID endereço residencial
                ((BaseActivity) mContext).startActivityForResult(intent, Constantes.REQUEST_CODE_BUSCA_ENDERECO);
            }
        });

        // Same flow for the lodging address. REQUEST_CODE_BUSCA_ENDERECO_HOSPEDAGEM routes the
        // result to the lodging branch of onActivityResult.
        findElements.getBtnPesquisarEnderecoHospedagem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findElements.getEdtEnderecoHospedagemComplemento().requestFocus();
                Intent intent = new Intent(mContext, DVEnderecoActivity.class);
                intent.setClass(mContext, DVEnderecoActivity.class);
                intent.putExtra("Título", getActivity().getTitle());
                intent.putExtra("Tipo endereço", Constantes.ENDERECO_HOSPEDAGEM); //ID endereço hospedagem
                ((BaseActivity) mContext).startActivityForResult(intent, Constantes.REQUEST_CODE_BUSCA_ENDERECO_HOSPEDAGEM);
            }
        });

        // Residential state. As with the birthplace listener, a change of state empties the
        // municipality. The municipality field is enabled only when the tourist answer is Sim.
        findElements.getSpnEnderecoResidencialUF().setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if (position > -1) {

                            if (enderecoResidencialEstadoSelecionado != null && enderecoResidencialEstadoSelecionado != parent.getSelectedItem()) {
                                findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                                enderecoResidencialEstadoSelecionado = null;
                            }

                            enderecoResidencialEstadoSelecionado = (Estado) parent.getSelectedItem();
                            // For a non-tourist the municipality stays disabled, matching
                            // dadosTuristaChange, which locks the residential fields and shows the
                            // search row for that answer.
                            if (findElements.getRdbSolicitanteTuristaSim().isChecked()) {
                                findElements.getEdtEnderecoResidencialMunicipio().setEnabled(true);
                            } else {
                                findElements.getEdtEnderecoResidencialMunicipio().setEnabled(false);
                            }
                        } else {
                            enderecoResidencialEstadoSelecionado = null;
                            findElements.getEdtEnderecoResidencialMunicipio().setEnabled(false);
                            findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {}
                });

        // Same pick-after-replace sequence as the birthplace city. The stored Cidade is what
        // getEnderecoResidencial and salvarDadosPessoais save, and its id scopes the residential
        // street search.
        findElements.getEdtEnderecoResidencialMunicipio().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enderecoResidencialCidadeSelecionada = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });
        findElements.getEdtEnderecoResidencialMunicipio().addTextChangedListener(new TextWatcherOnline());

        // Lodging state. A change of state empties the municipality, but this listener only
        // disables the field, on the hint, and never enables it.
        findElements.getSpnEnderecoHospedagemUF().setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                        if (position > -1) {

                            if (enderecoHospedagemEstadoSelecionado != null && enderecoHospedagemEstadoSelecionado != parent.getSelectedItem()) {
                                findElements.getEdtEnderecoHospedagemMunicipio().setText(null);
                                enderecoHospedagemEstadoSelecionado = null;
                            }

                            enderecoHospedagemEstadoSelecionado = (Estado) parent.getSelectedItem();
                        } else {
                            enderecoHospedagemEstadoSelecionado = null;
                            findElements.getEdtEnderecoHospedagemMunicipio().setEnabled(false);
                            findElements.getEdtEnderecoHospedagemMunicipio().setText(null);
                        }
                    }

                    public void onNothingSelected(AdapterView<?> parent) {}
                });

        // Lodging pick; its id scopes the lodging street search in buscaEntidade.
        findElements.getEdtEnderecoHospedagemMunicipio().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enderecoHospedagemCidadeSelecionada = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });
        findElements.getEdtEnderecoHospedagemMunicipio().addTextChangedListener(new TextWatcherOnline());

        // Clears the personal-data errors, then applies the tourist rules. After clearCheck
        // neither button is checked, and neither branch runs.
        findElements.getRdgSolicitanteTurista().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                limpaSetErrorsCamposDadosPessoais();
                if (findElements.getRdbSolicitanteTuristaSim().isChecked()) {
                    dadosTuristaChange(true);
                } else if (findElements.getRdbSolicitanteTuristaNao().isChecked()){
                    dadosTuristaChange(false);
                }
            }
        });

        // Street suggestions use the same watcher. For these fields buscaEntidade requires a
        // picked municipality and at least two characters.
        findElements.getEdtEnderecoResidencialNomeLogradouro().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtEnderecoHospedagemNomeLogradouro().addTextChangedListener(new TextWatcherOnline());

        findElements.getSpnEnderecoResidencialSolicitantePais().setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (position > -1) {
                            // A real country choice applies the Brazil or other-country field
                            // rules through residenciaPaisChange; the hint changes nothing.
                            residenciaPaisChange(((Pais)parent.getSelectedItem()).getCodigo());
                        }
                    }
                    public void onNothingSelected(AdapterView<?> parent) {}
                });
    }

    /**
     * One instance is attached to each searchable field, and only onTextChanged does any work.
     * Non-empty text goes through Util.removeAcentos and into buscaEntidade, so a request can be
     * sent on each keystroke once the focused field's conditions hold.
     */
    private class TextWatcherOnline implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Empty text, as left by setText(null) or setText("") in the reset code, starts no
            // search.
            if (sequence.length() >= 1) {
                buscaEntidade(Util.removeAcentos(sequence.toString()));
            }
        }
    }

    /**
     * Builds a query by example for the field that has focus. Each block needs focus plus a prior
     * pick, a state for cities and a municipality for streets, so text set by code on unfocused
     * fields sends nothing. Example: typing Bel in the birthplace field with a state chosen sends
     * a Cidade with descricao %Bel% and that state's sigla, class CidadeVO, and
     * REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE as the current code.
     */
    private void buscaEntidade(String query) {
        ListarObjetoBaseadoNoExemploCMDVO exemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();
        exemploCMDVO.setPrimeiroRegistro(0);
        exemploCMDVO.setQuantidadeRegistros(0);

        Entrada comando = new Entrada();
        Type retornoUtilizado = null;

        // A city search first resets the picked city, because the typed text no longer matches the
        // item picked before.
        if (findElements.getEdtSolicitanteNaturalidade().isFocused() && naturalidadeEstadoSelecionado != null) {
            naturalidadeCidadeSelecionada = null;
            // The anonymous TypeToken subclass keeps the full generic type Retorno<List<Cidade>>
            // at runtime, which a class literal cannot express because of erasure.
            retornoUtilizado = new TypeToken<Retorno<List<Cidade>>>() {}.getType();
            Cidade cidade = new Cidade();
            cidade.setDescricao("%" + query + "%");
            cidade.setSigla(naturalidadeEstadoSelecionado.getSigla());
            comando.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE;
            exemploCMDVO.setExemplo(cidade);
        }
        if (findElements.getEdtEnderecoResidencialMunicipio().isFocused() && enderecoResidencialEstadoSelecionado != null) {
            enderecoResidencialCidadeSelecionada = null;
            retornoUtilizado = new TypeToken<Retorno<List<Cidade>>>() {}.getType();
            Cidade cidade = new Cidade();
            cidade.setDescricao("%" + query + "%");
            cidade.setSigla(enderecoResidencialEstadoSelecionado.getSigla());
            comando.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO;
            exemploCMDVO.setExemplo(cidade);
        }
        if (findElements.getEdtEnderecoHospedagemMunicipio().isFocused() && enderecoHospedagemEstadoSelecionado != null) {
            enderecoHospedagemCidadeSelecionada = null;
            retornoUtilizado = new TypeToken<Retorno<List<Cidade>>>() {}.getType();
            Cidade cidade = new Cidade();
            cidade.setDescricao("%" + query + "%");
            cidade.setSigla(enderecoHospedagemEstadoSelecionado.getSigla());
            comando.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO_HOSPEDAGEM;
            exemploCMDVO.setExemplo(cidade);
        }

        // A street search needs at least two characters and a picked municipality. Typing Ru sends
        // nothing, while Rua sends logradouro Rua, the municipality id as text and the
        // autocomplete flag.
        if (findElements.getEdtEnderecoResidencialNomeLogradouro().isFocused() && this.enderecoResidencialCidadeSelecionada != null  && query.length() >= 2 ) {
            retornoUtilizado = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() {}.getType();
            ConsultarEnderecoVO enderecoVO = new ConsultarEnderecoVO();
            enderecoVO.setLogradouro(query);
            enderecoVO.setCodigoMunicipio(enderecoResidencialCidadeSelecionada.getId().toString());
            enderecoVO.setAutoComplete(true);
            comando.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_LOGRADOURO;
            exemploCMDVO.setExemplo(enderecoVO);
        }

        // Lodging street search, with the same rules but scoped by the lodging municipality.
        if (findElements.getEdtEnderecoHospedagemNomeLogradouro().isFocused() && this.enderecoHospedagemCidadeSelecionada != null && query.length() >= 2 ) {
            retornoUtilizado = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() {}.getType();
            ConsultarEnderecoVO enderecoVO = new ConsultarEnderecoVO();
            enderecoVO.setLogradouro(query);
            enderecoVO.setCodigoMunicipio(enderecoHospedagemCidadeSelecionada.getId().toString());
            enderecoVO.setAutoComplete(true);
            comando.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_LOGRADOURO_HOSPEDAGEM;
            exemploCMDVO.setExemplo(enderecoVO);
        }

        // getExemplo stays null when no block matched, for instance when text is typed in the
        // birthplace field before a state is chosen, and then nothing is sent.
        if (exemploCMDVO.getExemplo() != null) {
            List<String> projections = new ArrayList<>();
            // Street searches ask only for logradouro. City searches ask for descricao and id, and
            // that id is what a picked Cidade later supplies through getId.
            if (findElements.getEdtEnderecoResidencialNomeLogradouro().isFocused() || findElements.getEdtEnderecoHospedagemNomeLogradouro().isFocused()) {
                projections.add("logradouro");
            } else {
                projections.add("descricao");
                projections.add("id");
            }
            exemploCMDVO.setProjecoes(projections);
            comando.setObjeto(exemploCMDVO);
            // The answer is handled in executeReturn, which reads the CURRENT_REQUEST_CODE set
            // above.
            requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", retornoUtilizado, comando);
            showProgress(false);
        }
    }

    /**
     * Looks up extra citizen data through the facade. An exception is printed, and the method then
     * returns null; otherwise it returns what findById gave.
     */
    private DadosAdicionaisCidadao getCidadaoExtra(Long cdCidadao) {
        DadosAdicionaisCidadaoFacade dadosAdicionaisCidadaoFacade = DadosAdicionaisCidadaoFacade.getInstance();
        DadosAdicionaisCidadao cidadaoExtra = null;

        try {
            cidadaoExtra = dadosAdicionaisCidadaoFacade.findById(cdCidadao);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (cidadaoExtra != null) {
            return cidadaoExtra;
        }
        return null;
    }

    /**
     * Starts from a restricted layout: the minor, lodging, foreign and other-country groups are
     * hidden, the address search row is hidden, and the residential and Brazil-address fields are
     * disabled. The nationality from questionarioOcorrencia then chooses which document group is
     * shown and resets the fields of the other group.
     */
    private void setaDesabilitarCamposInicial() {
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_menor_incapaz), View.GONE);
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), View.GONE);
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_estrangeiro), View.GONE);
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_outros), View.GONE);
        findElements.getLltPesquisarEnderecoResidencial().setVisibility(View.GONE);
        Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_residencial), false);
        Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), false);

        if (!isBrasileiro()) {
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_estrangeiro), View.VISIBLE);
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_brasileiro), View.GONE);
            // Foreigner: the birthplace state goes back to the hint, and the city text and picked
            // state are emptied.
            findElements.getSpnSolicitanteNaturalidadeUf().setSelection(0);
            findElements.getEdtSolicitanteNaturalidade().setText(null);
            naturalidadeEstadoSelecionado = null;
        } else {
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_estrangeiro), View.GONE);
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_brasileiro), View.VISIBLE);
            // Brazilian: nationality and document type go back to the hint and the passport or RNE
            // text is emptied. Then the Brazil address rules are applied, and that call sets the
            // nationality spinner to Nacionalidade.ASIL.
            findElements.getSpnSolicitanteNacionalidade().setSelection(0);
            findElements.getSpnSolicitanteTipoDocumento().setSelection(0);
            findElements.getEdtSolicitantePassaporteRne().setText("");
            residenciaPaisChange(Pais.BRASIL.getCodigo());
        }
    }

    /**
     * A minor or incapable registration relabels the residential address heading. A null name in
     * dadosPessoais is read as nothing saved yet, so the form starts from the logged-in citizen;
     * otherwise it is restored from dadosPessoais.
     */
    private void preencheTela() {
        if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
            findElements.getTxtEnderecoResidencial().setText(getString(R.string.pdo_endereco_residencial_representante));
        }
        if (dadosPessoais.getNome() == null) {
            preencheDadosCidadaoLogado();
        } else {
            preencheDadosPessoais();
        }
    }

    /**
     * Restores the saved values into the form. Spinners are matched by getValue, except the
     * country, which is matched by getCodigo. Checking a tourist button fires the radio group
     * listener and dadosTuristaChange straight away, and the call at the end runs
     * dadosTuristaChange again after the address fields have been filled.
     */
    private void preencheDadosPessoais() {
        findElements.getEdtSolicitanteNome().setText(dadosPessoais.getNome());
        Util.setSelectionSpinner(findElements.getSpnSolicitanteSexo(), dadosPessoais.getSexoId(), "getValue");
        Util.setSelectionSpinner(findElements.getSpnSolicitanteOrientacaoSexual(), dadosPessoais.getOrientacaoSexual(), "getValue");
        Util.setSelectionSpinner(findElements.getSpnSolicitanteIdentidadeGenero(), dadosPessoais.getIdentidadeGenero(), "getValue");
        // The social name is written only when present; otherwise the field keeps its current
        // text.
        if(!Strings.isNullOrEmpty(dadosPessoais.getNomeSocial())){
            findElements.getEdtSolicitanteNomeSocial().setText(dadosPessoais.getNomeSocial());
        }
        Util.setSelectionSpinner(findElements.getSpnSolicitanteEstadoCivil(), dadosPessoais.getEstadoCivilId(), "getValue");

        if (dadosPessoais.isTurista() != null) {
            if (dadosPessoais.isTurista()) {
                findElements.getRdbSolicitanteTuristaSim().setChecked(true);
            } else {
                findElements.getRdbSolicitanteTuristaNao().setChecked(true);
            }
        } else {
            // With no saved answer both tourist buttons are left unchecked, and validaCampos
            // reports that on submit.
            findElements.getRdgSolicitanteTurista().clearCheck();
        }

        if (dadosPessoais.getDadosEspecificosEstrangeiro() != null) {
            // Foreign nationality, document type and number are restored only when a
            // DadosEstrangeiro exists.
            Util.setSelectionSpinner(findElements.getSpnSolicitanteNacionalidade(), dadosPessoais.getDadosEspecificosEstrangeiro().getNacionalidadeId(), "getValue");
            Util.setSelectionSpinner(findElements.getSpnSolicitanteTipoDocumento(), dadosPessoais.getDadosEspecificosEstrangeiro().getTipoDocumentoEstrangeiroId(), "getValue");
            findElements.getEdtSolicitantePassaporteRne().setText(dadosPessoais.getDadosEspecificosEstrangeiro().getNumeroDocumento() != null ? dadosPessoais.getDadosEspecificosEstrangeiro().getNumeroDocumento() : "");
        }

        Util.setSelectionSpinner(findElements.getSpnSolicitanteNaturalidadeUf(), dadosPessoais.getUfNaturalidadeId(), "getValue");
        // Rebuilds the picked birthplace city from its id and description, so validation and
        // saving treat it as picked without a new dropdown click.
        if (dadosPessoais.getMunicipioNaturalidadeId() != null) {
            naturalidadeCidadeSelecionada = new Cidade();
            naturalidadeCidadeSelecionada.setDescricao(dadosPessoais.getMunicipioNaturalidadeDescricao());
            naturalidadeCidadeSelecionada.setId(dadosPessoais.getMunicipioNaturalidadeId());
            findElements.getEdtSolicitanteNaturalidade().setText(dadosPessoais.getMunicipioNaturalidadeDescricao());
        } else {
            findElements.getEdtSolicitanteNaturalidade().setText("");
        }

        // Document fields are restored only when a Documento exists; otherwise they keep whatever
        // the form holds.
        if (dadosPessoais.getDocumento() != null) {
            findElements.getEdtSolicitanteCpf().setText(dadosPessoais.getDocumento().getCpf() != null ? dadosPessoais.getDocumento().getCpf() : "");
            findElements.getEdtSolicitanteRg().setText(dadosPessoais.getDocumento().getRg() != null ? dadosPessoais.getDocumento().getRg() : "");
            Util.setSelectionSpinner(findElements.getSpnSolicitanteRgUf(), dadosPessoais.getDocumento().getUfRgId(), "getValue");
            Util.setSelectionSpinner(findElements.getSpnSolicitanteRgOrgaoExpedidor(), dadosPessoais.getDocumento().getOrgaoEmissorRgId(), "getValue");
        }

        // The saved birth date goes through getDateDVDataTime for display, and salvarDadosPessoais
        // uses convertDateToDVDataTime on the way back.
        String dataNascimento = dadosPessoais.getDataNascimento() != null ? br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(dadosPessoais.getDataNascimento()) : "";
        findElements.getEdtSolicitanteDataNascimento().setText(dataNascimento);

        findElements.getEdtSolicitanteOcupacao().setText(dadosPessoais.getProfissao());
        Util.setSelectionSpinner(findElements.getSpnSolicitanteEscolaridade(), dadosPessoais.getGrauInstrucaoId(), "getValue");

        findElements.getEdtSolicitanteNomeMae().setText(dadosPessoais.getNomeMae() != null ? dadosPessoais.getNomeMae() : "");
        findElements.getEdtSolicitanteNomePai().setText(dadosPessoais.getNomePai() != null ? dadosPessoais.getNomePai() : "");

        // The country is restored and residenciaPaisChange applied before the other address
        // fields. For a non-Brazil country that call empties the UF and municipality, and for
        // Brazil it empties the international municipality, so doing it later would erase the
        // values restored below.
        if (dadosPessoais.getEndereco() != null) {
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialSolicitantePais(), dadosPessoais.getEndereco().getPaisId(), "getCodigo");
            residenciaPaisChange(dadosPessoais.getEndereco().getPaisId());
            findElements.getEdtEnderecoResidencialMunicipioInternacional().setText(dadosPessoais.getEndereco().getMunicipioInternacional() != null ? dadosPessoais.getEndereco().getMunicipioInternacional() : "");
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialUF(), dadosPessoais.getEndereco().getUfId(), "getValue");

            if (dadosPessoais.getEndereco().getMunicipioId() != null) {
                enderecoResidencialCidadeSelecionada = new Cidade();
                enderecoResidencialCidadeSelecionada.setDescricao(dadosPessoais.getEndereco().getMunicipioDescricao());
                enderecoResidencialCidadeSelecionada.setId(dadosPessoais.getEndereco().getMunicipioId());
                findElements.getEdtEnderecoResidencialMunicipio().setText(dadosPessoais.getEndereco().getMunicipioDescricao());
            } else {
                findElements.getEdtEnderecoResidencialMunicipio().setText("");
            }

            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialTipoLogradouro(), dadosPessoais.getEndereco().getTipoLogradouroId(), "getValue");
            findElements.getEdtEnderecoResidencialNomeLogradouro().setText(dadosPessoais.getEndereco().getLogradouro() != null ? dadosPessoais.getEndereco().getLogradouro() : "");
            findElements.getEdtEnderecoResidencialNumeroKM().setText(dadosPessoais.getEndereco().getNumero() != null ? dadosPessoais.getEndereco().getNumero().toString() : "");
            findElements.getEdtEnderecoResidencialComplemento().setText(dadosPessoais.getEndereco().getComplemento() != null ? dadosPessoais.getEndereco().getComplemento() : "");
            findElements.getEdtEnderecoResidencialBairro().setText(dadosPessoais.getEndereco().getBairro() != null ? dadosPessoais.getEndereco().getBairro() : "");
            findElements.getEdtEnderecoResidencialCep().setText(dadosPessoais.getEndereco().getCep() != null ? dadosPessoais.getEndereco().getCep() : "");
        }

        // Lodging data is restored only for a registration that is not for a minor or incapable
        // person; otherwise it is dropped from dadosPessoais.
        if ((dadosPessoais.getEnderecoHospedagem() != null) && !questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
            Util.setSelectionSpinner(findElements.getSpnEnderecoHospedagemUF(), dadosPessoais.getEnderecoHospedagem().getUfId(), "getValue");

            if (dadosPessoais.getEnderecoHospedagem().getMunicipioId() != null) {
                enderecoHospedagemCidadeSelecionada = new Cidade();
                enderecoHospedagemCidadeSelecionada.setDescricao(dadosPessoais.getEnderecoHospedagem().getMunicipioDescricao());
                enderecoHospedagemCidadeSelecionada.setId(dadosPessoais.getEnderecoHospedagem().getMunicipioId());
                findElements.getEdtEnderecoHospedagemMunicipio().setText(dadosPessoais.getEnderecoHospedagem().getMunicipioDescricao());
            } else {
                findElements.getEdtEnderecoHospedagemMunicipio().setText("");
            }

            Util.setSelectionSpinner(findElements.getSpnEnderecoHospedagemTipoLogradouro(), dadosPessoais.getEnderecoHospedagem().getTipoLogradouroId(), "getValue");
            findElements.getEdtEnderecoHospedagemNomeLogradouro().setText(dadosPessoais.getEnderecoHospedagem().getLogradouro() != null ? dadosPessoais.getEnderecoHospedagem().getLogradouro() : "");
            findElements.getEdtEnderecoHospedagemNumeroKM().setText(dadosPessoais.getEnderecoHospedagem().getNumero() != null ? dadosPessoais.getEnderecoHospedagem().getNumero().toString() : "");
            findElements.getEdtEnderecoHospedagemComplemento().setText(dadosPessoais.getEnderecoHospedagem().getComplemento() != null ? dadosPessoais.getEnderecoHospedagem().getComplemento() : "");
            findElements.getEdtEnderecoHospedagemBairro().setText(dadosPessoais.getEnderecoHospedagem().getBairro() != null ? dadosPessoais.getEnderecoHospedagem().getBairro() : "");
            findElements.getEdtEnderecoHospedagemCep().setText(dadosPessoais.getEnderecoHospedagem().getCep() != null ? dadosPessoais.getEnderecoHospedagem().getCep() : "");
        } else {
            // With the lodging address set to null here, salvarDadosPessoais later creates a new
            // Endereco for it.
            dadosPessoais.setEnderecoHospedagem(null);
        }

        findElements.getEdtTelefoneResidencial().setText(dadosPessoais.getTelefone() != null ? dadosPessoais.getTelefone() : "");
        findElements.getEdtTelefoneCelular().setText(dadosPessoais.getTelefoneCelular() != null ? dadosPessoais.getTelefoneCelular() : "");
        findElements.getEdtTelefoneComercial().setText(dadosPessoais.getTelefoneComercial() != null ? dadosPessoais.getTelefoneComercial() : "");
        findElements.getEdtEmail().setText(dadosPessoais.getEmail() != null ? dadosPessoais.getEmail() : "");
        // The confirmation field gets the same saved e-mail, so the match check in validaCampos
        // passes without retyping.
        findElements.getEdtEmailConf().setText(dadosPessoais.getEmail() != null ? dadosPessoais.getEmail() : "");

        // Re-applies the tourist rules now that the address fields hold their saved values; a null
        // answer leaves the initial layout.
        if (dadosPessoais.isTurista() != null) {
            dadosTuristaChange(dadosPessoais.isTurista());
        }
    }

    /**
     * Prefills from the logged-in citizen. The birth date arrives as text in yyyy-MM-dd form and
     * is parsed with a fixed Locale.US. On a ParseException the error is printed, date stays null,
     * and that null is still passed to Util.formatDateToString.
     */
    private void preencheDadosCidadaoLogado() {
        Cidadao usuarioLogado = getUsuarioLogado();
        if (usuarioLogado.getCidadaoExtra() == null) {
            // Extra data is fetched only when the user object has none, and it is stored on that
            // object so later visits reuse it.
            usuarioLogado.setCidadaoExtra(getCidadaoExtra(usuarioLogado.getId()));
        }
        findElements.getEdtSolicitanteNome().setText(usuarioLogado.getNome());
        findElements.getEdtSolicitanteCpf().setText(usuarioLogado.getCPF());

        if (usuarioLogado.getCidadaoExtra() != null && usuarioLogado.getCidadaoExtra().getNascimento() != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = null;
            try {
                date = format.parse(usuarioLogado.getCidadaoExtra().getNascimento());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            findElements.getEdtSolicitanteDataNascimento().setText(Util.formatDateToString(date));
        }

        findElements.getEdtEmail().setText(usuarioLogado.getEmail());
        findElements.getEdtEmailConf().setText(usuarioLogado.getEmail());
    }

    /**
     * Applies the tourist answer. Sim hides the search row, opens the residential fields for
     * typing and restores the saved country and state; outside minor registrations it shows the
     * lodging section disabled except its heading, with the state preset to the Estado whose
     * getValue is 11. Não shows the search row, locks the residential fields, selects country code
     * 1 with the Brazil rules and state value 11, and hides and empties the lodging section.
     */
    private void dadosTuristaChange(boolean b) {
        if (b) {
            findElements.getLltPesquisarEnderecoResidencial().setVisibility(View.GONE);
            habilitaDesabilitaEnderecoResidencialEdicao(true);

            if (dadosPessoais.getEndereco() != null) {
                Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialSolicitantePais(), dadosPessoais.getEndereco().getPaisId(), "getCodigo");
                // The spinners are set again here because a non-tourist answer earlier may have
                // changed the country and state.
                Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialUF(), dadosPessoais.getEndereco().getUfId(), "getValue");
            }

            if (!questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
                Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), View.VISIBLE);
                Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), false);
                findElements.getTxtEnderecoHospedagem().setEnabled(true);
                // Selection is by getValue, so this picks the Estado whose value is 11, not the
                // entry at position 11.
                Util.setSelectionSpinner(findElements.getSpnEnderecoHospedagemUF(), 11, "getValue");
            } else {
                removeCamposEnderecoHospedagem();
            }
        } else {
            findElements.getLltPesquisarEnderecoResidencial().setVisibility(View.VISIBLE);
            habilitaDesabilitaEnderecoResidencialEdicao(false);
            // Selection here is by getCodigo, matching Pais entries on their code.
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialSolicitantePais(), 1, "getCodigo");
            residenciaPaisChange(Pais.BRASIL.getCodigo());
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialUF(), 11, "getValue");
            removeCamposEnderecoHospedagem();
        }

        // Errors are cleared last, after the visibility and values above have changed.
        limpaTodosSetErrors();
    }

    /**
     * Enables or disables the residential fields by tag, together with the municipality
     * autocomplete and its clear button. Disabling also removes focus from each residential field,
     * which keeps buscaEntidade from searching when code later writes into them.
     */
    private void habilitaDesabilitaEnderecoResidencialEdicao(boolean b) {
        Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_residencial), b);

        findElements.getEdtEnderecoResidencialMunicipio().setEnabled(b);
        findElements.getEdtEnderecoResidencialMunicipio().setShowClearButton(b);

        // For a non-tourist, the country and state spinners stay disabled whatever the argument,
        // and they lose focus.
        if (findElements.getRdbSolicitanteTuristaNao().isChecked()) {
            findElements.getSpnEnderecoResidencialSolicitantePais().setEnabled(false);
            findElements.getSpnEnderecoResidencialSolicitantePais().clearFocus();
            findElements.getSpnEnderecoResidencialUF().setEnabled(false);
            findElements.getSpnEnderecoResidencialUF().clearFocus();
        } else {
            findElements.getSpnEnderecoResidencialSolicitantePais().setEnabled(b);
            findElements.getSpnEnderecoResidencialUF().setEnabled(b);
        }

        if (!b) {
            findElements.getSpnEnderecoResidencialSolicitantePais().clearFocus();
            findElements.getSpnEnderecoResidencialUF().clearFocus();
            findElements.getEdtEnderecoResidencialMunicipio().clearFocus();
            findElements.getEdtEnderecoResidencialMunicipioInternacional().clearFocus();
            findElements.getSpnEnderecoResidencialTipoLogradouro().clearFocus();
            findElements.getEdtEnderecoResidencialNomeLogradouro().clearFocus();
            findElements.getEdtEnderecoResidencialNumeroKM().clearFocus();
            findElements.getEdtEnderecoResidencialComplemento().clearFocus();
            findElements.getEdtEnderecoResidencialBairro().clearFocus();
            findElements.getEdtEnderecoResidencialCep().clearFocus();
        }
    }

    /**
     * Switches the residential section between Brazil and other countries; codigoPais must not be
     * null, because equals is called on it. For the Brazil code, the other-country fields are
     * hidden and emptied and the Brazil fields shown. For any other code, the Brazil fields are
     * hidden and emptied, the state goes back to the hint, and the municipality text and picked
     * state and city are dropped, so a later save stores no Brazilian state or municipality.
     */
    private void residenciaPaisChange(final Integer codigoPais) {
        if (codigoPais.equals(Pais.BRASIL.getCodigo())){
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_outros), View.GONE);
            Util.clearFieldsByTag(rootView, getString(R.string.pdo_tag_pais_outros));
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), View.VISIBLE);

            if (isBrasileiro()) {
                // Only Brazilians get Nacionalidade.ASIL set; a foreigner's nationality choice is
                // left alone.
                Util.setSelectionSpinner(findElements.getSpnSolicitanteNacionalidade(), Nacionalidade.ASIL.getValue(), "getValue");
            }

            findElements.getEdtEnderecoResidencialMunicipioInternacional().setText(null);
        } else {
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_outros), View.VISIBLE);
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), View.GONE);

            Util.clearFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil));

            findElements.getSpnEnderecoResidencialUF().setSelection(0);
            findElements.getEdtEnderecoResidencialMunicipio().setText(null);
            enderecoResidencialCidadeSelecionada = null;
            enderecoResidencialEstadoSelecionado = null;
        }
        limpaTodosSetErrors();
    }

    /**
     * Clears the error marks of the three groups. It runs after visibility or value changes, so
     * old errors do not stay on fields that were just hidden or reset.
     */
    private void limpaTodosSetErrors() {
        limpaSetErrorsCamposDadosPessoais();
        limpaSetErrorsCamposEnderecoResidencial();
        limpaSetErrorsCamposEnderecoHospedagem();
    }

    /**
     * Clears errors on the birthplace, RG fields and tourist label; the other personal fields keep
     * theirs.
     */
    private void limpaSetErrorsCamposDadosPessoais() {
        findElements.getSpnSolicitanteNaturalidadeUf().setError(null);
        findElements.getEdtSolicitanteNaturalidade().setError(null);
        findElements.getEdtSolicitanteRg().setError(null);
        findElements.getSpnSolicitanteRgUf().setError(null);
        findElements.getSpnSolicitanteRgOrgaoExpedidor().setError(null);
        findElements.getTxtSolicitanteTurista().setError(null);
    }

    private void limpaSetErrorsCamposEnderecoResidencial() {
        findElements.getSpnEnderecoResidencialUF().setError(null);
        findElements.getEdtEnderecoResidencialMunicipio().setError(null);
        findElements.getSpnEnderecoResidencialTipoLogradouro().setError(null);
        findElements.getEdtEnderecoResidencialNomeLogradouro().setError(null);
        findElements.getEdtEnderecoResidencialNumeroKM().setError(null);
        findElements.getEdtEnderecoResidencialBairro().setError(null);
    }

    private void limpaSetErrorsCamposEnderecoHospedagem() {
        findElements.getSpnEnderecoHospedagemUF().setError(null);
        findElements.getEdtEnderecoHospedagemMunicipio().setError(null);
        findElements.getSpnEnderecoHospedagemTipoLogradouro().setError(null);
        findElements.getEdtEnderecoHospedagemNomeLogradouro().setError(null);
        findElements.getEdtEnderecoHospedagemNumeroKM().setError(null);
        findElements.getEdtEnderecoHospedagemBairro().setError(null);
    }

    /**
     * Resets the lodging spinners to the hint and the texts to empty, and drops the picked state
     * and city, so getEnderecoHospedagem and salvarDadosPessoais produce nulls for them.
     */
    private void limparCamposEnderecoHospedagem() {
        findElements.getSpnEnderecoHospedagemUF().setSelection(0);
        findElements.getEdtEnderecoHospedagemMunicipio().setText("");
        findElements.getSpnEnderecoHospedagemTipoLogradouro().setSelection((0));
        findElements.getEdtEnderecoHospedagemNomeLogradouro().setText("");
        findElements.getEdtEnderecoHospedagemNumeroKM().setText("");
        findElements.getEdtEnderecoHospedagemComplemento().setText("");
        findElements.getEdtEnderecoHospedagemBairro().setText("");
        findElements.getEdtEnderecoHospedagemCep().setText("");

        enderecoHospedagemCidadeSelecionada = null;
        enderecoHospedagemEstadoSelecionado = null;
    }

    /**
     * Hides the lodging group and empties its tagged fields, then resets the spinners and picks
     * through limparCamposEnderecoHospedagem.
     */
    private void removeCamposEnderecoHospedagem() {
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), View.GONE);
        Util.clearFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem));
        limparCamposEnderecoHospedagem();
    }

    /**
     * Nationality comes from questionarioOcorrencia, not from the nationality spinner.
     * getTipoNacionalidade must be non-null, because equals is called on it.
     */
    protected boolean isBrasileiro() {
        return questionarioOcorrencia.getTipoNacionalidade().equals(TipoNacionalidade.BRASILEIRO);
    }

    /**
     * Returns false when neither button is checked, so an unanswered question and Não give the
     * same result.
     */
    protected boolean isSelecionadoTurista() {
        boolean isTurista = false;
        if (findElements.getRdbSolicitanteTuristaSim().isChecked()) {
            isTurista =  true;
        } else if (findElements.getRdbSolicitanteTuristaNao().isChecked()) {
            isTurista =  false;
        }
        return isTurista;
    }

    /**
     * Compares the requester's documents with the minor's in this order: CPF, then RG with its
     * state, then passport or RNE. The first match marks that field, focuses it and returns true,
     * and the later checks are skipped. menorIncapaz must be non-null even outside minor
     * registrations, because actionButtonFooter calls this every time the fields are valid.
     */
    protected boolean hasDuplicidadeDocumentos() {
        // The typed CPF goes through Mask.unmask before it is compared with the minor's stored
        // CPF; the RG and passport texts are only trimmed.
        if ((!Strings.isNullOrEmpty(findElements.getEdtSolicitanteCpf().getText().toString())) && (menorIncapaz.getDocumento() != null) && (Mask.unmask(findElements.getEdtSolicitanteCpf().getText().toString().trim()).equals(menorIncapaz.getDocumento().getCpf()))) {
                findElements.getEdtSolicitanteCpf().setError(getString(R.string.pdo_msg_cpf_igual_menor_incapaz));
                findElements.getEdtSolicitanteCpf().requestFocus();
                return true;
        } else if ((!Strings.isNullOrEmpty(findElements.getEdtSolicitanteRg().getText().toString())) && (menorIncapaz.getDocumento() != null) && (findElements.getEdtSolicitanteRg().getText().toString().trim().equals(menorIncapaz.getDocumento().getRg())) && (((Estado) findElements.getSpnSolicitanteRgUf().getSelectedItem()).getValue().equals(menorIncapaz.getDocumento().getUfRgId()))) {
                findElements.getEdtSolicitanteRg().setError(getString(R.string.pdo_msg_rg_igual_menor_incapaz));
                findElements.getEdtSolicitanteRg().requestFocus();
                return true;
        } else if ((!Strings.isNullOrEmpty(findElements.getEdtSolicitantePassaporteRne().getText().toString())) && (menorIncapaz.getDadosEspecificosEstrangeiro() != null) && (findElements.getEdtSolicitantePassaporteRne().getText().toString().trim().equals(menorIncapaz.getDadosEspecificosEstrangeiro().getNumeroDocumento()))) {
                findElements.getEdtSolicitantePassaporteRne().setError(getString(R.string.pdo_msg_passaporte_rne_igual_menor_incapaz));
                findElements.getEdtSolicitantePassaporteRne().requestFocus();
                return true;
        }
        return false;
    }

    /**
     * Runs every rule without stopping at the first failure, so the user sees all errors at once,
     * and returns false if any rule failed. validateWith sets its own error text on failure, while
     * spinner and format checks call setError here. The nationality from questionarioOcorrencia
     * selects either the Brazilian document rules or the foreign ones.
     */
    protected boolean validaCampos() {

        boolean valid = true;

        if (!findElements.getEdtSolicitanteNome().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valid = false;
        }

        // A spinner left at position 0, the hint, is reported as a required field.
        if (findElements.getSpnSolicitanteSexo().getSelectedItemPosition() == 0) {
            findElements.getSpnSolicitanteSexo().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        }

        if (findElements.getSpnSolicitanteOrientacaoSexual().getSelectedItemPosition() == 0) {
            findElements.getSpnSolicitanteOrientacaoSexual().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        }

        if (findElements.getSpnSolicitanteIdentidadeGenero().getSelectedItemPosition() == 0) {
            findElements.getSpnSolicitanteIdentidadeGenero().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        }

        if (findElements.getSpnSolicitanteEstadoCivil().getSelectedItemPosition() == 0) {
            findElements.getSpnSolicitanteEstadoCivil().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        }

        // A RadioGroup reports -1 when no button is checked. The error goes on the label TextView
        // because RadioGroup has no error text of its own.
        if (findElements.getRdgSolicitanteTurista().getCheckedRadioButtonId() == -1) {
            findElements.getTxtSolicitanteTurista().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        }

        // Brazilian: the birthplace state and a picked city, the RG with its state and issuer, and
        // the CPF are required.
        if (isBrasileiro()) {

            if (findElements.getSpnSolicitanteNaturalidadeUf().getSelectedItemPosition() == 0) {
                findElements.getSpnSolicitanteNaturalidadeUf().setError(getString(R.string.campo_obrigatorio));
                valid = false;
            }

            // A city typed but not chosen from the dropdown leaves the pick null and fails here.
            // The text is emptied as well, so the field does not keep an unconfirmed name.
            if (naturalidadeCidadeSelecionada == null || !findElements.getEdtSolicitanteNaturalidade().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                findElements.getEdtSolicitanteNaturalidade().setText(null);
                findElements.getEdtSolicitanteNaturalidade().setError(getResources().getString(R.string.campo_obrigatorio));
                valid = false;
            }

            if (!findElements.getEdtSolicitanteRg().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            }

            if (findElements.getSpnSolicitanteRgUf().getSelectedItemPosition() == 0) {
                findElements.getSpnSolicitanteRgUf().setError(getString(R.string.campo_obrigatorio));
                valid = false;
            }

            if (findElements.getSpnSolicitanteRgOrgaoExpedidor().getSelectedItemPosition() == 0) {
                findElements.getSpnSolicitanteRgOrgaoExpedidor().setError(getString(R.string.campo_obrigatorio));
                valid = false;
            }

            if (!findElements.getEdtSolicitanteCpf().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            }
        } else {
            // Foreign: a nationality other than Nacionalidade.ASIL, a document type and a document
            // number are required.
            if (findElements.getSpnSolicitanteNacionalidade().getSelectedItemPosition() == 0) {
                findElements.getSpnSolicitanteNacionalidade().setError(getString(R.string.campo_obrigatorio));
                valid = false;
            } else if (!isBrasileiro() && ((Nacionalidade) findElements.getSpnSolicitanteNacionalidade().getSelectedItem()).getValue().equals(Nacionalidade.ASIL.getValue())) {
                findElements.getSpnSolicitanteNacionalidade().setError(getString(R.string.pdo_msg_nacionalidade_diferente_brasil));
                valid = false;
            }

            if (findElements.getSpnSolicitanteTipoDocumento().getSelectedItemPosition() == 0) {
                findElements.getSpnSolicitanteTipoDocumento().setError(getString(R.string.campo_obrigatorio));
                valid = false;
            }

            if (!findElements.getEdtSolicitantePassaporteRne().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            } else {
                // The passport or RNE number must also pass Validator.differentDigits.
                if (!Validator.differentDigits(findElements.getEdtSolicitantePassaporteRne().getText().toString())) {
                    findElements.getEdtSolicitantePassaporteRne().setError(getString(R.string.msg_passaporte_invalido));
                    valid = false;
                }
            }
        }

        // The CPF format is checked whenever the field has text, for both nationalities.
        if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteCpf().getText().toString())) {
            if (!Validator.isCPF(findElements.getEdtSolicitanteCpf().getText().toString().trim())) {
                findElements.getEdtSolicitanteCpf().setError(getString(R.string.msg_cpf_invalido));
                valid = false;
            }
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteRg().getText().toString())) {
            // A filled RG must pass Validator.differentDigits for both nationalities.
            if (!Validator.differentDigits(findElements.getEdtSolicitanteRg().getText().toString())) {
                findElements.getEdtSolicitanteRg().setError(getString(R.string.msg_rg_invalido));
                valid = false;
            }
        }

        // Birth date: first the dd/MM/yyyy format, then the Validator.isBetween18_120years range,
        // which is checked only for a date that parses.
        if (!findElements.getEdtSolicitanteDataNascimento().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valid = false;
        } else {
            String dateStr = findElements.getEdtSolicitanteDataNascimento().getText().toString();

            if (!Validator.isValidDate("dd/MM/yyyy", dateStr)) {
                findElements.getEdtSolicitanteDataNascimento().setError(String.format(getString(R.string.data_invalida), "DD/MM/AAAA"));
                valid = false;
            } else if (!Validator.isBetween18_120years(Util.parseStringToDate(dateStr, "dd/MM/yyyy"))) {
                // The age message is formatted with the pdo_o_solicitante string as its subject.
                findElements.getEdtSolicitanteDataNascimento().setError(String.format(getResources().getString(R.string.dv_msg_ocorrencia_idade_minina_maxima), getResources().getString(R.string.pdo_o_solicitante)));
                valid = false;
            }
        }

        if (!findElements.getEdtSolicitanteOcupacao().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valid = false;
        }

        if (findElements.getSpnSolicitanteEscolaridade().getSelectedItemPosition() == 0) {
            findElements.getSpnSolicitanteEscolaridade().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        }

        if (!findElements.getEdtSolicitanteNomeMae().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valid = false;
        }

        // The country is required. For the Brazil code, the state, a picked municipality, the
        // street type, the street name and the number follow.
        if (findElements.getSpnEnderecoResidencialSolicitantePais().getSelectedItemPosition() == 0) {
            findElements.getSpnEnderecoResidencialSolicitantePais().setError(getString(R.string.campo_obrigatorio));
            valid = false;
        }

        // The Pais cast runs only after position > 0 is confirmed, because && stops at the first
        // false operand.
        if ((findElements.getSpnEnderecoResidencialSolicitantePais().getSelectedItemPosition() > 0) && (((Pais)findElements.getSpnEnderecoResidencialSolicitantePais().getSelectedItem()).getCodigo().equals(Pais.BRASIL.getCodigo()))) {
            if (findElements.getSpnEnderecoResidencialUF().getSelectedItemPosition() == 0) {
                findElements.getSpnEnderecoResidencialUF().setError(getString(R.string.campo_obrigatorio));
                valid = false;
            }

            // Same picked-city rule as the birthplace city: free text with no pick fails and is
            // emptied.
            if ((enderecoResidencialCidadeSelecionada == null) || !findElements.getEdtEnderecoResidencialMunicipio().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                findElements.getEdtEnderecoResidencialMunicipio().setError(getResources().getString(R.string.campo_obrigatorio));
                valid = false;
            }

            if (findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItemPosition() == 0) {
                findElements.getSpnEnderecoResidencialTipoLogradouro().setError(getString(R.string.campo_obrigatorio));
                valid = false;
            }

            if (!findElements.getEdtEnderecoResidencialNomeLogradouro().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            }

            if (!findElements.getEdtEnderecoResidencialNumeroKM().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                valid = false;
            }
        }

        // A filled CEP must be exactly 9 characters, the masked length of #####-###, and pass
        // differentDigits. An empty CEP is accepted.
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialCep().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtEnderecoResidencialCep().getText().toString()) || findElements.getEdtEnderecoResidencialCep().getText().length() != 9) {
                findElements.getEdtEnderecoResidencialCep().setError(getString(R.string.msg_cep_invalido));
                valid = false;
            }
        }

        // Lodging fields are required only when the tourist answer is Sim outside minor
        // registrations, which matches when dadosTuristaChange shows that section.
        if (findElements.getRdgSolicitanteTurista().getCheckedRadioButtonId() != -1) {
            if (!questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
                if (findElements.getRdbSolicitanteTuristaSim().isChecked()) {
                    if (findElements.getSpnEnderecoHospedagemUF().getSelectedItemPosition() == 0) {
                        findElements.getSpnEnderecoHospedagemUF().setError(getString(R.string.campo_obrigatorio));
                        valid = false;
                    }

                    if ((enderecoHospedagemCidadeSelecionada == null) || !findElements.getEdtEnderecoHospedagemMunicipio().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                        findElements.getEdtEnderecoHospedagemMunicipio().setText(null);
                        findElements.getEdtEnderecoHospedagemMunicipio().setError(getResources().getString(R.string.campo_obrigatorio));
                        valid = false;
                    }

                    if (findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItemPosition() == 0) {
                        findElements.getSpnEnderecoHospedagemTipoLogradouro().setError(getString(R.string.campo_obrigatorio));
                        valid = false;
                    }

                    if (!findElements.getEdtEnderecoHospedagemNomeLogradouro().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                        valid = false;
                    }

                    if (!findElements.getEdtEnderecoHospedagemNumeroKM().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                        valid = false;
                    }

                    if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemCep().getText().toString())) {
                        if (!Validator.differentDigits(findElements.getEdtEnderecoHospedagemCep().getText().toString()) || findElements.getEdtEnderecoHospedagemCep().getText().length() != 9) {
                            findElements.getEdtEnderecoHospedagemCep().setError(getString(R.string.msg_cep_invalido));
                            valid = false;
                        }
                    }
                }
            }
        }

        // The residential and business phones are optional but checked when filled; the cell phone
        // below is required.
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneResidencial().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtTelefoneResidencial().getText().toString()) || !Validator.isTelefone(findElements.getEdtTelefoneResidencial().getText().toString())) {
                findElements.getEdtTelefoneResidencial().setError(getString(R.string.msg_telefone_invalido));
                valid = false;
            }
        }

        // The cell phone is checked for distinct digits and phone format only after the
        // required-field check passes.
        if (!findElements.getEdtTelefoneCelular().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valid = false;
        } else if (!Validator.differentDigits(findElements.getEdtTelefoneCelular().getText().toString()) || !Validator.isTelefone(findElements.getEdtTelefoneCelular().getText().toString())) {
            findElements.getEdtTelefoneCelular().setError(getString(R.string.msg_telefone_invalido));
            valid = false;
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneComercial().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtTelefoneComercial().getText().toString()) || !Validator.isTelefone(findElements.getEdtTelefoneComercial().getText().toString())) {
                findElements.getEdtTelefoneComercial().setError(getString(R.string.msg_telefone_invalido));
                valid = false;
            }
        }

        // The e-mail must be present and valid. The confirmation must be present, valid and equal
        // to it after trimming.
        if (!findElements.getEdtEmail().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valid = false;
        } else if (!Validator.isEmail(findElements.getEdtEmail().getText().toString().trim())) {
            findElements.getEdtEmail().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
            valid = false;
        }

        if (!findElements.getEdtEmailConf().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            valid = false;
        } else {
            if (!Validator.isEmail(findElements.getEdtEmailConf().getText().toString())) {
                findElements.getEdtEmailConf().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
                valid = false;
            } else if (!Validator.checkPasswordsMatch(findElements.getEdtEmail().getText().toString().trim(), findElements.getEdtEmailConf().getText().toString().trim()) && Validator.isEmail(findElements.getEdtEmail().getText().toString().trim())) {
                findElements.getEdtEmailConf().setError(getResources().getString(R.string.email_diferente));
                valid = false;
            }
        }

        return valid;
    }

    /**
     * Decides whether saving may go on or a confirmation comes first. A false means a dialog was
     * opened or the address change is still unconfirmed, and exibeAlertaMudanca calls this again
     * after Sim. Trace for a non-minor edit where both abstract checks return true: the first call
     * shows the documents dialog; Sim sets isAlterouDocumentos and re-enters, which shows the
     * address dialog; Sim sets isAlterouEndereco, and the third call returns true.
     */
    private boolean validaAlteracaoDados() {
        if (questionarioOcorrencia.isCadastroMenorOuIncapaz()) {
            // Minor registrations ask only about the address. They ask only when the minor already
            // has a name and carries the representative's address, and that address now differs
            // from the form.
            if (menorIncapaz.getNome() != null && isNecessarioAtualizarEnderecoMenorIncapaz()) {
                if (!isAlterouEndereco) {
                    exibeAlertaMudanca(getString(R.string.pdo_msg_alerta_alteracao_endereco_dados_pessoais_menor_incapaz), MUDANCA_TIPO_ENDERECO);
                }
                return isAlterouEndereco;
            }
        } else {
            // Other registrations ask only when editing saved data, that is with a non-null name.
            // A confirmed address change skips both questions.
            if (dadosPessoais.getNome() != null) {
                if (!isAlterouEndereco) {
                    if (isNecessarioApagarDocumentos()) {
                        if (!isAlterouDocumentos) {
                            exibeAlertaMudanca(getString(R.string.pdo_msg_alerta_alteracao_lista_documentos), MUDANCA_TIPO_DOCUMENTO);
                            return false;
                        }
                    }
                    if (!isAlterouDocumentos && isAlterouEndereco) {
                        return false;
                    }
                    // The address question is asked only after the documents question has been
                    // answered or was not needed.
                    if (isNecessarioAtualizarEnderecoDadosOcorrencia()) {
                        if (!isAlterouEndereco) {
                            exibeAlertaMudanca(getString(R.string.pdo_msg_alerta_alteracao_endereco_dados_pessoais_dados_ocorrencia), MUDANCA_TIPO_ENDERECO);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    protected abstract boolean isNecessarioApagarDocumentos();

    protected abstract boolean isNecessarioAtualizarEnderecoDadosOcorrencia();

    /**
     * A null isIncluirEnderecoRepresentante counts as false. The saved residential address in
     * dadosPessoais is compared with the one built from the form by getEnderecoResidencial.
     */
    private boolean isNecessarioAtualizarEnderecoMenorIncapaz() {
        if (menorIncapaz !=  null && menorIncapaz.isIncluirEnderecoRepresentante() != null && menorIncapaz.isIncluirEnderecoRepresentante()) {
            return !br.gov.branotor.delegaciavirtual.util.Util.isEnderecoIgual(dadosPessoais.getEndereco(), getEnderecoResidencial());
        }
        return false;
    }

    /**
     * The dialog cannot be dismissed without a choice. Não closes it with the flags unchanged and
     * nothing sent. Sim records the confirmation named by acao and runs validaAlteracaoDados
     * again, which may open the next dialog or start the e-mail check.
     */
    private void exibeAlertaMudanca(String message, final int acao) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.nao, null);

        builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            switch (acao) {

                case MUDANCA_TIPO_ENDERECO:
                    isAlterouEndereco = true;
                    break;
                case MUDANCA_TIPO_DOCUMENTO:
                    isAlterouDocumentos = true;
                    break;
            }

            // Re-validating instead of sending directly lets a second pending question be asked
            // before the request goes out.
            if(validaAlteracaoDados()){
                webServiceCall_Iniciar();
            }

            }
        });
        builder.show();
    }

    /**
     * Builds a new Endereco from the lodging fields without touching dadosPessoais. Spinner
     * positions above 0 give ids, empty texts become null, and the CEP goes through Mask.unmask.
     * The number text goes through Long.valueOf, which throws NumberFormatException for text that
     * is not a whole number.
     */
    protected Endereco getEnderecoHospedagem() {
        Endereco enderecoHospedagem = new Endereco();

        // Position 0 is treated as no choice and becomes null, so the Estado cast runs only for a
        // real entry.
        if (findElements.getSpnEnderecoHospedagemUF().getSelectedItemPosition() > 0) {
            enderecoHospedagem.setUfId(((Estado) findElements.getSpnEnderecoHospedagemUF().getSelectedItem()).getValue());
        } else {
            enderecoHospedagem.setUfId(null);
        }

        if (enderecoHospedagemCidadeSelecionada != null) {
            enderecoHospedagem.setMunicipioId(enderecoHospedagemCidadeSelecionada.getId());
            enderecoHospedagem.setMunicipioDescricao(enderecoHospedagemCidadeSelecionada.getDescricao());
        } else {
            enderecoHospedagem.setMunicipioId(null);
            enderecoHospedagem.setMunicipioDescricao(null);
        }

        if (findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItemPosition() > 0) {
            enderecoHospedagem.setTipoLogradouroId(((TipoLogradouro) findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItem()).getValue());
        } else {
            enderecoHospedagem.setTipoLogradouroId(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemNomeLogradouro().getText().toString())) {
            enderecoHospedagem.setLogradouro(findElements.getEdtEnderecoHospedagemNomeLogradouro().getText().toString().trim());
        } else {
            enderecoHospedagem.setLogradouro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemNumeroKM().getText().toString())) {
            enderecoHospedagem.setNumero(Long.valueOf(findElements.getEdtEnderecoHospedagemNumeroKM().getText().toString().trim()));
        } else {
            enderecoHospedagem.setNumero(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemComplemento().getText().toString())) {
            enderecoHospedagem.setComplemento(findElements.getEdtEnderecoHospedagemComplemento().getText().toString().trim());
        } else {
            enderecoHospedagem.setComplemento(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemBairro().getText().toString())) {
            enderecoHospedagem.setBairro(findElements.getEdtEnderecoHospedagemBairro().getText().toString().trim());
        } else {
            enderecoHospedagem.setBairro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemCep().getText().toString())) {
            enderecoHospedagem.setCep(Mask.unmask(findElements.getEdtEnderecoHospedagemCep().getText().toString().trim()));
        } else {
            enderecoHospedagem.setCep(null);
        }

        return enderecoHospedagem;
    }

    /**
     * Residential counterpart of getEnderecoHospedagem that adds the international municipality.
     * isNecessarioAtualizarEnderecoMenorIncapaz compares its result with the saved address.
     */
    protected Endereco getEnderecoResidencial() {
        Endereco enderecoResidencial = new Endereco();

        if (findElements.getSpnEnderecoResidencialUF().getSelectedItemPosition() > 0) {
            enderecoResidencial.setUfId(((Estado) findElements.getSpnEnderecoResidencialUF().getSelectedItem()).getValue());
        } else {
            enderecoResidencial.setUfId(null);
        }

        if (enderecoResidencialCidadeSelecionada != null) {
            enderecoResidencial.setMunicipioId(enderecoResidencialCidadeSelecionada.getId());
            enderecoResidencial.setMunicipioDescricao(enderecoResidencialCidadeSelecionada.getDescricao());
        } else {
            enderecoResidencial.setMunicipioId(null);
            enderecoResidencial.setMunicipioDescricao(null);
        }

        // The international municipality is stored only when typed; residenciaPaisChange empties
        // it for the Brazil code.
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString())) {
            enderecoResidencial.setMunicipioInternacional(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString().trim());
        } else {
            enderecoResidencial.setMunicipioInternacional(null);
        }

        if (findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItemPosition() > 0) {
            enderecoResidencial.setTipoLogradouroId(((TipoLogradouro) findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItem()).getValue());
        } else {
            enderecoResidencial.setTipoLogradouroId(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString())) {
            enderecoResidencial.setLogradouro(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString().trim());
        } else {
            enderecoResidencial.setLogradouro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString())) {
            enderecoResidencial.setNumero(Long.valueOf(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString().trim()));
        } else {
            enderecoResidencial.setNumero(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialComplemento().getText().toString())) {
            enderecoResidencial.setComplemento(findElements.getEdtEnderecoResidencialComplemento().getText().toString().trim());
        } else {
            enderecoResidencial.setComplemento(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialBairro().getText().toString())) {
            enderecoResidencial.setBairro(findElements.getEdtEnderecoResidencialBairro().getText().toString().trim());
        } else {
            enderecoResidencial.setBairro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialCep().getText().toString())) {
            enderecoResidencial.setCep(Mask.unmask(findElements.getEdtEnderecoResidencialCep().getText().toString().trim()));
        } else {
            enderecoResidencial.setCep(null);
        }

        return enderecoResidencial;
    }

    /**
     * Entry to the submit chain, called from actionButtonFooter and from the confirmation dialog.
     */
    private void webServiceCall_Iniciar() {
        webServiceCall_ConsultaExistenciaPessoasComMesmoEmail();
    }

    /**
     * Asks the server whether the e-mail is already used, sending it with a document and the
     * device id. Brazilians send the CPF label and the CPF text as shown in the field, mask
     * included. Foreigners send the passport or RNE label and the typed number.
     * CURRENT_REQUEST_CODE is set just before the call, so executeReturn takes the e-mail branch.
     */
    private void webServiceCall_ConsultaExistenciaPessoasComMesmoEmail() {
        String tipoDocumento;
        String numeroDocumento;
        if (isBrasileiro()) {
            tipoDocumento = getString(R.string.cpf);
            numeroDocumento = findElements.getEdtSolicitanteCpf().getText().toString();
        } else {
            // Any document type other than TipoDocumento.PASSAPORTE is labelled as RNE.
            tipoDocumento = ((TipoDocumento) findElements.getSpnSolicitanteTipoDocumento().getSelectedItem()).getValue().equals(TipoDocumento.PASSAPORTE.getValue()) ? getString(R.string.passaporte_ma) : getString(R.string.rne_ma);
            numeroDocumento = findElements.getEdtSolicitantePassaporteRne().getText().toString();
        }

        ConsultarPessoaComMesmoEmailVO consultarPessoaComMesmoEmailVO = new ConsultarPessoaComMesmoEmailVO();
        consultarPessoaComMesmoEmailVO.setEmail(findElements.getEdtEmail().getText().toString());
        consultarPessoaComMesmoEmailVO.setTipoDocumento(tipoDocumento);
        consultarPessoaComMesmoEmailVO.setNumeroDocumento(numeroDocumento);
        consultarPessoaComMesmoEmailVO.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(mContext));

        Entrada comando = new Entrada();
        comando.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarPessoaComMesmoEmailVO");
        comando.setObjeto(consultarPessoaComMesmoEmailVO);

        // The anonymous TypeToken keeps Retorno<ConsultarPessoaComMesmoEmailVO> as a full generic
        // type for decoding the answer.
        Type retornoUtilizado = new TypeToken<Retorno<ConsultarPessoaComMesmoEmailVO>>() {
        }.getType();
        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();

        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_VALIDA_EMAIL;
        // This call passes a progress message. The e-mail branch of executeReturn hides it,
        // directly or through webServiceCall_End.
        requestResults(servico.getUrl(), "POST", retornoUtilizado, comando, getString(R.string.dv_msg_validando_email), true);
    }

    /**
     * Hides the e-mail check progress before the save starts.
     */
    private void webServiceCall_End() {
        showProgressMessage(false);
        salvarDadosPessoais();
    }

    /**
     * Runs the base handling first, then routes the answer by CURRENT_REQUEST_CODE. Street answers
     * replace the street dropdown adapter as returned, even when the list is empty. City answers
     * replace it only for a non-empty list, so an empty result leaves the earlier suggestions in
     * place.
     */
    @Override
    protected void executeReturn(Retorno<Object> result) {
        super.executeReturn(result);

        switch (CURRENT_REQUEST_CODE) {
            case Constantes.REQUEST_CODE_BUSCA_LOGRADOURO: //logradouro residencial
                findElements.getEdtEnderecoResidencialNomeLogradouro().setAdapter(new HRArrayAdapter<ConsultarEnderecoVO>(mContext, android.R.layout.simple_dropdown_item_1line, (List) result.getObjeto()));
                break;
            case Constantes.REQUEST_CODE_BUSCA_LOGRADOURO_HOSPEDAGEM: //logradouro hospedagem
                findElements.getEdtEnderecoHospedagemNomeLogradouro().setAdapter(new HRArrayAdapter<ConsultarEnderecoVO>(mContext, android.R.layout.simple_dropdown_item_1line, (List) result.getObjeto()));
                break;
            case Constantes.REQUEST_CODE_VALIDA_EMAIL: //ConsultaPessoasComMesmoEmail
                // instanceof is false for null, so a null object also ends this branch without
                // saving.
                if (!(result.getObjeto() instanceof ConsultarPessoaComMesmoEmailVO)) {
                    break;
                }
                // A true result means the e-mail is already in use: the field is marked, focused
                // and the chain stops. A false result continues to saving.
                if (((ConsultarPessoaComMesmoEmailVO) result.getObjeto()).getResultado()) {
                    findElements.getEdtEmail().setError(getString(R.string.dv_email_repetido));
                    findElements.getEdtEmail().requestFocus();
                    showProgressMessage(false);
                } else {
                    webServiceCall_End();
                }
                break;
            default:
                // City codes are handled in a second switch nested under default; codes matched by
                // neither switch are ignored.
                switch (CURRENT_REQUEST_CODE) {
                    case Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO_HOSPEDAGEM: //cidade hospedagem
                        if (!((ArrayList) result.getObjeto()).isEmpty()) {
                            findElements.getEdtEnderecoHospedagemMunicipio().setAdapter(new HRArrayAdapter<Cidade>(mContext, android.R.layout.simple_dropdown_item_1line, (List) result.getObjeto()));
                        }
                        break;
                    case Constantes.REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE: //cidade naturalidade
                        if (!((ArrayList) result.getObjeto()).isEmpty()) {
                            findElements.getEdtSolicitanteNaturalidade().setAdapter(new HRArrayAdapter<Cidade>(mContext, android.R.layout.simple_dropdown_item_1line, (List) result.getObjeto()));
                        }
                        break;
                    case Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO: //cidade residencial
                        if (!((ArrayList) result.getObjeto()).isEmpty()) {
                            findElements.getEdtEnderecoResidencialMunicipio().setAdapter(new HRArrayAdapter<Cidade>(mContext, android.R.layout.simple_dropdown_item_1line, (List) result.getObjeto()));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Saves in two steps. First a new PDODadosPessoais with the essentials goes to
     * salvaDeclarante; then dadosPessoais is updated field by field and salvarSolicitante is
     * called. For dadosPessoais, values are trimmed, empty texts and hint selections become null,
     * and phones, CEPs and the CPF are unmasked, while the CPF given to salvaDeclarante is the
     * field text as shown.
     */
    private void salvarDadosPessoais() {
        PDODadosPessoais pdoDadosPessoais = new PDODadosPessoais();
        pdoDadosPessoais.setNome(findElements.getEdtSolicitanteNome().getText().toString());
        // convertDateToDVDataTime receives the masked dd/MM/yyyy text, whose format validaCampos
        // has already checked.
        pdoDadosPessoais.setDataNascimento((br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime((findElements.getEdtSolicitanteDataNascimento().getText().toString()))));
        pdoDadosPessoais.setEmail(findElements.getEdtEmail().getText().toString());
        pdoDadosPessoais.setTelefoneCelular(Mask.unmask(findElements.getEdtTelefoneCelular().getText().toString()));
        pdoDadosPessoais.setDocumento(new Documento());
        pdoDadosPessoais.setDadosEspecificosEstrangeiro(new DadosEstrangeiro());

        // Only the document group of the requester's nationality is filled, and the other group is
        // set to null explicitly.
        if (isBrasileiro()) {
            pdoDadosPessoais.getDocumento().setCpf(findElements.getEdtSolicitanteCpf().getText().toString());
            pdoDadosPessoais.getDocumento().setRg(findElements.getEdtSolicitanteRg().getText().toString());
            // For Brazilians validaCampos required an RG state, so this cast reads a real Estado.
            pdoDadosPessoais.getDocumento().setUfRgId(((Estado) findElements.getSpnSolicitanteRgUf().getSelectedItem()).getValue());
            pdoDadosPessoais.getDadosEspecificosEstrangeiro().setTipoDocumentoEstrangeiroId(null);
            pdoDadosPessoais.getDadosEspecificosEstrangeiro().setNumeroDocumento(null);
        } else {
            pdoDadosPessoais.getDadosEspecificosEstrangeiro().setTipoDocumentoEstrangeiroId(((TipoDocumento) findElements.getSpnSolicitanteTipoDocumento().getSelectedItem()).getValue());
            pdoDadosPessoais.getDadosEspecificosEstrangeiro().setNumeroDocumento(findElements.getEdtSolicitantePassaporteRne().getText().toString());
            pdoDadosPessoais.getDocumento().setCpf(null);
            pdoDadosPessoais.getDocumento().setRg(null);
            pdoDadosPessoais.getDocumento().setUfRgId(null);
        }
        // The nationality flag comes from questionarioOcorrencia, the same source that chose the
        // document group above.
        pdoDadosPessoais.setTipoBrasileiro(isBrasileiro());

        // salvaDeclarante runs before dadosPessoais is updated, so at that point dadosPessoais
        // still holds its previous values.
        salvaDeclarante(pdoDadosPessoais);

        if (dadosPessoais == null) {
            dadosPessoais = new PDODadosPessoais();
        }

        dadosPessoais.setNome(findElements.getEdtSolicitanteNome().getText().toString().trim());
        dadosPessoais.setSexoId(((SexoEnum) findElements.getSpnSolicitanteSexo().getSelectedItem()).getValue());
        dadosPessoais.setOrientacaoSexual(((OrientacaoSexualEnum) findElements.getSpnSolicitanteOrientacaoSexual().getSelectedItem()).getValue());
        IdentidadeGeneroEnum identidadeGeneroEnum = (IdentidadeGeneroEnum) findElements.getSpnSolicitanteIdentidadeGenero().getSelectedItem();
        dadosPessoais.setIdentidadeGenero(identidadeGeneroEnum.getValue());
        // The social name is stored only for these three identities. For any other identity it is
        // set to null, even if the field has text.
        if (identidadeGeneroEnum.equals(IdentidadeGeneroEnum.HOMEM_TRANSEXUAL) || identidadeGeneroEnum.equals(IdentidadeGeneroEnum.MULHER_TRANSEXUAL) || identidadeGeneroEnum.equals(IdentidadeGeneroEnum.TRAVESTI)) {
            dadosPessoais.setNomeSocial(findElements.getEdtSolicitanteNomeSocial().getText().toString().trim());
        } else {
            dadosPessoais.setNomeSocial(null);
        }
        dadosPessoais.setEstadoCivilId(((EstadoCivil) findElements.getSpnSolicitanteEstadoCivil().getSelectedItem()).getValue());

        // Anything other than Sim is stored as false; validaCampos has already required an answer.
        if (findElements.getRdbSolicitanteTuristaSim().isChecked()) {
            dadosPessoais.setTurista(true);
        } else {
            dadosPessoais.setTurista(false);
        }

        // Nested objects are created when null so the setters below have a target. Existing
        // objects are updated in place and keep the fields this form does not write.
        if (dadosPessoais.getDadosEspecificosEstrangeiro() == null) {
            dadosPessoais.setDadosEspecificosEstrangeiro(new DadosEstrangeiro());
        }

        // Foreign data is written only for foreigners; for Brazilians the existing
        // DadosEstrangeiro values are left as they were.
        if (!isBrasileiro()) {
            dadosPessoais.getDadosEspecificosEstrangeiro().setNacionalidadeId(((Nacionalidade) findElements.getSpnSolicitanteNacionalidade().getSelectedItem()).getValue());
            if (findElements.getSpnSolicitanteTipoDocumento().getSelectedItemPosition() > 0) {
                dadosPessoais.getDadosEspecificosEstrangeiro().setTipoDocumentoEstrangeiroId(((TipoDocumento) findElements.getSpnSolicitanteTipoDocumento().getSelectedItem()).getValue());
            } else {
                dadosPessoais.getDadosEspecificosEstrangeiro().setTipoDocumentoEstrangeiroId(null);
            }
            if (!Strings.isNullOrEmpty(findElements.getEdtSolicitantePassaporteRne().getText().toString())) {
                dadosPessoais.getDadosEspecificosEstrangeiro().setNumeroDocumento(findElements.getEdtSolicitantePassaporteRne().getText().toString().trim());
            } else {
                dadosPessoais.getDadosEspecificosEstrangeiro().setNumeroDocumento(null);
            }
        }

        // For Brazilians validaCampos required a picked birthplace city, so
        // naturalidadeCidadeSelecionada is non-null here.
        if (isBrasileiro()) {
            dadosPessoais.setUfNaturalidadeId(((Estado) findElements.getSpnSolicitanteNaturalidadeUf().getSelectedItem()).getValue());
            dadosPessoais.setMunicipioNaturalidadeId(naturalidadeCidadeSelecionada.getId());
            dadosPessoais.setMunicipioNaturalidadeDescricao(naturalidadeCidadeSelecionada.getDescricao());
        }

        if (dadosPessoais.getDocumento() == null) {
            dadosPessoais.setDocumento(new Documento());
        }
        // The CPF is stored through Mask.unmask, or as null when empty, for both nationalities.
        if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteCpf().getText().toString())) {
            dadosPessoais.getDocumento().setCpf(Mask.unmask(findElements.getEdtSolicitanteCpf().getText().toString().trim()));
        } else {
            dadosPessoais.getDocumento().setCpf(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteRg().getText().toString())) {
            dadosPessoais.getDocumento().setRg(findElements.getEdtSolicitanteRg().getText().toString().trim());
        } else {
            dadosPessoais.getDocumento().setRg(null);
        }

        // The RG state and issuer are optional here and become null when left at the hint.
        if (findElements.getSpnSolicitanteRgUf().getSelectedItemPosition() > 0) {
            dadosPessoais.getDocumento().setUfRgId(((Estado) findElements.getSpnSolicitanteRgUf().getSelectedItem()).getValue());
        } else {
            dadosPessoais.getDocumento().setUfRgId(null);
        }

        if (findElements.getSpnSolicitanteRgOrgaoExpedidor().getSelectedItemPosition() > 0) {
            dadosPessoais.getDocumento().setOrgaoEmissorRgId(((OrgaoExpeditor) findElements.getSpnSolicitanteRgOrgaoExpedidor().getSelectedItem()).getValue());
        } else {
            dadosPessoais.getDocumento().setOrgaoEmissorRgId(null);
        }

        // The same conversion as for the declarant, applied to the trimmed text.
        dadosPessoais.setDataNascimento((br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime((findElements.getEdtSolicitanteDataNascimento().getText().toString().trim()))));
        dadosPessoais.setProfissao(findElements.getEdtSolicitanteOcupacao().getText().toString().trim());
        dadosPessoais.setGrauInstrucaoId(((Escolaridade) findElements.getSpnSolicitanteEscolaridade().getSelectedItem()).getValue());
        dadosPessoais.setNomeMae(findElements.getEdtSolicitanteNomeMae().getText().toString().trim());

        // The father's name is optional and stored as null when empty.
        if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteNomePai().getText().toString())) {
            dadosPessoais.setNomePai(findElements.getEdtSolicitanteNomePai().getText().toString().trim());
        } else {
            dadosPessoais.setNomePai(null);
        }

        if (dadosPessoais.getEndereco() == null) {
            dadosPessoais.setEndereco(new Endereco());
        }

        // idLocal comes from the address picked on the search screen when it has a code, and is
        // null otherwise.
        if ((enderecoResidencialSelecionado != null) && (enderecoResidencialSelecionado.getCodigoLocal() != null)) {
            dadosPessoais.getEndereco().setIdLocal(Long.valueOf(enderecoResidencialSelecionado.getCodigoLocal()));
        } else {
            dadosPessoais.getEndereco().setIdLocal(null);
        }

        // validaCampos requires the country, so a real Pais is selected here.
        dadosPessoais.getEndereco().setPaisId(((Pais) findElements.getSpnEnderecoResidencialSolicitantePais().getSelectedItem()).getCodigo());

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString())) {
            dadosPessoais.getEndereco().setMunicipioInternacional(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString().trim());
        } else {
            dadosPessoais.getEndereco().setMunicipioInternacional(null);
        }

        if (findElements.getSpnEnderecoResidencialUF().getSelectedItemPosition() > 0) {
            dadosPessoais.getEndereco().setUfId(((Estado) findElements.getSpnEnderecoResidencialUF().getSelectedItem()).getValue());
        } else {
            dadosPessoais.getEndereco().setUfId(null);
        }

        // The municipality id and description come from the picked city, not from the text in the
        // field.
        if (enderecoResidencialCidadeSelecionada != null) {
            dadosPessoais.getEndereco().setMunicipioId(enderecoResidencialCidadeSelecionada.getId());
            dadosPessoais.getEndereco().setMunicipioDescricao(enderecoResidencialCidadeSelecionada.getDescricao());
        } else {
            dadosPessoais.getEndereco().setMunicipioId(null);
            dadosPessoais.getEndereco().setMunicipioDescricao(null);
        }

        if (findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItemPosition() > 0) {
            dadosPessoais.getEndereco().setTipoLogradouroId(((TipoLogradouro) findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItem()).getValue());
        } else {
            dadosPessoais.getEndereco().setTipoLogradouroId(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString())) {
            dadosPessoais.getEndereco().setLogradouro(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString().trim());
        } else {
            dadosPessoais.getEndereco().setLogradouro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString())) {
            // Long.valueOf throws NumberFormatException if the number text is not a whole number,
            // as in getEnderecoResidencial.
            dadosPessoais.getEndereco().setNumero(Long.valueOf(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString().trim()));
        } else {
            dadosPessoais.getEndereco().setNumero(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialComplemento().getText().toString())) {
            dadosPessoais.getEndereco().setComplemento(findElements.getEdtEnderecoResidencialComplemento().getText().toString().trim());
        } else {
            dadosPessoais.getEndereco().setComplemento(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialBairro().getText().toString())) {
            dadosPessoais.getEndereco().setBairro(findElements.getEdtEnderecoResidencialBairro().getText().toString().trim());
        } else {
            dadosPessoais.getEndereco().setBairro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialCep().getText().toString())) {
            dadosPessoais.getEndereco().setCep(Mask.unmask(findElements.getEdtEnderecoResidencialCep().getText().toString().trim()));
        } else {
            dadosPessoais.getEndereco().setCep(null);
        }

        // The lodging address is written whatever the tourist answer. After
        // removeCamposEnderecoHospedagem its fields are empty and at the hint, so its text and
        // spinner values come out null.
        if (dadosPessoais.getEnderecoHospedagem() == null) {
            dadosPessoais.setEnderecoHospedagem(new Endereco());
        }

        if ((enderecoHospedagemSelecionado != null) && (enderecoHospedagemSelecionado.getCodigoLocal() != null)) {
            dadosPessoais.getEnderecoHospedagem().setIdLocal(Long.valueOf(enderecoHospedagemSelecionado.getCodigoLocal()));
        } else {
            dadosPessoais.getEnderecoHospedagem().setIdLocal(null);
        }

        if (findElements.getSpnEnderecoHospedagemUF().getSelectedItemPosition() > 0) {
            dadosPessoais.getEnderecoHospedagem().setUfId(((Estado) findElements.getSpnEnderecoHospedagemUF().getSelectedItem()).getValue());
        } else {
            dadosPessoais.getEnderecoHospedagem().setUfId(null);
        }

        if (enderecoHospedagemCidadeSelecionada != null) {
            dadosPessoais.getEnderecoHospedagem().setMunicipioId(enderecoHospedagemCidadeSelecionada.getId());
            dadosPessoais.getEnderecoHospedagem().setMunicipioDescricao(enderecoHospedagemCidadeSelecionada.getDescricao());
        } else {
            dadosPessoais.getEnderecoHospedagem().setMunicipioId(null);
            dadosPessoais.getEnderecoHospedagem().setMunicipioDescricao(null);
        }

        if (findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItemPosition() > 0) {
            dadosPessoais.getEnderecoHospedagem().setTipoLogradouroId(((TipoLogradouro) findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItem()).getValue());
        } else {
            dadosPessoais.getEnderecoHospedagem().setTipoLogradouroId(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemNomeLogradouro().getText().toString())) {
            dadosPessoais.getEnderecoHospedagem().setLogradouro(findElements.getEdtEnderecoHospedagemNomeLogradouro().getText().toString().trim());
        } else {
            dadosPessoais.getEnderecoHospedagem().setLogradouro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemNumeroKM().getText().toString())) {
            dadosPessoais.getEnderecoHospedagem().setNumero(Long.valueOf(findElements.getEdtEnderecoHospedagemNumeroKM().getText().toString().trim()));
        } else {
            dadosPessoais.getEnderecoHospedagem().setNumero(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemComplemento().getText().toString())) {
            dadosPessoais.getEnderecoHospedagem().setComplemento(findElements.getEdtEnderecoHospedagemComplemento().getText().toString().trim());
        } else {
            dadosPessoais.getEnderecoHospedagem().setComplemento(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemBairro().getText().toString())) {
            dadosPessoais.getEnderecoHospedagem().setBairro(findElements.getEdtEnderecoHospedagemBairro().getText().toString().trim());
        } else {
            dadosPessoais.getEnderecoHospedagem().setBairro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemCep().getText().toString())) {
            dadosPessoais.getEnderecoHospedagem().setCep(Mask.unmask(findElements.getEdtEnderecoHospedagemCep().getText().toString().trim()));
        } else {
            dadosPessoais.getEnderecoHospedagem().setCep(null);
        }

        // The optional phones become null when empty and are unmasked otherwise.
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneResidencial().getText().toString())) {
            dadosPessoais.setTelefone(Mask.unmask(findElements.getEdtTelefoneResidencial().getText().toString().trim()));
        } else {
            dadosPessoais.setTelefone(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneCelular().getText().toString())) {
            dadosPessoais.setTelefoneCelular(Mask.unmask(findElements.getEdtTelefoneCelular().getText().toString().trim()));
        } else {
            dadosPessoais.setTelefoneCelular(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneComercial().getText().toString())) {
            dadosPessoais.setTelefoneComercial(Mask.unmask(findElements.getEdtTelefoneComercial().getText().toString().trim()));
        } else {
            dadosPessoais.setTelefoneComercial(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEmail().getText().toString())) {
            dadosPessoais.setEmail(findElements.getEdtEmail().getText().toString().trim());
        } else {
            dadosPessoais.setEmail(null);
        }
        // Called after the fields above are written, so the subclass receives the updated
        // dadosPessoais.
        salvarSolicitante();
    }

    /**
     * Shows a message dialog with a single OK button that only closes it; setCancelable(false)
     * stops it being dismissed any other way.
     */
    private void exibeMensagemInformativa(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(message);
        builder.setPositiveButton(mContext.getString(android.R.string.ok), null);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    protected abstract void alterarEnderecoDadosOcorrencia(PDOMenorIncapaz menorIncapaz);

    /**
     * Lazy view lookup. Each getter calls findViewById on rootView the first time and returns the
     * cached view afterwards. The casts assume the layout's widget types and throw
     * ClassCastException otherwise. If findViewById returns null, nothing is cached and the next
     * call searches again.
     */
    public class FindElements {
        /**
         * Cached views, each null until its getter first runs.
         */
        private MaterialEditText edtSolicitanteNome;
        private MaterialSpinner spnSolicitanteSexo;
        private MaterialSpinner spnSolicitanteOrientacaoSexual;
        private MaterialSpinner spnSolicitanteIdentidadeGenero;
        private MaterialEditText edtSolicitanteNomeSocial;
        private ImageButton btnInfoOrientacaoSexual;
        private ImageButton btnInfoIdentidadeGenero;
        private ImageButton btnInfoNomeSocial;
        private MaterialSpinner spnSolicitanteEstadoCivil;
        private TextView txtSolicitanteTurista;
        private RadioGroup rdgSolicitanteTurista;
        private RadioButton rdbSolicitanteTuristaSim;
        private RadioButton rdbSolicitanteTuristaNao;
        private MaterialSpinner spnSolicitanteNacionalidade;
        private MaterialSpinner spnSolicitanteNaturalidadeUf;
        private MaterialAutoCompleteTextView edtSolicitanteNaturalidade;
        private MaterialEditText edtSolicitanteCpf;
        private MaterialEditText edtSolicitanteRg;
        private MaterialSpinner spnSolicitanteRgUf;
        private MaterialSpinner spnSolicitanteRgOrgaoExpedidor;
        private MaterialSpinner spnSolicitanteTipoDocumento;
        private MaterialEditText edtSolicitantePassaporteRne;
        private MaterialEditText edtSolicitanteDataNascimento;
        private MaterialEditText edtSolicitanteOcupacao;
        private MaterialSpinner spnSolicitanteEscolaridade;
        private MaterialEditText edtSolicitanteNomeMae;
        private MaterialEditText edtSolicitanteNomePai;
        private LinearLayout lltPesquisarEnderecoResidencial;
        private Button btnPesquisarEndereco;
        private TextView txtEnderecoResidencial;
        private MaterialSpinner spnEnderecoResidencialSolicitantePais;
        private MaterialSpinner spnEnderecoResidencialUF;
        private MaterialAutoCompleteTextView edtEnderecoResidencialMunicipio;
        private MaterialEditText edtEnderecoResidencialMunicipioInternacional;
        private MaterialSpinner spnEnderecoResidencialTipoLogradouro;
        private MaterialAutoCompleteTextView edtEnderecoResidencialNomeLogradouro;
        private MaterialEditText edtEnderecoResidencialNumeroKM;
        private MaterialEditText edtEnderecoResidencialComplemento;
        private MaterialEditText edtEnderecoResidencialBairro;
        private MaterialEditText edtEnderecoResidencialCep;
        private TextView txtEnderecoHospedagem;
        private Button btnPesquisarEnderecoHospedagem;
        private MaterialSpinner spnEnderecoHospedagemUF;
        private MaterialAutoCompleteTextView edtEnderecoHospedagemMunicipio;
        private MaterialSpinner spnEnderecoHospedagemTipoLogradouro;
        private MaterialAutoCompleteTextView edtEnderecoHospedagemNomeLogradouro;
        private MaterialEditText edtEnderecoHospedagemNumeroKM;
        private MaterialEditText edtEnderecoHospedagemComplemento;
        private MaterialEditText edtEnderecoHospedagemBairro;
        private MaterialEditText edtEnderecoHospedagemCep;
        /**
         * The phone fields use the short Tel names of their layout ids, while their getters say
         * Telefone.
         */
        private MaterialEditText edtTelResidencial;
        private MaterialEditText edtTelCelular;
        private MaterialEditText edtTelComercial;
        private MaterialEditText edtEmail;
        private MaterialEditText edtEmailConf;

        public MaterialEditText getEdtSolicitanteNome() {
            if (edtSolicitanteNome == null) {
                edtSolicitanteNome = (MaterialEditText) rootView.findViewById(R.id.edtNome);
            }
            return edtSolicitanteNome;
        }

        public MaterialSpinner getSpnSolicitanteSexo() {
            if (spnSolicitanteSexo == null) {
                spnSolicitanteSexo = (MaterialSpinner) rootView.findViewById(R.id.spnSexo);
            }
            return spnSolicitanteSexo;
        }

        public MaterialSpinner getSpnSolicitanteOrientacaoSexual() {
            if (spnSolicitanteOrientacaoSexual == null) {
                spnSolicitanteOrientacaoSexual = (MaterialSpinner) rootView.findViewById(R.id.spnOrientacaoSexual);
            }
            return spnSolicitanteOrientacaoSexual;
        }

        public MaterialSpinner getSpnSolicitanteIdentidadeGenero() {
            if (spnSolicitanteIdentidadeGenero == null) {
                spnSolicitanteIdentidadeGenero = (MaterialSpinner) rootView.findViewById(R.id.spnIdentidadeGenero);
            }
            return spnSolicitanteIdentidadeGenero;
        }

        public MaterialEditText getEdtSolicitanteNomeSocial() {
            if (edtSolicitanteNomeSocial == null) {
                edtSolicitanteNomeSocial = (MaterialEditText) rootView.findViewById(R.id.edtNomeSocial);
            }
            return edtSolicitanteNomeSocial;
        }

        /**
         * These private getters are still callable from the enclosing fragment, because Java lets
         * an outer class reach the private members of its inner classes.
         */
        private ImageButton getBtnInfoOrientacaoSexual() {
            if (btnInfoOrientacaoSexual == null) {
                btnInfoOrientacaoSexual = (ImageButton) rootView.findViewById(R.id.btnInfoOrientacaoSexual);
            }
            return btnInfoOrientacaoSexual;
        }

        private ImageButton getBtnInfoIdentidadeGenero() {
            if (btnInfoIdentidadeGenero == null) {
                btnInfoIdentidadeGenero = (ImageButton) rootView.findViewById(R.id.btnInfoIdentidadeGenero);
            }
            return btnInfoIdentidadeGenero;
        }

        private ImageButton getBtnInfoNomeSocial() {
            if (btnInfoNomeSocial == null) {
                btnInfoNomeSocial = (ImageButton) rootView.findViewById(R.id.btnInfoNomeSocial);
            }
            return btnInfoNomeSocial;
        }

        public MaterialSpinner getSpnSolicitanteEstadoCivil() {
            if (spnSolicitanteEstadoCivil == null) {
                spnSolicitanteEstadoCivil = (MaterialSpinner) rootView.findViewById(R.id.spnEstadoCivil);
            }
            return spnSolicitanteEstadoCivil;
        }

        public TextView getTxtSolicitanteTurista() {
            if (txtSolicitanteTurista == null) {
                txtSolicitanteTurista = (TextView) rootView.findViewById(R.id.txtTurista);
            }
            return txtSolicitanteTurista;
        }

        public RadioGroup getRdgSolicitanteTurista() {
            if (rdgSolicitanteTurista == null) {
                rdgSolicitanteTurista = (RadioGroup) rootView.findViewById(R.id.rdgTurista);
            }
            return rdgSolicitanteTurista;
        }

        public RadioButton getRdbSolicitanteTuristaSim() {
            if (rdbSolicitanteTuristaSim == null) {
                rdbSolicitanteTuristaSim = (RadioButton) rootView.findViewById(R.id.rdbTuristaSim);
            }
            return rdbSolicitanteTuristaSim;
        }

        public RadioButton getRdbSolicitanteTuristaNao() {
            if (rdbSolicitanteTuristaNao == null) {
                rdbSolicitanteTuristaNao = (RadioButton) rootView.findViewById(R.id.rdbTuristaNao);
            }
            return rdbSolicitanteTuristaNao;
        }

        public MaterialSpinner getSpnSolicitanteNacionalidade() {
            if (spnSolicitanteNacionalidade == null) {
                spnSolicitanteNacionalidade = (MaterialSpinner) rootView.findViewById(R.id.spnNacionalidade);
            }
            return spnSolicitanteNacionalidade;
        }

        public MaterialSpinner getSpnSolicitanteNaturalidadeUf() {
            if (spnSolicitanteNaturalidadeUf == null) {
                spnSolicitanteNaturalidadeUf = (MaterialSpinner) rootView.findViewById(R.id.spnNaturalidadeUf);
            }
            return spnSolicitanteNaturalidadeUf;
        }

        public MaterialAutoCompleteTextView getEdtSolicitanteNaturalidade() {
            if (edtSolicitanteNaturalidade == null) {
                edtSolicitanteNaturalidade = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtNaturalidade);
                // The floating label is set once, at first lookup, for each autocomplete field;
                // later calls return the configured view.
                edtSolicitanteNaturalidade.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtSolicitanteNaturalidade;
        }

        public MaterialEditText getEdtSolicitanteCpf() {
            if (edtSolicitanteCpf == null) {
                edtSolicitanteCpf = (MaterialEditText) rootView.findViewById(R.id.edtCpf);
            }
            return edtSolicitanteCpf;
        }

        public MaterialEditText getEdtSolicitanteRg() {
            if (edtSolicitanteRg == null) {
                edtSolicitanteRg = (MaterialEditText) rootView.findViewById(R.id.edtRg);
            }
            return edtSolicitanteRg;
        }

        public MaterialSpinner getSpnSolicitanteRgUf() {
            if (spnSolicitanteRgUf == null) {
                spnSolicitanteRgUf = (MaterialSpinner) rootView.findViewById(R.id.spnRgUf);
            }
            return spnSolicitanteRgUf;
        }

        public MaterialSpinner getSpnSolicitanteRgOrgaoExpedidor() {
            if (spnSolicitanteRgOrgaoExpedidor == null) {
                spnSolicitanteRgOrgaoExpedidor = (MaterialSpinner) rootView.findViewById(R.id.spnRgOrgaoExpedidor);
            }
            return spnSolicitanteRgOrgaoExpedidor;
        }

        public MaterialSpinner getSpnSolicitanteTipoDocumento() {
            if (spnSolicitanteTipoDocumento == null) {
                spnSolicitanteTipoDocumento = (MaterialSpinner) rootView.findViewById(R.id.spnTipoDocumento);
            }
            return spnSolicitanteTipoDocumento;
        }

        public MaterialEditText getEdtSolicitantePassaporteRne() {
            if (edtSolicitantePassaporteRne == null) {
                edtSolicitantePassaporteRne = (MaterialEditText) rootView.findViewById(R.id.edtPassaporteRne);
            }
            return edtSolicitantePassaporteRne;
        }

        public MaterialEditText getEdtSolicitanteDataNascimento() {
            if (edtSolicitanteDataNascimento == null) {
                edtSolicitanteDataNascimento = (MaterialEditText) rootView.findViewById(R.id.edtDataNascimento);
            }
            return edtSolicitanteDataNascimento;
        }

        public MaterialEditText getEdtSolicitanteOcupacao() {
            if (edtSolicitanteOcupacao == null) {
                edtSolicitanteOcupacao = (MaterialEditText) rootView.findViewById(R.id.edtOcupacao);
            }
            return edtSolicitanteOcupacao;
        }

        public MaterialSpinner getSpnSolicitanteEscolaridade() {
            if (spnSolicitanteEscolaridade == null) {
                spnSolicitanteEscolaridade = (MaterialSpinner) rootView.findViewById(R.id.spnEscolaridade);
            }
            return spnSolicitanteEscolaridade;
        }

        public MaterialEditText getEdtSolicitanteNomeMae() {
            if (edtSolicitanteNomeMae == null) {
                edtSolicitanteNomeMae = (MaterialEditText) rootView.findViewById(R.id.edtNomeMae);
            }
            return edtSolicitanteNomeMae;
        }

        public MaterialEditText getEdtSolicitanteNomePai() {
            if (edtSolicitanteNomePai == null) {
                edtSolicitanteNomePai = (MaterialEditText) rootView.findViewById(R.id.edtNomePai);
            }
            return edtSolicitanteNomePai;
        }

        public LinearLayout getLltPesquisarEnderecoResidencial() {
            if (lltPesquisarEnderecoResidencial == null) {
                // Layout ids do not always follow the getter names; this one uses
                // linear_pesquisar_endereco for the address search row.
                lltPesquisarEnderecoResidencial = (LinearLayout) rootView.findViewById(R.id.linear_pesquisar_endereco);
            }
            return lltPesquisarEnderecoResidencial;
        }

        public Button getBtnPesquisarEndereco() {
            if (btnPesquisarEndereco == null) {
                btnPesquisarEndereco = (Button) rootView.findViewById(R.id.btn_pesquisar_endereco);
            }
            return btnPesquisarEndereco;
        }

        public TextView getTxtEnderecoResidencial() {
            if (txtEnderecoResidencial == null) {
                txtEnderecoResidencial = (TextView) rootView.findViewById(R.id.txtEnderecoResidencial);
            }
            return txtEnderecoResidencial;
        }

        public MaterialSpinner getSpnEnderecoResidencialSolicitantePais() {
            if (spnEnderecoResidencialSolicitantePais == null) {
                spnEnderecoResidencialSolicitantePais = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoResidencialPais);
            }
            return spnEnderecoResidencialSolicitantePais;
        }

        public MaterialSpinner getSpnEnderecoResidencialUF() {
            if (spnEnderecoResidencialUF == null) {
                spnEnderecoResidencialUF = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoResidencialUF);
            }
            return spnEnderecoResidencialUF;
        }

        public MaterialAutoCompleteTextView getEdtEnderecoResidencialMunicipio() {
            if (edtEnderecoResidencialMunicipio == null) {
                edtEnderecoResidencialMunicipio = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoResidencialMunicipio);
                edtEnderecoResidencialMunicipio.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoResidencialMunicipio;
        }

        public MaterialEditText getEdtEnderecoResidencialMunicipioInternacional() {
            if (edtEnderecoResidencialMunicipioInternacional == null) {
                edtEnderecoResidencialMunicipioInternacional = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialMunicipioInternacional);
            }
            return edtEnderecoResidencialMunicipioInternacional;
        }

        public MaterialSpinner getSpnEnderecoResidencialTipoLogradouro() {
            if (spnEnderecoResidencialTipoLogradouro == null) {
                spnEnderecoResidencialTipoLogradouro = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoResidencialTipoLogradouro);
            }
            return spnEnderecoResidencialTipoLogradouro;
        }

        public MaterialAutoCompleteTextView getEdtEnderecoResidencialNomeLogradouro() {
            if (edtEnderecoResidencialNomeLogradouro == null) {
                edtEnderecoResidencialNomeLogradouro = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoResidencialNomeLogradouro);
                edtEnderecoResidencialNomeLogradouro.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoResidencialNomeLogradouro;
        }

        public MaterialEditText getEdtEnderecoResidencialNumeroKM() {
            if (edtEnderecoResidencialNumeroKM == null) {
                edtEnderecoResidencialNumeroKM = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialNumeroKM);
            }
            return edtEnderecoResidencialNumeroKM;
        }

        public MaterialEditText getEdtEnderecoResidencialComplemento() {
            if (edtEnderecoResidencialComplemento == null) {
                edtEnderecoResidencialComplemento = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialComplemento);
            }
            return edtEnderecoResidencialComplemento;
        }

        public MaterialEditText getEdtEnderecoResidencialBairro() {
            if (edtEnderecoResidencialBairro == null) {
                edtEnderecoResidencialBairro = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialBairro);
            }
            return edtEnderecoResidencialBairro;
        }

        public MaterialEditText getEdtEnderecoResidencialCep() {
            if (edtEnderecoResidencialCep == null) {
                edtEnderecoResidencialCep = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialCep);
            }
            return edtEnderecoResidencialCep;
        }

        public TextView getTxtEnderecoHospedagem() {
            if (txtEnderecoHospedagem == null) {
                txtEnderecoHospedagem = (TextView) rootView.findViewById(R.id.txtEnderecoHospedagem);
            }
            return txtEnderecoHospedagem;
        }

        public Button getBtnPesquisarEnderecoHospedagem() {
            if (btnPesquisarEnderecoHospedagem == null) {
                btnPesquisarEnderecoHospedagem = (Button) rootView.findViewById(R.id.btn_pesquisar_endereco_hospedagem);
            }
            return btnPesquisarEnderecoHospedagem;
        }

        public MaterialSpinner getSpnEnderecoHospedagemUF() {
            if (spnEnderecoHospedagemUF == null) {
                spnEnderecoHospedagemUF = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoHospedagemUF);
            }
            return spnEnderecoHospedagemUF;
        }

        public MaterialAutoCompleteTextView getEdtEnderecoHospedagemMunicipio() {
            if (edtEnderecoHospedagemMunicipio == null) {
                edtEnderecoHospedagemMunicipio = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoHospedagemMunicipio);
                edtEnderecoHospedagemMunicipio.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoHospedagemMunicipio;
        }

        public MaterialSpinner getSpnEnderecoHospedagemTipoLogradouro() {
            if (spnEnderecoHospedagemTipoLogradouro == null) {
                spnEnderecoHospedagemTipoLogradouro = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoHospedagemTipoLogradouro);
            }
            return spnEnderecoHospedagemTipoLogradouro;
        }

        public MaterialAutoCompleteTextView getEdtEnderecoHospedagemNomeLogradouro() {
            if (edtEnderecoHospedagemNomeLogradouro == null) {
                edtEnderecoHospedagemNomeLogradouro = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoHospedagemNomeLogradouro);
                edtEnderecoHospedagemNomeLogradouro.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoHospedagemNomeLogradouro;
        }

        public MaterialEditText getEdtEnderecoHospedagemNumeroKM() {
            if (edtEnderecoHospedagemNumeroKM == null) {
                edtEnderecoHospedagemNumeroKM = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoHospedagemNumeroKM);
            }
            return edtEnderecoHospedagemNumeroKM;
        }

        public MaterialEditText getEdtEnderecoHospedagemComplemento() {
            if (edtEnderecoHospedagemComplemento == null) {
                edtEnderecoHospedagemComplemento = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoHospedagemComplemento);
            }
            return edtEnderecoHospedagemComplemento;
        }

        public MaterialEditText getEdtEnderecoHospedagemBairro() {
            if (edtEnderecoHospedagemBairro == null) {
                edtEnderecoHospedagemBairro = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoHospedagemBairro);
            }
            return edtEnderecoHospedagemBairro;
        }

        public MaterialEditText getEdtEnderecoHospedagemCep() {
            if (edtEnderecoHospedagemCep == null) {
                edtEnderecoHospedagemCep = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoHospedagemCep);
            }
            return edtEnderecoHospedagemCep;
        }

        public MaterialEditText getEdtTelefoneResidencial() {
            if (edtTelResidencial == null) {
                edtTelResidencial = (MaterialEditText) rootView.findViewById(R.id.edtTelResidencial);
            }
            return edtTelResidencial;
        }

        public MaterialEditText getEdtTelefoneCelular() {
            if (edtTelCelular == null) {
                edtTelCelular = (MaterialEditText) rootView.findViewById(R.id.edtTelCelular);
            }
            return edtTelCelular;
        }

        public MaterialEditText getEdtTelefoneComercial() {
            if (edtTelComercial == null) {
                edtTelComercial = (MaterialEditText) rootView.findViewById(R.id.edtTelComercial);
            }
            return edtTelComercial;
        }

        public MaterialEditText getEdtEmail() {
            if (edtEmail == null) {
                edtEmail = (MaterialEditText) rootView.findViewById(R.id.edtEmail);
            }
            return edtEmail;
        }

        public MaterialEditText getEdtEmailConf() {
            if (edtEmailConf == null) {
                edtEmailConf = (MaterialEditText) rootView.findViewById(R.id.edtEmailConf);
            }
            return edtEmailConf;
        }
    }
}
