/*
 * Collects a witness's personal, document, address and phone data on one form and turns it into a
 * DVTestemunha kept in a list. Subclasses load that list, check it for duplicates and save it.
 * onCreate resolves views through the lazy FindElements holder, installs masks and listeners, and
 * fills the enum spinners. It then loads the list and, when the intent's id matches an entry,
 * pulls that entry out of the list and shows it for editing. The footer button runs validaCampos,
 * the subclass duplicate check, an optional e-mail step, then preencheObjeto and salvarTestemunha.
 * The city and street fields autocomplete through a POST listing request, and executeReturn routes
 * each reply by the shared CURRENT_REQUEST_CODE.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.enums.OrgaoExpeditor;
import br.gov.branotor.comum.model.enums.TipoLogradouro;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.DVTestemunha;
import br.gov.branotor.delegaciavirtual.model.Documento;
import br.gov.branotor.delegaciavirtual.model.Endereco;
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
 * Class basica para o preenchimento dos dados necessarios para o cadastro de
 * uma testemunha. Esta classe é uma classe de suporte, que implementa metodos
 * do padrao TEMPLATE, e define metodo abstratos que devem ser implementados na
 * classes concretas.
 *
 */
public abstract class BaseTestemunhaCadastroActivity extends BaseActivity<RelativeLayout> {

    /**
     * Same object as the activity, set in onCreate and cleared in onDestroy; used as the context
     * for adapters and for filling spinners.
     */
    protected Context mContext;
    /**
     * Holder of lazily looked-up views; it must exist before setaEventos, preencheSpinners or any
     * field access, which is why onCreate creates it before those calls.
     */
    protected FindElements findElements;
    /**
     * State picked in the address UF spinner; its sigla restricts city searches, and changing to a
     * different state clears the typed city.
     */
    protected Estado testemunhaEstadoEnderecoSelecionado;
    /**
     * City chosen from the autocomplete list or rebuilt from a loaded witness; buscaEntidade
     * resets it to null whenever the city field is typed in, so validaCampos only passes once a
     * list entry is picked.
     */
    protected Cidade testemunhaMunicipioSelecionado;
    /**
     * Which search was sent last: buscaEntidade sets it before each request, and executeReturn
     * reads it to decide which field receives the reply.
     */
    protected int CURRENT_REQUEST_CODE;
    /**
     * Witness being edited, or null for a new one until preencheObjeto creates it.
     */
    protected DVTestemunha testemunha;
    /**
     * Witnesses supplied by the subclass in recuperaTestemunhas; the edited witness is removed
     * from it on load and put back when the form is turned into an object.
     */
    protected List<DVTestemunha> listTestemunhas;

