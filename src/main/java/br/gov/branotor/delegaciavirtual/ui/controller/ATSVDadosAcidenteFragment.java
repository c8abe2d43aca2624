/*
 * Runs one step of an accident-report form: the accident type (radio group), presumed cause
 * (spinner), number of occupants, and the date and time of the accident. onCreate stores the host
 * activity, then onCreateView inflates the layout, builds the FindElements view cache, attaches
 * input masks and fills the fields from data fetched through the ATSVOcorrenciaFacade singleton.
 * The footer button runs validaCampos; only when it passes are the values written into the shared
 * dadosAcidente model, persisted, the menu entry marked, and the next fragment loaded.
 * FindElements reads rootView lazily, so its getters work only after inflation.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.util.Validator;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVDadosAcidente;
import br.gov.branotor.delegaciavirtual.model.enuns.MotivoAcidente;

import com.rengwuxian.materialedittext.MaterialEditText;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Date;

public class ATSVDadosAcidenteFragment extends BaseFragment {
    /**
     * Set in onCreate, before onCreateView runs; initTela needs it as the context for filling the
     * spinner.
     */
    private Context rootActivity;
    private View rootView;
    /**
     * Created only when absent; each of its getters caches its view on first access.
     */
    private FindElements findElements;
    /**
     * Either the model returned by the facade or a new instance from preencheTela; salvaDados
     * writes the form values into it before persisting.
     */
    private ATSVDadosAcidente dadosAcidente;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated before any FindElements getter runs, because every getter looks its view up in
        // rootView.
        rootView = inflater.inflate(R.layout.atsv_fragment_dados_acidente, container, false);
        setVisibilityButtonActionFooter(View.VISIBLE);
        if (findElements == null)
            this.findElements = new FindElements();

        setSubtitleBaseActivity(getString(R.string.dv_dados_acidente));
        gravarEventoAnalytics(savedInstanceState,"_3");
        initTela();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflaterMenu) {
        MenuInflater inflater = getActivity().getMenuInflater();
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void actionButtonFooter() {
        // The step is saved and the next fragment loaded only when every check passes; the cast
        // requires the host activity to be a CadastroBoletimATSVActivity.
        if (validaCampos()) {
            salvaDados();
            atualizaMenu();
            ((CadastroBoletimATSVActivity)getActivity()).loadFragment(new ATSVLocalAcidenteFragment());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs before nulaVariaveis, which clears the rootView reference this call reads.
        unbindDrawables(rootView);
        nulaVariaveis();
    }

    private void nulaVariaveis() {
        rootView = null;
        rootActivity = null;
        findElements = null;
        dadosAcidente = null;
    }

    private void initTela() {
        // The spinner gets every MotivoAcidente value; validaCampos treats position 0 as "nothing
        // chosen".
        Util.fillSpinner(rootActivity, findElements.getSpnMotivoAcidente(), MotivoAcidente.values());
        findElements.getSpnMotivoAcidente().setHint(getResources().getString(R.string.dv_motivo_aparente_acidente));
        // The masks ##/##/#### and ##:## match the dd/MM/yyyy date and the hour format that
        // validaCampos checks.
        findElements.getEdtDataAcidente().addTextChangedListener(Mask.insert("##/##/####", findElements.getEdtDataAcidente()));
        findElements.getEdtHoraAcidente().addTextChangedListener(Mask.insert("##:##", findElements.getEdtHoraAcidente()));

        // Runs after the masks are attached, so text set by preencheTela passes through the mask
        // listeners.
        recuperaDados();
    }

    private void recuperaDados(){
        // Facade exceptions are only printed; preencheTela runs only when the lookup returns
        // without throwing.
        try {
            this.dadosAcidente = ATSVOcorrenciaFacade.getInstance().recuperaDadosAcidente();
            preencheTela();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void preencheTela() {
        // A stored presumed-cause id marks data saved earlier. The radio button is found by a tag
        // equal to the type id as text; for example, type id 2 selects the button tagged "2".
        if (this.dadosAcidente.getCausaPresumidaId() != null) {
            ((RadioButton)findElements.getRdgTipoAcidente().findViewWithTag(String.valueOf(this.dadosAcidente.getTipoAcidenteId()))).setChecked(true);
            // Selects the spinner entry whose getValue result matches the stored cause id.
            Util.setSelectionSpinner(findElements.getSpnMotivoAcidente(), this.dadosAcidente.getCausaPresumidaId(), "getValue");
            findElements.getEdtQtdOcupantes().setText(String.valueOf(this.dadosAcidente.getNumeroOcupantesVeiculo()));
            findElements.getEdtDataAcidente().setText(br.gov.branotor.delegaciavirtual.util.Util.getDateDVDataTime(this.dadosAcidente.getDataHoraFato()));
            findElements.getEdtHoraAcidente().setText(br.gov.branotor.delegaciavirtual.util.Util.getHourDVDataTime(this.dadosAcidente.getDataHoraFato()));
        } else {
            // With no saved cause, a fresh model gives salvaDados an object to fill.
            this.dadosAcidente = new ATSVDadosAcidente();
        }
    }

    private boolean validaCampos(){
        boolean valido = true;
        // Clears old date and hour errors, so the check at the hour step sees only errors set
        // during this pass.
        limpaErros();

        // getCheckedRadioButtonId returns -1 when no button is checked, so the test fails for an
        // empty group.
        if(findElements.getRdgTipoAcidente().getCheckedRadioButtonId() <= 0){
            this.findElements.getTxtTipoAcidente().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }

        // Position 0 means nothing was chosen.
        if (findElements.getSpnMotivoAcidente().getSelectedItemPosition() == 0) {
            this.findElements.getSpnMotivoAcidente().setError(getResources().getString(R.string.campo_obrigatorio));
            valido = false;
        }

        // validateWith shows the field's own error when the required-field pattern fails.
        if(!findElements.getEdtQtdOcupantes().validateWith(Validator.regexpValidatorCampoObrigatorio())){
            valido = false;
        }

        // Read before the date checks, because the hour checks below also combine it with the
        // hour.
        String strData = findElements.getEdtDataAcidente().getText().toString();
        if(!findElements.getEdtDataAcidente().validateWith(Validator.regexpValidatorCampoObrigatorio())){
            valido = false;
        } else if (Validator.isValidDate("dd/MM/yyyy", strData)) {
            Date data = Util.parseStringToDateShort(strData);
            if (!Validator.isDateBeforeCurrent(data)) {
                this.findElements.getEdtDataAcidente().setError(getResources().getString(R.string.erro_data_hora_maior_que_data_hora_atual));
                valido = false;
            } else if (!Validator.isDateInThePeriod30(data)) {
                this.findElements.getEdtDataAcidente().setError(getResources().getString(R.string.dv_erro_data_acidente_maximo_30_dias));
                valido = false;
            }
        } else {
            this.findElements.getEdtDataAcidente().setError(String.format(getResources().getString(R.string.data_invalida), "DD/MM/AAAA"));
            valido = false;
        }

        // The hour checks run even when the date failed, and they join strData with the hour text
        // to build one date-time.
        if(findElements.getEdtHoraAcidente().validateWith(Validator.regexpValidatorCampoObrigatorio())){
            String strHora = findElements.getEdtHoraAcidente().getText().toString();
            if (!Validator.isHour(strHora)) {
                this.findElements.getEdtHoraAcidente().setError(getResources().getString(R.string.hora_invalida));
                valido = false;
            } else if (!Validator.isDateBeforeCurrent(Util.parseStringToDateTime(strData + "  " + strHora))) {
                this.findElements.getEdtHoraAcidente().setError(getResources().getString(br.gov.branotor.comum.R.string.erro_data_hora_maior_que_data_hora_atual));
                valido = false;
            } else if (!Validator.isDateHourInThePeriod30(Util.parseStringToDateTime(strData + " " + strHora))) {
                // The shared period message goes on the date only when the date has no error of
                // its own, so a more specific date message is kept.
                if(findElements.getEdtDataAcidente().getError() == null){
                    this.findElements.getEdtDataAcidente().setError(getResources().getString(R.string.dv_erro_data__hora_acidente_maximo_30_dias));
                }
                this.findElements.getEdtHoraAcidente().setError(getResources().getString(R.string.dv_erro_data__hora_acidente_maximo_30_dias));
                valido = false;
            }
        } else {
            valido = false;
        }

        return valido;
    }

    private void salvaDados() {
        // Assumes validaCampos passed: a button is checked, the spinner holds a MotivoAcidente,
        // and the occupant count parses as a Long.
        int radioButtonID = findElements.getRdgTipoAcidente().getCheckedRadioButtonId();
        // The button's tag holds the type id as text; it is trimmed before parsing, so a tag of "
        // 3" gives 3.
        this.dadosAcidente.setTipoAcidenteId(Integer.valueOf(rootView.findViewById(radioButtonID).getTag().toString().trim()));
        this.dadosAcidente.setTipoAcidenteLabel(((RadioButton)rootView.findViewById(radioButtonID)).getText().toString().trim());

        MotivoAcidente motivoAcidente = (MotivoAcidente) findElements.getSpnMotivoAcidente().getSelectedItem();
        this.dadosAcidente.setCausaPresumidaId(motivoAcidente.getValue());

        String qtdOcupante = findElements.getEdtQtdOcupantes().getText().toString().trim();
        this.dadosAcidente.setNumeroOcupantesVeiculo(Long.valueOf(qtdOcupante));

        // Date and hour text are merged into the single date-time string that the model stores.
        String dataHoraAcidente = br.gov.branotor.delegaciavirtual.util.Util.convertDateToDVDataTime(
                findElements.getEdtDataAcidente().getText().toString().trim(),
                findElements.getEdtHoraAcidente().getText().toString().trim()
        );
        this.dadosAcidente.setDataHoraFato(dataHoraAcidente);

        try {
            // Persists the model under the key "DADOSACIDENTE"; errors are only printed, so the
            // caller still moves on to the next step.
            ATSVOcorrenciaFacade.getInstance().updateColumn("DADOSACIDENTE", this.dadosAcidente);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }

    private void atualizaMenu(){
        try {
            // Marks this step's menu entry, "MENUDADOSACIDENTE", as done.
            ATSVOcorrenciaFacade.getInstance().atualizarMenu("MENUDADOSACIDENTE", true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
    }


    private void limpaErros() {
        findElements.getEdtDataAcidente().setError(null);
        findElements.getEdtHoraAcidente().setError(null);
    }

    @Override
    public boolean onBackPressed() {
        // Returning false reports the back press as not handled by this fragment.
        return false;
    }


    /**
     * Lazy view cache: each getter finds its view in rootView once and then returns the stored
     * reference. It depends on rootView being set, so it works only between onCreateView and
     * onDestroy.
     */
    public class FindElements {
        private TextView txtTipoAcidente;
        private RadioGroup rdgTipoAcidente;
        private RadioButton rdbColisao;
        private RadioButton rdbChoque;
        private RadioButton rdbTombamento;
        private RadioButton rdbCapotamento;
        private MaterialSpinner spnMotivoAcidente;
        private MaterialEditText edtQtdOcupantes;
        private MaterialEditText edtDataAcidente;
        private MaterialEditText edtHoraAcidente;

        public TextView getTxtTipoAcidente() {
            if (txtTipoAcidente == null)
                txtTipoAcidente = (TextView) rootView.findViewById(R.id.txtTipoAcidente);
            return txtTipoAcidente;
        }

        public RadioGroup getRdgTipoAcidente() {
            if (rdgTipoAcidente == null)
                rdgTipoAcidente = (RadioGroup) rootView.findViewById(R.id.rdgTipoAcidente);
            return rdgTipoAcidente;
        }

        public RadioButton getRdbColisao() {
            if (rdbColisao == null)
                rdbColisao = (RadioButton) rootView.findViewById(R.id.rdbColisao);
            return rdbColisao;
        }

        public RadioButton getRdbChoque() {
            if (rdbChoque == null)
                rdbChoque = (RadioButton) rootView.findViewById(R.id.rdbChoque);
            return rdbChoque;
        }

        public RadioButton getRdbTombamento() {
            if (rdbTombamento == null)
                rdbTombamento = (RadioButton) rootView.findViewById(R.id.rdbTombamento);
            return rdbTombamento;
        }

        public RadioButton getRdbCapotamento() {
            if (rdbCapotamento == null)
                rdbCapotamento = (RadioButton) rootView.findViewById(R.id.rdbCapotamento);
            return rdbCapotamento;
        }

        public MaterialSpinner getSpnMotivoAcidente() {
            if (spnMotivoAcidente == null)
                spnMotivoAcidente = (MaterialSpinner) rootView.findViewById(R.id.spnMotivoAcidente);
            return spnMotivoAcidente;
        }

        public MaterialEditText getEdtQtdOcupantes() {
            if (edtQtdOcupantes == null)
                edtQtdOcupantes = (MaterialEditText) rootView.findViewById(R.id.edtQtdOcupantes);
            return edtQtdOcupantes;
        }

        public MaterialEditText getEdtDataAcidente() {
            if (edtDataAcidente == null)
                edtDataAcidente = (MaterialEditText) rootView.findViewById(R.id.edtDataAcidente);
            return edtDataAcidente;
        }

        public MaterialEditText getEdtHoraAcidente() {
            if (edtHoraAcidente == null)
                edtHoraAcidente = (MaterialEditText) rootView.findViewById(R.id.edtHoraAcidente);
            return edtHoraAcidente;
        }

    }
}
