/*
 * Lets the user add or edit one vehicle in a stored list of vehicles. onPostCreate loads the list
 * from FUROcorrenciaFacade and takes out the vehicle whose id came in the intent extra "ID", or
 * creates a new one with a fresh id, then fills the form. When focus leaves the plate or renavam
 * field, a remote lookup prefills brand/model, colour and year. The footer button validates,
 * rejects a duplicate plate, and then saves either directly or after a validating lookup. Both
 * lookups run through webSeviceCall_ConsultaPlacaRenavam, which records CURRENT_REQUEST_CODE so
 * that executeReturn can send the reply either to filling the form or to saving.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.DadosVeiculo;
import br.gov.branotor.delegaciavirtual.model.dto.ATSVConsultarDadosVeiculoVO;
import br.gov.branotor.delegaciavirtual.model.enuns.Cor;
import br.gov.branotor.delegaciavirtual.model.enuns.TipoVeiculo;
import br.gov.branotor.delegaciavirtual.util.Constantes;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Overrides actionButtonFooter, executeReturn and getContainerView from BaseActivity. The footer
 * button and the request callback drive saving and the vehicle lookups.
 */
public class FURVeiculoCadastroActivity extends BaseActivity<RelativeLayout> {

    /**
     * Caches the screen's views on first access; it is set to null again in onDestroy.
     */
    private FindElements findElements;

    private Context mContext;

    /**
     * Plate (upper-cased) and renavam as last captured from the form by validaCampos, the type
     * spinner listener or consultaDadosAdicionaisVeiculo. They are the values sent in a lookup and
     * checked for duplicates, so they match the form only as of the last capture.
     */
    private String valPlaca;
    private String valRenavam;
    /**
     * Stored vehicles, minus the one being edited. buscaVeiculo removes that one until
     * salvarVeiculo puts it back.
     */
    private List<DadosVeiculo> listVeiculos;
    private DadosVeiculo veiculo;

