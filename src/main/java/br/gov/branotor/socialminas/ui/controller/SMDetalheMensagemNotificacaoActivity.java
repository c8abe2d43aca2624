/*
 * Shows one stored notification message in detail and lets the user act on it. onCreate reads the
 * message id from the launching intent, loads the message through MensagemNotificacaoFacade, marks
 * it read and saves it, wires the access button, fills the title and text, sets the extra widgets'
 * visibility by message category, and cancels the matching system notification. The access button
 * returns a resource code to the caller through setResult, while back and home return RESULT_OK.
 * FindElements caches the view lookups that every step uses.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.gov.branotor.comum.facade.socialminas.MensagemNotificacaoFacade;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.MensagemNotificacao;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.Converter;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.InformacaoAdicionais;
import br.gov.branotor.socialminas.model.dto.enuns.CategoriaNoticacao;

import com.google.common.reflect.TypeToken;

public class SMDetalheMensagemNotificacaoActivity extends BaseActivity<RelativeLayout> {

    /**
     * Created in onCreate before any view access; holds the views found lazily on first use.
     */
    private FindElements refTelaMsg;
    /**
     * Defaults to 0 when the launching intent has no ID_MENSAGEM extra; it is also used as the
     * system notification id.
     */
    Long idMensagem ;
    /**
     * Loaded once in onCreate; every later step reads the category, texts and JSON extra info from
     * it.
     */
    private MensagemNotificacao valorMensagem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUpActivity must run before any FindElements getter, because those getters call
        // findViewById on the layout it sets.
        super.setUpActivity(this, R.layout.sm_activity_mensagem_notificacao_detalhe);

        gravarEventoAnalytics("MAIN_NOTIFICACAO_2");
        if (refTelaMsg == null)
            refTelaMsg = new FindElements();


        // Any exception in these steps is printed and the remaining steps are skipped, so the
        // screen can be left partly filled.
        try {
            Intent cmdInt = getIntent();
            idMensagem = cmdInt.getLongExtra("ID_MENSAGEM", 0);
            Log.d("MENSAGEMTELA: ",idMensagem.toString());

            valorMensagem = MensagemNotificacaoFacade.getInstance().findByPK(idMensagem);

            // Only an unread message is written back, so reopening a message that was already read
            // does not touch storage.
            if(valorMensagem.getNaoLido()){
                valorMensagem.setNaoLido(false);
                MensagemNotificacaoFacade.getInstance().createOrUpdateNotificacao(valorMensagem);
            }

            // The listener is attached before the content is filled; preencheTela may hide the
            // button, but the listener stays attached.
            setaEventos();
            preencheTela();

            // Cancelar notificação após leitura da mensagem pelo usuário.
            NotificationManager mNotifyMgr =  (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The notification id is the message id cut to an int, e.g. message 42 cancels
            // notification 42, so only a notification posted under that same int id is removed.
            mNotifyMgr.cancel(idMensagem.intValue());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setaEventos() {

        refTelaMsg.getBtnAcessar().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trataNotificacaoMenu();
            }
        });

    }


    /**
     * Maps the category code to a CategoriaNoticacao constant through Util.getEnum and sets widget
     * visibility from it. A null result (unknown code) and MENU both leave the layout's default
     * visibility as it is.
     */
    private void trataNotificacao(){
        CategoriaNoticacao categoriaNoticacao = Util.getEnum(CategoriaNoticacao.class, "getCodigo", valorMensagem.getCategoria());
       if(categoriaNoticacao != null){

           switch(categoriaNoticacao){
               case MENU:
                   break;
               // SUBMENU shows the access button and its divider line and hides the extra-info
               // text, so the user goes on through trataNotificacaoMenu.
               case SUBMENU:
                    refTelaMsg.getBtnAcessar().setVisibility(View.VISIBLE);
                    refTelaMsg.getViewLinha().setVisibility(View.VISIBLE);
                    refTelaMsg.getTxtInformacoesComplementares().setVisibility(View.GONE);

                	break;
               case LINK:
                   // For LINK, informacoesComplementares is a JSON string deserialized into
                   // InformacaoAdicionais, and its linkHTML is rendered below as HTML with
                   // tappable anchors.
                   InformacaoAdicionais informacaoAdicionaisLink = (InformacaoAdicionais) Converter.deserializeJson(new TypeToken<InformacaoAdicionais>(){}.getType(), this.valorMensagem.getInformacoesComplementares());
                   refTelaMsg.getTxtInformacoesComplementares().setVisibility(View.VISIBLE);

                   refTelaMsg.getTxtInformacoesComplementares().setClickable(true);
                // Ativa link HTML
                   refTelaMsg.getTxtInformacoesComplementares().setMovementMethod(LinkMovementMethod.getInstance()); // Habilitar Link
                   refTelaMsg.getTxtInformacoesComplementares().setText(Html.fromHtml(informacaoAdicionaisLink.getLinkHTML()));

                   refTelaMsg.getViewLinha().setVisibility(View.GONE);
                   refTelaMsg.getBtnAcessar().setVisibility(View.GONE);


                   break;
               // Any other category hides all three extra widgets.
               default:
                   refTelaMsg.getTxtInformacoesComplementares().setVisibility(View.GONE);
                   refTelaMsg.getViewLinha().setVisibility(View.GONE);
                   refTelaMsg.getBtnAcessar().setVisibility(View.GONE);
                   break;
           }
       }

    }

    /**
     * Reads codRecursoSSC from the JSON extra info and hands it to the calling activity under
     * COD_RECURSO_SSC with result code RESULT__CODE_ACESSAR, then closes. If parsing fails, the
     * error is printed and the screen stays open.
     */
    private void trataNotificacaoMenu(){
        try {
            InformacaoAdicionais informacaoAdicionaisMenu = (InformacaoAdicionais) Converter.deserializeJson(new TypeToken<InformacaoAdicionais>(){}.getType(), valorMensagem.getInformacoesComplementares());
            Intent intent = new Intent();
            intent.putExtra("COD_RECURSO_SSC", informacaoAdicionaisMenu.getCodRecursoSSC());
            setResult(Constantes.RESULT__CODE_ACESSAR, intent);
            finish();

        } catch (Exception  e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen with RESULT_OK, the same result as the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            setResult(Constantes.RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
   Volta para tela anterior quando o usuario pressionar voltar
    */
    @Override
    public void onBackPressed() {
        // setResult has to come before finish so that the caller receives RESULT_OK.
        setResult(Constantes.RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Each getter calls findViewById once and caches the view, so repeated visibility changes do
     * not repeat the lookup. A getter returns null if its id is absent from the layout.
     */
    public class FindElements {

        private TextView txtVwTitulo;
        private TextView txtVwMensagem;
        private TextView txtInformacoesComplementares;
        private Button btnAcessar;
        private View viewLinha;
        private TextView btnLink;

        private TextView getTxtVwTitulo() {
            if(txtVwTitulo == null){
                txtVwTitulo = (TextView) findViewById(R.id.campo_titulo_mensagem);
            }

            return txtVwTitulo;
        }

        private TextView getTxtVwMensagem() {
            if(txtVwMensagem == null){
                txtVwMensagem = (TextView) findViewById(R.id.campo_descricao_mensagem);
            }

            return txtVwMensagem;
        }


        private TextView getTxtInformacoesComplementares() {
            if(txtInformacoesComplementares == null){
                txtInformacoesComplementares = (TextView) findViewById(R.id.campo_informacoes_complementares);
            }

            return txtInformacoesComplementares;
        }

        private TextView getBtnAcessar() {
            if(btnAcessar == null){
                btnAcessar = (Button) findViewById(R.id.btnAcessar);
            }

            return btnAcessar;
        }

        private View getViewLinha() {
            if(viewLinha == null){
                viewLinha = findViewById(R.id.viewLinha);
            }

            return viewLinha;
        }

    }


    /**
     * Sets the title and body text, then applies the visibility rules for the category.
     */
    private void preencheTela() {
        refTelaMsg.getTxtVwTitulo().setText(valorMensagem.getTitulo());
        refTelaMsg.getTxtVwMensagem().setText(valorMensagem.getMensagem());
        trataNotificacao();
    }

    @Override
    public void executeReturn(Retorno retorno) {

    }
}
