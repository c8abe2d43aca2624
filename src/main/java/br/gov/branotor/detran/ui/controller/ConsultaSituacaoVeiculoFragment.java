/*
 * Android fragment form that gathers a vehicle's plate and chassis, either typed in or filled from
 * a spinner of saved vehicles, checks both, and opens ResultadoConsultaSituacaoVeiculoActivity
 * with them as extras. onCreateView inflates the layout, creates the FindElements view cache, and
 * wires the subtitle, favourite button, spinner and add-vehicle button. Picking a vehicle in the
 * spinner clears both fields and then refills them. When actionButtonFooter runs, validaCampos
 * reads and checks the fields first. A return with request code 1329 and an OK result reloads the
 * spinner.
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

import br.gov.branotor.comum.facade.detran.VeiculoFacade;
import br.gov.branotor.comum.model.detran.Veiculo;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.detran.R;

import com.google.common.base.Strings;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.ArrayList;

public class ConsultaSituacaoVeiculoFragment extends BaseFragment {

    private View rootView;
    /**
     * Hosting activity, captured in onCreate (which runs before onCreateView). It is the Context
     * for both intents and for filling the spinner.
     */
    private Context rootActivity;
    private FindElements findElements;
    /**
     * Plate and chassi text as last read by validaCampos. actionButtonFooter sends these values,
     * so they are only current right after validation.
     */
    private String valEdtPlaca;
    private String valEdtChassi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_fragment_consulta_situacao_veiculo, container, false);
        // Must come after the inflate above, because every FindElements getter looks up views
        // through rootView.
        findElements = new FindElements();
        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());
        // Fills the spinner and attaches its listener, so it needs findElements to exist already.
        setUpAutoSelection();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // validaCampos puts an error on each bad field itself, so this method only has to stop
        // before navigating.
        if (!validaCampos()) {
            return;
        }
        Intent intent = new Intent(rootActivity, ResultadoConsultaSituacaoVeiculoActivity.class);
        // Sends the raw field text as validated, with no trimming, under the keys "placa" and
        // "chassi".
        intent.putExtra("placa", valEdtPlaca);
        intent.putExtra("chassi", valEdtChassi);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the vehicle list after returning from the vehicle form
        if (requestCode == 1329 && resultCode == Constantes.RESULT_OK) {
            this.setUpMainSpinner();
        }
    }

    private boolean validaCampos() {
        // Both fields are always checked, even when the plate already failed. For example, an
        // empty plate plus a bad chassi shows two errors at once and returns false.
        boolean retorno = true;
        valEdtPlaca = findElements.getEdtPlaca().getText().toString();
        // Only an exactly empty string gets the required-field message. Text like " " is not
        // empty, so it goes on to Validator.isPlaca.
        if (valEdtPlaca.equals("")) {
            findElements.getEdtPlaca().setError(getResources().getString(R.string.campo_obrigatorio));
            retorno = false;
        } else if (!Validator.isPlaca(valEdtPlaca)) {
            findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
            retorno = false;
        }
        valEdtChassi = findElements.getEdtChassi().getText().toString();
        if (valEdtChassi.equals("")) {
            findElements.getEdtChassi().setError(getResources().getString(R.string.campo_obrigatorio));
            retorno = false;
        } else if (!Validator.isChassi(valEdtChassi)) {
            findElements.getEdtChassi().setError(getResources().getString(R.string.detran_msg_chassi_invalido_ma));
            retorno = false;
        }
        return retorno;
    }

    private void setUpAutoSelection() {
        setSpinnerLabels(findElements.getSpnVeiculo(), getResources().getString(R.string.veiculo_selecionar), getResources().getString(R.string.veiculo_selecionado));
        setUpMainSpinner();
        findElements.getBtnAddVeiculo().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(rootActivity, DetranManterVeiculoActivity.class);
                intent.putExtra("PARENT", rootActivity.getClass().getName());
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // This request code is the same 1329 that onActivityResult checks before reloading
                // the vehicle list.
                getActivity().startActivityForResult(intent, 1329);
            }
        });
    }

    private void setUpMainSpinner() {
        try {
            // Both the cast and findAll sit inside the try below. Any exception skips the fill,
            // the auto-selection and the listener setup, and the error is only printed.
            ArrayList<Veiculo> listaSpinnerMain = (ArrayList<Veiculo>) VeiculoFacade.getInstance().findAll();
            Util.fillSpinner(rootActivity, findElements.getSpnVeiculo(), listaSpinnerMain);
            // Select the only vehicle automatically
            if (listaSpinnerMain != null && !listaSpinnerMain.isEmpty() && listaSpinnerMain.size() == 1) {
                // Of the three tests above, only size == 1 decides. A list of two vehicles gets no
                // automatic selection.
                findElements.getSpnVeiculo().setSelection(1);
            }
            findElements.getSpnVeiculo().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Clearing first means that choosing a spinner entry that is not a Veiculo
                    // leaves both fields empty rather than holding the previous vehicle's values.
                    limpaCampos();
                    if (findElements.getSpnVeiculo().getSelectedItem() instanceof Veiculo) {
                        Veiculo selectedItem = (Veiculo)findElements.getSpnVeiculo().getSelectedItem();
                        // A null or empty plate is written as an empty string. The chassi line
                        // below works the same way.
                        findElements.getEdtPlaca().setText(!Strings.isNullOrEmpty(selectedItem.getPlaca()) ? selectedItem.getPlaca() : "");
                        findElements.getEdtChassi().setText(!Strings.isNullOrEmpty(selectedItem.getChassi()) ? selectedItem.getChassi() : "");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Do Nothing
                }
            });
        } catch (Exception e) {
            // The form still works after a failure here, because the plate and chassi can be typed
            // by hand.
            e.printStackTrace();
        }
    }

    private void limpaCampos() {
        // Empties both fields. It is called at the start of each spinner selection, before any
        // refill.
        findElements.getEdtPlaca().setText("");
        findElements.getEdtChassi().setText("");
    }

    /**
     * Lazy view cache. Each getter calls findViewById once on rootView and keeps the result, so a
     * new instance is made every time onCreateView inflates a new rootView.
     */
    private class FindElements {
        private ImageButton btnFavorito;
        private TextView txtSubtituloFormulario;
        private EditText edtPlaca;
        private EditText edtChassi;
        private MaterialSpinner spnVeiculo;
        private ImageView btnAddVeiculo;
        private TextView txtVwSubtitulo;

        /**
         * Looks up the same id as getTxtSubtituloFormulario, but the two getters keep separate
         * cached fields.
         */
        private TextView gettxtVwSubitulo() {
            if (null == txtVwSubtitulo) {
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

        private TextView getTxtSubtituloFormulario() {
            if (null == txtSubtituloFormulario) {
                txtSubtituloFormulario = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtSubtituloFormulario;
        }

        private EditText getEdtPlaca() {
            if (null == edtPlaca) {
                edtPlaca = (EditText) rootView.findViewById(R.id.edtPlaca);
            }
            return edtPlaca;
        }

        private EditText getEdtChassi() {
            if (null == edtChassi) {
                edtChassi = (EditText) rootView.findViewById(R.id.edtChassi);
            }
            return edtChassi;
        }

        private MaterialSpinner getSpnVeiculo() {
            if (null == spnVeiculo) {
                spnVeiculo = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                // Padding is cleared only on this first lookup. Later calls return the cached
                // spinner unchanged.
                spnVeiculo.setPaddingSafe(0, 0, 0, 0);
            }
            return spnVeiculo;
        }

        private ImageView getBtnAddVeiculo() {
            if (null == btnAddVeiculo) {
                btnAddVeiculo = (ImageView) rootView.findViewById(R.id.btnMainAdd);
            }
            return btnAddVeiculo;
        }

    }

}
