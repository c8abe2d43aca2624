/*
 * Edits a PDOMenorIncapaz record through a form: recuperaDados, supplied by a subclass, loads the
 * record and the related PDODadosPessoais, preencheTela copies the record into the views, and
 * preencheObjeto copies the views back before salvarMenorIncapaz hands the record to the subclass.
 * Saving starts in actionButtonFooter, which runs validaCampos, then checkDuplicidadeDocumentos
 * against the PDODadosPessoais documents, then validaAlteracaoDados, whose confirmation dialog may
 * resume the save later. City and street fields autocomplete online: a TextWatcherOnline calls
 * buscaEntidade, which builds the query from whichever field has focus and records it in
 * CURRENT_REQUEST_CODE, and executeReturn later routes the result list to that field's adapter.
 * Radio groups and spinners show, hide, enable and reset groups of views marked with
 * string-resource tags through Util. The selected Estado and Cidade fields hold the choices that
 * preencheObjeto and validaCampos read.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;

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
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.DadosEstrangeiro;
import br.gov.branotor.delegaciavirtual.model.Documento;
import br.gov.branotor.delegaciavirtual.model.Endereco;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.PDOMenorIncapaz;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoVO;
import br.gov.branotor.delegaciavirtual.model.enuns.Pais;
import br.gov.branotor.delegaciavirtual.model.enuns.SexoEnum;
import br.gov.branotor.delegaciavirtual.util.Constantes;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses provide the five abstract hooks. recuperaDados must leave menorIncapaz and
 * dadosPessoais non-null. onViewCreated reads menorIncapaz straight after calling it, and
 * setaEventos reaches dadosPessoais through exibirCampoIncluirEnderecoRepresentante; neither path
 * checks for null.
 */
public abstract class BaseDadosPessoaisMenorIncapazFragment extends BaseFragment {

    /**
     * Record whose CPF, RG with UF and passport/RNE number checkDuplicidadeDocumentos compares
     * with the minor's. Its address is what incluirEnderecoRepresentanteLegal copies. An empty
     * name or its isTurista value decides whether the copy question is shown.
     */
    protected PDODadosPessoais dadosPessoais;
    /**
     * Read only inside the address confirmation dialog, where isSabeEnderecoProvavel decides
     * whether isAlterouEndereco is set.
     */
    protected PDODadosOcorrencia dadosOcorrencia;
    /**
     * Taken from getActivity in onCreate. It serves as the context for adapters and spinner
     * filling, and it is cast to BaseActivity to start DVEnderecoActivity. nulaVariaveis clears
     * it.
     */
    private Context mContext;
    /**
     * Holds the code of the last query built by buscaEntidade. executeReturn has no other way to
     * tell which field a result belongs to, so each result is routed by whichever query was built
     * most recently.
     */
    private int CURRENT_REQUEST_CODE;
    /**
     * Document numbers as loaded in onViewCreated. When the documents dialog is confirmed, they
     * are replaced by the current form values, the CPF after Mask.unmask. They are protected so
     * subclass hooks can read them.
     */
    protected String cpfGravado,
            rgGravado,
            passaporteRneGravado;
    /**
     * Record being edited. preencheObjeto writes into this same object and creates it, and its
     * nested Documento, DadosEstrangeiro and Endereco parts, only when they are null.
     */
    protected PDOMenorIncapaz menorIncapaz;

    /**
     * Addresses picked in DVEnderecoActivity. Apart from filling the views, only their codigoLocal
     * is used, becoming idLocal in preencheObjeto. Nothing but nulaVariaveis clears them, so they
     * stay set even after the fields are edited by hand.
     */
    private ConsultarEnderecoVO enderecoResidencialSelecionado,
            enderecoHospedagemSelecionado;

    /**
     * A city counts as chosen only when its Cidade is set here. That happens on an autocomplete
     * item click, when preencheTela or a picked address rebuilds it from an id and description, or
     * when the representative's address is copied. buscaEntidade nulls the one for the focused
     * field at each query, so typing after a choice forces a new pick. validaCampos rejects a city
     * field whose Cidade is null even when it has text.
     */
    private Cidade naturalidadeCidadeSelecionada,
            enderecoResidencialCidadeSelecionada,
            enderecoHospedagemCidadeSelecionada;

    /**
     * Set by the UF spinner listeners. buscaEntidade sends a city query only when the matching
     * Estado is set, and passes its sigla as the filter.
     */
    private Estado naturalidadeEstadoSelecionado,
            enderecoResidencialEstadoSelecionado,
            enderecoHospedagemEstadoSelecionado;

    protected View rootView;
    /**
     * A new instance is created in each onCreateView, so its cached views always come from the
     * current rootView.
     */
    protected FindElements findElements;

    /**
     * These flags are set only by the confirmation dialog in exibeAlertaMudanca. They are
     * protected so the subclass hooks asked by validaAlteracaoDados can read them.
     */
    protected boolean isJaExibiuAlertaAlteracaoEndereco = false;
    protected boolean isAlterouDocumentos = false;
    protected boolean isAlterouEndereco = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is available from here until nulaVariaveis runs in onDestroy.
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is kept for FindElements lookups and the tag-based Util calls. FindElements is
        // created anew for each view, and nulaVariaveis resets it on destroy.
        rootView = inflater.inflate(R.layout.pdo_fragment_dados_menor_incapaz, container, false);
        this.setVisibilityButtonActionFooter(View.VISIBLE);

        this.findElements = new FindElements();
        this.setSubtitleBaseActivity(this.getString(R.string.pdo_menor_incapaz));
        gravarEventoAnalytics(savedInstanceState, "_4");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // recuperaDados comes first because every later step reads menorIncapaz. The document
        // numbers are then snapshotted before any listener or view can change them.
        recuperaDados();

        // Without a Documento or DadosEstrangeiro the matching snapshot fields stay null.
        if (menorIncapaz.getDocumento() != null) {
            cpfGravado = menorIncapaz.getDocumento().getCpf();
            rgGravado = menorIncapaz.getDocumento().getRg();
        }
        if (menorIncapaz.getDadosEspecificosEstrangeiro() != null) {
            passaporteRneGravado = menorIncapaz.getDadosEspecificosEstrangeiro().getNumeroDocumento();
        }

