/*
 * Collects a CPF or CNS plus a birth date, validates them, and opens
 * ListaProcessoMedicamentoActivity with them as extras. The CPF radio button switches between the
 * two document modes. The mode decides which input row is visible, the value of tipoDocumento, and
 * which saved Saude entries fill the spinner. Picking a Saude entry clears the inputs and refills
 * them from that entry, while the logged-in citizen's CPF and stored birth date prefill the form
 * once when the view is built. FindElements resolves each view lazily from rootView, so it must be
 * created after inflation.
 */
package br.gov.branotor.saude.ui.controler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.facade.saude.SaudeFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.saude.Saude;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.saude.R;

import com.google.common.base.Strings;
import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConsultaProcessoMedicamentoFragment extends BaseFragment {

    // "1" = CPF, "2" = CNS
    protected String tipoDocumento;
    /**
     * Rebuilt in each onCreateView so its cached views belong to the freshly inflated rootView.
     */
    private FindElements findElements;
    private View rootView;
    private Activity rootActivity;
    /**
     * Target of the spinner's add button; assigned in setUpMainSpinnerUsuario and read only when
     * that button is clicked.
     */
    private Class activityAddItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.saude_fragment_consulta_processo_medicamento, container, false);
        rootActivity = getActivity();

        // Must follow the inflate above, because every getter resolves its view from rootView.
        findElements = new FindElements();

        // Sets the starting CPF mode and fills the spinner before setaEventos attaches the radio
        // listener.
        setUpAutoSelection();

        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());
        findElements.getTxtDeclaracaoAutorizadoraCOVID19().setClickable(true);
        // LinkMovementMethod makes the anchor in the HTML set below respond to taps; without it
        // the link text renders but does not open.
        findElements.getTxtDeclaracaoAutorizadoraCOVID19().setMovementMethod(LinkMovementMethod.getInstance());
        String htmlDeclaracaoAutorizadoraCOVID19 = "Faz parte do grupo de risco do COVID-19? Utilize a declaração autorizadora no link <a href='https://bit.ly/2TXhb8J'><strong>https://bit.ly/2TXhb8J</strong></a>";
        findElements.getTxtDeclaracaoAutorizadoraCOVID19().setText(Html.fromHtml(htmlDeclaracaoAutorizadoraCOVID19));

        findElements.getTxtPerguntasFrequentes().setClickable(true);
        findElements.getTxtPerguntasFrequentes().setMovementMethod(LinkMovementMethod.getInstance());
        String htmlPerguntasFrequentes = "<a href='http://www.saude.mg.gov.br/obtermedicamentosceaf'><strong>Mais informações</strong></a>";
        findElements.getTxtPerguntasFrequentes().setText(Html.fromHtml(htmlPerguntasFrequentes));

        setaEventos();
        // Runs last, so the logged-in citizen's data lands in the inputs after the spinner is set
        // up; a later Saude selection still clears and overwrites these values.
        preencheTelaCidadaoLogado();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    private void setaEventos() {
        // The date mask pattern matches the dd/MM/yyyy format that validaCampos checks and
        // actionButtonFooter converts.
        findElements.getEdtCPF().addTextChangedListener(Mask.insert("###.###.###-##", findElements.getEdtCPF()));
        findElements.getEdtDataNascimento().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataNascimento()));
        // Only the CPF button carries a listener; it fires whenever that button's checked state
        // changes in either direction, and false selects CNS mode. Fields are cleared before the
        // switch so a value typed for one document never carries into the other.
        findElements.getRdbCPF().setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton performClick, boolean isChecked) {
                limpaCampos();
                alteraModoVisaoCPF(isChecked);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Retorno do cadastro de usuário: recarrega o spinner
        if (resultCode == Constantes.RESULT_OK && requestCode == Constantes.MAINSPINNERADDITEM_USUARIO) {
            setUpMainSpinnerUsuario();
        }
    }

    private void setUpAutoSelection() {
        // CPF mode is the starting state; alteraModoVisaoCPF changes it later.
        tipoDocumento = "1";

        findElements.getBtnAddSpinner().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses whatever class setUpMainSpinnerUsuario last stored in activityAddItem, and
                // passes the host activity's class name and the current document type as extras.
                Intent intent = new Intent(rootActivity, activityAddItem);
                intent.putExtra("PARENT", rootActivity.getClass().getName());
                intent.putExtra("tipoPessoa", tipoDocumento);
                // CLEAR_TOP with SINGLE_TOP reuses an instance of the target already in the task
                // and closes the activities above it, instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Started from the host activity, so the result is delivered to that activity
                // under MAINSPINNERADDITEM_USUARIO.
                getActivity().startActivityForResult(intent, Constantes.MAINSPINNERADDITEM_USUARIO);
            }
        });
        setUpMainSpinnerUsuario();
    }

    /**
     * Keeps tipoDocumento, the visible input row and the focused field in step, then reloads the
     * spinner so it lists entries for the chosen document type.
     */
    private void alteraModoVisaoCPF(boolean isCpfChecked) {
        if (isCpfChecked) {
            tipoDocumento = "1";
            findElements.getLinearLayoutCPF().setVisibility(View.VISIBLE);
            findElements.getLinearLayoutCNS().setVisibility(View.GONE);
            findElements.getEdtCPF().requestFocus();

        } else {
            tipoDocumento = "2";
            findElements.getLinearLayoutCPF().setVisibility(View.GONE);
            findElements.getLinearLayoutCNS().setVisibility(View.VISIBLE);
            findElements.getEdtCNS().requestFocus();
        }
        setUpMainSpinnerUsuario();
    }

    private void preencheTelaCidadaoLogado() {
        // Extra data is fetched only when none is cached on the Cidadao, and the result is stored
        // on it, so later calls skip the facade lookup.
        Cidadao cidadaoLogado = getUsuarioLogado();

        //BUSCA DADOS ADICIONAIS DO CIDADÃO
        if (cidadaoLogado.getCidadaoExtra() == null)
            cidadaoLogado.setCidadaoExtra(getCidadaoExtra(cidadaoLogado.getId()));

        // A null or empty CPF leaves the field untouched.
        if (!Strings.isNullOrEmpty(cidadaoLogado.getCPF()))
            findElements.getEdtCPF().setText(cidadaoLogado.getCPF());

        if (cidadaoLogado.getCidadaoExtra() != null && cidadaoLogado.getCidadaoExtra().getNascimento() != null) {
            // Stored birth dates use yyyy-MM-dd, e.g. "1980-03-05". Locale.US keeps parsing
            // independent of the device language before Util.formatDateToString renders the date
            // for the masked field.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = null;
            try {
                date = sdf.parse(cidadaoLogado.getCidadaoExtra().getNascimento());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            findElements.getEdtDataNascimento().setText(Util.formatDateToString(date));
        }
    }

    /**
     * Wraps the facade lookup so any exception is printed and turned into null; callers treat null
     * as no extra data found.
     */
    private DadosAdicionaisCidadao getCidadaoExtra(Long id) {
        DadosAdicionaisCidadao ct = null;

        try {
            ct = DadosAdicionaisCidadaoFacade.getInstance().findById(id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (ct != null) {
            return ct;
        }

        // Caso não encontre
        // ou não query não tenha sido executada
        // retornamos null
        return null;
    }

    @Override
    public void actionButtonFooter() {
        if (validaCampos()) {
            // Both document values are sent. The value for the inactive mode is normally empty,
            // because switching modes clears all inputs.
            Intent it = new Intent(rootActivity, ListaProcessoMedicamentoActivity.class);

            it.putExtra("cpf", findElements.getEdtCPF().getText().toString().trim());
            it.putExtra("cns", findElements.getEdtCNS().getText().toString().trim());
            // Converts the typed date to the stored form, e.g. "05/03/1980" becomes "1980-03-05".
            it.putExtra("dataNascimento", Util.formatStringDateToString(findElements.getEdtDataNascimento().getText().toString().trim(), "dd/MM/yyyy", "yyyy-MM-dd"));

            startActivity(it);
        }
    }

    /**
     * Relabels and refills the spinner from SaudeFacade for the checked document type, then
     * installs a fresh selection listener. Any exception is printed and ends the setup at the
     * failing step.
     */
    private void setUpMainSpinnerUsuario() {
        try {
            setSpinnerLabels(findElements.getSpinner(), getResources().getString(R.string.paciente_selecionar), getResources().getString(R.string.paciente_selecionado));

            List<Saude> lista = null;

            // The lookup follows the radio button rather than tipoDocumento; alteraModoVisaoCPF
            // changes both together.
            if (findElements.getRdbCPF().isChecked())
                lista = SaudeFacade.getInstance().findSaudeTipoDocumento("1");
            else
                lista = SaudeFacade.getInstance().findSaudeTipoDocumento("2");


            activityAddItem = SaudeManterUsuarioActivity.class;

            Util.fillSpinner(rootActivity, findElements.getSpinner(), lista);

            // The condition reduces to exactly one entry. Index 1 is then selected, past index 0,
            // which the listener below treats as the non-Saude hint.
            if (lista != null && lista.isEmpty() == false && lista.size() == 1) {
                findElements.getSpinner().setSelection(1);
            }

            // Each reload installs a new listener, so primeiraSelecao starts true again after
            // every mode switch or return from the add screen.
            findElements.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                private boolean primeiraSelecao = true;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Fields are cleared on every selection except the initial report of the hint.
                    // Choosing the hint leaves them empty, because only a Saude item refills them.
                    boolean ignorar = primeiraSelecao && !(findElements.getSpinner().getSelectedItem() instanceof Saude);
                    primeiraSelecao = false;
                    if (ignorar) {
                        return;
                    }
                    limpaCampos();
                    if (findElements.getSpinner().getSelectedItem() instanceof Saude) {

                        Saude saude = (Saude) findElements.getSpinner().getSelectedItem();

                        // The single cpfCns value goes to whichever field the current mode shows;
                        // null or empty becomes blank text.
                        if (findElements.getRdbCPF().isChecked()) {
                            findElements.getEdtCPF().setText(
                                    (!Strings.isNullOrEmpty(saude.getCpfCns())) ? (saude.getCpfCns()) : ("")
                            );
                        } else {
                            findElements.getEdtCNS().setText(
                                    (!Strings.isNullOrEmpty(saude.getCpfCns())) ? (saude.getCpfCns()) : ("")
                            );
                        }

                        // A missing birth date leaves the field blank, since limpaCampos already
                        // ran.
                        findElements.getEdtDataNascimento().setText((saude.getDataNascimento() != null ? (Util.formatDateToString(saude.getDataNascimento())) : ("")));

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

    /**
     * Clears all three inputs regardless of mode; both the radio listener and the spinner listener
     * rely on this before switching or refilling.
     */
    private void limpaCampos() {
        findElements.getEdtCPF().setText("");
        findElements.getEdtCNS().setText("");
        findElements.getEdtDataNascimento().setText("");
    }

    /**
     * Checks every field without stopping at the first failure, so each invalid field shows its
     * error at once. Only the document of the checked mode is validated; the birth date is
     * required in both modes.
     */
    private Boolean validaCampos() {
        Boolean valido = true;

        if (findElements.getRdbCPF().isChecked() == true) {
            // The required-field check runs first, so Validator.isCPF is only reached for
            // non-blank text.
            if (findElements.getEdtCPF().validateWith(Validator.regexpValidatorCampoObrigatorio()) == false) {
                valido = false;
            } else {
                String cpfAux = findElements.getEdtCPF().getText().toString().trim();
                if (!Validator.isCPF(cpfAux)) {
                    findElements.getEdtCPF().setError(getString(R.string.msg_cpf_invalido));
                    valido = false;
                }
            }
        }

        if (findElements.getRdbCNS().isChecked() == true) {
            if (findElements.getEdtCNS().validateWith(Validator.regexpValidatorCampoObrigatorio()) == false) {
                valido = false;
            } else {
                String cnsAux = findElements.getEdtCNS().getText().toString().trim();
                if (!Validator.isCNS(cnsAux)) {
                    String msg = getString(R.string.saude_cns_invalido);
                    findElements.getEdtCNS().setError(msg);
                    valido = false;
                }
            }
        }

        // A present date must also parse as dd/MM/yyyy, the same pattern the mask builds and
        // actionButtonFooter converts from.
        if (findElements.getEdtDataNascimento().validateWith(Validator.regexpValidatorCampoObrigatorio()) == true) {
            String data = findElements.getEdtDataNascimento().getText().toString();
            if (!Validator.isValidDate("dd/MM/yyyy", data)) {
                String msg = String.format(getString(R.string.data_invalida), "DD/MM/AAAA");
                findElements.getEdtDataNascimento().setError(msg);
                valido = false;
            }
        } else {
            valido = false;
        }

        return valido;
    }

    /**
     * Resolves each view from rootView on first request and caches it; every getter assumes
     * rootView is already inflated.
     */
    class FindElements {
        private TextView txtVwSubitulo;
        private ImageButton btnFavorito;

        private RadioButton rdbCPF;
        private RadioButton rdbCNS;

        private LinearLayout linearLayoutCPF, linearLayoutCNS;
        private MaterialEditText edtCPF;
        private MaterialEditText edtCNS;
        private MaterialEditText edtDataNascimento;
        private MaterialSpinner spinner;
        private ImageView btnAddSpinner;
        private TextView txtDeclaracaoAutorizadoraCOVID19;
        private TextView txtPerguntasFrequentes;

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

        private MaterialEditText getEdtCPF() {
            if (edtCPF == null) {
                edtCPF = (MaterialEditText) rootView.findViewById(R.id.edt_cpf);
            }
            return edtCPF;
        }

        private MaterialEditText getEdtCNS() {
            if (edtCNS == null) {
                edtCNS = (MaterialEditText) rootView.findViewById(R.id.edt_cns);
            }
            return edtCNS;
        }

        private MaterialEditText getEdtDataNascimento() {
            if (edtDataNascimento == null) {
                edtDataNascimento = (MaterialEditText) rootView.findViewById(R.id.edt_data_nascimento);
            }
            return edtDataNascimento;
        }

        private LinearLayout getLinearLayoutCPF() {
            if (linearLayoutCPF == null) {
                linearLayoutCPF = (LinearLayout) rootView.findViewById(R.id.linear_cpf);
            }
            return linearLayoutCPF;
        }

        private LinearLayout getLinearLayoutCNS() {
            if (linearLayoutCNS == null) {
                linearLayoutCNS = (LinearLayout) rootView.findViewById(R.id.linear_cns);
            }
            return linearLayoutCNS;
        }

        private RadioButton getRdbCPF() {
            if (rdbCPF == null) {
                rdbCPF = (RadioButton) rootView.findViewById(R.id.rdbCPF);
            }
            return rdbCPF;
        }

        private RadioButton getRdbCNS() {
            if (rdbCNS == null) {
                rdbCNS = (RadioButton) rootView.findViewById(R.id.rdbCNS);
            }
            return rdbCNS;
        }

        private MaterialSpinner getSpinner() {
            if (spinner == null) {
                spinner = (MaterialSpinner) rootView.findViewById(R.id.spinnerMain);
                // Padding is cleared only on the first lookup, since later calls return the cached
                // spinner.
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

        public TextView getTxtDeclaracaoAutorizadoraCOVID19() {
            if (txtDeclaracaoAutorizadoraCOVID19 == null) {
                txtDeclaracaoAutorizadoraCOVID19 = (TextView) rootView.findViewById(R.id.txt_declaracao_autorizadora_covid_19);
            }
            return txtDeclaracaoAutorizadoraCOVID19;
        }

        private TextView getTxtPerguntasFrequentes() {
            if (txtPerguntasFrequentes == null) {
                txtPerguntasFrequentes = (TextView) rootView.findViewById(R.id.txtPerguntasFrequentes);
            }
            return txtPerguntasFrequentes;
        }
    }

}
