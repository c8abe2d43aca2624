/*
 * Lists the services offered by one UAI unit, chosen by the uaiId extra of the launching intent.
 * onCreate makes a notice text open a fixed web page, reads uaiId and calls buscaFeed. buscaFeed
 * posts a list-by-example query for the unit with that code, asking only for its listaDeServicos.
 * executeReturn takes the first unit in the reply, puts its description in the title and hands its
 * services to preencheTela. preencheTela builds the list with a divider, a header and a
 * UaiServicosAdapter.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.model.dto.ServicoUaiVO;
import br.gov.branotor.pontosdeminas.model.dto.UnidadeUaiVO;
import br.gov.branotor.pontosdeminas.ui.adapter.UaiServicosAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UaiActivity extends BaseActivity<RelativeLayout> {

    /**
     * Holds this activity so the notice's click listener can pass it to Util.goToUrl.
     */
    private UaiActivity context;
    private String uaiId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, br.gov.branotor.pontosdeminas.R.layout.avalie_activity_uai);
        gravarEventoAnalytics(savedInstanceState, "_C");
        context = this;

        TextView txt_aviso = findViewById(br.gov.branotor.pontosdeminas.R.id.txt_aviso);
        txt_aviso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the notice opens a fixed external page through Util.goToUrl.
                Util.goToUrl(context, "https://www.mg.gov.br/governomg/portal/governomg/5368");
            }
        });

        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Without this key uaiId stays null, and the query's example then carries a null code.
            if (bundle.containsKey("uaiId")) {
                uaiId = bundle.getString("uaiId");
            }
        }

        buscaFeed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(br.gov.branotor.pontosdeminas.R.menu.menu_timeline, menu);
        return true;
    }

    @Override
    public void executeReturn(Retorno retorno) {

        // The cast relies on the TypeToken built in buscaFeed, so the element types must stay in
        // step.
        ArrayList<UnidadeUaiVO> lista = (ArrayList<UnidadeUaiVO>) retorno.getObjeto();

        // Only the first unit is used, and the title changes only when that unit has at least one
        // service; a null or empty reply, or a unit with no services, gives an empty list and
        // leaves the title unchanged.
        if (lista != null && lista.size() > 0 && lista.get(0).getListaDeServicos().size() > 0) {
            setTitle("UAI - " + lista.get(0).getDescricao());
            preencheTela(lista.get(0).getListaDeServicos());
        }else{
            preencheTela(new ArrayList<ServicoUaiVO>());
        }
    }

    private void preencheTela(List<ServicoUaiVO> listaDeServicos) {
        RecyclerViewEmptySupport mRecyclerView = findViewById(br.gov.branotor.pontosdeminas.R.id.recyclerViewUai);

        RecyclerViewHeader header = findViewById(br.gov.branotor.pontosdeminas.R.id.servico_header);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        // Each call adds another divider decoration; here preencheTela runs once per reply.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The header is attached to the list before the adapter is set.
        header.attachTo(mRecyclerView, true);

        // The adapter receives either the first unit's services or an empty list, never null.
        UaiServicosAdapter mAdapter = new UaiServicosAdapter(listaDeServicos);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void buscaFeed() {
        Type type = new TypeToken<Retorno<List<UnidadeUaiVO>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO objParamsCMD = new ListarObjetoBaseadoNoExemploCMDVO();
        List<String> objProjecoes = new ArrayList<String>();

        // Only the services field is listed in the projections.
        objProjecoes.add("listaDeServicos");

        objParamsCMD.setProjecoes(objProjecoes);
        objParamsCMD.setPrimeiroRegistro(0);
        objParamsCMD.setQuantidadeRegistros(0);

        Entrada entrada = new Entrada();
        UnidadeUaiVO objParams = new UnidadeUaiVO();
        // The example object filters units by the code taken from uaiId.
        objParams.setCodigo(uaiId);

        entrada.setClasse("br.gov.branotor.egov.entidades.uai.UnidadeUaiVO");

        objParamsCMD.setExemplo(objParams);

        entrada.setObjeto(objParamsCMD);

        ServicoListarBaseadoExemplo servico = new ServicoListarBaseadoExemplo();

        // Uses the four-argument form, which passes no "please wait" message.
        requestResults(
                servico.getUrl(),
                "POST",
                type,
                entrada);

    }


}
