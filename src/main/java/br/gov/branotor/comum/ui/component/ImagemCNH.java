package br.gov.branotor.comum.ui.component;

import android.os.Bundle;
import android.widget.RelativeLayout;

import br.gov.branotor.comum.R;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;

/**
 * Help screen opened by the info button beside the CNH number fields: a picture of the driver's
 * licence showing where its registration number is printed.
 */
public class ImagemCNH extends BaseActivity<RelativeLayout> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.activity_imagem_cnh);
    }

    @Override
    public void executeReturn(Retorno retorno) {
    }
}
