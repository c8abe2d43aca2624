/*
 * Lets the user add a new firearm to a theft report or edit one already in its stored list. On
 * post-create the spinners are filled and the whole list is loaded through FUROcorrenciaFacade.
 * The intent's "ID" extra then picks the arma to edit, which is taken out of the list with its
 * position kept; with no match a new arma gets a fresh id. The footer button validates the
 * required fields and checks the serial number against the rest of the list. It then copies the
 * form into the arma, puts it back in the list and writes the whole list to the "ARMAS_FOGO"
 * column, closing with RESULT_OK only when that write succeeds.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.FURArmaFogo;
import br.gov.branotor.delegaciavirtual.model.enuns.FURCalibreArmaEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.FURMarcaArmaEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.FUROrigemArmaEnum;
import br.gov.branotor.delegaciavirtual.model.enuns.FURTipoArmaEnum;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

public class FURArmaFogoCadastroActivity extends BaseActivity<RelativeLayout>{

    /**
     * Set to this activity in onPostCreate before setaEventos runs, because the spinner fill calls
     * need it.
     */
    private Context mContext;
    /**
     * Holder of the form views, created in onCreate so it exists before onPostCreate fills and
     * reads the widgets.
     */
    private FindElements findElements;
    /**
     * The full firearm list from the facade. While an arma is being edited, that arma is not in
     * this list until salvarArmaFogo puts it back.
     */
    private List<FURArmaFogo> listArmasFogo;
    /**
     * The arma on screen: when editing, the object found in the list by id; otherwise a new object
     * with a fresh id.
     */
    private FURArmaFogo armaFogo;
    /**
     * -1 marks a new arma. Otherwise this is the index the edited arma had, so a save reinserts it
     * at the same place and a failed save removes it from there.
     */
    private int posicaoEdicao =- 1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any FindElements getter runs, since each getter looks its
        // view up on first use.
        setUpActivity(this, R.layout.fur_activity_arma_fogo_cadastro);
        setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
        if (findElements == null){
            findElements = new FindElements();
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        gravarEventoAnalytics(savedInstanceState, "_11_1");

        this.mContext = this;

        // Seta adapters dos spinners
        setaEventos();

        // Recupera a lista de armas
        try {
            listArmasFogo = FUROcorrenciaFacade.getInstance().recuperaArmasFogo();

            // Arma em caso de edição
            buscaVeiculo(getIntent().getLongExtra("ID", 0));

            if (armaFogo != null){
                preencheTela();
            } else { // Nova arma
                armaFogo = new FURArmaFogo();
                armaFogo.setId(Util.getID());
            }

        } catch (Exception ex) {
            // A failure while loading the list or filling the form closes the screen without
            // showing it.
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_vazio, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen without calling updateColumn, so nothing from
        // the form is written.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void actionButtonFooter() {
        // Short-circuit order means the duplicate check runs only after the required fields pass.
        // When editing, the edited arma was removed from the list, so keeping its own serial
        // number is not flagged as a duplicate.
        if (validaCampos() && !this.checkDuplicidadeArma()){
            salvarArmaFogo();
        } else {
            br.gov.branotor.comum.util.Util.setFocusOnError(getContainerView());
        }
    }

    @Override
    public void executeReturn(Retorno result) {

    }

    /**
     * Copies the edited arma into the form, writing "" into text fields whose value is null or
     * empty. Origem is matched by "getCodigo" because salvarArmaFogo stores the enum's getCodigo,
     * while the other spinners store getValue.
     */
    private void preencheTela() {

        // Numero Serie
        if (!Strings.isNullOrEmpty(armaFogo.getNumeroSerie())) {
            findElements.getEdtNumeroSerie().setText(armaFogo.getNumeroSerie());
        } else {
            findElements.getEdtNumeroSerie().setText("");
        }

        // Tipo
        br.gov.branotor.comum.util.Util.setSelectionSpinner(findElements.getSpnTipoArma(), armaFogo.getTipoArma(), "getValue");

        // Calibre
        br.gov.branotor.comum.util.Util.setSelectionSpinner(findElements.getSpnCalibre(), armaFogo.getCalibreArma(), "getValue");

        // Capacidade
        if (armaFogo.getCapacidade() != null) {
            // Capacidade is held as a number and shown as its decimal text.
            findElements.getEdtCapacidadeCarga().setText(String.valueOf(armaFogo.getCapacidade()));
        } else {
            findElements.getEdtCapacidadeCarga().setText("");
        }

        // Marca da arma
        br.gov.branotor.comum.util.Util.setSelectionSpinner(findElements.getSpnMarca(), armaFogo.getMarcaArma(), "getValue");

        // Origem
        br.gov.branotor.comum.util.Util.setSelectionSpinner(findElements.getSpnOrigem(), armaFogo.getOrigem(), "getCodigo");

        // Numero do Registro
        if (!Strings.isNullOrEmpty(armaFogo.getNumeroRegistro())) {
            findElements.getEdtNumeroRegistro().setText(String.valueOf(armaFogo.getNumeroRegistro()));
        } else {
            findElements.getEdtNumeroRegistro().setText("");
        }

        // UF Registro
        br.gov.branotor.comum.util.Util.setSelectionSpinner(findElements.getSpnUfRegistro(), armaFogo.getUfRegistro(), "getValue");

        // Nome: proprietário
        if (!Strings.isNullOrEmpty(armaFogo.getProprietario())) {
            findElements.getEdtNomeProprietario().setText(String.valueOf(armaFogo.getProprietario()));
        } else {
            findElements.getEdtNomeProprietario().setText("");
        }

        // Informações complementares
        if (!Strings.isNullOrEmpty(armaFogo.getInfoComplementar())) {
            findElements.getEdtInfoComplementares().setText(String.valueOf(armaFogo.getInfoComplementar()));
        } else {
            findElements.getEdtInfoComplementares().setText("");
        }
    }

    /**
     * Copies the form into armaFogo, trims each text field and stores a blank field as null. The
     * arma is then inserted into the list and the whole list is written back.
     */
    private void salvarArmaFogo() {

        // Numero Serie
        if (!Strings.isNullOrEmpty(findElements.getEdtNumeroSerie().getText().toString().trim())) {
            armaFogo.setNumeroSerie((findElements.getEdtNumeroSerie().getText().toString()).trim());
        } else {
            armaFogo.setNumeroSerie(null);
        }

        // Tipo
        armaFogo.setTipoArma(((FURTipoArmaEnum) findElements.getSpnTipoArma().getSelectedItem()).getValue());

        // Calibre
        armaFogo.setCalibreArma(((FURCalibreArmaEnum) findElements.getSpnCalibre().getSelectedItem()).getValue());

        // Capacidade
        if (!Strings.isNullOrEmpty(findElements.getEdtCapacidadeCarga().getText().toString().trim())) {
            // The text is parsed as a Long. validaCampos has already ensured it is not blank.
            armaFogo.setCapacidade(Long.valueOf(findElements.getEdtCapacidadeCarga().getText().toString().trim()));
        } else {
            armaFogo.setCapacidade(null);
        }

        // Marca Arma
        if (findElements.getSpnMarca().getSelectedItemPosition() > 0) {
            armaFogo.setMarcaArma(((FURMarcaArmaEnum) findElements.getSpnMarca().getSelectedItem()).getValue());
        } else {
            armaFogo.setMarcaArma(null);
        }

        // Origem
        armaFogo.setOrigem(((FUROrigemArmaEnum) findElements.getSpnOrigem().getSelectedItem()).getCodigo());

        // Numero do Registro
        if (!Strings.isNullOrEmpty(findElements.getEdtNumeroRegistro().getText().toString().trim())) {
            armaFogo.setNumeroRegistro((findElements.getEdtNumeroRegistro().getText().toString()).trim());
        } else {
            armaFogo.setNumeroRegistro(null);
        }

        // UF Registro
        if (findElements.getSpnUfRegistro().getSelectedItemPosition() > 0) {
            armaFogo.setUfRegistro(((Estado) findElements.getSpnUfRegistro().getSelectedItem()).getValue());
        } else {
            armaFogo.setUfRegistro(null);
        }

        // Nome do Proprietário
        if (!Strings.isNullOrEmpty(findElements.getEdtNomeProprietario().getText().toString().trim())) {
            armaFogo.setProprietario((findElements.getEdtNomeProprietario().getText().toString()).trim());
        } else {
            armaFogo.setProprietario(null);
        }

        // Informações complementares
        if (!Strings.isNullOrEmpty(findElements.getEdtInfoComplementares().getText().toString().trim())) {
            armaFogo.setInfoComplementar((findElements.getEdtInfoComplementares().getText().toString()).trim());
        } else {
            armaFogo.setInfoComplementar(null);
        }

        // Inserindo na lista local
        if (posicaoEdicao == -1) {
            listArmasFogo.add(armaFogo);
        } else {
            listArmasFogo.add(posicaoEdicao, armaFogo);
        }

        try {
            // Atualiza Banco
            if (!FUROcorrenciaFacade.getInstance().updateColumn("ARMAS_FOGO", listArmasFogo)) {
                // Removes the same index used for the insert: the last element for a new arma, or
                // posicaoEdicao (for example 2) for an edited one.
                listArmasFogo.remove(posicaoEdicao == -1 ? listArmasFogo.size() - 1 : posicaoEdicao);
                return;
            }

            // Atualiza menu
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_ARMAS_FOGO", true);

            // The result is set and the screen closed only after the database and menu updates did
            // not fail. On a failed save or an exception the screen stays open.
            setResult(Constantes.RESULT_OK);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Same rollback as a failed write, so a retry with the same form does not insert the
            // arma twice.
            listArmasFogo.remove(posicaoEdicao == -1 ? listArmasFogo.size() - 1 : posicaoEdicao);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(getContainerView());
        nulaVariaveis();
        // Fields are nulled first so the requested collection can reclaim the list and views.
        System.gc();
        Runtime.getRuntime().gc();
    }

    private void nulaVariaveis() {
        mContext = null;
        findElements = null;
        listArmasFogo = null;
        armaFogo = null;
    }

    /**
     * Linear search by id. The first match becomes armaFogo, its index is recorded, and it is
     * removed from the list so that the duplicate check and reinsertion work on the other items.
     * Returning right after the remove stops the for-each loop before it advances over a modified
     * list, which would throw ConcurrentModificationException.
     */
    private void buscaVeiculo(long idVeiculo) {
        if (!listArmasFogo.isEmpty()) {
            for (FURArmaFogo arma: listArmasFogo) {
                if (arma.getId() == idVeiculo) {
                    this.armaFogo = arma;
                    posicaoEdicao = listArmasFogo.indexOf(arma);
                    listArmasFogo.remove(arma);
                    return;
                }
            }
        }
    }

    @Override
    public View getContainerView() {
        // The window's root view serves as the container for focusing the first error and for
        // unbinding drawables on destroy.
        return getWindow().getDecorView().getRootView();
    }

    /**
     * Fills each of the five spinners with every constant of its enum and sets its hint. Origem
     * uses FUROrigemArmaEnum and UF uses Estado.
     */
    private void setaEventos() {
        //Spinner spnTipoArma
        br.gov.branotor.comum.util.Util.fillSpinner(mContext, findElements.getSpnTipoArma(), FURTipoArmaEnum.values());
        findElements.getSpnTipoArma().setHint(getString(R.string.sel_tipo_arma));

        //Spinner spnCalibre
        br.gov.branotor.comum.util.Util.fillSpinner(mContext, findElements.getSpnCalibre(), FURCalibreArmaEnum.values());
        findElements.getSpnCalibre().setHint(getString(R.string.sel_calibre));

        //Spinner spnMarca
        br.gov.branotor.comum.util.Util.fillSpinner(mContext, findElements.getSpnMarca(), FURMarcaArmaEnum.values());
        findElements.getSpnMarca().setHint(getString(R.string.sel_marca_arma));

        //Spinner spnOrigem
        br.gov.branotor.comum.util.Util.fillSpinner(mContext, findElements.getSpnOrigem(), FUROrigemArmaEnum.values());
        findElements.getSpnOrigem().setHint(getString(R.string.sel_origem));

        //Spinner spnUfRegistro
        br.gov.branotor.comum.util.Util.fillSpinner(mContext, findElements.getSpnUfRegistro(), Estado.values());
        findElements.getSpnUfRegistro().setHint(getString(R.string.sel_uf_registro));
    }

    /**
     * Checks all four required fields without stopping at the first failure, so every missing
     * field shows its error at once. Spinner position 0 is treated as no choice made.
     */
    private boolean validaCampos() {
        boolean valido = true;

        // Verifica tipo arma
        if (findElements.getSpnTipoArma().getSelectedItemPosition() == 0) {
            findElements.getSpnTipoArma().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }

        // Verifica calibre
        if (findElements.getSpnCalibre().getSelectedItemPosition() == 0) {
            findElements.getSpnCalibre().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }

        // Verifica capacidade carga
        if (Strings.isNullOrEmpty(findElements.getEdtCapacidadeCarga().getText().toString().trim())) {
            findElements.getEdtCapacidadeCarga().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }

        // Verifica origem
        if (findElements.getSpnOrigem().getSelectedItemPosition() == 0) {
            findElements.getSpnOrigem().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }

        return valido;
    }

    /**
     * Returns true, with an error shown on the serial field, when the trimmed serial number
     * exactly equals (case-sensitive) that of any other arma in the list. A blank serial is never
     * a duplicate, and a null list or null entries are skipped.
     */
    private boolean checkDuplicidadeArma() {

        if (Strings.isNullOrEmpty(findElements.getEdtNumeroSerie().getText().toString().trim())){
            return false;
        }

        // Verifica a duplicidade na lista local
        if (listArmasFogo != null && !listArmasFogo.isEmpty()) {
            for (FURArmaFogo armaFogo : listArmasFogo) {
                // The loop variable armaFogo hides the field of the same name, so the arma on
                // screen is not touched here.
                if (armaFogo != null && armaFogo.getNumeroSerie() != null && armaFogo.getNumeroSerie().equals(findElements.getEdtNumeroSerie().getText().toString().trim())){
                    findElements.getEdtNumeroSerie().setError(String.format(this.getResources().getString(R.string.dv_msg_arma_duplicada),
                            findElements.getEdtNumeroSerie().getText().toString().trim()));
                    findElements.getEdtNumeroSerie().requestFocus();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Lazy view lookup: each getter calls findViewById on its first use and caches the result.
     * Getters must only be called after setUpActivity has set the layout, and the holder is
     * dropped in onDestroy.
     */
    public class FindElements {

        private MaterialEditText edtNumeroSerie;

        private MaterialSpinner spnTipoArma;

        private MaterialSpinner spnCalibre;

        private MaterialEditText edtCapacidadeCarga;

        private MaterialSpinner spnMarca;

        private MaterialSpinner spnOrigem;

        private MaterialEditText edtNumeroRegistro;

        private MaterialSpinner spnUfRegistro;

        private MaterialEditText edtNomeProprietario;

        private MaterialEditText edtInfoComplementares;

        private MaterialEditText getEdtNumeroSerie() {
            if (edtNumeroSerie == null) {
                edtNumeroSerie = (MaterialEditText) findViewById(R.id.edt_numero_serie);
            }
            return edtNumeroSerie;
        }

        private MaterialSpinner getSpnTipoArma() {
            if (spnTipoArma == null) {
                spnTipoArma = (MaterialSpinner) findViewById(R.id.spn_tipo_arma);
            }
            return spnTipoArma;
        }

        private MaterialSpinner getSpnCalibre() {
            if (spnCalibre == null) {
                spnCalibre = (MaterialSpinner) findViewById(R.id.spn_calibre);
            }
            return spnCalibre;
        }

        private MaterialEditText getEdtCapacidadeCarga() {
            if (edtCapacidadeCarga == null) {
                edtCapacidadeCarga = (MaterialEditText) findViewById(R.id.edt_capacidade_carga);
            }
            return edtCapacidadeCarga;
        }

        private MaterialSpinner getSpnMarca() {
            if (spnMarca == null) {
                spnMarca = (MaterialSpinner) findViewById(R.id.spn_marca_arma);
            }
            return spnMarca;
        }

        private MaterialSpinner getSpnOrigem() {
            if (spnOrigem == null) {
                spnOrigem = (MaterialSpinner) findViewById(R.id.spn_origem);
            }
            return spnOrigem;
        }

        private MaterialEditText getEdtNumeroRegistro() {
            if (edtNumeroRegistro == null) {
                edtNumeroRegistro = (MaterialEditText) findViewById(R.id.edt_numero_registro);
            }
            return edtNumeroRegistro;
        }

        private MaterialSpinner getSpnUfRegistro() {
            if (spnUfRegistro == null) {
                spnUfRegistro = (MaterialSpinner) findViewById(R.id.spn_uf_registro);
            }
            return spnUfRegistro;
        }

        private MaterialEditText getEdtNomeProprietario() {
            if (edtNomeProprietario == null) {
                edtNomeProprietario = (MaterialEditText) findViewById(R.id.edt_nome_proprietario);
            }
            return edtNomeProprietario;
        }

        private MaterialEditText getEdtInfoComplementares() {
            if (edtInfoComplementares == null) {
                edtInfoComplementares = (MaterialEditText) findViewById(R.id.edt_info_complementares);
            }
            return edtInfoComplementares;
        }
    }
}
