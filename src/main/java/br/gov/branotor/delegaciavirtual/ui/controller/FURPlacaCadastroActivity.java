/*
 * Screen for adding or editing one vehicle plate in the stolen-goods report: onCreate builds the
 * layout and the lazy view finder, then onPostCreate wires the listeners, loads the stored plate
 * list and, when the "ID" extra matches a stored plate, fills the form from it. The state spinner
 * enables the municipality auto-complete, and each keystroke there sends a remote example-based
 * city search whose result arrives in executeReturn as drop-down suggestions. The footer button
 * validates the plate, rejects duplicates and saves through salvarPlaca, which rewrites the whole
 * "PLACAS" column and returns RESULT_OK. listPlaca, placa and posicaoEdicao are shared across
 * these steps.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.HRArrayAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.FURPlaca;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialAutoCompleteTextView;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FURPlacaCadastroActivity extends BaseActivity<RelativeLayout> {

    private Context mContext;
    private FindElements findElements;

    /**
     * Working copy of the stored plates; while a plate is being edited it is taken out of this
     * list, so the list holds every other plate.
     */
    private List<FURPlaca> listPlaca;
    /**
     * Last state chosen in the spinner, kept so a change of state can be told apart from
     * re-selecting the same one.
     */
    private Estado estadoSelecionado;
    /**
     * Set only when the user picks a suggestion or an existing plate is loaded; typing in the
     * field clears it again.
     */
    private Cidade municipioSelecionado;
    private FURPlaca placa;

    private int posicaoEdicao = -1; // posição -1 representa modo de cadastro

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything calls findViewById through FindElements.
        setUpActivity(this, R.layout.fur_activity_placa_cadastro);
        setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));

        // The check keeps any finder already created, so cached view lookups are not repeated.
        if (findElements == null)
            findElements = new FindElements();

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done in onPostCreate rather than onCreate so the views from setUpActivity exist before
        // listeners are set and the form is filled.
        gravarEventoAnalytics(savedInstanceState, "_12_1");
        mContext = this;
        setaEventos();
        try {
            listPlaca = FUROcorrenciaFacade.getInstance().recuperaPlacas();
            // Without an "ID" extra the id is 0; when no stored plate has that id, placa stays
            // null and the screen stays in add mode.
            buscaVeiculo(getIntent().getLongExtra("ID", 0));
            if (placa != null) {
                preencheTela();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Leaves only if loading the list failed; an error after loading still keeps the
            // screen open with an empty form.
            if (listPlaca == null) {
                finish();
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vazio, menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {
        // The && short-circuit means the duplicate check, which also sets an error, runs only when
        // the plate passed validation. On failure focus moves to the field showing the error.
        if (validaCampos() && !checkDuplicidadeVeiculos()){
            salvarPlaca();
        }else{
            Util.setFocusOnError(getContainerView());
        }
    }

    private void preencheTela() {

        // Selects the spinner entry whose getValue() equals the stored UF id.
        Util.setSelectionSpinner(findElements.getSpnUFEmplacamento(), placa.getUfId(), "getValue");

        if (placa.getMunicipioId() != null) {
            // Rebuilds the chosen city from the stored id and description, so saving without
            // touching the field keeps the same municipality.
            municipioSelecionado = new Cidade();
            municipioSelecionado.setDescricao(placa.getMunicipioDescricao());
            municipioSelecionado.setId(placa.getMunicipioId());
            // Setting text here does not start a city search, because buscaEntidade only searches
            // while the field has focus.
            findElements.getEdtMunicipioEmplacamento().setText(placa.getMunicipioDescricao());
        } else {
            findElements.getEdtMunicipioEmplacamento().setText("");
        }


        if (!Strings.isNullOrEmpty(placa.getPlaca())) {
            findElements.getEdtPlaca().setText(placa.getPlaca());
        } else {
            findElements.getEdtPlaca().setText("");
        }


        if (!Strings.isNullOrEmpty(placa.getNome())) {
            findElements.getEdtNomeResponsavel().setText(placa.getNome());
        } else {
            findElements.getEdtNomeResponsavel().setText("");
        }

    }

    private void salvarPlaca() {

        // Add mode: a fresh plate gets a new id from the app's Util before its fields are filled.
        if (placa == null) {
            placa = new FURPlaca();
            placa.setId(br.gov.branotor.delegaciavirtual.util.Util.getID());
        }

        // Only a position above 0 is read as a chosen state; anything else stores a null UF.
        if (findElements.getSpnUFEmplacamento().getSelectedItemPosition() > 0) {
            placa.setUfId(((Estado) findElements.getSpnUFEmplacamento().getSelectedItem()).getValue());
        } else {
            placa.setUfId(null);
        }

        if (municipioSelecionado != null) {
            placa.setMunicipioId(municipioSelecionado.getId());
            placa.setMunicipioDescricao(municipioSelecionado.getDescricao());
        } else {
            placa.setMunicipioId(null);
            placa.setMunicipioDescricao(null);
        }

        // Blank or whitespace-only input is stored as null, not as an empty string.
        if (!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim())) {
            placa.setPlaca(findElements.getEdtPlaca().getText().toString().trim());
        } else {
            placa.setPlaca(null);
        }


        if (!Strings.isNullOrEmpty(findElements.getEdtNomeResponsavel().getText().toString().trim())) {
            placa.setNome(findElements.getEdtNomeResponsavel().getText().toString().trim());
        } else {
            placa.setNome(null);
        }


        // A new plate goes at the end; an edited plate goes back to the index it was taken from,
        // so list order is kept. For example, editing the plate at index 2 of 5 puts it back at
        // index 2.
        if (posicaoEdicao == -1) {
            listPlaca.add(placa);
        } else {
            listPlaca.add(posicaoEdicao, placa);
        }

        try {
            // updateColumn persists the whole list; on a false result or an exception the element
            // just inserted is taken out again, leaving the list as it was before the save
            // attempt.
            if (!FUROcorrenciaFacade.getInstance().updateColumn("PLACAS", listPlaca)) {
                listPlaca.remove(posicaoEdicao == -1 ? listPlaca.size() - 1 : posicaoEdicao);
                return;
            }
            // Marks the plates step as filled before the screen closes.
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_PLACAS", true);
            setResult(Constantes.RESULT_OK);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            listPlaca.remove(posicaoEdicao == -1 ? listPlaca.size() - 1 : posicaoEdicao);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(getContainerView());
        nulaVariaveis();
        System.gc();
        Runtime.getRuntime().gc();
    }

    private void nulaVariaveis() {
        mContext = null;
        findElements = null;
        listPlaca = null;
        placa = null;

    }

    private void buscaVeiculo(long id) {
        // The loop stops right after remove, so the list is never iterated again after it changes.
        if (!listPlaca.isEmpty()) {
            for (FURPlaca placa : listPlaca) {
                if (placa.getId() == id) {
                    this.placa = placa;
                    // The index is stored before removal so salvarPlaca can put the edited plate
                    // back in the same place.
                    posicaoEdicao = listPlaca.indexOf(placa);
                    listPlaca.remove(placa);
                    break;
                }
            }
        }
    }

    @Override
    public View getContainerView() {
        return getWindow().getDecorView().getRootView();
    }

    private void setaEventos() {
        // The spinner lists every Estado value, and the hint explains the empty selection.
        Util.fillSpinner(mContext, findElements.getSpnUFEmplacamento(), Estado.values());
        findElements.getSpnUFEmplacamento().setHint(getString(R.string.sel_uf_emplacamento));

        findElements.getEdtMunicipioEmplacamento().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked suggestion is read back as a Cidade, relying on the adapter set in
                // executeReturn holding Cidade objects.
                municipioSelecionado = (Cidade) ((ListView) parent).getAdapter().getItem(position);
            }
        });

        findElements.getSpnUFEmplacamento().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > -1) {
                    // A different state than before clears the typed and chosen city, since a city
                    // from the old state would not match.
                    if (estadoSelecionado != null && estadoSelecionado != parent.getSelectedItem()) {
                        findElements.getEdtMunicipioEmplacamento().setText(null);
                        municipioSelecionado = null;
                        estadoSelecionado = null;
                    }

                    estadoSelecionado = (Estado) parent.getSelectedItem();
                    findElements.getEdtMunicipioEmplacamento().setEnabled(true);
                } else {
                    estadoSelecionado = null;
                    findElements.getEdtMunicipioEmplacamento().setEnabled(false);
                    findElements.getEdtMunicipioEmplacamento().setText(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findElements.getEdtMunicipioEmplacamento().addTextChangedListener(new TextWatcherOnline());

    }

    private void buscaEntidade(String texto) {
        Type type = null;
        ListarObjetoBaseadoNoExemploCMDVO cmdvo = new ListarObjetoBaseadoNoExemploCMDVO();
        cmdvo.setPrimeiroRegistro(0);
        cmdvo.setQuantidadeRegistros(0);
        Entrada entrada = new Entrada();

        // Searches only while the user is typing in the municipality field. Typing clears the
        // chosen city, so only a pick from the drop-down sets it again.
        if (findElements.getEdtMunicipioEmplacamento().isFocused()) {
            municipioSelecionado = null;
            type = new TypeToken<Retorno<List<Cidade>>>() {
            }.getType();
            Cidade entidadeVO = new Cidade();
            // Builds a LIKE-style pattern: typed "Belo" becomes "%Belo%". The search is limited to
            // the sigla of the chosen state, which must be set because the field is enabled only
            // after a state is chosen.
            entidadeVO.setDescricao("%" + texto + "%");
            entidadeVO.setSigla(estadoSelecionado.getSigla());
            entrada.setClasse("br.gov.branotor.egov.entidades.CidadeVO");
            cmdvo.setExemplo(entidadeVO);
        }

        // Stays null when the field is not focused, and then no request is sent.
        if (cmdvo.getExemplo() != null) {
            List<String> arrlProjecoes = new ArrayList<>();
            arrlProjecoes.add("descricao");
            arrlProjecoes.add("id");
            // Asks only for description and id, the two fields the suggestions and the saved plate
            // use.
            cmdvo.setProjecoes(arrlProjecoes);
            entrada.setObjeto(cmdvo);

            // The reply is handled asynchronously in executeReturn, deserialized as
            // Retorno<List<Cidade>> through the TypeToken type.
            requestResults(new ServicoListarBaseadoExemplo().getUrl(), "POST", type, entrada);
            showProgress(false);
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {

        // An empty result leaves the previous adapter, so older suggestions stay visible.
        if (!((ArrayList) retorno.getObjeto()).isEmpty()) {
            findElements.getEdtMunicipioEmplacamento().setAdapter(new HRArrayAdapter<>(mContext, android.R.layout.simple_dropdown_item_1line, (List) retorno.getObjeto()));
        }
    }

    private class TextWatcherOnline implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each non-empty change sends one search with accents removed; clearing the field
            // sends none.
            if (s.length() >= 1) {
                buscaEntidade(Util.removeAcentos(s.toString()));
            }
        }
    }

    private boolean checkDuplicidadeVeiculos() {
        String placa = findElements.getEdtPlaca().getText().toString().trim();
        // listPlaca does not include the plate under edit, so keeping an edited plate's own number
        // is not flagged. The error message is formatted with the duplicated plate text.
        boolean isDuplicada = br.gov.branotor.delegaciavirtual.util.Util.isPlacaDuplicada(placa, null, listPlaca);
        if (isDuplicada) {
            findElements.getEdtPlaca().setError(String.format(getResources().getString(R.string.dv_msg_placa_duplicada), placa));
            findElements.getEdtPlaca().requestFocus();
        }
        return isDuplicada;
    }

    /**
     * Only the plate is checked: it must be present, then it must match Validator.isPlaca once
     * upper-cased. State, city and name are optional.
     */
    private boolean validaCampos() {
        boolean isValido = false;
        limpaErros();

        if (findElements.getEdtPlaca().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            if (!br.gov.branotor.comum.util.Validator.isPlaca(findElements.getEdtPlaca().getText().toString().toUpperCase())) {
                findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
            }
            else {
                isValido = true;
            }
        }

        return isValido;
    }

    private void limpaErros() {
        findElements.getEdtPlaca().setError(null);
    }

    /**
     * Finds each view by id on first use and caches it. It must not be used before setUpActivity
     * has set the layout.
     */
    public class FindElements {

        private MaterialSpinner spnUFEmplacamento;
        private MaterialAutoCompleteTextView edtMunicipioEmplacamento;
        private MaterialEditText edtPlaca;
        private MaterialEditText edtNomeResponsavel;

        private MaterialSpinner getSpnUFEmplacamento() {
            if (spnUFEmplacamento == null) {
                spnUFEmplacamento = (MaterialSpinner) findViewById(R.id.spn_uf_emplacamento);
            }
            return spnUFEmplacamento;
        }

        private MaterialAutoCompleteTextView getEdtMunicipioEmplacamento() {
            if (edtMunicipioEmplacamento == null) {
                edtMunicipioEmplacamento = (MaterialAutoCompleteTextView) findViewById(R.id.edt_municipio_emplacamento);
                // The floating-label style is applied once, on the first lookup.
                edtMunicipioEmplacamento.setFloatingLabel(MaterialEditText.FLOATING_LABEL_NORMAL);
            }
            return edtMunicipioEmplacamento;
        }

        private MaterialEditText getEdtPlaca() {
            if (edtPlaca == null) {
                edtPlaca = (MaterialEditText) findViewById(R.id.veic_placa);
            }
            return edtPlaca;
        }

        private MaterialEditText getEdtNomeResponsavel() {
            if (edtNomeResponsavel == null) {
                edtNomeResponsavel = (MaterialEditText) findViewById(R.id.edt_nome_responsavel);
            }
            return edtNomeResponsavel;
        }

    }
}
