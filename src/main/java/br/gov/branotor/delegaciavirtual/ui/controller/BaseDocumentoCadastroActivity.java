/*
 * Android screen where a user records one lost personal document, either a new one or one chosen
 * for editing by the id in the "EXTRA_ID_DOCUMENTO" intent extra. onPostCreate wires listeners,
 * fills the spinners, asks the subclass to load listDocumentos, then takes the matching document
 * out of that list and copies it into the views. Changes to the type spinner and the radio group
 * show, hide and reset the dependent fields. On save, validaCampos copies the view values into
 * documento, and the document is put back into the list before the subclass's gravarDocumentoBanco
 * runs. Subclasses supply loading, saving and the per-type check in verificaDocumentoPreenchido.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.Estado;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.PDODocumento;
import br.gov.branotor.delegaciavirtual.model.enuns.PDODocumentoEnum;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDocumentoCadastroActivity extends BaseActivity<RelativeLayout> {

    /**
     * Per-activity view cache; it is set to null in onDestroy, so no view access may happen after
     * that.
     */
    protected FindElements findElements;
    /**
     * Filled by the subclass in recuperaDocumentosPessoais; while the screen is open it never
     * holds the document being edited.
     */
    protected List<PDODocumento> listDocumentos;
    /**
     * Index the edited document had in listDocumentos; -1 means a new document that is appended at
     * the end on save.
     */
    private int posicaoEdicao = -1;
    /**
     * Document being edited or created; validaCampos writes the view values into it.
     */
    private PDODocumento documento;


    /**
     * True only from buscaDocumento until the first call to enableRadioGroup or disableRadioGroup,
     * so that the type selection made by preencheTela does not wipe the values it just restored.
     */
    private boolean edicao = false;
    private Context mContext;

    public BaseDocumentoCadastroActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.pdo_activity_documentos_pessoais_cadastro);

        setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));

        // An instance that already exists is kept; a new one is made only when none was assigned.
        if (findElements == null) {
            findElements = new FindElements();
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The order matters: listeners go on before the spinners are filled, the list must be
        // loaded before buscaDocumento searches it, and preencheTela needs both the filled
        // spinners and the found document.
        gravarEventoAnalytics(savedInstanceState, "_7_1");
        mContext = this;
        setaEventos();
        preencheSpinner();
        setUpMainSpinner();
        recuperaDocumentosPessoais();
        // With no extra the id is 0; when no listed document has that id, a new document with a
        // fresh id is created below.
        buscaDocumento(getIntent().getLongExtra("EXTRA_ID_DOCUMENTO", 0L));

        if (documento != null) {
            preencheTela();
        } else {
            documento = new PDODocumento();
            documento.setId(Util.getID());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vazio, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                return true;
            }
            case R.id.dv_webservice:
                // Only flips the item's checked state; nothing else on this screen reads it.
                item.setChecked(!item.isChecked());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }


    @Override
    protected void actionButtonFooter() {
        // On a valid form the document goes back into the list, at its old index when editing or
        // at the end when new, so the subclass saves the full list. Example: editing index 1 of
        // three documents leaves two; add(1, doc) restores the original order of three.
        if (validaCampos()) {
            if (posicaoEdicao == -1) {
                listDocumentos.add(documento);
            } else {
                listDocumentos.add(posicaoEdicao, documento);
            }
            gravarDocumentoBanco();
            // A failed save keeps the screen open; the document comes back out of the list.
            if (!isFinishing()) {
                // For a new document the last index is removed, because it was appended; for an
                // edited one the entry at posicaoEdicao is removed. The list then again excludes
                // the document, which the duplicate check in validaCampos needs.
                listDocumentos.remove(posicaoEdicao == -1 ? listDocumentos.size() - 1 : posicaoEdicao);
            }
        } else {
            // All field checks in validaCampos run before this, so every invalid field already
            // shows its error when focus moves.
            br.gov.branotor.comum.util.Util.setFocusOnError(getContainerView());
        }
    }

    /**
     * Restores an edited document into the views. Checking a radio button here fires the group
     * listener, which shows or hides the number row; edicao keeps the spinner listeners from
     * clearing the restored text.
     */
    private void preencheTela() {
        // Matches the spinner item whose getCodigo equals the stored type id.
        br.gov.branotor.comum.util.Util.setSelectionSpinner(this.findElements.getSpTipoDocumento(), documento.getTipoDocumentoId(), "getCodigo");
        if (!Strings.isNullOrEmpty(documento.getPlaca())) {
            this.findElements.getEdtPlaca().setText(documento.getPlaca());
            // The UF is restored only together with a plate, because both fields appear only for
            // CRLV_CLA.
            br.gov.branotor.comum.util.Util.setSelectionSpinner(this.findElements.getSpnUFDocumento(), documento.getUfDocumentoId(), "getValue");

        }
        this.findElements.getEdtNomeEscritoDocumento().setText(documento.getNomeNoDocumento());
        if (documento.isNaoSabeNumero()) {
            this.findElements.getRbSabeNumeroDocumentoNao().setChecked(true);
        } else {
            this.findElements.getRbSabeNumeroDocumentoSim().setChecked(true);
            this.findElements.getEdtNumeroDocumento().setText(documento.getNumeroDocumento());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindDrawables(getContainerView());
        // Drops references to views, the list and the document once the activity is gone.
        nulaVariaveis();
        System.gc();
        Runtime.getRuntime().gc();
    }

    private void nulaVariaveis() {
        mContext = null;
        findElements = null;
        listDocumentos = null;
        documento = null;
    }

    /**
     * Finds the document by id, records its index and takes it out of listDocumentos. The loop
     * breaks right after the remove, so the iterator is not advanced over the changed list.
     * listDocumentos must already be non-null here.
     */
    private void buscaDocumento(long idDocumento) {
        if (!listDocumentos.isEmpty()) {
            for (PDODocumento doc : listDocumentos) {
                if (doc.getId() == idDocumento) {
                    this.documento = doc;
                    this.edicao = true;
                    // indexOf returns the first element equal to doc, which is the one found here
                    // when no earlier element equals it.
                    this.posicaoEdicao = listDocumentos.indexOf(doc);
                    listDocumentos.remove(doc);
                    break;
                }
            }
        }
    }

    @Override
    public View getContainerView() {
        // Root of the window's view tree; used to find the field with an error and to unbind
        // drawables in onDestroy.
        return getWindow().getDecorView().getRootView();
    }

    private void setaEventos() {
        this.findElements.getRgSabeNumeroDocumento().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                findElements.getEdtNumeroDocumento().setError(null);
                if (findElements.getRbSabeNumeroDocumentoSim().isChecked()) {
                    findElements.getLlNumeroDocumento().setVisibility(View.VISIBLE);
                } else {
                    findElements.getLlNumeroDocumento().setVisibility(View.GONE);
                    findElements.getEdtNumeroDocumento().setText("");
                }
            }
        });

        this.findElements.getSpTipoDocumento().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                boolean mostrarCondutor = false;
                Integer tamanhoLimite = 20;

                // The hint entry is not a PDODocumentoEnum, so choosing it only re-enables the
                // radio group and hides the condutor spinner.
                if (findElements.getSpTipoDocumento().getSelectedItem() instanceof PDODocumentoEnum) {

                    if (!edicao) {
                        // Changing the type empties the name, except for the selection that
                        // restores an edited document.
                        findElements.getEdtNomeEscritoDocumento().setText("");
                    }
                    PDODocumentoEnum pdoSelected = (PDODocumentoEnum) findElements.getSpTipoDocumento().getSelectedItem();

                    switch (pdoSelected) {
                        case CNH:
                            // CNH shows the condutor spinner reset to its first entry; picking a
                            // condutor there copies that person's CNH into the number field.
                            enableRadioGroup();
                            visibilidadeCRLVCLA(View.GONE);
                            mostrarCondutor = true;
                            break;
                        case CPF:
                            tamanhoLimite = 14;
                            // The subclass decides for these types how the radio group and number
                            // field are set; disableRadioGroup is available for locking them.
                            verificaDocumentoPreenchido(pdoSelected);
                            visibilidadeCRLVCLA(View.GONE);
                            break;
                        case CARTEIRA_DE_IDENTIDADE:
                            tamanhoLimite = 12;
                            verificaDocumentoPreenchido(pdoSelected);
                            visibilidadeCRLVCLA(View.GONE);
                            break;
                        case PASSAPORTE:
                            tamanhoLimite = 11;
                            verificaDocumentoPreenchido(pdoSelected);
                            visibilidadeCRLVCLA(View.GONE);
                            break;
                        case RNE:
                            tamanhoLimite = 11;
                            verificaDocumentoPreenchido(pdoSelected);
                            visibilidadeCRLVCLA(View.GONE);
                            break;
                        case CRLV_CLA:
                            tamanhoLimite = 12;
                            enableRadioGroup();
                            visibilidadeCRLVCLA(View.VISIBLE);
                            break;
                        default:
                            enableRadioGroup();
                            visibilidadeCRLVCLA(View.GONE);
                    }

                    findElements.getEdtNumeroDocumento().setMaxCharacters(tamanhoLimite);
                    InputFilter[] FilterArray = new InputFilter[1];
                    FilterArray[0] = new InputFilter.LengthFilter(tamanhoLimite);
                    // setFilters replaces the field's whole filter array, so after this the length
                    // filter is its only filter.
                    findElements.getEdtNumeroDocumento().setFilters(FilterArray);
                } else {
                    enableRadioGroup();
                }
                if (mostrarCondutor) {
                    findElements.getSpCondutor().setSelection(0);
                    findElements.getSpCondutor().setVisibility(View.VISIBLE);
                } else {
                    findElements.getSpCondutor().setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }

    /**
     * Hiding plate and UF also empties them and resets the UF spinner to its first entry;
     * validaCampos reads only visible fields, so hidden ones are not copied into the document.
     */
    private void visibilidadeCRLVCLA(int visibility) {
        if (visibility == View.GONE) {
            findElements.getEdtPlaca().setText(null);
            findElements.getSpnUFDocumento().setSelection(0);
        }

        findElements.getLlPlaca().setVisibility(visibility);
        findElements.getSpnUFDocumento().setVisibility(visibility);
    }

    /**
     * Re-enables the radio group and number field. For a new entry it clears the number and the
     * radio choice; for the restore of an edited document it keeps them once and resets edicao, so
     * later type changes do clear.
     */
    protected void enableRadioGroup() {
        br.gov.branotor.comum.util.Util.enableOrDisableRadioGroup(findElements.getRgSabeNumeroDocumento(), true);
        this.findElements.getEdtNumeroDocumento().setEnabled(true);
        if (!edicao) {
            findElements.getEdtNumeroDocumento().setText("");
            findElements.getRgSabeNumeroDocumento().clearCheck();
        } else {
            edicao = false;
        }
    }

    protected abstract void verificaDocumentoPreenchido(PDODocumentoEnum tipoDocumento);

    /**
     * Forces the answer to "Yes" or "No" according to the button passed and then disables the
     * group. With "Yes" the number field is also made read-only; it stays so until
     * enableRadioGroup runs.
     */
    protected void disableRadioGroup(RadioButton radioButton) {
        if (radioButton.getId() == this.findElements.getRbSabeNumeroDocumentoSim().getId()) {
            this.findElements.getRbSabeNumeroDocumentoSim().setChecked(true);
            this.findElements.getEdtNumeroDocumento().setEnabled(false);
        } else {
            this.findElements.getRbSabeNumeroDocumentoNao().setChecked(true);
        }

        br.gov.branotor.comum.util.Util.enableOrDisableRadioGroup(this.findElements.getRgSabeNumeroDocumento(), false);
        if (edicao) {
            edicao = false;
        }
    }

    private void setUpMainSpinner() {
        // Any exception from the lookup or from the cast to ArrayList is printed, and the screen
        // goes on with the condutor spinner left unfilled and without a listener.
        try {
            ArrayList<Condutor> listaRetorno = (ArrayList<Condutor>) CondutorFacade.getInstance().findAll();
            this.findElements.getSpCondutor().setHint(getString(R.string.condutor_selecionar));
            // With no condutor stored, the spinner keeps only its hint and gets no listener.
            if (listaRetorno.size() > 0) {
                br.gov.branotor.comum.util.Util.fillSpinner(mContext, this.findElements.getSpCondutor(), listaRetorno);
                this.findElements.getSpCondutor().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                        if (findElements.getSpCondutor().getSelectedItem() instanceof Condutor) {
                            Condutor condutorSelecionado = (Condutor) findElements.getSpCondutor().getSelectedItem();
                            findElements.getEdtNumeroDocumento().setText((!Strings.isNullOrEmpty(condutorSelecionado.getCnh()) ? condutorSelecionado.getCnh() : ""));
                        } else {
                            if (documento.getNumeroDocumento() == null) {
                                findElements.getEdtNumeroDocumento().setText("");
                            } else {
                                documento.setNumeroDocumento(null);
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Position 0 of these spinners is treated as "nothing chosen" by validaCampos and limpaErros,
     * and the selected item there is not an enum value.
     */
    private void preencheSpinner() {
        br.gov.branotor.comum.util.Util.fillSpinner(mContext, this.findElements.getSpTipoDocumento(), PDODocumentoEnum.values());
        this.findElements.getSpTipoDocumento().setHint(getString(R.string.pdo_documento_informe_documento_perdido));
        br.gov.branotor.comum.util.Util.fillSpinner(mContext, this.findElements.getSpnUFDocumento(), Estado.values());
        this.findElements.getSpnUFDocumento().setHint(getString(R.string.pdo_documento_informe_uf_documento_perdido));
        br.gov.branotor.comum.util.Util.fillSpinner(mContext, this.findElements.getSpnUFDocumento(), Estado.values());
    }

    protected abstract void recuperaDocumentosPessoais();

    /**
     * Checks every field without stopping at the first error, sets each error message, and copies
     * each valid value into documento as it goes, so documento may be partly updated even when
     * false is returned.
     */
    private boolean validaCampos() {
        boolean isCamposValidos = true;
        limpaErros();

        if (this.findElements.getSpTipoDocumento().getSelectedItemPosition() == 0) {
            this.findElements.getSpTipoDocumento().setError(getString(R.string.campo_obrigatorio));
            isCamposValidos = false;
        } else {
            this.documento.setTipoDocumentoId(((PDODocumentoEnum) this.findElements.getSpTipoDocumento().getSelectedItem()).getCodigo());
        }

        if (Strings.isNullOrEmpty(this.findElements.getEdtNomeEscritoDocumento().getText().toString())) {
            this.findElements.getEdtNomeEscritoDocumento().setError(getString(R.string.campo_obrigatorio));
            isCamposValidos = false;
        } else {
            this.documento.setNomeNoDocumento(this.findElements.getEdtNomeEscritoDocumento().getText().toString());
        }

        // Plate and UF are checked only while visible, which happens only for CRLV_CLA.
        if (this.findElements.getLlPlaca().getVisibility() == View.VISIBLE) {
            boolean isOk = this.findElements.getEdtPlaca().validateWith(Validator.regexpValidatorCampoObrigatorio());
            if (!isOk) {
                isCamposValidos = false;
            } else {
                // The format is checked on the upper-cased text, but the text is stored as typed.
                if (!Validator.isPlaca(this.findElements.getEdtPlaca().getText().toString().toUpperCase())) {
                    this.findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
                    isCamposValidos = false;
                } else {
                    this.documento.setPlaca(this.findElements.getEdtPlaca().getText().toString());
                }
            }
        }

        if (this.findElements.getSpnUFDocumento().getVisibility() == View.VISIBLE) {
            if (this.findElements.getSpnUFDocumento().getSelectedItemPosition() == 0) {
                this.findElements.getSpnUFDocumento().setError(getString(R.string.campo_obrigatorio));
                isCamposValidos = false;
            } else {
                this.documento.setUfDocumentoId(((Estado) this.findElements.getSpnUFDocumento().getSelectedItem()).getValue());
            }
        }

        if (this.findElements.getRbSabeNumeroDocumentoSim().isChecked()) {
            this.documento.setNaoSabeNumero(false);

            if (Strings.isNullOrEmpty(this.findElements.getEdtNumeroDocumento().getText().toString())) {
                this.findElements.getEdtNumeroDocumento().setError(getString(R.string.campo_obrigatorio));
                isCamposValidos = false;
            } else {
                // Only CPF gets a checksum test, made on the unmasked upper-cased text; other
                // types only need a non-empty number.
                if (this.findElements.getSpTipoDocumento().getSelectedItemPosition() > 0 &&
                        ((PDODocumentoEnum) this.findElements.getSpTipoDocumento().getSelectedItem())
                                .getCodigo().equals(PDODocumentoEnum.CPF.getCodigo())) {
                    if (!Validator.isCPF(Mask.unmask(this.findElements.getEdtNumeroDocumento().getText().toString().toUpperCase()))) {
                        this.findElements.getEdtNumeroDocumento().setError(getResources().getString(R.string.msg_cpf_invalido));
                        isCamposValidos = false;
                    }
                }

                // Stored before the duplicate check so that Util.isDocumentoPessoalDuplicado
                // compares the current number; listDocumentos lacks this document here, so it
                // cannot match itself.
                this.documento.setNumeroDocumento(this.findElements.getEdtNumeroDocumento().getText().toString());

                if (Util.isDocumentoPessoalDuplicado(this.documento, listDocumentos)) {
                    this.findElements.getEdtNumeroDocumento().setError(getString(R.string.pdo_aviso_documento_ja_cadastrado));
                    isCamposValidos = false;
                }
            }
        } else if (this.findElements.getRbSabeNumeroDocumentoNao().isChecked()) {
            // "No" stores the flag and drops any number, whatever the field held.
            this.documento.setNaoSabeNumero(true);
            this.documento.setNumeroDocumento(null);
        } else {
            // Neither button checked: the error goes on the question label, since a radio group
            // has no error text of its own.
            this.findElements.getTxtLabelSabeNumeroDocumento().setError(getString(R.string.campo_obrigatorio));
            isCamposValidos = false;
        }

        return isCamposValidos;
    }

    /**
     * Plate and UF errors are cleared only while those fields are visible.
     */
    private void limpaErros() {
        this.findElements.getSpTipoDocumento().setError(null);
        this.findElements.getEdtNomeEscritoDocumento().setError(null);
        this.findElements.getTxtLabelSabeNumeroDocumento().setError(null);
        this.findElements.getEdtNumeroDocumento().setError(null);
        if (this.findElements.getLlPlaca().getVisibility() == View.VISIBLE) {
            this.findElements.getEdtPlaca().setError(null);
        }
        if (this.findElements.getSpnUFDocumento().getVisibility() == View.VISIBLE) {
            this.findElements.getSpnUFDocumento().setError(null);
        }
    }

    protected abstract void gravarDocumentoBanco();


    @Override
    public void executeReturn(Retorno retorno) {
    }


    /************************************************************
     * CLASSES
     ************************************************************/
    public class FindElements {
        /**
         * Inner class, so findViewById runs against the activity's layout. Each getter looks its
         * view up on first use and returns the cached reference afterwards.
         */
        private MaterialSpinner spTipoDocumento;
        private MaterialSpinner spCondutor;
        private MaterialEditText edtNomeEscritoDocumento;
        private MaterialEditText edtNumeroDocumento;
        private TextView txtLabelSabeNumeroDocumento;
        private RadioGroup rgSabeNumeroDocumento;
        private RadioButton rbSabeNumeroDocumentoSim;
        private RadioButton rbSabeNumeroDocumentoNao;
        private LinearLayout llNumeroDocumento;
        private LinearLayout llPlaca;
        private MaterialEditText edtPlaca;
        private MaterialSpinner spUFDocumento;

        private MaterialSpinner getSpTipoDocumento() {
            if (this.spTipoDocumento == null) {
                this.spTipoDocumento = (MaterialSpinner) findViewById(R.id.spn_documento_pessoal_tipo);
            }

            return this.spTipoDocumento;
        }

        private MaterialSpinner getSpCondutor() {
            if (this.spCondutor == null) {
                this.spCondutor = (MaterialSpinner) findViewById(R.id.spn_documento_condutor);
            }
            return this.spCondutor;
        }


        protected MaterialEditText getEdtNomeEscritoDocumento() {
            if (this.edtNomeEscritoDocumento == null) {
                this.edtNomeEscritoDocumento = (MaterialEditText) findViewById(R.id.edt_nome_escrito);
            }

            return this.edtNomeEscritoDocumento;
        }


        protected MaterialEditText getEdtNumeroDocumento() {
            if (this.edtNumeroDocumento == null) {
                this.edtNumeroDocumento = (MaterialEditText) findViewById(R.id.edt_documento_numero);
            }

            return this.edtNumeroDocumento;
        }

        private TextView getTxtLabelSabeNumeroDocumento() {
            if (this.txtLabelSabeNumeroDocumento == null) {
                this.txtLabelSabeNumeroDocumento = (TextView) findViewById(R.id.txt_sabe_o_numero_documento);
            }

            return this.txtLabelSabeNumeroDocumento;
        }


        private RadioGroup getRgSabeNumeroDocumento() {
            if (this.rgSabeNumeroDocumento == null) {
                this.rgSabeNumeroDocumento = (RadioGroup) findViewById(R.id.rdg_sabe_o_numero_documento);
            }

            return this.rgSabeNumeroDocumento;
        }


        protected RadioButton getRbSabeNumeroDocumentoSim() {
            if (this.rbSabeNumeroDocumentoSim == null) {
                this.rbSabeNumeroDocumentoSim = (RadioButton) findViewById(R.id.rdb_sabe_o_numero_documento_sim);
            }

            return this.rbSabeNumeroDocumentoSim;
        }


        protected RadioButton getRbSabeNumeroDocumentoNao() {
            if (this.rbSabeNumeroDocumentoNao == null) {
                this.rbSabeNumeroDocumentoNao = (RadioButton) findViewById(R.id.rdb_sabe_o_numero_documento_nao);
            }

            return this.rbSabeNumeroDocumentoNao;
        }

        private LinearLayout getLlNumeroDocumento() {
            if (this.llNumeroDocumento == null) {
                this.llNumeroDocumento = (LinearLayout) findViewById(R.id.linear_numero_documento);
            }

            return this.llNumeroDocumento;
        }

        private LinearLayout getLlPlaca() {
            if (this.llPlaca == null) {
                this.llPlaca = (LinearLayout) findViewById(R.id.linear_placa);
            }

            return this.llPlaca;
        }

        private MaterialEditText getEdtPlaca() {
            if (this.edtPlaca == null) {
                this.edtPlaca = (MaterialEditText) findViewById(R.id.edt_placa);
            }

            return this.edtPlaca;
        }

        private MaterialSpinner getSpnUFDocumento() {
            if (this.spUFDocumento == null) {
                this.spUFDocumento = (MaterialSpinner) findViewById(R.id.spn_uf_documento);
            }

            return this.spUFDocumento;
        }
    }
}
