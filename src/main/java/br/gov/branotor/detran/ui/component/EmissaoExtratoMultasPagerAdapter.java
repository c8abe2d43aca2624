/*
 * Backs a ViewPager with one tab per PagerEmissaoExtratoMultas. Each tab shows either a list of
 * infractions or an empty-list message. instantiateItem inflates the tab layout and fills it
 * through buscarMultas and preencheRecycleView when the page's getQuantidade is positive. It then
 * adds the layout to the container and returns that view as the page key, which isViewFromObject
 * matches by identity and destroyItem removes. Entries are built in code by getInfracao according
 * to getTipo_extrato, and each list gets its own EmissaoExtratoMultasAdapter carrying the plate
 * and renavam given here.
 */
package br.gov.branotor.detran.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.detran.R;
import br.gov.branotor.detran.model.dto.OcorrenciaInfracaoExtratoVO;
import br.gov.branotor.detran.model.dto.PagerEmissaoExtratoMultas;

import java.util.ArrayList;
import java.util.List;

public class EmissaoExtratoMultasPagerAdapter extends PagerAdapter {

    private Context mContext;
    private String placa;
    private String renavam;

    private ArrayList<PagerEmissaoExtratoMultas> pages;

    public EmissaoExtratoMultasPagerAdapter(Context context, ArrayList<PagerEmissaoExtratoMultas> pages, String placa, String renavam) {
        this.mContext = context;
        this.pages = pages;
        this.placa = placa;
        this.renavam = renavam;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        PagerEmissaoExtratoMultas pagina = pages.get(position);
        // The layout is inflated with attachToRoot false and added below, so the returned object
        // is the page view itself, not the container.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.detran_fragment_tabs_extrato_multas, collection, false);

        // When the quantity is zero or negative, no adapter is set; only list_empty gets the
        // page's empty-list text.
        if (pagina.getQuantidade() > 0) {
            buscarMultas(layout, pagina);
        } else {
            TextView textView = layout.findViewById(R.id.list_empty);
            textView.setText(pagina.getTextoListaVazia());
        }
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        PagerEmissaoExtratoMultas customPagerEnum = pages.get(position);
        // getTitulo returns a string resource id, which is resolved on each call.
        return mContext.getString(customPagerEnum.getTitulo());
    }

    private void buscarMultas(View rootView, PagerEmissaoExtratoMultas pagina) {
        List<OcorrenciaInfracaoExtratoVO> ocorrenciasInfracoesExtrato = new ArrayList<>();

        // The comparison uses equals against autoboxed Integer values. Types 1, 2 and 3 produce
        // two, one and one entries; any other type leaves the list empty.
        if (pagina.getTipo_extrato().equals(1)) {
            // Descriptions are lower-cased with the default locale before display.
            OcorrenciaInfracaoExtratoVO entidadeInfracao = getInfracao("52135131", "DIRIGIR SOB INFLUENCIA SUBST ENTORPECENTE OU Q DETERMINE DEP".toLowerCase(), "Avenida Cristiano Machado, 4001 - União", 1950.57F);
            ocorrenciasInfracoesExtrato.add(entidadeInfracao);

            entidadeInfracao = getInfracao("52135132", "Dirigir sob influência de álcool  (VENCIDAS)".toLowerCase(), "Avenida Cristiano Machado, 4001 - União", 279.80F);
            ocorrenciasInfracoesExtrato.add(entidadeInfracao);
        }

        if (pagina.getTipo_extrato().equals(2)) {
            OcorrenciaInfracaoExtratoVO entidadeInfracao = getInfracao("52135133", "Transitar em faixa exclusiva (A VENCER)".toLowerCase(), "Avenida Cristiano Machado, 4001 - União", 150.50F);
            ocorrenciasInfracoesExtrato.add(entidadeInfracao);
        }

        if (pagina.getTipo_extrato().equals(3)) {
            OcorrenciaInfracaoExtratoVO entidadeInfracao = getInfracao("52135134", "Transitar sem cinto de segurança (SUSPENSAS)".toLowerCase(), "Avenida Cristiano Machado, 4001 - União", 87.00F);
            ocorrenciasInfracoesExtrato.add(entidadeInfracao);
        }

        preencheRecycleView(rootView, ocorrenciasInfracoesExtrato);

    }

    //Preenchendo RecycleView
    private void preencheRecycleView(View view, List<OcorrenciaInfracaoExtratoVO> ocorrenciasInfracoesExtrato) {
        RecyclerViewEmptySupport recyclerViewEmptySupport = view.findViewById(R.id.recycler_view_multas_vencidas);
        // The layout manager must be set before the adapter is built, because the adapter's
        // constructor casts getLayoutManager() to LinearLayoutManager.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recyclerViewEmptySupport.setLayoutManager(layoutManager);
        View emptyView = view.findViewById(R.id.list_empty);
        recyclerViewEmptySupport.setEmptyView(emptyView);
        // Passing a null listener means scrolling never requests more entries.
        recyclerViewEmptySupport.setAdapter(new EmissaoExtratoMultasAdapter<>(mContext, recyclerViewEmptySupport, ocorrenciasInfracoesExtrato, null, placa, renavam));
    }

    private OcorrenciaInfracaoExtratoVO getInfracao(String numeroProcesso, String descricao, String local, Float valor) {
        OcorrenciaInfracaoExtratoVO entidadeInfracao = new OcorrenciaInfracaoExtratoVO();
        entidadeInfracao.setProcessamento(numeroProcesso);
        entidadeInfracao.setDescricaoCompletaInfracao(descricao);
        entidadeInfracao.setLocal(local);
        // String.valueOf on a Float drops trailing zeros: 279.80F becomes "279.8" and 87.00F
        // becomes "87.0", shown by the adapter as "R$ 87.0".
        entidadeInfracao.setValorInfracao(String.valueOf(valor));
        return entidadeInfracao;
    }
}
