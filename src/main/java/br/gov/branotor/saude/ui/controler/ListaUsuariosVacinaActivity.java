/*
 * Shows a list of citizens read from the CIDADAOVO intent extra, lets the user add one through a
 * child screen, and deletes selected entries through a remote service. onPostCreate reads the
 * extra and calls preencheTela, which wires the adapter, the delete listener and the add button.
 * Deletion runs as a chain. excluirItensCidadaosVO posts one request for the entry at
 * cidadaoVOExclusaoAtual. executeReturn, which takes the Retorno reply, removes that entry from
 * the adapter and then sends the next request or closes the screen. onActivityResult merges added
 * or edited citizens back into the same list.
 */
package br.gov.branotor.saude.ui.controler;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.model.Entrada;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoExcluirEgov;
import br.gov.branotor.saude.R;
import br.gov.branotor.saude.model.dto.CidadaoVO;
import br.gov.branotor.saude.ui.adapter.ListaUsuariosVacinaAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ListaUsuariosVacinaActivity extends BaseActivity<RelativeLayout> {

    /**
     * Rows handed to the adapter; added to or replaced in place by onActivityResult before the
     * adapter is refreshed.
     */
    private List<CidadaoVO> listaCidadaoVO;
    /**
     * Entries chosen for deletion, processed strictly in order through the index
     * cidadaoVOExclusaoAtual.
     */
    private List<CidadaoVO> listaCidadaoVOExclusao;

    private int cidadaoVOExclusaoAtual;
    private FindElements findElements;
    /**
     * Request code that marks the add screen's result in onActivityResult, apart from the edit
     * request code.
     */
    private final static int intResult = 1;
    ListaUsuariosVacinaAdapter listaUsuariosVacinaAdapter;
    /**
     * Recomputed for each entry before its delete request: true when that entry has no
     * responsavel. Only its value for the last entry of a chain matters in executeReturn.
     */
    private boolean responsavel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpActivity(this, R.layout.saude_activity_listar_usuario_vacina);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(Constantes.RESULT_OK);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if (findElements == null) {
            findElements = new FindElements();
        }

        // The extra is cast to CidadaoVO and its getCidadaos list becomes the rows; without extras
        // nothing is filled or wired.
        if (getIntent() != null && getIntent().getExtras() != null) {
            CidadaoVO cidadaoVO = (CidadaoVO) getIntent().getExtras().get("CIDADAOVO");
            listaCidadaoVO = cidadaoVO.getCidadaos();
            preencheTela();
        }

    }

    private void preencheTela() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        findElements.getRecyclerView().setLayoutManager(layoutManager);
        listaUsuariosVacinaAdapter = new ListaUsuariosVacinaAdapter(this, listaCidadaoVO);
        findElements.getRecyclerView().setAdapter(listaUsuariosVacinaAdapter);

        listaUsuariosVacinaAdapter.setEventListener(new ListaUsuariosVacinaAdapter.EventListener() {
            @Override
            public void onExcluirItemActionMode(List<CidadaoVO> listaUsuariosVacina) {
                // Null or empty selections are ignored; otherwise the chain starts again at index
                // 0 with the new selection.
                if (listaUsuariosVacina != null && !listaUsuariosVacina.isEmpty()) {
                    listaCidadaoVOExclusao = listaUsuariosVacina;
                    cidadaoVOExclusaoAtual = 0;
                    excluirItensCidadaosVO();
                }
            }
        });

        findElements.getFab().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNewObject();
            }
        });
    }

    @Override
    public void executeReturn(Retorno value) {
        // Example: with three entries selected, replies one and two advance the index to 1 and 2
        // and send the next request; after reply three the screen closes if that last entry had no
        // responsavel.
        listaUsuariosVacinaAdapter.delete(listaCidadaoVOExclusao.get(cidadaoVOExclusaoAtual));
        if (cidadaoVOExclusaoAtual < listaCidadaoVOExclusao.size() - 1) {
            cidadaoVOExclusaoAtual++;
            excluirItensCidadaosVO();
        } else if (responsavel) {
            setResult(1);
            finish();
        } else {
            // When the last deleted entry had a responsavel, the screen stays open unless the list
            // is now empty.
            if (listaCidadaoVO.size() == 0) {
                setResult(1);
                finish();
            }
        }
    }

    /**
     * Recebe via intent o usuario incluido ou alterado e atualiza a lista.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Add result: the returned citizen is appended to the end of the list; data must not be
        // null on this path.
        if (requestCode == intResult && resultCode == Constantes.RESULT_OK) {
            CidadaoVO cidadaoVO = (CidadaoVO) data.getSerializableExtra("CIDADAOVO");
            listaCidadaoVO.add(cidadaoVO);
            if (listaUsuariosVacinaAdapter != null) {
                listaUsuariosVacinaAdapter.refresh();
            }
        } else if (requestCode == br.gov.branotor.saude.util.Constantes.REQUEST_CODE_USUARIO && resultCode == Constantes.RESULT_OK) {

            if (listaUsuariosVacinaAdapter != null && data != null) {
                CidadaoVO cidadaoVO = (CidadaoVO) data.getSerializableExtra("CIDADAOVO");

                // Edit result: every entry with the returned id is replaced at its own index, so
                // the row order is kept.
                for (int i = 0; i < listaCidadaoVO.size(); i++) {
                    if (listaCidadaoVO.get(i).getId().equals(cidadaoVO.getId())) {
                        listaCidadaoVO.remove(listaCidadaoVO.get(i));
                        listaCidadaoVO.add(i, cidadaoVO);
                    }
                }

                listaUsuariosVacinaAdapter.refresh();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the same result code as the Up button.
        setResult(Constantes.RESULT_OK);
        super.onBackPressed();
    }

    protected void clickNewObject() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), SaudeManterUsuarioVacinaActivity.class);
        intent.putExtra("PARENT", this.getClass().getName());
        // The first row's id is sent as RESPONSAVEL, so the list must hold at least one citizen
        // when the button is clicked.
        intent.putExtra("RESPONSAVEL", listaCidadaoVO.get(0).getId());
        startActivityForResult(intent, this.intResult);
    }

    private void excluirItensCidadaosVO() {
        ServicoExcluirEgov servicoRemover = new ServicoExcluirEgov();
        Type retorno = new TypeToken<Retorno<CidadaoVO>>() {
        }.getType();

        // Only the id is sent, wrapped in a fresh CidadaoVO together with the server-side class
        // name.
        CidadaoVO cidadaoVO = new CidadaoVO();
        cidadaoVO.setId(listaCidadaoVOExclusao.get(cidadaoVOExclusaoAtual).getId());
        // Read from the full selected entry, because the fresh request object carries only the id.
        responsavel = listaCidadaoVOExclusao.get(cidadaoVOExclusaoAtual).getResponsavel() == null;

        Entrada entrada = new Entrada();
        entrada.setObjeto(cidadaoVO);
        entrada.setClasse("br.gov.branotor.egov.saude.entidades.vacina.CidadaoVO");

        requestResults(servicoRemover.getUrl(), "POST", retorno, entrada);

    }


    /**
     * Finds each view once on first use and caches it; valid only after setUpActivity has set the
     * layout.
     */
    public class FindElements {
        private FloatingActionButton fab;
        private RecyclerViewEmptySupport mRecyclerView;

        private RecyclerViewEmptySupport getRecyclerView() {
            if (mRecyclerView == null) {
                mRecyclerView = ListaUsuariosVacinaActivity.this.findViewById(R.id.recycler_view_list_usuarios);
            }
            return mRecyclerView;
        }

        private FloatingActionButton getFab() {
            if (fab == null) {
                fab = ListaUsuariosVacinaActivity.this.findViewById(R.id.fab);
            }
            return fab;
        }
    }
}
