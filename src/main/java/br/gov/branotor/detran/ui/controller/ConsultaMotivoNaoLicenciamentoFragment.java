/*
 * Builds a form for looking up why a vehicle is not licensed. It lists stored Veiculo records in a
 * spinner and copies the chosen vehicle's placa, chassi and renavam into three text fields. The
 * add button opens DetranManterVeiculoActivity with request code 1329, and an OK result for that
 * code reloads the spinner. On the footer action, all three fields are validated together, and
 * only if every check passes is their text sent as extras to
 * ResultadoConsultaMotivoNaoLicenciamentoActivity. Views are reached through the FindElements
 * helper, which caches each view after its first search in rootView.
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

public class ConsultaMotivoNaoLicenciamentoFragment extends BaseFragment {

    /**
     * The host activity, captured in onCreate. It is the Context for filling the spinner and for
     * every Intent, and its class name becomes the PARENT extra.
     */
    private Context rootActivity;
    
    private FindElements findElements;
    /**
     * The layout inflated for the current view. Every FindElements lookup searches it, so it must
     * be set before any getter runs.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detran_fragment_consulta_motivo_nao_licenciamento, container, false);

        // The helper is created anew for each inflated view. Its lookups read rootView, so it
        // must not be used before the inflate above.
        findElements = new FindElements();
        
        // The subtitle and favourite button are handed to BaseFragment. The spinner setup that
        // follows loads data and wires listeners, so it needs findElements in place.
        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());
        setUpAutoSelection();

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1329 is the request code the add button uses. A cancelled or failed result does nothing,
        // which leaves the current list and selection as they are.
        if (requestCode == 1329
                && resultCode == Constantes.RESULT_OK) {
            setUpMainSpinner();
        }
    }

    /**
     * Labels and fills the spinner, then wires the add button. It must run after findElements
     * exists, because every step reads its views through it.
     */
    private void setUpAutoSelection(){
        setSpinnerLabels(findElements.getSpnMain(),
                getResources().getString(R.string.veiculo_selecionar),
                getResources().getString(R.string.veiculo_selecionado));
        setUpMainSpinner();

        rootView.findViewById(R.id.btnMainAdd).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(rootActivity, DetranManterVeiculoActivity.class);
                intent.putExtra("PARENT", rootActivity.getClass().getName());
                // The request is started from the host activity, using the same 1329 code that
                // onActivityResult tests.
                getActivity().startActivityForResult(intent, 1329);
            }
        });
    }

    /**
     * Reloads every stored vehicle and refills the spinner. It runs once at creation and again
     * after each OK from the add screen, each time installing a fresh selection listener. Any
     * exception from loading or filling is printed and the method returns, leaving the fields as
     * they were.
     */
    private void setUpMainSpinner() {
        try {
            ArrayList<Veiculo> veiculos = (ArrayList<Veiculo>) VeiculoFacade.getInstance().findAll();
            MaterialSpinner spinner = findElements.getSpnMain();
            Util.fillSpinner(rootActivity, spinner, veiculos);
            // Auto-selection happens only when exactly one vehicle exists. A null, empty or longer
            // list leaves the choice to the user.
            if (veiculos != null && !veiculos.isEmpty() && veiculos.size() == 1) {
                spinner.setSelection(1);
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The fields are cleared first, so a vehicle missing a value, or a selected
                    // entry that is not a Veiculo, never keeps the previous vehicle's data on
                    // screen.
                    limpaCampos();
                    if (spinner.getSelectedItem() instanceof Veiculo) {
                        Veiculo veiculo = (Veiculo) spinner.getSelectedItem();
                        // A null or empty attribute becomes empty text, which validaCampos then
                        // reports as a required field.
                        findElements.getEdtPlaca().setText(Strings.isNullOrEmpty(veiculo.getPlaca()) ? "" : veiculo.getPlaca());
                        findElements.getEdtChassi().setText(Strings.isNullOrEmpty(veiculo.getChassi()) ? "" : veiculo.getChassi());
                        findElements.getEdtRenavam().setText(Strings.isNullOrEmpty(veiculo.getRenavam()) ? "" : veiculo.getRenavam());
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
     * Nothing is sent unless validaCampos passes. The extras are the fields' current text, whether
     * the user typed it or it was copied from the spinner.
     */
    @Override
    public void actionButtonFooter() {
        if (!validaCampos()) {
            return;
        }

        Intent intent = new Intent(rootActivity, ResultadoConsultaMotivoNaoLicenciamentoActivity.class);
        intent.putExtra("placa", findElements.getEdtPlaca().getText().toString());
        intent.putExtra("chassi", findElements.getEdtChassi().getText().toString());
        intent.putExtra("renavam", findElements.getEdtRenavam().getText().toString());
        startActivity(intent);
    }

    /**
     * Checks placa, chassi and renavam independently, so every bad field gets its own error in one
     * pass. Each field is first tested for emptiness, which gives the required message, and only
     * then checked for format through Validator. Example: an empty placa, a valid chassi and a
     * malformed renavam mark placa and renavam with errors and return false.
     */
    private boolean validaCampos() {
        boolean validou = true;

        String txtPlaca = findElements.getEdtPlaca().getText().toString();
        if (txtPlaca.equals(""))
        {
            findElements.getEdtPlaca().setError(getResources().getString(R.string.campo_obrigatorio));
            validou = false;
        }
        else if (!Validator.isPlaca(txtPlaca))
        {
            findElements.getEdtPlaca().setError(getResources().getString(R.string.msg_placa_invalida_ma));
            validou = false;
        }

        String txtChassi = findElements.getEdtChassi().getText().toString();
        if (txtChassi.equals(""))
        {
            findElements.getEdtChassi().setError(getResources().getString(R.string.campo_obrigatorio));
            validou = false;
        }
        else if (!Validator.isChassi(txtChassi))
        {
            findElements.getEdtChassi().setError(getResources().getString(R.string.detran_msg_chassi_invalido_ma));
            validou = false;
        }

        String txtRenavam = findElements.getEdtRenavam().getText().toString();
        if (txtRenavam.equals(""))
        {
            findElements.getEdtRenavam().setError(getResources().getString(R.string.campo_obrigatorio));
            validou = false;
        }
        else if (!Validator.isRenavam(txtRenavam))
        {
            findElements.getEdtRenavam().setError(getResources().getString(R.string.detran_msg_renavam_invalido_ma));
            validou = false;
        }

        return validou;
    }

    /**
     * Called on each spinner selection, before any new values are copied in.
     */
    private void limpaCampos() {
        findElements.getEdtPlaca().setText("");
        findElements.getEdtChassi().setText("");
        findElements.getEdtRenavam().setText("");
    }

    /**
     * Finds and caches form views in rootView on first use. Later calls return the cached
     * reference without searching again.
     */
    private class FindElements {
        private TextView txtVwSubitulo;
        private EditText edtPlaca, edtChassi, edtRenavam;
        private MaterialSpinner spnMain;
		private ImageButton btnFavorito;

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

        private EditText getEdtChassi() {
            if (edtChassi == null) {
                edtChassi = (EditText) rootView.findViewById(R.id.edtChassi);
            }
            return edtChassi;
        }

        private EditText getEdtRenavam() {
            if (edtRenavam == null) {
                edtRenavam = (EditText) rootView.findViewById(R.id.edtRenavam);
            }
            return edtRenavam;
        }

        private MaterialSpinner getSpnMain() {
            // Padding is zeroed only on the first lookup, since later calls return the cached
            // spinner.
            if (spnMain == null) {
                spnMain = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                spnMain.setPaddingSafe(0,0,0,0);
            }
            return spnMain;
        }
    }
}
