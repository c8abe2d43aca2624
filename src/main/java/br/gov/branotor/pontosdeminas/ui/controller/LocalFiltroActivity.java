/*
 * Lets the user search places by name within a layer and municipality taken from the launching
 * intent, and hands the chosen place back to the caller. Each submitted or changed query longer
 * than two characters becomes a one-item example query with the name wrapped in % signs, posted
 * through requestResults. executeReturn then puts a new adapter holding the reply list into the
 * RecyclerView. Tapping a row returns its codigo and nome as markerId and markerName and finishes
 * the activity. The search text and offset sit in Vars, which is saved as JSON across
 * instance-state saves.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.webservice.ServicoRecuperaBaseadoExemplo;
import br.gov.branotor.pontosdeminas.R;
import br.gov.branotor.pontosdeminas.model.dto.Categoria;
import br.gov.branotor.pontosdeminas.model.dto.MunicipioVO;
import br.gov.branotor.pontosdeminas.model.dto.ObjetoGeografico;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LocalFiltroActivity extends BaseActivity<RelativeLayout> implements SearchView.OnQueryTextListener {

    /**
     * Layer code from the "camada" extra, sent as the Categoria of every query; stays null when
     * the extra is absent.
     */
    private String camada;
    private Vars vars;
    /**
     * Municipality code read as a long extra and kept as text, for example 3106200L becomes
     * "3106200"; stays null when the extra is absent.
     */
    private String codigoIbge;
    private RecyclerView mRecyclerView;
    private final int REQUEST_CODE_BUSCA_LOCAL = 33;
    /**
     * Set just before each request so executeReturn can tell which request a reply answers; the
     * starting value 0 matches no case, so replies before any query are ignored.
     */
    private int CURRENT_REQUEST_CODE = 0;

    public LocalFiltroActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpActivity(this, R.layout.activity_local_filtro);
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();

            if (extras.containsKey("camada")) {
                camada = extras.getString("camada");
            }

            if (extras.containsKey("codigoIbge")) {
                codigoIbge = String.valueOf(extras.getLong("codigoIbge"));
            }
        }

        // On recreation the JSON written by onSaveInstanceState is parsed back; on first creation
        // query is null and offset 0. The restored query is not searched again here, so the list
        // starts empty either way.
        vars = (savedInstanceState != null) ?
                new Gson().fromJson(savedInstanceState.getString(Vars.STATE), Vars.class)
                :
                new Vars();


        LogUtils.LOGD("SAVEDINSTANCETEST", vars.query + " -- ");

        // An empty adapter is attached so the list has an adapter before the first reply arrives.
        List<ObjetoGeografico> myDataset = new ArrayList<>();
        RecyclerView.Adapter mAdapter = new MyAdapter(myDataset);

        mRecyclerView = findViewById(R.id.recyclerViewLocal);
        mRecyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(Vars.STATE, new Gson().toJson(vars));
        LogUtils.LOGD("SAVEDINSTANCETEST", "Saving things up...");
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_local_filtro, menu);

        // The search box is expanded and given focus at once so the user can start typing without
        // tapping it.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {

        // Offset goes back to 0 for a new search. Only three or more characters trigger a request:
        // "Be" sends nothing, "Bel" queries.
        vars.query = query;
        vars.offset = 0;

        if (query.length() > 2) {
            queryForPlace ();
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Every keystroke from the third character on sends a new request, so submitting
        // afterwards repeats the last query.
        vars.query = newText;
        vars.offset = 0;

        if (newText.length() > 2) {
            queryForPlace ();
        }

        return true;
    }

    @Override
    public void executeReturn(Retorno in) {
        switch (CURRENT_REQUEST_CODE) {
            case REQUEST_CODE_BUSCA_LOCAL:
                LogUtils.LOGD("Response: ", new Gson().toJson(in.getObjeto()));

                // Only a List reply replaces the rows; each reply gets a fresh adapter rather than
                // changing the old list in place.
                if (in.getObjeto() instanceof List) {
                    List<ObjetoGeografico> myDataset = (List<ObjetoGeografico>) in.getObjeto();
                    RecyclerView.Adapter mAdapter = new MyAdapter(myDataset);
                    mRecyclerView.setAdapter(mAdapter);
                }
                break;
        }
    }

    /**
     * Queries the places whose name contains the current search text.
     */
    private void queryForPlace () {
        LogUtils.LOGD("Querying", vars.query);

        // The anonymous TypeToken subclass keeps the full generic type
        // Retorno<List<ObjetoGeografico>> for parsing the reply.
        Type tipoRetorno = new TypeToken<Retorno<List<ObjetoGeografico>>>(){}.getType();

        ObjetoGeografico objetoGeografico = new ObjetoGeografico();
        MunicipioVO municipioVO = new MunicipioVO();
        municipioVO.setCodigoIbge(codigoIbge);
        Categoria categoria = new Categoria(camada, null);
        objetoGeografico.setMunicipioVO(municipioVO);
        objetoGeografico.setCamadaVO(categoria);
        // The text is wrapped in % signs, so "bel" is sent as "%bel%".
        objetoGeografico.setNome("%" + vars.query + "%");
        List<ObjetoGeografico> listaDeObjetosGeograficos = new ArrayList<>();
        listaDeObjetosGeograficos.add(objetoGeografico);
        DtoLocal dtoLocal = new DtoLocal();
        dtoLocal.setListaDeObjetosGeograficos(listaDeObjetosGeograficos);

        ServicoRecuperaBaseadoExemplo servicoRecuperaBaseadoExemplo = new ServicoRecuperaBaseadoExemplo();
        // Must be set before the request so the reply is routed to the REQUEST_CODE_BUSCA_LOCAL
        // branch.
        CURRENT_REQUEST_CODE = REQUEST_CODE_BUSCA_LOCAL;
        requestResults(servicoRecuperaBaseadoExemplo.getUrl(), "POST", tipoRetorno, dtoLocal);

        showProgress(false);

    }

    /**
     * State that survives recreation through Gson; STATE is the bundle key it is stored under.
     */
    public class Vars {
        private final static String STATE = "br.gov.branotor.pontosdeminas.vars";
        public String query;
        public int offset;
    }

    /**
     * Request body: a list holding the single example object built in queryForPlace.
     */
    public class DtoLocal {
        public List<ObjetoGeografico> listaDeObjetosGeograficos;

        public List<ObjetoGeografico> getListaDeObjetosGeograficos() {
            return listaDeObjetosGeograficos;
        }

        public void setListaDeObjetosGeograficos(List<ObjetoGeografico> listaDeObjetosGeograficos) {
            this.listaDeObjetosGeograficos = listaDeObjetosGeograficos;
        }
    }

    /**
     * Shows one row per place with its name; the list it is given is not copied.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private final List<ObjetoGeografico> mDataset;

        public class ViewHolder extends RecyclerView.ViewHolder {

            private TextView textViewItem;

            public ViewHolder(View v) {
                super(v);
                textViewItem = (TextView) v.findViewById(R.id.item);
                // Position is read when the row is tapped, so the item returned matches the row as
                // currently bound.
                v.findViewById(R.id.linearLayoutContainer).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle bundle = new Bundle();
                        bundle.putString("markerId", mDataset.get(getAdapterPosition()).getCodigo());
                        bundle.putString("markerName", mDataset.get(getAdapterPosition()).getNome());

                        Intent returnIntent = new Intent();
                        returnIntent.putExtras(bundle);
                        // Sets RESULT_OK with the place extras before finish so the caller
                        // receives them.
                        setResult(Activity.RESULT_OK, returnIntent);

                        finish();

                    }
                });
            }

        }

        public MyAdapter(List<ObjetoGeografico> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.avalie_busca_local_row, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ObjetoGeografico obj = mDataset.get(position);
            holder.textViewItem.setText(obj.getNome());
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }
    }

}
