/*
 * Shows a form for a driver's CNH registration number, birth date and first-licence date,
 * validates them and opens ResultadoConsultaProcessoAdministrativoActivity with the three values
 * as extras. The fields can be filled from stored Condutor records picked in a spinner, or typed
 * by hand. onCreateView inflates rootView and then creates FindElements, whose getters look views
 * up in rootView, so the spinner, buttons and masks are set up only after inflation. The add
 * button starts DetranManterCondutorActivity with request code 1329, and an OK result for that
 * code reloads the spinner. actionButtonFooter runs validaCampos, which copies the field texts
 * into the three val fields that are then read back to build the intent.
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
import android.widget.TextView;

import br.gov.branotor.comum.facade.detran.CondutorFacade;
import br.gov.branotor.comum.model.detran.Condutor;
import br.gov.branotor.comum.ui.component.ImagemCNH;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.detran.R;

import com.google.common.base.Strings;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class ConsultaProcessoAdministrativoFragment extends BaseFragment {

    /**
     * Host activity captured in onCreate. It is the Context for every Intent and for
     * Util.fillSpinner, so it must be set before onCreateView wires any listeners.
     */
    private Context rootActivity;
    private View rootView;
    private FindElements findElements;

    /**
     * Text copied from the edit fields by validaCampos and read back by actionButtonFooter. These
     * values are null until the first validation runs.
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
        rootView = inflater.inflate(R.layout.detran_fragment_consulta_processo_administrativo, container, false);

        // Created after rootView is assigned because every FindElements getter calls
        // rootView.findViewById. Each new view gets a fresh instance, so cached views from an
        // earlier rootView are not reused.
        findElements = new FindElements();
        setUpAutoSelection();

        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());
        infoCnh();

        // Both date fields get a mask watcher built from the pattern ##/##/####, the same shape as
        // the dd/MM/yyyy format that validaCampos checks.
        findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascimento()));
        findElements.getEdtDataPrimeiraHabilitacao().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataPrimeiraHabilitacao()));

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1329 is the request code used when DetranManterCondutorActivity is started in
            // setUpAutoSelection. Other request codes, and results other than RESULT_OK, are
            // ignored.
            case 1329:
                switch (resultCode) {
                    case Constantes.RESULT_OK:
                        // Reloads the spinner from CondutorFacade so a driver saved in the
                        // maintenance screen appears, and installs a new selection listener.
                        setUpMainSpinner();
                        break;
                }
                break;
        }

    }

    private void setUpAutoSelection() {
        setSpinnerLabels(findElements.getSpnCondutor(), getResources().getString(R.string.condutor_selecionar), getResources().getString(R.string.condutor_selecionado));
        setUpMainSpinner();

        findElements.getImgBtnMainAdd().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(rootActivity, DetranManterCondutorActivity.class);
                // The PARENT extra carries the host activity's class name. The flags reuse an
                // existing instance of the target activity if one is already in the task instead
                // of stacking a new one.
                i.putExtra("PARENT", rootActivity.getClass().getName());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The request is started through the activity rather than the fragment. The result
                // therefore comes back with code 1329 wherever that activity delivers it.
                getActivity().startActivityForResult(i, 1329);
            }
        });
    }

    private void setUpMainSpinner() {
        try {
            // The cast assumes findAll returns an ArrayList. Any other list type throws
            // ClassCastException, which the catch below swallows, leaving the spinner unfilled and
            // without a listener.
            ArrayList<Condutor> findAllRegistro = (ArrayList<Condutor>) CondutorFacade.getInstance().findAll();
            Util.fillSpinner(rootActivity, findElements.getSpnCondutor(), findAllRegistro);

            if (findAllRegistro != null && !findAllRegistro.isEmpty()) {
                // With exactly one stored driver, the spinner is selected at position 1. The
                // listener's instanceof check covers positions that do not hold a Condutor.
                if (findAllRegistro.size() == 1)
                    findElements.getSpnCondutor().setSelection(1);
            }

            findElements.getSpnCondutor().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // Fields are cleared first so that choosing a non-driver entry, or a driver
                    // missing some data, never leaves values from the previous selection.
                    limpaCampos();
                    if (findElements.getSpnCondutor().getSelectedItem() instanceof Condutor) {
                        Condutor condutor = (Condutor) findElements.getSpnCondutor().getSelectedItem();
                        // Null or empty CNH values and null dates become "" so setText never
                        // receives null. Dates are turned into text by Util.formatDateToString
                        // before the mask watcher sees them.
                        findElements.getEdtNumeroRegistroCNH().setText(Strings.isNullOrEmpty(condutor.getCnh()) ? "" : condutor.getCnh());
                        findElements.getEdtDataNascimento().setText(condutor.getDataNascimento() == null ? "" : Util.formatDateToString(condutor.getDataNascimento()));
                        findElements.getEdtDataPrimeiraHabilitacao().setText(condutor.getDataPrimeiraHabilitacao() == null ? "" : Util.formatDateToString(condutor.getDataPrimeiraHabilitacao()));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            // Any failure while loading drivers is only logged. The form still works by typing the
            // three values manually.
            e.printStackTrace();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates menu_vazio in place of any menu items this fragment would otherwise show.
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // A failed validation stops here, leaving the error messages that validaCampos set on the
        // fields visible.
        if (!validaCampos())
            return;

        Intent i = new Intent(rootActivity, ResultadoConsultaProcessoAdministrativoActivity.class);
        // The extras carry the raw text as typed, such as a birth date of 05/03/1990, not parsed
        // dates.
        i.putExtra("numero_cnh", getValEdtNumeroRegistro());
        i.putExtra("data_nascimento", getValEdtDataNascimento());
        i.putExtra("data_primeira_habilitacao", getValEdtDataPrimeiraHabilitacao());
        startActivity(i);
    }

    /**
     * Checks each of the three fields independently, without stopping at the first failure, so
     * every bad field shows its own error in one pass. An empty field gets the required-field
     * message, and anything else is checked for format. For example, an empty CNH with two valid
     * dates marks only the CNH field and returns false.
     */
    private boolean validaCampos() {
        boolean status = true;
        boolean isNumeroRegistro = false;
        boolean isDataNascimento = false;
        boolean isDataPrimeiraHabilitacao = false;

        setValEdtNumeroRegistro(findElements.getEdtNumeroRegistroCNH().getText().toString());
        if (getValEdtNumeroRegistro().equals("")) {
            findElements.getEdtNumeroRegistroCNH().setError(getResources().getString(R.string.campo_obrigatorio));
            isNumeroRegistro = false;
        } else if (!Validator.isCNH(getValEdtNumeroRegistro())) {
            findElements.getEdtNumeroRegistroCNH().setError(getResources().getString(R.string.msg_cnh_invalido_ma));
            isNumeroRegistro = false;
        } else {
            isNumeroRegistro = true;
        }

        setValEdtDataNascimento(findElements.getEdtDataNascimento().getText().toString());
        if (getValEdtDataNascimento().equals("")) {
            findElements.getEdtDataNascimento().setError(getResources().getString(R.string.campo_obrigatorio));
            isDataNascimento = false;
        } else if (!Validator.isValidDate("dd/MM/yyyy", getValEdtDataNascimento())) {
            // The invalid-date message is filled with "DD/MM/AAAA" as the expected pattern shown
            // to the user.
            findElements.getEdtDataNascimento().setError(String.format(getResources().getString(R.string.detran_MSGA004_data_invalida_ma), "DD/MM/AAAA"));
            isDataNascimento = false;
        } else {
            isDataNascimento = true;
        }

        setValEdtDataPrimeiraHabilitacao(findElements.getEdtDataPrimeiraHabilitacao().getText().toString());
        if (getValEdtDataPrimeiraHabilitacao().equals("")) {
            findElements.getEdtDataPrimeiraHabilitacao().setError(getResources().getString(R.string.campo_obrigatorio));
            isDataPrimeiraHabilitacao = false;
        } else if (!Validator.isValidDate("dd/MM/yyyy", getValEdtDataPrimeiraHabilitacao())) {
            findElements.getEdtDataPrimeiraHabilitacao().setError(String.format(getResources().getString(R.string.detran_MSGA004_data_invalida_ma), "DD/MM/AAAA"));
            isDataPrimeiraHabilitacao = false;
        } else {
            isDataPrimeiraHabilitacao = true;
        }

        // The result is true only when all three flags are true.
        if (!isNumeroRegistro || !isDataNascimento || !isDataPrimeiraHabilitacao)
            status = false;

        return status;
    }

    /**
     * Empties all three inputs. The date fields' mask watchers also observe these setText calls.
     */
    private void limpaCampos(){
        findElements.getEdtNumeroRegistroCNH().setText("");
        findElements.getEdtDataNascimento().setText("");
        findElements.getEdtDataPrimeiraHabilitacao().setText("");
    }


    /**
     * The info button opens the ImagemCNH activity, which does not return a result.
     */
    private void infoCnh() {
        findElements.getBtnInfoCnh().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(rootActivity, ImagemCNH.class);
                startActivity(intent);
            }
        });
    }

    private String getValEdtNumeroRegistro() {
        return valEdtNumeroRegistro;
    }

    private void setValEdtNumeroRegistro(String valEdtNumeroRegistro) {
        this.valEdtNumeroRegistro = valEdtNumeroRegistro;
    }

    private String getValEdtDataNascimento() {
        return valEdtDataNascimento;
    }

    private void setValEdtDataNascimento(String valEdtDataNascimento) {
        this.valEdtDataNascimento = valEdtDataNascimento;
    }

    private String getValEdtDataPrimeiraHabilitacao() {
        return valEdtDataPrimeiraHabilitacao;
    }

    private void setValEdtDataPrimeiraHabilitacao(String valEdtDataPrimeiraHabilitacao) {
        this.valEdtDataPrimeiraHabilitacao = valEdtDataPrimeiraHabilitacao;
    }

    /**
     * Lazy view cache: each getter calls findViewById on rootView the first time it is used and
     * returns the stored reference afterwards. A lookup that returns null is retried on the next
     * call.
     */
    private class FindElements {

        private TextView txtVwSubitulo;
        private ImageButton btnFavorito;
        private ImageButton btnInfoCnh;
        private EditText edtNumeroRegistroCNH;
        private EditText edtDataNascimento;
        private EditText edtDataPrimeiraHabilitacao;
        private MaterialSpinner spnCondutor;
        private ImageView imgBtnMainAdd;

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
                // Spinner padding is zeroed only once, on the first lookup, because later calls
                // return the cached spinner.
                spnCondutor.setPaddingSafe(0, 0, 0, 0);
            }
            return spnCondutor;
        }

        private ImageView getImgBtnMainAdd() {
            if (imgBtnMainAdd == null) {
                imgBtnMainAdd = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            }
            return imgBtnMainAdd;
        }
    }

}
