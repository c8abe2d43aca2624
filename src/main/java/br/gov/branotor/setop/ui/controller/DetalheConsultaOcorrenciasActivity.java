/*
 * Shows the details of one occurrence, chosen by the NUMEROOCORRENCIA extra, in data, response and
 * complementary-information tabs. onPostCreate reads the number and posts a list-by-example query.
 * The example holds the logged-in user's e-mail and that number, and the projection list names the
 * fields the request asks for. executeReturn keeps the first returned item in ocorrenciaSetop, and
 * configuraTabs passes that one object to all three tab fragments.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.setop.OcorrenciaSetop;
import br.gov.branotor.comum.model.setop.Solicitante;
import br.gov.branotor.comum.ui.component.ViewPagerAdapter;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SlidingTabLayout;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.detran.R;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DetalheConsultaOcorrenciasActivity extends BaseActivity<RelativeLayout> {

    /**
     * Pages given to the ViewPagerAdapter, in tab order; configuraTabs appends to it and never
     * clears it.
     */
    private final ArrayList<FragmentInterface> listfragmentclass = new ArrayList<FragmentInterface>();
    /**
     * Occurrence number from the NUMEROOCORRENCIA extra; it is null if the extra is absent and is
     * sent as is.
     */
    private String numeroOcorrenciaPesq;
    /**
     * First item of the reply; all three tabs are built from it.
     */
    private OcorrenciaSetop ocorrenciaSetop;

    /**
     * Self-reference that the tab colorizer's anonymous class uses to resolve the indicator
     * colour.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.setop_activity_detalhe_consulta_ocorrencias);

        // Log de acesso ao App - Analytics
        gravarEventoAnalytics(savedInstanceState, "_2");

        this.context = this;

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Read before the call because webServiceCall_buscaDetalheOcorrencia copies it into the
        // example.
        this.numeroOcorrenciaPesq = getIntent().getStringExtra("NUMEROOCORRENCIA");
        webServiceCall_buscaDetalheOcorrencia();
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // A null object skips everything, including showProgress(false), which runs only when a
        // list is present.
        if(retorno.getObjeto() != null) {
            // Unchecked cast matching the TypeToken Retorno<List<OcorrenciaSetop>> used for the
            // request.
            List<OcorrenciaSetop> ocorrenciaList = (List<OcorrenciaSetop>) retorno.getObjeto();
            showProgress(false);
            // Only the first item is shown. An empty list leaves the tabs unbuilt.
            if (ocorrenciaList.isEmpty()) {
                return;
            }
            ocorrenciaSetop = ocorrenciaList.get(0);
            preencheTela();
        }
    }

    private void webServiceCall_buscaDetalheOcorrencia() {
        // The example's only set fields are the requester's e-mail and the searched number.
        OcorrenciaSetop ocorrenciaVO = new OcorrenciaSetop();
        ocorrenciaVO.setSolicitante(new Solicitante());
        // getUsuarioLogado must return a user here, because its e-mail is read with no null check.
        ocorrenciaVO.getSolicitante().setEmail(getUsuarioLogado().getEmail());
        ocorrenciaVO.setNumOcorrencia(numeroOcorrenciaPesq);

        ListarObjetoBaseadoNoExemploCMDVO comando = new ListarObjetoBaseadoNoExemploCMDVO();
        comando.setPrimeiroRegistro(0);
        comando.setQuantidadeRegistros(0);
        comando.setExemplo(ocorrenciaVO);
        // Names the fields the request asks for; dotted entries reach into related objects, e.g.
        // tramitacoes.resposta.idStatusResposta.
        List<String> listProjecao = new ArrayList<String>();
        listProjecao.add("numOcorrencia");
        listProjecao.add("anoOcorrencia");
        listProjecao.add("dataHoraOcorrencia");
        listProjecao.add("idAssunto");
        listProjecao.add("idTipoOcorrencia");
        listProjecao.add("statusOcorrencia");
        listProjecao.add("nomeRodovia");
        listProjecao.add("nomeTrechoRodovia");
        listProjecao.add("numeroLinhaRmbh");
        listProjecao.add("nomeLinhaHistAtendRmbh");
        listProjecao.add("nroExternoVeiculoRmbh");
        listProjecao.add("placaVeiculoRmbh");
        listProjecao.add("numeroLinhaInter");
        listProjecao.add("nomeServicoLinhaInter");
        listProjecao.add("placaVeiculoInter");
        listProjecao.add("local");
        listProjecao.add("placaTaxiMetropolitano");
        listProjecao.add("informacoesComplementares");
        listProjecao.add("solicitante.codigoAcesso");
        listProjecao.add("municipioOcor.descricao");
        listProjecao.add("tramitacoes.id");
        listProjecao.add("tramitacoes.idTarefaARealizar");
        listProjecao.add("tramitacoes.resposta.id");
        listProjecao.add("tramitacoes.resposta.idStatusResposta");
        listProjecao.add("tramitacoes.resposta.dataHoraLiberacaoSolicitante");

        comando.setProjecoes(listProjecao);

        Entrada entrada = new Entrada();
        // Server class name of the example; the payload itself is the command that wraps it.
        entrada.setClasse("br.gov.branotor.egov.setop.entidades.satu.OcorrenciaVO");
        entrada.setObjeto(comando);

        ServicoListarBaseadoExemplo servicoListar = new ServicoListarBaseadoExemplo();
        // Esses dados são tratados no executeReturn
        Type type = new TypeToken<Retorno<List<OcorrenciaSetop>>>() {
        }.getType();
        // This overload also passes the msg_aguarde text; the matching showProgress(false) is in
        // executeReturn.
        this.requestResults(servicoListar.getUrl(), "POST", type, entrada, getString(R.string.msg_aguarde));
    }

    private void preencheTela() {
        configuraTabs();
    }

    private void configuraTabs() {

        // All three tabs receive the same OcorrenciaSetop instance.
        DadoOcorrenciaFragment fragment = DadoOcorrenciaFragment.newInstance(ocorrenciaSetop);

        RespostaOcorrenciaFragment fragment1 = RespostaOcorrenciaFragment.newInstance(ocorrenciaSetop);

        InfComplementaresOcorrenciaFragment fragment2 = InfComplementaresOcorrenciaFragment.newInstance(ocorrenciaSetop);

        // Insertion order fixes tab order: data, response, complementary information.
        listfragmentclass.add(fragment);
        listfragmentclass.add(fragment1);
        listfragmentclass.add(fragment2);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), listfragmentclass);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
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
