/*
 * Builds a search form for infraction defense lookups with four exclusive modes picked by a radio
 * group: plate, CPF, CNPJ or process number. alteraFiltroPesquisa shows one input section and
 * clears the others. For the first three modes it refills one shared MaterialSpinner with cached
 * vehicles, drivers or companies, and picking an entry copies its plate, CPF or CNPJ into the
 * input. Each spinner setup also sets which edit activity the add button opens, and
 * onActivityResult drops the matching cache and reloads it after a successful return.
 * actionButtonFooter validates the visible fields, which stores their trimmed values, then starts
 * a result activity with the mode and value as extras.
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

public class ConsultaDefesaAutuacaoFragment extends BaseFragment {
    /**
     * Lazy view cache, recreated in each onCreateView so its cached views belong to the current
     * rootView.
     */
    private FindElements findElements;
    private View rootView;
    /**
     * Host activity captured in onCreate, used as the Context for intents and for filling the
     * spinner.
     */
    private Context rootActivity;

    /**
     * Trimmed inputs written by validaCampos and read by actionButtonFooter; valCpfCnpj is shared
     * by the CPF and CNPJ modes, so it holds whichever of the two was validated last.
     */
    private String valPlaca, valCpfCnpj, valNumeroProcesso;
    /**
     * Lists loaded once through the facades and kept until onActivityResult nulls them, so
     * switching modes back and forth does not query again.
     */
    private ArrayList<Veiculo> veiculos;
    private ArrayList<Condutor> condutores;
    private ArrayList<Empresa> empresas;

    /**
     * Target and request code of the spinner's add button. activityAddItem is set by the most
     * recently run setUpMainSpinner method. mainSpinnerAddItem is set by alteraFiltroPesquisa to
     * 1329, 1330 or 1331, which onActivityResult matches.
     */
    private Class activityAddItem;
    private int mainSpinnerAddItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_fragment_consulta_defesa_autuacao, container, false);

        // Created after inflation because every getter reads from rootView.
        findElements = new FindElements();

        // Selecting plate mode runs the vehicle spinner setup. setUpAutoSelection then runs it
        // again, which reuses the cached list unless the first load left it null.
        alteraFiltroPesquisa(R.id.rdbPlaca);
        setUpAutoSelection();

        //Configura subtítulo
        setSubtitulo(findElements.gettxtVwSubitulo());

        //Configura favorito
        setClickFavorito(findElements.getBtnFavorito());

        // The CPF pattern has 11 # slots and the CNPJ pattern 14.
        findElements.getEdtCpf().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCpf()));
        findElements.getEdtCnpj().addTextChangedListener(Mask.insert("##.###.###/####-##", findElements.getEdtCnpj()));

        // Matches the plate-mode visibility already set by alteraFiltroPesquisa above, so the form
        // opens showing only the plate section.
        findElements.getLinearPlaca().setVisibility(View.VISIBLE);
        findElements.getLinearCpf().setVisibility(View.GONE);
        findElements.getLinearCnpj().setVisibility(View.GONE);
        findElements.getLinearNumeroProcessoDefesa().setVisibility(View.GONE);

        // Every radio change goes through alteraFiltroPesquisa, which shows one section and
        // refills the spinner for that mode.
        findElements.getRdgTipoFiltro().setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                alteraFiltroPesquisa(checkedId);
            }
        });

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu); // não mostra menu suspenso para a consulta de defesa de autuacao
        return;
    }

    /**
     * Loads the vehicle spinner and wires the add button. The button reads activityAddItem and
     * mainSpinnerAddItem at click time, so it follows whichever mode is current, not the mode at
     * setup.
     */
    private void setUpAutoSelection() {
        setUpMainSpinnerVeiculo();

        findElements.getBtnMainAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(rootActivity, activityAddItem);
                // The PARENT extra carries the host activity's class name to the edit screen.
                intent.putExtra("PARENT", rootActivity.getClass().getName());
                // Started through the host activity, so the result is delivered to the host first;
                // onActivityResult below acts on it when it reaches this fragment with the same
                // request code.
                getActivity().startActivityForResult(intent, mainSpinnerAddItem);
            }
        });
    }

    /**
     * Driver variant of the spinner setup. It points the add button at the driver edit screen,
     * loads drivers once, fills the spinner, auto-selects a lone entry and copies the chosen
     * driver's CPF into the CPF field. Any exception is printed, and the spinner is left in
     * whatever state it had reached.
     */
    private void setUpMainSpinnerCondutor() {
        try {
            activityAddItem = DetranManterCondutorActivity.class;
            if (condutores == null) {
                // The cast needs findAll to return an ArrayList; another List type throws
                // ClassCastException, which the catch below prints.
                condutores = (ArrayList<Condutor>) CondutorFacade.getInstance().findAll();
            }
            final MaterialSpinner spinner = findElements.getSpnMain();
            Util.fillSpinner(rootActivity, spinner, condutores);

            // Only a list of exactly one driver triggers this, and index 1 is selected for it
            // rather than 0. With zero or several drivers the spinner keeps its current selection.
            if (condutores != null && !condutores.isEmpty() && condutores.size() == 1) {
                int position_to_select = 1;
                spinner.setSelection(position_to_select);
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // limpaCampos clears all four inputs, including typed text, before the
                    // driver's CPF is written. A selection that is not a Condutor leaves them all
                    // empty.
                    limpaCampos();
                    if (spinner.getSelectedItem() instanceof Condutor){
                        Condutor f = (Condutor) spinner.getSelectedItem();
                        // A null or empty CPF is written as an empty string.
                        findElements.getEdtCpf().setText(Strings.isNullOrEmpty(f.getCpf()) ? "" : f.getCpf());
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vehicle variant of the same setup, filling the plate field. It is called at start-up, on
     * switching to plate mode and after a vehicle is added.
     */
    private void setUpMainSpinnerVeiculo() {
        try {
            activityAddItem = DetranManterVeiculoActivity.class;
            if (veiculos == null) {
                // The same ArrayList cast rule applies to the vehicle facade's result.
                veiculos = (ArrayList<Veiculo>) VeiculoFacade.getInstance().findAll();
            }
            final MaterialSpinner spinner = findElements.getSpnMain();
            Util.fillSpinner(rootActivity, spinner, veiculos);

            if (veiculos != null && !veiculos.isEmpty() && veiculos.size() == 1) {
                int position_to_select = 1;
                spinner.setSelection(position_to_select);
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    limpaCampos();
                    // Only a Veiculo selection fills the plate; any other selection leaves the
                    // inputs cleared.
                    if (spinner.getSelectedItem() instanceof Veiculo){
                        Veiculo f = (Veiculo) spinner.getSelectedItem();
                        findElements.getEdtPlaca().setText(Strings.isNullOrEmpty(f.getPlaca()) ? "" : f.getPlaca());
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Company variant, which points the add button at ManterEmpresaActivity and copies the
     * selected company's CNPJ into the CNPJ field.
     */
    private void setUpMainSpinnerEmpresa() {
        try {
            activityAddItem = ManterEmpresaActivity.class;
            if (empresas == null) {
                empresas = (ArrayList<Empresa>) EmpresaFacade.getInstance().findAll();
            }
            final MaterialSpinner spinner = findElements.getSpnMain();
            Util.fillSpinner(rootActivity, spinner, empresas);

            if (empresas != null && !empresas.isEmpty() && empresas.size() == 1) {
                int position_to_select = 1;
                spinner.setSelection(position_to_select);
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    limpaCampos();
                    // Only an Empresa selection fills the CNPJ; a null or empty CNPJ is written as
                    // an empty string.
                    if (spinner.getSelectedItem() instanceof Empresa){
                        Empresa f = (Empresa) spinner.getSelectedItem();
                        findElements.getEdtCnpj().setText(Strings.isNullOrEmpty(f.getCnpj()) ? "" : f.getCnpj());
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validation runs first, and nothing starts if any visible field fails. The destination
     * depends on which section is visible, checked in this order: process number, then plate,
     * otherwise CPF or CNPJ.
     */
    @Override
    public void actionButtonFooter() {
        if(!validaCampos()){
            return;
        }

        Intent i;

        // numero processo
        if (findElements.linearNumeroProcessoDefesa.getVisibility() != View.GONE){
            i = new Intent(rootActivity, ResultadoConsultaDefesaAutuacaoNumeroProcessoActivity.class);
            i.putExtra("tipo", "numeroProcesso");
            i.putExtra("valor", valNumeroProcesso);
            // Only the process number search adds the FLUXO extra.
            i.putExtra("FLUXO", "_B");

        // cadastro
        }else if (findElements.linearPlaca.getVisibility() != View.GONE) {
            i = new Intent(rootActivity, ResultadoConsultaDefesaAutuacaoActivity.class);
            i.putExtra("tipo", "veiculo");
            i.putExtra("valor", valPlaca);
        } else {
            i = new Intent(rootActivity, ResultadoConsultaDefesaAutuacaoActivity.class);
            i.putExtra("tipo", "cpfCnpj");
            i.putExtra("valor", valCpfCnpj);
        }

        startActivity(i);
    }


    /**
     * Checks every section whose visibility is not GONE, so an INVISIBLE section is still
     * validated. Each failing field gets its own error, and all errors are shown in one pass.
     * Returns true only when no check failed.
     */
    private boolean validaCampos (){
        boolean controle = true;

        if (findElements.getLinearPlaca().getVisibility() != View.GONE) {
            // Input of only spaces trims to an empty string and counts as missing.
            valPlaca = findElements.getEdtPlaca().getText().toString().trim();
            if (valPlaca.equals("")){
                findElements.getEdtPlaca().setError(getResources().getString(R.string.campo_obrigatorio));
                controle = false;
            }
        }
        if (findElements.getLinearCpf().getVisibility() != View.GONE) {
            // For example, a CPF field holding only spaces gets the required-field error. A
            // non-empty value that Validator.isCPF rejects gets the invalid-CPF message instead.
            valCpfCnpj = findElements.getEdtCpf().getText().toString().trim();
            if (valCpfCnpj.equals("")){
                findElements.getEdtCpf().setError(getResources().getString(R.string.campo_obrigatorio));
                controle = false;
            } else if (!Validator.isCPF(valCpfCnpj)) {
                findElements.getEdtCpf().setError(getResources().getString(R.string.msg_cpf_invalido));
                controle = false;
            }
        }
        if (findElements.getLinearCnpj().getVisibility() != View.GONE) {
            valCpfCnpj = findElements.getEdtCnpj().getText().toString().trim();
            if (valCpfCnpj.equals("")){
                findElements.getEdtCnpj().setError(getResources().getString(R.string.campo_obrigatorio));
                controle = false;
            } else if (findElements.getRdbCnpj().isChecked() && !Validator.isCNPJ(valCpfCnpj)) {
                findElements.getEdtCnpj().setError(getResources().getString(R.string.msg_cnpj_invalido));
                controle = false;
            }
        }

        // Direct field access here relies on the getter having run in onCreateView.
        if (findElements.linearNumeroProcessoDefesa.getVisibility() != View.GONE) {
            valNumeroProcesso = findElements.getEdtNumeroProcessoDefesa().getText().toString().trim();
            if (valNumeroProcesso.equals("")){
                findElements.getEdtNumeroProcessoDefesa().setError(getResources().getString(R.string.campo_obrigatorio));
                controle = false;
            }
        }

        return controle;
    }

    /**
     * Switches the form to the mode of the given radio id: the chosen section is shown and the
     * other three are hidden with their text cleared, so old values are neither validated nor
     * sent. An id that matches no branch changes nothing.
     */
    private void alteraFiltroPesquisa (int radioBtn){
        if (radioBtn == R.id.rdbPlaca){
            findElements.getLinearPlaca().setVisibility(View.VISIBLE);
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getEdtCpf().setText("");
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getEdtCnpj().setText("");
            findElements.getLinearNumeroProcessoDefesa().setVisibility(View.GONE);
            findElements.getEdtNumeroProcessoDefesa().setText("");

            findElements.getLinearSpinner().setVisibility(View.VISIBLE);
            // Request code that onActivityResult later matches to reload the vehicle list.
            mainSpinnerAddItem = 1329;
            // The labels are set before the spinner is refilled for this mode.
            setSpinnerLabels(findElements.getSpnMain(),  getResources().getString(R.string.veiculo_selecionar),  getResources().getString(R.string.veiculo_selecionado));
            setUpMainSpinnerVeiculo();

        }else if (radioBtn == R.id.rdbCpf){
            findElements.getLinearCpf().setVisibility(View.VISIBLE);
            findElements.getLinearPlaca().setVisibility(View.GONE);
            findElements.getEdtPlaca().setText("");
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getEdtCnpj().setText("");
            findElements.getLinearNumeroProcessoDefesa().setVisibility(View.GONE);
            findElements.getEdtNumeroProcessoDefesa().setText("");

            findElements.getLinearSpinner().setVisibility(View.VISIBLE);
            // Request code that onActivityResult matches to reload the driver list.
            mainSpinnerAddItem = 1330;
            setSpinnerLabels(findElements.getSpnMain(),  getResources().getString(R.string.condutor_selecionar),  getResources().getString(R.string.condutor_selecionado));
            setUpMainSpinnerCondutor();

        }else if (radioBtn == R.id.rdbCnpj){
            findElements.getLinearCnpj().setVisibility(View.VISIBLE);
            findElements.getLinearPlaca().setVisibility(View.GONE);
            findElements.getEdtPlaca().setText("");
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getEdtCpf().setText("");
            findElements.getLinearNumeroProcessoDefesa().setVisibility(View.GONE);
            findElements.getEdtNumeroProcessoDefesa().setText("");

            findElements.getLinearSpinner().setVisibility(View.VISIBLE);
            // Request code that onActivityResult matches to reload the company list.
            mainSpinnerAddItem = 1331;
            setSpinnerLabels(findElements.getSpnMain(),  getResources().getString(R.string.detran_empresa_selecionar),  getResources().getString(R.string.detran_empresa_selecionada));
            setUpMainSpinnerEmpresa();

        }else if (radioBtn == R.id.rdbNumeroProcessoDefesa){
            findElements.getLinearNumeroProcessoDefesa().setVisibility(View.VISIBLE);
            findElements.getLinearPlaca().setVisibility(View.GONE);
            findElements.getEdtPlaca().setText("");
            findElements.getLinearCpf().setVisibility(View.GONE);
            findElements.getEdtCpf().setText("");
            findElements.getLinearCnpj().setVisibility(View.GONE);
            findElements.getEdtCnpj().setText("");

            // Process number mode has no list, so the spinner section is hidden. activityAddItem
            // and mainSpinnerAddItem keep the values from the previous mode.
            findElements.getLinearSpinner().setVisibility(View.GONE);
        }

    }

    // ao voltar do cadastro de um item, recarrega a lista do spinner correspondente
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than Constantes.RESULT_OK, and unknown request codes, leave the lists
        // unchanged.
        if(resultCode == Constantes.RESULT_OK){
            switch (requestCode){
                case 1329:  //spinner de seleção de veiculo
                    // Nulling the cache forces setUpMainSpinnerVeiculo to query again, so a newly
                    // saved vehicle appears; the call also resets activityAddItem to the vehicle
                    // edit screen.
                    veiculos = null;
                    setUpMainSpinnerVeiculo();
                    break;
                case 1330:  //spinner de seleção de Condutor
                    // Same reload for drivers, which also points activityAddItem back at the
                    // driver edit screen.
                    condutores = null;
                    setUpMainSpinnerCondutor();
                    break;
                case 1331:  //spinner de seleção de Empresa
                    // Same reload for companies, which also points activityAddItem back at
                    // ManterEmpresaActivity.
                    empresas = null;
                    setUpMainSpinnerEmpresa();
                    break;
            }
        }
    }

    /**
     * Clears all four inputs whatever the current mode; every spinner selection calls it.
     */
    private void limpaCampos() {
        findElements.getEdtCpf().setText("");
        findElements.getEdtCnpj().setText("");
        findElements.getEdtPlaca().setText("");
        findElements.getEdtNumeroProcessoDefesa().setText("");
    }

    /**
     * Each getter looks its view up in rootView on the first call and returns the cached reference
     * after that. A lookup that finds nothing leaves the field null, so the next call searches
     * again.
     */
    private class FindElements {
        private TextView txtVwSubitulo;
        private TextView gettxtVwSubitulo(){
            if(txtVwSubitulo == null){
                // Componente subtitulo
                txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubitulo;
        }

        private ImageButton btnFavorito;
        private ImageButton getBtnFavorito(){
            if(btnFavorito == null){
                // Componente botao favorito
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        private EditText edtPlaca;
        private EditText getEdtPlaca() {
            if (edtPlaca == null){
                edtPlaca = (EditText) rootView.findViewById(R.id.edtPlaca);
            }

            return edtPlaca;
        }

        private EditText edtCpf;
        private EditText getEdtCpf() {
            if (edtCpf == null){
                edtCpf = (EditText) rootView.findViewById(R.id.edtCpf);
            }

            return edtCpf;
        }

        private EditText edtCnpj;
        private EditText getEdtCnpj() {
            if (edtCnpj == null){
                edtCnpj = (EditText) rootView.findViewById(R.id.edtCnpj);
            }

            return edtCnpj;
        }

        private EditText edtNumeroProcessoDefesa;
        private EditText getEdtNumeroProcessoDefesa() {
            if (edtNumeroProcessoDefesa == null){
                edtNumeroProcessoDefesa = (EditText) rootView.findViewById(R.id.edtNumeroProcessoDefesa);
            }

            return edtNumeroProcessoDefesa;
        }

        private RadioGroup rdgTipoFiltro;
        private RadioGroup getRdgTipoFiltro() {
            if (rdgTipoFiltro == null){
                rdgTipoFiltro =(RadioGroup) rootView.findViewById(R.id.rdgTipoFiltro);
            }

            return rdgTipoFiltro;
        }

        private RadioButton rdbPlaca;
        private RadioButton getRdbPlaca() {
            if (rdbPlaca == null){
                rdbPlaca = (RadioButton) rootView.findViewById(R.id.rdbPlaca);
            }

            return rdbPlaca;
        }

        private RadioButton rdbCpf;
        private RadioButton getRdbCpf() {
            if (rdbCpf == null){
                rdbCpf = (RadioButton) rootView.findViewById(R.id.rdbCpf);
            }

            return rdbCpf;
        }

        private RadioButton rdbCnpj;
        private RadioButton getRdbCnpj() {
            if (rdbCnpj == null){
                rdbCnpj = (RadioButton) rootView.findViewById(R.id.rdbCnpj);
            }

            return rdbCnpj;
        }

        private RadioButton rdbNumeroProcessoDefesa;
        private RadioButton getRdbNumeroProcessoDefesa() {
            if (rdbNumeroProcessoDefesa == null){
                rdbNumeroProcessoDefesa = (RadioButton) rootView.findViewById(R.id.rdbNumeroProcessoDefesa);
            }

            return rdbNumeroProcessoDefesa;
        }

        private LinearLayout linearPlaca;
        private LinearLayout getLinearPlaca() {
            if (linearPlaca == null){
                linearPlaca = (LinearLayout) rootView.findViewById(R.id.linearPlaca);
            }

            return linearPlaca;
        }

        private LinearLayout linearCpf;
        private LinearLayout getLinearCpf() {
            if (linearCpf == null){
                linearCpf = (LinearLayout) rootView.findViewById(R.id.linearCpf);
            }

            return linearCpf;
        }

        private LinearLayout linearCnpj;
        private LinearLayout getLinearCnpj() {
            if (linearCnpj == null){
                linearCnpj = (LinearLayout) rootView.findViewById(R.id.linearCnpj);
            }

            return linearCnpj;
        }

        private LinearLayout linearNumeroProcessoDefesa;
        private LinearLayout getLinearNumeroProcessoDefesa() {
            if (linearNumeroProcessoDefesa == null){
                linearNumeroProcessoDefesa = (LinearLayout) rootView.findViewById(R.id.linearNumeroProcessoDefesa);
            }

            return linearNumeroProcessoDefesa;
        }

        private LinearLayout linearTipoFiltro;
        private LinearLayout getLinearTipoFiltro() {
            if (linearTipoFiltro == null){
                linearTipoFiltro = (LinearLayout) rootView.findViewById(R.id.linearTipoFiltro);
            }
            return linearTipoFiltro;
        }

        private RelativeLayout linearSpinner;
        private RelativeLayout getLinearSpinner() {
            if (linearSpinner == null){
                linearSpinner = (RelativeLayout) rootView.findViewById(R.id.linearSpinner);
            }
            return linearSpinner;
        }

        private ImageView btnMainAdd;
        private ImageView getBtnMainAdd() {
            if (btnMainAdd == null){
                btnMainAdd = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            }
            return btnMainAdd;
        }

        private MaterialSpinner spnMain;
        private MaterialSpinner getSpnMain() {
            if (spnMain == null){
                spnMain = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                // The padding is reset only on the first lookup, because later calls return the
                // cached spinner.
                spnMain.setPaddingSafe(0,0,0,0);
            }
            return spnMain;
        }
    }
}
