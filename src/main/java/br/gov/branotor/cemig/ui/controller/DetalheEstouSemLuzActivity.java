/*
 * Lets the user report a power outage for one installation. onCreate inflates the form, labels the
 * footer button as send, reads the extras and prefills name, installation and phone. Pressing the
 * footer opens a yes/no warning dialog. Yes calls enviar, which builds a FaltaEnergiaComercialVO
 * from the request extras, the logged user and three text fields, wraps it in an Entrada and posts
 * it. executeReturn then shows a completion dialog with the protocol number, whose OK sets
 * RESULT_CARREGA_HOME_FRAGMENT and finishes. The dialogoAviso flag, shared by these steps, decides
 * which kind of dialog MostraDialogoAtencao builds.
 */
package br.gov.branotor.cemig.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.cemig.R;
import br.gov.branotor.cemig.model.dto.ConsultaCemigRequest;
import br.gov.branotor.cemig.model.dto.FaltaEnergiaComercialVO;
import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Mask;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;

import com.google.common.base.Strings;
import com.google.common.reflect.TypeToken;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Type;

public class DetalheEstouSemLuzActivity extends BaseActivity<RelativeLayout> {

    /**
     * Tags passed to MyDialogClickListener so that one listener class can act differently for the
     * completion dialog and the warning dialog.
     */
    private static int DIALOG_CONCLUIDO = 0;
    private static int DIALOG_AVISO = 1;
    private final Context contexto = this;
    private Bundle bundle;
    private FindElements findElements;
    private ConsultaCemigRequest requestInstalacoes;
    //Campos para preencher a tela
    private String valNomeCliente;
    private String valInstalacao;
    private String valNumeroProtocolo;
    private MyDialogClickListener listenerConcluido;
    private MyDialogClickListener listenerAviso;
    /**
     * True while the warning is shown, false once enviar runs. MostraDialogoAtencao reads it to
     * choose buttons, title and cancelability, so it must be set before each dialog is built.
     */
    private boolean dialogoAviso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.cemig_activity_detalhe_estou_sem_luz);
        // The footer button triggers actionButtonFooter, which starts the warning dialog rather
        // than sending directly.
        setUpConfigurationButtonActionFooter(getString(br.gov.branotor.comum.R.string.btnEnviar));

        if (this.findElements == null) {
            findElements = new FindElements();
        }

        gravarEventoAnalytics(savedInstanceState, "_3");
        bundle = getIntent().getExtras();
        this.initExtras();
        // The listeners must exist before any dialog is shown, because the dialogs receive them by
        // reference.
        this.setListeners();

        this.preencheTela();

    }

    private void setListeners() {
        //==================== Listener Dialog clicks ===========================
        listenerConcluido = new MyDialogClickListener(DIALOG_CONCLUIDO);
        listenerAviso = new MyDialogClickListener(DIALOG_AVISO);
    }

    /**
     * The same listener handles both buttons and tells them apart by the which value. With
     * dialogoAviso true, the dialog has No/Yes buttons, no title, and can be cancelled. With
     * false, it gets the service-request title, a single OK, and cannot be cancelled, so the user
     * must press OK to leave.
     */
    private void MostraDialogoAtencao(Context contexto, String mensagem, MyDialogClickListener listener, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(contexto);
        builder.setMessage(mensagem);
        builder.setCancelable(dialogoAviso);
        String textoPositivo;
        if (dialogoAviso) {
            builder.setNegativeButton(R.string.nao, listener);
            textoPositivo = getString(R.string.sim);
        } else {
            builder.setTitle(getString(R.string.solicitacao_servico_gerada));
            textoPositivo = getString(android.R.string.ok);
        }
        builder.setPositiveButton(textoPositivo, listener);
        builder.setOnDismissListener(onDismissListener);
        builder.show();
    }

    //Inicializa os argumentos da intent
    private void initExtras() {
        // The installation extra is both displayed and sent, and the protocol extra is shown in
        // the completion dialog.
        requestInstalacoes = (ConsultaCemigRequest) bundle.getSerializable("consultaCemig");
        valNomeCliente = bundle.getString("nomeCliente", "0");
        valInstalacao = bundle.getString("instalacao");
        valNumeroProtocolo = bundle.getString("protocolo");

    }

    @Override
    protected void actionButtonFooter() {
        // Set before the dialog is built, since MostraDialogoAtencao reads it to add the No button
        // and allow cancel.
        dialogoAviso = true;
        MostraDialogoAtencao(contexto, getString(R.string.cemig_estou_sem_luz_aviso), listenerAviso, null);
        gravarEventoAnalytics("_4", true);

    }

    //Sobreescreve o metodo da classe BaseActivity, que irá tratar o json de retorno
    @Override
    public void executeReturn(Retorno retorno) {

        // The protocol number shown comes from the "protocolo" extra, not from the response.
        // String.format inserts it into the string resource, and listenerConcluido closes the
        // screen on OK.
        MostraDialogoAtencao(contexto, String.format(getString(R.string.cemig_estou_sem_luz_solicitacao_protocolo), valNumeroProtocolo), listenerConcluido, null);


    }

    private void enviar() {
        // Cleared before posting, so the completion dialog later built in executeReturn gets a
        // title and a single OK and cannot be cancelled.
        dialogoAviso = false;
        Entrada entrada = new Entrada();
        FaltaEnergiaComercialVO falta = new FaltaEnergiaComercialVO();
        // Preencher elementos da classe FaltaEnergiaComercialVO.
        falta.setProtocoloId(requestInstalacoes.getProtocoloId());
        falta.setIdentificadorParceiroNegocio(requestInstalacoes.getIdentificadorParceiroNegocio());
        // The logged user's numeric id is sent as a string.
        falta.setUsuario(String.valueOf(getUsuarioLogado().getId()));
        // Campos a serem preenchidos
        falta.setTelefone(findElements.getCampoTelefone().getText().toString().trim());
        // Each field is trimmed before sending. A blank field is sent as an empty string, since
        // nothing here validates it.
        falta.setObservacao(findElements.getCampoObservacao().getText().toString().trim());
        falta.setDescricao(findElements.getCampoDescricao().getText().toString().trim());
        falta.setIdentificadorInstalacao(valInstalacao);
        // The Entrada pairs a class tag with the object, so the generic ServicoRecuperarObjeto
        // endpoint receives the outage VO inside it.
        entrada.setClasse(FaltaEnergiaComercialVO.CLASSE);
        entrada.setObjeto(falta);

        ServicoRecuperarObjeto servicoRecupararObjeto = new ServicoRecuperarObjeto();
        // Guava's TypeToken captures Retorno<FaltaEnergiaComercialVO> so the response can be
        // parsed with its generic type.
        Type estouSemLuzType = new TypeToken<Retorno<FaltaEnergiaComercialVO>>() {
        }.getType();

        requestResults(servicoRecupararObjeto.getUrl(), "POST", estouSemLuzType, entrada);
    }

    private void preencheTela() {
        findElements.getCampoNomeCliente().setContentText(valNomeCliente);
        findElements.getCampoNInstalacao().setContentText(valInstalacao);
        // The phone mask listener is added once per preencheTela call, and preencheTela runs once,
        // from onCreate.
        findElements.getCampoTelefone().addTextChangedListener(Mask.insertTelephone(findElements.getCampoTelefone()));

        // The phone is taken from the user's cached extra data when present, otherwise looked up
        // by user id through the facade. Any failure is printed, and the field keeps whatever it
        // had.
        try {
            DadosAdicionaisCidadao dadosAdicionaisCidadao = null;
            if (getUsuarioLogado().getCidadaoExtra() == null) {
                try {
                    dadosAdicionaisCidadao = DadosAdicionaisCidadaoFacade.getInstance().findById(getUsuarioLogado().getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dadosAdicionaisCidadao = getUsuarioLogado().getCidadaoExtra();
            }

            // The phone is prefilled only when data was found and its phone is non-empty.
            // Otherwise the field stays blank for the user to type.
            if (dadosAdicionaisCidadao != null && !Strings.isNullOrEmpty(dadosAdicionaisCidadao.getTelefone())) {
                findElements.getCampoTelefone().setText(dadosAdicionaisCidadao.getTelefone());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tipo fixes at construction which dialog this listener serves: DIALOG_CONCLUIDO or
     * DIALOG_AVISO.
     */
    private class MyDialogClickListener implements DialogInterface.OnClickListener {
        int tipo;

        MyDialogClickListener(int tipo) {
            this.tipo = tipo;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

            // On the completion dialog only the positive button acts. It sends the home-fragment
            // result back to the caller and closes this screen.
            if (tipo == DIALOG_CONCLUIDO) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    setResult(Constantes.RESULT_CARREGA_HOME_FRAGMENT);
                    finish();
                }
            } else if (tipo == DIALOG_AVISO) {
                // On the warning dialog, Yes sends the report and No just closes the dialog,
                // leaving the form as it was.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        enviar();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        dialog.dismiss();
                        break;
                }
            }
        }
    }

    //Classe para manter a performance nas buscas de componentes da tela
    public class FindElements {

        private SnippetLabel campoNomeCliente;
        private SnippetLabel campoNInstalacao;
        private MaterialEditText campoTelefone;
        private MaterialEditText campoObservacao;
        private MaterialEditText campoDescricao;

        public SnippetLabel getCampoNomeCliente() {
            if (campoNomeCliente == null) {
                campoNomeCliente = (SnippetLabel) findViewById(R.id.campo_nome_cliente);
            }
            return campoNomeCliente;
        }

        public SnippetLabel getCampoNInstalacao() {
            if (campoNInstalacao == null) {
                campoNInstalacao = (SnippetLabel) findViewById(R.id.campo_n_instalacao);
            }
            return campoNInstalacao;
        }

        /**
         * Used by the mask, the phone prefill and enviar. The first call finds the view, and later
         * calls reuse it.
         */
        public MaterialEditText getCampoTelefone() {
            if (campoTelefone == null) {
                campoTelefone = findViewById(R.id.campo_telefone);
            }
            return campoTelefone;
        }

        public MaterialEditText getCampoObservacao() {
            if (campoObservacao == null) {
                campoObservacao = findViewById(R.id.campo_observacao);
            }
            return campoObservacao;
        }

        public MaterialEditText getCampoDescricao() {
            if (campoDescricao == null) {
                campoDescricao = findViewById(R.id.campo_descricao);
            }
            return campoDescricao;
        }

    }

}
