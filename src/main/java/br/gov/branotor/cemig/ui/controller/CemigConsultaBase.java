/*
 * Fragment holding a search form for installation queries. Radio buttons choose between three
 * filters: installation number, CPF or CNPJ. Each choice clears all inputs, shows the matching
 * blocks and, for CPF or CNPJ, reloads a spinner of saved users of that person type. Picking a
 * saved user fills the client number and the CPF or CNPJ field. validaCampos checks only the
 * blocks that are not GONE, shows errors on the failing fields and stores trimmed values in
 * protected fields for subclasses. The add button opens the user registration screen, and a
 * RESULT_OK for that request reloads the spinner.
 */
package br.gov.branotor.cemig.ui.controller;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.gov.branotor.cemig.R;
import br.gov.branotor.comum.facade.cemig.CemigFacade;
import br.gov.branotor.comum.model.cemig.Cemig;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;

import com.google.common.base.Strings;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

public class CemigConsultaBase extends BaseFragment {

    /**
     * Written by validaCampos only for blocks that are not GONE at validation time; a value from
     * an earlier call remains after its block is hidden.
     */
    protected String valNumeroCliente, valCpf, valCnpj, valNumeroInstalacao;
    /**
     * "F" for the CPF filter and "J" for CNPJ; sent to the add-user screen as the tipoPessoa
     * extra.
     */
    protected String tipoPessoa;
    protected FindElements findElements;
    protected Context rootActivity;
    private View rootView;
    /**
     * Target of the add button; assigned inside setUpMainSpinnerUsuario, so it is null until that
     * method reaches the assignment.
     */
    private Class activityAddItem;

