/*
 * Reads a HistoricoConsumo from the "historicoConsumo" JSON extra and splits its record list into
 * pages of 12. Each page is wrapped in a new HistoricoConsumo and handed to the pager adapter, so
 * each page shows one chart. The "FLUXO" extra names the analytics screen.
 */
package br.gov.branotor.copasa.ui.controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.copasa.R;
import br.gov.branotor.copasa.model.dto.HistoricoConsumo;
import br.gov.branotor.copasa.model.dto.Registros;
import br.gov.branotor.copasa.ui.adapter.HistoricoConsumoPagerViewAdpater;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Exibe o histórico de consumo em gráficos paginados de 12 registros cada.
 */
public class GraficoHistoricoConsumoActivity extends BaseActivity<RelativeLayout> {


    private ViewPager viewPager;
    private HistoricoConsumo historicoConsumo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.copasa_activity_grafico_historico_consumo);

        String tela = "";

        // FLUXO must be present, since a switch on a null String throws NullPointerException. Any
        // value other than "_A" or "_B" logs an empty screen name.
        switch (getIntent().getStringExtra("FLUXO")) {
            case ("_A"):
                tela = "_A" + "_4";
                break;

            case ("_B"):
                tela = "_B" + "_3";
                break;
        }

        gravarEventoAnalytics(savedInstanceState, tela);

        initExtras();

        viewPager = (ViewPager) findViewById(R.id.pager);
        final List<HistoricoConsumo> listHistoricoConsumo = new ArrayList<>();



        LogUtils.LOGD("HIST SIZE: ", String.valueOf(historicoConsumo.getRegistros().getDchistoricoRegistro().size()));

        int i = 0;
        int size = historicoConsumo.getRegistros().getDchistoricoRegistro().size();

        // A do-while always runs at least once, so an empty history still gives one empty page.
        // For 30 records the pages start at 0, 12 and 24 and hold 12, 12 and 6 records.
        do {
            LogUtils.LOGD("HIST POSI: ", String.valueOf(i));

            listHistoricoConsumo.add(listarHistoricoConsumo(historicoConsumo, i));
            i = i + 12;

        } while (i < size);


        LogUtils.LOGD("HISTNEW SIZE: ", String.valueOf(listHistoricoConsumo.size()));

        viewPager.setAdapter(new HistoricoConsumoPagerViewAdpater(getApplicationContext(), listHistoricoConsumo));
    }

    /**
     * Takes records from count up to count + 12, capped at the list size; for 30 records and count
     * 24 the end becomes 30. subList returns views backed by the original list, not copies.
     */
    private HistoricoConsumo listarHistoricoConsumo(HistoricoConsumo historicoConsumo, int count) {
        HistoricoConsumo historicoConsumoNew = new HistoricoConsumo();
        historicoConsumoNew.setRegistros(new Registros());
        int sizeFim = count + 12;
        if (sizeFim > historicoConsumo.getRegistros().getDchistoricoRegistro().size()) {
            historicoConsumoNew.getRegistros().setDchistoricoRegistro(historicoConsumo.getRegistros().getDchistoricoRegistro().subList(count, historicoConsumo.getRegistros().getDchistoricoRegistro().size()));

        } else {
            historicoConsumoNew.getRegistros().setDchistoricoRegistro(historicoConsumo.getRegistros().getDchistoricoRegistro().subList(count, sizeFim));
        }

        return historicoConsumoNew;
    }

    private void initExtras() {
        Bundle extras = getIntent().getExtras();

        // The extras must hold this JSON string; Gson rebuilds the whole object tree from it.
        historicoConsumo = new Gson().fromJson(extras.getString("historicoConsumo"), HistoricoConsumo.class);
    }

    @Override
    public void executeReturn(Retorno retorno) {

    }
}
