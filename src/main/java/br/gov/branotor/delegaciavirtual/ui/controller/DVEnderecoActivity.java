/*
 * Runs an address search screen: the user picks an address kind (street address, highway or
 * crossing), chooses a municipality from autocomplete suggestions, types one or two street names
 * with their own suggestions and a number, then submits the search from the footer button. Each
 * keystroke in the three autocomplete fields goes through TextWatcherOnline into buscaEntidade,
 * which builds a query by example for whichever field has focus. executeReturn sorts replies by
 * the runtime class of their objeto, either filling a dropdown or, for the full search, showing
 * result lists or a not-found message. The picked municipality, the address kind and
 * CURRENT_REQUEST_CODE are shared state linking these steps. FindElements looks up views lazily;
 * it is created in onCreate so that onPostCreate can wire listeners through it.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoNovoVO;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarEnderecoVO;
import br.gov.branotor.delegaciavirtual.ui.adapter.ListaEnderecoAdapter;
import br.gov.branotor.delegaciavirtual.ui.adapter.ListaEnderecoLogradouroAdapter;
import br.gov.branotor.delegaciavirtual.util.Constantes;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the address search form and shows its results; it returns to the caller with RESULT_OK
 * only when the user asks to insert an address that was not found.
 */
public class DVEnderecoActivity extends BaseActivity<RelativeLayout> {

    /**
     * Assigned in onPostCreate and passed as the Context for dropdown adapters, result adapters
     * and RecyclerView setup; set to null in onDestroy.
     */
    private Context mContext;
    /**
     * Single holder of every view reference; created in onCreate and set to null in onDestroy.
     */
    private FindElements findElements;

    /**
     * Set to MINAS_GERAIS in setaEventos and never changed here; its sigla restricts the
     * municipality search to that state.
     */
    private Estado estadoSelecionado;
    /**
     * Set only when the user taps a municipality suggestion, and reset to null whenever text
     * changes while the municipality field has focus, so typed text alone never counts as a
     * choice; street suggestions and validaCampos both need it non-null.
     */
    private Cidade municipioSelecionado;
    /**
     * Read from the "Tipo endereço" extra (0 when absent); compared with Constantes.ENDERECO_FATO
     * to show the crossing option, flag the search as enderecoFato and decide whether the insert
     * button may appear.
     */
    private int tipoEndereco;
    /**
     * Last full search reply, kept so preencheTela and preencheTelaEnderecoNaoEncontrado can read
     * its lists and message.
     */
    private ConsultarEnderecoNovoVO enderecoNovoVO;
    /**
     * Tags the latest street-suggestion request so executeReturn knows which field gets the list:
     * REQUEST_CODE_BUSCA_LOGRADOURO for the first street, 645 for the second; a newer request
     * overwrites it.
     */
    private int CURRENT_REQUEST_CODE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set here, before any FindElements getter runs findViewById.
        setUpActivity(this, R.layout.dv_activity_endereco);
        setUpConfigurationButtonActionFooter(null);
        // Window title comes from the caller's "Título" extra.
        this.setTitle(getIntent().getStringExtra("Título"));
        if (findElements == null) {
            findElements = new FindElements();
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        mContext = this;
        // The address kind must be known before setaEventos, which hides the crossing option based
        // on it.
        tipoEndereco = getIntent().getIntExtra("Tipo endereço", 0);
        setaEventos();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates the menu_vazio menu resource; returning true keeps the menu displayed.
        inflater.inflate(R.menu.menu_vazio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes the screen without setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void actionButtonFooter() {
        // Validation runs first; only on success are old results cleared and a new search sent,
        // otherwise Util moves focus to the field in error.
        if (validaCampos()) {
            removeCamposResultado();
            webServiceCall_pesquisarEndereco();
        } else {
            Util.setFocusOnError(getContainerView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drawables are unbound from the whole window tree before the activity's own references
        // are set to null.
        unbindDrawables(getContainerView());
        nulaVariaveis();
        System.gc();
        Runtime.getRuntime().gc();
    }

    private void nulaVariaveis() {
        mContext = null;
        findElements = null;
    }

    @Override
    public View getContainerView() {
        // Returns the window's root view, so the tag-based Util helpers scan every view on screen.
        return getWindow().getDecorView().getRootView();
    }

    private void setaEventos() {
        // The radio button is checked before the group's change listener is attached, so that
        // listener does not fire; enabledDisabledCampos is therefore called explicitly on the next
        // lines to lay out the default street-address mode.
        findElements.getRdbEndereco().setChecked(true);
        estadoSelecionado = Estado.MINAS_GERAIS;
        enabledDisabledCampos();
        removeCamposResultado();

        // The crossing option is offered only for ENDERECO_FATO; any other kind keeps to street
        // address or highway.
        if (!(tipoEndereco == Constantes.ENDERECO_FATO)) {// se nao for endereco fato
            findElements.getRdbCruzamento().setVisibility(View.GONE);
        }
        findElements.getRdgTipoEndereco().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Clears errors when the kind changes, so an error on a field that is about to be
                // hidden does not linger.
                limpaErros();
                enabledDisabledCampos();
            }
        });

        findElements.getEdtMunicipio().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the chosen Cidade from the dropdown's adapter by position; this is the
                // only place municipioSelecionado gets a value.
                municipioSelecionado = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });

        // All three autocomplete fields share one watcher type; buscaEntidade uses the focused
        // field to tell which one changed.
        findElements.getEdtMunicipio().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtLogradouro1().addTextChangedListener(new TextWatcherOnline());
        findElements.getEdtLogradouro2().addTextChangedListener(new TextWatcherOnline());

        // Any touch on the scroll view hides the soft keyboard; returning false lets the scroll
        // view still handle the touch.
        findElements.getLltMain().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View focus = getCurrentFocus();
                if (focus != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                return false;
            }
        });

        findElements.getChkSemNumero().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking "sem número" wipes and locks the number field and clears its error;
                // unchecking only re-enables it, so the earlier text is not restored.
                if (isChecked) {
                    findElements.getEdtNumeroKm().setError(null);
                    findElements.getEdtNumeroKm().setText("");
                    findElements.getEdtNumeroKm().setEnabled(false);
                } else {
                    findElements.getEdtNumeroKm().setEnabled(true);
                }

            }
        });

        findElements.getBtnInserirEndereco().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the launching intent with "Inserir endereço" = true and returns it as the
                // result; the button is visible only after a not-found reply for a kind other than
                // ENDERECO_FATO.
                getIntent().putExtra("Inserir endereço", true);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

    }

    /**
     * Fires a suggestion lookup on every text change, with accents removed from the text before it
     * is sent.
     */
    private class TextWatcherOnline implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // An emptied field sends nothing; buscaEntidade applies the stricter two-character
            // rule for streets.
            if (charSequence.length() >= 1) {
                buscaEntidade(Util.removeAcentos(charSequence.toString()));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Builds a query by example whose example object and projections depend on the focused field;
     * with no matching case the example stays null and no request is sent.
     */
    private void buscaEntidade(String valor) {
        Type tipo = null;
        ListarObjetoBaseadoNoExemploCMDVO parametro = new ListarObjetoBaseadoNoExemploCMDVO();
        parametro.setPrimeiroRegistro(0);
        // First record 0 and quantity 0 are sent for every suggestion query.
        parametro.setQuantidadeRegistros(0);
        Entrada entrada = new Entrada();

        if (findElements.getEdtMunicipio().isFocused()) {
            // Typing in the municipality field cancels any earlier pick, because the text no
            // longer matches the chosen item.
            municipioSelecionado = null;
            tipo = new TypeToken<Retorno<List<Cidade>>>() {
            }.getType();
            Cidade municipio = new Cidade();
            // The typed text is wrapped in percent signs, so "belo" becomes "%belo%".
            municipio.setDescricao("%" + valor + "%");
            municipio.setSigla(estadoSelecionado.getSigla());
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            parametro.setExemplo(municipio);
        }

        // Street suggestions need a picked municipality and at least two characters; for example
        // typing "a" sends nothing, and "av" sends a request with the municipality id as its code.
        if (findElements.getEdtLogradouro1().isFocused() && (municipioSelecionado != null && valor.length() >= 2 )) {
            tipo = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() {
            }.getType();
            ConsultarEnderecoVO logradouro = new ConsultarEnderecoVO();
            logradouro.setLogradouro(valor);
            logradouro.setCodigoMunicipio(municipioSelecionado.getId().toString());
            logradouro.setAutoComplete(true);
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
            CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_LOGRADOURO;
            parametro.setExemplo(logradouro);
        }

        // Same as the first street, but tagged 645 so the reply fills the second street's
        // dropdown.
        if (findElements.getEdtLogradouro2().isFocused() && (municipioSelecionado != null && valor.length() >= 2)) {
            tipo = new TypeToken<Retorno<List<ConsultarEnderecoVO>>>() {
            }.getType();
            ConsultarEnderecoVO logradouro = new ConsultarEnderecoVO();
            logradouro.setLogradouro(valor);
            logradouro.setCodigoMunicipio(municipioSelecionado.getId().toString());
            logradouro.setAutoComplete(true);
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoVO");
            CURRENT_REQUEST_CODE = 645;
            parametro.setExemplo(logradouro);
        }

        if (parametro.getExemplo() != null) {
            List<String> projecoes = new ArrayList<>();
            // Municipality queries project descricao and id, since the id is later sent as
            // codigoMunicipio; street queries need only logradouro.
            if (findElements.getEdtMunicipio().isFocused()) {
                projecoes.add("descricao");
                projecoes.add("id");
            } else {
                projecoes.add("logradouro");
            }
            parametro.setProjecoes(projecoes);
            entrada.setObjeto(parametro);
            // The Type passed here matches the branch taken: Retorno<List<Cidade>> for
            // municipalities or Retorno<List<ConsultarEnderecoVO>> for streets.
            requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", tipo, entrada);
            this.showProgress(false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void executeReturn(Retorno retorno) {
        // A null objeto or an empty list changes nothing, so dropdowns keep their previous
        // suggestions.
        if (retorno.getObjeto() != null) {
            // A ConsultarEnderecoNovoVO is the full search reply; anything else is read as a
            // suggestion list whose first element's class picks the target field.
            if (retorno.getObjeto() instanceof ConsultarEnderecoNovoVO) {
                enderecoNovoVO = (ConsultarEnderecoNovoVO) retorno.getObjeto();
                // A null or empty enderecos list is shown as not found.
                if (enderecoNovoVO.getEnderecos() != null && !enderecoNovoVO.getEnderecos().isEmpty()) {
                    preencheTela();
                } else {
                    preencheTelaEnderecoNaoEncontrado();
                }
            } else if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
                if (((ArrayList) retorno.getObjeto()).get(0) instanceof Cidade) {
                    findElements.getEdtMunicipio().setAdapter(new HRArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, (List<Cidade>) retorno.getObjeto()));
                } else if (((ArrayList) retorno.getObjeto()).get(0) instanceof ConsultarEnderecoVO) {
                    // Municipality lists need no tag because their element class identifies them;
                    // street lists do, since both street fields get ConsultarEnderecoVO items.
                    if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_LOGRADOURO) {
                        findElements.getEdtLogradouro1().setAdapter(new HRArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, (List<ConsultarEnderecoVO>) retorno.getObjeto()));
                    } else if (CURRENT_REQUEST_CODE == 645) {
                        findElements.getEdtLogradouro2().setAdapter(new HRArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, (List<ConsultarEnderecoVO>) retorno.getObjeto()));
                    }
                }
            }
        }
    }

    /**
     * Called only after validaCampos succeeds, which requires municipioSelecionado to be non-null
     * for the getId call below.
     */
    private void webServiceCall_pesquisarEndereco() {
        Entrada entrada = new Entrada();
        Type tipo;

        ConsultarEnderecoVO endereco = new ConsultarEnderecoVO();
        endereco.setCodigoMunicipio(municipioSelecionado.getId().toString());
        endereco.setLogradouro(findElements.getEdtLogradouro1().getText().toString().trim());

        // Visibility set by enabledDisabledCampos decides the payload: the cross street is sent
        // only in crossing mode.
        if (findElements.getEdtLogradouro2().getVisibility() == View.VISIBLE) {
            endereco.setLogradouroCruzamento(findElements.getEdtLogradouro2().getText().toString().trim());
        }
        // The number is sent only in street-address or highway mode, with "sem número" sent as
        // "0".
        if (findElements.getEdtNumeroKm().getVisibility() == View.VISIBLE) {
            if (findElements.getChkSemNumero().isChecked()) {
                endereco.setNumero("0");
            } else {
                endereco.setNumero(findElements.getEdtNumeroKm().getText().toString().trim());
            }
        }

        // The enderecoFato flag is set only for ENDERECO_FATO; other kinds leave it at whatever
        // ConsultarEnderecoVO defaults to.
        if (tipoEndereco == Constantes.ENDERECO_FATO) {
            endereco.setEnderecoFato(true);
        }

        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarEnderecoNovoVO");
        entrada.setObjeto(endereco);
        ServicoRecuperarObjeto service = new ServicoRecuperarObjeto();
        // The reply is parsed as Retorno<ConsultarEnderecoNovoVO>, which executeReturn recognises
        // by instanceof.
        tipo = new TypeToken<Retorno<ConsultarEnderecoNovoVO>>() {
        }.getType();
        CURRENT_REQUEST_CODE = Constantes.REQUEST_CODE_BUSCA_ENDERECO;//nao vou usar este request no autocomplete
        this.requestResults(service.getUrl(), "POST", tipo, entrada);
    }


    /**
     * Crossing mode shows the second street and hides the number inputs; street-address and
     * highway modes share the other layout. The visibility set here is what validaCampos' inputs
     * and webServiceCall_pesquisarEndereco's payload follow.
     */
    private void enabledDisabledCampos() {
        if (findElements.getRdbCruzamento().isChecked()) {
            findElements.getEdtLogradouro2().setVisibility(View.VISIBLE);
            findElements.getEdtNumeroKm().setVisibility(View.GONE);
            findElements.getChkSemNumero().setVisibility(View.GONE);
            findElements.getEdtLogradouro1().setHint("Logradouro 1");
            findElements.getEdtLogradouro1().setFloatingLabelText("Logradouro1");
        } else {
            findElements.getEdtLogradouro2().setVisibility(View.GONE);
            findElements.getEdtNumeroKm().setVisibility(View.VISIBLE);
            findElements.getChkSemNumero().setVisibility(View.VISIBLE);
            findElements.getEdtLogradouro1().setHint(getString(R.string.nome_completo_logradouro));
            findElements.getEdtLogradouro1().setFloatingLabelText(getString(R.string.nome_completo_logradouro));
        }

    }

    private void removeCamposResultado() {
        // Hides, then clears, every view tagged with dv_tag_resultado, so a new search never shows
        // stale results.
        Util.showOrGoneFieldsByTag(this.getContainerView(), getString(R.string.dv_tag_resultado), View.GONE);
        Util.clearFieldsByTag(this.getContainerView(), getString(R.string.dv_tag_resultado));
        findElements.getBtnInserirEndereco().setVisibility(View.GONE);
    }

    /**
     * Reads enderecos.get(0) and relies on executeReturn calling this method only with a non-empty
     * list.
     */
    private void preencheTela() {
        Util.showOrGoneFieldsByTag(this.getContainerView(), getString(R.string.dv_tag_resultado), View.VISIBLE);
        findElements.getBtnInserirEndereco().setVisibility(View.GONE);
        findElements.getTxtTituloEnderecos().setText(enderecoNovoVO.getMensagemRetorno());
        // verifica qual dos dois retorno veio preenchido
        if (!Strings.isNullOrEmpty(enderecoNovoVO.getEnderecos().get(0).getCodigoLocal())) {
            removeCamposEndereco2();
            ListaEnderecoAdapter adapter = new ListaEnderecoAdapter(mContext, enderecoNovoVO.getEnderecos(), municipioSelecionado.getDescricao());
            findElements.getmRecyclerView().setAdapter(adapter);
        } else {
            // Otherwise the first list holds street results, and the second list (adapter flag
            // true) is shown only when enderecos2 has entries.
            ListaEnderecoLogradouroAdapter adapter = new ListaEnderecoLogradouroAdapter(mContext, enderecoNovoVO.getEnderecos(), false);
            findElements.getmRecyclerView().setAdapter(adapter);
            if (enderecoNovoVO.getEnderecos2() != null && !enderecoNovoVO.getEnderecos2().isEmpty()) {
                ListaEnderecoLogradouroAdapter adapter2 = new ListaEnderecoLogradouroAdapter(mContext, enderecoNovoVO.getEnderecos2(), true);
                findElements.getmRecyclerView2().setAdapter(adapter2);
            } else {
                removeCamposEndereco2();
            }
        }
    }

    private void preencheTelaEnderecoNaoEncontrado() {
        // The tagged result block is shown first so the message is visible; then both lists are
        // hidden, leaving only the message.
        Util.showOrGoneFieldsByTag(this.getContainerView(), getString(R.string.dv_tag_resultado), View.VISIBLE);
        findElements.getmRecyclerView().setVisibility(View.GONE);
        removeCamposEndereco2();
        findElements.getTxtTituloEnderecos().setText(enderecoNovoVO.getMensagemRetorno());
        findElements.getTxtTituloEnderecos().requestFocus();

        // Only kinds other than ENDERECO_FATO may insert an unfound address.
        if (!(tipoEndereco == Constantes.ENDERECO_FATO)) {
            findElements.getBtnInserirEndereco().setVisibility(View.VISIBLE);
        } else {
            findElements.getBtnInserirEndereco().setVisibility(View.GONE);
        }
    }

    private void removeCamposEndereco2() {
        // Hides both subtitles together with the second list.
        findElements.getTxtTituloEndereco1().setVisibility(View.GONE);
        findElements.getTxtTituloEndereco2().setVisibility(View.GONE);
        findElements.getmRecyclerView2().setVisibility(View.GONE);
    }

    private boolean validaCampos() {
        // Every check runs even after a failure, so all invalid fields get their error at once.
        boolean result = true;

        limpaErros();

        // A municipality counts only if it was picked from the dropdown and the field passes the
        // required-field check; otherwise the typed text is wiped before the error is set.
        if (municipioSelecionado != null && findElements.getEdtMunicipio().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            result = true;
        } else {
            findElements.getEdtMunicipio().setText(null);
            findElements.getEdtMunicipio().setError(this.getResources().getString(R.string.campo_obrigatorio));
            result = false;
        }

        if (!findElements.getEdtLogradouro1().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            result = false;
        }

        // The second street is required only in crossing mode.
        if (findElements.getRdbCruzamento().isChecked()) { // opcao de cruzamento selecionada
            if (!findElements.getEdtLogradouro2().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                result = false;
            }
        }

        // The number is required in street-address or highway mode unless "sem número" is checked.
        if (findElements.getRdbEndereco().isChecked() || findElements.getRdbRodovia().isChecked()) { // opcao de endereco ou rodovia selecionada
            if (!findElements.getChkSemNumero().isChecked()) {
                if (!findElements.getEdtNumeroKm().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    result = false;
                }
            }
        }

        return result;
    }

    private void limpaErros() {
        findElements.getEdtMunicipio().setError(null);
        findElements.getEdtLogradouro1().setError(null);
        findElements.getEdtLogradouro2().setError(null);
        findElements.getEdtNumeroKm().setError(null);
    }

    public void setLogradouro1(String logradouro) {
        // setText runs the field's TextWatcher before requestFocus, so buscaEntidade sees
        // whichever field had focus at that moment.
        findElements.getEdtLogradouro1().setText(logradouro);
        findElements.getEdtLogradouro1().requestFocus();
    }

    public void setLogradouro2(String logradouro) {
        findElements.getEdtLogradouro2().setText(logradouro);
        findElements.getEdtLogradouro2().requestFocus();
    }

    /**
     * Encapsulamento dos elementos visuais
     */
    private class FindElements {

        private NestedScrollView lltMain;
        private RadioGroup rdgTipoEndereco;
        private RadioButton rdbEndereco;
        private RadioButton rdbRodovia;
        private RadioButton rdbCruzamento;
        private MaterialAutoCompleteTextView edtMunicipio;
        private MaterialAutoCompleteTextView edtLogradouro1;
        private MaterialAutoCompleteTextView edtLogradouro2;
        private MaterialEditText edtNumeroKm;
        private CheckBox chkSemNumero;
        private TextView txtTituloEnderecos;
        private TextView txtTituloEndereco1;
        private RecyclerViewEmptySupport mRecyclerView;
        private TextView txtTituloEndereco2;
        private RecyclerViewEmptySupport mRecyclerView2;
        private Button btnInserirEndereco;

        /**
         * Each getter calls findViewById once and caches the view, so it must not run before
         * setUpActivity has set the layout.
         */
        public NestedScrollView getLltMain() {
            if (lltMain == null) {
                lltMain = (NestedScrollView) findViewById(R.id.nested_scroll_view);
            }
            return lltMain;
        }

        private RadioGroup getRdgTipoEndereco() {
            if (rdgTipoEndereco == null) {
                rdgTipoEndereco = (RadioGroup) findViewById(R.id.rdg_tipo_endereco);
            }
            return rdgTipoEndereco;
        }

        private RadioButton getRdbEndereco() {
            if (rdbEndereco == null) {
                rdbEndereco = (RadioButton) findViewById(R.id.rdb_endereco);
            }
            return rdbEndereco;
        }

        private RadioButton getRdbRodovia() {
            if (rdbRodovia == null) {
                rdbRodovia = (RadioButton) findViewById(R.id.rdb_rodovia);
            }
            return rdbRodovia;
        }

        private RadioButton getRdbCruzamento() {
            if (rdbCruzamento == null) {
                rdbCruzamento = (RadioButton) findViewById(R.id.rdb_cruzamento);
            }
            return rdbCruzamento;
        }

        private MaterialAutoCompleteTextView getEdtMunicipio() {
            if (edtMunicipio == null) {
                edtMunicipio = (MaterialAutoCompleteTextView) findViewById(R.id.edt_municipio);
                // The floating label style is applied once, on first lookup.
                edtMunicipio.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtMunicipio;
        }

        private MaterialAutoCompleteTextView getEdtLogradouro1() {
            if (edtLogradouro1 == null) {
                edtLogradouro1 = (MaterialAutoCompleteTextView) findViewById(R.id.edt_nome_logradouro1);
                edtLogradouro1.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtLogradouro1;
        }

        private MaterialAutoCompleteTextView getEdtLogradouro2() {
            if (edtLogradouro2 == null) {
                edtLogradouro2 = (MaterialAutoCompleteTextView) findViewById(R.id.edt_nome_logradouro2);
                edtLogradouro2.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtLogradouro2;
        }

        private MaterialEditText getEdtNumeroKm() {
            if (edtNumeroKm == null) {
                edtNumeroKm = (MaterialEditText) findViewById(R.id.edt_numeroKM);
            }
            return edtNumeroKm;
        }

        private CheckBox getChkSemNumero() {
            if (chkSemNumero == null) {
                chkSemNumero = (CheckBox) findViewById(R.id.chk_sem_numero);
            }
            return chkSemNumero;
        }

        private TextView getTxtTituloEnderecos() {
            if (txtTituloEnderecos == null) {
                txtTituloEnderecos = (TextView) findViewById(R.id.txt_title_enderecos);
            }
            return txtTituloEnderecos;
        }

        private TextView getTxtTituloEndereco1() {
            if (txtTituloEndereco1 == null) {
                txtTituloEndereco1 = (TextView) findViewById(R.id.txt_title_endereco1);
            }
            return txtTituloEndereco1;
        }

        private RecyclerViewEmptySupport getmRecyclerView() {
            if (mRecyclerView == null) {
                mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_enderecos);
                // The divider, fixed size and layout manager are configured only on first access;
                // repeating addItemDecoration would stack dividers. This uses mContext, so the
                // first call must come after onPostCreate assigns it.
                mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
                mRecyclerView.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
            return mRecyclerView;
        }

        private TextView getTxtTituloEndereco2() {
            if (txtTituloEndereco2 == null) {
                txtTituloEndereco2 = (TextView) findViewById(R.id.txt_title_endereco2);
            }
            return txtTituloEndereco2;
        }

        private RecyclerViewEmptySupport getmRecyclerView2() {
            if (mRecyclerView2 == null) {
                mRecyclerView2 = (RecyclerViewEmptySupport) findViewById(R.id.recycler_view_enderecos2);
                // Same one-time setup as the first result list, for the second list.
                mRecyclerView2.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
                mRecyclerView2.setHasFixedSize(true);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                mRecyclerView2.setLayoutManager(mLayoutManager);
            }
            return mRecyclerView2;
        }

        private Button getBtnInserirEndereco() {
            if (btnInserirEndereco == null) {
                btnInserirEndereco = (Button) findViewById(R.id.btn_inserir_endereco);
            }
            return btnInserirEndereco;
        }
    }


}
