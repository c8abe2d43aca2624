/*
 * Loads the vaccination calendars for the logged-in user's birth date and shows them as four
 * swipeable pages with a row of position dots, plus a list of the selected calendar's entries.
 * onPostCreate registers the page listener and requests the full list. executeReturn tells the two
 * reply kinds apart by type. A list reply builds the pager, picks the first calendar that has
 * entries and fills the list. A single CalendarioVO reply, fetched by code each time the page
 * changes, redraws the dots and the list. posicaoCorrenteViewPager is the position shared by both
 * paths, and an error reported by the server or service closes the screen.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ViewPagerAdapter;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.CalendarioVO;
import br.gov.branotor.saude.ui.adapter.CalendarioVacinalAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultadoCalendarioVacinalActivity extends BaseActivity<RelativeLayout> {

    /**
     * Fragments handed to the pager adapter, added in configuraPagers.
     */
    private final ArrayList<FragmentInterface> listfragmentclass = new ArrayList<>();
    private List<CalendarioVO> listCalendarioVacinal;
    private FindElements findElements;
    private Context mContexto;
    /**
     * Index of the calendar page on show; set by the page listener and by the first-with-entries
     * search in executeReturn.
     */
    int posicaoCorrenteViewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.saude_activity_resultado_calendario_vacinal);
        gravarEventoAnalytics(savedInstanceState, "_2");

        mContexto = this;

        // Created here because onPostCreate reaches views through it right away in setaEventos.
        if (findElements == null) {
            findElements = new FindElements();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        setaEventos();

        listarCalendarioVacinal(null);
    }


    /**
     * With a code, fetches one calendar by that code; with null, lists every calendar that matches
     * an example carrying only the user's birth date. The reply type given to requestResults,
     * single or list, is what executeReturn later separates with instanceof.
     */
    private void listarCalendarioVacinal(String codigoSusCalendario) {

        Entrada entrada = new Entrada();

        if (codigoSusCalendario != null) {

            CalendarioVO calendarioVO = new CalendarioVO();

            Type retorno = new TypeToken<Retorno<CalendarioVO>>() {
            }.getType();

            entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.CalendarioVO");

            calendarioVO.setCodigo(codigoSusCalendario);

            entrada.setObjeto(calendarioVO);

            ServicoRecuperarObjeto servicoRecuperarObjeto = new ServicoRecuperarObjeto();

            requestResults(servicoRecuperarObjeto.getUrl(), "POST", retorno, entrada);
        } else {
            CalendarioVO calendarioVO = new CalendarioVO();

            Type retorno = new TypeToken<Retorno<List<CalendarioVO>>>() {
            }.getType();

            // Needs a logged-in user whose extra citizen data holds a birth date.
            calendarioVO.setDataNascimento(getUsuarioLogado().getCidadaoExtra().getNascimento());

            ServicoListarBaseadoExemplo servicoListarBase = new ServicoListarBaseadoExemplo();
            ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();

            listarObjetoBaseadoNoExemploCMDVO.setExemplo(calendarioVO);
            entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.CalendarioVO");
            entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);

            requestResults(servicoListarBase.getUrl(), "POST", retorno, entrada);
        }


    }

    @Override
    public void executeReturn(Retorno value) {

        // A single calendar arrives after a swipe, when onPageSelected has already stored the new
        // position, so the dots follow the page.
        if (value.getObjeto() instanceof CalendarioVO) {

            prepareDots(posicaoCorrenteViewPager);

            preencheTela((CalendarioVO) value.getObjeto());

        } else {
            findElements.getLinearRecycleView().setVisibility(View.VISIBLE);

            listCalendarioVacinal = (List<CalendarioVO>) value.getObjeto();

            // Example: if entries 0 and 1 have a null or empty getCalendariosVacina and entry 2
            // has items, the position becomes 2. If no entry has items, the position keeps its
            // previous value, 0 on first load.
            for (int i = 0; i < listCalendarioVacinal.size(); i++) {
                if (listCalendarioVacinal.get(i).getCalendariosVacina() != null && listCalendarioVacinal.get(i).getCalendariosVacina().size() > 0) {
                    posicaoCorrenteViewPager = i;
                    break;
                }
            }
            // Built before the dots and the list so the pager opens on the chosen position.
            configuraPagers();

            prepareDots(posicaoCorrenteViewPager);

            preencheTela(listCalendarioVacinal.get(posicaoCorrenteViewPager));
        }

    }

    private void setaEventos() {

        findElements.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                posicaoCorrenteViewPager = position;

                // Each page change sends a new request for that page's calendar by code. It
                // indexes the stored list reply, so it relies on that reply having arrived.
                listarCalendarioVacinal(listCalendarioVacinal.get(position).getCodigo());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

        });
    }

    @Override
    protected void showErrorServerView(Exception e) {
        super.showErrorServerView(e);
        // The screen has nothing to show without server data, so it closes after the error is
        // shown.
        this.finish();
    }

    @Override
    protected void showError(String s) {
        super.showError(s);
        this.finish();
    }

    private void configuraPagers() {
        // Exactly four pages are built from the first four calendars, so the list reply must hold
        // at least four entries; any entry past the fourth gets no page.
        CalendarioVacinalFragment calendarioVacinalFragmentAll[] = new CalendarioVacinalFragment[4];

        calendarioVacinalFragmentAll[0] = CalendarioVacinalFragment.newInstance(listCalendarioVacinal.get(0));
        calendarioVacinalFragmentAll[1] = CalendarioVacinalFragment.newInstance(listCalendarioVacinal.get(1));
        calendarioVacinalFragmentAll[2] = CalendarioVacinalFragment.newInstance(listCalendarioVacinal.get(2));
        calendarioVacinalFragmentAll[3] = CalendarioVacinalFragment.newInstance(listCalendarioVacinal.get(3));

        listfragmentclass.add(calendarioVacinalFragmentAll[0]);
        listfragmentclass.add(calendarioVacinalFragmentAll[1]);
        listfragmentclass.add(calendarioVacinalFragmentAll[2]);
        listfragmentclass.add(calendarioVacinalFragmentAll[3]);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), listfragmentclass);
        // A limit of four keeps all four page fragments alive while swiping.
        findElements.getViewPager().setOffscreenPageLimit(4);
        findElements.getViewPager().setAdapter(pagerAdapter);

        findElements.getViewPager().setCurrentItem(posicaoCorrenteViewPager);
    }

    //Identifica o fragment visivel viewPager
    private void prepareDots(int posicao) {
        // Clearing first means each call leaves exactly four dots, however often it runs.
        if (findElements.getLinearLayoutRetangulos().getChildCount() > 0) {
            findElements.getLinearLayoutRetangulos().removeAllViews();
        }

        ImageView[] dotsIV;

        // Fixed at four to match the four pages built in configuraPagers.
        int numeroFragmentos = 4;

        dotsIV = new ImageView[numeroFragmentos];

        for (int i = 0; i < numeroFragmentos; i++) {
            dotsIV[i] = new ImageView(mContexto);

            // Only the dot at posicao is drawn active; a posicao outside 0 to 3 leaves all four
            // inactive.
            if (i == posicao) {
                dotsIV[i].setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.shape_active_dots));
            } else {
                dotsIV[i].setImageDrawable(ContextCompat.getDrawable(mContexto, R.drawable.shape_inactive_dots));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins here are raw pixels, four on each side, with none above or below.
            params.setMargins(4, 0, 4, 0);

            findElements.getLinearLayoutRetangulos().addView(dotsIV[i], params);
        }
    }

    /**
     * A new adapter is built for each calendar, replacing whatever the list showed before.
     */
    private void preencheTela(CalendarioVO calendarioVO) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContexto);
        findElements.getRecyclerView().setLayoutManager(layoutManager);
        CalendarioVacinalAdapter calendarioVacinalAdapter = new CalendarioVacinalAdapter(mContexto, calendarioVO);
        findElements.getRecyclerView().setAdapter(calendarioVacinalAdapter);
    }

    /**
     * Finds each view once on first use and caches it; valid only after setUpActivity has set the
     * layout.
     */
    private class FindElements {
        private LinearLayout linearLayoutPagerSelected;
        private RecyclerView recyclerView;
        private ViewPager viewPager;
        private LinearLayout lnlRecycleView;

        private ViewPager getViewPager() {
            if (viewPager == null) {
                viewPager = ResultadoCalendarioVacinalActivity.this.findViewById(R.id.view_pager);
            }
            return viewPager;
        }

        private RecyclerView getRecyclerView() {
            if (recyclerView == null)
                recyclerView = ResultadoCalendarioVacinalActivity.this.findViewById(R.id.recycler_view_caledario_vacinal);
            return recyclerView;
        }

        private LinearLayout getLinearLayoutRetangulos() {
            if (linearLayoutPagerSelected == null) {
                linearLayoutPagerSelected = ResultadoCalendarioVacinalActivity.this.findViewById(R.id.linearLayoutPagerSelected);
            }
            return linearLayoutPagerSelected;
        }

        private LinearLayout getLinearRecycleView() {
            if (lnlRecycleView == null) {
                lnlRecycleView = ResultadoCalendarioVacinalActivity.this.findViewById(R.id.lnl_recycle_view);
            }
            return lnlRecycleView;
        }


    }
}
