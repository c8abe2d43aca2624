/*
 * Runs a form for adding or editing one bank document (cheque, checkbook, card or other) inside a
 * list that a subclass loads and persists. onCreate inflates the layout and footer button.
 * onPostCreate fills the spinners and wires listeners, has the subclass fill
 * listDocumentoBancario, then looks up the document named by the "ID" intent extra. A document
 * that is found is taken out of the list and shown in the form. On save the form is validated and
 * copied into the object, checked for duplicates against the remaining list, put back at its old
 * index or appended, and handed to salvarObjeto. The existeRegistro flag links the loaded record
 * to the type spinner listener.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.PDODocumentoBancario;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOBanco;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOOperadora;
import br.gov.branotor.delegaciavirtual.model.enuns.PDOTipoDocumentoBancario;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

public  abstract class BaseDocumentoBancarioCadastroActivity extends BaseActivity<RelativeLayout> {

    /**
     * Filled by the subclass in recuperaDocumentosBancarios and must be non-null before
     * buscaDocumentoBancario runs, since that method calls isEmpty on it; while an edit is open
     * the edited entry is absent from it.
     */
    protected List<PDODocumentoBancario> listDocumentoBancario;
    /**
     * Null for a new record until preencheObjeto creates it; when editing it is the same instance
     * that was taken out of the list, so preencheObjeto changes that entry directly.
     */
    private PDODocumentoBancario pdoDocumentoBancario;
    private FindElements findElements;
    private Context mContext;
    /**
     * Index the edited document had before it was removed from the list; -1 marks a new record,
     * which is appended instead.
     */
    private int posicaoEdicao=-1;
    /**
     * True only between loading an existing record and the first type spinner callback, which
     * resets it so the radio answers restored by preencheTela are not cleared.
     */
    private boolean existeRegistro = false;

    @Override
    public void onCreate (Bundle savedInstanceState){
        // The layout is set through setUpActivity here, so the FindElements lookups made from
        // onPostCreate onward find their views.
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.pdo_activity_documento_bancario_cadastro);
        setUpConfigurationButtonActionFooter(getString(R.string.btnSalvar));
        if (findElements == null) {
            findElements = new FindElements();
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {

    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);
        // Order matters below: mContext must be set before setaEventos fills the spinners, the
        // spinners must be filled before preencheTela selects values in them, and the list must be
        // loaded before the lookup. A missing "ID" extra searches for 0.
        gravarEventoAnalytics(savedInstanceState, "_8_1");
        mContext = this;
        setaEventos();
        recuperaDocumentosBancarios();
        buscaDocumentoBancario(getIntent().getLongExtra("ID",0));
        if (pdoDocumentoBancario != null)
            preencheTela();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void actionButtonFooter() {
        if (validaCampos()){
            // The object is built before the duplicate check because the check reads its fields.
            preencheObjeto();
           if (!checkDuplicidadeObjeto()){
               // Em edição, o documento volta para a posição original na lista
               if (posicaoEdicao >= 0)
                   listDocumentoBancario.add(posicaoEdicao,pdoDocumentoBancario);
               else
                listDocumentoBancario.add(pdoDocumentoBancario);
               // The subclass is called only after the list already holds the new or updated
               // document.
               salvarObjeto();
           }
        }else {
            Util.setFocusOnError(getContainerView());
        }
    }

    /**
     * Compares only entries with the same type code, and skips entries whose naoSabeNumero is true
     * since they store no number. For a stored checkbook entry the start and end numbers must both
     * match; for every other entry the single number must match. Example: stored checkbook 100–150
     * and new 100–150 returns true and marks both range fields, while a new 100–160 passes. It
     * returns at the first match, so only that one conflict is flagged. In edit mode the entry
     * being edited was removed from the list, so it never matches itself.
     */
    private boolean checkDuplicidadeObjeto() {
        if (listDocumentoBancario.isEmpty())
            return false;
        else {
            for(PDODocumentoBancario DocumentoBancario : listDocumentoBancario) {
                if (DocumentoBancario.getTipoDocumentoBancarioId().equals(pdoDocumentoBancario.getTipoDocumentoBancarioId())) {
                    // The branch follows the stored entry's checkbook flag, not the new one's.
                    if (DocumentoBancario.getTipoDocumentoBancarioId().equals(PDOTipoDocumentoBancario.CHEQUE_TALAO_CHEQUES.getCodigo()) && DocumentoBancario.getTalaoCheque()) {
                        if (!DocumentoBancario.getNaoSabeNumero())
                            if (DocumentoBancario.getNumeroInicial().equals(pdoDocumentoBancario.getNumeroInicial()) &&
                                    DocumentoBancario.getNumeroFinal().equals(pdoDocumentoBancario.getNumeroFinal())) {
                                findElements.getEdtNumeroInicial().setError(getResources().getString(R.string.pdo_aviso_documento_ja_cadastrado));
                                findElements.getEdtNumeroFinal().setError(getResources().getString(R.string.pdo_aviso_documento_ja_cadastrado));
                                findElements.getEdtNumeroInicial().requestFocus();
                                return true;
                            }
                    } else {
                        if (!DocumentoBancario.getNaoSabeNumero())
                            if (DocumentoBancario.getNumeroDocumento().equals(pdoDocumentoBancario.getNumeroDocumento())) {
                                findElements.getEdtNumeroDocumento().setError(getResources().getString(R.string.pdo_aviso_documento_ja_cadastrado));
                                findElements.getEdtNumeroDocumento().requestFocus();
                                return true;
                            }
                    }
                }
            }
            return false;
        }
    }

    /**
     * Null text fields become empty strings. A null checkbook or "knows number" flag leaves both
     * radio buttons unchecked, and the bank and operator spinners are set only when an id is
     * stored. The radio buttons are checked before the number texts are written because their
     * listeners blank the number fields. Writing the texts first would lose them.
     */
    private void preencheTela(){
        // The accessor name given to Util must match the one preencheObjeto reads from each enum:
        // getCodigo for type and operator, getValue for PDOBanco.
        Util.setSelectionSpinner(findElements.getSpnTipoDocumentoBancario(), pdoDocumentoBancario.getTipoDocumentoBancarioId(), "getCodigo");
        findElements.getEdtNomeNoDocumento().setText(pdoDocumentoBancario.getNomeNoDocumento() != null ? pdoDocumentoBancario.getNomeNoDocumento() : "");
        if (pdoDocumentoBancario.getTalaoCheque() != null) {
            if (pdoDocumentoBancario.getTalaoCheque())
                findElements.getRdbTalaoChequesSim().setChecked(true);
            else
                findElements.getRdbTalaoChequesNao().setChecked(true);
        }
        if (pdoDocumentoBancario.getNaoSabeNumero() != null) {
            // The flag is stored negated: naoSabeNumero true checks the "Não" button.
            if (pdoDocumentoBancario.getNaoSabeNumero())
                findElements.getRdbSabeNumeroNao().setChecked(true);
            else
                findElements.getRdbSabeNumeroSim().setChecked(true);
        }

        findElements.getEdtNumeroDocumento().setText(pdoDocumentoBancario.getNumeroDocumento() != null ? pdoDocumentoBancario.getNumeroDocumento(): "" );

        findElements.getEdtNumeroInicial().setText(pdoDocumentoBancario.getNumeroInicial() != null ? pdoDocumentoBancario.getNumeroInicial(): "" );

        findElements.getEdtNumeroFinal().setText(pdoDocumentoBancario.getNumeroFinal() != null ? pdoDocumentoBancario.getNumeroFinal(): "" );

        if (pdoDocumentoBancario.getBancoId() != null)
            Util.setSelectionSpinner(findElements.getSpnBanco(), pdoDocumentoBancario.getBancoId(), "getValue");
        if (pdoDocumentoBancario.getOperadoraId() != null)
            Util.setSelectionSpinner(findElements.getSpnOperadora(), pdoDocumentoBancario.getOperadoraId(), "getCodigo");

        findElements.getEdtAgencia().setText(pdoDocumentoBancario.getAgencia() != null ? pdoDocumentoBancario.getAgencia() : "");
        findElements.getEdtConta().setText(pdoDocumentoBancario.getConta() != null ? pdoDocumentoBancario.getConta() : "");
    }

    private void preencheObjeto(){
        // Only a new record gets a fresh id; an edited record keeps its own id.
        if  (pdoDocumentoBancario ==  null) {
            pdoDocumentoBancario = new PDODocumentoBancario();
            pdoDocumentoBancario.setId(br.gov.branotor.delegaciavirtual.util.Util.getID());
        }
        // validaCampos has already rejected position 0, so the selected item is one of the enum
        // values.
        pdoDocumentoBancario.setTipoDocumentoBancarioId(((PDOTipoDocumentoBancario) findElements.getSpnTipoDocumentoBancario().getSelectedItem()).getCodigo());
        pdoDocumentoBancario.setLabelTipoDocumentoBancario(((PDOTipoDocumentoBancario) findElements.getSpnTipoDocumentoBancario().getSelectedItem()).getNome());

        pdoDocumentoBancario.setNomeNoDocumento(findElements.getEdtNomeNoDocumento().getText().toString());

        // The checkbook flag is stored only for the cheque type and is null for the others.
        if (findElements.getSpnTipoDocumentoBancario().getSelectedItem().equals(PDOTipoDocumentoBancario.CHEQUE_TALAO_CHEQUES)) {
            if (findElements.getRdbTalaoChequesSim().isChecked())
                pdoDocumentoBancario.setTalaoCheque(true);
            else
                pdoDocumentoBancario.setTalaoCheque(false);
        } else
            pdoDocumentoBancario.setTalaoCheque(null);

        // Both "does not know the number" flags are always set together, true only when the "Não"
        // button is checked and false otherwise, including when neither button is checked.
        if (findElements.getRdbSabeNumeroNao().isChecked()) {
            pdoDocumentoBancario.setNaoSabeNumero(true);
            pdoDocumentoBancario.setNaoSabeNumeroTalao(true);
        }else{
            pdoDocumentoBancario.setNaoSabeNumero(false);
            pdoDocumentoBancario.setNaoSabeNumeroTalao(false);
        }

        // Only one kind of number is kept: a cheque marked as checkbook keeps the start and end
        // numbers and blanks the single number, and every other case keeps the single number and
        // blanks the range. Values left in hidden fields do not survive.
        if (findElements.getSpnTipoDocumentoBancario().getSelectedItem().equals(PDOTipoDocumentoBancario.CHEQUE_TALAO_CHEQUES) &&
                findElements.getRdbTalaoChequesSim().isChecked()) {
            pdoDocumentoBancario.setNumeroInicial(findElements.getEdtNumeroInicial().getText().toString());
            pdoDocumentoBancario.setNumeroFinal(findElements.getEdtNumeroFinal().getText().toString());
            pdoDocumentoBancario.setNumeroDocumento("");
        } else {
            pdoDocumentoBancario.setNumeroDocumento(findElements.getEdtNumeroDocumento().getText().toString());
            pdoDocumentoBancario.setNumeroInicial("");
            pdoDocumentoBancario.setNumeroFinal("");
        }
        // Position 0 counts as no choice, so the id is stored as null.
        if (findElements.getSpnBanco().getSelectedItemPosition() > 0)
            pdoDocumentoBancario.setBancoId(((PDOBanco) findElements.getSpnBanco().getSelectedItem()).getValue());
         else
            pdoDocumentoBancario.setBancoId(null);
        if (findElements.getSpnOperadora().getSelectedItemPosition() > 0)
            pdoDocumentoBancario.setOperadoraId(((PDOOperadora)findElements.getSpnOperadora().getSelectedItem()).getCodigo());
        else
            pdoDocumentoBancario.setOperadoraId(null);
        // An empty agency or account is stored as an empty string, never null.
        if (!Strings.isNullOrEmpty(findElements.getEdtAgencia().getText().toString()))
            pdoDocumentoBancario.setAgencia(findElements.getEdtAgencia().getText().toString());
        else
            pdoDocumentoBancario.setAgencia("");
        if (!Strings.isNullOrEmpty(findElements.getEdtConta().getText().toString()))
            pdoDocumentoBancario.setConta(findElements.getEdtConta().getText().toString());
        else
            pdoDocumentoBancario.setConta("");
    }

    /**
     * Records the index and removes the matching entry, so the duplicate check does not compare it
     * with itself and the save can reinsert it in place. Example: in [A, B, C], editing B gives
     * posicaoEdicao 1 and the list [A, C]; saving restores [A, B, C].
     */
    private void buscaDocumentoBancario(Long documentoId) {
        if (!listDocumentoBancario.isEmpty()) {
            for (PDODocumentoBancario documentoBancario : listDocumentoBancario) {
                if (documentoBancario.getId().equals(documentoId)) {
                    pdoDocumentoBancario = documentoBancario;
                    existeRegistro = true;
                    posicaoEdicao = listDocumentoBancario.indexOf(documentoBancario);
                    listDocumentoBancario.remove(documentoBancario);
                    // Leaving at once is needed because continuing a for-each after removing from
                    // the list would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    private void setaEventos(){
        // Starts with the single number field and the cheque, checkbook range and card groups
        // hidden. The type listener reveals the right ones on selection. The non-checkbook group
        // is not hidden here.
        findElements.getLytNumeroDocumento().setVisibility(View.GONE);
        findElements.getEdtNumeroDocumento().setVisibility(View.GONE);

        Util.fillSpinner(mContext, findElements.getSpnTipoDocumentoBancario(), PDOTipoDocumentoBancario.values());
        findElements.getSpnTipoDocumentoBancario().setHint(getString(R.string.pdo_sel_tipo_documento));
        Util.fillSpinner(mContext, findElements.getSpnBanco(), PDOBanco.values());
        findElements.getSpnBanco().setHint(getString(R.string.pdo_sel_banco));
        Util.fillSpinner(mContext, findElements.getSpnOperadora(), PDOOperadora.values());
        findElements.getSpnOperadora().setHint(getString(R.string.pdo_sel_operadora));

        Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_cheque_talao_cheques), View.GONE);
        Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.GONE);
        Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_cartao_credito), View.GONE);

        findElements.getSpnTipoDocumentoBancario().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
           @Override
           public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
               // Each branch first consumes existeRegistro if it is set; otherwise it clears both
               // radio groups, so switching type later discards earlier answers.
               if (position > -1) {
                   switch ((PDOTipoDocumentoBancario)parent.getSelectedItem()) {
                      // Card: shows the card group and the single number group and hides both
                      // cheque groups.
                      case CARTAO_CREDITO_DEBITO:
                         if (existeRegistro)
                             existeRegistro = false;
                         else
                             limpaRadioGroups();
                          Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_cartao_credito), View.VISIBLE);
                          Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_cheque_talao_cheques), View.GONE);
                          Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.GONE);
                          Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_nao_eh_talao_cheques), View.VISIBLE);
                          habilitaDesabilitarCamposNumeroDocumento();
                         break;
                     case CHEQUE_TALAO_CHEQUES:
                         // A restored cheque uses the stored checkbook flag to pick between the
                         // range group and the single number group. It unboxes getTalaoCheque,
                         // which preencheObjeto always sets for this type.
                         if (existeRegistro) {
                             if (pdoDocumentoBancario.getTalaoCheque()) {
                                 Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.VISIBLE);
                                 Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_nao_eh_talao_cheques), View.GONE);
                             } else {
                                 Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.GONE);
                                 Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_nao_eh_talao_cheques), View.VISIBLE);
                             }
                             existeRegistro = false;
                         }else {
                             // A fresh cheque selection hides the range until the checkbook
                             // question is answered.
                             Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.GONE);
                             limpaRadioGroups();
                         }
                         Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_cheque_talao_cheques), View.VISIBLE);
                         Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_cartao_credito), View.GONE);
                         habilitaDesabilitarCamposNumeroDocumento();
                         break;
                     // Other documents show only the single number group.
                     case DOCUMENTOS_BANCARIOS_DIVERSOS:
                         if (existeRegistro)
                             existeRegistro = false;
                         else
                             limpaRadioGroups();
                         Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_cheque_talao_cheques), View.GONE);
                         Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.GONE);
                         Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_cartao_credito), View.GONE);
                         Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_nao_eh_talao_cheques), View.VISIBLE);
                         habilitaDesabilitarCamposNumeroDocumento();
                         break;
                  }
               }
           }

           @Override
           public void onNothingSelected(AdapterView<?> parent) {

           }
        });

        findElements.getRdgETalaoCheques().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Changing the checkbook answer swaps the range and single number groups. It also
                // clears the "knows number" answer, which fires that group's own listener when a
                // button was checked, and blanks every number field so values from the other mode
                // are dropped.
                if (findElements.getRdbTalaoChequesSim().isChecked()) {
                    Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.VISIBLE);
                    Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_nao_eh_talao_cheques), View.GONE);
                    findElements.getRdgSabeNumero().clearCheck();
                } else {
                    Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.GONE);
                    Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_nao_eh_talao_cheques), View.VISIBLE);
                    findElements.getRdgSabeNumero().clearCheck();
                }
                limparCamposNumeroDocumento();
                habilitaDesabilitarCamposNumeroDocumento();
            }
        });

        findElements.getRdgSabeNumero().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any answer clears the missing answer error set by validaCampos. The number
                // fields are blanked so a number typed under the other answer is not kept.
                findElements.getTxtSabeNumeroDocumento().setError(null);
                limparCamposNumeroDocumento();
                habilitaDesabilitarCamposNumeroDocumento();
            }
        });
    }

    /**
     * clearCheck fires each group's listener when a button was checked, which also blanks the
     * number fields.
     */
    private void limpaRadioGroups() {
        findElements.getRdgETalaoCheques().clearCheck();
        findElements.getRdgSabeNumero().clearCheck();
    }

    private void limparCamposNumeroDocumento() {
        findElements.getEdtNumeroInicial().setText("");
        findElements.getEdtNumeroFinal().setText("");
        findElements.getEdtNumeroDocumento().setText("");
    }

    /**
     * Decision table: checkbook Sim with number Sim shows the range; checkbook Sim otherwise hides
     * it; no checkbook with number Sim shows the single number; anything else hides it. The
     * checkbook branch leaves the single number layout as it is, because the checkbook listener
     * has already hidden its group.
     */
    private void habilitaDesabilitarCamposNumeroDocumento() {
        if (findElements.getRdbTalaoChequesSim().isChecked()) {
            if (findElements.getRdbSabeNumeroSim().isChecked())
                Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.VISIBLE);
            else
                Util.showOrGoneFieldsByTag(getContainerView(), getString(R.string.pdo_tag_eh_talao_cheques), View.GONE);
        } else if(findElements.getRdbSabeNumeroSim().isChecked()) {
            findElements.getLytNumeroDocumento().setVisibility(View.VISIBLE);
            findElements.getEdtNumeroDocumento().setVisibility(View.VISIBLE);
        }
        else {
            findElements.getLytNumeroDocumento().setVisibility(View.GONE);
            findElements.getEdtNumeroDocumento().setVisibility(View.GONE);
        }
    }

    /**
     * Every check runs even after a failure, so all failing fields show their errors at once.
     * Type, name and the "knows number" answer are always required. Numbers are required only when
     * that answer is Sim: both range fields for a cheque marked as checkbook, the single number in
     * every other case.
     */
    private boolean validaCampos() {
        boolean valido = true;

        // Position 0 is treated as no type chosen.
        if (findElements.getSpnTipoDocumentoBancario().getSelectedItemPosition() == 0) {
            findElements.getSpnTipoDocumentoBancario().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }

        if (!findElements.getEdtNomeNoDocumento().validateWith(Validator.regexpValidatorCampoObrigatorio()))
            valido = false;

        // -1 is what RadioGroup returns when no button is checked.
        if (findElements.getRdgSabeNumero().getCheckedRadioButtonId() == -1){
            findElements.getTxtSabeNumeroDocumento().setError(getString(R.string.campo_obrigatorio));
            valido = false;
        }

        if (findElements.getSpnTipoDocumentoBancario().getSelectedItem().equals(PDOTipoDocumentoBancario.CHEQUE_TALAO_CHEQUES)) {
            if (findElements.getRdbTalaoChequesSim().isChecked() && findElements.getRdbSabeNumeroSim().isChecked()) {
                if (!findElements.getEdtNumeroInicial().validateWith(Validator.regexpValidatorCampoObrigatorio()))
                    valido = false;
                if (!findElements.getEdtNumeroFinal().validateWith(Validator.regexpValidatorCampoObrigatorio()))
                    valido = false;
            } else if (findElements.getRdbSabeNumeroSim().isChecked()){
                if (!findElements.getEdtNumeroDocumento().validateWith(Validator.regexpValidatorCampoObrigatorio()))
                    valido = false;
            }
        }else if (findElements.getRdbSabeNumeroSim().isChecked()) {
            if (!findElements.getEdtNumeroDocumento().validateWith(Validator.regexpValidatorCampoObrigatorio()))
                valido = false;
        }
        return valido;
    }

    /**
     * Must fill listDocumentoBancario; onPostCreate calls it before looking up the document to
     * edit.
     */
    protected abstract void recuperaDocumentosBancarios();

    /**
     * Called after the list already holds the saved document, in its original position when
     * editing.
     */
    protected abstract void salvarObjeto();


    /**
     * Caches views looked up by id: each getter calls findViewById on first use and reuses the
     * result, and a null result is not cached, so the next call looks again. Getters are meant to
     * run only after onCreate has set the layout.
     */
    private class FindElements {
        private MaterialSpinner spnTipoDocumentoBancario;
        private MaterialEditText edtNomeNoDocumento;
        private RadioGroup rdgETalaoCheques;
        private RadioButton rdbTalaoChequesSim;
        private RadioButton rdbTalaoChequesNao;
        private RadioGroup rdgSabeNumero;
        private RadioButton rdbSabeNumeroSim;
        private RadioButton rdbSabeNumeroNao;
        private LinearLayout lytNumeroDocumento;
        private MaterialEditText edtNumeroDocumento;
        private MaterialEditText edtNumeroInicial;
        private MaterialEditText edtNumeroFinal;
        private MaterialSpinner spnBanco;
        private MaterialSpinner spnOperadora;
        private MaterialEditText edtAgencia;
        private MaterialEditText edtConta;
        private TextView txtSabeNumeroDocumento;

        private MaterialSpinner getSpnTipoDocumentoBancario() {
            if (spnTipoDocumentoBancario == null)
                spnTipoDocumentoBancario = findViewById(R.id.spnTipoDocumentoBancario);
            return spnTipoDocumentoBancario;
        }

        private MaterialEditText getEdtNomeNoDocumento(){
            if (edtNomeNoDocumento == null)
                edtNomeNoDocumento = findViewById(R.id.edtNomeNoDocumento);
            return edtNomeNoDocumento;
        }

        private RadioGroup getRdgETalaoCheques() {
            if (rdgETalaoCheques == null)
                rdgETalaoCheques = findViewById(R.id.rdgETalaoCheques);
            return rdgETalaoCheques;
        }

        private RadioButton getRdbTalaoChequesSim() {
            if (rdbTalaoChequesSim == null)
                rdbTalaoChequesSim = findViewById(R.id.rdbTalaoChequesSim);
            return rdbTalaoChequesSim;
        }

        private RadioButton getRdbTalaoChequesNao() {
            if (rdbTalaoChequesNao == null)
                rdbTalaoChequesNao = findViewById(R.id.rdbTalaoChequesNao);
            return rdbTalaoChequesNao;
        }

        private TextView getTxtSabeNumeroDocumento() {
            if (txtSabeNumeroDocumento == null)
                txtSabeNumeroDocumento = findViewById(R.id.txtSabeNumeroDocumento);
            return txtSabeNumeroDocumento;
        }

        private RadioGroup getRdgSabeNumero() {
            if (rdgSabeNumero == null)
                rdgSabeNumero = findViewById(R.id.rdgSabeNumero);
            return rdgSabeNumero;
        }

        private RadioButton getRdbSabeNumeroSim() {
            if (rdbSabeNumeroSim == null)
                rdbSabeNumeroSim = findViewById(R.id.rdbSabeNumeroSim);
            return rdbSabeNumeroSim;
        }

        private RadioButton getRdbSabeNumeroNao() {
            if (rdbSabeNumeroNao == null)
                rdbSabeNumeroNao = findViewById(R.id.rdbSabeNumeroNao);
            return rdbSabeNumeroNao;
        }

        private LinearLayout getLytNumeroDocumento(){
            if (lytNumeroDocumento == null)
                lytNumeroDocumento = findViewById(R.id.linearLayoutNumeroDocumento);
            return lytNumeroDocumento;
        }

        private MaterialEditText getEdtNumeroDocumento(){
            if (edtNumeroDocumento == null)
                edtNumeroDocumento = findViewById(R.id.edtNumeroDocumento);
            return edtNumeroDocumento;
        }

        private MaterialEditText getEdtNumeroInicial() {
            if (edtNumeroInicial == null)
                edtNumeroInicial = findViewById(R.id.edtNumeroInicial);
            return edtNumeroInicial;
        }

        private MaterialEditText getEdtNumeroFinal() {
            if (edtNumeroFinal == null)
                edtNumeroFinal = findViewById(R.id.edtNumeroFinal);
            return edtNumeroFinal;
        }

        private MaterialSpinner getSpnBanco() {
            if (spnBanco == null)
                spnBanco = findViewById(R.id.spnBanco);
            return spnBanco;
        }

        private MaterialSpinner getSpnOperadora() {
            if (spnOperadora == null)
                spnOperadora = findViewById(R.id.spnOperadora);
            return spnOperadora;
        }

        private MaterialEditText getEdtAgencia(){
            if (edtAgencia == null)
                edtAgencia = findViewById(R.id.edtAgencia);
            return edtAgencia;
        }

        private MaterialEditText getEdtConta(){
            if (edtConta == null)
                edtConta = findViewById(R.id.edtConta);
            return edtConta;
        }
    }
}
