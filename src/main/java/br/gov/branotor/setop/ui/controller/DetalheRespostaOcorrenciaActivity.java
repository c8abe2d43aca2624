/*
 * Shows one reply to an occurrence, given as the TramitacaoVO in the TRAMITACAO extra, in a
 * reply-text tab and an attachments tab. onPostCreate reads that step and posts a list-by-example
 * query for the reply whose id matches the step's reply id. Before sending, it records the request
 * code in CURRENT_REQUEST_CODE. executeReturn acts only when that code matches, keeps the first
 * reply and builds the tabs. The attachments fragment is kept in a field so that a granted
 * permission result can start its adapter's baixarBase64.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.setop.RespostaVO;
import br.gov.branotor.comum.model.setop.TramitacaoVO;
import br.gov.branotor.comum.ui.component.ViewPagerAdapter;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SlidingTabLayout;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.util.ConstantesSetop;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetalheRespostaOcorrenciaActivity extends BaseActivity<RelativeLayout> {

    /**
     * Pages given to the ViewPagerAdapter, in tab order; configuraTabs appends to it and never
     * clears it.
     */
    private final ArrayList<FragmentInterface> listfragmentclass = new ArrayList<FragmentInterface>();
    /**
     * First reply returned by the service; both tabs are built from it.
     */
    private RespostaVO respostaVO;
    /**
     * Step from the TRAMITACAO extra; its reply's id is the search key, so it and its reply must
     * be non-null.
     */
    private TramitacaoVO tramitacaoVO;
    /**
     * Kept so onRequestPermissionsResult can reach its adapter; it is assigned only in
     * configuraTabs.
     */
    private AnexoRepostaOcorrenciaFragment anexoRepostaOcorrenciaFragment;

    // Controla a requisição feita ao webservice em executeReturn(Retorno retorno)
    private int CURRENT_REQUEST_CODE;

    /**
     * Self-reference used by the tab colorizer and the permission toast.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.setop_activity_detalhe_consulta_ocorrencias);
        gravarEventoAnalytics(savedInstanceState, "_2_1");

        this.context = this;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Read before the request, which dereferences it.
        this.tramitacaoVO = (TramitacaoVO)getIntent().getSerializableExtra("TRAMITACAO");
        webServiceCall_buscaDetalheRespostaOcorrencia();
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // Only the reply tagged 2448 is handled, and only its first item is shown. An empty or
        // missing list is ignored.
        if(CURRENT_REQUEST_CODE == ConstantesSetop.REQUEST_CODE_BUSCA_DETALHE_OCORRENCIA) {
            // Unchecked cast matching the TypeToken Retorno<List<RespostaVO>> used for the
            // request.
            List<RespostaVO> listRespostaVO = retorno != null ? (List<RespostaVO>) retorno.getObjeto() : null;
            if (listRespostaVO == null || listRespostaVO.isEmpty()) {
                return;
            }
            this.respostaVO = listRespostaVO.get(0);

            preencheTela();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled here; other codes fall through with no effect.
        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted, yay!
                anexoRepostaOcorrenciaFragment.getAdapeter().baixarBase64();
            } else {
                // A denied or cancelled request shows a long toast with the permissaoManual text
                // and starts no download.
                Toast.makeText(context, R.string.permissaoManual, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Método que busca detalhes da resposta da ocorrencia
     */
    private void webServiceCall_buscaDetalheRespostaOcorrencia() {

        RespostaVO respostaVO = new RespostaVO();
        // The only criterion in the example is the id of the step's reply.
        respostaVO.setId(tramitacaoVO.getResposta().getId());

        ListarObjetoBaseadoNoExemploCMDVO comando = new ListarObjetoBaseadoNoExemploCMDVO();
        comando.setPrimeiroRegistro(0);
        comando.setQuantidadeRegistros(0);
        comando.setExemplo(respostaVO);
        // Names the fields the request asks for; anexosResposta.nomeArquivo supplies the
        // attachment names the second tab receives.
        List<String> listProjecao = new ArrayList<String>();

        listProjecao.add("tramitacao.id");
        listProjecao.add("idStatusResposta");
        listProjecao.add("id");
        listProjecao.add("textoResposta");
        listProjecao.add("codUsuRespDerLibResposta");
        listProjecao.add("dataHoraLiberacaoSolicitante");
        listProjecao.add("jaImpressa");
        listProjecao.add("anexosResposta.nomeArquivo");
        listProjecao.add("alteradaPelaCoordenacao");
        listProjecao.add("tsMovimentacao");

        comando.setProjecoes(listProjecao);
        Entrada entrada = new Entrada();
        // Server class name of the example; the payload itself is the command that wraps it.
        entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.RespostaVO");
        entrada.setObjeto(comando);
        // Esses dados são redenhados no preencheTela
        Type type = new TypeToken<Retorno<List<RespostaVO>>>() {
        }.getType();
        ServicoListarBaseadoExemplo sle = new ServicoListarBaseadoExemplo();
        // Set before the request so that executeReturn finds the matching code when the reply
        // arrives.
        CURRENT_REQUEST_CODE = ConstantesSetop.REQUEST_CODE_BUSCA_DETALHE_OCORRENCIA;
        this.requestResults(sle.getUrl(), "POST", type, entrada, getString(R.string.msg_aguarde));
    }

    private void preencheTela() {
        configuraTabs();
    }

    private void configuraTabs() {

        // Built with the RESPOSTA factory, whose key the fragment's onCreate reads.
        DetalheRepostaOcorrenciaFragment fragment = DetalheRepostaOcorrenciaFragment.newInstance(respostaVO);
        // The attachment list comes from the reply's anexosResposta projection requested above.
        anexoRepostaOcorrenciaFragment = AnexoRepostaOcorrenciaFragment.newInstance(respostaVO.getAnexosResposta());

        // Insertion order fixes tab order: reply text, then attachments.
        listfragmentclass.add(fragment);
        listfragmentclass.add(anexoRepostaOcorrenciaFragment);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), listfragmentclass);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // With two pages, a limit of 2 keeps both alive while swiping.
        viewPager.setOffscreenPageLimit(2);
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
