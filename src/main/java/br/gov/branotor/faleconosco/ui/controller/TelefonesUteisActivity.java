package br.gov.branotor.faleconosco.ui.controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.faleconosco.R;

/**
 * Hosts TelefonesUteisFragment outside the services menu. It answers the action
 * FALE_AQUI_INTENT_FILTER that the login screen fires with the extra "Logado" = false, which the
 * fragment reads from this activity's intent.
 */
public class TelefonesUteisActivity extends BaseActivity<RelativeLayout> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.faleconosco_activity_telefones_uteis);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_body, new TelefonesUteisFragment())
                    .commit();
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // The fragment makes no request.
    }
}
