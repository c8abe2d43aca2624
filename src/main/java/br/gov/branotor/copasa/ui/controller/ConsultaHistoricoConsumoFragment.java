/*
 * Drives a search form where a radio group switches between CPF, CNPJ and matricula input
 * sections. For CPF or CNPJ, a spinner lists stored Copasa records loaded through CopasaFacade,
 * and picking one copies its CPF/CNPJ into the visible field. An add button opens
 * CopasaManterUsuarioActivity, and a successful return reloads the spinner. The footer action runs
 * validaCampos, which validates and also stores the trimmed inputs in fields. It then opens
 * DetalheHistoricoConsumoActivity directly for a matricula, or ResultadoConsultaImoveisActivity
 * for a CPF/CNPJ. FindElements looks up every view lazily from rootView, so it works only after
 * onCreateView has inflated it.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class ConsultaHistoricoConsumoFragment extends BaseFragment {

    /**
     * The inflated layout that every FindElements getter searches; it must be assigned before any
     * getter is called.
     */
    private View rootView = null;
    /**
     * The host activity, captured in onCreate and used as the Context for intents and for filling
     * the spinner.
     */
    private Context rootActivity = null;
    /**
     * Sent as the tipoPessoa extra to the add activity. It is "F" at start and for CPF, "J" for
     * CNPJ, and left unchanged by the matricula filter.
     */
    private String tipoPessoa = null;
    private FindElements findElements = null;
    /**
     * Request code for the add activity. setUpMainSpinnerUsuario sets it to
     * Constantes.MAINSPINNERADDITEM_USUARIO, the same value onActivityResult checks.
     */
    private int mainSpinnerAddItem;
    /**
     * The activity the add button launches; it stays null until setUpMainSpinnerUsuario reaches
     * its assignment.
     */
    private Class activityAddItem = null;

    /**
     * Trimmed inputs written by validaCampos and read by actionButtonFooter right after
     * validation.
     */
    private String valCpf;
    private String valCnpj;
    private String valEdUsuarioMatricula;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before onCreateView runs, so click handlers and spinner filling have a Context.
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.copasa_fragment_consulta_historico_consumo, container, false);

        // Created only after rootView is assigned, because its getters search rootView.
        findElements = new FindElements();

        // Sets the initial CPF layout and loads the spinner before the radio listener below is
        // attached, so this first setup does not pass through alteraFiltroPesquisa.
        setUpAutoSelection();

        setSubtitulo(findElements.gettxtVwSubitulo());

        setClickFavorito(findElements.getBtnFavorito());

        // Each field gets its own watcher, built by Mask.insert from a pattern and bound to that
        // field.
        findElements.getEdtCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCpf()));
        findElements.getEdtCnpj().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtCnpj()));


        // Every radio change goes through alteraFiltroPesquisa, which clears all inputs before
        // swapping sections.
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
        // Fills the menu from R.menu.menu_vazio using the activity's inflater, not the one passed
        // in.
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the user request code reloads the spinner, so a newly added
        // record shows up; any other result is ignored.
        if ((resultCode == Constantes.RESULT_OK) && (requestCode == Constantes.MAINSPINNERADDITEM_USUARIO)) {
            setUpMainSpinnerUsuario();
        }
    }

    private void setUpAutoSelection() {
        // Starting state: only the CPF section is visible, and tipoPessoa is set to match it.
        findElements.getLinearCpf().setVisibility(View.VISIBLE);
        findElements.getLinearCnpj().setVisibility(View.GONE);
        findElements.getLinearMatriculaImovel().setVisibility(View.GONE);

        tipoPessoa = "F";

        findElements.getBtnAddUsuario().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads activityAddItem, mainSpinnerAddItem and tipoPessoa at click time, so it
                // uses whatever the latest spinner load and filter change left in them.
                Intent addActivity = new Intent(rootActivity, activityAddItem);
                addActivity.putExtra("PARENT", rootActivity.getClass().getName());
                addActivity.putExtra("tipoPessoa", tipoPessoa);
                // With CLEAR_TOP plus SINGLE_TOP, an existing instance of the add activity in the
                // task is reused instead of stacking a new one.
                addActivity.setFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Launched through the host activity, using the request code that
                // setUpMainSpinnerUsuario stored.
                getActivity().startActivityForResult(addActivity, mainSpinnerAddItem);
            }
        });

        setUpMainSpinnerUsuario();
    }

    @Override
    public void actionButtonFooter() {
        // Validation also fills valCpf, valCnpj and valEdUsuarioMatricula, so it must run before
        // the intent reads them.
        if (! validaCampos())
        {
            return;
        }

        Intent intent;
        // This reads the cached field directly; it is filled because setUpAutoSelection calls the
        // getter during onCreateView. If matricula is visible, the intent goes straight to the
        // detail screen with FLUXO "_B". Otherwise the result list gets the detail class name and
        // FLUXO "_A".
        if (findElements.linearMatriculaImovel.getVisibility() != View.GONE) {
            intent = new Intent(rootActivity, DetalheHistoricoConsumoActivity.class);
            intent.putExtra("matricula", valEdUsuarioMatricula);
            intent.putExtra("FLUXO", "_B");
        } else {
            intent = new Intent(rootActivity, ResultadoConsultaImoveisActivity.class);
            intent.putExtra("classeDetalhe", DetalheHistoricoConsumoActivity.class.getCanonicalName());
            intent.putExtra("FLUXO", "_A");
            // cpfcnpj comes from CPF when that section is visible, otherwise from CNPJ; both cases
            // use the same key.
            if (findElements.linearCpf.getVisibility() != View.GONE) {
                intent.putExtra("cpfcnpj", valCpf);
            } else {
                intent.putExtra("cpfcnpj", valCnpj);
            }
        }

        startActivity(intent);
    }

    /**
     * Classe responsável por realizar a escolha entre opções de filtro de pesquisa de CPF, CNPJ e MATRICULA
     */
    private void alteraFiltroPesquisa(int checkedId) {
        // Clearing first stops a value typed under the previous filter from carrying over into the
        // new one.
        limpaCampos();

        // The matricula filter also hides the spinner, because the spinner's selection handler
        // only ever fills the CPF or CNPJ field.
        if (checkedId == R.id.rdbMatriculaImovel) {
            findElements.getLinearMatriculaImovel().requestFocus();
            findElements.getLinearMatriculaImovel().setVisibility(View.VISIBLE);
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getLinearSpinner().setVisibility(View.GONE);
        } else {
            // An id that matches neither button, such as -1 when the group is cleared, changes no
            // section and no tipoPessoa. It still shows and reloads the spinner.
            if (checkedId == R.id.rdbCpf) {
                tipoPessoa = "F";
                findElements.getLinearCpf().requestFocus();
                findElements.getLinearCpf().setVisibility(View.VISIBLE);
                findElements.getLinearMatriculaImovel().setVisibility(View.GONE);
                findElements.getLinearCnpj().setVisibility(View.GONE);
            } else if (checkedId == R.id.rdbCnpj) {
                tipoPessoa = "J";
                findElements.getLinearCnpj().requestFocus();
                findElements.getLinearCnpj().setVisibility(View.VISIBLE);
                findElements.getLinearCpf().setVisibility(View.GONE);
                findElements.getLinearMatriculaImovel().setVisibility(View.GONE);
            }

            findElements.getLinearSpinner().setVisibility(View.VISIBLE);
            // Reloads so the spinner lists only the records for the newly checked button.
            setUpMainSpinnerUsuario();

        }
    }

    /**
     * Classe responsável pelo preenchimento do dropdown que armazena as matrículas e/ou cpfs vinculados
     * ao usuário logado previamente na base de dados.
     */
    private void setUpMainSpinnerUsuario() {
        try {
            List<Copasa> usuarios;
            // The source follows the checked radio: all records for matricula, "F" records for
            // CPF, and "J" records otherwise, including when no button is checked.
            if (findElements.getRdbMatriculaImovel().isChecked()) {
                usuarios = CopasaFacade.getInstance().findCopasa();
            } else if (findElements.getRdbCpf().isChecked()) {
                usuarios = CopasaFacade.getInstance().findCopasaTipoPessoa("F");
            } else {
                usuarios = CopasaFacade.getInstance().findCopasaTipoPessoa("J");
            }

            setSpinnerLabels(findElements.getSpinner(), getResources().getString(R.string.usuario_selecionar), getResources().getString(R.string.usuario_selecionado));

            // These are assigned after the fetch, so if the facade throws they keep their old
            // values (null and 0 on a first failed load).
            activityAddItem = CopasaManterUsuarioActivity.class;
            mainSpinnerAddItem = Constantes.MAINSPINNERADDITEM_USUARIO;
            Util.fillSpinner(rootActivity, findElements.getSpinner(), usuarios);

            // Position 1 is auto-selected only when the list holds exactly one record; with 0 or 2
            // or more records, the choice is left to the user.
            if (usuarios != null && !usuarios.isEmpty() && usuarios.size() == 1) {
                findElements.getSpinner().setSelection(1);
            }

            // Each reload installs a new listener in place of the previous one.
            findElements.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                    // Clears all three inputs, then writes the record's CPF/CNPJ into CPF when CPF
                    // is checked, otherwise into CNPJ. A null or empty value leaves the field
                    // blank. Selected items that are not Copasa are skipped.
                    limpaCampos();

                    if (findElements.getSpinner().getSelectedItem() instanceof Copasa) {
                        Copasa usuario = (Copasa) findElements.getSpinner().getSelectedItem();
                        if (findElements.getRdbCpf().isChecked()) {
                            findElements.getEdtCpf().setText(!Strings.isNullOrEmpty(usuario.getCpfCnpj()) ? usuario.getCpfCnpj() : "");
                        } else {
                            findElements.getEdtCnpj().setText(!Strings.isNullOrEmpty(usuario.getCpfCnpj()) ? usuario.getCpfCnpj() : "");
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

        } catch (Exception ex) {
            // Failures are only printed, so the form continues with whatever was set before the
            // error, and the user sees nothing.
            ex.printStackTrace();
        }
    }

    /**
     * Classe responsável por realizar a validação dos dados informados para a realização da pesquisa
     */
    private boolean validaCampos() {
        // Every visible section is checked without stopping at the first error, so all invalid
        // fields show their errors together. Hidden sections are skipped, and their stored values
        // are left untouched.
        boolean valido = true;

        if (findElements.getLinearMatriculaImovel().getVisibility() != View.GONE) {
            // Trimmed, so "  123 " is stored as "123", and input made only of spaces counts as
            // empty.
            valEdUsuarioMatricula = findElements.getEdtMatriculaImovel().getText().toString().trim();
            if (Strings.isNullOrEmpty(valEdUsuarioMatricula)) {
                findElements.getEdtMatriculaImovel().setError(getResources().getString(R.string.campo_obrigatorio));
                valido = false;
            }
        }

        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
            valCpf = findElements.getEdtCpf().getText().toString().trim();
            // Empty input gets the required-field error. Anything else goes to Validator.isCPF and
            // gets the invalid-CPF message if it fails.
            if (Strings.isNullOrEmpty(valCpf)) {
                findElements.getEdtCpf().setError(getResources().getString(R.string.campo_obrigatorio));
                valido = false;
            } else if (!Validator.isCPF(valCpf)) {
                findElements.getEdtCpf().setError(getResources().getString(R.string.msg_cpf_invalido));
                valido = false;
            }
        }

        if (findElements.getLinearCnpj().getVisibility() != View.GONE) {
            valCnpj = findElements.getEdtCnpj().getText().toString().trim();
            // The same two-stage check applies to CNPJ, using Validator.isCNPJ and its own
            // message.
            if (Strings.isNullOrEmpty(valCnpj)) {
                findElements.getEdtCnpj().setError(getResources().getString(R.string.campo_obrigatorio));
                valido = false;
            } else if (!Validator.isCNPJ(valCnpj)) {
                findElements.getEdtCnpj().setError(getResources().getString(R.string.msg_cnpj_invalido));
                valido = false;
            }
        }

        return valido;
    }

    /**
     * Classe responsável pela limpeza de todos os campos da tela de consulta
     */
    private void limpaCampos() {
        // Runs on every filter change and on every spinner selection.
        findElements.getEdtMatriculaImovel().setText("");
        findElements.getEdtCpf().setText("");
        findElements.getEdtCnpj().setText("");
    }

    /**
     * Classe responsável pela instância de todos os elementos contidos na tela
     */
    public class FindElements {
        /**
         * Subtítulo do formulário
         */
        private TextView txtVwSubitulo;

        /**
         * Campos de texto para preenchimento
         */
        private EditText edtCpf;
        private EditText edtCnpj;
        private EditText edtMatriculaImovel;

        /**
         * Componentes do tipo Linear Layout
         */
        private LinearLayout linearCpf;
        private LinearLayout linearMatriculaImovel;
        private LinearLayout linearCnpj;
        /**
         * The section shown and hidden together with the spinner; unlike the other sections, it is
         * a RelativeLayout.
         */
        private RelativeLayout linearSpinner;

        /**
         * Componentes do tipo Radio Buttons
         */
        private RadioGroup rdgTipoFiltro;
        private RadioButton rdbMatriculaImovel;
        private RadioButton rdbCpf;
        /**
         * This button has no getter; CNPJ is inferred as the fallback whenever the matricula and
         * CPF buttons are unchecked.
         */
        private RadioButton rdbCnpj;

        /**
         * Componente do tipo Spinner
         */
        private MaterialSpinner spinner;

        /**
         * Componente do tipo ImageView
         */
        private ImageView btnAddUsuario;

        /**
         * Componente do tipo ImageButton
         */
        private ImageButton btnFavorito;

        /**
         * No lookup happens here; each getter finds its view on its first call and caches it for
         * later calls.
         */
        public FindElements(){
        }

        public TextView gettxtVwSubitulo() {
            // Only the first call searches rootView; later calls return the cached reference.
            if (txtVwSubitulo == null) {
                txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubitulo;
        }

        public ImageButton getBtnFavorito()
        {
            if (null == btnFavorito)
            {
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        public EditText getEdtCpf() {
            if (edtCpf == null) {
                edtCpf = (EditText) rootView.findViewById(R.id.edtUsuarioCpf);
            }
            return edtCpf;
        }

        public EditText getEdtCnpj() {
            if (edtCnpj == null) {
                edtCnpj = (EditText) rootView.findViewById(R.id.edtUsuarioCnpj);
            }
            return edtCnpj;
        }

        public EditText getEdtMatriculaImovel() {
            if (edtMatriculaImovel == null) {
                edtMatriculaImovel = (EditText) rootView.findViewById(R.id.edtMatriuclaImovel);
            }
            return edtMatriculaImovel;
        }

        public RadioGroup getRdgTipoFiltro() {
            if (rdgTipoFiltro == null) {
                rdgTipoFiltro = (RadioGroup) rootView.findViewById(R.id.rdgTipoFiltro);
            }
            return rdgTipoFiltro;
        }

        public RadioButton getRdbMatriculaImovel() {
            if (rdbMatriculaImovel == null) {
                rdbMatriculaImovel = (RadioButton) rootView.findViewById(R.id.rdbMatriculaImovel);
            }
            return rdbMatriculaImovel;
        }

        public RadioButton getRdbCpf() {
            if (rdbCpf == null) {
                rdbCpf = (RadioButton) rootView.findViewById(R.id.rdbCpf);
            }
            return rdbCpf;
        }

        public RelativeLayout getLinearSpinner() {
            if (linearSpinner == null) {
                linearSpinner = (RelativeLayout) rootView.findViewById(R.id.linearSpinner);
            }
            return linearSpinner;
        }

        public LinearLayout getLinearCpf() {
            if (linearCpf == null) {
                linearCpf = (LinearLayout) rootView.findViewById(R.id.linearCpf);
            }
            return linearCpf;
        }

        public LinearLayout getLinearMatriculaImovel() {
            if (linearMatriculaImovel == null) {
                linearMatriculaImovel = (LinearLayout) rootView.findViewById(R.id.linearMatriuclaImovel);
            }
            return linearMatriculaImovel;
        }

        public LinearLayout getLinearCnpj() {
            if (linearCnpj == null) {
                linearCnpj = (LinearLayout) rootView.findViewById(R.id.linearCnpj);
            }
            return linearCnpj;
        }

        public MaterialSpinner getSpinner() {
            if (spinner == null) {
                spinner = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                // Padding is zeroed once, during the first lookup only.
                spinner.setPaddingSafe(0, 0, 0, 0);
            }
            return spinner;
        }

        public ImageView getBtnAddUsuario() {
            if (btnAddUsuario == null) {
                btnAddUsuario = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            }
            return btnAddUsuario;
        }

    }
}
