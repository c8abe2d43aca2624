/*
 * Shows, as a vertical feed, the evaluations the logged-in citizen has made for one map marker,
 * and lets them add a new one. onCreate reads markerId and markerName from the launching intent,
 * sets up the toolbar and the list, then calls buscaFeed. buscaFeed posts a list-by-example query
 * limited to that citizen and that marker. executeReturn turns the returned Avaliacao list into
 * Feed rows and shows them through a FeedAdapter. The floating button opens CadastroAvalieActivity
 * for the same marker, and a successful result from it runs buscaFeed again so the new entry
 * appears.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.ListarObjetoBaseadoNoExemploCMDVO;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.BitmapHandler;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.comum.webservice.ServicoListarBaseadoExemplo;
import br.gov.branotor.pontosdeminas.model.dto.Avaliacao;
import br.gov.branotor.pontosdeminas.model.dto.Feed;
import br.gov.branotor.pontosdeminas.ui.adapter.FeedAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TimelineActivity extends BaseActivity<RelativeLayout> {

    /**
     * Holds this activity so the anonymous click listener can use it both as the Intent source and
     * to start the activity for a result.
     */
    private TimelineActivity context;
    private String markerId;
    private String markerName;
    private RecyclerViewEmptySupport mRecyclerView;
    /**
     * Ties the result from CadastroAvalieActivity to the reload in onActivityResult; results with
     * any other request code are ignored.
     */
    private final int REQUEST_CODE_CRIAR_AVALIACAO = 642;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, br.gov.branotor.pontosdeminas.R.layout.avalie_activity_timeline, false);

        gravarEventoAnalytics(savedInstanceState, "_2");

        context = this;

        // Neither value is read unless both keys are present, so markerId and markerName stay null
        // otherwise; buscaFeed needs markerId to be a numeric string.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.containsKey("markerId") && bundle.containsKey("markerName")) {
                markerId = bundle.getString("markerId");
                markerName = bundle.getString("markerName");
            }
        }

        Toolbar toolbar = findViewById(br.gov.branotor.pontosdeminas.R.id.toolbar);

        FloatingActionButton fab = findViewById(br.gov.branotor.pontosdeminas.R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The category extra is forwarded unchanged from the intent that opened this
                    // screen; any exception here is only printed, so the tap then does nothing.
                    Bundle bundle = getIntent().getExtras();
                    Intent intent = new Intent(context, CadastroAvalieActivity.class);
                    intent.putExtra("markerId", markerId);
                    intent.putExtra("markerName", markerName);
                    intent.putExtra("category", bundle.getSerializable("category"));
                    context.startActivityForResult(intent, REQUEST_CODE_CRIAR_AVALIACAO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setSupportActionBar(toolbar);

        // The toolbar title is the marker name, which is null when the extras lacked the marker
        // keys.
        getSupportActionBar().setTitle(markerName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Util.setToolbarColor(toolbar, this, getClass().getName());

        mRecyclerView = findViewById(br.gov.branotor.pontosdeminas.R.id.feed);

        mRecyclerView.setHasFixedSize(true); // to improve performance

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setHasFixedSize(true);

        // The first load happens here; later reloads come only from onActivityResult.
        buscaFeed();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(br.gov.branotor.pontosdeminas.R.menu.menu_timeline, menu);
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful save for this request code refreshes the feed; a cancelled form leaves
        // the current rows as they are.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CRIAR_AVALIACAO) {
            buscaFeed();
        }
    }

    @Override
    public void executeReturn(Retorno retorno) {
        showProgressMessage(false);
        ArrayList<Feed> listFeed = new ArrayList<Feed>();
        // The cast relies on the TypeToken passed in buscaFeed, so the two element types must stay
        // in step.
        ArrayList<Avaliacao> lista = (ArrayList<Avaliacao>) retorno.getObjeto();
        if (lista.size() > 0) {
            // Reverses the service's order in place, so a reply of [a, b, c] is displayed as c, b,
            // a.
            Collections.reverse(lista);
            for (Avaliacao aval : lista) {
                // Uses the stored photo bytes when present; otherwise it decodes the nophoto
                // drawable, sampled for a size of about 200 by 200 pixels.
                Bitmap img = aval.getFoto() != null ? BitmapFactory.decodeByteArray(aval.getFoto(), 0, aval.getFoto().length) :
                        BitmapHandler.decodeSampledBitmapFromResource(getResources(), br.gov.branotor.pontosdeminas.R.drawable.nophoto, 200, 200);

                String val = "";
                String dataGoverno = "";

                if (aval.getDataCriacao() != null) {
                    // Long.valueOf yields a Long, which SimpleDateFormat.format treats as
                    // milliseconds since the epoch and renders in the device's default time zone.
                    SimpleDateFormat dt = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
                    val = dt.format(Long.valueOf(aval.getDataCriacao()));

                    // The government reply date is formatted only when a creation date also
                    // exists; otherwise both strings stay empty.
                    if (aval.getDataRespostaGoverno() != null) {
                        dataGoverno = dt.format(Long.valueOf(aval.getDataRespostaGoverno()));
                    }
                }

                Feed f = new Feed(aval.getId(),
                        img,
                        aval.getDescricao(), aval.getRespostaDoGoverno(), val, dataGoverno);
                listFeed.add(f);
            }

            FeedAdapter mAdapter = new FeedAdapter(listFeed);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            FeedAdapter mAdapter = new FeedAdapter(new ArrayList<Feed>());
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    private void buscaFeed() {
        // The anonymous subclass keeps the full generic type Retorno<List<Avaliacao>> available at
        // runtime for parsing the reply.
        Type type = new TypeToken<Retorno<List<Avaliacao>>>() {
        }.getType();

        ListarObjetoBaseadoNoExemploCMDVO objParamsCMD = new ListarObjetoBaseadoNoExemploCMDVO();
        List<String> objProjecoes = new ArrayList<String>();

        // The projections name the fields requested for each evaluation; they match the getters
        // read in executeReturn.
        objProjecoes.add("id");
        objProjecoes.add("foto");
        objProjecoes.add("descricao");
        objProjecoes.add("respostaDoGoverno");
        objProjecoes.add("dataRespostaGoverno");
        objProjecoes.add("dataCriacao");

        objParamsCMD.setProjecoes(objProjecoes);
        objParamsCMD.setPrimeiroRegistro(0);
        objParamsCMD.setQuantidadeRegistros(0);

        Entrada entrada = new Entrada();
        Avaliacao objMostrarDataParams = new Avaliacao();
        Cidadao cidadao = new Cidadao();
        // The example filters by the logged-in user's citizen id and by the marker code parsed
        // from markerId.
        cidadao.setId(getUsuarioLogado().getId());
        objMostrarDataParams.setCidadao(cidadao);
        objMostrarDataParams.setCodigoObjetoGeografico(Long.valueOf(markerId));

        // The fully qualified class name is sent alongside the example object in the request.
        entrada.setClasse("br.gov.branotor.egov.entidades.avalie.AvaliacaoVO");

        objParamsCMD.setExemplo(objMostrarDataParams);

        entrada.setObjeto(objParamsCMD);

        ServicoListarBaseadoExemplo
                servico = new ServicoListarBaseadoExemplo();

        // Posts the request with the "please wait" string and a true flag.
        requestResults(
                servico.getUrl(),
                "POST",
                type,
                entrada,
                getString(br.gov.branotor.pontosdeminas.R.string.msg_aguarde),
                true);

    }


}
