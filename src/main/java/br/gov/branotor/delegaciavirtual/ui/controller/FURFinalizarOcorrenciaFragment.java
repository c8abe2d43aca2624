/*
 * Final confirmation step of a theft report. It loads the stored occurrence and checks that the
 * required sections are filled; if they are not, it shows a toast and goes back, and if they are,
 * it POSTs a duplicate-occurrence query to the web service. An error result opens a non-cancelable
 * dialog whose OK button goes back, and a server exception also goes back. The screen lists the
 * declarant's e-mail and builds the declaration text from the occurrence data. salvaOcorrencia
 * persists the confirmation data.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.delegaciavirtual.FUROcorrenciaFurto;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.enums.TipoPessoa;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.FUROcorrencia;
import br.gov.branotor.delegaciavirtual.model.Observacao;
import br.gov.branotor.delegaciavirtual.model.Pessoa;
import br.gov.branotor.delegaciavirtual.model.dto.ConsultarItemDuplicadoVO;
import br.gov.branotor.delegaciavirtual.ui.adapter.ListaEmailsConfirmacaoFinalAdapter;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.facebook.FacebookSdk;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FURFinalizarOcorrenciaFragment extends BaseConfirmacaoFinalFragment {

    /**
     * Stored occurrence, reloaded from the facade on view creation and after a returning activity;
     * it stays null if the first load throws.
     */
    private FUROcorrencia ocorrencia;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        gravarEventoAnalytics(savedInstanceState, "_13");
        // Loaded before super.onViewCreated so the field is already set when the base class's
        // setup runs.
        recuperaOcorrencia();

        super.onViewCreated(view, savedInstanceState);

        // A missing section ends the screen here, so the duplicate query is only sent for a
        // complete occurrence.
        if (!isExisteDadosOcorrencia()) {
            Toast.makeText(getActivity(), getString(R.string.fur_msg_dados_finalizar_ocorrencia_nao_preenchidos), Toast.LENGTH_LONG).show();
            getActivity().onBackPressed();
        } else {
            // The answer comes back through executeReturn on success and through showError or
            // showErrorServer on failure.
            webServiceCall_ConsultaDuplicidadeOcorrencia();
        }
    }

    @Override
    void chamaProximaTela() {
        ((CadastroBoletimFURActivity)getActivity()).loadFragment(new FUREnvioOcorrenciaFragment());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Any request code with RESULT_OK triggers this, such as a return from the e-mail change
        // screen, so the declarant is reloaded and the list shows the edited data.
        if (resultCode == Constantes.RESULT_OK) {
            //Recupera a ocorrencia
            recuperaOcorrencia();
            mAdapter.setData(recuperaEmails(ocorrencia));
        }
    }

    private void recuperaOcorrencia() {
        try {
            // Exceptions are only printed, leaving the previous value of ocorrencia in place.
            ocorrencia = FUROcorrenciaFacade.getInstance().recuperaOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void preencheTela() {
        super.preencheTela();
        // The adapter gets a one-element list holding the declarant, plus classeAlteraEmail, the
        // screen it opens to change the e-mail.
        mAdapter = new ListaEmailsConfirmacaoFinalAdapter(getActivity(), recuperaEmails(ocorrencia), classeAlteraEmail);
        mRecyclerView.setAdapter(mAdapter);
        findElements.getTextoListaEmails().setFocusableInTouchMode(true);

        // Picks the declaration prefix: a legal entity uses the company name; otherwise a minor or
        // incapable case uses "<declarant>, representante legal de <minor>"; otherwise just the
        // declarant's name. Each branch parses dataHoraFato with the pattern
        // yyyy-MM-dd'T'HH:mm:ss'Z' into a date and an hour, and the narrative from getHistorico is
        // appended after the ternary in all three cases.
        String confirmacaoDados = (ocorrencia.getQuestionarioOcorrencia().getTipoPessoa().equals(TipoPessoa.PESSOAJURIDICA)
                ?
                ocorrencia.getDadosPessoais().getRazaoSocial() + ", declaro que em " +
                        Util.getDateDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'") + " às " +
                        Util.getHourDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'") +
                        " os itens listados acima foram furtados conforme o seguinte relato: "
                :
                ocorrencia.getQuestionarioOcorrencia().isCadastroMenorOuIncapaz()
                        ?
                        ocorrencia.getDadosPessoais().getNome() + ", representante legal de " + ocorrencia.getDadosPessoaisMenorOuIncapacaz().getNome() +
                                ", declaro que em " +
                                Util.getDateDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'") + " às " +
                                Util.getHourDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'") +
                                " os itens listados acima foram furtados conforme o seguinte relato: "
                        :
                        ocorrencia.getDadosPessoais().getNome() + ", declaro que em " +
                                Util.getDateDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'") + " às " +
                                Util.getHourDVDataTime(ocorrencia.getDadosOcorrencia().getDataHoraFato(), "yyyy-MM-dd'T'HH:mm:ss'Z'") +
                                " os itens listados acima foram furtados conforme o seguinte relato: "
        )
                +ocorrencia.getDadosOcorrencia().getHistorico();

        // The built text fills the fur_msg_confirmacao_final format and becomes the label of the
        // "yes" option; the observation field is hidden on this flow.
        findElements.getRdbConfirmacaoSim().setText(String.format(getString(R.string.fur_msg_confirmacao_final), confirmacaoDados));
        findElements.getEdtObservacao().setVisibility(View.GONE);
    }


    @Override
    void salvaOcorrencia() {
        // An empty Observacao is created when none exists, so the column always receives an object
        // even if the user never filled it.
        if (ocorrencia.getConfirmacaoDados() == null) {
            ocorrencia.setConfirmacaoDados(new Observacao());
        }

        try {
            // A failed write is only printed; the caller is not told.
            FUROcorrenciaFacade.getInstance().updateColumn("CONFIRMACAODADOS", ocorrencia.getConfirmacaoDados());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setClasseAlteraEmail() {
        try {
            // Resolves the e-mail change activity by name; the result is the same class as the
            // literal, kept in classeAlteraEmail for the adapter.
            classeAlteraEmail = Class.forName(FURAlteraEmailConfirmacaoFinal.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void executeReturn(Retorno<Object> object) {
    }

    @Override
    protected void showError(Retorno<Object> object) {
        // Both progress indicators are hidden before the dialog, since the query started them.
        showProgress(false);
        showProgressMessage(false);
        // The server's message is shown as-is under the duplicate-occurrence title.
        mostraDialogoDuplicidade(object.getMensagem());
    }

    @Override
    protected void showErrorServer(Exception exception) {
        super.showErrorServer(exception);
        // After the base error handling, the screen is left, because confirmation cannot go on
        // without the duplicate check.
        getActivity().onBackPressed();
    }

    /**
     * Always returns exactly one element, the declarant, even if that is null.
     */
    private List<Pessoa> recuperaEmails(FUROcorrencia ocorrencia) {
        List<Pessoa> listaEmails = new ArrayList<>();
        listaEmails.add(ocorrencia.getDeclarante());
        return listaEmails;
    }

    /**
     * True only if the personal-data menu is done, the minor data is done when required, at least
     * one of the seven item lists is non-empty, and the occurrence-data menu is done. Any
     * exception returns false. Example: a minor case whose minor menu is false gives
     * existeDadosPessoais false, so the result is false.
     */
    private boolean isExisteDadosOcorrencia() {
        boolean existeDadosOcorrenciaFurto = false;

        try {
            FUROcorrenciaFurto menu = FUROcorrenciaFacade.getInstance().recuperaMenus();
            boolean existeDadosPessoais = (ocorrencia.getQuestionarioOcorrencia().isCadastroMenorOuIncapaz() &&
                    !menu.isMenuDadosPessoaisMenorOuIncapaz()) ? false : true;
            // False only when all seven lists are empty; one object or one plate is enough.
            boolean existeItems = (
                    FUROcorrenciaFacade.getInstance().recuperaObjetos().isEmpty() &&
                    FUROcorrenciaFacade.getInstance().recuperaDocumentosPessoais().isEmpty() &&
                    FUROcorrenciaFacade.getInstance().recuperaDocumentosBancarios().isEmpty() &&
                    FUROcorrenciaFacade.getInstance().recuperaVeiculos().isEmpty() &&
                    FUROcorrenciaFacade.getInstance().recuperaCelularesAcessorios().isEmpty() &&
                    FUROcorrenciaFacade.getInstance().recuperaArmasFogo().isEmpty() &&
                    FUROcorrenciaFacade.getInstance().recuperaPlacas().isEmpty()
            ) ? false : true;
            if (menu.isMenuDadosPessoais() && existeDadosPessoais &&
                    existeItems &&
                    menu.isMenuDadosOcorrencia()) {
                existeDadosOcorrenciaFurto = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return existeDadosOcorrenciaFurto;
    }

    private void mostraDialogoDuplicidade(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(R.string.pdo_duplicidade_ocorrencia));
        builder.setMessage(message);

        // The null listener is replaced in onShow, so OK both dismisses the dialog and goes back.
        builder.setPositiveButton(getActivity().getString(android.R.string.ok), null);
        final AlertDialog mAlertDialog = builder.create();
        // Not cancelable, so the dialog can only be left through OK and its navigation.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The button only exists once the dialog is shown, which is why it is fetched in
                // the OnShowListener.
                Button button = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mAlertDialog.dismiss();
                        getActivity().onBackPressed();
                    }
                });
            }
        });
        mAlertDialog.show();
    }

    private void webServiceCall_ConsultaDuplicidadeOcorrencia() {


        // The query carries the declarant, the occurrence data and a device id taken from the
        // application context.
        ConsultarItemDuplicadoVO vo = new ConsultarItemDuplicadoVO();
        vo.setDeclarante(ocorrencia.getDeclarante());
        vo.setOcorrencia(ocorrencia.getDadosOcorrencia());

        vo.setIdDispositivo(Util.getIdDispositivoDV(FacebookSdk.getApplicationContext()));

        //Anexo: Entrada para mensageria EGov.
        Entrada entrada = new Entrada();
        // The payload is wrapped in an Entrada that names the server-side class the service should
        // read it as.
        entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.furto.ConsultaDuplicidadeFurtoVO");
        entrada.setObjeto(vo);

        // The anonymous TypeToken subclass keeps the full generic type
        // Retorno<ConsultarItemDuplicadoVO>, which erasure would drop, for parsing the response.
        final Type type = new TypeToken<Retorno<ConsultarItemDuplicadoVO>>() {
        }.getType();

        requestResults(new ServicoRecuperarObjeto().getUrl(), "POST", type, entrada, true);

    }

}
