/*
 * Fragment for the final confirmation step of an ATSV occurrence, built on
 * BaseConfirmacaoFinalFragment. It reads the occurrence from ATSVOcorrenciaFacade and lists the
 * people's e-mails with ATSVListaEmailsConfirmacaoFinalAdapter, pointing edits at
 * ATSVAlteraEmailConfirmacaoFinal. The typed observation is stored in the CONFIRMACAODADOS column.
 * When the edit screen returns RESULT_OK the occurrence is reread and the list refreshed, and the
 * next step is ATSVEnvioOcorrenciaFragment.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.Observacao;
import br.gov.branotor.delegaciavirtual.ui.adapter.ATSVListaEmailsConfirmacaoFinalAdapter;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;

public class ATSVConfirmacaoFinalFragment extends BaseConfirmacaoFinalFragment {
    private ATSVOcorrencia ocorrencia;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The analytics event and the occurrence load both come before super.onViewCreated, so
        // ocorrencia is set before the base class continues.
        gravarEventoAnalytics(savedInstanceState, "_11");
        recuperaOcorrencia();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void chamaProximaTela() {
        ((CadastroBoletimATSVActivity) getActivity()).loadFragment(new ATSVEnvioOcorrenciaFragment());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // An e-mail was removed in the edit screen: reload the list
        if (resultCode == Constantes.RESULT_OK) {
            // Rereads from the facade instead of reusing the held object, since the edit screen
            // loads and persists the occurrence on its own.
            recuperaOcorrencia();
            mAdapter.setData(Util.recuperaEmails(ocorrencia));
        }
    }

    private void recuperaOcorrencia() {
        try {
            // On failure the error is printed and ocorrencia keeps its previous value, which is
            // null on the first load.
            ocorrencia = ATSVOcorrenciaFacade.getInstance().recuperaOcorrencia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void preencheTela() {
        super.preencheTela();
        // The adapter gets the e-mail list and the edit class chosen in setClasseAlteraEmail.
        mAdapter = new ATSVListaEmailsConfirmacaoFinalAdapter(getActivity(), Util.recuperaEmails(ocorrencia), classeAlteraEmail);
        mRecyclerView.setAdapter(mAdapter);
        findElements.getTextoListaEmails().setFocusableInTouchMode(true);
        findElements.getRdbConfirmacaoSim().setText(getString(R.string.dv_msg_confirmacao_final));

        // A saved observation is shown only if both the confirmation data and its text exist.
        if (ocorrencia.getConfirmacaoDados() != null && ocorrencia.getConfirmacaoDados().getObservacao() != null) {
            findElements.getEdtObservacao().setText(ocorrencia.getConfirmacaoDados().getObservacao());
        }
    }

    @Override
    protected void salvaOcorrencia() {
        if (ocorrencia.getConfirmacaoDados() == null) {
            ocorrencia.setConfirmacaoDados(new Observacao());
        }

        // Blank text is stored as null, so typing only "   " trims to empty and clears any earlier
        // observation.
        if (!Strings.isNullOrEmpty(findElements.getEdtObservacao().getText().toString().trim())) {
            ocorrencia.getConfirmacaoDados().setObservacao(findElements.getEdtObservacao().getText().toString().trim());
        } else {
            ocorrencia.getConfirmacaoDados().setObservacao(null);
        }

        try {
            ATSVOcorrenciaFacade.getInstance().updateColumn("CONFIRMACAODADOS", ocorrencia.getConfirmacaoDados());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setClasseAlteraEmail() {
        try {
            // The canonical name of this top-level class matches its binary name, so the lookup
            // resolves to ATSVAlteraEmailConfirmacaoFinal itself.
            classeAlteraEmail = Class.forName(ATSVAlteraEmailConfirmacaoFinal.class.getCanonicalName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
