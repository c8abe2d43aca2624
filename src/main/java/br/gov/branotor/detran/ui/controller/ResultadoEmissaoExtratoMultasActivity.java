/*
 * Requests a fine statement for the plate and renavam in the intent by posting a TipoDeInfracaoVO,
 * wrapped in an Entrada, to the generic object-retrieval service with a loading message. The
 * response comes back through executeReturn. It adds three AbaExtratoMultaFragment tabs using the
 * overdue, due-soon and suspended counts, then builds the pager. The error overrides hide the
 * progress message along with the base error handling.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ViewPagerAdapter;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SlidingTabLayout;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.comum.webservice.ServicoRecuperarObjeto;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.TipoDeInfracaoVO;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ResultadoEmissaoExtratoMultasActivity extends BaseActivity<RelativeLayout> {

    private final ArrayList<FragmentInterface> listfragmentclass = new ArrayList<>();
    private RestClient rc;
    private Context context;

    /**
     * Kept so that each tab fragment can repeat the query for its own category.
     */
    private String valPlaca;
    private String valRenavam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.detran_activity_resultado_emissao_extrato_multas);
        gravarEventoAnalytics(savedInstanceState, "_2");
        context = this;
        valPlaca = this.getIntent().getStringExtra("placa");
        valRenavam = this.getIntent().getStringExtra("renavam");
        Entrada entrada = new Entrada();
        TipoDeInfracaoVO tipoDeInfracaoVO = new TipoDeInfracaoVO();
        tipoDeInfracaoVO.setPlaca(valPlaca);
        tipoDeInfracaoVO.setRenavam(valRenavam);
        // Entrada carries the class constant and the VO, so the generic service knows which object
        // to return.
        entrada.setClasse(TipoDeInfracaoVO.CLASSE);
        entrada.setObjeto(tipoDeInfracaoVO);
        ServicoRecuperarObjeto servico = new ServicoRecuperarObjeto();
        // Uses Guava's TypeToken; the anonymous subclass captures Retorno<TipoDeInfracaoVO> so the
        // response is parsed into that type.
        Type tipo = new TypeToken<Retorno<TipoDeInfracaoVO>>() {}
            .getType();
        this.requestResults(servico.getUrl(), "POST", tipo, entrada, "Carregando extrato", true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }


    private void preencheTela() {
        this.configuraTabs();
    }

    /**
     * Hides the progress message so it does not stay over the error.
     */
    @Override
    protected void showError(String error) {
        super.showError(error);
        showProgressMessage(false);
    }

    @Override
    protected void showErrorServerView(Exception e) {
        super.showErrorServerView(e);
        showProgressMessage(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rc != null) {
            rc.cancel();
        }

    }


    /**
     * Tabs are sized by their titles rather than spread evenly. An offscreen limit of 3 keeps all
     * three pages alive.
     */
    private void configuraTabs() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),
                listfragmentclass);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(false);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(context, R.color.tabsScrollColor
                );
            }
        });
        tabs.setViewPager(pager);
    }

    /**
     * Runs with the response to the request made in onCreate. The fragments must be added before
     * preencheTela, because the adapter reads listfragmentclass when configuraTabs builds it.
     */
    @Override
    public void executeReturn(Retorno retorno) {
        TipoDeInfracaoVO tipoDeInfracaoVO = (TipoDeInfracaoVO) retorno.getObjeto();
        // Each tab gets its title, an integer argument, the plate and renavam, its count and an
        // empty-state text. The boolean is true only for the first tab. A null count would throw
        // NullPointerException at longValue.
        listfragmentclass.add(AbaExtratoMultaFragment.newInstance(true, getString(R.string.detran_tab_vencidas), 3, valPlaca, valRenavam, tipoDeInfracaoVO.getQtdePenalidadesVencidas().longValue(), getString(R.string.detran_tab_sem_multas_vencidas)));
        listfragmentclass.add(AbaExtratoMultaFragment.newInstance(false, getString(R.string.detran_tab_a_vencer), 2, valPlaca, valRenavam, tipoDeInfracaoVO.getQtdePenalidadesAVencer().longValue(), getString(R.string.detran_tab_sem_multas_a_vencer)));
        listfragmentclass.add(AbaExtratoMultaFragment.newInstance(false, getString(R.string.detran_tab_suspensas), 4, valPlaca, valRenavam, tipoDeInfracaoVO.getQtdePenalidadesSuspensas().longValue(), getString(R.string.detran_tab_sem_multas_suspensas)));

        showProgressMessage(false);
        preencheTela();
    }
}
