/*
 * Builds a form for querying a driver's points. A spinner lists stored Condutor records, and
 * choosing one fills the CNH number, birth date, first-licence date and CNH type radio group. The
 * add button opens DetranManterCondutorActivity with request code 1329, and an OK result for that
 * code reloads the spinner. On the footer action, validaCampos reads the fields into the valEdt*
 * fields and tipoCNH. Only if every check passes does actionButtonFooter forward those values to
 * ResultadoConsultaPontuacaoCondutorActivity. Views are reached through FindElements, which caches
 * each lookup from rootView.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.ui.component.ImagemCNH;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.util.Constantes;

import com.google.common.base.Strings;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class ConsultaPontuacaoCondutorFragment extends BaseFragment {

    private View rootView;
    private Context rootActivity;

    private FindElements findElements;
    /**
     * The CNH type sent as the tipoCNH extra. Each validaCampos call resets it to 0 and then sets
     * it to 1 or 2.
     */
    private Integer tipoCNH = 0;
    /**
     * This field and the two below are written by validaCampos and read by actionButtonFooter.
     * They hold the text from the latest validation, not the live field contents.
     */
    private String valEdtNumeroRegistro;
    private String valEdtDataNascimento;
    private String valEdtDataPrimeiraHabilitacao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_fragment_consulta_pontuacao_condutor, container, false);

        // Created for each inflated view. It must exist before setUpAutoSelection and the other
        // calls below, which all read their views through it.
        findElements = new FindElements();

        setUpAutoSelection();
        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());

        findElements.getRdbNova().setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

        infoCnh();

        // Both date fields get a ##/##/#### mask, the same layout as the dd/MM/yyyy pattern that
        // validaCampos checks.
        findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascimento()));
        findElements.getEdtDataPrimeiraHabilitacao().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataPrimeiraHabilitacao()));
        
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comum Constantes is written out in full because the simple name Constantes already
        // refers to the detran one imported above. 1329 matches the add button's request code.
        if (requestCode == 1329
                && resultCode == br.gov.branotor.comum.util.Constantes.RESULT_OK) {
            setUpMainSpinner();
        }
    }

    /**
     * Labels and fills the driver spinner, then wires the add button to
     * DetranManterCondutorActivity with request code 1329.
     */
    private void setUpAutoSelection() {
        setSpinnerLabels(findElements.getSpnCondutor(),
                getResources().getString(R.string.condutor_selecionar),
                getResources().getString(R.string.condutor_selecionado));
        setUpMainSpinner();
        findElements.getImgBtnMainAdd().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(rootActivity, DetranManterCondutorActivity.class);
                intent.putExtra("PARENT", rootActivity.getClass().getName());
                getActivity().startActivityForResult(intent, 1329);
            }
        });
    }

    /**
     * Loads every stored driver, fills the spinner and installs a new selection listener. It runs
     * at creation and after each OK from the add screen. Any exception is printed and the method
     * returns.
     */
    private void setUpMainSpinner() {
        try {
            ArrayList<Condutor> condutores = (ArrayList<Condutor>) CondutorFacade.getInstance().findAll();
            Util.fillSpinner(rootActivity, findElements.getSpnCondutor(), condutores);
            // Only a list of exactly one driver is auto-selected. Null, empty and longer lists
            // leave the choice to the user.
            if (condutores != null && !condutores.isEmpty() && condutores.size() == 1) {
                findElements.getSpnCondutor().setSelection(1);
            }
            findElements.getSpnCondutor().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // limpaCampos clears the three text fields but not the radio group, so
                    // selecting an entry that is not a Condutor keeps the last radio choice.
                    limpaCampos();
                    if (findElements.getSpnCondutor().getSelectedItem() instanceof Condutor) {
                        Condutor condutor = (Condutor) findElements.getSpnCondutor().getSelectedItem();
                        findElements.getEdtNumeroRegistroCNH().setText(Strings.isNullOrEmpty(condutor.getCnh()) ? "" : condutor.getCnh());
                        // Null dates become empty text, which validaCampos then flags as required.
                        findElements.getEdtDataNascimento().setText(condutor.getDataNascimento() == null ? "" : Util.formatDateToString(condutor.getDataNascimento()));
                        findElements.getEdtDataPrimeiraHabilitacao().setText(condutor.getDataPrimeiraHabilitacao() == null ? "" : Util.formatDateToString(condutor.getDataPrimeiraHabilitacao()));
                        // A null tipo, or any value other than Constantes.CNHNOVA, checks
                        // rdbAntiga. Only CNHNOVA checks rdbNova.
                        findElements.getRdgTipCNH().check(condutor.getTipo() != null && condutor.getTipo() == Constantes.CNHNOVA ? R.id.rdbNova : R.id.rdbAntiga);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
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

    /**
     * Submits only after validaCampos passes, sending the values that call captured. tipoCNH is
     * sent as text, so 1 becomes "1".
     */
    @Override
    public void actionButtonFooter() {
        if (!validaCampos()) {
            return;
        }

        Intent intent = new Intent(rootActivity, ResultadoConsultaPontuacaoCondutorActivity.class);
        intent.putExtra("numeroRegistro", valEdtNumeroRegistro);
        intent.putExtra("dataNascimento", valEdtDataNascimento);
        intent.putExtra("dataPrimeiraHabilitacao", valEdtDataPrimeiraHabilitacao);
        intent.putExtra("tipoCNH", tipoCNH.toString());
        startActivity(intent);
    }

    /**
     * validou starts false and becomes true only when the CNH number passes. Each later failing
     * check forces it back to false, so true means every check passed. Each field still gets its
     * own error, so all problems show in one pass. Example: a valid CNH and birth date with an
     * empty first-licence date is true after the CNH step and false at the end.
     */
    private boolean validaCampos() {
        boolean validou = false;

        // CONVENCOES
        // 1 = Nova, 2 = Antiga
        tipoCNH = 0;

        valEdtNumeroRegistro = findElements.getEdtNumeroRegistroCNH().getText().toString();
        if (valEdtNumeroRegistro.equals("")) {
            findElements.getEdtNumeroRegistroCNH().setError(getResources().getString(R.string.campo_obrigatorio));
        } else if (!Validator.isCNH(valEdtNumeroRegistro)) {
            findElements.getEdtNumeroRegistroCNH().setError(getResources().getString(R.string.msg_cnh_invalido_ma));
        } else {
            validou = true;
        }

        valEdtDataNascimento = findElements.getEdtDataNascimento().getText().toString();
        if (valEdtDataNascimento.equals("")) {
            findElements.getEdtDataNascimento().setError(getResources().getString(R.string.campo_obrigatorio));
            validou = false;
        } else if (!Validator.isValidDate("dd/MM/yyyy", valEdtDataNascimento)) {
            // String.format inserts the DD/MM/AAAA hint into the invalid-date message resource.
            // The first-licence date below follows the same empty-then-format sequence.
            findElements.getEdtDataNascimento().setError(String.format(getResources().getString(R.string.detran_MSGA004_data_invalida_ma), "DD/MM/AAAA"));
            validou = false;
        }

        //Trata os valores do RadioGroup e RadioButton
        int selectedId = findElements.getRdgTipCNH().getCheckedRadioButtonId();
        // The type comes from the checked button's tag: tag "1" gives 1 and any other tag gives 2.
        // It is computed even when a text check has already failed.
        View tipoCNHSelecionado = rootView.findViewById(selectedId);
        if (tipoCNHSelecionado.getTag().equals(String.valueOf(1))) {
            tipoCNH = 1;
        } else {
            tipoCNH = 2;
        }

        valEdtDataPrimeiraHabilitacao = findElements.getEdtDataPrimeiraHabilitacao().getText().toString();
        if (valEdtDataPrimeiraHabilitacao.equals("")) {
            findElements.getEdtDataPrimeiraHabilitacao().setError(getResources().getString(R.string.campo_obrigatorio));
            validou = false;
        } else if (!Validator.isValidDate("dd/MM/yyyy", valEdtDataPrimeiraHabilitacao)) {
            findElements.getEdtDataPrimeiraHabilitacao().setError(String.format(getResources().getString(R.string.detran_MSGA004_data_invalida_ma), "DD/MM/AAAA"));
            validou = false;
        }
        return validou;
    }

    private void limpaCampos() {
        findElements.getEdtNumeroRegistroCNH().setText("");
        findElements.getEdtDataNascimento().setText("");
        findElements.getEdtDataPrimeiraHabilitacao().setText("");
    }

    /**
     * Wires the info button to open ImagemCNH with no extras.
     */
    private void infoCnh() {
        findElements.getBtnInfoCnh().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(rootActivity, ImagemCNH.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Finds and caches form views in rootView on first use. After the first call, a getter returns
     * the cached reference.
     */
    private class FindElements {
        private TextView txtVwSubitulo;
        private MaterialSpinner spnCondutor;
        private EditText edtNumeroRegistroCNH;
        private EditText edtDataNascimento;
        private EditText edtDataPrimeiraHabilitacao;
        private RadioGroup rdgTipCNH;
        private RadioButton rdbNova, rdbAntiga;
        private ImageView imgBtnMainAdd;
        private ImageButton btnFavorito, btnInfoCnh;

        private TextView gettxtVwSubitulo() {
            if (txtVwSubitulo == null) {
                txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubitulo;
        }

        private RadioGroup getRdgTipCNH() {
            if (rdgTipCNH == null) {
                rdgTipCNH = (RadioGroup) rootView.findViewById(R.id.rdgTipCNH);
            }
            return rdgTipCNH;
        }

        private RadioButton getRdbNova() {
            if (rdbNova == null) {
                rdbNova = (RadioButton) rootView.findViewById(R.id.rdbNova);
            }
            return rdbNova;
        }

        private RadioButton getRdbAntiga() {
            if (rdbAntiga == null) {
                rdbAntiga = (RadioButton) rootView.findViewById(R.id.rdbAntiga);
            }
            return rdbAntiga;
        }

        private ImageButton getBtnFavorito() {
            if (btnFavorito == null) {
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        private ImageButton getBtnInfoCnh() {
            if (btnInfoCnh == null) {
                btnInfoCnh = (ImageButton) rootView.findViewById(R.id.btnInfoCnh);
            }
            return btnInfoCnh;
        }

        private EditText getEdtNumeroRegistroCNH() {
            if (edtNumeroRegistroCNH == null) {
                edtNumeroRegistroCNH = (EditText) rootView.findViewById(R.id.edtNumeroRegistroCNH);
            }
            return edtNumeroRegistroCNH;
        }

        private EditText getEdtDataNascimento() {
            if (edtDataNascimento == null) {
                edtDataNascimento = (EditText) rootView.findViewById(R.id.edtDataNascimento);
            }
            return edtDataNascimento;
        }

        private EditText getEdtDataPrimeiraHabilitacao() {
            if (edtDataPrimeiraHabilitacao == null) {
                edtDataPrimeiraHabilitacao = (EditText) rootView.findViewById(R.id.edtDataPrimeiraHabilitacao);
            }
            return edtDataPrimeiraHabilitacao;
        }

        private MaterialSpinner getSpnCondutor() {
            if (spnCondutor == null) {
                spnCondutor = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                // Padding is zeroed once, when the spinner is first looked up.
                spnCondutor.setPaddingSafe(0, 0, 0, 0);
            }
            return spnCondutor;
        }

        /**
         * The add button is fetched as an ImageView. setUpAutoSelection attaches its click
         * listener here.
         */
        private ImageView getImgBtnMainAdd() {
            if (imgBtnMainAdd == null) {
                imgBtnMainAdd = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            }
            return imgBtnMainAdd;
        }
    }
}
