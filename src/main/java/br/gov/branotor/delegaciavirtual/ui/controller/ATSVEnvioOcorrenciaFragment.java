/*
 * Sends a stored traffic-accident occurrence to the remote service, then uploads its images one
 * request at a time, and shows the server's answer on screen.
 * webServiceCall_PersisteDadosOcorrencia posts the occurrence. executeReturn tells the replies
 * apart by CURRENT_REQUEST_CODE: the first reply supplies the request id that starts the image
 * uploads, and each successful image reply moves index forward until the list runs out or a reply
 * carries errors. The occurrence reply is kept so that preencheTela can still report its errors
 * after the image phase. When an image fails, a resend button retries the image at the current
 * index, and in non-debuggable builds the local data is wiped once the flow ends.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.delegaciavirtual.ATSVOcorrenciaAcidenteTransitoImagem;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.FileUtil;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.ServicoGravarEgov;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.facade.ATSVOcorrenciaImagemFacade;
import br.gov.branotor.delegaciavirtual.model.ATSVEnviarImagemOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVOcorrencia;
import br.gov.branotor.delegaciavirtual.model.ATSVRetornoOcorrencia;
import br.gov.branotor.delegaciavirtual.util.ImagensUtil;
import br.gov.branotor.delegaciavirtual.util.Util;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Random;

public class ATSVEnvioOcorrenciaFragment extends BaseEnvioOcorrenciaFragment {

    private Long idSolicitacao;
    private ATSVOcorrenciaAcidenteTransitoImagem imagemTemp;
    private List<ATSVOcorrenciaAcidenteTransitoImagem> listImagens;

    /**
     * Tells image-upload replies apart from the occurrence reply in executeReturn, showError and
     * showErrorServer.
     */
    private final int REQUEST_CODE_PERSISTE_IMAGENS = 646;
    /**
     * Position in listImagens of the image being uploaded; it only grows on a successful image
     * reply, so a resend sends the same image again.
     */
    private int index = 0;

    private Entrada entrada;
    private Type collectionType;
    private ServicoGravarEgov servicoGravarEgov;
    private ATSVEnviarImagemOcorrencia imagemOcorrencia;
    /**
     * Last reply shown on screen, written to the saved-instance bundle.
     */
    private ATSVRetornoOcorrencia retornoOcorrenciaOnSavedInstance;
    /**
     * Occurrence reply kept while images upload, so preencheTela can report its errors from the
     * image phase.
     */
    private ATSVRetornoOcorrencia retornoOcorrenciaGambiarra;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The anonymous TypeToken subclass keeps the generic argument of
        // Retorno<ATSVRetornoOcorrencia>, which plain class literals lose to erasure, so replies
        // deserialize into the right type.
        collectionType = new TypeToken<Retorno<ATSVRetornoOcorrencia>>(){}.getType();
        servicoGravarEgov = new ServicoGravarEgov();
        gravarEventoAnalytics(savedInstanceState, "_12");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the displayed reply under a fixed key so it survives fragment recreation.
        outState.putSerializable("DOCUMENTO_RETORNO_OCORRENCIA", retornoOcorrenciaOnSavedInstance);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void executeReturn(Retorno<Object> retorno) {
        if (CURRENT_REQUEST_CODE == REQUEST_CODE_PERSISTE_OCORRENCIA) {
            if (retorno.getObjeto() != null) {
                idSolicitacao = ((ATSVRetornoOcorrencia) retorno.getObjeto()).getIdSolicitacao();
                // Images are uploaded only when the server returned a request id and images are
                // stored; otherwise the flow ends here.
                if(idSolicitacao != null && listImagens != null && listImagens.size() > 0) {
                    // Saved before the uploads begin, because later replies replace the object
                    // passed to preencheTela.
                    retornoOcorrenciaGambiarra = (ATSVRetornoOcorrencia) retorno.getObjeto();
                    webServiceCall_PersisteUploadImagem();
                } else {
                    showProgressMessage(false);
                    // Keeps the local data in debuggable builds
                    if((rootActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0)
                        clearData();
                    preencheTela(retorno.getObjeto());
                }
            }
        } else if (CURRENT_REQUEST_CODE == REQUEST_CODE_PERSISTE_IMAGENS) {
            if (retorno.getObjeto() != null) {
                ATSVRetornoOcorrencia retornoImagem = (ATSVRetornoOcorrencia) retorno.getObjeto();
                // Index moves forward before the check, so with 3 images the third reply makes
                // index 3, 3 < 3 fails, and the flow ends.
                index++;
                // An image reply carrying errors stops the loop, and the remaining images are not
                // sent.
                if (index < listImagens.size() && retornoImagem.getErros() == null) {
                    webServiceCall_PersisteUploadImagem();
                } else {
                    showProgressMessage(false);
                    // Same release-build check as above: the FLAG_DEBUGGABLE bit being zero means
                    // the app is not debuggable.
                    if((rootActivity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0)
                        clearData();
                    // Receives the last image reply; the occurrence reply's errors are reached
                    // through retornoOcorrenciaGambiarra.
                    preencheTela(retorno.getObjeto());
                }
            }
        }
    }

    @Override
    protected void showError(Retorno<Object> retorno) {
        super.showError(retorno);
        // The resend button appears only for image-phase failures; index was not advanced, so
        // retrying targets the failed image.
        if (CURRENT_REQUEST_CODE == REQUEST_CODE_PERSISTE_IMAGENS) {
            LogUtils.LOGD("ERROR: ", "Erro ao enviar imagem... habilitar o botão para reenviar!");
            findElements.getBtnReenviarImagens().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showErrorServer(Exception e) {
        super.showErrorServer(e);
        if (CURRENT_REQUEST_CODE == REQUEST_CODE_PERSISTE_IMAGENS) {
            LogUtils.LOGD("ERROR SERVER: ", "Erro ao enviar imagem... habilitar o botão para reenviar!");
            findElements.getBtnReenviarImagens().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns an empty string when there are no errors; otherwise a header, then each error on its
     * own tab-indented line with "<br/>" turned into line breaks, and trim drops the outer
     * whitespace.
     */
    private String getErros(ATSVRetornoOcorrencia delegaciaVirtualRetornoOcorrencia) {
        String errorsFormatted = "";
        if (delegaciaVirtualRetornoOcorrencia.getErros() != null &&
                delegaciaVirtualRetornoOcorrencia.getErros().size() > 0) {
            errorsFormatted += "Os seguintes motivos foram apontados:" + System.getProperty("line.separator");
            for (String erro : delegaciaVirtualRetornoOcorrencia.getErros()) {
                errorsFormatted += System.getProperty("line.separator");
                errorsFormatted += "\t" + erro.replaceAll("<br/>", System.getProperty("line.separator"));
            }
        }
        return errorsFormatted.trim();
    }

    @Override
    protected void setaEventos() {
        super.setaEventos();
        findElements.getBtnReenviarImagens().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webServiceCall_PersisteUploadImagem();
            }
        });
    }

    @Override
    protected void webServiceCall_PersisteDadosOcorrencia() {
        try {
            ATSVOcorrencia ocorrencia = ATSVOcorrenciaFacade.getInstance().recuperaOcorrencia();
            // The device id is set on the occurrence before it is wrapped for sending.
            ocorrencia.setIdDispositivo(Util.getIdDispositivoDV(rootActivity));
            Entrada entrada = new Entrada();
            entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.OcorrenciaVO");
            entrada.setObjeto(ocorrencia);
            // Writes the request envelope to a JSON file through FileUtil before sending.
            FileUtil.ObjectJSONToFile(getContext().getApplicationContext(), entrada, "ATSVOcorrenciaVO", "JSON");
            // Set before the request so the reply is routed to the occurrence branch of
            // executeReturn.
            CURRENT_REQUEST_CODE = REQUEST_CODE_PERSISTE_OCORRENCIA;
            String msg = "Enviando dados da ocorrência! " + System.getProperty("line.separator") + getString(R.string.msg_aguarde);
            super.requestResults(servicoGravarEgov.getUrl(), "POST", collectionType, entrada, msg, true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LOGD("EX: ", "Não foi possível carregar a ocorrência!");
            Toast.makeText(rootActivity, "Não foi possível carregar a ocorrência!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Takes the image at index, rebuilds its full record from the local store by id, and posts it
     * as the next upload.
     */
    private void webServiceCall_PersisteUploadImagem() {
        try {
            if (imagemTemp == null)
                imagemTemp = new ATSVOcorrenciaAcidenteTransitoImagem();
            // List entries are used only for their ids; the full image record comes from the
            // facade.
            imagemTemp = ATSVOcorrenciaImagemFacade.getInstance().findByPK(listImagens.get(index).getId());
            if (imagemOcorrencia == null)
                imagemOcorrencia = new ATSVEnviarImagemOcorrencia();
            imagemOcorrencia.setCodigoOcorrencia(idSolicitacao);
            // Tells the server whether more images follow; with 3 images, indexes 0 and 1 send
            // true and index 2 sends false.
            if (index < (listImagens.size() - 1)) {
                imagemOcorrencia.setExisteOutraImagemParaEnviar(true);
            } else {
                imagemOcorrencia.setExisteOutraImagemParaEnviar(false);
            }
            imagemOcorrencia.setTipoImagem(Long.valueOf(imagemTemp.getTipoImagem()));
            // Accident-type images go out with an empty plate, and other types carry their related
            // vehicle plate.
            if (Integer.valueOf(imagemTemp.getTipoImagem()).equals(ImagensUtil.TIPO_IMAGEM_ACIDENTE))
                imagemOcorrencia.setPlacaVeiculoRelacionado("");
            else
                imagemOcorrencia.setPlacaVeiculoRelacionado(imagemTemp.getPlacaVeiculoRelacionado());
            imagemOcorrencia.setIdentificadorImagem(gerarIdentificadorImagem(imagemTemp));
            // The stored image content is prefixed with a string resource before sending.
            imagemOcorrencia.setImagemOcorrencia(rootActivity.getString(R.string.dv_prefixo_imagem) +
                    imagemTemp.getImagemOcorrencia());
            imagemOcorrencia.setIdDispositivo(Util.getIdDispositivoDV(rootActivity));
            // The envelope is built once and reused across uploads; only its object is replaced on
            // each call.
            if(entrada == null) {
                entrada = new Entrada();
                entrada.setClasse("br.gov.branotor.egov.entidades.delegaciavirtual.comandos.EnviarImagemOcorrenciaVO");
            }
            entrada.setObjeto(imagemOcorrencia);
            // Set before the request so the reply goes to the image branch of executeReturn.
            CURRENT_REQUEST_CODE = REQUEST_CODE_PERSISTE_IMAGENS;
            // Counts from one: at index 0 of 3 images the message reads "'1' de 3".
            String msg = "Enviando imagem '" + (index + 1) + "' de " + listImagens.size() + "! " +
                    System.getProperty("line.separator") + getString(R.string.msg_aguarde);
            super.requestResults(servicoGravarEgov.getUrl(), "POST", collectionType, entrada, msg, true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LOGD("EX: ", "Não foi possível carregar a imagem!");
        }
    }

    /**
     * Builds the identifier as prefix, request id, type, optional plate, image id and random
     * digits; request 55, type 2, image 7 and no plate give "DVM_ATVS_55_2_7_" followed by four
     * digits.
     */
    private String gerarIdentificadorImagem(ATSVOcorrenciaAcidenteTransitoImagem imagem) {
        String identificadorImagem;
		if (Strings.isNullOrEmpty(imagem.getPlacaVeiculoRelacionado())) {
			identificadorImagem = "DVM_ATVS_" + idSolicitacao + "_" + imagem.getTipoImagem() + "_" + imagem.getId() + "_" + getRandom();
		} else {
			identificadorImagem = "DVM_ATVS_" + idSolicitacao + "_" + imagem.getTipoImagem() + "_" + imagem.getPlacaVeiculoRelacionado() + "_" + imagem.getId() + "_" + getRandom();
		}
        return identificadorImagem;
    }

    /**
     * Four digits, each 0 to 8 because nextInt(9) excludes 9.
     */
    private String getRandom() {
        String aleatorio = "";
        Random random = new Random();
        for (int i = 0; i < 4; i++) {
            aleatorio = aleatorio + random.nextInt(9);
        }
        return aleatorio.trim();
    }

    @Override
    protected void preencheTela(Object tela) {
        ATSVRetornoOcorrencia delegaciaVirtualRetornoOcorrencia = (ATSVRetornoOcorrencia) tela;
        // Hides the views tagged as send-occurrence buttons once a result is displayed.
        br.gov.branotor.comum.util.Util.showOrGoneFieldsByTag(rootView, rootActivity.getString(R.string.dv_tag_botao_envio_ocorrencia), View.GONE);
        retornoOcorrenciaOnSavedInstance = delegaciaVirtualRetornoOcorrencia;
        if (delegaciaVirtualRetornoOcorrencia != null) {
            // Checked in order: errors in this reply, then errors in the saved occurrence reply,
            // then success when a request number exists, else failure with the server message.
            if (delegaciaVirtualRetornoOcorrencia.getErros() != null &&
                    delegaciaVirtualRetornoOcorrencia.getErros().size() > 0) {
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_nao_realizada));
                String errors = getErros(delegaciaVirtualRetornoOcorrencia);
                if (!Strings.isNullOrEmpty(errors))
                    findElements.getTextoInformacaoSolicitacao().setText(delegaciaVirtualRetornoOcorrencia.getMensagemRetorno() +
                            System.getProperty("line.separator") + System.getProperty("line.separator") + errors);
                else
                    findElements.getTextoInformacaoSolicitacao().setText(delegaciaVirtualRetornoOcorrencia.getMensagemRetorno());
            } else if(retornoOcorrenciaGambiarra != null && retornoOcorrenciaGambiarra.getErros() != null &&
                    retornoOcorrenciaGambiarra.getErros().size() > 0) {
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_nao_realizada));
                String errors = getErros(retornoOcorrenciaGambiarra);
                if (!Strings.isNullOrEmpty(errors))
                    findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrenciaGambiarra.getMensagemRetorno() +
                            System.getProperty("line.separator") + System.getProperty("line.separator") + errors);
                else
                    findElements.getTextoInformacaoSolicitacao().setText(retornoOcorrenciaGambiarra.getMensagemRetorno());
            } else if (!Strings.isNullOrEmpty(delegaciaVirtualRetornoOcorrencia.getNumeroSolicitacao())) {
                // Success is decided only by a non-empty request number in the reply.
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_realizada));
                findElements.getTextoInformacaoSolicitacao().setText(delegaciaVirtualRetornoOcorrencia.getMensagemRetorno() +
                        rootActivity.getString(R.string.dv_msg_informacao_solicitacao_enviada_com_sucesso));
            } else {
                // Neither errors nor a request number: the outcome is shown as not completed, with
                // the server message.
                findElements.getTextoTituloSolicitacao().setText(rootActivity.getString(R.string.dv_msg_titulo_solicitacao_nao_realizada));
                findElements.getTextoInformacaoSolicitacao().setText(delegaciaVirtualRetornoOcorrencia.getMensagemRetorno());
            }
        }
    }

    @Override
    protected void clearData() {
        // Deletes the stored occurrence, its images and the cached image directory; an exception
        // aborts the remaining steps and is only printed.
        try {
            ATSVOcorrenciaFacade.getInstance().deleteAll();
            ATSVOcorrenciaImagemFacade.getInstance().deleteAll();
            FileUtil.apagadiretorioCacheFile(rootActivity, "/imagens_dv");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    void carregaImagens() {
        try {
            // Only the ID column is loaded; each upload fetches the full record by id.
            listImagens = ATSVOcorrenciaImagemFacade.getInstance().selectListColumn("ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
