/*
 * Sends the finished theft report to the server and shows the outcome.
 * webServiceCall_PersisteDadosOcorrencia loads the report from FUROcorrenciaFacade, stamps the
 * device id and wraps it in an Entrada that names the server-side class. It writes a JSON copy to
 * a file and posts it through the base class's requestResults. preencheTela takes the result as an
 * ATSVRetornoOcorrencia, hides the send button and fills the title and message. The last result is
 * kept in a field and saved in the instance state under DOCUMENTO_RETORNO_OCORRENCIA; clearData
 * deletes all report data through the facade.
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
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVRetornoOcorrencia;
import br.gov.branotor.delegaciavirtual.model.FUROcorrencia;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;

public class FUREnvioOcorrenciaFragment extends BaseEnvioOcorrenciaFragment {

    /**
     * Set only in preencheTela. Until then it is null, and onSaveInstanceState stores that null.
     */
    private ATSVRetornoOcorrencia retornoOcorrenciaOnSavedInstance;

    /**
     * The analytics event with suffix "_14" is recorded before the base view setup, using the same
     * savedInstanceState.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Event ANALYTICS
        gravarEventoAnalytics(savedInstanceState, "_14");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The base hook is overridden with no body, so this screen loads no images.
     */
    @Override
    void carregaImagens() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putSerializable("DOCUMENTO_RETORNO_OCORRENCIA", retornoOcorrenciaOnSavedInstance);
        super.onSaveInstanceState(outState);
    }

    /**
     * Starts with a header line, adds one tab-indented line per error with "<br/>" turned into
     * line breaks, then trims. For errors "A" and "B<br/>C", the result is the header, a blank
     * line, "\tA", "\tB" and "C". A null or empty list gives "".
     */
    private String getErros(ATSVRetornoOcorrencia retornoOcorrencia) {
        String mensagem = "";
        if (retornoOcorrencia.getErros() != null && retornoOcorrencia.getErros().size() > 0) {
            mensagem = "Os seguintes motivos foram apontados:" + System.getProperty("line.separator");
            for (String erro : retornoOcorrencia.getErros()) {
                mensagem += System.getProperty("line.separator") + "\t" + erro.replaceAll("<br/>", System.getProperty("line.separator"));
            }
        }
        return mensagem.trim();
    }

    @Override
    protected void webServiceCall_PersisteDadosOcorrencia() {
        try {
            FUROcorrencia ocorrencia = FUROcorrenciaFacade.getInstance().recuperaOcorrencia();
            // The device id is set on the stored object before wrapping, so both the JSON file and
            // the request carry it.
            ocorrencia.setIdDispositivo(Util.getIdDispositivoDV(rootActivity));

            Entrada entrada = new Entrada();
            ServicoGravarEgov servico = new ServicoGravarEgov();
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.furto.FurtoVO");
            entrada.setObjeto(ocorrencia);

            // The exact Entrada being sent is written out as JSON before the request starts.
            FileUtil.ObjectJSONToFile(getContext().getApplicationContext(), entrada, "FUROcorrenciaVO", "JSON");

            CURRENT_REQUEST_CODE = REQUEST_CODE_PERSISTE_OCORRENCIA;

            // The anonymous TypeToken subclass keeps the generic type
            // Retorno<ATSVRetornoOcorrencia>, which a class literal would erase, so requestResults
            // can read the response.
            Type listType = new TypeToken<Retorno<ATSVRetornoOcorrencia>>() {
            }.getType();
            requestResults(servico.getUrl(), "POST", listType, entrada, "Enviando dados da ocorrência! " + System.getProperty("line.separator") + getString(R.string.msg_aguarde), true);

        } catch (Exception e) {
            // A failure before or inside requestResults, such as a null report from the facade, is
            // logged and shown as a toast.
            e.printStackTrace();
            LogUtils.LOGD("EX: ", "Não foi possível carregar a ocorrência!");
            Toast.makeText(rootActivity, "Não foi possível carregar a ocorrência!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void preencheTela(Object result) {
        //oculta o botao de envio
        br.gov.branotor.comum.util.Util.showOrGoneFieldsByTag(rootView, rootActivity.getString(R.string.dv_tag_botao_envio_ocorrencia), View.GONE);

        // A result of any other type throws ClassCastException, which is not caught here. The
        // field is assigned even when the result is null, and a null result leaves the texts
        // unchanged.
        ATSVRetornoOcorrencia retornoOcorrencia = (ATSVRetornoOcorrencia) result;
        this.retornoOcorrenciaOnSavedInstance = retornoOcorrencia;

        if (retornoOcorrencia != null) {
            // Three outcomes. Any error means the "not realized" title plus the server message, a
            // blank line and the formatted errors. No errors but a request number means the
            // "realized" title plus the message with the success text appended directly. Anything
            // else means the "not realized" title with only the message.
            if (retornoOcorrencia.getErros() != null && retornoOcorrencia.getErros().size() > 0) {
                //atualiza texto do layout
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_nao_realizada));

                String erros = getErros(retornoOcorrencia);
                if (!Strings.isNullOrEmpty(erros)) {
                    findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrencia.getMensagemRetorno() + System.getProperty("line.separator") + System.getProperty("line.separator") + erros);
                } else {
                    findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrencia.getMensagemRetorno());
                }
            } else if (!Strings.isNullOrEmpty(retornoOcorrencia.getNumeroSolicitacao())) {
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_realizada));
                findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrencia.getMensagemRetorno() + String.format(rootActivity.getString(R.string.dv_msg_informacao_solicitacao_enviada_com_sucesso)));
            } else {
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_nao_realizada));
                findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrencia.getMensagemRetorno());
            }
        }
    }

    @Override
    protected void clearData() {
        try {
            // limpeza de dados
            FUROcorrenciaFacade.getInstance().deleteAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
