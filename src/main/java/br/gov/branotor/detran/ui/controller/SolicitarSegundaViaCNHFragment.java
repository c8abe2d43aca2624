/*
 * Collects the identity data needed to request a second copy of a driving licence and opens
 * ResultadoSolicitacaoSegundaViaCNHActivity with it. A spinner lists the saved conductors from
 * CondutorFacade. Picking one clears the form and copies that conductor's CPF, name and birth date
 * into it. A button opens DetranManterCondutorActivity for result so a new conductor can be added,
 * and a successful return reloads the spinner. When the footer action fires, every field is
 * validated first, and the activity is started only if all of them pass.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.detran.R;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class SolicitarSegundaViaCNHFragment extends BaseFragment {

    /**
     * The inflated layout; every FindElements lookup searches under it, so it must be set before
     * the first getter call.
     */
    private View rootView;
    private FindElements findElements;
    /**
     * The host activity, captured in onCreate and used as the Context for intents and the spinner
     * adapter.
     */
    private Context rootActivity;

    /**
     * Each getter finds its view under rootView on first call and caches it. The fields are never
     * reset, so a new FindElements is made for each inflated layout.
     */
    public class FindElements {

        private TextView txtVwSubtitulo;
        private ImageButton btnFavorito;
        private MaterialEditText edtCPF;
        private MaterialEditText edtNome;
        private MaterialEditText edtNomeMae;
        private MaterialEditText edtDataNascimento;
        private MaterialSpinner spnCondutor;
        private ImageView btnAddCondutor;

        private TextView gettxtVwSubtitulo() {
            if (txtVwSubtitulo == null) {
                txtVwSubtitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubtitulo;
        }

        private ImageButton getBtnFavorito() {
            if (btnFavorito == null) {
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }

        private MaterialEditText getEdtCPF() {
            if (edtCPF == null) {
                edtCPF = (MaterialEditText) rootView.findViewById(R.id.mactvCPF);
            }
            return edtCPF;
        }

        private MaterialEditText getEdtNome() {
            if (edtNome == null) {
                edtNome = (MaterialEditText) rootView.findViewById(R.id.edtNome);
            }
            return edtNome;
        }

        private MaterialEditText getEdtNomeMae() {
            if (edtNomeMae == null) {
                edtNomeMae = (MaterialEditText) rootView.findViewById(R.id.edtNomeMae);
            }
            return edtNomeMae;
        }

        private MaterialEditText getEdtDataNascimento() {
            if (edtDataNascimento == null) {
                edtDataNascimento = (MaterialEditText) rootView.findViewById(R.id.edtDataNascimento);
            }
            return edtDataNascimento;
        }

        private MaterialSpinner getSpnCondutor() {
            if (spnCondutor == null) {
                spnCondutor = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                // Padding is cleared once, when the spinner is first looked up, not on every call.
                spnCondutor.setPaddingSafe(0, 0, 0, 0);
            }
            return spnCondutor;
        }

        private ImageView getBtnAddCondutor() {
            if (btnAddCondutor == null) {
                btnAddCondutor = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            }
            return btnAddCondutor;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_fragment_solicitar_segunda_via_cnh, container, false);

        // A fresh lookup cache is created here so that no getter returns a view from an earlier
        // inflation.
        findElements = new FindElements();

        setUpAutoSelection();
        setSubtitulo(findElements.gettxtVwSubtitulo());
        setClickFavorito(findElements.getBtnFavorito());


        // The masks insert separators while typing: for example, the digits 01021990 become
        // 01/02/1990, the dd/MM/yyyy form that validaCampos checks.
        findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascimento()));
        findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPF()));

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1329 matches the one used when opening DetranManterCondutorActivity. A
        // successful return reloads the list so a conductor added there appears.
        if (requestCode == 1329 && resultCode == Constantes.RESULT_OK) {
            setUpMainSpinner();
        }
    }

    /**
     * Auto seleção do spiner de condutores
     */
    private void setUpAutoSelection() {
        // The labels are set before the spinner is filled.
        setSpinnerLabels(findElements.getSpnCondutor(), getResources().getString(R.string.condutor_selecionar), getResources().getString(R.string.condutor_selecionado));
        setUpMainSpinner();

        findElements.getBtnAddCondutor().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(rootActivity, DetranManterCondutorActivity.class);
                // Passes the host activity's class name as PARENT and starts the screen through
                // the activity, with request code 1329.
                i.putExtra("PARENT", rootActivity.getClass().getName());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivityForResult(i, 1329);
            }
        });
    }

    /**
     * Preenchimento do spiner de condutores
     */
    private void setUpMainSpinner() {
        try {
            // Conductors are read again on every call, so reloading after a result reflects the
            // current stored list.
            ArrayList<Condutor> dataSet = (ArrayList) CondutorFacade.getInstance().findAll();

            Util.fillSpinner(rootActivity, findElements.getSpnCondutor(), dataSet);
            // With exactly one saved conductor it is selected automatically at position 1, which
            // runs the listener and fills the form; with zero or several the user has to choose.
            if (dataSet != null && !dataSet.isEmpty() && dataSet.size() == 1) {
                findElements.getSpnCondutor().setSelection(1);
            }

            // A new listener replaces the old one on each reload.
            findElements.getSpnCondutor().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The form is cleared before filling, so the mother's name, which a conductor
                    // does not supply, is always blank after a selection.
                    limpaCampos();
                    // The instanceof check skips filling when the selected item is not a Condutor.
                    if (findElements.getSpnCondutor().getSelectedItem() instanceof Condutor) {
                        Condutor condutor = (Condutor) findElements.getSpnCondutor().getSelectedItem();
                        findElements.getEdtCPF().setText(!Strings.isNullOrEmpty(condutor.getCpf()) ? condutor.getCpf() : "");
                        findElements.getEdtNome().setText(!Strings.isNullOrEmpty(condutor.getNome()) ? condutor.getNome() : "");
                        // A null birth date gives an empty field; otherwise the date is formatted
                        // as text, which the date mask then acts on.
                        findElements.getEdtDataNascimento().setText(condutor.getDataNascimento() != null ? Util.formatDateToString(condutor.getDataNascimento()) : "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // Stops on the first call with invalid data; validaCampos has already set the error
        // messages on the fields.
        if (!validaCampos()) {
            return;
        }
        Intent intent = new Intent(rootActivity, ResultadoSolicitacaoSegundaViaCNHActivity.class);
        // Text fields are trimmed, but the CPF keeps its mask punctuation. The date is sent
        // untrimmed because the mask fixes its layout.
        intent.putExtra("cpf", findElements.getEdtCPF().getText().toString().trim());
        intent.putExtra("nome", findElements.getEdtNome().getText().toString().trim());
        intent.putExtra("nomeMae", findElements.getEdtNomeMae().getText().toString().trim());
        intent.putExtra("dataNascimento", findElements.getEdtDataNascimento().getText().toString());
        startActivity(intent);
    }

    /**
     * Validação dos campos
     *
     * @return validado
     */
    private boolean validaCampos() {
        // Each check runs even after one fails, so every invalid field shows its error at the same
        // time.
        boolean validado = true;

        // The format check runs only when the required check passes, so an empty CPF shows only
        // the required-field error.
        if (!findElements.getEdtCPF().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validado = false;
        } else if (!Validator.isCPF(findElements.getEdtCPF().getText().toString())) {
            findElements.getEdtCPF().setError(getResources().getString(R.string.msg_cpf_invalido));
            validado = false;
        }

        if (!findElements.getEdtNome().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validado = false;
        }

        if (!findElements.getEdtNomeMae().validateWith(Validator.regexpValidatorCampoObrigatorio())) {
            validado = false;
        }

        boolean preenchido = findElements.getEdtDataNascimento().validateWith(Validator.regexpValidatorCampoObrigatorio());
        if (preenchido) {
            String pattern = "dd/MM/yyyy";
            // The date is checked against dd/MM/yyyy, and the error shows the expected layout as
            // DD/MM/AAAA.
            if (!Validator.isValidDate(pattern, findElements.getEdtDataNascimento().getText().toString())) {
                findElements.getEdtDataNascimento().setError(String.format(getResources().getString(R.string.detran_MSGA004_data_invalida_ma), "DD/MM/AAAA"));
                validado = false;
            }
        } else {
            validado = false;
        }

        return validado;
    }

    private void limpaCampos() {
        findElements.getEdtCPF().setText("");
        findElements.getEdtNome().setText("");
        findElements.getEdtNomeMae().setText("");
        findElements.getEdtDataNascimento().setText("");
    }

}
