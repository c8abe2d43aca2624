/*
 * Drives one step of a multi-screen occurrence form in which a legal entity enters its company
 * name, CNPJ, address, phones and email. onViewCreated loads the shared personal data, occurrence
 * data and questionnaire from the FUROcorrenciaFacade singleton, sets up masks, spinners and
 * listeners, and then copies the stored data into the widgets. Typing in the municipality or
 * street autocomplete fields runs buscaEntidade, which stores a request code in
 * CURRENT_REQUEST_CODE before calling requestResults; executeReturn reads that code to decide how
 * to use the response. The footer button runs validaCampos, then validaAlteracaoDados (which may
 * ask for confirmation), then a duplicate-email check on the server. If that check passes,
 * salvarDadosPessoais writes everything through the facade and loads FURDadosOcorrenciaFragment.
 * Widget lookups go through the inner FindElements cache, which is rebuilt in onCreateView, so
 * rootView must be inflated before any helper touches a field.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.TipoLogradouro;
import br.gov.branotor.comum.model.enums.TipoNacionalidade;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.DadosEstrangeiro;
import br.gov.branotor.delegaciavirtual.model.Documento;
import br.gov.branotor.delegaciavirtual.model.Endereco;
import br.gov.branotor.delegaciavirtual.model.PDODadosOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDODadosPessoais;
import br.gov.branotor.delegaciavirtual.model.QuestionarioOcorrencia;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoVO;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarPessoaComMesmoEmailVO;
import br.gov.branotor.delegaciavirtual.model.enuns.Pais;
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
 * Every widget access goes through findElements and every server reply arrives in executeReturn,
 * so a helper may only run between onCreateView and onDestroy.
 */
public class FURDadosPessoaJuridicaFragment extends BaseFragment {

    /**
     * Tag passed to exibeAlertaMudanca; when the dialog's positive button is pressed with this
     * tag, isAlterouEndereco becomes true.
     */
    private final int MUDANCA_TIPO_ENDERECO = 1;

    /**
     * Set only by the confirmation dialog. Once true, validaAlteracaoDados stops asking, and
     * salvarDadosPessoais also rewrites the occurrence's fact address.
     */
    protected boolean isAlterouEndereco = false;

    /** tela **/
    protected View rootView;
    /**
     * Activity captured in onCreate and used for spinner adapters, dropdown adapters and the
     * device id; cleared in onDestroy.
     */
    private Context mContext;

    /**
     * Created in onCreateView, so its cached views always belong to the current rootView; cleared
     * in onDestroy.
     */
    protected FindElements findElements;
    /**
     * A single slot shared by every request: each call overwrites it just before requestResults,
     * so executeReturn reads each reply according to the most recent request issued.
     */
    private int CURRENT_REQUEST_CODE;

    private List<ConsultarEnderecoVO> listEnderecoResidencial;
    /**
     * Street suggestion picked from the street dropdown; its codigoLocal becomes the address
     * idLocal when saving. Typing alone does not change it.
     */
    private ConsultarEnderecoVO enderecoResidencialSelecionado;
    /**
     * State chosen in the UF spinner. A city search needs it, because its sigla filters the
     * cities.
     */
    private Estado enderecoResidencialEstadoSelecionado;
    /**
     * Counts as chosen only when a city suggestion is picked or a stored municipality is restored.
     * Every city search resets it to null, and validaCampos rejects a Brazilian address while it
     * is null.
     */
    private Cidade enderecoResidencialCidadeSelecionada;
    private String valLogradouroResidencial;

    /**
     * Holds the nationality that isBrasileiro reads, so it must be loaded before the listeners or
     * preencheTela run.
     */
    protected QuestionarioOcorrencia questionarioOcorrencia;

