/*
 * A fragment for looking up a Copasa user record by identifier, CPF or CNPJ, which fills the
 * chosen field from a spinner of saved records. onCreateView inflates the layout, hides the
 * identifier and CNPJ sections, wires the CPF/CNPJ masks and the radio group, and loads the
 * spinner. Each radio change clears the fields, shows one input section, sets tipoPessoa and
 * reloads the spinner with records of that kind. The add button opens an item-editing activity
 * with tipoPessoa, and a successful result reloads the spinner. validaCampos checks only the
 * section that is visible and stores its trimmed value in a field.
 */
package br.gov.branotor.copasa.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.gov.branotor.comum.facade.copasa.CopasaFacade;
import br.gov.branotor.comum.model.copasa.Copasa;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.copasa.R;

import com.google.common.base.Strings;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

/**
 * Fragment state lives in plain fields shared by the listeners; the package-private val* fields
 * hold the last values read by validaCampos.
 */
public class CopasaConsultaBase extends BaseFragment {

    View rootView;
    Context rootActivity;
    /**
     * Replaced on every onCreateView, so view references cached from an earlier inflation are
     * never reused against a new rootView.
     */
    FindElements findElements;
    /**
     * Target activity and request code for the add button; both are set by
     * setUpMainSpinnerUsuario, which runs before any click is possible.
     */
    private Class activityAddItem;
    private int mainSpinnerAddItem;
    String valEdUsuarioIdentificador;
    String valCpf;
    String valCnpj;
    /**
     * "F" for the CPF filter, "J" for CNPJ and "" for the identifier filter; it is passed to the
     * add activity as an extra.
     */
    private String tipoPessoa;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.copasa_fragment_consulta_imoveis, container, false);
        rootActivity = getActivity();

        // FindElements resolves views from rootView, so it must be created after rootView is
        // inflated and before any getter is called.
        findElements = new FindElements();

        // Runs before the radio listener is attached, so the initial spinner load uses whichever
        // radio button the layout has checked.
        setUpAutoSelection();
        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());

        findElements.getEdtCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCpf()));
        findElements.getEdtCnpj().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtCnpj()));

        findElements.getRdgTipoFiltro().setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        alteraFiltroPesquisa(checkedId);
                    }
                });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the user request code reloads the spinner, so a new record
        // appears without reopening the screen; any other code or a cancelled result is ignored.
        if (resultCode == Constantes.RESULT_OK) {
            switch (requestCode) {
                case Constantes.MAINSPINNERADDITEM_USUARIO:
                    setUpMainSpinnerUsuario();
                    break;
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    /**
     * Starts in CPF mode. Only the identifier and CNPJ sections are hidden here, so the CPF
     * section keeps its layout visibility.
     */
    private void setUpAutoSelection() {
        findElements.getLinearIdentificador().setVisibility(View.GONE);
        findElements.getLinearCnpj().setVisibility(View.GONE);
        this.tipoPessoa = "F";
        findElements.getBtnAddSpinner().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent addItem = new Intent(rootActivity, activityAddItem);
                // The add activity gets the calling activity's class name and the current person
                // type, which it can use to return or to preset its form.
                addItem.putExtra("PARENT", rootActivity.getClass().getName());
                addItem.putExtra("tipoPessoa", tipoPessoa);
                addItem.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); // if activity is in foreground (top of stack),
                                                                                                    // it will not launch a new instance of the activity
                getActivity().startActivityForResult(addItem, mainSpinnerAddItem);
            }
        });

        setUpMainSpinnerUsuario();

    }

    /**
     * limpaCampos runs first, so text typed under the old filter does not remain in the hidden
     * fields, where validaCampos would not check it.
     */
    private void alteraFiltroPesquisa(int checkedId) {
        limpaCampos();
        if (checkedId == R.id.rdbIdentificador) {
            this.tipoPessoa = "";
            findElements.getLinearIdentificador().setVisibility(View.VISIBLE);
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCnpj().setVisibility(View.GONE);
            // The identifier and CPF branches focus the section's layout, while the CNPJ branch
            // focuses the edit text itself.
            findElements.getLinearIdentificador().requestFocus();
        } else if (checkedId == R.id.rdbCpf) {
            this.tipoPessoa = "F";
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
            findElements.getLinearIdentificador().setVisibility(View.GONE);
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getLinearCpf().requestFocus();
        } else if (checkedId == R.id.rdbCnpj) {
            this.tipoPessoa = "J";
            findElements.getLinearCnpj().setVisibility(View.VISIBLE);
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearIdentificador().setVisibility(View.GONE);
            findElements.getEdtCnpj().requestFocus();
        }
        // Reloaded after the switch so that the spinner lists only records that match the new
        // filter.
        setUpMainSpinnerUsuario();
    }

    /**
     * Validates only sections that are not GONE. For example, in CPF mode an empty field gets the
     * required-field error and a malformed number gets the invalid-CPF error; either result is
     * false. The identifier and CPF checks only clear isValido, so both errors can show before
     * returning.
     */
    boolean validaCampos() {
        boolean isValido = true;

        if (findElements.getLinearIdentificador().getVisibility() != View.GONE) {
            valEdUsuarioIdentificador = findElements.getEdtUsuarioIdentificador().getText().toString().trim();
            if (Strings.isNullOrEmpty(valEdUsuarioIdentificador)) {
                findElements.getEdtUsuarioIdentificador().setError(getResources().getString(R.string.campo_obrigatorio));
                isValido = false;
            }
        }
        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
            valCpf = findElements.getEdtCpf().getText().toString().trim();
            if (Strings.isNullOrEmpty(valCpf)) {
                findElements.getEdtCpf().setError(getResources().getString(R.string.campo_obrigatorio));
                isValido = false;
            } else if (!Validator.isCPF(valCpf)) {
                findElements.getEdtCpf().setError(getResources().getString(R.string.msg_cpf_invalido));
                isValido = false;
            }
        }
        if (findElements.getLinearCnpj().getVisibility() != View.GONE) {
            valCnpj = findElements.getEdtCnpj().getText().toString().trim();
            if (Strings.isNullOrEmpty(valCnpj)) {
                findElements.getEdtCnpj().setError(getResources().getString(R.string.campo_obrigatorio));
                return false;
            } else if (!Validator.isCNPJ(valCnpj)) {
                findElements.getEdtCnpj().setError(getResources().getString(R.string.msg_cnpj_invalido));
                return false;
            }
        }
        return isValido;
    }

    private void setUpMainSpinnerUsuario() {
        try {
            List<Copasa> registros;
            // Identifier mode lists all records. CPF mode lists type "F", and any other state
            // falls through to type "J".
            if (findElements.getRdbIdentificador().isChecked()) {
                registros = CopasaFacade.getInstance().findCopasa();
            } else if (findElements.getRdbCpf().isChecked()) {
                registros = CopasaFacade.getInstance().findCopasaTipoPessoa("F");
            } else {
                registros = CopasaFacade.getInstance().findCopasaTipoPessoa("J");
            }

            // The select and selected labels are reapplied on every reload because this method
            // runs again after each filter change or add.
            setSpinnerLabels(findElements.getSpinner(), getResources().getString(R.string.usuario_selecionar), getResources().getString(R.string.usuario_selecionado));
            activityAddItem = CopasaManterUsuarioActivity.class;
            mainSpinnerAddItem = Constantes.MAINSPINNERADDITEM_USUARIO;
            Util.fillSpinner(rootActivity, findElements.getSpinner(), registros);
            // With exactly one record, position 1 selects it automatically. That fires the
            // listener below, which copies its value into the active field.
            if (registros != null && !registros.isEmpty() && registros.size() == 1) { // Prevendo apenas um item
                findElements.getSpinner().setSelection(1); // O elemento 0 e Selecione
            }
            // A new listener replaces the old one on each reload. It reads the radio state when it
            // fires, not when it was created.
            findElements.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // All three fields are cleared before one is filled. Selecting the
                    // placeholder, which is not a Copasa, leaves them empty.
                    limpaCampos();

                    if (findElements.getSpinner().getSelectedItem() instanceof Copasa) {
                        Copasa copasa = (Copasa)findElements.getSpinner().getSelectedItem();

                        if(findElements.getRdbIdentificador().isChecked()){
                            // Null or empty record values become "", so setText never receives
                            // null.
                            findElements.getEdtUsuarioIdentificador().setText(!Strings.isNullOrEmpty(copasa.getIdCopasa()) ? copasa.getIdCopasa() : "");
                        } else if(findElements.getRdbCpf().isChecked()){
                            // The CPF and CNPJ modes both read getCpfCnpj; the record list was
                            // already filtered by person type.
                            findElements.getEdtCpf().setText(!Strings.isNullOrEmpty(copasa.getCpfCnpj()) ? copasa.getCpfCnpj() : "");
                        } else {
                            findElements.getEdtCnpj().setText(!Strings.isNullOrEmpty(copasa.getCpfCnpj()) ? copasa.getCpfCnpj() : "");
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception e) {
            // Any failure while loading is only printed, which leaves the spinner as it was before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * Clearing text also triggers the mask watchers attached to the CPF and CNPJ fields.
     */
    private void limpaCampos() {
        findElements.getEdtUsuarioIdentificador().setText("");
        findElements.getEdtCpf().setText("");
        findElements.getEdtCnpj().setText("");
    }

    /**
     * Each getter looks up its view in rootView on the first call and caches it, so later calls
     * skip findViewById.
     */
    protected class FindElements {
        private TextView txtVwSubitulo;
        private ImageButton btnFavorito;
        private MaterialSpinner spinner;
        private ImageView btnAddSpinner;
        private EditText edtCpf;
        private EditText edtCnpj;
        private EditText edtUsuarioIdentificador;
        private RadioGroup rdgTipoFiltro;
        private RadioButton rdbIdentificador;
        private RadioButton rdbCpf;
        private LinearLayout linearIdentificador;
        private LinearLayout linearCpf;
        private LinearLayout linearCnpj;

        TextView gettxtVwSubitulo() {
            if (txtVwSubitulo == null)
                txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            return txtVwSubitulo;
        }

        public ImageButton getBtnFavorito() {
            if (btnFavorito == null)
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            return btnFavorito;
        }

        EditText getEdtUsuarioIdentificador() {
            if (edtUsuarioIdentificador == null)
                edtUsuarioIdentificador = (EditText) rootView.findViewById(R.id.edtUsuarioIdentificador);
            return edtUsuarioIdentificador;
        }

        EditText getEdtCpf() {
            if (edtCpf == null)
                edtCpf = (EditText) rootView.findViewById(R.id.edtUsuarioCpf);
            return edtCpf;
        }

        EditText getEdtCnpj() {
            if (edtCnpj == null)
                edtCnpj = (EditText) rootView.findViewById(R.id.edtUsuarioCnpj);
            return edtCnpj;
        }

        public RadioGroup getRdgTipoFiltro() {
            if (rdgTipoFiltro == null)
                rdgTipoFiltro = (RadioGroup) rootView.findViewById(R.id.rdgTipoFiltro);
            return rdgTipoFiltro;
        }

        RadioButton getRdbIdentificador() {
            if (rdbIdentificador == null)
                rdbIdentificador = (RadioButton) rootView.findViewById(R.id.rdbIdentificador);
            return rdbIdentificador;
        }

        public RadioButton getRdbCpf() {
            if (rdbCpf == null)
                rdbCpf = (RadioButton) rootView.findViewById(R.id.rdbCpf);
            return rdbCpf;
        }

        LinearLayout getLinearIdentificador() {
            if (linearIdentificador == null)
                linearIdentificador = (LinearLayout) rootView.findViewById(R.id.linearIdentificadorUsuario);
            return linearIdentificador;
        }

        LinearLayout getLinearCpf() {
            if (linearCpf == null)
                linearCpf = (LinearLayout) rootView.findViewById(R.id.linearCpf);
            return linearCpf;
        }

        LinearLayout getLinearCnpj() {
            if (linearCnpj == null)
                linearCnpj = (LinearLayout) rootView.findViewById(R.id.linearCnpj);
            return linearCnpj;
        }

        MaterialSpinner getSpinner() {
            if (spinner == null) {
                spinner = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                // Padding is reset only on the first lookup, so later calls return the cached
                // spinner without touching it again.
                spinner.setPaddingSafe(0, 0, 0, 0);
            }
            return spinner;
        }

        ImageView getBtnAddSpinner() {
            if (btnAddSpinner == null)
                btnAddSpinner = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            return btnAddSpinner;
        }

    }
}
