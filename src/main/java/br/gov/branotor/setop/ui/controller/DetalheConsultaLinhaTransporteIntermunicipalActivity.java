/*
 * Shows the details of one intermunicipal transport line in tabs. onCreate sets up the layout.
 * onPostCreate reads the line id, company name, origin and destination points and route from the
 * Intent, then POSTs a request for the line. When the response reaches executeReturn, the returned
 * RecuperarLinhaVO is stored and configuraTabs builds either a single schedule tab or four tabs in
 * a ViewPager linked to a SlidingTabLayout.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ViewPagerAdapter;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SlidingTabLayout;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.PontoSecaoVO;
import br.gov.branotor.setop.model.dto.RecuperarLinhaVO;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DetalheConsultaLinhaTransporteIntermunicipalActivity extends BaseActivity<RelativeLayout> {

    /**
     * Fragments passed to the ViewPagerAdapter, in tab order.
     */
    private final ArrayList<FragmentInterface> listfragmentclass = new ArrayList<>();
    /**
     * Kept so the tab colorizer can look up its color.
     */
    private Context context;

    private Long idLinha;
    private String nomeEmpresa;
    private PontoSecaoVO pontoOrigem;
    private PontoSecaoVO pontoDestino;
    private String trajeto;
    /**
     * Line returned by the server. It is null until executeReturn runs, and configuraTabs reads
     * it.
     */
    private RecuperarLinhaVO linhaVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.setop_activity_detalhe_consulta_linha_quadro_horario);

        gravarEventoAnalytics(savedInstanceState, "_4_2");

        context = this;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A missing line id falls back to 0. The Serializable extras are cast directly to
        // PontoSecaoVO.
        idLinha = getIntent().getLongExtra("IDATENDIMENTO", 0);
        nomeEmpresa = getIntent().getStringExtra("NOMEEMPRESA");
        pontoOrigem = (PontoSecaoVO) getIntent().getSerializableExtra("PONTOORIGEM");
        pontoDestino = (PontoSecaoVO) getIntent().getSerializableExtra("PONTODESTINO");
        trajeto = getIntent().getStringExtra("TRAJETO");

        webServiceCall_buscaDetalheLinha();
    }


    /**
     * Sends a RecuperarLinhaVO carrying only the ids of origin and destination, the route and the
     * line id. It is wrapped in an Entrada that names the server-side class. The local linhaVO
     * shadows the field, which is set only from the response. An exception while building the
     * request is printed and logged, and then no tabs are built.
     */
    private void webServiceCall_buscaDetalheLinha() {
        try {
            Entrada entrada = new Entrada();
            RecuperarLinhaVO linhaVO = new RecuperarLinhaVO();
            PontoSecaoVO origem = new PontoSecaoVO();
            origem.setId(pontoOrigem.getId());
            PontoSecaoVO destino = new PontoSecaoVO();
            destino.setId(pontoDestino.getId());
            linhaVO.setTrajeto(trajeto);
            linhaVO.setPontoOrigem(origem);
            linhaVO.setPontoDestino(destino);
            linhaVO.setId(idLinha);
            entrada.setClasse("br.gov.branotor.egov.deer.entidades.grgx.sgti.comandos.RecuperarLinhaVO");
            entrada.setObjeto(linhaVO);
            ServicoRecuperarObjeto service = new ServicoRecuperarObjeto();
            // The anonymous TypeToken subclass keeps the generic type Retorno<RecuperarLinhaVO> at
            // runtime, so the response can be read as that type.
            Type resultado = new TypeToken<Retorno<RecuperarLinhaVO>>() {
            }.getType();

            requestResults(service.getUrl(), "POST", resultado, entrada);
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.LOGD("EX: ", "Não foi possível executar a operação!");
        }
    }

    @Override
    public void executeReturn(Retorno result) {
        linhaVO = (RecuperarLinhaVO) result.getObjeto();
        preencheTela();
    }

    private void preencheTela() {
        this.configuraTabs();
    }

    private void configuraTabs() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // A line with a restriction whose type is 1 gets only the schedule tab. Any other line
        // gets schedule, itinerary, stops and complementary information, in that order.
        if (linhaVO.getPossuiRestricao() && linhaVO.getRestricaoVenda().getTipoRestricaoVenda() == 1) {
            HorarioTransporteIntermunicipalFragment horarioTransporteIntermunicipalFragment = HorarioTransporteIntermunicipalFragment.newInstance(linhaVO, nomeEmpresa);
            listfragmentclass.add(horarioTransporteIntermunicipalFragment);

            viewPager.setOffscreenPageLimit(1);
        } else {
            HorarioTransporteIntermunicipalFragment horarioTransporteIntermunicipalFragment = HorarioTransporteIntermunicipalFragment.newInstance(linhaVO, nomeEmpresa);
            ItinerarioTransporteIntermunicipalFragment itinerarioTransporteIntermunicipalFragment = ItinerarioTransporteIntermunicipalFragment.newInstance(linhaVO, pontoOrigem, pontoDestino);
            PontosParadaTransporteIntermunicipalFragment pontosParadaTransporteIntermunicipalFragment = PontosParadaTransporteIntermunicipalFragment.newInstance(linhaVO);
            InfoComplementaresTransporteIntermunicipalFragment infoComplementaresTransporteIntermunicipalFragment = InfoComplementaresTransporteIntermunicipalFragment.newInstance(linhaVO);
            listfragmentclass.add(horarioTransporteIntermunicipalFragment);
            listfragmentclass.add(itinerarioTransporteIntermunicipalFragment);
            listfragmentclass.add(pontosParadaTransporteIntermunicipalFragment);
            listfragmentclass.add(infoComplementaresTransporteIntermunicipalFragment);

            // A limit of 4 covers the 3 other pages, so all four fragments stay in memory while
            // the user switches tabs.
            viewPager.setOffscreenPageLimit(4);
        }

        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), listfragmentclass));
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        slidingTabLayout.setDistributeEvenly(false);
        // Returns the same indicator color for every tab position.
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {

                return ContextCompat.getColor(context, R.color.tabsScrollColor);
            }
        });
        slidingTabLayout.setViewPager(viewPager);
    }

    /**
     * Returns the points read from the Intent; they are null before onPostCreate runs.
     */
    public PontoSecaoVO getPontoOrigem() {
        return pontoOrigem;
    }

    public PontoSecaoVO getPontoDestino() {
        return pontoDestino;
    }
}
