/*
 * Lists the municipalities served by one regional. The regional code and a marker name come from
 * the intent extras, and a query-by-example carrying a RegionalVO with that code is posted. The
 * reply, a list of RegionalVO, is read in executeReturn. Only the first regional in the list is
 * shown. When there is none, or it serves no municipality, an empty list is displayed and the
 * title is left unchanged.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Cidade;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.component.RecyclerViewHeader;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.RegionalVO;
import br.gov.branotor.saude.ui.adapter.ListaCidadesRegionalAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResultadoConsultaCidadesRegionalActivity extends BaseActivity<RelativeLayout> {

    private TextView txtAviso;

    private ResultadoConsultaCidadesRegionalActivity context;

    /**
     * Sent as the example's codigo. It stays null when the extras have no "codigoRegional" key.
     */
    private String regionalFarmarciaId;

    /**
     * Read only together with the code and used as the title suffix.
     */
    private String markerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.saude_activity_resultado_consulta_cidades_regional);

        this.txtAviso = (TextView) findViewById(R.id.txt_aviso);
        this.context = this;

        Intent intent = getIntent();

        if (intent != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();

            // markerName is read only when the code key is present, so a marker name on its own is
            // ignored.
            if (extras.containsKey("codigoRegional")) {
                this.regionalFarmarciaId = extras.getString("codigoRegional");
                this.markerName = extras.getString("markerName");
            }
        }

        this.gravarEventoAnalytics(savedInstanceState, "_E");

        // Runs last in onCreate, after the extras are read, because the request needs the code.
        buscaFeed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_vazio, menu);
        // Returning true makes the inflated, empty menu show.
        return true;
    }

    @Override
    public void executeReturn(Retorno retorno) {
        // The TypeToken in buscaFeed makes the payload a list of RegionalVO.
        ArrayList<RegionalVO> regionalVO = (ArrayList<RegionalVO>) retorno.getObjeto();

        // Example: if the reply holds two regionals and the first serves three cities, those three
        // cities are listed and the second regional is ignored. The title joins the regional label
        // and the marker name with " - ".
        if (regionalVO != null && regionalVO.size() > 0 && regionalVO.get(0).getListaDeMunicipiosAtendidos().size() > 0) {
            this.setTitle(getString(R.string.regional) + " - " + this.markerName);
            preencheTela(regionalVO.get(0).getListaDeMunicipiosAtendidos());

        } else {
            // An empty list still goes through preencheTela, so the notice text, the header and an
            // empty adapter are set in every case.
            preencheTela(new ArrayList<Cidade>());
        }
    }

    private void preencheTela(List<Cidade> lista) {
        this.txtAviso.setText(getString(R.string.unidades_atendidas_regional));
        RecyclerViewEmptySupport mRecyclerView = (RecyclerViewEmptySupport) findViewById(R.id.recyclerViewUai);
        RecyclerViewHeader header = (RecyclerViewHeader) findViewById(R.id.servico_header);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(mLayoutManager);

        header.attachTo(mRecyclerView, true);

        ListaCidadesRegionalAdapter adapter = new ListaCidadesRegionalAdapter(lista);
        mRecyclerView.setAdapter(adapter);
    }

    private void buscaFeed() {

        Type collectionType = new TypeToken<Retorno<List<RegionalVO>>>() {
        }.getType();


        ListarObjetoBaseadoNoExemploCMDVO listarObjetoBaseadoNoExemploCMDVO = new ListarObjetoBaseadoNoExemploCMDVO();

        Entrada entrada = new Entrada();

        RegionalVO regionalVO = new RegionalVO();
        regionalVO.setCodigo(this.regionalFarmarciaId);

        entrada.setClasse("br.gov.branotor.egov.saude.entidades.medicamento.RegionalVO");
        // The RegionalVO is not sent directly as the request object. It goes in as the example of
        // a listing command, and that command is what gets sent.
        listarObjetoBaseadoNoExemploCMDVO.setExemplo(regionalVO);
        entrada.setObjeto(listarObjetoBaseadoNoExemploCMDVO);

        ServicoListarBaseadoExemplo servicoListarBaseadoExemplo = new ServicoListarBaseadoExemplo();
        requestResults(servicoListarBaseadoExemplo.getUrl(), "POST", collectionType, entrada);

    }
}
