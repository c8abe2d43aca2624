/*
 * Drives an appeal lookup form in which a radio group picks one search mode (plate, CPF, CNPJ or
 * process number), and the user types the value or picks it from a spinner of stored vehicles,
 * drivers or companies. Each mode change goes through alteraFiltroPesquisa. It shows one input
 * group and clears the others, points the shared spinner and its add button at the matching record
 * type, and refills the spinner. Loaded lists stay in fields and are fetched again only after an
 * add screen returns RESULT_OK. On the footer action, validaCampos checks the visible field and
 * stores its trimmed value, and actionButtonFooter opens a result screen chosen by which group is
 * visible.
 */
package br.gov.branotor.detran.ui.controller;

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

import br.gov.branotor.comum.facade.EmpresaFacade;
import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.facade.detran.VeiculoFacade;
import br.gov.branotor.comum.model.Empresa;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.ui.controller.ManterEmpresaActivity;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.detran.R;

import com.google.common.base.Strings;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class ConsultaRecursoFragment extends BaseFragment {

    /**
     * Inflated layout that every FindElements getter searches, so it must be assigned before any
     * getter runs.
     */
    private View rootView;
    /**
     * Host activity captured in onCreate and used as the Context for intents and spinner filling,
     * and as the class name sent in the PARENT extra.
     */
    private Context rootActivity;
    /**
     * Created anew in each onCreateView, so its cached view references always belong to the
     * current rootView.
     */
    private FindElements findElements;
    /**
     * The val* fields are written by validaCampos and read by actionButtonFooter right after a
     * successful check; valCpfCnpj is shared by the CPF and CNPJ modes.
     */
    private String valPlaca;
    private String valCpfCnpj;
    private String valNumeroProcesso;
    /**
     * Cached record lists for the spinner; null means not yet loaded, and onActivityResult sets
     * them back to null to force a fresh findAll.
     */
    private ArrayList<Veiculo> veiculos;
    private ArrayList<Condutor> condutores;
    private ArrayList<Empresa> empresas;

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to decide
     * which cached list to drop and reload.
     */
    private static final int MAINSPINNERADDITEM_VEICULO = 1329;
    private static final int MAINSPINNERADDITEM_CONDUTOR = 1330;
    private static final int MAINSPINNERADDITEM_EMPRESA = 1331;

    /**
     * Add screen class and request code for the current mode, set by alteraFiltroPesquisa and read
     * when the add button is clicked.
     */
    private Class activityAddItem;
    private int mainSpinnerAddItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here, before onCreateView, because setUpMainSpinnerVeiculo runs during view
        // creation and needs this Context for Util.fillSpinner.
        rootActivity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false, so inflate returns the layout itself and the fragment framework
        // attaches it to the container.
        View v = inflater.inflate(
                R.layout.detran_fragment_consulta_recurso,
                container, false);

        rootView = v;
        findElements = new FindElements();
        // rootView and findElements must already be set because this call reads views through
        // them; it starts in plate mode, sets the vehicle add target and loads the vehicle list.
        alteraFiltroPesquisa(R.id.rdbPlaca);
        setUpAutoSelection();

        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());
        // The masks format typed digits as CPF (11 digits, 000.000.000-00) and CNPJ (14 digits,
        // 00.000.000/0000-00).
        findElements.getEdtCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCpf()));
        findElements.getEdtCNPJ().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtCNPJ()));

        // Restates the plate-mode visibility for the four input groups; the spinner row visibility
        // is left as alteraFiltroPesquisa set it.
        findElements.getLinearPlaca().setVisibility(View.VISIBLE);
        findElements.getLinearCpf().setVisibility(View.GONE);
        findElements.getLinearCnpj().setVisibility(View.GONE);
        findElements.getLinearNumeroRecurso().setVisibility(View.GONE);

        findElements.getRdgTipoFiltro().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rdgGroup, int checkedId ) {

                // Every radio change rebuilds the form for the newly checked id, clearing the
                // fields of the other modes.
                alteraFiltroPesquisa(checkedId);

            }
        });

        return v;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result code returned when an item was added
        if (resultCode == Constantes.RESULT_OK) {

            switch (requestCode) {

                case MAINSPINNERADDITEM_VEICULO:
                    // Dropping the cache makes the setup method call findAll again instead of
                    // reusing the stale list.
                    veiculos = null;
                    setUpMainSpinnerVeiculo();

                    break;

                case MAINSPINNERADDITEM_CONDUTOR:
                    condutores = null;
                    setUpMainSpinnerCondutor();

                    break;


                case MAINSPINNERADDITEM_EMPRESA:
                    empresas = null;
                    setUpMainSpinnerEmpresa();

                    break;


                // Other request codes and results that are not RESULT_OK leave the cached lists
                // unchanged.
                default:


                    break;

            }
        }
    }

    /**
     * Loads vehicles and wires the add button once; the click reads activityAddItem and
     * mainSpinnerAddItem at click time, so later mode switches retarget it without rewiring.
     */
    private void setUpAutoSelection(){
        setUpMainSpinnerVeiculo();

        findElements.getBtnMainAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rootActivity, activityAddItem);
                // Passes the host activity's class name to the add screen under the PARENT key.
                intent.putExtra("PARENT", rootActivity.getClass().getName());
                // Launched through the host activity, with the current mode's request code
                // identifying which list to reload when the result comes back.
                getActivity().startActivityForResult(intent, mainSpinnerAddItem);
            }
        });
    }

    /**
     * Loads the driver list on first use, fills the shared spinner with it, and makes a spinner
     * pick copy the driver's CPF into the CPF field. Any exception from loading, casting or
     * filling is printed, and setup stops there.
     */
    private void setUpMainSpinnerCondutor(){

        try {
            if (condutores == null){
                CondutorFacade condutorFacade = CondutorFacade.getInstance();
                condutores = (ArrayList<Condutor>) condutorFacade.findAll();
            }

            // Sets the spinner's driver-specific label texts before filling it, since the same
            // spinner also serves vehicles and companies.
            setSpinnerLabels(findElements.getSpinner(),
                    getResources().getString(R.string.condutor_selecionar),
                    getResources().getString(R.string.condutor_selecionado));

            Util.fillSpinner(rootActivity, findElements.getSpinner(), condutores);

            // With exactly one stored driver, position 1 is preselected so the user need not open
            // the spinner.
            if (condutores != null && !condutores.isEmpty() && condutores.size() == 1) {
                findElements.getSpinner().setSelection(1);
            }

            // Replaces any listener left by another mode, so only the most recently run setup
            // method decides which field a pick fills.
            findElements.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                    // All four fields are cleared first, so a pick that is not a Condutor leaves
                    // every field empty.
                    limpaCampos();

                    if (findElements.getSpinner().getSelectedItem() instanceof Condutor) {
                        Condutor selected = (Condutor) findElements.getSpinner().getSelectedItem();
                        // A null or empty CPF on the record becomes an empty field rather than
                        // null text.
                        findElements.getEdtCpf().setText(!Strings.isNullOrEmpty(selected.getCpf()) ? selected.getCpf() : "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vehicle counterpart of setUpMainSpinnerCondutor: it loads vehicles once, fills the spinner,
     * preselects a single vehicle, and on a pick copies the vehicle's plate into the plate field.
     * Exceptions are printed and end setup.
     */
    private void setUpMainSpinnerVeiculo(){

        try {
            if (veiculos == null){
                VeiculoFacade veiculoFacade = VeiculoFacade.getInstance();
                veiculos = (ArrayList<Veiculo>) veiculoFacade.findAll();
            }

            setSpinnerLabels(findElements.getSpinner(),
                    getResources().getString(R.string.veiculo_selecionar),
                    getResources().getString(R.string.veiculo_selecionado));

            Util.fillSpinner(rootActivity, findElements.getSpinner(), veiculos);

            // One stored vehicle leads to position 1 being selected, as in the driver and company
            // variants.
            if (veiculos != null && !veiculos.isEmpty() && veiculos.size() == 1) {
                findElements.getSpinner().setSelection(1);
            }

            findElements.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                    limpaCampos();

                    // Only Veiculo selections fill the plate; other spinner entries leave the
                    // fields cleared by limpaCampos.
                    if (findElements.getSpinner().getSelectedItem() instanceof Veiculo) {
                        Veiculo selected = (Veiculo) findElements.getSpinner().getSelectedItem();
                        findElements.getEdtPlaca().setText(!Strings.isNullOrEmpty(selected.getPlaca()) ? selected.getPlaca() : "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Company counterpart: it loads companies once through EmpresaFacade, fills the spinner, and
     * on a pick copies the company's CNPJ into the CNPJ field, which the CNPJ mask then formats.
     */
    private void setUpMainSpinnerEmpresa(){

        try {
            if (empresas == null){
                EmpresaFacade empresaFacade = EmpresaFacade.getInstance();
                empresas = (ArrayList<Empresa>) empresaFacade.findAll();
            }

            setSpinnerLabels(findElements.getSpinner(),
                    getResources().getString(R.string.detran_empresa_selecionar),
                    getResources().getString(R.string.detran_empresa_selecionada));

            Util.fillSpinner(rootActivity, findElements.getSpinner(), empresas);

            if (empresas != null && !empresas.isEmpty() && empresas.size() == 1) {
                findElements.getSpinner().setSelection(1);
            }

            findElements.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                    limpaCampos();

                    if (findElements.getSpinner().getSelectedItem() instanceof Empresa) {
                        Empresa selected = (Empresa) findElements.getSpinner().getSelectedItem();
                        // A null or empty CNPJ yields an empty field instead of null text.
                        findElements.getEdtCNPJ().setText(!Strings.isNullOrEmpty(selected.getCnpj()) ? selected.getCnpj() : "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {

        if (!validaCampos())
            return;

        Intent intent;

        // Reads the view fields directly, not through getters; this relies on alteraFiltroPesquisa
        // having loaded them during onCreateView. Order matters: process number is tested first,
        // then plate, and anything else falls to CPF/CNPJ. For example, in CNPJ mode both earlier
        // groups are GONE, so tipo is "cpfCnpj" and valor holds the trimmed CNPJ text.
        if (findElements.linearNumeroRecurso.getVisibility() != View.GONE) {
            intent = new Intent(rootActivity, ResultadoConsultaRecursoProcessoActivity.class);
            intent.putExtra("tipo", "numeroProcesso");
            intent.putExtra("valor", valNumeroProcesso);
            // Only the process-number path adds the FLUXO extra.
            intent.putExtra("FLUXO", "_B");
        } else if (findElements.linearPlaca.getVisibility() != View.GONE) {
            intent = new Intent(rootActivity, ResultadoConsultaRecursoListaActivity.class);
            intent.putExtra("tipo", "veiculo");
            intent.putExtra("valor", valPlaca);
        } else {
            intent = new Intent(rootActivity, ResultadoConsultaRecursoListaActivity.class);
            intent.putExtra("tipo", "cpfCnpj");
            intent.putExtra("valor", valCpfCnpj);
        }

        startActivity(intent);
    }


    /**
     * Each known radio id shows one input group, then hides and clears the other three, so no
     * value from a previous mode can reach validation. An unknown id changes nothing.
     */
    private void alteraFiltroPesquisa(int checkedID) {

        if (checkedID == R.id.rdbPlaca) {
            findElements.getLinearPlaca().setVisibility(View.VISIBLE);
            findElements.getLinearSpinner().setVisibility(View.VISIBLE);


            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getEdtCpf().setText("");
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getEdtCNPJ().setText("");
            findElements.getLinearNumeroRecurso().setVisibility(View.GONE);
            findElements.getEdtNumeroRegistro().setText("");

            activityAddItem = DetranManterVeiculoActivity.class; // Trata o item que vai ser add (active Nova Placa)
            mainSpinnerAddItem = MAINSPINNERADDITEM_VEICULO;

            // Reuses the cached vehicle list when present and rebinds the spinner listener to fill
            // the plate field.
            setUpMainSpinnerVeiculo();

        } else if (checkedID == R.id.rdbCpf) {
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
            findElements.getLinearSpinner().setVisibility(View.VISIBLE);


            findElements.getLinearPlaca().setVisibility(View.GONE);
            findElements.getEdtPlaca().setText("");
            findElements.getLinearNumeroRecurso().setVisibility(View.GONE);
            findElements.getEdtNumeroRegistro().setText("");
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getEdtCNPJ().setText("");

            // Switching to CPF mode points the add button at the driver screen and reloads the
            // driver list into the shared spinner.
            activityAddItem = DetranManterCondutorActivity.class; // Trata o item que vai ser add (active Nova Condutor)
            mainSpinnerAddItem = MAINSPINNERADDITEM_CONDUTOR;

            setUpMainSpinnerCondutor();


        } else if (checkedID == R.id.rdbCnpj) {
            findElements.getLinearCnpj().setVisibility(View.VISIBLE);
            findElements.getLinearSpinner().setVisibility(View.VISIBLE);


            findElements.getLinearPlaca().setVisibility(View.GONE);
            findElements.getEdtPlaca().setText("");
            findElements.getLinearNumeroRecurso().setVisibility(View.GONE);
            findElements.getEdtNumeroRegistro().setText("");
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getEdtCpf().setText("");

            // In CNPJ mode the add button targets the company screen with the company request
            // code.
            activityAddItem = ManterEmpresaActivity.class; // Trata o item que vai ser add (active Nova Empresa)
            mainSpinnerAddItem = MAINSPINNERADDITEM_EMPRESA;

            setUpMainSpinnerEmpresa();


        } else if (checkedID == R.id.rdbNumeroProcesso) {
            // Process-number mode hides the spinner row and leaves activityAddItem and
            // mainSpinnerAddItem as the previous mode set them.
            findElements.getLinearNumeroRecurso().setVisibility(View.VISIBLE);
            findElements.getLinearSpinner().setVisibility(View.GONE);


            findElements.getLinearPlaca().setVisibility(View.GONE);
            findElements.getEdtPlaca().setText("");
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getEdtCpf().setText("");
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getEdtCNPJ().setText("");
        }


    }

    /**
     * Empties all four input fields; spinner listeners call it before filling the one field that
     * matches their record type.
     */
    private void limpaCampos(){
            findElements.getEdtCpf().setText("");
            findElements.getEdtCNPJ().setText("");
            findElements.getEdtPlaca().setText("");
            findElements.getEdtNumeroRegistro().setText("");
    }

    /**
     * Checks every visible group without stopping at the first failure, so all errors show at
     * once; returns false if any check fails. Only one group is visible at a time, so in practice
     * one value is stored.
     */
    private boolean validaCampos() {

        boolean valida = true;

        if (findElements.linearPlaca.getVisibility() != View.GONE) {
            String textPlaca = findElements.getEdtPlaca().getText().toString();
            this.valPlaca = textPlaca.trim();
            // The text is trimmed before the empty check, so a value of "   " counts as missing
            // and shows the required-field error.
            if (valPlaca.equals("")) {
                findElements.getEdtPlaca().setError(getResources().getString(R.string.campo_obrigatorio));
                valida = false;
            }
        }
        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
            String textCpfCnpj = findElements.getEdtCpf().getText().toString();
            this.valCpfCnpj = textCpfCnpj.trim();
            if (valCpfCnpj.equals("")) {
                findElements.getEdtCpf().setError(getResources().getString(R.string.campo_obrigatorio));
                valida = false;
            } else if (!Validator.isCPF(valCpfCnpj)) {
                findElements.getEdtCpf().setError(getResources().getString(R.string.msg_cpf_invalido));
                valida = false;
            }
        }

        if (findElements.getLinearCnpj().getVisibility() != View.GONE) {
            String textCpfCnpj  = findElements.getEdtCNPJ().getText().toString();
            this.valCpfCnpj = textCpfCnpj.trim();
            if (valCpfCnpj.equals("")) {
                findElements.getEdtCNPJ().setError(getResources().getString(R.string.campo_obrigatorio));
                valida = false;
            } else if (!Validator.isCNPJ(valCpfCnpj)) {
                findElements.getEdtCNPJ().setError(getResources().getString(R.string.msg_cnpj_invalido));
                valida = false;
            }
        }

        if (findElements.linearNumeroRecurso.getVisibility() != View.GONE) {
            String textNumeroProcesso = findElements.getEdtNumeroRegistro().getText().toString();
            this.valNumeroProcesso = textNumeroProcesso.trim();
            if (valNumeroProcesso.equals("")) {
                findElements.getEdtNumeroRegistro().setError(getResources().getString(R.string.campo_obrigatorio));
                valida = false;
            }
        }

        return valida;

    }

    /**
     * Looks up views from rootView on first request and caches them, so each findViewById runs at
     * most once per fragment view.
     */
    private class FindElements {

        private TextView txtVwSubitulo;
        private ImageButton btnFavorito;

        private RadioGroup rdgTipoFiltro;
        private RadioButton rdbPlaca;
        private RadioButton rdbNumeroProcesso;
        private EditText edtPlaca;
        private EditText edtNumeroProcesso;
        private LinearLayout linearPlaca;
        private LinearLayout linearCpf;
        private LinearLayout linearCnpj;
        private LinearLayout linearNumeroRecurso;
        private RadioButton rdbCpf;
        private RadioButton rdbCnpj;
        private EditText edtCpf;
        private EditText edtCNPJ;
        private LinearLayout linearTipoFiltro;

        private ImageView btnMainAdd;

        private RelativeLayout linearSpinner;
        private MaterialSpinner spinner;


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

        private EditText getEdtPlaca() {
            if (edtPlaca == null) {
                edtPlaca = (EditText) rootView.findViewById(R.id.edtPlaca);
            }
            return edtPlaca;
        }


        private EditText getEdtCpf() {
            if (edtCpf == null) {
                edtCpf = (EditText) rootView.findViewById(R.id.edtCpf);
            }
            return edtCpf;
        }

        private EditText getEdtCNPJ() {
            if (edtCNPJ == null) {
                edtCNPJ = (EditText) rootView.findViewById(R.id.edtCnpj);
            }
            return edtCNPJ;
        }

        private EditText getEdtNumeroRegistro() {
            if (edtNumeroProcesso == null) {
                edtNumeroProcesso = (EditText) rootView.findViewById(R.id.edtNumeroProcesso);
            }
            return edtNumeroProcesso;
        }


        private RadioGroup getRdgTipoFiltro() {
            if (rdgTipoFiltro == null) {
                rdgTipoFiltro = (RadioGroup) rootView.findViewById(R.id.rdgTipoFiltro);
            }
            return rdgTipoFiltro;
        }

        private RadioButton getRdbPlaca() {
            if (rdbPlaca == null) {
                rdbPlaca = (RadioButton) rootView.findViewById(R.id.rdbPlaca);
            }
            return rdbPlaca;
        }

        private RadioButton getRdbCpf() {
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

        private RadioButton getRdbNumeroRegistro() {
            if (rdbNumeroProcesso == null) {
                rdbNumeroProcesso = (RadioButton) rootView.findViewById(R.id.rdbNumeroProcesso);
            }
            return rdbNumeroProcesso;
        }


        private LinearLayout getLinearPlaca() {
            if (linearPlaca == null) {
                linearPlaca = (LinearLayout) rootView.findViewById(R.id.linearPlaca);
            }
            return linearPlaca;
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
        private LinearLayout getLinearNumeroRecurso() {
            if (linearNumeroRecurso == null) {
                linearNumeroRecurso = (LinearLayout) rootView.findViewById(R.id.linearNumeroRecurso);
            }
            return linearNumeroRecurso;
        }

        private LinearLayout getLinearTipoFiltro() {
            if (linearTipoFiltro == null) {
                linearTipoFiltro = (LinearLayout) rootView.findViewById(R.id.linearTipoFiltro);
            }
            return linearTipoFiltro;
        }

        private RelativeLayout getLinearSpinner() {
            if (linearSpinner == null) {
                linearSpinner = (RelativeLayout) rootView.findViewById(R.id.linearSpinner);
            }
            return linearSpinner;
        }

        private MaterialSpinner getSpinner() {
            if (spinner == null) {
                spinner = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                // Padding is reset only on the first lookup, since later calls return the cached
                // spinner.
                spinner.setPaddingSafe(0,0,0,0);
            }
            return spinner;
        }

        private ImageView getBtnMainAdd() {
            if (btnMainAdd == null) {
                btnMainAdd = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            }
            return btnMainAdd;
        }
    }

}
