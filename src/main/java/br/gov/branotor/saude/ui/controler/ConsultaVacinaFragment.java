/*
 * Shows a vaccination menu whose two rows open the vaccination card screen and the vaccination
 * calendar screen, with the footer action button hidden. On creation, and again when the
 * data-update screen returns, it checks that the logged-in citizen has additional data with a
 * birth date. If not, a non-cancelable dialog either goes back or starts the citizen registration
 * screen for result.
 */
package br.gov.branotor.saude.ui.controler;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.saude.R;

public class ConsultaVacinaFragment extends BaseFragment {
    private View rootView;
    /**
     * Holds the host activity; it is typed as Context but cast back to Activity to go back and to
     * start the update screen.
     */
    private Context rootActivity;

    private FindElements findElements;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.saude_fragment_consulta_vacina, container, false);
        rootActivity = getActivity();

        findElements = new FindElements();

        setSubtitulo(findElements.gettxtVwSubitulo());
        setClickFavorito(findElements.getBtnFavorito());
        // The screen has no footer action; navigation happens only through the two rows.
        setVisibilityButtonActionFooter(View.GONE);

        preencheTela();

        return rootView;
    }

    private void preencheTela() {
        setaEventos();
        verificaCamposObrigatorios();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Retorno do cadastro de dados adicionais do cidadão
        if (requestCode == Constantes.REQUEST_CODE_ATUALIZA_CADASTRO) {
            // Runs the check again whatever the result code, so leaving the update screen without
            // saving brings the dialog back while the birth date is still missing.
            verificaCamposObrigatorios();
        }
    }

    private void setaEventos() {
        // Each row launches its result screen with an explicit intent and no extras.
        findElements.getLnlCarcaoVacina().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(rootActivity, ResultadoCartaoVacinaActivity.class);

                startActivity(it);
            }
        });

        findElements.getLnlCalendario().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(rootActivity, ResultadoCalendarioVacinalActivity.class);

                startActivity(it);
            }
        });
    }

    /**
     * Extra data is fetched only when none is cached on the Cidadao; a found result is stored
     * there, so later checks skip the facade.
     */
    private void verificaCamposObrigatorios() {
        Cidadao cidadaoLogado = getUsuarioLogado() != null ?  getUsuarioLogado() : null;
        DadosAdicionaisCidadao adicionalCidadao = null;
        if (cidadaoLogado.getCidadaoExtra() == null) {
            try {
                adicionalCidadao = DadosAdicionaisCidadaoFacade.getInstance().findById(cidadaoLogado.getId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (adicionalCidadao != null) {
                cidadaoLogado.setCidadaoExtra(adicionalCidadao);
            }
        }
        // Shown when no extra data was found or the data lacks a birth date.
        if (cidadaoLogado.getCidadaoExtra() == null || cidadaoLogado.getCidadaoExtra().getNascimento() == null) {
            AlertDialog.Builder alerta = new AlertDialog.Builder(rootActivity);
            alerta.setMessage(getString(R.string.saude_msg_atualisa_dados));
            // Non-cancelable, so the user must choose: cancel leaves the screen through
            // onBackPressed, and alterar opens the update screen.
            alerta.setCancelable(false);
            alerta.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    ((Activity) rootActivity).onBackPressed();
                }
            });
            alerta.setPositiveButton(R.string.alterar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // Implicit intent resolved by action name, so the target is whichever activity
                    // declares that action; its result returns under
                    // REQUEST_CODE_ATUALIZA_CADASTRO.
                    Intent intent = new Intent("CADASTRO_CIDADAO_INTENT_FILTER");
                    ((Activity) rootActivity).startActivityForResult(intent, Constantes.REQUEST_CODE_ATUALIZA_CADASTRO);
                }
            });
            alerta.show();
        }
    }

    /**
     * Resolves views from rootView on first request and caches them, so it is created only after
     * inflation.
     */
    public class FindElements {
        private TextView txtVwSubitulo;
        private ImageButton btnFavorito;
        private LinearLayout lnlCarcaoVacina;
        private LinearLayout lnlCalendario;

        private LinearLayout getLnlCarcaoVacina() {
            if (lnlCarcaoVacina == null){
                lnlCarcaoVacina = (LinearLayout) rootView.findViewById(R.id.lnl_cartao_vacina);
            }
            return lnlCarcaoVacina;
        }

        private LinearLayout getLnlCalendario() {
            if (lnlCalendario == null){
                lnlCalendario = (LinearLayout) rootView.findViewById(R.id.lnl_calendario);
            }
            return lnlCalendario;
        }

        public TextView gettxtVwSubitulo() {
            if (txtVwSubitulo == null){
                txtVwSubitulo = (TextView) rootView.findViewById(R.id.txtSubtituloFormulario);
            }
            return txtVwSubitulo;
        }

        public ImageButton getBtnFavorito() {
            if (btnFavorito == null){
                btnFavorito = (ImageButton) rootView.findViewById(R.id.btnFavorito);
            }
            return btnFavorito;
        }
    }



}