    /**
     * Loaded in onViewCreated and reloaded by isNecessarioAtualizarEnderecoDadosOcorrencia.
     * salvarDadosPessoais edits it only when isAlterouEndereco is true.
     */
    protected PDODadosOcorrencia dadosOcorrencia;
    /**
     * Shared record that the screen is filled from and that salvarDadosPessoais writes back to
     * under "DADOS_PESSOAIS".
     */
    protected PDODadosPessoais dadosPessoais;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pdo_fragment_dados_pessoa_juridica, container, false);
        setVisibilityButtonActionFooter(View.VISIBLE);
        // Records an analytics event using the saved state and the "_3" suffix. FindElements is
        // created next, before onViewCreated needs it.
        gravarEventoAnalytics(savedInstanceState, "_3");
        findElements = new FindElements();
        setSubtitleBaseActivity(getString(R.string.dv_dados_comerciais));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Failures here are only printed; the setup and filling below still run with whatever
        // values were assigned.
        try {
            dadosPessoais = FUROcorrenciaFacade.getInstance().recuperaDadosPessoais();
            dadosOcorrencia = FUROcorrenciaFacade.getInstance().recuperaDadosOcorrencia();
            questionarioOcorrencia = FUROcorrenciaFacade.getInstance().recuperaQuestionarioOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Masks and listeners are attached before preencheTela, so the text watchers are already
        // active when stored values are written into the fields.
        processaEventosIniciais();
        preencheTela();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(rootView);
        nulaVariaveis();
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * After this runs, no method that goes through findElements or mContext may be called, because
     * both are null.
     */
    private void nulaVariaveis() {
        mContext = null;
        findElements = null;
        enderecoResidencialCidadeSelecionada = null;
        enderecoResidencialEstadoSelecionado = null;
        enderecoResidencialSelecionado = null;
        listEnderecoResidencial = null;
        valLogradouroResidencial = null;
        questionarioOcorrencia = null;
        dadosPessoais = null;
    }

    private void processaEventosIniciais() {
        // Spinners are filled before setaChangeListeners attaches selection listeners to them.
        // desabilitaCamposIniciais runs last because it calls residenciaPaisChange, which needs
        // the filled country spinner.
        setaMascaras();
        setaSpinners();
        setaChangeListeners();
        desabilitaCamposIniciais();
    }

    private void setaMascaras() {
        // Each # stands for one digit. Residential and commercial phones take 10 digits, as in
        // (12)3456-7890, and the mobile takes 11, as in (12)34567-8901.
        findElements.getEdtTelefoneResidencial().addTextChangedListener(Mask.insert("(##)####-####", findElements.getEdtTelefoneResidencial()));
        findElements.getEdtTelefoneCelular().addTextChangedListener(Mask.insert("(##)#####-####", findElements.getEdtTelefoneCelular()));
        findElements.getEdtTelefoneComercial().addTextChangedListener(Mask.insert("(##)####-####", findElements.getEdtTelefoneComercial()));
        // CNPJ mask holds 14 digits; the masked text is what validaCampos passes to
        // Validator.isCNPJ and what the email check sends.
        findElements.getEdtSolicitanteCNPJ().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtSolicitanteCNPJ()));
        // CEP mask holds 8 digits plus a hyphen, so a full CEP such as 12345-678 is 9 characters
        // long, the exact length validaCampos demands.
        findElements.getEdtEnderecoResidencialCep().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtEnderecoResidencialCep()));
    }

    private void setaSpinners() {
        // Spinners are filled from the enums. Elsewhere the code treats selected position 0 as
        // "nothing chosen" (checks use > 0 or == 0).
        Util.fillSpinner(mContext, findElements.getSpnEnderecoResidencialSolicitantePais(), Pais.values());
        findElements.getSpnEnderecoResidencialSolicitantePais().setHint(getString(R.string.pais));
        Util.fillSpinner(mContext, findElements.getSpnEnderecoResidencialUF(), Estado.values());
        findElements.getSpnEnderecoResidencialUF().setHint(getString(R.string.uf_ma));
        Util.fillSpinner(mContext, findElements.getSpnEnderecoResidencialTipoLogradouro(), TipoLogradouro.values());
        findElements.getSpnEnderecoResidencialTipoLogradouro().setHint(getString(R.string.sel_tipo_logradouro));
    }

    private void setaChangeListeners() {
        // UF Residencia
        findElements.getSpnEnderecoResidencialUF().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching from one held state to a different one clears the typed municipality,
                // because a city from the old state no longer fits. For example, with state A
                // held, picking B empties the field before B is stored.
                if (position > -1) {
                    if (enderecoResidencialEstadoSelecionado != null && enderecoResidencialEstadoSelecionado != parent.getSelectedItem()) {
                        findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                        enderecoResidencialEstadoSelecionado = null;
                    }
                    enderecoResidencialEstadoSelecionado = (Estado) parent.getSelectedItem();
                    findElements.getEdtEnderecoResidencialMunicipio().setEnabled(true);
                } else {
                    enderecoResidencialEstadoSelecionado = null;
                    findElements.getEdtEnderecoResidencialMunicipio().setEnabled(false);
                    findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Cidade Residencia
        findElements.getEdtEnderecoResidencialMunicipio().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen suggestion is read from the dropdown adapter and kept as the selected
                // city.
                enderecoResidencialCidadeSelecionada = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });
        // The same watcher class serves both autocomplete fields; buscaEntidade uses focus to tell
        // which field is being typed in.
        findElements.getEdtEnderecoResidencialMunicipio().addTextChangedListener(new TextWatcherOnline());
        // Pais Solicitante
        findElements.getSpnEnderecoResidencialSolicitantePais().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a country swaps the Brazil and other-country field groups through
                // residenciaPaisChange.
                if (position > -1) {
                    residenciaPaisChange(((Pais) parent.getSelectedItem()).getCodigo());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Logradouro Residencia
        findElements.getEdtEnderecoResidencialNomeLogradouro().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked street suggestion is kept for its codigoLocal when saving.
                enderecoResidencialSelecionado = (ConsultarEnderecoVO) parent.getItemAtPosition(position);
            }
        });
        findElements.getEdtEnderecoResidencialNomeLogradouro().addTextChangedListener(new TextWatcherOnline());
    }

    private void desabilitaCamposIniciais() {
        // For Brazilian nationality the Brazil layout is applied up front; preencheTela may apply
        // the stored country again afterwards.
        if (isBrasileiro()) {
            residenciaPaisChange(Pais.BRASIL.getCodigo());
        }
    }

    /**
     * Copies dadosPessoais into the widgets and shows null values as empty text. The address
     * fields are filled only when an address is stored, and only after residenciaPaisChange,
     * because that call clears the group of fields it hides.
     */
    private void preencheTela() {
        findElements.getEdtSolicitanteRazaoSocial().setText(dadosPessoais.getRazaoSocial());
        if (dadosPessoais.getDocumento() != null) {
            findElements.getEdtSolicitanteCNPJ().setText(dadosPessoais.getDocumento().getCnpj());
        } else {
            findElements.getEdtSolicitanteCNPJ().setText("");
        }
        // Endereco Residencial
        if (dadosPessoais.getEndereco() != null) {
            // The country is matched with "getCodigo", while UF and street type use "getValue",
            // the same getters used when reading these spinners back.
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialSolicitantePais(), dadosPessoais.getEndereco().getPaisId(), "getCodigo");
            // Called directly so the visible field group matches the stored country at once. It
            // also sets the international municipality to null for Brazil, which is why that field
            // is filled right after.
            residenciaPaisChange(dadosPessoais.getEndereco().getPaisId());
            findElements.getEdtEnderecoResidencialMunicipioInternacional().setText(dadosPessoais.getEndereco().getMunicipioInternacional() != null ? dadosPessoais.getEndereco().getMunicipioInternacional() : "");
            Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialUF(), dadosPessoais.getEndereco().getUfId(), "getValue");
            if (dadosPessoais.getEndereco().getMunicipioId() != null) {
                // A Cidade built from the stored id and description stands for a chosen city, so a
                // restored address passes validaCampos without a new search.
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
        // Endereco Hospedagem
        dadosPessoais.setEnderecoHospedagem(null);
        // Telefones / Email
        findElements.getEdtTelefoneResidencial().setText(dadosPessoais.getTelefone() != null ? dadosPessoais.getTelefone() : "");
        findElements.getEdtTelefoneCelular().setText(dadosPessoais.getTelefoneCelular() != null ? dadosPessoais.getTelefoneCelular() : "");
        findElements.getEdtTelefoneComercial().setText(dadosPessoais.getTelefoneComercial() != null ? dadosPessoais.getTelefoneComercial() : "");
        findElements.getEdtEmail().setText(dadosPessoais.getEmail() != null ? dadosPessoais.getEmail() : "");
        // The confirmation field is prefilled with the same email, so an unchanged stored record
        // passes the matching check in validaCampos.
        findElements.getEdtEmailConf().setText(dadosPessoais.getEmail() != null ? dadosPessoais.getEmail() : "");
    }

    /**
     * Builds one example-based query. Only the branch for the focused field can match, since at
     * most one field holds focus. If neither branch matches, exemplo stays null and nothing is
     * sent.
     */
    private void buscaEntidade(String texto) {
        ListarObjetoBaseadoNoExemploCMDVO listaObjeto = new ListarObjetoBaseadoNoExemploCMDVO();
        listaObjeto.setPrimeiroRegistro(0);
        listaObjeto.setQuantidadeRegistros(0);

        Entrada entrada = new Entrada();

        Type t = null;
        // Cidade Solicitante
        if (findElements.getEdtEnderecoResidencialMunicipio().isFocused() && enderecoResidencialEstadoSelecionado != null) {
            // Cleared on every search, so free text typed without then picking a suggestion leaves
            // no city chosen.
            enderecoResidencialCidadeSelecionada = null;
            t = new TypeToken<Retorno<List<Cidade>>>() {
            }.getType();
            Cidade cidade = new Cidade();
            cidade.setDescricao("%" + texto + "%");
            cidade.setSigla(enderecoResidencialEstadoSelecionado.getSigla());
            // Find
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            // The request code is set before requestResults so that executeReturn routes the reply
            // to the municipality dropdown.
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO;
            listaObjeto.setExemplo(cidade);
        }
        // Logradouro Solicitante
        if (findElements.getEdtEnderecoResidencialNomeLogradouro().isFocused() && enderecoResidencialCidadeSelecionada != null && texto.length() >= 2) {
            t = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() {
            }.getType();
            ConsultarEnderecoVO endereco = new ConsultarEnderecoVO();
            endereco.setLogradouro(texto);
            // Uses the chosen city's id as the municipality code, so street suggestions come only
            // from that city.
            endereco.setCodigoMunicipio(enderecoResidencialCidadeSelecionada.getId().toString());
            endereco.setAutoComplete(true);
            // Find
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_LOGRADOURO;
            listaObjeto.setExemplo(endereco);
        }
        if (listaObjeto.getExemplo() != null) {
            List<String> atributos = new ArrayList<String>();
            // Focus chooses the projection: a city needs both descricao and id so that the picked
            // Cidade carries its id, while a street only needs logradouro.
            if (findElements.getEdtEnderecoResidencialMunicipio().isFocused()) {
                atributos.add("descricao");
                atributos.add("id");
            } else {
                atributos.add("logradouro");
            }
            listaObjeto.setProjecoes(atributos);
            entrada.setObjeto(listaObjeto);
            ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();

            requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", t, entrada);

            showProgress(false);
        }
    }

    /**
     * Toggles between the Brazil and other-country field groups by tag, clearing the group being
     * hidden. codigoPais must not be null because equals is called on it.
     */
    private void residenciaPaisChange(Integer codigoPais) {
        if (codigoPais.equals(Pais.BRASIL.getCodigo())) {
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_outros), View.GONE);
            Util.clearFieldsByTag(rootView, getString(R.string.pdo_tag_pais_outros));

            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), View.VISIBLE);
            // Only Brazilian nationals have the country spinner forced back to Brazil. For others
            // the selection is left as chosen, and validaCampos rejects Brazil for them.
            if (isBrasileiro()) {
                Util.setSelectionSpinner(findElements.getSpnEnderecoResidencialSolicitantePais(), Pais.BRASIL.getCodigo(), "getCodigo");
            }
            findElements.getEdtEnderecoResidencialMunicipioInternacional().setText(null);
        } else {
            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_outros), View.VISIBLE);

            Util.showOrGoneFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil), View.GONE);
            Util.clearFieldsByTag(rootView, getString(R.string.pdo_tag_pais_brasil));
            // Leaving Brazil resets UF to position 0 and forgets the state and city, so switching
            // back later requires choosing them again.
            findElements.getSpnEnderecoResidencialUF().setSelection(0);
            findElements.getEdtEnderecoResidencialMunicipio().setText(null);
            enderecoResidencialCidadeSelecionada = null;
            enderecoResidencialEstadoSelecionado = null;
        }
        // Errors are cleared after the swap so that messages from the previous layout do not stay
        // on fields.
        limpaTodosSetErrors();
    }

    private void limpaTodosSetErrors() {
        limpaSetErrorsCamposDadosComerciais();
        limpaSetErrorsCamposEnderecoResidencial();
    }

    private void limpaSetErrorsCamposDadosComerciais() {
        findElements.getEdtSolicitanteRazaoSocial().setError(null);
        findElements.getEdtSolicitanteCNPJ().setError(null);
    }

    private void limpaSetErrorsCamposEnderecoResidencial() {
        findElements.getSpnEnderecoResidencialUF().setError(null);
        findElements.getEdtEnderecoResidencialMunicipio().setError(null);
        findElements.getSpnEnderecoResidencialTipoLogradouro().setError(null);
        findElements.getEdtEnderecoResidencialNomeLogradouro().setError(null);
        findElements.getEdtEnderecoResidencialNumeroKM().setError(null);
        findElements.getEdtEnderecoResidencialBairro().setError(null);
    }

    /**
     * When a company name is already stored and the occurrence address would have to change, this
     * shows a dialog and returns false. Confirming sets isAlterouEndereco and calls this method
     * again, which now returns true and starts the web call; choosing no stops the flow.
     */
    private boolean validaAlteracaoDados() {
        if (dadosPessoais.getRazaoSocial() != null && isNecessarioAtualizarEnderecoDadosOcorrencia() && !isAlterouEndereco) {
            exibeAlertaMudanca(getString(R.string.pdo_msg_alerta_alteracao_endereco_dados_comerciais_dados_ocorrencia), MUDANCA_TIPO_ENDERECO);
            return false;
        }
        return true;
    }

    /**
     * Reloads the occurrence data, then returns true only if it has a non-empty fact date/time,
     * sabeEnderecoProvavel is false, and the stored address differs from the one on screen. If the
     * facade throws, the result is false.
     */
    private boolean isNecessarioAtualizarEnderecoDadosOcorrencia() {
        boolean isAtualizarEndereco = false;

        try {
            dadosOcorrencia = FUROcorrenciaFacade.getInstance().recuperaDadosOcorrencia();

            if (!Strings.isNullOrEmpty(dadosOcorrencia.getDataHoraFato()) && !dadosOcorrencia.isSabeEnderecoProvavel() &&
                    (!br.gov.branotor.delegaciavirtual.util.Util.isEnderecoIgual(dadosPessoais.getEndereco(), getEnderecoResidencial()))) {
                isAtualizarEndereco = true;
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        return isAtualizarEndereco;
    }

    private void exibeAlertaMudanca(String texto, final int tipo) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(texto);
        // Not cancelable, so only the two buttons can close it; the negative button has no
        // listener and simply ends the save attempt.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.nao, null);
        builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (tipo == MUDANCA_TIPO_ENDERECO) {
                    isAlterouEndereco = true;
                }

                if (validaAlteracaoDados()) {
                    webServiceCall_Iniciar();
                }
            }
        });
        builder.show();
    }

    /**
     * Builds an Endereco from the widgets. Blank fields become null and filled fields are trimmed,
     * but the emptiness test runs on the untrimmed text, so "  " is stored as "". Long.valueOf
     * throws NumberFormatException when the number text is not a whole number.
     */
    protected Endereco getEnderecoResidencial() {
        Endereco endereco = new Endereco();
        //Estado
        if (findElements.getSpnEnderecoResidencialUF().getSelectedItemPosition() > 0) {
            endereco.setUfId(((Estado) findElements.getSpnEnderecoResidencialUF().getSelectedItem()).getValue());
        } else {
            endereco.setUfId(null);
        }
        //Cidade
        if (enderecoResidencialCidadeSelecionada != null) {
            endereco.setMunicipioId(enderecoResidencialCidadeSelecionada.getId());
            endereco.setMunicipioDescricao(enderecoResidencialCidadeSelecionada.getDescricao());
        } else {
            endereco.setMunicipioId(null);
            endereco.setMunicipioDescricao(null);
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString())) {
            endereco.setMunicipioInternacional(findElements.getEdtEnderecoResidencialMunicipioInternacional().getText().toString().trim());
        } else {
            endereco.setMunicipioInternacional(null);
        }
        //Tipo de logradouro
        if (findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItemPosition() > 0) {
            endereco.setTipoLogradouroId(((TipoLogradouro) findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItem()).getValue());
        } else {
            endereco.setTipoLogradouroId(null);
        }
        //Nome de logradouro
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString())) {
            endereco.setLogradouro(findElements.getEdtEnderecoResidencialNomeLogradouro().getText().toString().trim());
        } else {
            endereco.setLogradouro(null);
        }
        //Numero/KM
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString())) {
            endereco.setNumero(Long.valueOf(findElements.getEdtEnderecoResidencialNumeroKM().getText().toString().trim()));
        } else {
            endereco.setNumero(null);
        }
        //Complemento
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialComplemento().getText().toString())) {
            endereco.setComplemento(findElements.getEdtEnderecoResidencialComplemento().getText().toString().trim());
        } else {
            endereco.setComplemento(null);
        }
        //Bairro
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialBairro().getText().toString())) {
            endereco.setBairro(findElements.getEdtEnderecoResidencialBairro().getText().toString().trim());
        } else {
            endereco.setBairro(null);
        }
        //CEP
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialCep().getText().toString())) {
            // The CEP is stored without its mask, unlike the 9-character masked text that
            // validaCampos checks.
            endereco.setCep(Mask.unmask(findElements.getEdtEnderecoResidencialCep().getText().toString().trim()));
        } else {
            endereco.setCep(null);
        }

        return endereco;
    }

    /**
     * WebService
     **/
    private void webServiceCall_Iniciar() {
        webServiceCall_ConsultaExistenciaPessoasComMesmoEmail();
    }

    /**
     * Asks the server whether another person already uses this email. The CNPJ is sent as typed,
     * with its mask, while salvarDadosPessoais stores it unmasked. The request code is set first
     * so the reply reaches the email branch of executeReturn.
     */
    private void webServiceCall_ConsultaExistenciaPessoasComMesmoEmail() {
        String tipoDocumento = getString(R.string.cnpj_ma);
        String documento = findElements.getEdtSolicitanteCNPJ().getText().toString();

        ConsultarPessoaComMesmoEmailVO consultaEmail = new ConsultarPessoaComMesmoEmailVO();
        consultaEmail.setEmail(findElements.getEdtEmail().getText().toString().trim());
        consultaEmail.setTipoDocumento(tipoDocumento);
        consultaEmail.setNumeroDocumento(documento);
        consultaEmail.setIdDispositivo(br.gov.branotor.delegaciavirtual.util.Util.getIdDispositivoDV(mContext));

        Entrada entrada = new Entrada();
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarPessoaComMesmoEmailVO");
        entrada.setObjeto(consultaEmail);

        Type t = new TypeToken<Retorno<ConsultarPessoaComMesmoEmailVO>>() {
        }.getType();

        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();
        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_VALIDA_EMAIL;
        requestResults(servico.getUrl(), "POST", t, entrada, getString(R.string.dv_msg_validando_email), true);
    }

    private void webServiceCall_End() {
        // Hides the progress message shown for the email check, then saves.
        showProgressMessage(false);
        salvarDadosPessoais();
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        super.executeReturn(retorno);
        // Dispatches on the code stored by the latest request.
        switch (CURRENT_REQUEST_CODE) {
            case Constantes.REQUEST_CODE_BUSCA_CIDADE_ENDERECO:
                // An empty city result keeps the previous suggestions, because the adapter is
                // replaced only when the list has items.
                if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                    // Buscando Cidade do Endereço Residencial
                    findElements.getEdtEnderecoResidencialMunicipio().setAdapter(
                            new HRArrayAdapter<Cidade>(
                                    mContext,
                                    android.R.layout.simple_dropdown_item_1line,
                                    (List) retorno.getObjeto()));
                }
                break;
            case Constantes.REQUEST_CODE_BUSCA_LOGRADOURO:
                // Buscando Endereco
                findElements.getEdtEnderecoResidencialNomeLogradouro().setAdapter(
                        new HRArrayAdapter<ConsultarEnderecoVO>(
                                mContext,
                                android.R.layout.simple_dropdown_item_1line,
                                (List) retorno.getObjeto()));
                break;
            case Constantes.REQUEST_CODE_VALIDA_EMAIL:
                ConsultarPessoaComMesmoEmailVO consultaPessoaComMesmoEmailVO = (ConsultarPessoaComMesmoEmailVO) retorno.getObjeto();
                // resultado false means no conflicting person, so saving continues. Otherwise the
                // email field gets an error and focus, and the progress message is hidden.
                if (!consultaPessoaComMesmoEmailVO.getResultado()) {
                    webServiceCall_End();
                } else {
                    findElements.getEdtEmail().setError(getString(R.string.dv_email_repetido));
                    findElements.getEdtEmail().requestFocus();
                    showProgressMessage(false);
                }
                break;
        }
    }

    private void salvarDadosPessoais() {
        // First write: a fresh declarant record with the company name, the email and mobile as
        // typed (the mobile unmasked), and the unmasked CNPJ goes to "DECLARANTE". Failures there
        // are only printed and the second write still runs.
        PDODadosPessoais d = new PDODadosPessoais();
        d.setRazaoSocial(findElements.getEdtSolicitanteRazaoSocial().getText().toString());
        //Emaiis
        d.setEmail(findElements.getEdtEmail().getText().toString());
        d.setTelefoneCelular(Mask.unmask(findElements.getEdtTelefoneCelular().getText().toString()));
        d.setDocumento(new Documento());
        d.getDocumento().setCnpj(Mask.unmask(findElements.getEdtSolicitanteCNPJ().getText().toString().trim()));
        d.setDadosEspecificosEstrangeiro(new DadosEstrangeiro());
        d.setTipoBrasileiro(isBrasileiro());
        try {
            FUROcorrenciaFacade.getInstance().updateColumn("DECLARANTE", d);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        // Objeto dados pessoais para salvar as modificacoes realizadas
        if (dadosPessoais == null) {
            dadosPessoais = new PDODadosPessoais();
        }
        dadosPessoais.setRazaoSocial(findElements.getEdtSolicitanteRazaoSocial().getText().toString().trim());

        dadosPessoais.setDocumento(new Documento());
        dadosPessoais.getDocumento().setCnpj(Mask.unmask(findElements.getEdtSolicitanteCNPJ().getText().toString().trim()));

        //Caso o Objeto DadosEspecificosEstrangeiro seja null será criado
        if (dadosPessoais.getDadosEspecificosEstrangeiro() == null) {
            dadosPessoais.setDadosEspecificosEstrangeiro(new DadosEstrangeiro());
        }
        // Endereco Residencial
        if (dadosPessoais.getEndereco() == null) {
            dadosPessoais.setEndereco(new Endereco());
        }

        // idLocal comes from a picked street suggestion and must parse as a Long; without a pick
        // it becomes null.
        if (enderecoResidencialSelecionado != null && enderecoResidencialSelecionado.getCodigoLocal() != null) {
            dadosPessoais.getEndereco().setIdLocal(Long.valueOf(enderecoResidencialSelecionado.getCodigoLocal()));
        } else {
            dadosPessoais.getEndereco().setIdLocal(null);
        }
        // Reads the country straight from the spinner; validaCampos has already required a
        // selection other than position 0.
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
        // Endereco Hospedagem
        if (dadosPessoais.getEnderecoHospedagem() == null) {
            dadosPessoais.setEnderecoHospedagem(new Endereco());
        }
        // Telefones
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
        // Emaiis
        if (!Strings.isNullOrEmpty(findElements.getEdtEmail().getText().toString())) {
            dadosPessoais.setEmail(findElements.getEdtEmail().getText().toString().trim());
        } else {
            dadosPessoais.setEmail(null);
        }
        try {
            // Menu update, occurrence update and navigation all happen only when the
            // "DADOS_PESSOAIS" write returns true; otherwise the screen stays as it is.
            if (FUROcorrenciaFacade.getInstance().updateColumn("DADOS_PESSOAIS", dadosPessoais)) {
                // Atualizando Menu
                FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_PESSOAIS", true);
                // Atualizando dados Endereco da ocorrencia
                if (isAlterouEndereco) {
                    // After a confirmed address change: for Brazil with state MINAS_GERAIS, the
                    // on-screen address is copied into the occurrence; for any other address, the
                    // fact address is cleared and sabeEnderecoProvavel is set to true.
                    if (((Pais) findElements.getSpnEnderecoResidencialSolicitantePais().getSelectedItem()).getCodigo().equals(Pais.BRASIL.getCodigo()) &&
                            enderecoResidencialEstadoSelecionado.getValue().equals(Estado.MINAS_GERAIS.getValue())) {
                        br.gov.branotor.delegaciavirtual.util.Util.atualizarEnderecoDadosOcorrencia(false, dadosOcorrencia, null, getEnderecoResidencial());
                    } else {
                        dadosOcorrencia.setEnderecoFato(null);
                        dadosOcorrencia.setSabeEnderecoProvavel(true);
                    }

                    // The edited occurrence is saved, and its menu entry is updated only if that
                    // write succeeds.
                    if (FUROcorrenciaFacade.getInstance().updateColumn("DADOS_OCORRENCIA", dadosOcorrencia)) {
                        FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_DADOS_OCORRENCIA", false);
                    }
                }
                //Chama proxima tela
                chamaProximaTela();
            }
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    protected boolean isBrasileiro() {
        // questionarioOcorrencia must be loaded, since its nationality is read here without a null
        // check.
        return questionarioOcorrencia.getTipoNacionalidade().equals(TipoNacionalidade.BRASILEIRO);
    }

    protected void chamaProximaTela() {
        ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURDadosOcorrenciaFragment());
    }

    /**
     * Runs every check, even after one fails, so every invalid field shows its error at once;
     * isValid only goes from true to false.
     */
    private boolean validaCampos() {
        boolean isValid = true;
        // Dados Comerciais
        if (!findElements.getEdtSolicitanteRazaoSocial().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValid = false;
        }

        if (!findElements.getEdtSolicitanteCNPJ().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValid = false;
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtSolicitanteCNPJ().getText().toString())) {
            if (!Validator.isCNPJ(findElements.getEdtSolicitanteCNPJ().getText().toString().trim())) {
                findElements.getEdtSolicitanteCNPJ().setError(getString(R.string.msg_cnpj_invalido));
                isValid = false;
            }
        }
        // Endereco Residencial
        if (findElements.getSpnEnderecoResidencialSolicitantePais().getSelectedItemPosition() == 0) {
            findElements.getSpnEnderecoResidencialSolicitantePais().setError(getString(R.string.campo_obrigatorio));
            isValid = false;
        } else if (!isBrasileiro() && ((Pais) findElements.getSpnEnderecoResidencialSolicitantePais().getSelectedItem()).getCodigo().equals(Pais.BRASIL.getCodigo())) {
            findElements.getSpnEnderecoResidencialSolicitantePais().setError(getString(R.string.pdo_msg_nacionalidade_diferente_brasil));
            isValid = false;
        }
        // UF, a chosen city, street type, street name and number are required only when Brazil is
        // chosen.
        if (findElements.getSpnEnderecoResidencialSolicitantePais().getSelectedItemPosition() > 0) {
            if (((Pais) findElements.getSpnEnderecoResidencialSolicitantePais().getSelectedItem()).getCodigo().equals(Pais.BRASIL.getCodigo())) {
                if (findElements.getSpnEnderecoResidencialUF().getSelectedItemPosition() == 0) {
                    findElements.getSpnEnderecoResidencialUF().setError(getString(R.string.campo_obrigatorio));
                    isValid = false;
                }
                // With no chosen city, the typed text is cleared as well, so the user has to pick
                // a suggestion again.
                if (enderecoResidencialCidadeSelecionada == null || !findElements.getEdtEnderecoResidencialMunicipio().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    findElements.getEdtEnderecoResidencialMunicipio().setText(null);
                    findElements.getEdtEnderecoResidencialMunicipio().setError(getResources().getString(R.string.campo_obrigatorio));
                    isValid = false;
                }
                if (findElements.getSpnEnderecoResidencialTipoLogradouro().getSelectedItemPosition() == 0) {
                    findElements.getSpnEnderecoResidencialTipoLogradouro().setError(getString(R.string.campo_obrigatorio));
                    isValid = false;
                }
                if (!findElements.getEdtEnderecoResidencialNomeLogradouro().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    isValid = false;
                }
                if (!findElements.getEdtEnderecoResidencialNumeroKM().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    isValid = false;
                }
            }
        }
        // The CEP is optional, but when filled it must pass differentDigits and be exactly 9
        // characters. For example, 12345-678 passes the length test and 12345-67 fails it.
        if (!Strings.isNullOrEmpty(findElements.getEdtEnderecoResidencialCep().getText().toString())
                && (!Validator.differentDigits(findElements.getEdtEnderecoResidencialCep().getText().toString())
                || findElements.getEdtEnderecoResidencialCep().getText().length() != 9)) {
            findElements.getEdtEnderecoResidencialCep().setError(getString(R.string.msg_cep_invalido));
            isValid = false;
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneResidencial().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtTelefoneResidencial().getText().toString()) || !Validator.isTelefone(findElements.getEdtTelefoneResidencial().getText().toString())) {
                findElements.getEdtTelefoneResidencial().setError(getString(R.string.msg_telefone_invalido));
                isValid = false;
            }
        }
        // The mobile phone is required; residential and commercial phones are checked only when
        // filled.
        if (!findElements.getEdtTelefoneCelular().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValid = false;
        } else if (!Validator.differentDigits(findElements.getEdtTelefoneCelular().getText().toString()) || !Validator.isTelefone(findElements.getEdtTelefoneCelular().getText().toString())) {
            findElements.getEdtTelefoneCelular().setError(getString(R.string.msg_telefone_invalido));
            isValid = false;
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtTelefoneComercial().getText().toString())) {
            if (!Validator.differentDigits(findElements.getEdtTelefoneComercial().getText().toString()) || !Validator.isTelefone(findElements.getEdtTelefoneComercial().getText().toString())) {
                findElements.getEdtTelefoneComercial().setError(getString(R.string.msg_telefone_invalido));
                isValid = false;
            }
        }
        if (!findElements.getEdtEmail().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            isValid = false;
        } else if (!Validator.isEmail(findElements.getEdtEmail().getText().toString().trim())) {
            findElements.getEdtEmail().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
            isValid = false;
        }
        // The confirmation field decides the return value. It returns isValid only when the
        // confirmation is filled and is a valid email, and either matches the email or the email
        // is itself invalid. In the second case isValid is already false, so true comes back only
        // when both fields match; every other path returns false.
        if (findElements.getEdtEmailConf().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            if (!Validator.isEmail(findElements.getEdtEmailConf().getText().toString())) {
                findElements.getEdtEmailConf().setError(getResources().getString(R.string.msg_email_invalido_verifique_digitacao));
            } else if (!Validator.checkPasswordsMatch(findElements.getEdtEmail().getText().toString().trim(), findElements.getEdtEmailConf().getText().toString().trim()) && Validator.isEmail(findElements.getEdtEmail().getText().toString().trim())) {
                findElements.getEdtEmailConf().setError(getResources().getString(R.string.email_diferente));
            } else {
                return isValid;
            }
        }
        return false;
    }

    @Override
    public void actionButtonFooter() {
        // Order: local validation, then the address-change check, then the server email check. On
        // failure, Util.setFocusOnError moves focus toward the fields with errors.
        if (validaCampos()) {
            if (validaAlteracaoDados()) {
                webServiceCall_Iniciar();
            }
        } else {
            Util.setFocusOnError(rootView);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Lazy view cache: the first call to each getter runs findViewById on rootView and later calls
     * reuse the result. The two autocomplete getters also set their floating label on that first
     * lookup.
     */
    public class FindElements {
        private MaterialEditText edtSolicitanteRazaoSocial;
        private MaterialEditText edtSolicitanteCNPJ;
        // Endereço Residencial ou familiar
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
        // Telefones
        private MaterialEditText edtTelResidencial;
        private MaterialEditText edtTelCelular;
        private MaterialEditText edtTelComercial;
        // Email
        private MaterialEditText edtEmail;
        private MaterialEditText edtEmailConf;

        private MaterialEditText getEdtSolicitanteRazaoSocial() {
            if (edtSolicitanteRazaoSocial == null) {
                edtSolicitanteRazaoSocial = (MaterialEditText) rootView.findViewById(R.id.edt_razao_social);
            }
            return edtSolicitanteRazaoSocial;
        }

        private MaterialEditText getEdtSolicitanteCNPJ() {
            if (edtSolicitanteCNPJ == null) {
                edtSolicitanteCNPJ = (MaterialEditText) rootView.findViewById(R.id.edt_cnpj);
            }
            return edtSolicitanteCNPJ;
        }

        private TextView getTxtEnderecoResidencial() {
            if (txtEnderecoResidencial == null) {
                txtEnderecoResidencial = (TextView) rootView.findViewById(R.id.txtEnderecoResidencial);
            }
            return txtEnderecoResidencial;
        }

        private MaterialSpinner getSpnEnderecoResidencialSolicitantePais() {
            if (spnEnderecoResidencialSolicitantePais == null) {
                spnEnderecoResidencialSolicitantePais = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoResidencialPais);
            }
            return spnEnderecoResidencialSolicitantePais;
        }

        private MaterialSpinner getSpnEnderecoResidencialUF() {
            if (spnEnderecoResidencialUF == null) {
                spnEnderecoResidencialUF = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoResidencialUF);
            }
            return spnEnderecoResidencialUF;
        }

        /**
         * The municipality field is an autocomplete whose adapter is replaced by executeReturn
         * with city results.
         */
        private MaterialAutoCompleteTextView getEdtEnderecoResidencialMunicipio() {
            if (edtEnderecoResidencialMunicipio == null) {
                edtEnderecoResidencialMunicipio = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoResidencialMunicipio);
                edtEnderecoResidencialMunicipio.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoResidencialMunicipio;
        }

        private MaterialEditText getEdtEnderecoResidencialMunicipioInternacional() {
            if (edtEnderecoResidencialMunicipioInternacional == null) {
                edtEnderecoResidencialMunicipioInternacional = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialMunicipioInternacional);
            }
            return edtEnderecoResidencialMunicipioInternacional;
        }

        private MaterialSpinner getSpnEnderecoResidencialTipoLogradouro() {
            if (spnEnderecoResidencialTipoLogradouro == null) {
                spnEnderecoResidencialTipoLogradouro = (MaterialSpinner) rootView.findViewById(R.id.spnEnderecoResidencialTipoLogradouro);
            }
            return spnEnderecoResidencialTipoLogradouro;
        }

        /**
         * The street field is an autocomplete whose adapter is replaced by executeReturn with
         * street results.
         */
        private MaterialAutoCompleteTextView getEdtEnderecoResidencialNomeLogradouro() {
            if (edtEnderecoResidencialNomeLogradouro == null) {
                edtEnderecoResidencialNomeLogradouro = (MaterialAutoCompleteTextView) rootView.findViewById(R.id.edtEnderecoResidencialNomeLogradouro);
                edtEnderecoResidencialNomeLogradouro.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtEnderecoResidencialNomeLogradouro;
        }

        private MaterialEditText getEdtEnderecoResidencialNumeroKM() {
            if (edtEnderecoResidencialNumeroKM == null) {
                edtEnderecoResidencialNumeroKM = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialNumeroKM);
            }
            return edtEnderecoResidencialNumeroKM;
        }

        private MaterialEditText getEdtEnderecoResidencialComplemento() {
            if (edtEnderecoResidencialComplemento == null) {
                edtEnderecoResidencialComplemento = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialComplemento);
            }
            return edtEnderecoResidencialComplemento;
        }

        private MaterialEditText getEdtEnderecoResidencialBairro() {
            if (edtEnderecoResidencialBairro == null) {
                edtEnderecoResidencialBairro = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialBairro);
            }
            return edtEnderecoResidencialBairro;
        }

        private MaterialEditText getEdtEnderecoResidencialCep() {
            if (edtEnderecoResidencialCep == null) {
                edtEnderecoResidencialCep = (MaterialEditText) rootView.findViewById(R.id.edtEnderecoResidencialCep);
            }
            return edtEnderecoResidencialCep;
        }

        private MaterialEditText getEdtTelefoneResidencial() {
            if (edtTelResidencial == null) {
                edtTelResidencial = (MaterialEditText) rootView.findViewById(R.id.edtTelResidencial);
            }
            return edtTelResidencial;
        }

        private MaterialEditText getEdtTelefoneCelular() {
            if (edtTelCelular == null) {
                edtTelCelular = (MaterialEditText) rootView.findViewById(R.id.edtTelCelular);
            }
            return edtTelCelular;
        }

        private MaterialEditText getEdtTelefoneComercial() {
            if (edtTelComercial == null) {
                edtTelComercial = (MaterialEditText) rootView.findViewById(R.id.edtTelComercial);
            }
            return edtTelComercial;
        }

        private MaterialEditText getEdtEmail() {
            if (edtEmail == null) {
                edtEmail = (MaterialEditText) rootView.findViewById(R.id.edtEmail);
            }
            return edtEmail;
        }

        private MaterialEditText getEdtEmailConf() {
            if (edtEmailConf == null) {
                edtEmailConf = (MaterialEditText) rootView.findViewById(R.id.edtEmailConf);
            }
            return edtEmailConf;
        }
    }

    /**
     * Starts a search on each change that leaves at least one character, passing the text through
     * Util.removeAcentos. Clearing a field to empty sends nothing, and buscaEntidade applies the
     * per-field conditions.
     */
    private class TextWatcherOnline implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() >= 1) {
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
}
