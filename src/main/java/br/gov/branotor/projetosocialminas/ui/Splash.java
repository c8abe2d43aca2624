/*
 * Shows a splash image, then on a background thread waits about two seconds, sends one POST to the
 * authentication service and then opens SMLoginActivity in a new task. The POST carries an empty
 * Cidadao to the URL taken from ServicoAutenticacao, and its success and failure callbacks do
 * nothing. Any exception in those steps is printed, and the finally block still closes the splash
 * and starts the login screen.
 */
package br.gov.branotor.projetosocialminas.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.ServicoAutenticacao;
import br.gov.branotor.projetosocialminas.R;
import br.gov.branotor.socialminas.ui.controller.SMLoginActivity;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URL;

public class Splash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);

        ImageView imgSplash = (ImageView) this.findViewById(R.id.imgSplash);
        imgSplash.setBackgroundResource(R.drawable.splash);


        Util.setStatusNavigationBarColor(this);


            // Inside the anonymous Thread, this refers to the thread, so the activity is kept here
            // for the Intent built in finally.
            final Splash sPlashScreen = this;
        new Thread() {
            public void run() {
                try {
                    // wait only works while holding the monitor of the object waited on, here the
                    // Thread itself; without the lock it throws IllegalMonitorStateException.
                    synchronized (this) {
                        wait(2000);
                    }

                    //chama o serviço de autenticação
                    RestClient retorno = new RestClient(Splash.this.getApplicationContext());

                    retorno.setOnSuccess(new RestClient.OnSuccessCallback() {
                        @Override
                        public void call(Retorno<Object> objectRetorno) {

                        }
                    });
                    retorno.setOnFailure(new RestClient.OnFailureCallback() {
                        @Override
                        public void call(Exception e) {

                        }
                    });
                    // The anonymous TypeToken subclass keeps the full Retorno<Cidadao> type, which
                    // a plain class literal would lose to erasure.
                    Type type = new TypeToken<Retorno<Cidadao>>() {
                    }.getType();
                    ServicoAutenticacao servicoAutenticacao = new ServicoAutenticacao();
                    Cidadao emailSenha = new Cidadao();


                    retorno.asyncJson(new URL(servicoAutenticacao.getUrl()), "POST", type, emailSenha);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //Chama a tela inicial
                    Splash.this.finish();
                    Intent intent = new Intent();
                    intent.putExtra("className", sPlashScreen.getClass().getName());
                    intent.putExtra("splash", true);
                    intent.setClass(sPlashScreen, SMLoginActivity.class);
                    // CLEAR_TASK only takes effect together with NEW_TASK, so the login screen
                    // starts as the only activity of its task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Splash.this.startActivity(intent);
                }
            }
        }.start();

    }
}
