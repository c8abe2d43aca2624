/*
 * Shows the details of one administrative process. onCreate reads six identifying values from the
 * launching intent's extras, copies them into a ServicoConsultaProcessoAdministrativoDetalhe and
 * requests that service's URL with GET. executeReturn stores the returned ProcessoAdministrativo
 * and only then builds two tab pages, a data fragment and a phases fragment, each of which gets
 * the process through its arguments. The six values stay in fields with public accessors, and the
 * process is exposed through getProcessoAdministrativo.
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
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.ProcessoAdministrativo;
import br.gov.branotor.detran.webservice.ServicoConsultaProcessoAdministrativoDetalhe;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class DetalheProcessoAdministrativoActivity extends BaseActivity<RelativeLayout> {

    /**
     * Pages given to the ViewPagerAdapter in tab order. configuraTabs appends the data page first
     * and the phases page second, so index 0 is the first tab.
     */
    private final ArrayList<FragmentInterface> listfragmentclass = new ArrayList<>();
    /**
     * Kept so the anonymous TabColorizer can reach the activity as a Context, because inside that
     * anonymous class this refers to the colorizer.
     */
    private final Context contexto = this;

    private String valEdtNumeroRegistroCnh;
    private String valNomeCondutor;
    private String valNProcesso;
    private String valNProcessoPcnet;
    private String valEdtDataNascimento;
    private String valEdtDataPrimeiraHabilitacao;

    /**
     * Null until executeReturn assigns it. Both fragments are built from it, so configuraTabs must
     * not run before the result has arrived.
     */
    private ProcessoAdministrativo processoAdministrativo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.detran_activity_detalhe_processo_administrativo);
        // Expects the launching intent to carry extras under these six keys. A key that is absent
        // yields a null string, which is handed to the matching service setter.
        Bundle params = getIntent().getExtras();
        valEdtNumeroRegistroCnh = params.getString("numero_cnh");
        valNomeCondutor = params.getString("nome_condutor");
        valNProcesso = params.getString("numero_processo");
        valNProcessoPcnet = params.getString("numero_processo_pcnet");
        valEdtDataNascimento = params.getString("data_nascimento");
        valEdtDataPrimeiraHabilitacao = params.getString("data_primeira_habilitacao");

        ServicoConsultaProcessoAdministrativoDetalhe servicoConsultaProcessoAdministrativo = new ServicoConsultaProcessoAdministrativoDetalhe();
        servicoConsultaProcessoAdministrativo.setNumeroCnhAtributo(valEdtNumeroRegistroCnh);
        servicoConsultaProcessoAdministrativo.setNomeCondutorAtributo(valNomeCondutor);
        servicoConsultaProcessoAdministrativo.setNumeroProcessoAtributo(valNProcesso);
        servicoConsultaProcessoAdministrativo.setNumeroProcessoPcnetAtributo(valNProcessoPcnet);
        servicoConsultaProcessoAdministrativo.setDataNascimentoAtributo(valEdtDataNascimento);
        servicoConsultaProcessoAdministrativo.setDataPrimeiraHabilitacaoAtributo(valEdtDataPrimeiraHabilitacao);

        // The TypeToken captures the generic Retorno<ProcessoAdministrativo> type, which a plain
        // class literal cannot express. This matches the type that executeReturn casts getObjeto()
        // to.
        Type returnType = new TypeToken<Retorno<ProcessoAdministrativo>>() {}.getType();
        requestResults(servicoConsultaProcessoAdministrativo.getUrl(), "GET", returnType, null);
    }

    private void preencheTela() {
        // Abas
        configuraTabs();
    }

    private void configuraTabs() {
        //adiciona os fragments
        final DetalheProcessoAdministrativoDadoProcessoFragment detalheProcessoAdministrativoDadoProcessoFragment =
                DetalheProcessoAdministrativoDadoProcessoFragment.newInstance(processoAdministrativo, valEdtNumeroRegistroCnh, valNProcessoPcnet);
        listfragmentclass.add(detalheProcessoAdministrativoDadoProcessoFragment);

        final DetalheProcessoAdministrativoFasesFragment detalheProcessoAdministrativoFasesFragment =
                DetalheProcessoAdministrativoFasesFragment.newInstance(processoAdministrativo);
        listfragmentclass.add(detalheProcessoAdministrativoFasesFragment);

        //array de opcoes para abas do fragment
        final ViewPagerAdapter adapter = new ViewPagerAdapter(this.getSupportFragmentManager(), listfragmentclass);
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // There are two pages in all, so a limit of 2 keeps both fragments alive and neither is
        // rebuilt when the user switches tabs.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(adapter);

        final SlidingTabLayout tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(false);

        // Setting Custom Color for the Scroll bar indicator of the Tab View
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(contexto, R.color.tabsScrollColor);
            }
        });

        tabs.setViewPager(pager);
    }

    public ProcessoAdministrativo getProcessoAdministrativo() {
        return processoAdministrativo;
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // The tabs are built only after this assignment, so each fragment's newInstance receives
        // the process just returned.
        processoAdministrativo = (ProcessoAdministrativo) retorno.getObjeto();
        preencheTela();
    }

    public String getValEdtNumeroRegistroCnh() {
        return valEdtNumeroRegistroCnh;
    }

    /**
     * Changing a value after onCreate does not repeat the query, which was already built from the
     * values read from the intent.
     */
    public void setValEdtNumeroRegistroCnh(String valEdtNumeroRegistroCnh) {
        this.valEdtNumeroRegistroCnh = valEdtNumeroRegistroCnh;
    }

    public String getValNomeCondutor() {
        return valNomeCondutor;
    }

    public void setValNomeCondutor(String valNomeCondutor) {
        this.valNomeCondutor = valNomeCondutor;
    }

    public String getValNProcesso() {
        return valNProcesso;
    }

    public void setValNProcesso(String valNProcesso) {
        this.valNProcesso = valNProcesso;
    }

    public String getValNProcessoPcnet() {
        return valNProcessoPcnet;
    }

    public void setValNProcessoPcnet(String valNProcessoPcnet) {
        this.valNProcessoPcnet = valNProcessoPcnet;
    }

    public String getValEdtDataNascimento() {
        return valEdtDataNascimento;
    }

    public void setValEdtDataNascimento(String valEdtDataNascimento) {
        this.valEdtDataNascimento = valEdtDataNascimento;
    }

    public String getValEdtDataPrimeiraHabilitacao() {
        return valEdtDataPrimeiraHabilitacao;
    }

    public void setValEdtDataPrimeiraHabilitacao(String valEdtDataPrimeiraHabilitacao) {
        this.valEdtDataPrimeiraHabilitacao = valEdtDataPrimeiraHabilitacao;
    }
}
