/*
 * Looks up a vehicle's situation by the plate and chassis passed in the intent. When the
 * response's impediment flag is positive, it makes a second request for impediments before
 * building the screen; otherwise it builds the screen at once. Both responses are kept in fields.
 * preencheTela first inserts summary rows for the DETRAN and DER defences and fines at the head of
 * the occurrence lists, then builds four tabs in a ViewPager. The impediment request reads plate,
 * chassi and renavam from the first response, so the two calls must run in that order. onDestroy
 * cancels whichever client exists.
 */
package br.gov.branotor.detran.ui.controller;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.ViewPagerAdapter;
import br.gov.branotor.comum.ui.controller.FragmentInterface;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.SlidingTabLayout;
import br.gov.branotor.comum.util.CodigoRetorno;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.RestClient;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.ImpedimentoVeiculo;
import br.gov.branotor.detran.model.dto.SituacaoVeiculo;
import br.gov.branotor.detran.model.dto.SituacaoVeiculoOcorrencia;
import br.gov.branotor.detran.webservice.ServicoConsultaImpedimentoVeiculo;
import br.gov.branotor.detran.webservice.ServicoConsultaSituacaoVeiculo;

import com.google.common.base.Strings;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResultadoConsultaSituacaoVeiculoActivity extends BaseActivity<RelativeLayout> {

    /**
     * Pages handed to the ViewPagerAdapter. configuraTabs appends to this list, and the order it
     * adds them in is the tab order.
     */
    private final ArrayList<FragmentInterface> listfragmentclass = new ArrayList<FragmentInterface>();
    private RestClient rc;
    /**
     * A separate client for the impediment lookup, so onDestroy can cancel it along with rc.
     */
    private RestClient rcBuscaImpedimento;
    private Context context;
    private SituacaoVeiculo situacaoVeiculo;
    /**
     * Assigned only in the impediment callback. When flag_impedimento is zero or less it stays
     * null, and ImpedimentoVeiculoFragment receives null.
     */
    private ImpedimentoVeiculo impedimentoVeiculo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.detran_activity_resultado_consulta_situacao_veiculo);
        context = this;
        gravarEventoAnalytics(savedInstanceState, "_2");
        ServicoConsultaSituacaoVeiculo servico = new ServicoConsultaSituacaoVeiculo();
        servico.setPlaca(getIntent().getStringExtra("placa"));
        servico.setChassi(getIntent().getStringExtra("chassi"));
        // The anonymous TypeToken subclass captures the full generic type
        // Retorno<SituacaoVeiculo>. The client can then deserialize the payload as
        // SituacaoVeiculo, which the success callback casts back.
        Type tipo = new TypeToken<Retorno<SituacaoVeiculo>>() {}.getType();
        this.requestResults(servico.getUrl(), "GET", tipo, null);
    }

    @Override
    protected void requestResults(String url, String method, Type type, Object object) {
        super.requestBaseResults(url, method, type, object);
        try {
            rc = new RestClient(context.getApplicationContext());
            rc.setOnSuccess(new RestClient.OnSuccessCallback() {
                @Override
                public void call(Retorno<Object> retorno) {
                    LogUtils.LOGD("SYNC THREAD", "PRE-FINISHED");
                    // The object is read and cast before the return code is checked, so on a
                    // non-success code situacaoVeiculo may hold whatever the service sent.
                    situacaoVeiculo = (SituacaoVeiculo)retorno.getObjeto();
                    LogUtils.LOGD("SYNC THREAD", "FINISHED");
                    if (retorno.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                        // The flag arrives as a string. For example, "2" triggers the impediment
                        // lookup and "0" goes straight to the screen. A non-numeric value would
                        // throw NumberFormatException inside the callback.
                        if (Integer.parseInt(situacaoVeiculo.getFlag_impedimento()) > 0) {
                            BuscaImpedimentos();
                        } else {
                            // Both branches end by resetting to the main view and filling the
                            // screen; the impediment path does this in its own callback.
                            ResultadoConsultaSituacaoVeiculoActivity.this.resetToMainView(false);
                            preencheTela();
                        }
                    } else {
                        ResultadoConsultaSituacaoVeiculoActivity.this.showError(retorno.getMensagem());
                    }
                }
            });
            rc.setOnFailure(new RestClient.OnFailureCallback() {
                @Override
                public void call(final Exception e) {
                    e.printStackTrace();
                    // The server error view is shown from the UI thread via runOnUiThread.
                    ResultadoConsultaSituacaoVeiculoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ResultadoConsultaSituacaoVeiculoActivity.this.showErrorServerView(e);
                        }
                    });
                }
            });
            // asyncJson is given the callbacks set above, which handle the response, so nothing
            // after this line depends on the result.
            rc.asyncJson(new URL(url), method, type, object);
        } catch (Exception e) {
            this.showError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Left empty because results are handled by the callbacks registered on rc and
     * rcBuscaImpedimento.
     */
    @Override
    public void executeReturn(Retorno retorno) {
    }

    /**
     * The lists must be augmented before configuraTabs, because the fragments receive the same
     * list objects that the two methods modify.
     */
    private void preencheTela() {
        preencheSituacaoVeiculoOcorrenciaAutuacao();
        preencheSituacaoVeiculoOcorrenciaMulta();
        this.configuraTabs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rc != null) {
            rc.cancel();
        }
        if (rcBuscaImpedimento != null) {
            rcBuscaImpedimento.cancel();
        }
    }

    /**
     * Only when quantidade_defesa is non-empty and positive, inserts summary rows into the
     * autuações list. DETRAN goes at index 0 and DER right after it. Otherwise the list is
     * replaced with an empty one, so the tab shows nothing even if the service sent items. The
     * list is changed in place, so running this twice would insert the rows twice.
     */
    private void preencheSituacaoVeiculoOcorrenciaAutuacao() {

        boolean adicionouDefesa_detran = false;
        SituacaoVeiculoOcorrencia soo;

        soo = new SituacaoVeiculoOcorrencia();

        //verifica se existe alguma defesa (defesa detran) para mostrar na aba de autuações
        if ((!Strings.isNullOrEmpty(situacaoVeiculo.getQuantidade_defesa())) && (Integer.parseInt(situacaoVeiculo.getQuantidade_defesa()) > 0)) {
            // Non-numeric quantities from defesas_detran or defesas_der throw
            // NumberFormatException here; only the outer total is checked for null or empty.
            if (Integer.parseInt(situacaoVeiculo.getDefesas_detran().getQuantidade_defesas()) > 0) {
                soo.setDescricao_orgao_defesa(situacaoVeiculo.getDefesas_detran().getOrgao_defesa());
                soo.setQuantidade_defesa_oo(situacaoVeiculo.getDefesas_detran().getQuantidade_defesas());
                adicionouDefesa_detran = true;
                situacaoVeiculo.getAutuacoes_outros_orgaos().getOcorrencias().add(0, soo);
            }
            //verifica se existe alguma defesa (defesa der) para mostrar na aba de autuações
            if (Integer.parseInt(situacaoVeiculo.getDefesas_der().getQuantidade_defesas()) > 0) {
                soo = new SituacaoVeiculoOcorrencia();
                soo.setDescricao_orgao_defesa(situacaoVeiculo.getDefesas_der().getOrgao_defesa());
                soo.setQuantidade_defesa_oo(situacaoVeiculo.getDefesas_der().getQuantidade_defesas());
                // Worked example: if DETRAN has 3 and DER has 1, the list becomes [DETRAN, DER,
                // original...]. If DETRAN has 0, the DER row goes to index 0.
                situacaoVeiculo.getAutuacoes_outros_orgaos().getOcorrencias().add((adicionouDefesa_detran ? 1 : 0), soo);
            }
        } else {
            ArrayList<SituacaoVeiculoOcorrencia> listSituacaoVeiculoOcorrencia = new ArrayList<SituacaoVeiculoOcorrencia>();
            situacaoVeiculo.getAutuacoes_outros_orgaos().setOcorrencias(listSituacaoVeiculoOcorrencia);
        }
    }

    /**
     * Mirrors the autuação method for fines, also copying the amount. It gates on quantidade_multa
     * and inserts DETRAN, then DER, at the head of multas_outros_orgaos.
     */
    private void preencheSituacaoVeiculoOcorrenciaMulta() {

        boolean adicionouMulta_detran = false;
        SituacaoVeiculoOcorrencia soo;

        soo = new SituacaoVeiculoOcorrencia();

        //verifica se existe alguma multas (multa detran) para mostrar na aba de multa
        if ((!Strings.isNullOrEmpty(situacaoVeiculo.getQuantidade_multa())) && (Integer.parseInt(situacaoVeiculo.getQuantidade_multa()) > 0)) {
            if (Integer.parseInt(situacaoVeiculo.getMultas_detran().getQuantidade_multas()) > 0) {
                soo.setDescricao_orgao_multa(situacaoVeiculo.getMultas_detran().getOrgao_multa());
                soo.setQuantidade_multa_oo(situacaoVeiculo.getMultas_detran().getQuantidade_multas());
                soo.setValor_multa_oo(situacaoVeiculo.getMultas_detran().getValor_multas());
                adicionouMulta_detran = true;
                situacaoVeiculo.getMultas_outros_orgaos().getOcorrencias().add(0, soo);
            }
            //verifica se existe alguma multas (multa der) para mostrar na aba de multa
            if (Integer.parseInt(situacaoVeiculo.getMultas_der().getQuantidade_multas()) > 0) {
                soo = new SituacaoVeiculoOcorrencia();
                soo.setDescricao_orgao_multa(situacaoVeiculo.getMultas_der().getOrgao_multa());
                soo.setQuantidade_multa_oo(situacaoVeiculo.getMultas_der().getQuantidade_multas());
                soo.setValor_multa_oo(situacaoVeiculo.getMultas_der().getValor_multas());
                // Index 1 keeps DER after an inserted DETRAN row; index 0 puts it first when
                // DETRAN had no fines.
                situacaoVeiculo.getMultas_outros_orgaos().getOcorrencias().add((adicionouMulta_detran ? 1 : 0), soo);
            }
        } else {
            ArrayList<SituacaoVeiculoOcorrencia> listSituacaoVeiculoOcorrencia = new ArrayList<SituacaoVeiculoOcorrencia>();
            situacaoVeiculo.getMultas_outros_orgaos().setOcorrencias(listSituacaoVeiculoOcorrencia);
        }
    }

    /**
     * Called only from the first success callback, since it uses placa, chassi and renavam from
     * situacaoVeiculo.
     */
    private void BuscaImpedimentos() {

        rcBuscaImpedimento = new RestClient(context.getApplicationContext());
        rcBuscaImpedimento.setOnSuccess(new RestClient.OnSuccessCallback() {
            @Override
            public void call(Retorno<Object> retorno) {
                // Stored before the code check, like the first callback.
                impedimentoVeiculo = (ImpedimentoVeiculo) retorno.getObjeto();

                if (retorno.getCodigoMensagem().equals(CodigoRetorno.SUCESSO.getCodigo())) {
                    // On success, the same reset and fill as the no-impediment branch.
                    ResultadoConsultaSituacaoVeiculoActivity.this.resetToMainView(false);
                    preencheTela();
                } else {
                    ResultadoConsultaSituacaoVeiculoActivity.this.showError(retorno.getMensagem());
                }
            }
        });

        rcBuscaImpedimento.setOnFailure(new RestClient.OnFailureCallback() {
            @Override
            public void call(final Exception e) {
                ResultadoConsultaSituacaoVeiculoActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ResultadoConsultaSituacaoVeiculoActivity.this.showErrorServerView(e);
                    }
                });
            }
        });
        ServicoConsultaImpedimentoVeiculo servico = new ServicoConsultaImpedimentoVeiculo();

        try {
            servico.setPlaca(situacaoVeiculo.getPlaca());
            servico.setChassi(situacaoVeiculo.getChassi());
            servico.setRenavam(situacaoVeiculo.getRenavam());

            Type type = new TypeToken<Retorno<ImpedimentoVeiculo>>() {}.getType();
            rcBuscaImpedimento.asyncJson(new URL(servico.getUrl()), "GET", type, null);

        } catch (Exception e) {
            this.showError(e.getMessage());
            e.printStackTrace();
        }
    }


    public SituacaoVeiculo getSituacaoVeiculo() {
        return situacaoVeiculo;
    }

    public ImpedimentoVeiculo getImpedimentoVeiculo() {
        return impedimentoVeiculo;
    }

    /**
     * Returns the list already modified by preencheTela. It fails with NullPointerException before
     * the first response has arrived.
     */
    public List<SituacaoVeiculoOcorrencia> getListSituacaoVeiculoOcorrenciaAutuacao() {
        return this.situacaoVeiculo.getAutuacoes_outros_orgaos().getOcorrencias();
    }

    public List<SituacaoVeiculoOcorrencia> getListSituacaoVeiculoOcorrenciaMulta() {
        return this.situacaoVeiculo.getMultas_outros_orgaos().getOcorrencias();
    }

    /**
     * Builds the data, autuação, multa and impedimento fragments from the loaded responses. The
     * add order sets the tab positions 0 to 3.
     */
    private void configuraTabs() {
        DadoVeiculoFragment dadoVeiculoFragment = DadoVeiculoFragment
                .newInstance(situacaoVeiculo);
        AutuacaoVeiculoFragment autuacaoVeiculoFragment = AutuacaoVeiculoFragment
                .newInstance(situacaoVeiculo.getAutuacoes_outros_orgaos(), situacaoVeiculo.getPlaca(), situacaoVeiculo.getChassi());
        MultaVeiculoFragment multaVeiculoFragment = MultaVeiculoFragment
                .newInstance(situacaoVeiculo.getMultas_outros_orgaos(), situacaoVeiculo.getPlaca(), situacaoVeiculo.getChassi(), situacaoVeiculo.getRenavam());
        ImpedimentoVeiculoFragment impedimentoVeiculoFragment = ImpedimentoVeiculoFragment
                .newInstance(impedimentoVeiculo, situacaoVeiculo.getPlaca(), situacaoVeiculo.getChassi());

        listfragmentclass.add(dadoVeiculoFragment);
        listfragmentclass.add(autuacaoVeiculoFragment);
        listfragmentclass.add(multaVeiculoFragment);
        listfragmentclass.add(impedimentoVeiculoFragment);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(),
                listfragmentclass);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // A limit of 4 covers every other page of the four, so none are destroyed while swiping.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(adapter);
        SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Returns the same colour for every position.
                return ContextCompat.getColor(context, R.color.tabsScrollColor);
            }
        });

        // Attached last, once the pager has its adapter and the colorizer is set.
        tabs.setViewPager(pager);
    }

}