    /**
     * Set just before each request and read by executeReturn, so a reply is always routed by the
     * most recently started request.
     */
    private int CURRENT_REQUEST_CODE;
    /**
     * Flipped by the checkable menu item. Only the confirmation dialog reads it, and when it is
     * false the dialog saves without a lookup.
     */
    private boolean webService = true;
    /**
     * Stays -1 for a new vehicle, which is then appended. Otherwise it holds the index the edited
     * vehicle had, so saving reinserts it at the same place.
     */
    private int posicaoEdicao = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.fur_activity_veiculo_cadastro);
        setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));

        if (findElements == null) {
            findElements = new FindElements();
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        gravarEventoAnalytics(savedInstanceState, "_10_1");
        mContext = this;
        // Listeners and the spinner's items are set up before preencheTela, because selecting the
        // stored type needs the filled adapter.
        setaEventos();
        try {
            listVeiculos = FUROcorrenciaFacade.getInstance().recuperaVeiculos();
            // A missing extra defaults to 0L. If no stored vehicle has that id, veiculo stays null
            // and a new vehicle with a generated id is created below.
            buscaVeiculo(getIntent().getLongExtra("ID", 0L));
            if (veiculo != null) {
                preencheTela();
            }else {
                veiculo = new DadosVeiculo();
                veiculo.setId(Util.getID());
            }

        } catch (Exception e) {
            // A failure while loading is only printed; the form stays as setaEventos left it.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vazio, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Focus listeners are removed before finishing, so focus leaving the plate or renavam
            // field while the screen closes does not start a lookup.
            removeFocusListeners();
            finish();
            return true;
        } else if (id == R.id.dv_webservice) {
            item.setChecked(!item.isChecked());
            webService = item.isChecked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        removeFocusListeners();
        super.onBackPressed();
    }

    @Override
    protected void actionButtonFooter() {
        // validaCampos runs first because it refreshes valPlaca, which checkDuplicidadeVeiculos
        // then reads. The duplicate check only runs when the fields are valid.
        if (validaCampos() && !checkDuplicidadeVeiculos()){
            // Types flagged isValidaReds go through the confirmation dialog. Other types with a
            // renavam are validated remotely and saved on the reply. Any other type is saved
            // exactly as typed.
            if (((TipoVeiculo) findElements.getSpnTipoVeiculo().getSelectedItem()).isValidaReds()) {
                mostraDialogoConfirmacaoFurtoVeiculo();
            } else if (!Strings.isNullOrEmpty(valRenavam)) {
                // 656: validates the vehicle and saves it on return
                webSeviceCall_ConsultaPlacaRenavam(Constantes.REQUEST_CODE_VALIDA_VEICULO);
            } else {
                salvarVeiculo(null);
            }
        } else {
            // Any failed check, including a duplicate plate, moves focus to the field showing the
            // error.
            br.gov.branotor.comum.util.Util.setFocusOnError(getContainerView());
        }
    }

    private void preencheTela() {
        // Selects the spinner item whose getValue matches the stored type id.
        br.gov.branotor.comum.util.Util.setSelectionSpinner(findElements.getSpnTipoVeiculo(), veiculo.getTipoVeiculoId(), "getValue");
        // Each null or empty stored value becomes "", so the field never shows the text "null".
        if (!Strings.isNullOrEmpty(veiculo.getPlaca())) {
            findElements.getEdtPlaca().setText(veiculo.getPlaca());
        } else {
            findElements.getEdtPlaca().setText("");
        }
        if (!Strings.isNullOrEmpty(veiculo.getRenavam())) {
            findElements.getEdtRenavam().setText(veiculo.getRenavam());
        } else {
            findElements.getEdtRenavam().setText("");
        }
        if (!Strings.isNullOrEmpty(veiculo.getDescricaoMarcaModelo())) {
            findElements.getEdtMarcaModelo().setText(veiculo.getDescricaoMarcaModelo());
        } else {
            findElements.getEdtMarcaModelo().setText("");
        }
        if (!Strings.isNullOrEmpty(veiculo.getDescricaoCor())) {
            findElements.getEdtCor().setText(veiculo.getDescricaoCor());
        } else {
            findElements.getEdtCor().setText("");
        }
        if (veiculo.getAnoFabricacao() != null) {
            findElements.getEdtAnoFabricacao().setText(String.valueOf(veiculo.getAnoFabricacao()));
        } else {
            findElements.getEdtAnoFabricacao().setText("");
        }
    }

    private void salvarVeiculo(ATSVConsultarDadosVeiculoVO dadosVeic) {
        // The cast is safe here because validaCampos has already rejected position 0, so a
        // TipoVeiculo is selected.
        veiculo.setTipoVeiculoId(((TipoVeiculo) findElements.getSpnTipoVeiculo().getSelectedItem()).getValue());
        // Trimmed empty input is stored as null rather than "".
        if (!Strings.isNullOrEmpty(findElements.getEdtPlaca().getText().toString().trim())) {
            veiculo.setPlaca(findElements.getEdtPlaca().getText().toString().trim());
        } else {
            veiculo.setPlaca(null);
        }
        if (!Strings.isNullOrEmpty(findElements.getEdtRenavam().getText().toString().trim())) {
            veiculo.setRenavam(findElements.getEdtRenavam().getText().toString().trim());
        } else {
            veiculo.setRenavam(null);
        }
        // A lookup reply overrides whatever was typed for brand/model, colour and year. The colour
        // code is parsed as an int and matched against Cor.getValue. For example, code "4" stores
        // that Cor's toString as the description and 4 as corId.
        if (dadosVeic != null) {
            veiculo.setDescricaoMarcaModelo(!Strings.isNullOrEmpty(dadosVeic.getDescricao()) ? dadosVeic.getDescricao() : null);
            veiculo.setDescricaoCor(!Strings.isNullOrEmpty(dadosVeic.getCodigoCorPredominante()) ? Util.getEnum(Cor.class, "getValue", Integer.parseInt((dadosVeic.getCodigoCorPredominante()))).toString() : null);
            veiculo.setCorId(!Strings.isNullOrEmpty(dadosVeic.getCodigoCorPredominante()) ? Long.valueOf(dadosVeic.getCodigoCorPredominante()) : null);
            veiculo.setAnoFabricacao(!Strings.isNullOrEmpty(dadosVeic.getAnoFabricacao()) ? Long.valueOf(dadosVeic.getAnoFabricacao()) : null);
        } else {
            // Without a reply, only the typed description is stored for colour, and corId is left
            // as it was.
            if (!Strings.isNullOrEmpty(findElements.getEdtMarcaModelo().getText().toString().trim())) {
                veiculo.setDescricaoMarcaModelo(findElements.getEdtMarcaModelo().getText().toString().trim());
            } else {
                veiculo.setDescricaoMarcaModelo(null);
            }
            if (!Strings.isNullOrEmpty(findElements.getEdtCor().getText().toString().trim())) {
                veiculo.setDescricaoCor(findElements.getEdtCor().getText().toString().trim());
            } else {
                veiculo.setDescricaoCor(null);
            }
            if (!Strings.isNullOrEmpty(findElements.getEdtAnoFabricacao().getText().toString().trim())) {
                // The year text must parse as a long. This runs outside the try below, so a parse
                // failure is not caught here.
                veiculo.setAnoFabricacao(Long.valueOf(findElements.getEdtAnoFabricacao().getText().toString().trim()));
            } else {
                veiculo.setAnoFabricacao(null);
            }
        }

        // -1 means a new vehicle and appends it; an edited vehicle goes back to its original
        // index.
        if (posicaoEdicao == -1) {
            listVeiculos.add(veiculo);
        } else {
            listVeiculos.add(posicaoEdicao, veiculo);
        }

        try {
            // If the column update reports failure, the vehicle just added is removed so the
            // in-memory list matches what was stored, and the screen stays open.
            if (!FUROcorrenciaFacade.getInstance().updateColumn("VEICULOS", listVeiculos)) {
                listVeiculos.remove(veiculo);
                return;
            }
            // Marks the vehicles menu entry as filled.
            FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_VEICULOS", true);
            // The result code and finish() come only after a successful persist. On a failed save
            // or an exception the screen stays open.
            removeFocusListeners();
            setResult(br.gov.branotor.comum.util.Constantes.RESULT_OK);
            finish();
        } catch (Exception e) {
            listVeiculos.remove(veiculo);
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Views are unbound before the fields that reference them are set to null.
        unbindDrawables(getContainerView());

        nulaVariaveis();

        System.gc();
        Runtime.getRuntime().gc();
    }

    private void nulaVariaveis() {
        mContext = null;
        findElements = null;
        listVeiculos = null;
        veiculo = null;
    }

    /**
     * Linear search by id. On a match it keeps the vehicle and its index, then removes it from the
     * list so the duplicate-plate check never matches the vehicle against itself. Returning right
     * after the removal means the for-each loop never advances over the changed list, which would
     * throw ConcurrentModificationException.
     */
    private void buscaVeiculo(long id) {
        if (!listVeiculos.isEmpty()) {
            for (DadosVeiculo v : listVeiculos) {
                if (v.getId() == id) {
                    veiculo = v;
                    posicaoEdicao = listVeiculos.indexOf(v);
                    listVeiculos.remove(v);
                    return;
                }
            }
        }
    }

    private void removeFocusListeners() {
        findElements.getEdtPlaca().setOnFocusChangeListener(null);
        findElements.getEdtRenavam().setOnFocusChangeListener(null);
    }

    @Override
    public View getContainerView() {
        // The decor view's root is the container used for focusing errors and unbinding drawables.
        return getWindow().getDecorView().getRootView();
    }

    private void setaEventos() {
        findElements.getLltRenavan().setVisibility(View.VISIBLE);

        // Fills the type spinner with TipoVeiculo.valuesFUR().
        br.gov.branotor.comum.util.Util.fillSpinner(mContext, findElements.getSpnTipoVeiculo(), TipoVeiculo.valuesFUR());
        findElements.getSpnTipoVeiculo().setHint(getString(R.string.sel_tipo_de_veiculo));

        // The derived fields start enabled for manual entry.
        halibitaDesabilitaCampos(true);

        findElements.getSpnTipoVeiculo().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v,int position, long id) {
                if (position >= 0) {
                    limpaErros();
                    TipoVeiculo tipoVeiculoSelecionado = (TipoVeiculo) findElements.getSpnTipoVeiculo().getSelectedItem();
                    // Picking a type whose value differs from the vehicle's stored type id clears
                    // every field.
                    if (veiculo != null && !tipoVeiculoSelecionado.getValue().equals(veiculo.getTipoVeiculoId())){
                        limpaCampos();
                    }
                    valPlaca = findElements.getEdtPlaca().getText().toString().trim().toUpperCase();
                    valRenavam = findElements.getEdtRenavam().getText().toString().trim();
                    // Derived fields stay editable only for types not flagged isValidaReds that
                    // lack a plate or a renavam. For example, an unflagged type with plate
                    // "ABC1D23" and no renavam stays editable, while a flagged type always locks
                    // them for the lookup to fill.
                    if (!tipoVeiculoSelecionado.isValidaReds() && (Strings.isNullOrEmpty(valPlaca) || Strings.isNullOrEmpty(valRenavam))) {
                        halibitaDesabilitaCampos(true);
                    } else {
                        halibitaDesabilitaCampos(false);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findElements.getEdtPlaca().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // b is false when focus leaves the field, which is when the lookup runs.
                if (!b){
                    consultaDadosAdicionaisVeiculo();
                }
            }
        });

        findElements.getEdtRenavam().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b){
                    consultaDadosAdicionaisVeiculo();
                }
            }
        });
    }

    /**
     * Enables or disables the three fields the lookup can fill: brand/model, colour and year.
     */
    private void halibitaDesabilitaCampos(boolean enable) {
        findElements.getEdtMarcaModelo().setEnabled(enable);
        findElements.getEdtCor().setEnabled(enable);
        findElements.getEdtAnoFabricacao().setEnabled(enable);
    }

    /**
     * Only CURRENT_REQUEST_CODE decides the route, so a reply is handled as belonging to the most
     * recently started request.
     */
    @Override
    public void executeReturn(Retorno result) {
        // 657: fills in the extra vehicle data; 656: saves the validated vehicle
        if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_ADICIONAIS_VEICULO) {
            preencheDadosAdicionaisVeiculo((ATSVConsultarDadosVeiculoVO) result.getObjeto());
        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_VALIDA_VEICULO) {
            salvarVeiculo((ATSVConsultarDadosVeiculoVO) result.getObjeto());
        }
    }

    private void consultaDadosAdicionaisVeiculo() {
        // Clears the derived fields first, so values from an earlier plate never remain beside a
        // new one.
        findElements.getEdtMarcaModelo().setText("");
        findElements.getEdtCor().setText("");
        findElements.getEdtAnoFabricacao().setText("");
        // validaCampos also refreshes valPlaca and valRenavam; the two lines below overwrite them
        // without trimming.
        if (validaCampos()) {
            valPlaca = findElements.getEdtPlaca().getText().toString().toUpperCase();
            valRenavam = findElements.getEdtRenavam().getText().toString();
            // A lookup runs only when a renavam is present and the plate passes Validator.isPlaca.
            // With no renavam, unflagged types get their derived fields enabled for manual entry.
            if (!valRenavam.equals("")) {
                if (!valPlaca.equals("") && Validator.isPlaca(valPlaca)) {
                    webSeviceCall_ConsultaPlacaRenavam(Constantes.REQUEST_CODE_BUSCA_ADICIONAIS_VEICULO);
                }
            } else {
                if (! ((TipoVeiculo) findElements.getSpnTipoVeiculo().getSelectedItem()).isValidaReds() ) {
                    halibitaDesabilitaCampos(true);
                }
            }
        }
    }

    private void webSeviceCall_ConsultaPlacaRenavam(int p_RequestCODE) {

        // Wraps the query in an Entrada that names the command class and carries the plate,
        // renavam and device id.
        Entrada entrada = new Entrada();
        ATSVConsultarDadosVeiculoVO consultarDadosVeiculoVO = new ATSVConsultarDadosVeiculoVO();
        consultarDadosVeiculoVO.setPlaca(valPlaca);
        consultarDadosVeiculoVO.setRenavam(valRenavam);
        consultarDadosVeiculoVO.setIdDispositivo(Util.getIdDispositivoDV(mContext));
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.ConsultarDadosVeiculoVO");
        entrada.setObjeto(consultarDadosVeiculoVO);

        ServicoRecuperarObjeto webService = new ServicoRecuperarObjeto();
        // The TypeToken keeps the generic type at runtime, so the reply is read as
        // Retorno<ATSVConsultarDadosVeiculoVO>.
        Type type = new TypeToken<Retorno<ATSVConsultarDadosVeiculoVO>>() {
        }.getType();

        // Must be set before requestResults, because executeReturn reads it when the reply
        // arrives.
        CURRENT_REQUEST_CODE = p_RequestCODE;
        if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_VALIDA_VEICULO) {
            // The validating call shows a progress message. The prefill call below uses the
            // overload without a message and then calls showProgress(false).
            requestResults(webService.getUrl(), "POST", type, entrada, getString(R.string.dv_msg_validando_veiculo));
        } else if (CURRENT_REQUEST_CODE == Constantes.REQUEST_CODE_BUSCA_ADICIONAIS_VEICULO) {
            requestResults(webService.getUrl(), "POST", type, entrada);
            showProgress(false);
        }
    }

    private void preencheDadosAdicionaisVeiculo(ATSVConsultarDadosVeiculoVO response) {
        // The fields are locked even when the reply is null, which leaves them empty as
        // consultaDadosAdicionaisVeiculo cleared them.
        halibitaDesabilitaCampos(false);
        if (response != null) {
            findElements.getEdtAnoFabricacao().setText(!Strings.isNullOrEmpty(response.getAnoFabricacao()) ? response.getAnoFabricacao() : null);
            // Colour code to text works as in salvarVeiculo: parse to int, find the Cor with that
            // getValue, and show its toString.
            findElements.getEdtCor().setText(!Strings.isNullOrEmpty(response.getCodigoCorPredominante()) ? Util.getEnum(Cor.class, "getValue", Integer.parseInt((response.getCodigoCorPredominante()))).toString() : null);
            findElements.getEdtMarcaModelo().setText(!Strings.isNullOrEmpty(response.getDescricao()) ? response.getDescricao() : null);
        }
    }

    private boolean checkDuplicidadeVeiculos(){
        // The edited vehicle is out of listVeiculos at this point, so keeping its own plate is not
        // reported as a duplicate.
        boolean duplicado = Util.isPlacaDuplicada(valPlaca, listVeiculos, null);
        if (duplicado){
            // The error message is formatted with the offending plate, and the plate field takes
            // focus.
            findElements.getEdtPlaca().setError(String.format(getResources().getString(R.string.dv_msg_placa_duplicada), valPlaca));
            findElements.getEdtPlaca().requestFocus();
        }
        return duplicado;
    }

    private boolean validaCampos() {
        limpaErros();
        boolean camposValidos = true;

        // Position 0 counts as no type chosen and marks the spinner as required.
        if (findElements.getSpnTipoVeiculo().getSelectedItemPosition() == 0) {
            findElements.getSpnTipoVeiculo().setError(getString(R.string.campo_obrigatorio));
            camposValidos = false;
        }

        if (findElements.getSpnTipoVeiculo().getSelectedItemPosition() > 0) {
            // Flagged types need a plate that is both filled in and of valid format, and a filled
            // renavam.
            if (((TipoVeiculo) findElements.getSpnTipoVeiculo().getSelectedItem()).isValidaReds()) {
                if (!findElements.getEdtPlaca().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    camposValidos = false;
                } else if (!Validator.isPlaca(findElements.getEdtPlaca().getText().toString().toUpperCase())) {
                    findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
                    camposValidos = false;
                }
                if (!findElements.getEdtRenavam().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    camposValidos = false;
                }
            }
            // Any type with a renavam also needs a valid plate. For example, an unflagged type
            // with renavam "123" and an empty plate fails with the required-field error.
            if (!Strings.isNullOrEmpty(findElements.getEdtRenavam().getText().toString())) {
                if (!findElements.getEdtPlaca().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
                    camposValidos = false;
                } else if (!Validator.isPlaca(findElements.getEdtPlaca().getText().toString().toUpperCase())) {
                    findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
                    camposValidos = false;
                }
            }
            // Captured even when validation fails, so later reads see the current input.
            valPlaca = findElements.getEdtPlaca().getText().toString().toUpperCase();
            valRenavam = findElements.getEdtRenavam().getText().toString();
        }
        return camposValidos;
    }

    private void limpaErros() {
        // Clears the errors on the three validated views before any check sets new ones.
        findElements.getSpnTipoVeiculo().setError(null);
        findElements.getEdtPlaca().setError(null);
        findElements.getEdtRenavam().setError(null);
    }

    private void limpaCampos() {
        // Empties all five inputs; it is used when the vehicle type changes.
        findElements.getEdtPlaca().setText("");
        findElements.getEdtRenavam().setText("");
        findElements.getEdtMarcaModelo().setText("");
        findElements.getEdtCor().setText("");
        findElements.getEdtAnoFabricacao().setText("");
    }

    private void mostraDialogoConfirmacaoFurtoVeiculo() {
        // The dialog cannot be cancelled and has only a positive button, so the user must accept
        // before anything continues. Accepting validates remotely when webService is true, and
        // otherwise saves as typed.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("Para a confirma\u00e7\u00e3o do furto do ve\u00edculo, \u00e9 necess\u00e1rio comparecer a uma Unidade Policial no prazo de at\u00e9 72h.");
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.pdo_dados_ocorrencia_msg_dialog_nao_sei_local_estou_ciente), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (webService) {
                    webSeviceCall_ConsultaPlacaRenavam(Constantes.REQUEST_CODE_VALIDA_VEICULO);
                } else {
                    salvarVeiculo(null);
                }
            }
        });
        builder.show();
    }

    /**
     * Looks up each view with findViewById on first access and returns the cached view after that.
     * It depends on the layout having been set by setUpActivity in onCreate.
     */
    public class FindElements {
        private MaterialSpinner spnTipoVeiculo;
        private MaterialEditText edtPlaca;
        private MaterialEditText edtRenavam;
        private MaterialEditText edtMarcaModelo;
        private MaterialEditText edtCor;
        private MaterialEditText edtAnoFabricacao;
        private LinearLayout lltRenavan;

        /**
         * Every getter here follows the same pattern: fetch once by id, then return the same
         * instance.
         */
        private MaterialSpinner getSpnTipoVeiculo() {
            if (spnTipoVeiculo == null) {
                spnTipoVeiculo = (MaterialSpinner) findViewById(R.id.spn_tipo_veiculo);
            }
            return spnTipoVeiculo;
        }

        private MaterialEditText getEdtPlaca() {
            if (edtPlaca == null) {
                edtPlaca = (MaterialEditText) findViewById(R.id.veic_placa);
            }
            return edtPlaca;
        }

        private LinearLayout getLltRenavan() {
            if (lltRenavan == null) {
                lltRenavan = (LinearLayout) findViewById(R.id.layou_veiculo_renavan);
            }
            return lltRenavan;
        }

        private MaterialEditText getEdtRenavam() {
            if (edtRenavam == null) {
                edtRenavam = (MaterialEditText) findViewById(R.id.veic_renavam);
            }
            return edtRenavam;
        }

        private MaterialEditText getEdtMarcaModelo() {
            if (edtMarcaModelo == null) {
                edtMarcaModelo = (MaterialEditText) findViewById(R.id.veic_marca_modelo);
            }
            return edtMarcaModelo;
        }

        private MaterialEditText getEdtCor() {
            if (edtCor == null) {
                edtCor = (MaterialEditText) findViewById(R.id.veic_cor);
            }
            return edtCor;
        }

        private MaterialEditText getEdtAnoFabricacao() {
            if (edtAnoFabricacao == null) {
                edtAnoFabricacao = (MaterialEditText) findViewById(R.id.veic_ano_fabricacao);
            }
            return edtAnoFabricacao;
        }
    }
}