    public
    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.cemig_fragment_consulta_instalacoes,
                container, false);
        rootActivity = getActivity();
        // Recreated with each view. Its getters cache each view on first lookup in rootView.
        findElements = new FindElements();

        // Must run after rootView and findElements are assigned above, because every FindElements
        // getter searches rootView.
        setUpAutoSelection();
        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());


        // Each field formats input with its pattern while the user types; validaCampos passes the
        // text through Mask.unmask before checking it.
        findElements.getEdtCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCpf()));
        findElements.getEdtCnpj().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtCnpj()));

        // Every radio change goes through alteraFiltroPesquisa, which clears the inputs before
        // changing visibility.
        findElements.getRdgTipoFiltro().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                alteraFiltroPesquisa(checkedId);
            }
        });

        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // retorno da tela de cadastro de usuario: recarrega o spinner
        if (resultCode == Constantes.RESULT_OK && requestCode == Constantes.MAINSPINNERADDITEM_USUARIO) {
            setUpMainSpinnerUsuario();
        }
    }

    /**
     * Starts the form in the CPF layout, with the installation-number and CNPJ blocks hidden and
     * tipoPessoa set to F, and then loads the spinner.
     */
    private void setUpAutoSelection() {
        findElements.getLinearNumeroInstalacao().setVisibility(View.GONE);
        findElements.getLinearCnpj().setVisibility(View.GONE);
        tipoPessoa = "F";
        findElements.getBtnAddSpinner().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(rootActivity, activityAddItem);
                intent.putExtra("PARENT", rootActivity.getClass().getName());
                intent.putExtra("tipoPessoa", tipoPessoa);
                // CLEAR_TOP together with SINGLE_TOP reuses a running instance of the target
                // activity and removes the activities above it, instead of stacking a new
                // instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Started from the activity rather than the fragment, so the result arrives at the
                // activity's onActivityResult; this fragment's handler sees it only if the
                // activity passes it on.
                getActivity().startActivityForResult(intent, Constantes.MAINSPINNERADDITEM_USUARIO);
            }
        });
        setUpMainSpinnerUsuario();
    }

    /**
     * Installation-number mode hides every other block, including the spinner. CPF and CNPJ modes
     * show the spinner and the client-number block and reload the users for the new person type.
     */
    private void alteraFiltroPesquisa(int checkedId) {
        // Clearing first keeps a value typed in one mode from carrying over into another.
        limpaCampos();

        if (checkedId == R.id.rdbNumeroInstalacao) {
            findElements.getLinearNumeroInstalacao().setVisibility(View.VISIBLE);
            findElements.getEdtNumeroInstalacao().requestFocus();
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getLinearNumeroCliente().setVisibility(View.GONE);
            findElements.getLinearSpinner().setVisibility(View.GONE);
        } else {
            findElements.getLinearSpinner().setVisibility(View.VISIBLE);
            findElements.getLinearNumeroInstalacao().setVisibility(View.GONE);
            findElements.getLinearNumeroCliente().setVisibility(View.VISIBLE);

            // Any other checked id, such as -1 when the group is cleared, still shows the spinner
            // and the client number, but leaves CPF and CNPJ visibility and tipoPessoa as they
            // were.
            if (checkedId == R.id.rdbCpf) {
                tipoPessoa = "F";
                findElements.getLinearCpf().setVisibility(View.VISIBLE);
                findElements.getLinearCnpj().setVisibility(View.GONE);
                findElements.getEdtCpf().requestFocus();
            } else if (checkedId == R.id.rdbCnpj) {
                tipoPessoa = "J";
                findElements.getLinearCpf().setVisibility(View.GONE);
                findElements.getLinearCnpj().setVisibility(View.VISIBLE);
                findElements.getEdtCnpj().requestFocus();
            }

            setUpMainSpinnerUsuario();
        }
    }

    /**
     * Every visible block is checked even after one fails, so all errors show at once. Blocks that
     * are INVISIBLE rather than GONE are still validated.
     */
    protected boolean validaCampos() {
        boolean valido = true;

        if (findElements.getLinearNumeroCliente().getVisibility() != View.GONE) {
            valNumeroCliente = findElements.getEdtNumeroCliente().getText().toString().trim();
            if (Strings.isNullOrEmpty(valNumeroCliente)) {
                findElements.getEdtNumeroCliente().setError(getResources().getString(R.string.campo_obrigatorio));
                valido = false;
            }
        }
        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
            // The stored value is the unmasked text, not what the field displays.
            valCpf = Mask.unmask(findElements
                    .getEdtCpf().getText().toString().trim());
            if (Strings.isNullOrEmpty(valCpf)) {
                findElements.getEdtCpf().setError(getResources().getString(R.string.campo_obrigatorio));
                valido = false;
            } else if (!Validator.isCPF(valCpf)) {
                findElements.getEdtCpf().setError(getResources().getString(R.string.msg_cpf_invalido));
                valido = false;
            }
        }
        if (findElements.getLinearCnpj().getVisibility() != View.GONE) {
            valCnpj = Mask.unmask(findElements
                    .getEdtCnpj().getText().toString().trim());
            if (Strings.isNullOrEmpty(valCnpj)) {
                findElements.getEdtCnpj().setError(getResources().getString(R.string.campo_obrigatorio));
                valido = false;
            } else if (!Validator.isCNPJ(valCnpj)) {
                findElements.getEdtCnpj().setError(getResources().getString(R.string.msg_cnpj_invalido));
                valido = false;
            }
        }


        if (findElements.getLinearNumeroInstalacao().getVisibility() != View.GONE) {
            valNumeroInstalacao = findElements.getEdtNumeroInstalacao().getText().toString().trim();

            if (Strings.isNullOrEmpty(valNumeroInstalacao)) {
                findElements.getEdtNumeroInstalacao().setError(
                        getResources().getString(R.string.campo_obrigatorio));
                valido = false;
            }
        }

        return valido;
    }

    /**
     * The whole setup is in one try block. An exception from the facade or from fillSpinner is
     * printed and skips every later step, including attaching the selection listener.
     */
    private void setUpMainSpinnerUsuario() {
        try {
            List<Cemig> usuarios;
            setSpinnerLabels(
                    findElements.getSpinner(),
                    getResources().getString(R.string.usuario_selecionar),
                    getResources().getString(R.string.usuario_selecionado));
            // The person type comes from the CPF radio, not from tipoPessoa; whenever CPF is
            // unchecked, J users are loaded.
            if (findElements.getRdbCpf().isChecked()) {
                usuarios = CemigFacade.getInstance().findCemigTipoPessoa("F");
            } else {
                usuarios = CemigFacade.getInstance().findCemigTipoPessoa("J");
            }
            activityAddItem = CemigManterUsuarioActivity.class;
            Util.fillSpinner(rootActivity,
                    findElements.getSpinner(),
                    usuarios);
            // Auto-selects only when exactly one user exists. MaterialSpinner places its hint at
            // position 0, so index 1 is that single user.
            if (usuarios != null && !usuarios.isEmpty() && usuarios.size() == 1) {
                findElements.getSpinner().setSelection(1);
            }
            findElements.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Each selection clears all inputs, then refills them only when the selected
                    // item is a Cemig; any other entry leaves the fields empty.
                    limpaCampos();
                    if (findElements.getSpinner().getSelectedItem() instanceof Cemig) {
                        Cemig cemig = (Cemig) findElements.getSpinner().getSelectedItem();

                        findElements.getEdtNumeroCliente().setText(
                                !Strings.isNullOrEmpty(cemig.getIdCemig()) ? cemig.getIdCemig() : "");
                        // The saved cpfCnpj goes into the CPF or CNPJ field depending on the radio
                        // state; a null or empty value becomes "".
                        if (findElements.getRdbCpf().isChecked()) {
                            findElements.getEdtCpf().setText(
                                    !Strings.isNullOrEmpty(cemig.getCpfCnpj()) ? cemig.getCpfCnpj() : "");
                        } else {
                            findElements.getEdtCnpj().setText(
                                    !Strings.isNullOrEmpty(cemig.getCpfCnpj()) ? cemig.getCpfCnpj() : "");
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // do nothing
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks all four inputs, visible or hidden, so a hidden field never keeps an old value for a
     * later mode switch.
     */
    private void limpaCampos() {

        findElements.getEdtNumeroCliente().setText("");
        findElements.getEdtCpf().setText("");
        findElements.getEdtNumeroInstalacao().setText("");
        findElements.getEdtCnpj().setText("");

    }

    /**
     * Each getter casts the found view to its expected type. Only the two radio getters are
     * protected and reachable from subclasses; the rest are private to this fragment.
     */
    protected class FindElements {
        private TextView txtVwSubitulo;
        private ImageButton btnFavorito;
        private EditText edtNumeroCliente, edtCpf, edtCnpj, edtNumeroInstalacao;
        private RadioButton rdbNumeroInstalacao, rdbCpf, rdbCnpj;
        private RadioGroup rdgTipoFiltro;
        private LinearLayout linearNumeroCliente, linearCpf, linearCnpj, linearNumeroInstalacao;
        private RelativeLayout linearSpinner;
        private MaterialSpinner spinner;
        private ImageView btnAddSpinner;

        private TextView gettxtVwSubitulo() {
            if (txtVwSubitulo == null) {
                txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubitulo;
        }

        private ImageButton getBtnFavorito() {
            if (btnFavorito == null) {
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        private EditText getEdtNumeroCliente() {
            if (edtNumeroCliente == null) {
                edtNumeroCliente = (EditText) rootView.findViewById(R.id.edtNumeroCliente);
            }
            return edtNumeroCliente;
        }

        private EditText getEdtCpf() {
            if (edtCpf == null) {
                edtCpf = (EditText) rootView.findViewById(R.id.edtUsuarioCpf);
            }
            return edtCpf;
        }

        private EditText getEdtCnpj() {
            if (edtCnpj == null) {
                edtCnpj = (EditText) rootView.findViewById(R.id.edtUsuarioCnpj);
            }
            return edtCnpj;
        }

        private EditText getEdtNumeroInstalacao() {
            if (edtNumeroInstalacao == null) {
                edtNumeroInstalacao = (EditText) rootView.findViewById(R.id.edtNumeroInstalacao);
            }
            return edtNumeroInstalacao;
        }

        private RadioGroup getRdgTipoFiltro() {
            if (rdgTipoFiltro == null) {
                rdgTipoFiltro = (RadioGroup) rootView.findViewById(R.id.rdgTipoFiltro);
            }
            return rdgTipoFiltro;
        }

        protected RadioButton getRdbNumeroInstalacao() {
            if (rdbNumeroInstalacao == null) {
                rdbNumeroInstalacao = (RadioButton) rootView.findViewById(R.id.rdbNumeroInstalacao);
            }
            return rdbNumeroInstalacao;
        }

        protected RadioButton getRdbCpf() {
            if (rdbCpf == null) {
                rdbCpf = (RadioButton) rootView.findViewById(R.id.rdbCpf);
            }
            return rdbCpf;
        }

        private RadioButton getRdbCnpj() {
            if (rdbCnpj == null) {
                rdbCnpj = (RadioButton) rootView.findViewById(R.id.rdbCnpj);
            }
            return rdbCnpj;
        }

        private RelativeLayout getLinearSpinner() {
            if (linearSpinner == null) {
                linearSpinner = (RelativeLayout) rootView.findViewById(R.id.linearSpinner);
            }
            return linearSpinner;
        }

        private LinearLayout getLinearNumeroCliente() {
            if (linearNumeroCliente == null) {
                linearNumeroCliente = (LinearLayout) rootView.findViewById(R.id.linearIdentificadorUsuario);
            }
            return linearNumeroCliente;
        }

        private LinearLayout getLinearCpf() {
            if (linearCpf == null) {
                linearCpf = (LinearLayout) rootView.findViewById(R.id.linearCpf);
            }
            return linearCpf;
        }

        private LinearLayout getLinearCnpj() {
            if (linearCnpj == null) {
                linearCnpj = (LinearLayout) rootView.findViewById(R.id.linearCnpj);
            }
            return linearCnpj;
        }

        private LinearLayout getLinearNumeroInstalacao() {
            if (linearNumeroInstalacao == null) {
                linearNumeroInstalacao = (LinearLayout) rootView.findViewById(R.id.linearNumeroInstalacao);
            }
            return linearNumeroInstalacao;
        }

        private MaterialSpinner getSpinner() {
            if (spinner == null) {
                spinner = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                // Padding is cleared only on the first lookup, because later calls return the
                // cached spinner.
                spinner.setPaddingSafe(0, 0, 0, 0);
            }
            return spinner;
        }

        private ImageView getBtnAddSpinner() {
            if (btnAddSpinner == null) {
                btnAddSpinner = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            }
            return btnAddSpinner;
        }
    }

}
