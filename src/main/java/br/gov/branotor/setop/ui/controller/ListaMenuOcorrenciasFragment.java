/*
 * Shows the menu of occurrence subjects and requires the logged-in citizen to have a city on
 * record. onCreateView binds the header and the favourite button, and onViewCreated logs the
 * analytics event and then calls preencheTela. preencheTela fills the list and runs
 * verificaCamposObrigatorios. If that check finds no city, even after loading extra citizen data,
 * it shows a blocking dialog that either goes back or opens the registration screen.
 * onActivityResult repeats the check for REQUEST_CODE_ATUALIZA_CADASTRO, the code the dialog uses
 * to open that screen.
 */
package br.gov.branotor.setop.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.facade.DadosAdicionaisCidadaoFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.DadosAdicionaisCidadao;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.ui.snippets.DividerItemDecoration;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.MenuSetop;
import br.gov.branotor.setop.model.enuns.AssuntoOcorrenciaEnum;
import br.gov.branotor.setop.ui.adapter.ListaMenuSetopAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListaMenuOcorrenciasFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private View rootView;
    private Context rootActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootActivity = getActivity();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.setop_fragment_lista_menu_setop, container, false);

        mRecyclerView = rootView.findViewById(R.id.recycler_view_lista_menu_setop);

        ImageButton btnFavorito = rootView.findViewById(R.id.btnFavorito);

        setClickFavorito(btnFavorito);

        TextView tvSubtitulo = rootView.findViewById(R.id.txtSubtituloFormulario);
        // The subtitle is the description of the menu returned by BaseFragment's getMenu().
        tvSubtitulo.setText(getMenu().getDescricao());

        setVisibilityButtonActionFooter(View.GONE);

        return rootView;
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_vazio, menu);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Analytics is recorded before the list is built, passing savedInstanceState and the
        // string "_1" to BaseFragment's gravarEventoAnalytics.
        gravarEventoAnalytics(savedInstanceState, "_1");

        preencheTela();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the registration request code triggers a new check, so the dialog appears again if
        // the city is still missing after the user returns.
        if (requestCode == Constantes.REQUEST_CODE_ATUALIZA_CADASTRO) {
            verificaCamposObrigatorios();
        }
    }

    private void preencheTela() {

        mRecyclerView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(rootView.getContext(), DividerItemDecoration.VERTICAL));

        ListaMenuSetopAdapter adapter = new ListaMenuSetopAdapter(rootActivity, getMenuAssuntoOcorrencia());
        mRecyclerView.setAdapter(adapter);

        // The check runs after the adapter is set, so the list is already on screen behind any
        // dialog.
        verificaCamposObrigatorios();
    }

    private void verificaCamposObrigatorios() {

        // c is whatever getUsuarioLogado returns; the code below reads it with no further null
        // test, so a logged-in user is a precondition here.
        Cidadao c = (getUsuarioLogado()) != null ? getUsuarioLogado() : null;

        // Extra data is fetched only when none is attached yet, and it is stored on the citizen so
        // later checks skip the lookup.
        if (c.getCidadaoExtra() == null) {
            DadosAdicionaisCidadao dadosAdicionaisCidadao = null;

            try {
                dadosAdicionaisCidadao = DadosAdicionaisCidadaoFacade.getInstance().findById(c.getId());
            } catch (Exception e) {
                // A failed lookup is only printed; dadosAdicionaisCidadao stays null and the flow
                // goes on as if no data existed, which leads to the dialog below.
                e.printStackTrace();
            }

            if (dadosAdicionaisCidadao != null) {
                c.setCidadaoExtra(dadosAdicionaisCidadao);
            }
        }

        // Both cases count as incomplete: no extra data at all, or extra data without a city.
        if (c.getCidadaoExtra() == null || c.getCidadaoExtra().getCidade() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(rootActivity);
            builder.setMessage(getString(R.string.setop_msg_atualisa_dados));
            // The dialog is not cancelable, so the user has to pick one of the two buttons.
            builder.setCancelable(false);

            builder.setNegativeButton(R.string.cancelar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Cancelling leaves the screen through the activity's back handling.
                    getActivity().onBackPressed();
                }
            });
            builder.setPositiveButton(R.string.alterar, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The registration screen is reached by the intent action
                    // "CADASTRO_CIDADAO_INTENT_FILTER" and is started by the activity, not this
                    // fragment, with REQUEST_CODE_ATUALIZA_CADASTRO.
                    Intent it = new Intent("CADASTRO_CIDADAO_INTENT_FILTER");
                    getActivity().startActivityForResult(it, Constantes.REQUEST_CODE_ATUALIZA_CADASTRO);
                }
            });

            builder.show();
        }
    }


    private List<MenuSetop> getMenuAssuntoOcorrencia(){

        // Builds four fixed entries. Each id is the code of the matching AssuntoOcorrenciaEnum
        // constant, converted to long, and each entry carries the class name of the registration
        // activity for its subject.
        List<MenuSetop> listMenuSetop = new ArrayList<>();

        listMenuSetop.add(getTipoOcorrencia(AssuntoOcorrenciaEnum.RODOVIAS.getCodigo().longValue(),"Rodovias",CadastroOcorrenciaRodoviasActivity.class.getName()));
        listMenuSetop.add(getTipoOcorrencia(AssuntoOcorrenciaEnum.TRANSPORTE_RMBH.getCodigo().longValue(),"Transporte RMBH",CadastroOcorrenciaRMBHActivity.class.getName()));
        listMenuSetop.add(getTipoOcorrencia(AssuntoOcorrenciaEnum.TRANSPORTE_INTERMUNICIPAL.getCodigo().longValue(),"Transporte Intermunicipal",CadastroOcorrenciaIntermunicipalActivity.class.getName()));
        listMenuSetop.add(getTipoOcorrencia(AssuntoOcorrenciaEnum.TAXI_METROPOLITANO.getCodigo().longValue(),"Táxi Metropolitano",CadastroOcorrenciaTaxiMetropolitanoActivity.class.getName()));

        return listMenuSetop;
    }

    private MenuSetop getTipoOcorrencia (long id, String descricao, String nomeClasse){
        MenuSetop m = new MenuSetop();
        m.setId(id);
        m.setDescricao(descricao);
        m.setNomeClasse(nomeClasse);
        return m;
    }

}