        // setaEventos must run before preencheTela. It fills the spinners that preencheTela
        // selects in, and it installs the listeners that react to the restored values; for
        // example, the tourist radio's listener shows or clears the address sections.
        setaEventos();
        preencheTela();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates menu_vazio through the activity's inflater rather than the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    public void actionButtonFooter(){
        // The && short-circuits, so the duplicate check runs only on an otherwise valid form. When
        // validaAlteracaoDados returns false a dialog is on screen, and if confirmed the save
        // continues from that dialog instead of from here.
        if (validaCampos() && !checkDuplicidadeDocumentos()) {
            if (validaAlteracaoDados()) {
                preencheObjeto();
            }
        } else {
            // Reached both when a field fails and when checkDuplicidadeDocumentos flags a
            // document; Util.setFocusOnError is handed the whole view tree.
            Util.setFocusOnError(rootView);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the view tree's drawables, then nulaVariaveis drops the cached views, context
        // and selections. System.gc and Runtime.gc only ask the VM to collect.
        unbindDrawables(rootView);
        nulaVariaveis();
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled search leaves the form untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constantes.REQUEST_CODE_BUSCA_ENDERECO) {
                // getBooleanExtra returns false when the extra is missing, so a result without
                // "Inserir endereço" is treated as a picked address read from "Endereço
                // selecionado".
                if (data.getBooleanExtra("Inserir endereço", false)) {
                    // Manual entry: the residential fields are unlocked so the address can be
                    // typed.
                    habilitaDesabilitaEnderecoResidencialEdicao(true);
                } else {
                    // The extra is cast to ConsultarEnderecoVO;
                    // preencheEnderecoResidencialSelecionado does nothing when it is null.
                    this.enderecoResidencialSelecionado = (ConsultarEnderecoVO) data.getSerializableExtra("Endereço selecionado");
                    preencheEnderecoResidencialSelecionado();
                    // The fields are filled first and then disabled, so the picked address can
                    // only be replaced by a new search.
                    habilitaDesabilitaEnderecoResidencialEdicao(false);
                }
            }
            if (requestCode == Constantes.REQUEST_CODE_BUSCA_ENDERECO_HOSPEDAGEM) {
                if (data.getBooleanExtra("Inserir endereço", false)){
                    // Manual lodging entry unlocks every field tagged as lodging address. The UF
                    // spinner is then disabled again, so the UF preset in dadosTuristaChange stays
                    // as it is.
                    Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), true);
                    findElements.getSpnEnderecoHospedagemUF().setEnabled(false);
                } else {
                    this.enderecoHospedagemSelecionado = (ConsultarEnderecoVO)data.getSerializableExtra("Endereço selecionado");
                    preencheEnderecoHospedagemSelecionado();
                    // txtEnderecoHospedagem is enabled again after the tag-wide disable, the same
                    // pairing that dadosTuristaChange uses.
                    Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), false);
                    findElements.getTxtEnderecoHospedagem().setEnabled(true);
                }
            }
        }
    }

    /**
     * Copies a DVEnderecoActivity pick into the residential fields. The Cidade is rebuilt from
     * codigoMunicipio with Long.valueOf, so the code must be numeric text: "3106200" becomes
     * 3106200L, and a non-numeric code throws NumberFormatException. The international city,
     * complement and CEP are blanked because this pick does not fill them.
     */
    private void preencheEnderecoResidencialSelecionado() {
        if (enderecoResidencialSelecionado !=null ) {
            findElements.getEdtEnderecoResidencialMunicipioInternacional().setText("");

            if (enderecoResidencialSelecionado.getCodigoMunicipio() != null){
                enderecoResidencialCidadeSelecionada = new Cidade();
                enderecoResidencialCidadeSelecionada.setDescricao(enderecoResidencialSelecionado.getMunicipioDescricao());
                enderecoResidencialCidadeSelecionada.setId(Long.valueOf(enderecoResidencialSelecionado.getCodigoMunicipio()));
                findElements.getEdtEnderecoResidencialMunicipio().setText(enderecoResidencialSelecionado.getMunicipioDescricao());
            } else {
                // Without a municipio code the city text is blanked, but an earlier Cidade in
                // enderecoResidencialCidadeSelecionada is not cleared here.
                findElements.getEdtEnderecoResidencialMunicipio().setText("");
            }

            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialTipoLogradouro(), enderecoResidencialSelecionado.getTipoLogradouro(),"getValue");
            // Null parts of the pick become empty text rather than the string "null".
            findElements.getEdtEnderecoResidencialNomeLogradouro().setText(enderecoResidencialSelecionado.getLogradouro() != null ? enderecoResidencialSelecionado.getLogradouro() : "");
            findElements.getEdtEnderecoResidencialNumeroKM().setText(enderecoResidencialSelecionado.getNumero() != null ? enderecoResidencialSelecionado.getNumero().toString() : "");
            findElements.getEdtEnderecoResidencialComplemento().setText("");
            findElements.getEdtEnderecoResidencialBairro().setText(enderecoResidencialSelecionado.getBairro() != null ? enderecoResidencialSelecionado.getBairro() : "");
            findElements.getEdtEnderecoResidencialCep().setText("");
        }
    }

    /**
     * Same copy for the lodging address. There is no international city field for lodging, and the
     * complement and CEP are blanked as well.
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

            Util.setSelectionSpinner(findElements.getSpnEnderecoHospedagemTipoLogradouro(), enderecoHospedagemSelecionado.getTipoLogradouro(),"getValue");
            findElements.getEdtEnderecoHospedagemNomeLogradouro().setText(enderecoHospedagemSelecionado.getLogradouro() != null ? enderecoHospedagemSelecionado.getLogradouro() : "");
            findElements.getEdtEnderecoHospedagemNumeroKM().setText(enderecoHospedagemSelecionado.getNumero() != null ? enderecoHospedagemSelecionado.getNumero() : "");
            findElements.getEdtEnderecoHospedagemComplemento().setText("");
            findElements.getEdtEnderecoHospedagemBairro().setText(enderecoHospedagemSelecionado.getBairro() != null ? enderecoHospedagemSelecionado.getBairro() : "");
            findElements.getEdtEnderecoHospedagemCep().setText("");
        }
    }

    /**
     * Drops references to the context, view cache, selections and records once the fragment is
     * destroyed.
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
        enderecoResidencialSelecionado = null;
        enderecoHospedagemSelecionado = null;
        menorIncapaz = null;
        dadosPessoais = null;
    }

    /**
     * Handles the responses to the queries that buscaEntidade sends. Each branch casts
     * retorno.getObjeto() to the list type whose TypeToken buscaEntidade chose for the same code:
     * ConsultarEnderecoVO for streets, Cidade for cities.
     */
    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        super.executeReturn(retorno);
        switch (CURRENT_REQUEST_CODE) {
            case Constantes.REQUEST_CODE_BUSCA_LOGRADOURO:
                // Street lists replace the adapter even when empty, so a search with no match
                // leaves no suggestions.
                findElements.getEdtEnderecoResidencialNomeLogradouro().setAdapter(new HRArrayAdapter<ConsultarEnderecoVO>(mContext, android.R.layout.simple_dropdown_item_1line, (List<ConsultarEnderecoVO>) retorno.getObjeto()));
                break;
            case Constantes.REQUEST_CODE_BUSCA_LOGRADOURO_HOSPEDAGEM:
                findElements.getEdtEnderecoHospedagemNomeLogradouro().setAdapter(new HRArrayAdapter<ConsultarEnderecoVO>(mContext, android.R.layout.simple_dropdown_item_1line, (List<ConsultarEnderecoVO>) retorno.getObjeto()));
                break;

            default:
                // The inner switch reads the same CURRENT_REQUEST_CODE, so it acts as further
                // cases of the outer one. Codes not listed do nothing beyond super.executeReturn.
                switch (CURRENT_REQUEST_CODE) {
                    case Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO_HOSPEDAGEM:
                        // City lists are applied only when non-empty, so a search with no match
                        // keeps the previous suggestions.
                        if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                            findElements.getEdtEnderecoHospedagemMunicipio().setAdapter(new HRArrayAdapter<Cidade>(mContext, android.R.layout.simple_dropdown_item_1line, (List<Cidade>) retorno.getObjeto()));
                        }
                        break;
                    case Constantes.REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE:
                        if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                            findElements.getEdtNaturalidade().setAdapter(new HRArrayAdapter<Cidade>(mContext, android.R.layout.simple_dropdown_item_1line, (List<Cidade>) retorno.getObjeto()));
                        }
                        break;
                    case Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO:
                        if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                            findElements.getEdtEnderecoResidencialMunicipio().setAdapter(new HRArrayAdapter<Cidade>(mContext, android.R.layout.simple_dropdown_item_1line, (List<Cidade>) retorno.getObjeto()));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Builds a query-by-example for the field that has focus. Only one view holds focus at a time,
     * so at most one of the five branches fills comandoVO. If none does, getExemplo stays null and
     * nothing is sent. Each branch sets the TypeToken for the response, the server entity class
     * name and CURRENT_REQUEST_CODE, which executeReturn reads later. Text set from code while
     * another view has focus therefore starts no query.
     */
    private void buscaEntidade(String texto) {
        ListarObjetoBaseadoNoExemploCMDVO comandoVO = new ListarObjetoBaseadoNoExemploCMDVO();
        // A first record of 0 and a count of 0 are sent as they are; the service decides what they
        // mean.
        comandoVO.setPrimeiroRegistro(Integer.valueOf(0));
        comandoVO.setQuantidadeRegistros(Integer.valueOf(0));

        Entrada entrada = new Entrada();

        Type type = null;

        // The naturalidade query needs a UF. The description is wrapped in percent signs, so
        // typing "Sao" sends "%Sao%" together with the UF sigla. The earlier pick is cleared
        // first, so the new text is not taken as a chosen city.
        if (findElements.getEdtNaturalidade().isFocused() && naturalidadeEstadoSelecionado != null) {
            this.naturalidadeCidadeSelecionada = null;
            type = new TypeToken<Retorno<List<Cidade>>>() { }.getType();
            Cidade cidadeEstado = new Cidade();
            cidadeEstado.setDescricao("%" + texto + "%");
            cidadeEstado.setSigla(naturalidadeEstadoSelecionado.getSigla());
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE_NATURALIDADE;
            comandoVO.setExemplo(cidadeEstado);
        }

        // Residential city queries also require the copy-representative question to be hidden or
        // answered Nao, so no city search starts while a copied address is in use.
        if (findElements.getEdtEnderecoResidencialMunicipio().isFocused() &&
                enderecoResidencialEstadoSelecionado != null &&
                (findElements.getRdgIncluirEnderecoRepresentante().getVisibility() == LinearLayout.GONE || findElements.getRdbIncluirEnderecoRepresentanteNao().isChecked())) {
            this.enderecoResidencialCidadeSelecionada = null;
            type = new TypeToken<Retorno<List<Cidade>>>() { }.getType();
            Cidade cidadeResidencial = new Cidade();
            cidadeResidencial.setDescricao("%" + texto + "%");
            cidadeResidencial.setSigla(enderecoResidencialEstadoSelecionado.getSigla());
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO;
            comandoVO.setExemplo(cidadeResidencial);
        }

        // Lodging city query, built the same way with the lodging UF.
        if (findElements.getEdtEnderecoHospedagemMunicipio().isFocused() && enderecoHospedagemEstadoSelecionado != null) {
            this.enderecoHospedagemCidadeSelecionada = null;
            type = new TypeToken<Retorno<List<Cidade>>>() { }.getType();
            Cidade cidadeHospedagem = new Cidade();
            cidadeHospedagem.setDescricao("%" + texto + "%");
            cidadeHospedagem.setSigla(enderecoHospedagemEstadoSelecionado.getSigla());
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO_HOSPEDAGEM;
            comandoVO.setExemplo(cidadeHospedagem);
        }

        // Street suggestions need a chosen city and at least two characters: "Ru" queries, "R"
        // does not. The city's id is sent as text in codigoMunicipio, and autoComplete is set on
        // the example.
        if (findElements.getEdtEnderecoResidencialNomeLogradouro().isFocused() && enderecoResidencialCidadeSelecionada != null && (texto.length() >= 2)) {
            type = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() { }.getType();
            ConsultarEnderecoVO consultarEnderecoVO = new ConsultarEnderecoVO();
            consultarEnderecoVO.setLogradouro(texto);
            consultarEnderecoVO.setCodigoMunicipio(enderecoResidencialCidadeSelecionada.getId().toString());
            consultarEnderecoVO.setAutoComplete(true);
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_LOGRADOURO;
            comandoVO.setExemplo(consultarEnderecoVO);
        }

        // Lodging street query, with the same rule applied to the lodging city.
        if (findElements.getEdtEnderecoHospedagemNomeLogradouro().isFocused() && enderecoHospedagemCidadeSelecionada != null && (texto.length() >= 2)) {
            type = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() { }.getType();
            ConsultarEnderecoVO consultarEnderecoVO = new ConsultarEnderecoVO();
            consultarEnderecoVO.setLogradouro(texto);
            consultarEnderecoVO.setCodigoMunicipio(enderecoHospedagemCidadeSelecionada.getId().toString());
            consultarEnderecoVO.setAutoComplete(true);
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_LOGRADOURO_HOSPEDAGEM;
            comandoVO.setExemplo(consultarEnderecoVO);
        }

        // getExemplo is non-null only when one branch matched.
        if (comandoVO.getExemplo() != null) {
            List<String> projections = new ArrayList<>();
            // Streets project only logradouro. Cities need descricao and id, because the picked
            // Cidade's id is later stored as the municipio id.
            if (findElements.getEdtEnderecoResidencialNomeLogradouro().isFocused() || findElements.getEdtEnderecoHospedagemNomeLogradouro().isFocused()){
                projections.add("logradouro");
            } else {
                projections.add("descricao");
                projections.add("id");
            }
            comandoVO.setProjecoes(projections);

            entrada.setObjeto(comandoVO);
            // Posted to the ServicoListarBaseadoExemplo URL; the response arrives in
            // executeReturn. showProgress(false) is called right after sending.
            requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, entrada);
            showProgress(false);
        }
    }

    /**
     * Sets the starting state before preencheTela runs. The spinners are filled, the masks
     * attached, and the gender-identity, foreign, Brazil-address and lodging groups hidden. The
     * residential fields start disabled with only the country spinner enabled, the search-address
     * row is hidden, and the copy question follows exibirCampoIncluirEnderecoRepresentante(false).
     */
    private void setaEventos() {
        setaSpinners();
        setaMascaras();

        // The shared layout's name field gets the minor's hint.
        findElements.getEdtNomeCompleto().setHint(R.string.pdo_nome_menor_incapaz);

        Util.showOrGoneFieldsByTag(rootView, getString(R.string.dv_tag_identidade_genero), View.GONE);
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_identidade_genero_menor_incapaz), View.GONE);
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_estrangeiro), View.GONE);
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), View.GONE);
        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), View.GONE);

        // Called with false, but a named non-tourist representative still makes the question
        // visible.
        exibirCampoIncluirEnderecoRepresentante(false);
        findElements.getLltPesquisarEnderecoResidencial().setVisibility(LinearLayout.GONE);
        Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_residencial), false);
        Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), false);
        findElements.getSpnEnderecoResidencialPais().setEnabled(true);

        // Switching nationality clears old errors, swaps the foreign and Brazilian field groups,
        // and resets the values of the group being hidden. preencheObjeto reads only the checked
        // side, so the two sides never mix. preencheTela checks this radio before restoring the
        // other fields, so this reset does not wipe stored values during load.
        findElements.getRdgMenorIncapazEstrangeiro().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                atualizarSetErrorCamposDadosPessoais();

                if (findElements.getRdbMenorIncapazEstrangeiroSim().isChecked()) {
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_estrangeiro), View.VISIBLE);
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_brasileiro), View.GONE);

                    // Forgetting the naturalidade Estado and Cidade keeps a Brazilian birthplace
                    // from surviving a switch to foreign.
                    findElements.getSpnNaturalidadeUf().setSelection(0);
                    findElements.getEdtNaturalidade().setText(null);
                    naturalidadeEstadoSelecionado = null;
                    naturalidadeCidadeSelecionada = null;
                } else {
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_estrangeiro), View.GONE);
                    Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_brasileiro), View.VISIBLE);

                    // The Brazilian side leaves nationality, document type and passport/RNE blank.
                    findElements.getSpnNacionalidade().setSelection(0);
                    findElements.getSpnTipoDocumento().setSelection(0);
                    findElements.getEdtPassaporteRne().setText("");
                }
            }
        });

        // clearCheck in preencheTela leaves both buttons off. Neither branch then runs, so
        // dadosTuristaChange is called only for a real Sim or Nao.
        findElements.getRdgTurista().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int chekedId) {
                findElements.getTxtTurista().setError(null);

                if (findElements.getRdbTuristaSim().isChecked()){
                    dadosTuristaChange(true);
                } else if (findElements.getRdbTuristaNao().isChecked()) {
                    dadosTuristaChange(false);
                }
            }
        });

        // Acts only while the question is visible. Both tagged groups are disabled first. Sim then
        // copies the representative's address and locks the country; Nao blanks the fields and
        // unlocks the country.
        findElements.getRdgIncluirEnderecoRepresentante().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (findElements.getRdgIncluirEnderecoRepresentante().getVisibility() == LinearLayout.VISIBLE) {
                    Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_residencial), false);
                    Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), false);

                    if (findElements.getRdbIncluirEnderecoRepresentanteSim().isChecked()) {
                        incluirEnderecoRepresentanteLegal(true);
                        findElements.getSpnEnderecoResidencialPais().setEnabled(false);
                    } else {
                        incluirEnderecoRepresentanteLegal(false);
                        findElements.getSpnEnderecoResidencialPais().setEnabled(true);
                    }
                }
            }
        });

        // Opens DVEnderecoActivity for the residential address. Its result comes back through
        // onActivityResult under REQUEST_CODE_BUSCA_ENDERECO.
        findElements.getBtnPesquisarEndereco().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is requested on the complement field before the search starts. When the
                // picked address is later written into the street and city autocomplete fields,
                // those fields are not focused, so buscaEntidade sends no query.
                findElements.getEdtEnderecoResidencialComplemento().requestFocus();

                Intent intent = new Intent(mContext, DVEnderecoActivity.class);
                // The current activity title and the address type travel as extras.
                intent.putExtra("Título", getActivity().getTitle());
                intent.putExtra("Tipo endereço", Constantes.ENDERECO_RESIDENCIAL);
                ((BaseActivity) mContext).startActivityForResult(intent, Constantes.REQUEST_CODE_BUSCA_ENDERECO);
            }
        });

        // Same launch for the lodging address, under REQUEST_CODE_BUSCA_ENDERECO_HOSPEDAGEM and
        // ENDERECO_HOSPEDAGEM.
        findElements.getBtnPesquisarEnderecoHospedagem().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findElements.getEdtEnderecoHospedagemComplemento().requestFocus();

                Intent intent = new Intent(mContext, DVEnderecoActivity.class);
                // setClass repeats the class already given to the constructor.
                intent.setClass(mContext, DVEnderecoActivity.class);
                intent.putExtra("Título", getActivity().getTitle());
                intent.putExtra("Tipo endereço", Constantes.ENDERECO_HOSPEDAGEM);
                ((BaseActivity) mContext).startActivityForResult(intent, Constantes.REQUEST_CODE_BUSCA_ENDERECO_HOSPEDAGEM);
            }
        });

        findElements.getSpnEnderecoResidencialPais().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position -1 is skipped. Brazil shows the Brazil-only fields and blanks the
                // international city. Any other country shows the other-country fields and resets
                // the UF, the city text and the chosen Cidade, so preencheObjeto stores a null UF
                // and municipio for a foreign address.
                if (position > -1) {
                    atualizarSetErrorCamposEnderecoResidencial();

                    // The cast relies on setaSpinners having filled this spinner with Pais values.
                    if (((Pais) parent.getSelectedItem()).getCodigo().equals(Pais.BRASIL.getCodigo())) {
                        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), View.VISIBLE);
                        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_outros), View.GONE);
                        findElements.getEdtEnderecoResidencialMunicipioInternacional().setText("");
                    } else {
                        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), View.GONE);
                        Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_outros), View.VISIBLE);
                        findElements.getSpnEnderecoResidencialUF().setSelection(0);
                        findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                        enderecoResidencialCidadeSelecionada = null;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findElements.getSpnNaturalidadeUf().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1) {
                    // Enums compare by identity here. A different UF blanks the city text, while a
                    // first pick or the same UF keeps it.
                    if (naturalidadeEstadoSelecionado != null && naturalidadeEstadoSelecionado != parent.getSelectedItem()){
                        findElements.getEdtNaturalidade().setText(null);
                        naturalidadeEstadoSelecionado = null;
                    }
                    naturalidadeEstadoSelecionado = (Estado) parent.getSelectedItem();
                    // A chosen UF enables city typing. Position -1 disables it and blanks it,
                    // matching buscaEntidade's rule that a naturalidade query needs a UF.
                    findElements.getEdtNaturalidade().setEnabled(true);
                } else {
                    naturalidadeEstadoSelecionado = null;
                    findElements.getEdtNaturalidade().setEnabled(false);
                    findElements.getEdtNaturalidade().setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findElements.getEdtNaturalidade().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dropdown's adapter is the HRArrayAdapter<Cidade> set in executeReturn, so
                // the clicked item is a Cidade; this is the only place a typed naturalidade
                // becomes a valid choice.
                naturalidadeCidadeSelecionada = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });

        // Each autocomplete field gets its own watcher, yet buscaEntidade picks the query from
        // focus, not from which watcher fired.
        findElements.getEdtNaturalidade().addTextChangedListener(new TextWatcherOnline());

        findElements.getSpnRgUf().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The RG error is cleared on UF change because checkDuplicidadeDocumentos compares
                // the RG number together with its UF.
                findElements.getEdtRg().setError(null);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findElements.getSpnEnderecoResidencialUF().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1) {
                    // A different residential UF blanks the city text, the same rule as for
                    // naturalidade.
                    if (enderecoResidencialEstadoSelecionado!= null && enderecoResidencialEstadoSelecionado != parent.getSelectedItem()) {
                        findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                        enderecoResidencialEstadoSelecionado = null;
                    }
                    enderecoResidencialEstadoSelecionado = (Estado) parent.getSelectedItem();

                    // The city field is editable only when the tourist Sim is checked. Otherwise
                    // it stays disabled and loses focus, so buscaEntidade cannot query for it; its
                    // value then comes from the address search or the representative copy.
                    if (findElements.getRdbTuristaSim().isChecked()){
                        findElements.getEdtEnderecoResidencialMunicipio().setEnabled(true);
                    } else {
                        findElements.getEdtEnderecoResidencialMunicipio().setEnabled(false);
                        findElements.getEdtEnderecoResidencialMunicipio().clearFocus();
                    }
                } else {
                    // Without a UF the city is disabled, unfocused and blanked.
                    enderecoResidencialEstadoSelecionado = null;
                    findElements.getEdtEnderecoResidencialMunicipio().setEnabled(false);
                    findElements.getEdtEnderecoResidencialMunicipio().clearFocus();
                    findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findElements.getEdtEnderecoResidencialMunicipio().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                enderecoResidencialCidadeSelecionada = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });

        findElements.getEdtEnderecoResidencialMunicipio().addTextChangedListener(new TextWatcherOnline());

        findElements.getSpnEnderecoHospedagemUF().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1) {
                    // Same UF handling for the lodging address, except that a chosen UF never
                    // enables the city field.
                    if (enderecoHospedagemEstadoSelecionado!= null && enderecoHospedagemEstadoSelecionado != parent.getSelectedItem()){
                        findElements.getEdtEnderecoHospedagemMunicipio().setText(null);
                        enderecoHospedagemEstadoSelecionado = null;
                    }
                    enderecoHospedagemEstadoSelecionado = (Estado) parent.getSelectedItem();
                } else {
                    // Position -1 disables and blanks the lodging city.
                    enderecoHospedagemEstadoSelecionado = null;
                    findElements.getEdtEnderecoHospedagemMunicipio().setEnabled(false);
                    findElements.getEdtEnderecoHospedagemMunicipio().setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findElements.getEdtEnderecoHospedagemMunicipio().setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is a Cidade from the adapter set in executeReturn.
                enderecoHospedagemCidadeSelecionada = (Cidade) ((ListView)parent).getAdapter().getItem(position);
            }
        });

        findElements.getEdtEnderecoHospedagemMunicipio().addTextChangedListener(new TextWatcherOnline());
        // The street watchers only lead to a query once a city is chosen and the text has two or
        // more characters.
        findElements.getEdtEnderecoResidencialNomeLogradouro().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtEnderecoHospedagemNomeLogradouro().addTextChangedListener(new TextWatcherOnline());
    }

    /**
     * Every spinner is filled from an enum's values and given a hint. The rest of the class treats
     * position 0 as nothing chosen: validaCampos flags 0, and preencheObjeto stores null unless
     * the position is above 0. Estado fills four spinners and TipoLogradouro two.
     */
    private void setaSpinners() {
        Util.fillSpinner(mContext, findElements.getSpnSexo(), SexoEnum.values());
        findElements.getSpnSexo().setHint(getString(R.string.sel_sexo));


        Util.fillSpinner(mContext, findElements.getSpnEstadoCivil(), EstadoCivil.values());
        findElements.getSpnEstadoCivil().setHint(getString(R.string.sel_estado_civil));

        Util.fillSpinner(mContext, findElements.getSpnNacionalidade(), Nacionalidade.values());
        findElements.getSpnNacionalidade().setHint(getString(R.string.sel_nacionalidade));

        Util.fillSpinner(mContext, findElements.getSpnNaturalidadeUf(), Estado.values());
        findElements.getSpnNaturalidadeUf().setHint(getString(R.string.sel_uf_naturalidade));

        Util.fillSpinner(mContext, findElements.getSpnRgUf(), Estado.values());
        findElements.getSpnRgUf().setHint(getString(R.string.sel_uf_rg));

        Util.fillSpinner(mContext, findElements.getSpnRgOrgaoExpedidor(), OrgaoExpeditor.values());
        findElements.getSpnRgOrgaoExpedidor().setHint(getString(R.string.sel_orgao_expedidor));

        Util.fillSpinner(mContext, findElements.getSpnEscolaridade(), Escolaridade.values());
        findElements.getSpnEscolaridade().setHint(getString(R.string.sel_escolaridade));

        Util.fillSpinner(mContext, findElements.getSpnEnderecoResidencialPais(), Pais.values());
        findElements.getSpnEnderecoResidencialPais().setHint(getString(R.string.pais));

        Util.fillSpinner(mContext, findElements.getSpnEnderecoResidencialUF(), Estado.values());
        findElements.getSpnEnderecoResidencialUF().setHint(getString(R.string.uf_ma));

        Util.fillSpinner(mContext, findElements.getSpnEnderecoResidencialTipoLogradouro(), TipoLogradouro.values());
        findElements.getSpnEnderecoResidencialTipoLogradouro().setHint(getString(R.string.sel_tipo_logradouro));

        Util.fillSpinner(mContext, findElements.getSpnTipoDocumento(), TipoDocumento.values());
        findElements.getSpnTipoDocumento().setHint(getString(R.string.sel_tipo_documento));

        Util.fillSpinner(mContext, findElements.getSpnEnderecoHospedagemUF(), Estado.values());
        findElements.getSpnEnderecoHospedagemUF().setHint(getString(R.string.uf_ma));

        Util.fillSpinner(mContext, findElements.getSpnEnderecoHospedagemTipoLogradouro(), TipoLogradouro.values());
        findElements.getSpnEnderecoHospedagemTipoLogradouro().setHint(getString(R.string.sel_tipo_logradouro));
    }

    private void setaMascaras() {
        // Masks format the text as it is typed, and validation sees the formatted text. The CEP
        // mask "#####-###" gives eight digits plus a hyphen, the nine characters validaCampos
        // requires. CPF, CEP and phone values go through Mask.unmask before they are stored.
        findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascimento()));
        findElements.getEdtCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCpf()));
        findElements.getEdtTelefoneResidencial().addTextChangedListener(Mask.insert("(##)####-####", findElements.getEdtTelefoneResidencial()));
        findElements.getEdtTelefoneCelular().addTextChangedListener(Mask.insert("(##)#####-####", findElements.getEdtTelefoneCelular()));
        findElements.getEdtTelefoneComercial().addTextChangedListener(Mask.insert("(##)####-####", findElements.getEdtTelefoneComercial()));
        findElements.getEdtEnderecoResidencialCep().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtEnderecoResidencialCep()));
        findElements.getEdtEnderecoHospedagemCep().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtEnderecoHospedagemCep()));

    }

    /**
     * Lazy view cache: each getter calls findViewById on rootView once and keeps the result for
     * later calls. Some ids differ from the getter names, such as edtNome for the name field,
     * linear_pesquisar_endereco and edtTelResidencial.
     */
    protected class FindElements {
        private TextView txtMenorIncapazEstrangeiro,
                txtTurista,
                txtIncluirEnderecoRepresentante,
                txtEnderecoHospedagem;

        private RadioGroup rdgMenorIncapazEstrangeiro,
                rdgTurista,
                rdgIncluirEnderecoRepresentante;

        private RadioButton rdbMenorIncapazEstrangeiroSim,
                rdbMenorIncapazEstrangeiroNao,
                rdbTuristaSim,
                rdbTuristaNao,
                rdbIncluirEnderecoRepresentanteSim,
                rdbIncluirEnderecoRepresentanteNao;

        private LinearLayout lltPesquisarEnderecoResidencial;
        private Button btnPesquisarEndereco,
                btnPesquisarEnderecoHospedagem;

        private MaterialEditText edtNomeCompleto,
                edtCpf,
                edtRg,
                edtPassaporteRne,
                edtDataNascimento,
                edtOcupacao,
                edtNomeMae,
                edtNomePai,
                edtEnderecoResidencialMunicipioInternacional,
                edtEnderecoResidencialNumeroKM,
                edtEnderecoResidencialComplemento,
                edtEnderecoResidencialBairro,
                edtEnderecoResidencialCep,
                edtEnderecoHospedagemNumeroKM,
                edtEnderecoHospedagemComplemento,
                edtEnderecoHospedagemBairro,
                edtEnderecoHospedagemCep,
                edtTelefoneResidencial,
                edtTelefoneCelular,
                edtTelefoneComercial;

        private MaterialAutoCompleteTextView edtNaturalidade,
                edtEnderecoResidencialMunicipio,
                edtEnderecoResidencialNomeLogradouro,
                edtEnderecoHospedagemMunicipio,
                edtEnderecoHospedagemNomeLogradouro;

        private MaterialSpinner spnSexo,
                spnEstadoCivil,
                spnNacionalidade,
                spnNaturalidadeUf,
                spnRgUf,
                spnRgOrgaoExpedidor,
                spnTipoDocumento,
                spnEscolaridade,
                spnEnderecoResidencialPais,
                spnEnderecoResidencialUF,
                spnEnderecoResidencialTipoLogradouro,
                spnEnderecoHospedagemUF,
                spnEnderecoHospedagemTipoLogradouro;

        public TextView getTxtMenorIncapazEstrangeiro(){
            if (txtMenorIncapazEstrangeiro == null){
                txtMenorIncapazEstrangeiro = (TextView) rootView.findViewById(R.id.txtMenorIncapazEstrangeiro);
            }
            return txtMenorIncapazEstrangeiro;
        }

        public RadioGroup getRdgMenorIncapazEstrangeiro(){
            if (rdgMenorIncapazEstrangeiro == null){
                rdgMenorIncapazEstrangeiro = (RadioGroup) rootView.findViewById(R.id.rdgMenorIncapazEstrangeiro);
            }
            return rdgMenorIncapazEstrangeiro;
        }

        public RadioButton getRdbMenorIncapazEstrangeiroSim(){
            if (rdbMenorIncapazEstrangeiroSim == null){
                rdbMenorIncapazEstrangeiroSim = (RadioButton) rootView.findViewById(R.id.rdbMenorIncapazEstrangeiroSim);
            }
            return rdbMenorIncapazEstrangeiroSim;
        }

        public RadioButton getRdbMenorIncapazEstrangeiroNao(){
            if (rdbMenorIncapazEstrangeiroNao == null){
                rdbMenorIncapazEstrangeiroNao = (RadioButton) rootView.findViewById(R.id.rdbMenorIncapazEstrangeiroNao);
            }
            return rdbMenorIncapazEstrangeiroNao;
        }

        public MaterialEditText getEdtNomeCompleto(){
            if (edtNomeCompleto == null){
                edtNomeCompleto = (MaterialEditText) rootView.findViewById(R.id.edtNome);
            }
            return edtNomeCompleto;
        }

        public MaterialSpinner getSpnSexo(){
            if (spnSexo == null){
                spnSexo = (MaterialSpinner) rootView.findViewById(R.id.spnSexo);
            }
            return spnSexo;
        }

        public MaterialSpinner getSpnEstadoCivil(){
            if (spnEstadoCivil == null){
                spnEstadoCivil = (MaterialSpinner) rootView.findViewById(R.id.spnEstadoCivil);
            }
            return spnEstadoCivil;
        }

        public TextView getTxtTurista(){
            if (txtTurista == null){
                txtTurista = (TextView) rootView.findViewById(R.id.txtTurista);
            }
            return txtTurista;
        }

        public RadioGroup getRdgTurista(){
            if (rdgTurista == null){
                rdgTurista = (RadioGroup) rootView.findViewById(R.id.rdgTurista);
            }
            return rdgTurista;
        }

        public RadioButton getRdbTuristaSim(){
            if (rdbTuristaSim == null){
                rdbTuristaSim = (RadioButton) rootView.findViewById(R.id.rdbTuristaSim);
            }
            return rdbTuristaSim;
        }

        public RadioButton getRdbTuristaNao(){
            if (rdbTuristaNao == null){
                rdbTuristaNao = (RadioButton) rootView.findViewById(R.id.rdbTuristaNao);
            }
            return rdbTuristaNao;
        }

        public MaterialSpinner getSpnNacionalidade(){
            if (spnNacionalidade == null){
                spnNacionalidade = (MaterialSpinner) rootView.findViewById(R.id.spnNacionalidade);
            }
            return spnNacionalidade;
        }

        public MaterialSpinner getSpnNaturalidadeUf(){
            if (spnNaturalidadeUf == null){
                spnNaturalidadeUf = (MaterialSpinner) rootView.findViewById(R.id.spnNaturalidadeUf);
            }
            return spnNaturalidadeUf;
        }

        public MaterialAutoCompleteTextView getEdtNaturalidade(){
            if (edtNaturalidade == null){
                edtNaturalidade = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtNaturalidade);
                // Each autocomplete getter sets the floating label mode only on its first lookup.
                edtNaturalidade.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtNaturalidade;
        }

        public MaterialEditText getEdtCpf() {
            if (edtCpf == null) {
                edtCpf = (MaterialEditText) rootView.findViewById(R.id.edtCpf);
            }
            return edtCpf;
        }

        public MaterialEditText getEdtRg() {
            if (edtRg == null) {
                edtRg = (MaterialEditText) rootView.findViewById(R.id.edtRg);
            }
            return edtRg;
        }

        public MaterialSpinner getSpnRgUf() {
            if (spnRgUf == null) {
                spnRgUf = (MaterialSpinner) rootView.findViewById(R.id.spnRgUf);
            }
            return spnRgUf;
        }

        public MaterialSpinner getSpnRgOrgaoExpedidor() {
            if (spnRgOrgaoExpedidor == null) {
                spnRgOrgaoExpedidor = (MaterialSpinner) rootView.findViewById(R.id.spnRgOrgaoExpedidor);
            }
            return spnRgOrgaoExpedidor;
        }

        public MaterialSpinner getSpnTipoDocumento(){
            if (spnTipoDocumento == null){
                spnTipoDocumento = (MaterialSpinner) rootView.findViewById(R.id.spnTipoDocumento);
            }
            return spnTipoDocumento;
        }

        public MaterialEditText getEdtPassaporteRne(){
            if (edtPassaporteRne == null){
                edtPassaporteRne = (MaterialEditText) rootView.findViewById(R.id.edtPassaporteRne);
            }
            return edtPassaporteRne;
        }

        public MaterialEditText getEdtDataNascimento(){
            if (edtDataNascimento == null){
                edtDataNascimento = (MaterialEditText) rootView.findViewById(R.id.edtDataNascimento);
            }
            return edtDataNascimento;
        }

        public MaterialEditText getEdtOcupacao(){
            if (edtOcupacao == null){
                edtOcupacao = (MaterialEditText) rootView.findViewById(R.id.edtOcupacao);
            }
            return edtOcupacao;
        }

        public MaterialSpinner getSpnEscolaridade(){
            if (spnEscolaridade == null){
                spnEscolaridade = (MaterialSpinner) rootView.findViewById(R.id.spnEscolaridade);
            }
            return spnEscolaridade;
        }

        public MaterialEditText getEdtNomeMae(){
            if (edtNomeMae == null){
                edtNomeMae = (MaterialEditText) rootView.findViewById(R.id.edtNomeMae);
            }
            return edtNomeMae;
        }

        public MaterialEditText getEdtNomePai(){
            if (edtNomePai == null){
                edtNomePai = (MaterialEditText) rootView.findViewById(R.id.edtNomePai);
            }
            return edtNomePai;
        }

        public TextView getTxtIncluirEnderecoRepresentante(){
            if (txtIncluirEnderecoRepresentante == null){
                txtIncluirEnderecoRepresentante = (TextView) rootView.findViewById(R.id.txtIncluirEnderecoRepresentante);
            }
            return txtIncluirEnderecoRepresentante;
        }

        public RadioGroup getRdgIncluirEnderecoRepresentante(){
            if (rdgIncluirEnderecoRepresentante == null){
                rdgIncluirEnderecoRepresentante = (RadioGroup) rootView.findViewById(R.id.rdgIncluirEnderecoRepresentante);
            }
            return rdgIncluirEnderecoRepresentante;
        }

        public RadioButton getRdbIncluirEnderecoRepresentanteSim(){
            if (rdbIncluirEnderecoRepresentanteSim == null){
                rdbIncluirEnderecoRepresentanteSim = (RadioButton) rootView.findViewById(R.id.rdbIncluirEnderecoRepresentanteSim);
            }
            return rdbIncluirEnderecoRepresentanteSim;
        }

        public RadioButton getRdbIncluirEnderecoRepresentanteNao(){
            if (rdbIncluirEnderecoRepresentanteNao == null){
                rdbIncluirEnderecoRepresentanteNao = (RadioButton) rootView.findViewById(R.id.rdbIncluirEnderecoRepresentanteNao);
            }
            return rdbIncluirEnderecoRepresentanteNao;
        }

        public LinearLayout getLltPesquisarEnderecoResidencial(){
            if (lltPesquisarEnderecoResidencial == null){
                lltPesquisarEnderecoResidencial = (LinearLayout) rootView.findViewById(R.id.linear_pesquisar_endereco);
            }
            return lltPesquisarEnderecoResidencial;
        }

        public Button getBtnPesquisarEndereco(){
            if (btnPesquisarEndereco == null){
                btnPesquisarEndereco = (Button) rootView.findViewById(R.id.btn_pesquisar_endereco);
            }
            return btnPesquisarEndereco;
        }

        public MaterialSpinner getSpnEnderecoResidencialPais(){
            if (spnEnderecoResidencialPais == null){
                spnEnderecoResidencialPais = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoResidencialPais);
            }
            return spnEnderecoResidencialPais;
        }

        public MaterialSpinner getSpnEnderecoResidencialUF(){
            if (spnEnderecoResidencialUF == null){
                spnEnderecoResidencialUF = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoResidencialUF);
            }
            return spnEnderecoResidencialUF;
        }

        public MaterialAutoCompleteTextView getEdtEnderecoResidencialMunicipio(){
            if (edtEnderecoResidencialMunicipio == null){
                edtEnderecoResidencialMunicipio = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoResidencialMunicipio);
                edtEnderecoResidencialMunicipio.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoResidencialMunicipio;
        }

        public MaterialEditText getEdtEnderecoResidencialMunicipioInternacional() {
            if (edtEnderecoResidencialMunicipioInternacional == null){
                edtEnderecoResidencialMunicipioInternacional = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialMunicipioInternacional);
            }
            return edtEnderecoResidencialMunicipioInternacional;
        }

        public MaterialSpinner getSpnEnderecoResidencialTipoLogradouro(){
            if (spnEnderecoResidencialTipoLogradouro == null){
                spnEnderecoResidencialTipoLogradouro = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoResidencialTipoLogradouro);
            }
            return spnEnderecoResidencialTipoLogradouro;
        }

        public MaterialAutoCompleteTextView getEdtEnderecoResidencialNomeLogradouro(){
            if (edtEnderecoResidencialNomeLogradouro == null){
                edtEnderecoResidencialNomeLogradouro = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoResidencialNomeLogradouro);
                edtEnderecoResidencialNomeLogradouro.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoResidencialNomeLogradouro;
        }

        public MaterialEditText getEdtEnderecoResidencialNumeroKM() {
            if (edtEnderecoResidencialNumeroKM == null){
                edtEnderecoResidencialNumeroKM = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialNumeroKM);
            }
            return edtEnderecoResidencialNumeroKM;
        }

        public MaterialEditText getEdtEnderecoResidencialComplemento() {
            if (edtEnderecoResidencialComplemento == null){
                edtEnderecoResidencialComplemento = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialComplemento);
            }
            return edtEnderecoResidencialComplemento;
        }

        public MaterialEditText getEdtEnderecoResidencialBairro() {
            if (edtEnderecoResidencialBairro == null){
                edtEnderecoResidencialBairro = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialBairro);
            }
            return edtEnderecoResidencialBairro;
        }

        public MaterialEditText getEdtEnderecoResidencialCep() {
            if (edtEnderecoResidencialCep == null){
                edtEnderecoResidencialCep = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialCep);
            }
            return edtEnderecoResidencialCep;
        }

        public TextView getTxtEnderecoHospedagem(){
            if (txtEnderecoHospedagem == null){
                txtEnderecoHospedagem = (TextView) rootView.findViewById(R.id.txtEnderecoHospedagem);
            }
            return txtEnderecoHospedagem;
        }

        public Button getBtnPesquisarEnderecoHospedagem(){
            if (btnPesquisarEnderecoHospedagem == null){
                btnPesquisarEnderecoHospedagem = (Button) rootView.findViewById(R.id.btn_pesquisar_endereco_hospedagem);
            }
            return btnPesquisarEnderecoHospedagem;
        }

        public MaterialSpinner getSpnEnderecoHospedagemUF() {
            if (spnEnderecoHospedagemUF == null){
                spnEnderecoHospedagemUF = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoHospedagemUF);
            }
            return spnEnderecoHospedagemUF;
        }

        public MaterialAutoCompleteTextView getEdtEnderecoHospedagemMunicipio(){
            if (edtEnderecoHospedagemMunicipio == null){
                edtEnderecoHospedagemMunicipio = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoHospedagemMunicipio);
                edtEnderecoHospedagemMunicipio.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoHospedagemMunicipio;
        }

        public MaterialSpinner getSpnEnderecoHospedagemTipoLogradouro() {
            if (spnEnderecoHospedagemTipoLogradouro == null){
                spnEnderecoHospedagemTipoLogradouro = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoHospedagemTipoLogradouro);
            }
            return spnEnderecoHospedagemTipoLogradouro;
        }

        public MaterialAutoCompleteTextView getEdtEnderecoHospedagemNomeLogradouro() {
            if (edtEnderecoHospedagemNomeLogradouro == null){
                edtEnderecoHospedagemNomeLogradouro = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoHospedagemNomeLogradouro);
                edtEnderecoHospedagemNomeLogradouro.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoHospedagemNomeLogradouro;
        }

        public MaterialEditText getEdtEnderecoHospedagemNumeroKM() {
            if (edtEnderecoHospedagemNumeroKM == null){
                edtEnderecoHospedagemNumeroKM = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoHospedagemNumeroKM);
            }
            return edtEnderecoHospedagemNumeroKM;
        }

        public MaterialEditText getEdtEnderecoHospedagemComplemento() {
            if (edtEnderecoHospedagemComplemento == null){
                edtEnderecoHospedagemComplemento = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoHospedagemComplemento);
            }
            return edtEnderecoHospedagemComplemento;
        }

        public MaterialEditText getEdtEnderecoHospedagemBairro() {
            if (edtEnderecoHospedagemBairro == null){
                edtEnderecoHospedagemBairro = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoHospedagemBairro);
            }
            return edtEnderecoHospedagemBairro;
        }

        public MaterialEditText getEdtEnderecoHospedagemCep() {
            if (edtEnderecoHospedagemCep == null){
                edtEnderecoHospedagemCep = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoHospedagemCep);
            }
            return edtEnderecoHospedagemCep;
        }

        public MaterialEditText getEdtTelefoneResidencial() {
            if (edtTelefoneResidencial == null){
                edtTelefoneResidencial = (MaterialEditText) rootView.findViewById(R.id.edtTelResidencial);
            }
            return edtTelefoneResidencial;
        }

        public MaterialEditText getEdtTelefoneCelular() {
            if (edtTelefoneCelular == null){
                edtTelefoneCelular = (MaterialEditText) rootView.findViewById(R.id.edtTelCelular);
            }
            return edtTelefoneCelular;
        }

        public MaterialEditText getEdtTelefoneComercial() {
            if (edtTelefoneComercial == null){
                edtTelefoneComercial = (MaterialEditText) rootView.findViewById(R.id.edtTelComercial);
            }
            return edtTelefoneComercial;
        }
    }

    /**
     * There are three cases. An empty representative name always hides the question. Otherwise, a
     * representative whose isTurista is false always shows it, whatever exibir says. Only a
     * tourist representative follows exibir. The flag read is the representative's, not the
     * minor's tourist radio.
     */
    private void exibirCampoIncluirEnderecoRepresentante(boolean exibir) {
        if (isDesabilitarCampoCopiarEnderecoRepresentante()) {
            findElements.getTxtIncluirEnderecoRepresentante().setVisibility(LinearLayout.GONE);
            findElements.getRdgIncluirEnderecoRepresentante().setVisibility(LinearLayout.GONE);
        } else if (!dadosPessoais.isTurista()) {
            findElements.getTxtIncluirEnderecoRepresentante().setVisibility(LinearLayout.VISIBLE);
            findElements.getRdgIncluirEnderecoRepresentante().setVisibility(LinearLayout.VISIBLE);
        } else {
            if (exibir) {
                findElements.getTxtIncluirEnderecoRepresentante().setVisibility(LinearLayout.VISIBLE);
                findElements.getRdgIncluirEnderecoRepresentante().setVisibility(LinearLayout.VISIBLE);
            } else {
                findElements.getTxtIncluirEnderecoRepresentante().setVisibility(LinearLayout.GONE);
                findElements.getRdgIncluirEnderecoRepresentante().setVisibility(LinearLayout.GONE);
            }
        }
    }

    /**
     * Clears the errors on the nationality-dependent fields, so messages from the hidden group do
     * not linger after switching.
     */
    private void atualizarSetErrorCamposDadosPessoais() {
        findElements.getTxtMenorIncapazEstrangeiro().setError(null);
        findElements.getSpnNaturalidadeUf().setError(null);
        findElements.getEdtNaturalidade().setError(null);
        findElements.getEdtRg().setError(null);
        findElements.getSpnRgUf().setError(null);
        findElements.getSpnRgOrgaoExpedidor().setError(null);
    }

    /**
     * Clears the residential errors when the country changes, since the set of required address
     * fields changes with it.
     */
    private void atualizarSetErrorCamposEnderecoResidencial() {
        findElements.getSpnEnderecoResidencialUF().setError(null);
        findElements.getEdtEnderecoResidencialMunicipio().setError(null);
        findElements.getSpnEnderecoResidencialTipoLogradouro().setError(null);
        findElements.getEdtEnderecoResidencialNomeLogradouro().setError(null);
        findElements.getEdtEnderecoResidencialNumeroKM().setError(null);
        findElements.getEdtEnderecoResidencialBairro().setError(null);
    }

    /**
     * Returns every lodging field to its empty state and forgets the chosen UF and city, so
     * preencheObjeto writes nulls for them.
     */
    private void limparCamposEnderecoHospedagem() {
        findElements.getSpnEnderecoHospedagemUF().setSelection(0);
        findElements.getEdtEnderecoHospedagemMunicipio().setText("");
        findElements.getSpnEnderecoHospedagemTipoLogradouro().setSelection(0);
        findElements.getEdtEnderecoHospedagemNomeLogradouro().setText("");
        findElements.getEdtEnderecoHospedagemNumeroKM().setText("");
        findElements.getEdtEnderecoHospedagemComplemento().setText("");
        findElements.getEdtEnderecoHospedagemBairro().setText("");
        findElements.getEdtEnderecoHospedagemCep().setText("");
        enderecoHospedagemCidadeSelecionada = null;
        enderecoHospedagemEstadoSelecionado = null;
    }

    /**
     * Besides blanking the residential fields, it answers Nao to the copy question. If the
     * question is visible, that fires its listener, which blanks the fields again and unlocks the
     * country. The chosen residential Estado is left as it is.
     */
    private void limparCamposEnderecoResidencial() {
        findElements.getRdbIncluirEnderecoRepresentanteNao().setChecked(true);
        findElements.getSpnEnderecoResidencialUF().setSelection(0);
        findElements.getEdtEnderecoResidencialMunicipio().setText("");
        findElements.getSpnEnderecoResidencialTipoLogradouro().setSelection(0);
        findElements.getEdtEnderecoResidencialNomeLogradouro().setText("");
        findElements.getEdtEnderecoResidencialNumeroKM().setText("");
        findElements.getEdtEnderecoResidencialComplemento().setText("");
        findElements.getEdtEnderecoResidencialBairro().setText("");
        findElements.getEdtEnderecoResidencialCep().setText("");
        enderecoResidencialCidadeSelecionada = null;
    }

    /**
     * On Sim, the residential address is typed by hand: the search row is hidden and the fields
     * and country are enabled. The copy question is offered, and the lodging section is shown with
     * its fields disabled except the label, its city disabled and its UF preset through getValue
     * 11. On Nao, the search row is shown, the residential address is locked and cleared, lodging
     * is cleared and hidden, and the country and UF are preset through codes 1 and 11.
     */
    private void dadosTuristaChange(boolean isTurista) {
        if (isTurista) {
            findElements.getLltPesquisarEnderecoResidencial().setVisibility(LinearLayout.GONE);
            habilitaDesabilitaEnderecoResidencialEdicao(true);
            findElements.getSpnEnderecoResidencialPais().setEnabled(true);
            exibirCampoIncluirEnderecoRepresentante(true);

            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), View.VISIBLE);
            Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), false);
            findElements.getTxtEnderecoHospedagem().setEnabled(true);
            findElements.getEdtEnderecoHospedagemMunicipio().setEnabled(false);
            findElements.getEdtEnderecoHospedagemMunicipio().clearFocus();
            // The same getValue 11 preset used for the residential UF.
            Util.setSelectionSpinner(findElements.getSpnEnderecoHospedagemUF(), 11, "getValue");

        } else {
            findElements.getLltPesquisarEnderecoResidencial().setVisibility(LinearLayout.VISIBLE);
            habilitaDesabilitaEnderecoResidencialEdicao(false);
            findElements.getSpnEnderecoResidencialPais().setEnabled(false);
            // The clears run before the presets; in the other order,
            // limparCamposEnderecoResidencial would set the UF back to position 0.
            limparCamposEnderecoResidencial();
            limparCamposEnderecoHospedagem();
            exibirCampoIncluirEnderecoRepresentante(false);

            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_hospedagem), View.GONE);
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialPais(), 1, "getCodigo");
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialUF(), 11, "getValue");
        }
    }

    /**
     * bool unlocks or locks the tagged residential fields, the city field and its clear button.
     * The country and UF spinners follow bool only when the tourist Nao is not checked; with Nao
     * they are always disabled and unfocused.
     */
    private void habilitaDesabilitaEnderecoResidencialEdicao(boolean bool) {
        Util.enableFieldsByTag(rootView, getString(R.string.pdo_tag_endereco_residencial), bool);
        findElements.getEdtEnderecoResidencialMunicipio().setEnabled(bool);
        findElements.getEdtEnderecoResidencialMunicipio().setShowClearButton(bool);

        if (findElements.getRdbTuristaNao().isChecked()){
            findElements.getSpnEnderecoResidencialPais().setEnabled(false);
            findElements.getSpnEnderecoResidencialPais().clearFocus();
            findElements.getSpnEnderecoResidencialUF().setEnabled(false);
            findElements.getSpnEnderecoResidencialUF().clearFocus();
        }else {
            findElements.getSpnEnderecoResidencialPais().setEnabled(bool);
            findElements.getSpnEnderecoResidencialUF().setEnabled(bool);
        }

        // Locking also clears focus from every residential view. None of the autocomplete fields
        // then stays focused while code fills it, so buscaEntidade sends no query.
        if (!bool){
            findElements.getSpnEnderecoResidencialPais().clearFocus();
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
     * Copies menorIncapaz into the views. Radio groups are checked before the fields they affect
     * are filled, because their listeners reset fields. Stored city ids and descriptions become
     * Cidade objects, so validaCampos accepts them without a fresh search.
     */
    private void preencheTela() {
        if (menorIncapaz.isTipoBrasileiro() != null){
            if (menorIncapaz.isTipoBrasileiro()){
                findElements.getRdbMenorIncapazEstrangeiroNao().setChecked(true);
            } else {
                findElements.getRdbMenorIncapazEstrangeiroSim().setChecked(true);
            }
        } else {
            // A null isTipoBrasileiro leaves the nationality group unchecked and answers Nao to
            // the copy question instead.
            findElements.getRdbIncluirEnderecoRepresentanteNao().setChecked(true);
        }

        findElements.getEdtNomeCompleto().setText(menorIncapaz.getNome());
        Util.setSelectionSpinner(findElements.getSpnSexo(), menorIncapaz.getSexoId(), "getValue");
        Util.setSelectionSpinner(findElements.getSpnEstadoCivil(), menorIncapaz.getEstadoCivilId(), "getValue");

        if (menorIncapaz.isTurista() != null){
            // Checking Nao here runs dadosTuristaChange(false), which clears both addresses. The
            // stored addresses are therefore restored further down, after this point.
            if (menorIncapaz.isTurista()){
                findElements.getRdbTuristaSim().setChecked(true);
            } else {
                findElements.getRdbTuristaNao().setChecked(true);
            }
        } else {
            findElements.getRdgTurista().clearCheck();
        }

        // The foreign data is restored after the nationality radio, whose listener may already
        // have reset these fields.
        if (menorIncapaz.getDadosEspecificosEstrangeiro() != null){
            Util.setSelectionSpinner(findElements.getSpnNacionalidade(), menorIncapaz.getDadosEspecificosEstrangeiro().getNacionalidadeId(), "getValue");
            Util.setSelectionSpinner(findElements.getSpnTipoDocumento(), menorIncapaz.getDadosEspecificosEstrangeiro().getTipoDocumentoEstrangeiroId(), "getValue");
            findElements.getEdtPassaporteRne().setText(menorIncapaz.getDadosEspecificosEstrangeiro().getNumeroDocumento() != null ? menorIncapaz.getDadosEspecificosEstrangeiro().getNumeroDocumento(): "");
        }

        Util.setSelectionSpinner(findElements.getSpnNaturalidadeUf(), menorIncapaz.getUfNaturalidadeId(), "getValue");
        // Rebuilding the Cidade here lets a stored birthplace pass validaCampos without another
        // autocomplete pick.
        if (menorIncapaz.getMunicipioNaturalidadeId() !=null){
            naturalidadeCidadeSelecionada = new Cidade();
            naturalidadeCidadeSelecionada.setDescricao(menorIncapaz.getMunicipioNaturalidadeDescricao());
            naturalidadeCidadeSelecionada.setId(menorIncapaz.getMunicipioNaturalidadeId());
            findElements.getEdtNaturalidade().setText(menorIncapaz.getMunicipioNaturalidadeDescricao());
        }else {
            findElements.getEdtNaturalidade().setText("");
        }

        // Without a Documento the CPF, RG and RG spinners keep their current state.
        if (menorIncapaz.getDocumento() != null){
            findElements.getEdtCpf().setText(menorIncapaz.getDocumento().getCpf() != null ? menorIncapaz.getDocumento().getCpf() : "");
            findElements.getEdtRg().setText(menorIncapaz.getDocumento().getRg() != null ? menorIncapaz.getDocumento().getRg() : "");
            Util.setSelectionSpinner(findElements.getSpnRgUf(), menorIncapaz.getDocumento().getUfRgId(), "getValue");
            Util.setSelectionSpinner(findElements.getSpnRgOrgaoExpedidor(), menorIncapaz.getDocumento().getOrgaoEmissorRgId(), "getValue");
        }

        // A stored date is formatted by getDateDVDataTime; a null date shows as empty text.
        String dataNascimento = menorIncapaz.getDataNascimento() != null ? br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(menorIncapaz.getDataNascimento()) : "";
        findElements.getEdtDataNascimento().setText(dataNascimento);

        findElements.getEdtOcupacao().setText(menorIncapaz.getProfissao());
        Util.setSelectionSpinner(findElements.getSpnEscolaridade(), menorIncapaz.getGrauInstrucaoId(), "getValue");
        findElements.getEdtNomeMae().setText(menorIncapaz.getNomeMae() != null ? menorIncapaz.getNomeMae() : "");
        findElements.getEdtNomePai().setText(menorIncapaz.getNomePai() != null ? menorIncapaz.getNomePai() : "");

        // A stored Sim with the question visible makes the listener copy the representative's
        // address now, and the stored address below overwrites it.
        if (menorIncapaz.isIncluirEnderecoRepresentante() != null){
            if (menorIncapaz.isIncluirEnderecoRepresentante()){
                findElements.getRdbIncluirEnderecoRepresentanteSim().setChecked(true);
            } else {
                findElements.getRdbIncluirEnderecoRepresentanteNao().setChecked(true);
            }
        } else {
            findElements.getRdbIncluirEnderecoRepresentanteNao().setChecked(true);
        }

        // The country is selected by getCodigo and the UF by getValue, matching how preencheObjeto
        // stores them.
        if (menorIncapaz.getEndereco() != null) {
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialPais(), menorIncapaz.getEndereco().getPaisId(), "getCodigo");
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialUF(), menorIncapaz.getEndereco().getUfId(), "getValue");

            if (menorIncapaz.getEndereco().getMunicipioId() != null){
                enderecoResidencialCidadeSelecionada = new Cidade();
                enderecoResidencialCidadeSelecionada.setDescricao(menorIncapaz.getEndereco().getMunicipioDescricao());
                enderecoResidencialCidadeSelecionada.setId(menorIncapaz.getEndereco().getMunicipioId());
                findElements.getEdtEnderecoResidencialMunicipio().setText(menorIncapaz.getEndereco().getMunicipioDescricao());
            } else {
                findElements.getEdtEnderecoResidencialMunicipio().setText("");
            }

            // Null address parts are shown as empty text.
            findElements.getEdtEnderecoResidencialMunicipioInternacional().setText(menorIncapaz.getEndereco().getMunicipioInternacional() != null ? menorIncapaz.getEndereco().getMunicipioInternacional() : "");
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialTipoLogradouro(), menorIncapaz.getEndereco().getTipoLogradouroId(), "getValue");
            findElements.getEdtEnderecoResidencialNomeLogradouro().setText(menorIncapaz.getEndereco().getLogradouro() != null ? menorIncapaz.getEndereco().getLogradouro() : "");
            findElements.getEdtEnderecoResidencialNumeroKM().setText(menorIncapaz.getEndereco().getNumero() != null ? menorIncapaz.getEndereco().getNumero().toString() : "");
            findElements.getEdtEnderecoResidencialComplemento().setText(menorIncapaz.getEndereco().getComplemento() != null ? menorIncapaz.getEndereco().getComplemento() : "");
            findElements.getEdtEnderecoResidencialBairro().setText(menorIncapaz.getEndereco().getBairro() != null ? menorIncapaz.getEndereco().getBairro() : "");
            findElements.getEdtEnderecoResidencialCep().setText(null);
            findElements.getEdtEnderecoResidencialCep().setText(menorIncapaz.getEndereco().getCep() != null ? menorIncapaz.getEndereco().getCep() : "");
        }

        // The lodging address is restored only if one was stored; the tourist radio above has
        // already shown or hidden its section.
        if (menorIncapaz.getEnderecoHospedagem() != null) {
            Util.setSelectionSpinner(findElements.getSpnEnderecoHospedagemUF(), menorIncapaz.getEnderecoHospedagem().getUfId(), "getValue");

            if (menorIncapaz.getEnderecoHospedagem().getMunicipioId() != null) {
                enderecoHospedagemCidadeSelecionada = new Cidade();
                enderecoHospedagemCidadeSelecionada.setDescricao(menorIncapaz.getEnderecoHospedagem().getMunicipioDescricao());
                enderecoHospedagemCidadeSelecionada.setId(menorIncapaz.getEnderecoHospedagem().getMunicipioId());
                findElements.getEdtEnderecoHospedagemMunicipio().setText(menorIncapaz.getEnderecoHospedagem().getMunicipioDescricao());
            } else {
                findElements.getEdtEnderecoHospedagemMunicipio().setText("");
            }

            Util.setSelectionSpinner(findElements.getSpnEnderecoHospedagemTipoLogradouro(), menorIncapaz.getEnderecoHospedagem().getTipoLogradouroId(), "getValue");
            findElements.getEdtEnderecoHospedagemNomeLogradouro().setText(menorIncapaz.getEnderecoHospedagem().getLogradouro() != null ? menorIncapaz.getEnderecoHospedagem().getLogradouro() : "");
            findElements.getEdtEnderecoHospedagemNumeroKM().setText(menorIncapaz.getEnderecoHospedagem().getNumero() != null ? menorIncapaz.getEnderecoHospedagem().getNumero().toString() : "");
            findElements.getEdtEnderecoHospedagemComplemento().setText(menorIncapaz.getEnderecoHospedagem().getComplemento() != null ? menorIncapaz.getEnderecoHospedagem().getComplemento() : "");
            findElements.getEdtEnderecoHospedagemBairro().setText(menorIncapaz.getEnderecoHospedagem().getBairro() != null ? menorIncapaz.getEnderecoHospedagem().getBairro() : "");
            findElements.getEdtEnderecoHospedagemCep().setText(menorIncapaz.getEnderecoHospedagem().getCep() != null ? menorIncapaz.getEnderecoHospedagem().getCep() : "");
        }

        // Phones are shown as stored, and the masks reformat them as the text is set.
        findElements.getEdtTelefoneResidencial().setText(menorIncapaz.getTelefone() != null ? menorIncapaz.getTelefone() : "");
        findElements.getEdtTelefoneCelular().setText(menorIncapaz.getTelefoneCelular() != null ? menorIncapaz.getTelefoneCelular() : "");
        findElements.getEdtTelefoneComercial().setText(menorIncapaz.getTelefoneComercial() != null ? menorIncapaz.getTelefoneComercial() : "");
    }

    /**
     * True when the representative's name is null or empty; the copy question is then always
     * hidden.
     */
    private boolean isDesabilitarCampoCopiarEnderecoRepresentante() {
        if (Strings.isNullOrEmpty(dadosPessoais.getNome())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Modal confirmation used by validaAlteracaoDados. The negative button only closes the dialog,
     * and nothing is saved. The positive button records the choice by tipo and calls
     * validaAlteracaoDados again. preencheObjeto runs only once neither subclass hook asks for
     * confirmation, which depends on how the hooks read these flags and snapshots.
     */
    private void exibeAlertaMudanca(String msg, final int tipo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(msg);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.nao, null);
        builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (tipo) {
                    // For tipo 1, the address alert is always marked as shown; isAlterouEndereco
                    // is set only when dadosOcorrencia does not know a probable address.
                    case 1:
                        if (!dadosOcorrencia.isSabeEnderecoProvavel()) {
                            isAlterouEndereco = true;
                        }
                        isJaExibiuAlertaAlteracaoEndereco = true;
                    break;
                    // For tipo 2, the change is marked and the current CPF (unmasked), RG and
                    // passport/RNE become the new snapshot, so later comparisons start from these
                    // values.
                    case 2:
                        isAlterouDocumentos = true;
                        cpfGravado = Mask.unmask(findElements.getEdtCpf().getText().toString());
                        rgGravado = findElements.getEdtRg().getText().toString();
                        passaporteRneGravado = findElements.getEdtPassaporteRne().getText().toString();
                        break;
                }

                // Re-entering validaAlteracaoDados can show the other dialog, so with tipo 2
                // confirmed the address alert may still follow before the save.
                if (validaAlteracaoDados()){
                    preencheObjeto();
                }
            }
        });
        builder.show();
    }

    /**
     * Writes the form values into menorIncapaz in place and ends by calling salvarMenorIncapaz.
     * Optional text is trimmed and stored as null when empty, and optional spinners store null at
     * position 0. Required spinners (sex, civil status, schooling) are read directly, because
     * validaCampos has already rejected position 0. Both address objects are always filled, so a
     * non-tourist gets a lodging Endereco of nulls after limparCamposEnderecoHospedagem.
     */
    private void preencheObjeto() {
        if (menorIncapaz == null) {
            menorIncapaz = new PDOMenorIncapaz();
        }

        // Any state other than Sim, including nothing checked, stores tipoBrasileiro as true, but
        // validaCampos requires an answer before this runs.
        if (findElements.getRdbMenorIncapazEstrangeiroSim().isChecked()){
            menorIncapaz.setTipoBrasileiro(false);
        } else {
            menorIncapaz.setTipoBrasileiro(true);
        }
        menorIncapaz.setNome(findElements.getEdtNomeCompleto().getText().toString().trim());

        menorIncapaz.setSexoId(((SexoEnum)findElements.getSpnSexo().getSelectedItem()).getValue());
        menorIncapaz.setEstadoCivilId(((EstadoCivil) findElements.getSpnEstadoCivil().getSelectedItem()).getValue());

        // Tourist is true only for Sim and false otherwise.
        if (findElements.getRdbTuristaSim().isChecked()) {
            menorIncapaz.setTurista(true);
        } else {
            menorIncapaz.setTurista(false);
        }

        if (menorIncapaz.getDadosEspecificosEstrangeiro() == null) {
            menorIncapaz.setDadosEspecificosEstrangeiro(new DadosEstrangeiro());
        }
        // For the foreign branch, nationality is required and the document type and number are
        // optional. The birthplace fields are cleared so a foreign record carries none.
        if (findElements.getRdbMenorIncapazEstrangeiroSim().isChecked()) {
            menorIncapaz.getDadosEspecificosEstrangeiro().setNacionalidadeId(((Nacionalidade) findElements.getSpnNacionalidade().getSelectedItem()).getValue());
            if (findElements.getSpnTipoDocumento().getSelectedItemPosition() > 0) {
                menorIncapaz.getDadosEspecificosEstrangeiro().setTipoDocumentoEstrangeiroId(((TipoDocumento) findElements.getSpnTipoDocumento().getSelectedItem()).getValue());
            } else {
                menorIncapaz.getDadosEspecificosEstrangeiro().setTipoDocumentoEstrangeiroId(null);
            }
            if (!Strings.isNullOrEmpty(findElements.getEdtPassaporteRne().getText().toString())) {
                menorIncapaz.getDadosEspecificosEstrangeiro().setNumeroDocumento(findElements.getEdtPassaporteRne().getText().toString().trim());
            } else {
                menorIncapaz.getDadosEspecificosEstrangeiro().setNumeroDocumento(null);
            }
            menorIncapaz.setUfNaturalidadeId(null);
            menorIncapaz.setMunicipioNaturalidadeId(null);
            menorIncapaz.setMunicipioNaturalidadeDescricao(null);
        }
        // The Brazilian branch drops DadosEstrangeiro. naturalidadeCidadeSelecionada is read
        // without a check; validaCampos guarantees it is set when Nao is checked.
        if (findElements.getRdbMenorIncapazEstrangeiroNao().isChecked()) {
            menorIncapaz.setDadosEspecificosEstrangeiro(null);
            menorIncapaz.setUfNaturalidadeId(((Estado) findElements.getSpnNaturalidadeUf().getSelectedItem()).getValue());
            menorIncapaz.setMunicipioNaturalidadeId(naturalidadeCidadeSelecionada.getId());
            menorIncapaz.setMunicipioNaturalidadeDescricao(naturalidadeCidadeSelecionada.getDescricao());
        }

        if (menorIncapaz.getDocumento() == null) {
            menorIncapaz.setDocumento(new Documento());
        }
        // The CPF is stored unmasked and the RG as typed after trimming.
        if (!Strings.isNullOrEmpty(findElements.getEdtCpf().getText().toString())) {
            menorIncapaz.getDocumento().setCpf(Mask.unmask(findElements.getEdtCpf().getText().toString().trim()));
        } else {
            menorIncapaz.getDocumento().setCpf(null);
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtRg().getText().toString())) {
            menorIncapaz.getDocumento().setRg(findElements.getEdtRg().getText().toString().trim());
        } else {
            menorIncapaz.getDocumento().setRg(null);
        }
        // The RG UF and issuing body are null unless a real item above position 0 is chosen.
        if (findElements.getSpnRgUf().getSelectedItemPosition() > 0) {
            menorIncapaz.getDocumento().setUfRgId(((Estado) findElements.getSpnRgUf().getSelectedItem()).getValue());
        } else {
            menorIncapaz.getDocumento().setUfRgId(null);
        }
        if (findElements.getSpnRgOrgaoExpedidor().getSelectedItemPosition() > 0) {
            menorIncapaz.getDocumento().setOrgaoEmissorRgId(((OrgaoExpeditor) findElements.getSpnRgOrgaoExpedidor().getSelectedItem()).getValue());
        } else {
            menorIncapaz.getDocumento().setOrgaoEmissorRgId(null);
        }

        // The birth date is converted by convertDateToDVDataTime from the dd/MM/yyyy text that
        // validaCampos has already checked.
        menorIncapaz.setDataNascimento(br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(findElements.getEdtDataNascimento().getText().toString().trim()));
        menorIncapaz.setProfissao(findElements.getEdtOcupacao().getText().toString().trim());
        menorIncapaz.setGrauInstrucaoId(((Escolaridade) findElements.getSpnEscolaridade().getSelectedItem()).getValue());
        menorIncapaz.setNomeMae(findElements.getEdtNomeMae().getText().toString().trim());
        // Only the father's name is optional; the mother's name was required by validaCampos.
        if (!Strings.isNullOrEmpty(findElements.getEdtNomePai().getText().toString())) {
            menorIncapaz.setNomePai(findElements.getEdtNomePai().getText().toString().trim());
        } else {
            menorIncapaz.setNomePai(null);
        }
        // A hidden question stores false. A visible question with nothing checked leaves the
        // earlier value unchanged.
        if (findElements.getTxtIncluirEnderecoRepresentante().getVisibility() == LinearLayout.GONE) {
            menorIncapaz.setIncluirEnderecoRepresentante(false);
        } else {
            if (findElements.getRdgIncluirEnderecoRepresentante().getCheckedRadioButtonId() != -1) {
                if (findElements.getRdbIncluirEnderecoRepresentanteSim().isChecked()) {
                    menorIncapaz.setIncluirEnderecoRepresentante(true);
                } else {
                    menorIncapaz.setIncluirEnderecoRepresentante(false);
                }
            }
        }

        if (menorIncapaz.getEndereco() == null) {
            menorIncapaz.setEndereco(new Endereco());
        }
        // idLocal comes from the last address picked in DVEnderecoActivity, parsed with
        // Long.valueOf, and is null when nothing was picked.
        if (enderecoResidencialSelecionado != null && enderecoResidencialSelecionado.getCodigoLocal() != null) {
            menorIncapaz.getEndereco().setIdLocal(Long.valueOf(enderecoResidencialSelecionado.getCodigoLocal()));
        } else {
            menorIncapaz.getEndereco().setIdLocal(null);
        }
        // The country is read without a position check, since validaCampos requires one.
        menorIncapaz.getEndereco().setPaisId(((Pais) findElements.getSpnEnderecoResidencialPais().getSelectedItem()).getCodigo());
        if (findElements.getSpnEnderecoResidencialUF().getSelectedItemPosition() > 0) {
            menorIncapaz.getEndereco().setUfId(((Estado) findElements.getSpnEnderecoResidencialUF().getSelectedItem()).getValue());
        } else {
            menorIncapaz.getEndereco().setUfId(null);
        }

        // The municipio comes from the chosen Cidade, not from the field's text.
        if (enderecoResidencialCidadeSelecionada != null){
            menorIncapaz.getEndereco().setMunicipioId(enderecoResidencialCidadeSelecionada.getId());
            menorIncapaz.getEndereco().setMunicipioDescricao(enderecoResidencialCidadeSelecionada.getDescricao());
        } else {
            menorIncapaz.getEndereco().setMunicipioId(null);
            menorIncapaz.getEndereco().setMunicipioDescricao(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString())) {
            menorIncapaz.getEndereco().setMunicipioInternacional(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString().trim());
        } else {
            menorIncapaz.getEndereco().setMunicipioInternacional(null);
        }

        if (findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItemPosition() > 0) {
            menorIncapaz.getEndereco().setTipoLogradouroId(((TipoLogradouro) findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItem()).getValue());
        } else {
            menorIncapaz.getEndereco().setTipoLogradouroId(null);
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString())) {
            menorIncapaz.getEndereco().setLogradouro(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString().trim());
        } else {
            menorIncapaz.getEndereco().setLogradouro(null);
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString())) {
            // The number field is parsed with Long.valueOf after trimming, so text with
            // non-digits, such as "12A", throws NumberFormatException.
            menorIncapaz.getEndereco().setNumero(Long.valueOf(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString().trim()));
        } else {
            menorIncapaz.getEndereco().setNumero(null);
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialComplemento().getText().toString())) {
            menorIncapaz.getEndereco().setComplemento(findElements.getEdtEnderecoResidencialComplemento().getText().toString().trim());
        } else {
            menorIncapaz.getEndereco().setComplemento(null);
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialBairro().getText().toString())) {
            menorIncapaz.getEndereco().setBairro(findElements.getEdtEnderecoResidencialBairro().getText().toString().trim());
        } else {
            menorIncapaz.getEndereco().setBairro(null);
        }
        // The CEP is stored unmasked; the residential UF and street type follow the same
        // position-0 rule as the other spinners.
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialCep().getText().toString())) {
            menorIncapaz.getEndereco().setCep(Mask.unmask(findElements.getEdtEnderecoResidencialCep().getText().toString().trim()));
        } else {
            menorIncapaz.getEndereco().setCep(null);
        }

        if (menorIncapaz.getEnderecoHospedagem() == null) {
            menorIncapaz.setEnderecoHospedagem(new Endereco());
        }
        // The lodging address follows the same rules as the residential one, without country or
        // international city.
        if (enderecoHospedagemSelecionado != null && enderecoHospedagemSelecionado.getCodigoLocal() != null) {
            menorIncapaz.getEnderecoHospedagem().setIdLocal(Long.valueOf(enderecoHospedagemSelecionado.getCodigoLocal()));
        } else {
            menorIncapaz.getEnderecoHospedagem().setIdLocal(null);
        }
        if (findElements.getSpnEnderecoHospedagemUF().getSelectedItemPosition() > 0) {
            menorIncapaz.getEnderecoHospedagem().setUfId(((Estado) findElements.getSpnEnderecoHospedagemUF().getSelectedItem()).getValue());
        } else {
            menorIncapaz.getEnderecoHospedagem().setUfId(null);
        }

        if (enderecoHospedagemCidadeSelecionada != null){
            menorIncapaz.getEnderecoHospedagem().setMunicipioId(enderecoHospedagemCidadeSelecionada.getId());
            menorIncapaz.getEnderecoHospedagem().setMunicipioDescricao(enderecoHospedagemCidadeSelecionada.getDescricao());
        } else {
            menorIncapaz.getEnderecoHospedagem().setMunicipioId(null);
            menorIncapaz.getEnderecoHospedagem().setMunicipioDescricao(null);
        }

        if (findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItemPosition() > 0) {
            menorIncapaz.getEnderecoHospedagem().setTipoLogradouroId(((TipoLogradouro) findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItem()).getValue());
        } else {
            menorIncapaz.getEnderecoHospedagem().setTipoLogradouroId(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemNomeLogradouro().getText().toString())) {
            menorIncapaz.getEnderecoHospedagem().setLogradouro(findElements.getEdtEnderecoHospedagemNomeLogradouro().getText().toString().trim());
        } else {
            menorIncapaz.getEnderecoHospedagem().setLogradouro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemNumeroKM().getText().toString())) {
            // The lodging number is parsed the same way, with the same NumberFormatException for
            // non-digits.
            menorIncapaz.getEnderecoHospedagem().setNumero(Long.valueOf(findElements.getEdtEnderecoHospedagemNumeroKM().getText().toString().trim()));
        } else {
            menorIncapaz.getEnderecoHospedagem().setNumero(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemComplemento().getText().toString())) {
            menorIncapaz.getEnderecoHospedagem().setComplemento(findElements.getEdtEnderecoHospedagemComplemento().getText().toString().trim());
        } else {
            menorIncapaz.getEnderecoHospedagem().setComplemento(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemBairro().getText().toString())) {
            menorIncapaz.getEnderecoHospedagem().setBairro(findElements.getEdtEnderecoHospedagemBairro().getText().toString().trim());
        } else {
            menorIncapaz.getEnderecoHospedagem().setBairro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemCep().getText().toString())) {
            menorIncapaz.getEnderecoHospedagem().setCep(Mask.unmask(findElements.getEdtEnderecoHospedagemCep().getText().toString().trim()));
        } else {
            menorIncapaz.getEnderecoHospedagem().setCep(null);
        }

        // Phones are stored unmasked, or as null when empty.
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneResidencial().getText().toString())) {
            menorIncapaz.setTelefone(Mask.unmask(findElements.getEdtTelefoneResidencial().getText().toString().trim()));
        } else {
            menorIncapaz.setTelefone(null);
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneCelular().getText().toString())) {
            menorIncapaz.setTelefoneCelular(Mask.unmask(findElements.getEdtTelefoneCelular().getText().toString().trim()));
        } else {
            menorIncapaz.setTelefoneCelular(null);
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneComercial().getText().toString())) {
            menorIncapaz.setTelefoneComercial(Mask.unmask(findElements.getEdtTelefoneComercial().getText().toString().trim()));
        } else {
            menorIncapaz.setTelefoneComercial(null);
        }

        // The record is handed to the subclass only after every field has been copied.
        salvarMenorIncapaz();
    }

    protected abstract void chamaProximaTela();
    /**
     * Asked first by validaAlteracaoDados; true leads to the documents dialog.
     */
    protected abstract boolean isNecessarioApagarDocumentos();
    /**
     * Asked only when no documents alert is due; true leads to the address dialog.
     */
    protected abstract boolean isNecessarioAtualizarEnderecoDadosOcorrencia();
    /**
     * Called at the end of preencheObjeto with menorIncapaz filled from the form.
     */
    protected abstract void salvarMenorIncapaz();
    /**
     * Called first in onViewCreated; it must set menorIncapaz and dadosPessoais before anything
     * reads them.
     */
    protected abstract void recuperaDados();

    /**
     * Documents are checked before the address, so at most one dialog shows per call. false means
     * a dialog is pending and the caller must not save yet; the dialog's positive button calls
     * back here.
     */
    private boolean validaAlteracaoDados() {
        if (isNecessarioApagarDocumentos()) {
            exibeAlertaMudanca(getString(R.string.pdo_msg_alerta_alteracao_lista_documentos), 2);
            return false;
        } else if (isNecessarioAtualizarEnderecoDadosOcorrencia()) {
            exibeAlertaMudanca(getString(R.string.pdo_msg_alerta_alteracao_endereco_dados_ocorrencia), 1);
            return false;
        }
        return true;
    }

    /**
     * Builds a new lodging Endereco from the current fields without touching menorIncapaz. It uses
     * the same null rules as preencheObjeto but sets no idLocal. Protected so subclasses can call
     * it.
     */
    protected Endereco preencheEnderecoHospedagem() {
        Endereco pdoEndereco = new Endereco();

        if (findElements.getSpnEnderecoHospedagemUF().getSelectedItemPosition() > 0) {
            pdoEndereco.setUfId(((Estado) findElements.getSpnEnderecoHospedagemUF().getSelectedItem()).getValue());
        } else {
            pdoEndereco.setUfId(null);
        }

        if (enderecoHospedagemCidadeSelecionada != null){
            pdoEndereco.setMunicipioId(enderecoHospedagemCidadeSelecionada.getId());
            pdoEndereco.setMunicipioDescricao(enderecoHospedagemCidadeSelecionada.getDescricao());
        } else {
            pdoEndereco.setMunicipioId(null);
            pdoEndereco.setMunicipioDescricao(null);
        }

        if (findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItemPosition() > 0) {
            pdoEndereco.setTipoLogradouroId(((TipoLogradouro) findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItem()).getValue());
        } else {
            pdoEndereco.setTipoLogradouroId(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemNomeLogradouro().getText().toString())) {
            pdoEndereco.setLogradouro(findElements.getEdtEnderecoHospedagemNomeLogradouro().getText().toString().trim());
        } else {
            pdoEndereco.setLogradouro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemNumeroKM().getText().toString())) {
            // Same Long.valueOf parsing as preencheObjeto, with the same NumberFormatException for
            // non-digits.
            pdoEndereco.setNumero(Long.valueOf(findElements.getEdtEnderecoHospedagemNumeroKM().getText().toString().trim()));
        } else {
            pdoEndereco.setNumero(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemComplemento().getText().toString())) {
            pdoEndereco.setComplemento(findElements.getEdtEnderecoHospedagemComplemento().getText().toString().trim());
        } else {
            pdoEndereco.setComplemento(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemBairro().getText().toString())) {
            pdoEndereco.setBairro(findElements.getEdtEnderecoHospedagemBairro().getText().toString().trim());
        } else {
            pdoEndereco.setBairro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemCep().getText().toString())) {
            pdoEndereco.setCep(Mask.unmask(findElements.getEdtEnderecoHospedagemCep().getText().toString().trim()));
        } else {
            pdoEndereco.setCep(null);
        }
        return pdoEndereco;
    }

    /**
     * Residential counterpart. Unlike preencheObjeto, it sets neither idLocal nor paisId.
     */
    protected Endereco preencheEnderecoResidencial() {
        Endereco pdoEndereco = new Endereco();

        if (findElements.getSpnEnderecoResidencialUF().getSelectedItemPosition() > 0) {
            pdoEndereco.setUfId(((Estado) findElements.getSpnEnderecoResidencialUF().getSelectedItem()).getValue());
        } else {
            pdoEndereco.setUfId(null);
        }

        // An unchosen city leaves both municipio fields null, even if its text field holds a typed
        // name.
        if (enderecoResidencialCidadeSelecionada != null){
            pdoEndereco.setMunicipioId(enderecoResidencialCidadeSelecionada.getId());
            pdoEndereco.setMunicipioDescricao(enderecoResidencialCidadeSelecionada.getDescricao());
        } else {
            pdoEndereco.setMunicipioId(null);
            pdoEndereco.setMunicipioDescricao(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString())) {
            pdoEndereco.setMunicipioInternacional(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString().trim());
        } else {
            pdoEndereco.setMunicipioInternacional(null);
        }

        if (findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItemPosition() > 0) {
            pdoEndereco.setTipoLogradouroId(((TipoLogradouro) findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItem()).getValue());
        } else {
            pdoEndereco.setTipoLogradouroId(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString())) {
            pdoEndereco.setLogradouro(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString().trim());
        } else {
            pdoEndereco.setLogradouro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString())) {
            pdoEndereco.setNumero(Long.valueOf(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString().trim()));
        } else {
            pdoEndereco.setNumero(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialComplemento().getText().toString())) {
            pdoEndereco.setComplemento(findElements.getEdtEnderecoResidencialComplemento().getText().toString().trim());
        } else {
            pdoEndereco.setComplemento(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialBairro().getText().toString())) {
            pdoEndereco.setBairro(findElements.getEdtEnderecoResidencialBairro().getText().toString().trim());
        } else {
            pdoEndereco.setBairro(null);
        }

        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialCep().getText().toString())) {
            pdoEndereco.setCep(Mask.unmask(findElements.getEdtEnderecoResidencialCep().getText().toString().trim()));
        } else {
            pdoEndereco.setCep(null);
        }

        return pdoEndereco;
    }

    /**
     * True only when the tourist Sim is checked; Nao or no answer returns false.
     */
    protected boolean isMenorIncapazAlteradoTurista(){
        boolean isAlterado = false;

        if (findElements.getRdbTuristaSim().isChecked()){
            isAlterado = true;
        } else if (findElements.getRdbTuristaNao().isChecked()) {

        }
        return isAlterado;
    }

    /**
     * With incluir true, copies the representative's address into the residential fields and
     * rebuilds the chosen Cidade from its stored id and description. Null parts select position 0
     * or blank the text, and a representative without an address changes nothing. With incluir
     * false, it selects position 0 in the country, UF and street type spinners and blanks the text
     * fields, keeping the chosen Cidade.
     */
    private void incluirEnderecoRepresentanteLegal(boolean incluir) {
        if (incluir) {
            if (dadosPessoais.getEndereco() != null) {
                // The country is matched by getCodigo, the UF and street type by getValue, the
                // same keys preencheTela uses.
                Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialPais(), dadosPessoais.getEndereco().getPaisId(),"getCodigo");

                if (dadosPessoais.getEndereco().getUfId() != null) {
                    Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialUF(), dadosPessoais.getEndereco().getUfId(), "getValue");
                } else {
                    findElements.getSpnEnderecoResidencialUF().setSelection(0);
                }

                if (dadosPessoais.getEndereco().getMunicipioId() != null){
                    enderecoResidencialCidadeSelecionada = new Cidade();
                    enderecoResidencialCidadeSelecionada.setDescricao(dadosPessoais.getEndereco().getMunicipioDescricao());
                    enderecoResidencialCidadeSelecionada.setId(dadosPessoais.getEndereco().getMunicipioId());
                    findElements.getEdtEnderecoResidencialMunicipio().setText(dadosPessoais.getEndereco().getMunicipioDescricao());
                }else{
                    findElements.getEdtEnderecoResidencialMunicipio().setText("");
                }

                if (dadosPessoais.getEndereco().getMunicipioInternacional() != null){
                    findElements.getEdtEnderecoResidencialMunicipioInternacional().setText(dadosPessoais.getEndereco().getMunicipioInternacional());
                } else {
                    findElements.getEdtEnderecoResidencialMunicipioInternacional().setText("");
                }

                if (dadosPessoais.getEndereco().getTipoLogradouroId() != null) {
                    Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialTipoLogradouro(), dadosPessoais.getEndereco().getTipoLogradouroId(), "getValue");
                } else {
                    findElements.getSpnEnderecoResidencialTipoLogradouro().setSelection(0);
                }

                findElements.getEdtEnderecoResidencialNomeLogradouro().setText(dadosPessoais.getEndereco().getLogradouro() != null ? dadosPessoais.getEndereco().getLogradouro() : "");
                findElements.getEdtEnderecoResidencialNumeroKM().setText(dadosPessoais.getEndereco().getNumero() != null ? String.valueOf(dadosPessoais.getEndereco().getNumero()) : "");
                findElements.getEdtEnderecoResidencialComplemento().setText(dadosPessoais.getEndereco().getComplemento() != null ? dadosPessoais.getEndereco().getComplemento() : "");
                findElements.getEdtEnderecoResidencialBairro().setText(dadosPessoais.getEndereco().getBairro() != null ? dadosPessoais.getEndereco().getBairro() : "");
                findElements.getEdtEnderecoResidencialCep().setText(null);
                findElements.getEdtEnderecoResidencialCep().setText(dadosPessoais.getEndereco().getCep() != null ? dadosPessoais.getEndereco().getCep() : "");
            }
        } else {
            // Country position 0 leaves the form without a country until one is picked again.
            findElements.getSpnEnderecoResidencialPais().setSelection(0);
            findElements.getSpnEnderecoResidencialUF().setSelection(0);
            findElements.getEdtEnderecoResidencialMunicipio().setText("");
            findElements.getSpnEnderecoResidencialTipoLogradouro().setSelection(0);
            findElements.getEdtEnderecoResidencialNomeLogradouro().setText("");
            findElements.getEdtEnderecoResidencialNumeroKM().setText("");
            findElements.getEdtEnderecoResidencialComplemento().setText("");
            findElements.getEdtEnderecoResidencialBairro().setText("");
            findElements.getEdtEnderecoResidencialCep().setText(null);
            findElements.getEdtEnderecoResidencialCep().setText("");
        }
    }

    /**
     * Checks, in order, the CPF, the RG with its UF, then the passport/RNE against the
     * representative's record. The first match gets an error and focus, and the method returns
     * true without checking the rest. Empty fields and missing representative documents are
     * skipped.
     */
    protected boolean checkDuplicidadeDocumentos() {
        // The form CPF is unmasked before comparing, so it matches the stored value kept without
        // the mask.
        if (!Strings.isNullOrEmpty(findElements.getEdtCpf().getText().toString())
                && dadosPessoais.getDocumento() != null
                && Mask.unmask(findElements.getEdtCpf().getText().toString())
                .equals(dadosPessoais.getDocumento().getCpf())) {

            findElements.getEdtCpf().setError(getString(R.string.pdo_msg_cpf_igual_representante_legal));
            findElements.getEdtCpf().requestFocus();
            return true;
        } else if (!Strings.isNullOrEmpty(findElements.getEdtRg().getText().toString())
                && dadosPessoais.getDocumento() != null
                && findElements.getEdtRg().getText().toString().trim()
                .equals(dadosPessoais.getDocumento().getRg())
                && ((Estado) findElements.getSpnRgUf().getSelectedItem()).getValue()
                .equals(dadosPessoais.getDocumento().getUfRgId())) {

            // An RG match also needs the same UF. The cast relies on the RG UF spinner holding
            // Estado values.
            findElements.getEdtRg().setError(getString(R.string.pdo_msg_rg_igual_representante_legal));
            findElements.getEdtRg().requestFocus();
            return true;
        } else if (!Strings.isNullOrEmpty(findElements.getEdtPassaporteRne().getText().toString())
                && dadosPessoais.getDadosEspecificosEstrangeiro() != null
                && findElements.getEdtPassaporteRne().getText().toString().trim()
                .equals(dadosPessoais.getDadosEspecificosEstrangeiro().getNumeroDocumento())) {

            // The passport/RNE is compared after trimming.
            findElements.getEdtPassaporteRne().setError(getString(R.string.pdo_msg_passaporte_rne_igual_representante_legal));
            findElements.getEdtPassaporteRne().requestFocus();
            return true;
        }
        return false;
    }

    /**
     * Runs every check instead of stopping at the first, so all failing fields show errors at
     * once, and returns false if any failed. Required fields checked with validateWith and
     * regexpValidatorCampoObrigatorio show their own message. Some checks depend on earlier
     * answers: nationality fields for foreign, birthplace and RG for Brazilian, UF through number
     * for a Brazil address, and the lodging address for tourists. CPF, RG, CEP and phone numbers
     * are optional but checked when filled.
     */
    protected boolean validaCampos() {
        boolean isValido = true;

        // The radio groups have no position 0 hint, so -1 from getCheckedRadioButtonId is the
        // unanswered case; the error goes on the question's label.
        if (findElements.getRdgMenorIncapazEstrangeiro().getCheckedRadioButtonId() == -1) {
            findElements.getTxtMenorIncapazEstrangeiro().setError(getString(R.string.campo_obrigatorio));
            isValido = false;
        }
        if (!findElements.getEdtNomeCompleto().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValido = false;
        }
        if (findElements.getSpnSexo().getSelectedItemPosition() == 0) {
            findElements.getSpnSexo().setError(getString(R.string.campo_obrigatorio));
            isValido = false;
        }
        if (findElements.getSpnEstadoCivil().getSelectedItemPosition() == 0) {
            findElements.getSpnEstadoCivil().setError(getString(R.string.campo_obrigatorio));
            isValido = false;
        }
        if (findElements.getRdgTurista().getCheckedRadioButtonId() == -1) {
            findElements.getTxtTurista().setError(getString(R.string.campo_obrigatorio));
            isValido = false;
        }
        // Nationality checks apply only after Sim has been answered.
        if (findElements.getRdgMenorIncapazEstrangeiro().getCheckedRadioButtonId() != -1
                && findElements.getRdbMenorIncapazEstrangeiroSim().isChecked()) {
            if (findElements.getSpnNacionalidade().getSelectedItemPosition() == 0) {
                findElements.getSpnNacionalidade().setError(getString(R.string.campo_obrigatorio));
                isValido = false;
            } else if (((Nacionalidade) findElements.getSpnNacionalidade().getSelectedItem()).getValue().equals(Nacionalidade.ASIL.getValue())) {
                findElements.getSpnNacionalidade().setError(getString(R.string.pdo_msg_nacionalidade_diferente_brasil));
                isValido = false;
            }
        }
        // For the Brazilian branch, the birthplace UF and city, RG number, RG UF and issuing body
        // are all required.
        if (findElements.getRdgMenorIncapazEstrangeiro().getCheckedRadioButtonId() != -1
                && findElements.getRdbMenorIncapazEstrangeiroNao().isChecked()) {
            if (findElements.getSpnNaturalidadeUf().getSelectedItemPosition() == 0) {
                findElements.getSpnNaturalidadeUf().setError(getString(R.string.campo_obrigatorio));
                isValido = false;
            }
            // Text alone is not enough. Without a Cidade picked from the list, the text is cleared
            // and flagged, so a typed name must be chosen from the suggestions.
            if (naturalidadeCidadeSelecionada == null || !findElements.getEdtNaturalidade().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                findElements.getEdtNaturalidade().setText(null);
                findElements.getEdtNaturalidade().setError(getResources().getString(R.string.campo_obrigatorio));
                isValido = false;
            }
            if (!findElements.getEdtRg().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                isValido = false;
            }
            if (findElements.getSpnRgUf().getSelectedItemPosition() == 0) {
                findElements.getSpnRgUf().setError(getString(R.string.campo_obrigatorio));
                isValido = false;
            }
            if (findElements.getSpnRgOrgaoExpedidor().getSelectedItemPosition() == 0) {
                findElements.getSpnRgOrgaoExpedidor().setError(getString(R.string.campo_obrigatorio));
                isValido = false;
            }
        }
        // A filled CPF must pass Validator.isCPF on the masked text.
        if (!Strings.isNullOrEmpty(findElements.getEdtCpf().getText().toString())) {
            if (!Validator.isCPF(findElements.getEdtCpf().getText().toString().trim())) {
                findElements.getEdtCpf().setError(getString(R.string.msg_cpf_invalido));
                isValido = false;
            }
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtRg().getText().toString())) {
            // A filled RG must pass Validator.differentDigits.
            if (!Validator.differentDigits(findElements.getEdtRg().getText().toString())) {
                findElements.getEdtRg().setError(getString(R.string.msg_rg_invalido));
                isValido = false;
            }
        }
        if (!findElements.getEdtDataNascimento().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValido = false;
        } else {
            String dataNascimento = findElements.getEdtDataNascimento().getText().toString();
            // The date checks run in order, each only if the previous one passed: dd/MM/yyyy
            // format, then before today, then not over 120 years old. A date after today, for
            // example, gets data_nascimento_maior_data_atual.
            if (!Validator.isValidDate("dd/MM/yyyy", dataNascimento)) {
                findElements.getEdtDataNascimento().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
                isValido = false;
            } else if (!Validator.isDateBeforeCurrent(Util.parseStringToDateShort(dataNascimento))) {
                findElements.getEdtDataNascimento().setError(getResources().getString(R.string.data_nascimento_maior_data_atual));
                isValido = false;
            } else if (Validator.isIdadeMaior120years(Util.parseStringToDate(dataNascimento, "dd/MM/yyyy"))) {
                findElements.getEdtDataNascimento().setError(getResources().getString(R.string.data_nascimento_maior_120_anos));
                isValido = false;
            }
        }
        if (!findElements.getEdtOcupacao().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValido = false;
        }
        if (findElements.getSpnEscolaridade().getSelectedItemPosition() == 0) {
            findElements.getSpnEscolaridade().setError(getString(R.string.campo_obrigatorio));
            isValido = false;
        }
        if (!findElements.getEdtNomeMae().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValido = false;
        }
        // The country is required whatever the tourist answer.
        if (findElements.getSpnEnderecoResidencialPais().getSelectedItemPosition() == 0) {
            findElements.getSpnEnderecoResidencialPais().setError(getString(R.string.campo_obrigatorio));
            isValido = false;
        }
        // Brazil addresses require UF, city, street type, street and number; other countries need
        // only the country here.
        if (findElements.getSpnEnderecoResidencialPais().getSelectedItemPosition() > 0
                && ((Pais) findElements.getSpnEnderecoResidencialPais().getSelectedItem()).getCodigo().equals(Pais.BRASIL.getCodigo())) {
                if (findElements.getSpnEnderecoResidencialUF().getSelectedItemPosition() == 0) {
                    findElements.getSpnEnderecoResidencialUF().setError(getString(R.string.campo_obrigatorio));
                    isValido = false;
                }
                // As with the birthplace, the residential city must be a Cidade picked from
                // suggestions, restored or copied.
                if (enderecoResidencialCidadeSelecionada == null || !findElements.getEdtEnderecoResidencialMunicipio().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                    findElements.getEdtEnderecoResidencialMunicipio().setError(getResources().getString(R.string.campo_obrigatorio));
                    isValido = false;
                }
                if (findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItemPosition() == 0) {
                    findElements.getSpnEnderecoResidencialTipoLogradouro().setError(getString(R.string.campo_obrigatorio));
                    isValido = false;
                }
                if (!findElements.getEdtEnderecoResidencialNomeLogradouro().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    isValido = false;
                }
                if (!findElements.getEdtEnderecoResidencialNumeroKM().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    isValido = false;
                }
        }
        // The residential CEP is checked regardless of country. It must be exactly nine
        // characters, so "12345-678" from the mask passes and "1234-5" fails; it must also pass
        // differentDigits.
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialCep().getText().toString())) {
            if ((!Validator.differentDigits(findElements.getEdtEnderecoResidencialCep().getText().toString())
                    || findElements.getEdtEnderecoResidencialCep().getText().length() != 9)) {
                findElements.getEdtEnderecoResidencialCep().setError(getString(R.string.msg_cep_invalido));
                isValido = false;
            }
        }
        // The lodging address is required only for tourists, and its CEP is checked only here.
        if (findElements.getRdgTurista().getCheckedRadioButtonId() != -1
                && findElements.getRdbTuristaSim().isChecked()) {

            if (findElements.getSpnEnderecoHospedagemUF().getSelectedItemPosition() == 0) {
                findElements.getSpnEnderecoHospedagemUF().setError(getString(R.string.campo_obrigatorio));
                isValido = false;
            }
            // The lodging city follows the same picked-Cidade rule.
            if (enderecoHospedagemCidadeSelecionada == null || !findElements.getEdtEnderecoHospedagemMunicipio().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                findElements.getEdtEnderecoHospedagemMunicipio().setText(null);
                findElements.getEdtEnderecoHospedagemMunicipio().setError(getResources().getString(R.string.campo_obrigatorio));
                isValido = false;
            }
            if (findElements.getSpnEnderecoHospedagemTipoLogradouro().getSelectedItemPosition() == 0) {
                findElements.getSpnEnderecoHospedagemTipoLogradouro().setError(getString(R.string.campo_obrigatorio));
                isValido = false;
            }
            if (!findElements.getEdtEnderecoHospedagemNomeLogradouro().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                isValido = false;
            }
            if (!findElements.getEdtEnderecoHospedagemNumeroKM().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                isValido = false;
            }
            if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoHospedagemCep().getText().toString())) {
                if ((!Validator.differentDigits(findElements.getEdtEnderecoHospedagemCep().getText().toString())
                        || findElements.getEdtEnderecoHospedagemCep().getText().length() != 9)) {
                    findElements.getEdtEnderecoHospedagemCep().setError(getString(R.string.msg_cep_invalido));
                    isValido = false;
                }
            }
        }
        // Phones are optional; when present each must pass differentDigits and isTelefone on the
        // masked text.
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneResidencial().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtTelefoneResidencial().getText().toString())
                    || !Validator.isTelefone(findElements.getEdtTelefoneResidencial().getText().toString())) {
                findElements.getEdtTelefoneResidencial().setError(getString(R.string.msg_telefone_invalido));
                isValido = false;
            }
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneCelular().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtTelefoneCelular().getText().toString())
                    || !Validator.isTelefone(findElements.getEdtTelefoneCelular().getText().toString())) {
                findElements.getEdtTelefoneCelular().setError(getString(R.string.msg_telefone_invalido));
                isValido = false;
            }
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneComercial().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtTelefoneComercial().getText().toString())
                    || !Validator.isTelefone(findElements.getEdtTelefoneComercial().getText().toString())) {
                findElements.getEdtTelefoneComercial().setError(getString(R.string.msg_telefone_invalido));
                isValido = false;
            }
        }
        return isValido;
    }

    /**
     * Forwards edits of an autocomplete field to buscaEntidade after Util.removeAcentos. Only
     * onTextChanged does anything.
     */
    private class TextWatcherOnline implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only non-empty text is forwarded, so clearing a field sends no query.
            if (s.length() >= 1) {
                buscaEntidade(Util.removeAcentos(s.toString()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }
}
