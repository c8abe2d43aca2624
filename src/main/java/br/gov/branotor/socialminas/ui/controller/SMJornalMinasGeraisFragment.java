/*
 * Lets the user pick a day on a calendar capped at today and a notebook type from a spinner, then,
 * after a confirmation dialog, opens the URL of the matching PDF. setaEventos fills the spinner,
 * sets up the calendar and preselects today. onDateSelected keeps two string forms of the chosen
 * date in fields. actionButtonFooter runs validaCampos, which also builds nomePdf, and only then
 * shows the dialog whose positive button passes the date and file name to JornalMinasGerais.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.enuns.TipoCaderno;
import br.gov.branotor.socialminas.webservice.JornalMinasGerais;

import com.google.common.base.Strings;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.Calendar;

public class SMJornalMinasGeraisFragment extends BaseFragment implements OnDateSelectedListener {

    /**
     * Inflated layout; every FindElements getter searches inside it, so it must be set before any
     * getter is called.
     */
    private View rootView;
    private Context contexto;
    private FindElements findElements;
    /**
     * Chosen date as yyyy/MM/dd, passed to JornalMinasGerais.setData; a null or empty value fails
     * validation.
     */
    private String dataSelecionadaFormato1;
    /**
     * Same date as yyyy-MM-dd, used only to build nomePdf.
     */
    private String dataSelecionadaFormato2;
    /**
     * Built by validaCampos when a type is chosen and read later by the dialog's positive button.
     */
    private String nomePdf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the Toast, the spinner filling and the dialog built later.
        this.contexto = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.sm_fragment_jornal_minas_gerais, container, false);

        LogUtils.LOGD("FragmentMenu", "onCreateView");

        // Created only after rootView is set, since its getters search inside rootView.
        this.findElements = new FindElements();

        //configura subtitulo
        this.setSubtitulo(this.findElements.gettxtVwSubitulo());
        //seta favoritos
        this.setClickFavorito(this.findElements.getBtnFavorito());

        // Runs last so the views exist and the date fields are filled before the view is returned.
        this.setaEventos();

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override public void actionButtonFooter (){
        // The dialog, and therefore the download, is reachable only when both checks pass.
        if(this.validaCampos())
            this.mostraDialogoConfirmacao();
    }

    /**
     * Checks both fields without stopping at the first failure, so the Toast and the spinner error
     * can appear together; returns true only when the date string is non-empty and a spinner item
     * above position 0 is chosen.
     */
    private boolean validaCampos() {
        boolean retorno = true;
        if (Strings.isNullOrEmpty(this.dataSelecionadaFormato1)) {
            Toast.makeText(this.contexto, R.string.sel_data_obrigatorio, Toast.LENGTH_LONG).show();
            retorno = false;
        }
        // Position 0 or lower counts as no choice and marks the spinner with an error instead of
        // building the name.
        if (this.findElements.getSpnTipoCaderno().getSelectedItemPosition() <= 0) {
            this.findElements.getSpnTipoCaderno().setError(getResources().getString(R.string.campo_obrigatorio));
            retorno = false;
        } else {
            // For a type whose code is C and a date field holding yyyy-MM-dd, this gives
            // C_yyyy-MM-dd.pdf; when the type check fails, nomePdf keeps its previous value.
            this.nomePdf = ((TipoCaderno) this.findElements.getSpnTipoCaderno().getSelectedItem()).getCodigo() +
                    "_" + this.dataSelecionadaFormato2 + ".pdf";
        }
        return retorno;
    }

    private void setaEventos() {
        // validaCampos casts the selected item back to TipoCaderno, so the spinner must be filled
        // with these constants.
        Util.fillSpinner(this.contexto, findElements.getSpnTipoCaderno(), TipoCaderno.values());
        this.findElements.getSpnTipoCaderno().setHint(getResources().getString(R.string.tipo_caderno));

        this.findElements.getCvDiaJornal().setOnDateChangedListener(this);
        final Calendar calendar = Calendar.getInstance();

        this.findElements.getCvDiaJornal().setShowOtherDates(MaterialCalendarView.SHOW_ALL);

        // Caps the calendar at the current moment so future days cannot be picked.
        this.findElements.getCvDiaJornal().state().edit().setMaximumDate(calendar.getTime()).commit();
        this.findElements.getCvDiaJornal().setDynamicHeightEnabled(false);

        this.findElements.getCvDiaJornal().setDateSelected(calendar.getTime(), true);

        // Fills both date fields from the preselected day, so a user who never taps the calendar
        // still passes the date check.
        this.dataSelecionadaFormato1 = Util.formatDateToString(this.findElements.getCvDiaJornal().getSelectedDate().getDate(), "yyyy/MM/dd");
        this.dataSelecionadaFormato2 = Util.formatDateToString(this.findElements.getCvDiaJornal().getSelectedDate().getDate(), "yyyy-MM-dd");
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // Keeps both formats in step for the day the calendar reports.
        this.dataSelecionadaFormato1 = Util.formatDateToString(date.getDate(), "yyyy/MM/dd");
        this.dataSelecionadaFormato2 = Util.formatDateToString(date.getDate(), "yyyy-MM-dd");
    }

    private void mostraDialogoConfirmacao() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this.contexto);

        builder.setTitle(R.string.download_arquivo);
        builder.setMessage(R.string.msg_confirma_download_jornal_minas_gerais);

        // The listener is left null here and attached in onShow instead, so the click runs the
        // download code below and the dialog closes through its explicit dismiss.
        builder.setPositiveButton(this.contexto.getString(R.string.sim), null);
        builder.setNegativeButton(R.string.nao, null);

        final AlertDialog mAlertDialog = builder.create();

        // With cancelling off, the dialog closes only through its two buttons.
        mAlertDialog.setCancelable(false);

        mAlertDialog.setOnShowListener(
                new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // Read inside onShow because the dialog's buttons exist only once it is
                        // shown.
                        Button button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JornalMinasGerais jornalMinasGerais = new JornalMinasGerais();
                                // Uses the slash-form date and the file name fixed when validation
                                // last ran.
                                jornalMinasGerais.setData(dataSelecionadaFormato1);
                                jornalMinasGerais.setNomePdf(nomePdf);
                                gravarEventoAnalytics("_1_PDF", true);
                                Util.goToUrl(contexto, jornalMinasGerais.getUrl());
                                mAlertDialog.dismiss();
                            }
                        });
                    }
                }
        );

        mAlertDialog.show();
    }

    /**
     * Looks each view up in rootView on first request and caches it, so later calls do no further
     * searches.
     */
    public class FindElements {

        private TextView txtVwSubtitulo;
        private ImageButton btnFavorito;
        private MaterialCalendarView cvDiaJornal;
        private MaterialSpinner spnTipoCaderno;

        //region Getters

        private TextView gettxtVwSubitulo() {
            if (this.txtVwSubtitulo == null)
                this.txtVwSubtitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            return txtVwSubtitulo;
        }

        private ImageButton getBtnFavorito() {
            if (this.btnFavorito == null)
                this.btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            return btnFavorito;
        }

        public MaterialCalendarView getCvDiaJornal() {
            if (this.cvDiaJornal == null)
                this.cvDiaJornal = (MaterialCalendarView) rootView.findViewById(R.id.cvDiasAtendimento);
            return cvDiaJornal;
        }

        public MaterialSpinner getSpnTipoCaderno() {
            if (this.spnTipoCaderno == null) {
                this.spnTipoCaderno = (MaterialSpinner) rootView.findViewById(R.id.spnTipoCaderno);
                // The hint is set on first lookup; setaEventos sets the same hint again.
                this.spnTipoCaderno.setHint(getResources().getString(R.string.tipo_caderno));
            }
            return spnTipoCaderno;
        }

        //endregion
    }
}
