/*
 * Shows the timetable, itinerary and stops of one metropolitan transport service, chosen by the
 * IDATENDIMENTO intent extra. onCreate inflates the layout and logs an analytics event.
 * onPostCreate then reads the id and posts a RecuperarAtendimentoVO query through requestResults.
 * The executeReturn override takes the reply, keeps it in atendimentoVO and has configuraTabs
 * build three tabs. The timetable tab gets the whole reply, while the itinerary and stop tabs get
 * only itineraries whose trip type is ConstantesSetop.ID_TIPO_VIAGEM_PD.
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
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.ItinerarioVO;
import br.gov.branotor.setop.model.dto.RecuperarAtendimentoVO;
import br.gov.branotor.setop.util.ConstantesSetop;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetalheConsultaLinhaTransporteRMBHActivity extends BaseActivity<RelativeLayout> {

    /**
     * Pages given to the ViewPagerAdapter, in tab order; configuraTabs appends to it and never
     * clears it.
     */
    private final ArrayList<FragmentInterface> listfragmentclass = new ArrayList<FragmentInterface>();

    private RecuperarAtendimentoVO atendimentoVO;
    /**
     * Service id from the IDATENDIMENTO extra; it is 0 when the extra is absent, and that 0 is
     * sent as is.
     */
    private Long idAtendimento;

    /**
     * Self-reference that the tab colorizer's anonymous class uses to resolve the indicator
     * colour.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.setop_activity_detalhe_consulta_linha_quadro_horario);
        gravarEventoAnalytics(savedInstanceState, "_3");

        this.context = this;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Read before the request because webServiceCall_buscaQuadroHorario copies it into the
        // query.
        this.idAtendimento = getIntent().getLongExtra("IDATENDIMENTO", 0);
        webServiceCall_buscaQuadroHorario();
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // The cast matches the TypeToken given to requestResults, Retorno<RecuperarAtendimentoVO>;
        // this object is the only input preencheTela uses.
        atendimentoVO = (RecuperarAtendimentoVO) retorno.getObjeto();
        preencheTela();
    }

    private void webServiceCall_buscaQuadroHorario() {

        try {
            Entrada entrada = new Entrada();

            // A local query object, separate from the field of the same name that later holds the
            // reply.
            RecuperarAtendimentoVO atendimentoVO = new RecuperarAtendimentoVO();
            atendimentoVO.setId(this.idAtendimento);
            // The search date is today, formatted by Util.formatDateShortToDBString.
            atendimentoVO.setDataPesquisa(Util.formatDateShortToDBString(new Date()));
            // Asks for itineraries in the reply, which configuraTabs filters for the itinerary and
            // stop tabs.
            atendimentoVO.setBuscarItinerario(true);
            // Server-side class name of the query; entrada carries both this name and the object.
            entrada.setClasse("br.gov.branotor.egov.deer.entidades.grgx.sgtm.RecuperarAtendimentoVO");
            entrada.setObjeto(atendimentoVO);

            ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();

            // The anonymous TypeToken subclass keeps the generic type
            // Retorno<RecuperarAtendimentoVO> at runtime, so the reply can be read into that
            // shape.
            Type type = new TypeToken<Retorno<RecuperarAtendimentoVO>>() {
            }.getType();
            this.requestResults(servicoRecuperarObjeto.getUrl(), "POST", type, entrada);
        } catch (Exception e) {
            e.printStackTrace();
             LogUtils.LOGD("EX: ", "Não foi possível executar a operação!");
        }
    }

    /**
     * Preenche objetos da tela
     */
    private void preencheTela() {
        configuraTabs();
    }

    private void configuraTabs() {

        ItinerarioTransporteRMBHFragment fragment1 = null;

        HorarioTransporteRMBHFragment fragment = HorarioTransporteRMBHFragment.newInstance(atendimentoVO);

        List<ItinerarioVO> itinerarioVOList = new ArrayList<>();

        // Keeps itineraries in server order whose trip type id equals ID_TIPO_VIAGEM_PD; e.g. trip
        // types [PD, other, PD] yield the first and third items.
        for(int i = 0; i < atendimentoVO.getItinerarios().size(); i++){
            if(atendimentoVO.getItinerarios().get(i).getTipoViagem().getId() == ConstantesSetop.ID_TIPO_VIAGEM_PD)
                itinerarioVOList.add(atendimentoVO.getItinerarios().get(i));
        }

        // The itinerary and stop tabs share the same filtered list instance.
        fragment1 = ItinerarioTransporteRMBHFragment.newInstance(itinerarioVOList);
        PontosParadaTransporteRMBHFragment fragment2 = PontosParadaTransporteRMBHFragment.newInstance(itinerarioVOList);


        // Insertion order fixes tab order: timetable, itinerary, stops.
        listfragmentclass.add(fragment);
        listfragmentclass.add(fragment1);
        listfragmentclass.add(fragment2);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), listfragmentclass);

        ViewPager viewPager;
        viewPager = (ViewPager) findViewById(R.id.pager);
        // With three pages, a limit of 3 keeps every page alive while swiping.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // Assing the Sliding Tab Layout View
        SlidingTabLayout mSlidingTabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        // Tabs are sized to their titles rather than split evenly.
        mSlidingTabLayout.setDistributeEvenly(false);

        // Customize tab color
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Returns the same colour for every position, so all tabs share one indicator
                // colour.
                return ContextCompat.getColor(context, R.color.tabsScrollColor);
            }
        });

        // Setting the ViewPager For the SlidingTabsLayout
        mSlidingTabLayout.setViewPager(viewPager);
    }
}