    // Armazenao o indice da lista onde inicialmente a testemunha se encontrava
    // antes da edicao
    private int posicaoEdicao = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.atsv_activity_testemunha_cadastro);
        setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));

        // Analytics
        gravarEventoAnalytics(savedInstanceState, "_9_1");

        mContext = this;

        // Order matters here: findElements must exist before the listeners and spinners reach for
        // views.
        setFindElements();
        setaEventos();
        preencheSpinners();

        // The list has to be loaded before buscaTestemunha walks it looking for the id passed in
        // the intent.
        recuperaTestemunhas();

        // Verifica se a testemunha existe e preenche a tela com ela.
        buscaTestemunha(getIntent().getLongExtra("DOCUMENTO_PESSOA", 0L));

        // With no DOCUMENTO_PESSOA extra the id defaults to 0L; if no entry carries the requested
        // id, testemunha stays null and the form stays blank for a new witness.
        if (testemunha != null) {
            preencheTela();
        }
    }

    /**
     * Metodo para instanciar classe com os objetos da view.
     */
    protected void setFindElements() {
        // A holder that is already assigned is kept; only a missing one is created.
        if (findElements == null) {
            findElements = new FindElements();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen without saving; any other item is left to the
        // base class.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ############# MÉTODOS QUE IMPLEMENTAM O TEMPLATE
    // herdados da classe base.
    @Override
    protected void actionButtonFooter() {
        // Validation comes first so the later steps can rely on filled fields; preencheObjeto
        // reads testemunhaMunicipioSelecionado and parses the number, both of which validaCampos
        // has checked. When the subclass reports a duplicate, nothing further happens. When the
        // e-mail step is required, control goes to
        // webServiceCall_ConsultaExistenciaPessoasComMesmoEmail instead of building and saving
        // here.
        if (validaCampos()) {
            if (!checkDuplicidadeTestemunhas()) {
                if (verificaNecessidadeValidarEmail()) {
                    webServiceCall_ConsultaExistenciaPessoasComMesmoEmail();
                } else {
                    preencheObjeto();
                    salvarTestemunha();
                }
            }
        } else {
            // The individual field errors were already set by validaCampos; the container is then
            // handed to Util.setFocusOnError.
            Util.setFocusOnError(getContainerView());
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {

        // Replies are matched by the request code last set in buscaEntidade, not by anything
        // inside the Retorno, so a reply is applied as if it answered the most recent search.
        switch (CURRENT_REQUEST_CODE) {
            // Buscando os municipios
            case Constantes.REQUEST_CODE_BUSCA_CIDADE:
                ArrayList<Cidade> listaMunicipios = (ArrayList<Cidade>) retorno.getObjeto();

                // An empty city list leaves the previous suggestions in place instead of
                // installing an empty adapter.
                if (!listaMunicipios.isEmpty()) {
                    findElements.getEdtMunicipioTestemunha().setAdapter(
                            new HRArrayAdapter<Cidade>(mContext, android.R.layout.simple_dropdown_item_1line, listaMunicipios));
                }

                break;

            // Buscando as ruas do municipio
            case Constantes.REQUEST_CODE_BUSCA_LOGRADOURO:

                // Street suggestions replace the adapter on every reply, whether the list is empty
                // or not.
                findElements.getEdtNomeCompLogradouroTestemunha().setAdapter(
                        new HRArrayAdapter<ConsultarEnderecoVO>(mContext, android.R.layout.simple_dropdown_item_1line, (List<ConsultarEnderecoVO>) retorno.getObjeto()));
                break;
        }
    }

    // ############# FIM MÉTODOS QUE IMPLEMENTAM O TEMPLATE

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drawables are unbound from the layout first, then the activity's own references are
        // dropped.
        unbindDrawables(getContainerView());
        nulaVariaveis();
    }

    /**
     * Sets the view holder, the selections, the witness and the list to null; nothing may use
     * findElements after this runs.
     */
    private void nulaVariaveis() {
        mContext = null;
        findElements = null;
        testemunhaMunicipioSelecionado = null;
        testemunhaEstadoEnderecoSelecionado = null;

        testemunha = null;
        listTestemunhas = null;
    }

    // MÉTODOS AUXILIARES
    protected void preencheObjeto() {

        // A new witness gets its id here, the first time the form is turned into an object; an
        // edited witness keeps the id that buscaTestemunha matched.
        if (testemunha == null) {
            testemunha = new DVTestemunha();
            testemunha.setId(br.gov.branotor.delegaciavirtual.util.Util.getID());
        }

        testemunha.setNome(findElements.getEdtNomeTestemunha().getText().toString().trim());

        // Document and address are created on demand, so a loaded witness with missing parts can
        // still be filled.
        if (testemunha.getDocumento() == null) {
            testemunha.setDocumento(new Documento());
        }

        testemunha.getDocumento().setCpf(findElements.getEdtCpfTestemunha().getText().toString().trim());
        testemunha.getDocumento().setRg(findElements.getEdtRgTestemunha().getText().toString().trim());

        // Position 0 is treated as no choice throughout this class, so the id is cleared rather
        // than read from that row.
        if (findElements.getSpnUfdoRg().getSelectedItemPosition() > 0) {
            testemunha.getDocumento().setUfRgId(((Estado) findElements.getSpnUfdoRg().getSelectedItem()).getValue());
        } else {
            testemunha.getDocumento().setUfRgId(null);
        }

        if (findElements.getSpnOrgaoExpedidor().getSelectedItemPosition() > 0) {
            testemunha.getDocumento().setOrgaoEmissorRgId(((OrgaoExpeditor) findElements.getSpnOrgaoExpedidor().getSelectedItem()).getValue());
        } else {
            testemunha.getDocumento().setOrgaoEmissorRgId(null);
        }

        // Text typed as dd/MM/yyyy through the mask is converted by the project Util into the
        // stored date-time form; preencheTela does the reverse.
        testemunha.setDataNascimento(br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(findElements.getEdtDataNascTestemunha().getText().toString().trim()));

        // No position check here: validaCampos has already rejected position 0 for sex, so a real
        // SexoEnum is selected.
        testemunha.setSexoId(((SexoEnum) findElements.getSpnSexo().getSelectedItem()).getValue());

        if (testemunha.getEndereco() == null) {
            testemunha.setEndereco(new Endereco());
        }

        // The municipality is stored only together with a chosen UF; validaCampos requires both,
        // so testemunhaMunicipioSelecionado is not null on the footer-button path.
        if (findElements.getSpnUFTestemunha().getSelectedItemPosition() > 0) {
            testemunha.getEndereco().setUfId(((Estado) findElements.getSpnUFTestemunha().getSelectedItem()).getValue());
            testemunha.getEndereco().setMunicipioId(testemunhaMunicipioSelecionado.getId());
            testemunha.getEndereco().setMunicipioDescricao(testemunhaMunicipioSelecionado.getDescricao());
        } else {
            testemunha.getEndereco().setUfId(null);
            testemunha.getEndereco().setMunicipioId(null);
            testemunha.getEndereco().setMunicipioDescricao(null);
        }

        if (findElements.getSpnTipoLogradouroTestemunha().getSelectedItemPosition() > 0) {
            testemunha.getEndereco().setTipoLogradouroId(((TipoLogradouro) findElements.getSpnTipoLogradouroTestemunha().getSelectedItem()).getValue());
        } else {
            testemunha.getEndereco().setTipoLogradouroId(null);
        }

        // Blank street text is stored as null rather than as an empty string.
        if (!Strings.isNullOrEmpty(findElements.getEdtNomeCompLogradouroTestemunha().getText().toString().trim())) {
            testemunha.getEndereco().setLogradouro(findElements.getEdtNomeCompLogradouroTestemunha().getText().toString().trim());
        } else {
            testemunha.getEndereco().setLogradouro(null);
        }

        // Same rule for the number: empty text becomes null, anything else is parsed to a Long.
        if (!Strings.isNullOrEmpty(findElements.getEdtNumeroKMTestemunha().getText().toString().trim())) {
            // validaCampos has already checked that the text parses as a Long.
            testemunha.getEndereco().setNumero(Long.valueOf(findElements.getEdtNumeroKMTestemunha().getText().toString().trim()));
        } else {
            testemunha.getEndereco().setNumero(null);
        }

        testemunha.getEndereco().setComplemento(findElements.getEdtComplementoTestemunha().getText().toString().trim());
        testemunha.getEndereco().setBairro(findElements.getEdtBairroTestemunha().getText().toString().trim());

        // Mask.unmask removes the formatting the input masks inserted, so CEP and phones are
        // stored without it.
        testemunha.getEndereco().setCep(Mask.unmask(findElements.getEdtCEPTestemunha().getText().toString().trim()));

        testemunha.setTelefone(Mask.unmask(findElements.getEdtTelResidTestemunha().getText().toString().trim()));
        testemunha.setTelefoneCelular(Mask.unmask(findElements.getEdtTelCelularTestemunha().getText().toString().trim()));

        // troca a posioco de dentro da list para manter a ordem anterior a
        // edicao
        if (posicaoEdicao >= 0) {
            // Example: list A, B, C with B being edited gives posicaoEdicao 1 and a list of A, C;
            // add(1, B) restores A, B, C. A new witness (posicaoEdicao -1) is appended at the end.
            listTestemunhas.add(posicaoEdicao, testemunha);
        } else {
            listTestemunhas.add(testemunha);
        }
    }

    /**
     * Must fill listTestemunhas; onCreate calls it before the list is searched.
     */
    protected abstract void recuperaTestemunhas();

    /**
     * Returning true stops the save; it is only called after validaCampos has passed.
     */
    protected abstract boolean checkDuplicidadeTestemunhas();

    /**
     * Persists the witness after preencheObjeto has put it into listTestemunhas.
     */
    protected abstract void salvarTestemunha();

    /**
     * Default hook with no e-mail check, so actionButtonFooter goes straight to building and
     * saving.
     */
    protected boolean verificaNecessidadeValidarEmail() {
        return false;
    }

    /**
     * Empty by default; when verificaNecessidadeValidarEmail returns true this runs instead of
     * preencheObjeto and salvarTestemunha, so an override has to carry on the save itself.
     */
    protected void webServiceCall_ConsultaExistenciaPessoasComMesmoEmail() {
    }

    /**
     * Returns true when the country spinner is hidden, as setaEventos leaves it, or when its
     * selected Pais has the same codigo as Pais.BRASIL; it returns false only for a visible
     * spinner set to another country.
     */
    protected boolean validaNecessidadeValidacaoEndereco() {
        if (findElements.getSpnPaisResidencial().getVisibility() == View.VISIBLE) {
            return ((Pais) findElements.getSpnPaisResidencial().getSelectedItem()).getCodigo().equals(Pais.BRASIL.getCodigo());
        }

        return true;
    }

    private void buscaTestemunha(Long documentoPessoa) {
        // Deve remover a testemunha da lista e dps guardar um campo com a
        // posicao original para não mudar a ordem da lista
        if (!listTestemunhas.isEmpty()) {
            // Takes the first entry whose id equals the intent id, records its index and removes
            // it, so preencheObjeto can reinsert it at the same place; the break right after
            // remove keeps the for-each loop from continuing over the modified list.
            for (DVTestemunha testemunha : listTestemunhas) {
                if (testemunha.getId().equals(documentoPessoa)) {
                    this.testemunha = testemunha;
                    posicaoEdicao = listTestemunhas.indexOf(testemunha);
                    listTestemunhas.remove(testemunha);
                    break;
                }
            }
        }
    }

    protected void setaEventos() {
        // Fields carrying the dv_tag_testemunha_furto tag, the country spinner and the
        // international city field all start hidden.
        Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.dv_tag_testemunha_furto), View.GONE);
        findElements.getSpnPaisResidencial().setVisibility(View.GONE);
        findElements.getEdtMunicipioInternacional().setVisibility(View.GONE);

        // Masks format input as it is typed; for example, the digits 12345678901 show as
        // 123.456.789-01, and the CEP mask produces the 9 characters that validaCampos requires.
        findElements.getEdtCpfTestemunha().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCpfTestemunha()));
        findElements.getEdtDataNascTestemunha().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascTestemunha()));
        findElements.getEdtCEPTestemunha().addTextChangedListener(Mask.insert("#####-###", findElements.getEdtCEPTestemunha()));
        findElements.getEdtTelCelularTestemunha().addTextChangedListener(Mask.insert("(##)#####-####", findElements.getEdtTelCelularTestemunha()));
        findElements.getEdtTelResidTestemunha().addTextChangedListener(Mask.insert("(##)####-####", findElements.getEdtTelResidTestemunha()));

        findElements.getEdtMunicipioTestemunha().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a suggestion stores the Cidade from the dropdown adapter; besides
                // preencheTela, this is the only place that sets a non-null city.
                testemunhaMunicipioSelecionado = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });

        findElements.getSpnUFTestemunha().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // A state that differs from the previous one clears the city text. The first
                // selection, with no previous state, leaves the text alone, so a city filled in by
                // preencheTela is not wiped when the spinner is set from the loaded witness.
                if (position > -1) {
                    if ((testemunhaEstadoEnderecoSelecionado != null) && (testemunhaEstadoEnderecoSelecionado != parent.getSelectedItem())) {
                        findElements.getEdtMunicipioTestemunha().setText(null);
                        testemunhaEstadoEnderecoSelecionado = null;
                    }
                    testemunhaEstadoEnderecoSelecionado = (Estado) parent.getSelectedItem();
                    findElements.getEdtMunicipioTestemunha().setEnabled(true);
                } else {
                    // Without a valid position, the city field is disabled and emptied.
                    testemunhaEstadoEnderecoSelecionado = null;
                    findElements.getEdtMunicipioTestemunha().setEnabled(false);
                    findElements.getEdtMunicipioTestemunha().setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both autocomplete fields share one watcher class; buscaEntidade tells them apart by
        // which one has focus.
        findElements.getEdtMunicipioTestemunha().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtNomeCompLogradouroTestemunha().addTextChangedListener(new TextWatcherOnline());
    }

    protected void buscaEntidade(String valorDigitado) {
        // Builds a query-by-example request whose example object and projection list depend on
        // which autocomplete field has focus; when neither branch applies, the example stays null
        // and nothing is sent.
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        Entrada entrada = new Entrada();
        Type returnType = null;

        // BUSCA A MUNICIPIOS
        if (findElements.getEdtMunicipioTestemunha().isFocused()) {
            // Typing in the city field forgets any earlier pick, so a name that was typed but not
            // chosen from the list fails validaCampos. This branch reads the sigla of
            // testemunhaEstadoEnderecoSelecionado, so a state must already be selected.
            testemunhaMunicipioSelecionado = null;

            returnType = new TypeToken<Retorno<List<Cidade>>>() {
            }.getType();

            Cidade cidade = new Cidade();
            // The typed text is sent wrapped in %, for example belo becomes %belo%, together with
            // the sigla of the selected state.
            cidade.setDescricao("%" + valorDigitado + "%");
            cidade.setSigla(testemunhaEstadoEnderecoSelecionado.getSigla());

            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_CIDADE;

            cmdvo.setExemplo(cidade);
        }

        // BUSCA A LOGRADOURO BASEADO NO MUNICIPIO E UF JÁ INFORMADOS
        if (findElements.getEdtNomeCompLogradouroTestemunha().isFocused() && (testemunhaMunicipioSelecionado != null)
                && (valorDigitado.length() >= 2)) {

            // The street search only runs with a chosen city and at least 2 typed characters; with
            // one character or no city, the example stays null and no request is made.
            returnType = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() {
            }.getType();

            ConsultarEnderecoVO consulta = new ConsultarEnderecoVO();
            consulta.setLogradouro(valorDigitado);
            consulta.setCodigoMunicipio(testemunhaMunicipioSelecionado.getId().toString());
            consulta.setAutoComplete(true);

            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_LOGRADOURO;

            cmdvo.setExemplo(consulta);
        }

        if (cmdvo.getExemplo() != null) {
            List<String> projacaoList = new ArrayList<>();

            // The city search asks for descricao and id so a picked Cidade carries both; the other
            // request, the street search, asks only for logradouro.
            if (findElements.getEdtMunicipioTestemunha().isFocused()) {
                projacaoList.add("descricao");
                projacaoList.add("id");
            } else {
                projacaoList.add("logradouro");
            }

            cmdvo.setProjecoes(projacaoList);
            entrada.setObjeto(cmdvo);

            // The reply arrives through executeReturn, which uses the CURRENT_REQUEST_CODE set in
            // the matching branch above.
            requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", returnType, entrada);

            showProgress(false);
        }
    }

    /**
     * Dispara a busca de municipios ou logradouros conforme o texto digitado.
     *
     */
    protected class TextWatcherOnline implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any non-empty text, including text set by code, calls buscaEntidade with accents
            // removed. Clearing a field sends nothing, and buscaEntidade itself sends nothing
            // unless one of the two fields has focus.
            if (s.length() >= 1) {
                buscaEntidade(Util.removeAcentos(s.toString()));
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private void preencheSpinners() {
        // Each spinner is filled from all values of its enum and given a hint; validation treats
        // position 0 as unselected.
        Util.fillSpinner(mContext, findElements.getSpnOrgaoExpedidor(), OrgaoExpeditor.values());
        findElements.getSpnOrgaoExpedidor().setHint(getString(R.string.sel_orgao_expedidor));

        Util.fillSpinner(mContext, findElements.getSpnSexo(), SexoEnum.values());
        findElements.getSpnSexo().setHint(getString(R.string.sel_sexo));

        Util.fillSpinner(mContext, findElements.getSpnTipoLogradouroTestemunha(), TipoLogradouro.values());
        findElements.getSpnTipoLogradouroTestemunha().setHint(getString(R.string.sel_tipo_logradouro));

        Util.fillSpinner(mContext, findElements.getSpnUfdoRg(), Estado.values());
        findElements.getSpnUfdoRg().setHint(getString(R.string.sel_uf_rg));

        Util.fillSpinner(mContext, findElements.getSpnUFTestemunha(), Estado.values());
        findElements.getSpnUFTestemunha().setHint(getString(R.string.sel_condutor_uf_endereco));
    }

    protected void preencheTela() {
        // Copies the edited witness back into the form, using empty text for null values and
        // selecting spinner rows by matching each row's getValue against the stored id.
        findElements.getEdtNomeTestemunha().setText(testemunha.getNome() != null ? testemunha.getNome() : "");

        if (testemunha.getDocumento() != null) {
            findElements.getEdtCpfTestemunha().setText(testemunha.getDocumento().getCpf() != null ? testemunha.getDocumento().getCpf() : "");
            findElements.getEdtRgTestemunha().setText(testemunha.getDocumento().getRg() != null ? testemunha.getDocumento().getRg() : "");
            Util.setSelectionSpinner(findElements.getSpnUfdoRg(), testemunha.getDocumento().getUfRgId(), "getValue");
            Util.setSelectionSpinner(findElements.getSpnOrgaoExpedidor(), testemunha.getDocumento().getOrgaoEmissorRgId(), "getValue");
        }

        // Reverses the conversion done in preencheObjeto, giving text in the dd/MM/yyyy form the
        // date mask and validation expect.
        String dataNascimento = (testemunha.getDataNascimento() != null) ? br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(testemunha.getDataNascimento()) : "";
        findElements.getEdtDataNascTestemunha().setText(dataNascimento);
        Util.setSelectionSpinner(findElements.getSpnSexo(), testemunha.getSexoId(), "getValue");

        if (testemunha.getEndereco() != null) {
            Util.setSelectionSpinner(findElements.getSpnUFTestemunha(), testemunha.getEndereco().getUfId(), "getValue");

            if (testemunha.getEndereco().getMunicipioId() != null) {
                // Rebuilds the chosen city from the stored id and description, so the loaded
                // witness passes validaCampos again without a new pick from the list.
                testemunhaMunicipioSelecionado = new Cidade();
                testemunhaMunicipioSelecionado.setDescricao(testemunha.getEndereco().getMunicipioDescricao());
                testemunhaMunicipioSelecionado.setId(testemunha.getEndereco().getMunicipioId());

                findElements.getEdtMunicipioTestemunha().setText(testemunha.getEndereco().getMunicipioDescricao());
            } else {
                findElements.getEdtMunicipioTestemunha().setText("");
            }

            Util.setSelectionSpinner(findElements.getSpnTipoLogradouroTestemunha(), testemunha.getEndereco().getTipoLogradouroId(), "getValue");

            findElements.getEdtNomeCompLogradouroTestemunha().setText(
                    testemunha.getEndereco().getLogradouro() != null ? testemunha.getEndereco().getLogradouro() : "");

            findElements.getEdtNumeroKMTestemunha().setText(
                    testemunha.getEndereco().getNumero() != null ? testemunha.getEndereco().getNumero().toString() : "");

            findElements.getEdtComplementoTestemunha().setText(
                    testemunha.getEndereco().getComplemento() != null ? testemunha.getEndereco().getComplemento() : "");
            findElements.getEdtBairroTestemunha().setText(testemunha.getEndereco().getBairro() != null ? testemunha.getEndereco().getBairro() : "");
            findElements.getEdtCEPTestemunha().setText(testemunha.getEndereco().getCep() != null ? testemunha.getEndereco().getCep() : "");
        }

        findElements.getEdtTelResidTestemunha().setText(testemunha.getTelefone() != null ? testemunha.getTelefone() : "");
        findElements.getEdtTelCelularTestemunha().setText(testemunha.getTelefoneCelular() != null ? testemunha.getTelefoneCelular() : "");
    }

    protected boolean validaCampos() {
        // Every check runs even after an earlier failure, so all field errors show at once; the
        // result is true only if none of them cleared the flag.
        boolean validou = true;

        // #################### ABA DADOS PESSOAIS
        // ########################

        // NOME TESTEMUNHA
        if (!findElements.getEdtNomeTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validou = false;
        }

        // CPF
        if (!findElements.getEdtCpfTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            // CPF must first be filled; only then is the masked text checked with Validator.isCPF.
            validou = false;
        } else if (!Validator.isCPF(findElements.getEdtCpfTestemunha().getText().toString().trim())) {
            findElements.getEdtCpfTestemunha().setError(getString(R.string.msg_cpf_invalido));
            validou = false;
        }

        // RG
        if (!findElements.getEdtRgTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            // RG must be filled and then pass Validator.differentDigits.
            validou = false;
        } else if (!Validator.differentDigits(findElements.getEdtRgTestemunha().getText().toString())) {
            findElements.getEdtRgTestemunha().setError(getString(R.string.msg_rg_invalido));
            validou = false;
        }

        // UF DO ORGAO EXPEDIDOR
        if (findElements.getSpnUfdoRg().getSelectedItemPosition() == 0) {
            findElements.getSpnUfdoRg().setError(getString(R.string.campo_obrigatorio));
            validou = false;
        }

        // ORGAO EXPEDIDOR
        if (findElements.getSpnOrgaoExpedidor().getSelectedItemPosition() == 0) {
            findElements.getSpnOrgaoExpedidor().setError(getString(R.string.campo_obrigatorio));
            validou = false;
        }

        // DATA DE NASCIMENTO
        if (!findElements.getEdtDataNascTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validou = false;
        } else {
            String data = findElements.getEdtDataNascTestemunha().getText().toString();
            // The format must match dd/MM/yyyy before the text is parsed, and only a parsed date
            // goes on to the age check in Validator.isBetween18_120years.
            if (!Validator.isValidDate("dd/MM/yyyy", data)) {
                findElements.getEdtDataNascTestemunha().setError(String.format(getString(R.string.data_invalida), "DD/MM/AAAA"));
                validou = false;
            } else if (!Validator.isBetween18_120years(Util.parseStringToDate(data, "dd/MM/yyyy"))) {
                findElements.getEdtDataNascTestemunha().setError(String.format(getResources().getString(R.string.dv_msg_ocorrencia_idade_minina_maxima),
                        getResources().getString(R.string.dv_a_testemunha)));
                validou = false;
            }
        }

        // SEXO
        if (findElements.getSpnSexo().getSelectedItemPosition() == 0) {
            findElements.getSpnSexo().setError(getString(R.string.campo_obrigatorio));
            validou = false;
        }

        // Endereco
        if (findElements.getSpnUFTestemunha().getSelectedItemPosition() == 0) {
            findElements.getSpnUFTestemunha().setError(getString(R.string.campo_obrigatorio));
            validou = false;
        }

        // Fails when no city was picked from the list, even if text was typed; the text is then
        // cleared so the field shows empty next to the error.
        if (testemunhaMunicipioSelecionado == null
                || !findElements.getEdtMunicipioTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            findElements.getEdtMunicipioTestemunha().setText(null);
            findElements.getEdtMunicipioTestemunha().setError(getString(R.string.campo_obrigatorio));
            validou = false;
        }

        if (findElements.getSpnTipoLogradouroTestemunha().getSelectedItemPosition() == 0) {
            findElements.getSpnTipoLogradouroTestemunha().setError(getString(R.string.campo_obrigatorio));
            validou = false;
        }

        if (!findElements.getEdtNomeCompLogradouroTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validou = false;
        }

        // validaNumeroKM also guarantees the Long parse that preencheObjeto performs.
        if (!validaNumeroKM()) {
            validou = false;
        }

        if (!findElements.getEdtBairroTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validou = false;
        }

        // CEP is optional, so empty text passes. Anything else needs the full masked length and
        // must pass differentDigits: 30130-010 (9 characters) is accepted on length, while
        // 30130-01 (8) is rejected.
        if (!Strings.isNullOrEmpty(findElements.getEdtCEPTestemunha().getText().toString())
                && (!Validator.differentDigits(findElements.getEdtCEPTestemunha().getText().toString())
                || findElements.getEdtCEPTestemunha().getText().length() != 9)) {
            findElements.getEdtCEPTestemunha().setError(getString(R.string.msg_cep_invalido));
            validou = false;
        }

        // The home phone is required and must pass both differentDigits and Validator.isTelefone
        // on the masked text.
        if (!findElements.getEdtTelResidTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validou = false;
        } else if (!(Validator.differentDigits(findElements.getEdtTelResidTestemunha().getText().toString()))
                || !Validator.isTelefone(findElements.getEdtTelResidTestemunha().getText().toString())) {
            findElements.getEdtTelResidTestemunha().setError(getString(R.string.msg_telefone_invalido));
            validou = false;
        }

        // The mobile phone is required too: an empty field falls to the else branch and fails, and
        // a filled one must pass the same checks as the home phone.
        if (findElements.getEdtTelCelularTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            if (!(Validator.differentDigits(findElements.getEdtTelCelularTestemunha().getText().toString()))
                    || !Validator.isTelefone(findElements.getEdtTelCelularTestemunha().getText().toString())) {
                findElements.getEdtTelCelularTestemunha().setError(getString(R.string.msg_telefone_invalido));
                validou = false;
            }
        } else {
            validou = false;
        }

        return validou;
    }

    /**
     * The number is required and, since preencheObjeto stores it as a Long, must parse as one.
     */
    protected boolean validaNumeroKM() {
        // Example: 120 passes, while text such as 12A or a value beyond the Long range throws
        // NumberFormatException and is reported with the required-field message.
        if (!findElements.getEdtNumeroKMTestemunha().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            return false;
        }
        try {
            Long.valueOf(findElements.getEdtNumeroKMTestemunha().getText().toString().trim());
            return true;
        } catch (NumberFormatException e) {
            findElements.getEdtNumeroKMTestemunha().setError(getString(R.string.campo_obrigatorio));
            return false;
        }
    }

    /**
     * Classe para auxiliar na instanciação dos objetos da view.
     *
     */
    public class FindElements {

        /**
         * Each view is cached after its first findViewById, so the getters only work once
         * setUpActivity has been given the layout; the cache is dropped along with the holder in
         * onDestroy.
         */
        private MaterialEditText edtNomeTestemunha;
        private MaterialEditText edtCpfTestemunha;
        private MaterialEditText edtRgTestemunha;
        private MaterialEditText edtDataNascTestemunha;
        private MaterialEditText edtTelCelularTestemunha;
        private MaterialSpinner spnSexo;
        private MaterialSpinner spnPaisResidencial;
        private MaterialSpinner spnUFTestemunha;
        private MaterialEditText edtMunicipioInternacional;
        private MaterialAutoCompleteTextView edtMunicipioTestemunha;
        private MaterialSpinner spnTipoLogradouroTestemunha;
        private MaterialAutoCompleteTextView edtNomeCompLogradouroTestemunha;
        private MaterialEditText edtNumeroKMTestemunha;
        private MaterialEditText edtComplementoTestemunha;
        private MaterialEditText edtBairroTestemunha;
        private MaterialEditText edtCEPTestemunha;
        private MaterialEditText edtTelResidTestemunha;
        private MaterialSpinner spnUfdoRg;
        private MaterialSpinner spnOrgaoExpedidor;

        protected MaterialEditText getEdtNomeTestemunha() {
            return edtNomeTestemunha == null ? edtNomeTestemunha = (MaterialEditText) findViewById(R.id.edtNomeTestemunha) : edtNomeTestemunha;
        }

        protected MaterialEditText getEdtCpfTestemunha() {
            return edtCpfTestemunha == null ? edtCpfTestemunha = (MaterialEditText) findViewById(R.id.edtCpfTestemunha) : edtCpfTestemunha;
        }

        protected MaterialEditText getEdtRgTestemunha() {
            return edtRgTestemunha == null ? edtRgTestemunha = (MaterialEditText) findViewById(R.id.edtRgTestemunha) : edtRgTestemunha;
        }

        protected MaterialEditText getEdtDataNascTestemunha() {
            return edtDataNascTestemunha == null ? edtDataNascTestemunha = (MaterialEditText) findViewById(R.id.edtDataNascimentoTestemunha)
                    : edtDataNascTestemunha;
        }

        protected MaterialEditText getEdtTelCelularTestemunha() {
            return edtTelCelularTestemunha == null ? edtTelCelularTestemunha = (MaterialEditText) findViewById(R.id.edtTelCelularTestemunha)
                    : edtTelCelularTestemunha;
        }

        protected MaterialSpinner getSpnSexo() {
            return spnSexo == null ? spnSexo = (MaterialSpinner) findViewById(R.id.spnSexoTestemunha) : spnSexo;
        }

        protected MaterialSpinner getSpnUFTestemunha() {
            return spnUFTestemunha == null ? spnUFTestemunha = (MaterialSpinner) findViewById(R.id.spnEnderecoResidencialUF) : spnUFTestemunha;
        }

        protected MaterialEditText getEdtMunicipioInternacional() {
            return edtMunicipioInternacional == null ? edtMunicipioInternacional = (MaterialEditText) findViewById(R.id.edtEnderecoResidencialMunicipioInternacional)
                    : edtMunicipioInternacional;
        }

        protected MaterialAutoCompleteTextView getEdtMunicipioTestemunha() {
            // The two autocomplete fields also get the normal floating label the first time they
            // are looked up.
            if (edtMunicipioTestemunha == null) {
                edtMunicipioTestemunha = (MaterialAutoCompleteTextView) findViewById(R.id.edtEnderecoResidencialMunicipio);
                edtMunicipioTestemunha.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtMunicipioTestemunha;
        }

        protected MaterialSpinner getSpnTipoLogradouroTestemunha() {
            return spnTipoLogradouroTestemunha == null ? spnTipoLogradouroTestemunha = (MaterialSpinner) findViewById(R.id.spnEnderecoResidencialTipoLogradouro)
                    : spnTipoLogradouroTestemunha;
        }

        protected MaterialAutoCompleteTextView getEdtNomeCompLogradouroTestemunha() {
            if (edtNomeCompLogradouroTestemunha == null) {
                edtNomeCompLogradouroTestemunha = (MaterialAutoCompleteTextView) findViewById(R.id.edtEnderecoResidencialNomeLogradouro);
                edtNomeCompLogradouroTestemunha.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtNomeCompLogradouroTestemunha;
        }

        protected MaterialEditText getEdtNumeroKMTestemunha() {
            return edtNumeroKMTestemunha == null ? edtNumeroKMTestemunha = (MaterialEditText) findViewById(R.id.edtEnderecoResidencialNumeroKM)
                    : edtNumeroKMTestemunha;
        }

        /**
         * Unlike the other getters this one is private, so only code inside this file can reach
         * the complement field through the holder.
         */
        private MaterialEditText getEdtComplementoTestemunha() {
            return edtComplementoTestemunha == null ? edtComplementoTestemunha = (MaterialEditText) findViewById(R.id.edtEnderecoResidencialComplemento)
                    : edtComplementoTestemunha;
        }

        protected MaterialEditText getEdtBairroTestemunha() {
            return edtBairroTestemunha == null ? edtBairroTestemunha = (MaterialEditText) findViewById(R.id.edtEnderecoResidencialBairro) : edtBairroTestemunha;
        }

        protected MaterialEditText getEdtCEPTestemunha() {
            return edtCEPTestemunha == null ? edtCEPTestemunha = (MaterialEditText) findViewById(R.id.edtEnderecoResidencialCep) : edtCEPTestemunha;
        }

        protected MaterialEditText getEdtTelResidTestemunha() {
            return edtTelResidTestemunha == null ? edtTelResidTestemunha = (MaterialEditText) findViewById(R.id.edtTelResidencial) : edtTelResidTestemunha;
        }

        protected MaterialSpinner getSpnUfdoRg() {
            return spnUfdoRg == null ? spnUfdoRg = (MaterialSpinner) findViewById(R.id.spnUfdoRgTestemunha) : spnUfdoRg;
        }

        protected MaterialSpinner getSpnOrgaoExpedidor() {
            return spnOrgaoExpedidor == null ? spnOrgaoExpedidor = (MaterialSpinner) findViewById(R.id.spnOrgaoExpedidorTestemunha) : spnOrgaoExpedidor;
        }

        protected MaterialSpinner getSpnPaisResidencial() {
            // Hidden by setaEventos; validaNecessidadeValidacaoEndereco reads its visibility and
            // selected Pais.
            return spnPaisResidencial == null ? spnPaisResidencial = (MaterialSpinner) findViewById(R.id.spnEnderecoResidencialPais) : spnPaisResidencial;
        }
    }
}
