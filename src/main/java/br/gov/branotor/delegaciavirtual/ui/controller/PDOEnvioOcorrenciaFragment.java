/*
 * Sends the locally stored lost-document occurrence to a remote save service and shows the
 * outcome. webServiceCall_PersisteDadosOcorrencia loads the occurrence through
 * PDOOcorrenciaFacade, adds the device id, wraps it in an Entrada tagged with a server-side class
 * name, writes a JSON copy to a local file and posts it with requestResults, expecting a
 * Retorno<ATSVRetornoOcorrencia>. preencheTela takes the decoded reply, hides the send buttons and
 * picks a title and message from the error list or the request number. It also keeps the reply in
 * a field that onSaveInstanceState writes to the bundle, and clearData wipes the stored occurrence
 * through the facade.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.FileUtil;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.PDOOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVRetornoOcorrencia;
import br.gov.branotor.delegaciavirtual.model.PDOOcorrencia;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

public class PDOEnvioOcorrenciaFragment extends BaseEnvioOcorrenciaFragment {

    /**
     * Last reply handed to preencheTela, stored even when null, and written to the bundle under
     * the DOCUMENTO_RETORNO_OCORRENCIA key in onSaveInstanceState.
     */
    private ATSVRetornoOcorrencia retornoOcorrenciaOnSavedInstance;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.gravarEventoAnalytics(savedInstanceState, "_10");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("DOCUMENTO_RETORNO_OCORRENCIA", retornoOcorrenciaOnSavedInstance);
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds a heading line, then one tab-indented line per error, turning any <br/> inside an
     * error into a line separator; a null or empty list gives an empty string. Example: errors "A"
     * and "B<br/>C" give the heading, a blank line, then "\tA", "\tB" and "C", with trim removing
     * only outer whitespace.
     */
    private String getErros(ATSVRetornoOcorrencia retormoObjeto) {
        String erros = "";
        if (retormoObjeto.getErros() != null && retormoObjeto.getErros().size() > 0) {
            erros = "Os seguintes motivos foram apontados:" + System.getProperty("line.separator");
            for (String s : retormoObjeto.getErros()) {
                erros += System.getProperty("line.separator") + "\t" + s.replaceAll("<br/>", System.getProperty("line.separator"));
            }
        }
        return erros.trim();
    }

    /**
     * If loading the occurrence or building the request throws, the exception is printed, logged
     * and shown as a long toast instead of propagating.
     */
    protected void webServiceCall_PersisteDadosOcorrencia() {
        try {
            PDOOcorrencia ocorrencia = PDOOcorrenciaFacade.getInstance().recuperaOcorrencia();
            ocorrencia.setIdDispositivo(Util.getIdDispositivoDV(rootActivity));
            Entrada entrada = new Entrada();
            ServicoGravarEgov servicoGravarEgov = new ServicoGravarEgov();
            // Fully qualified class name sent alongside the object inside the Entrada.
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.PerdaDocumentoVO");
            entrada.setObjeto(ocorrencia);

            // Writes the whole Entrada as JSON to a local file before the request is started.
            FileUtil.ObjectJSONToFile(getContext().getApplicationContext(), entrada, "PDOOcorrenciaVO", "JSON");

            String loadingMessage = "Enviando dados da ocorrência! " + System.getProperty("line.separator") + getString(R.string.msg_aguarde);
            // Marks the pending request as the persist call before requestResults starts it.
            this.CURRENT_REQUEST_CODE = REQUEST_CODE_PERSISTE_OCORRENCIA;
            // The anonymous TypeToken subclass keeps the generic argument, so the reply can be
            // decoded as Retorno<ATSVRetornoOcorrencia> rather than a raw Retorno.
            Type returnType = new TypeToken<Retorno<ATSVRetornoOcorrencia>>() {
            }.getType();
            requestResults(servicoGravarEgov.getUrl(), "POST", returnType, entrada, loadingMessage, true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LOGD("EX: ", "Não foi possível carregar a ocorrência!");
            Toast.makeText(rootActivity, "Não foi possível carregar a ocorrência!", Toast.LENGTH_LONG).show();
        }
    }

    protected void preencheTela(Object objeto) {
        // Views carrying the send-button tag are hidden whatever the reply contains, even when it
        // is null.
        br.gov.branotor.comum.util.Util.showOrGoneFieldsByTag(rootView, rootActivity.getString(R.string.dv_tag_botao_envio_ocorrencia), View.GONE);
        ATSVRetornoOcorrencia retornoOcorrencia = (ATSVRetornoOcorrencia) objeto;
        retornoOcorrenciaOnSavedInstance = retornoOcorrencia;
        // A null reply leaves the title and message texts as they were.
        if (retornoOcorrencia != null) {
            // A non-empty error list wins over a request number: the not-realized title is shown
            // with the server message, plus a blank line and the error text when getErros returns
            // any.
            if (retornoOcorrencia.getErros() != null && retornoOcorrencia.getErros().size() > 0) {
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_nao_realizada));
                String erros = getErros(retornoOcorrencia);
                if (!Strings.isNullOrEmpty(erros))
                    findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrencia.getMensagemRetorno() + System.getProperty("line.separator") + System.getProperty("line.separator") + erros);
                else
                    findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrencia.getMensagemRetorno());
            } else if (!Strings.isNullOrEmpty(retornoOcorrencia.getNumeroSolicitacao())) {
                // No errors and a request number present counts as success; the resource text is
                // appended directly after the server message.
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_realizada));
                findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrencia.getMensagemRetorno() + String.format(rootActivity.getString(R.string.dv_msg_informacao_solicitacao_enviada_com_sucesso)));
            } else {
                // No errors and no request number is still shown as not realized, with only the
                // server message.
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_nao_realizada));
                findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrencia.getMensagemRetorno());
            }
        }
    }

    /**
     * Removes all stored occurrence data; a failure is only printed.
     */
    protected void clearData() {
        try {
            PDOOcorrenciaFacade.getInstance().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void carregaImagens() {

    }
}
