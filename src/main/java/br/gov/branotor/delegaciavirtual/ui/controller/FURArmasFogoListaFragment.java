/*
 * Shows the firearm list of a theft report and moves the user on to the next step. The list is
 * loaded from FUROcorrenciaFacade and wrapped in the data provider the base list fragment uses.
 * Deleting an item removes it from this list and rewrites the "ARMAS_FOGO" column, and adding one
 * opens FURArmaFogoCadastroActivity. The footer button uses the firearms menu flag and the counts
 * of stolen items to decide between going to FURPlacasListaFragment, asking to confirm that no
 * firearm is reported, or blocking with a message.
 */
package br.gov.branotor.delegaciavirtual.ui.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import br.gov.branotor.comum.ui.component.ObjectDataProvider;
import br.gov.branotor.comum.ui.controller.BaseListObjectFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.facade.FUROcorrenciaFacade;
import br.gov.branotor.delegaciavirtual.model.FURArmaFogo;
import br.gov.branotor.delegaciavirtual.ui.adapter.FURListaArmaFogoAdapter;

import java.util.List;

/**
 * Lista de armas de fogo furtadas
 */
public class FURArmasFogoListaFragment extends BaseListObjectFragment {

	private Context mContext;
	private View rootView;
	/**
	 * The same list object handed to ObjectDataProvider, which deletions shrink and which is
	 * written back to the "ARMAS_FOGO" column.
	 */
	private List<FURArmaFogo> listArmaFogo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		setSubtitleBaseActivity(getString(R.string.dv_armas_fogo));
		setVisibilityButtonActionFooter(View.VISIBLE);

		gravarEventoAnalytics(savedInstanceState, "_11");
		return rootView;
	}

	@Override
	protected void initMAdapter() {
		mAdapter = new FURListaArmaFogoAdapter(mContext, mDataProvider);
	}

	@Override
	protected void initMDataProvider() {
		try {
			listArmaFogo = FUROcorrenciaFacade.getInstance().recuperaArmasFogo();
			// If the facade throws, the exception is only printed and mDataProvider is left unset.
			mDataProvider = new ObjectDataProvider<FURArmaFogo>(listArmaFogo);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void deleteItemLocal(Object objeto) throws Exception {
		// The item is removed locally first and the whole list is then written. The menu flag is
		// refreshed only when the write reports success.
		removeObjetoListaLocal(objeto);
		if (FUROcorrenciaFacade.getInstance().updateColumn("ARMAS_FOGO", listArmaFogo)) {
			atualizaMenu(false);
		}
	}

	private void removeObjetoListaLocal(Object objeto) {
		// Procura na lista o item excluído e o remove
		if (!listArmaFogo.isEmpty()) {
			for (FURArmaFogo armaFogo : listArmaFogo) {
				// Returning right after the remove stops the for-each loop before it advances over
				// the modified list.
				if (armaFogo.equals(objeto)) {
					listArmaFogo.remove(objeto);
					return;
				}
			}
		}
	}

	@Override
	protected void clickNewObject() {
		Intent intent = new Intent();
		intent.setClass(mContext, FURArmaFogoCadastroActivity.class);
		intent.putExtra("PARENT", getClass().getName());
		// Started through the host activity, so the result and the FLAG_NUMERO_UTILIZADO request
		// code go to the activity's onActivityResult, not to this fragment.
		getActivity().startActivityForResult(intent, Constantes.FLAG_NUMERO_UTILIZADO);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		getActivity().getMenuInflater().inflate(R.menu.menu_vazio, menu);
	}

	@Override
	public void actionButtonFooter() {

        // If a facade call throws, these stay false and itensNaoChecados stays 0, so the decision
        // below runs on those defaults.
        boolean menuArmasFogo = false, existemItensFurtados = false;

        try {
            menuArmasFogo = FUROcorrenciaFacade.getInstance().recuperaMenus().isMenuArmasFogo();
            existemItensFurtados = FUROcorrenciaFacade.getInstance().isExistemItensFurtados();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }

        // A set firearms menu flag means this step is already answered, so the user moves on
        // without further checks.
        if (menuArmasFogo) {
            iniciaProximaTela();
        } else {

            // Contabiliza quantos itens ainda não foram checados
            int itensNaoChecados = 0;
            try {
                itensNaoChecados = FUROcorrenciaFacade.getInstance().recuperaItensFurtadosNaoChecados();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }

            // Se ainda existem itens não checados e nenhum foi informado nesta
            // tela
            if ((listArmaFogo.isEmpty() && itensNaoChecados > 1) || existemItensFurtados) {

                // Alerta o usuário que nenhuma arma de fogo será informada
                mostraDialogoConfirmacaoNenhumaArma();

            // Se somente um item foi marcado como furtado, é necessário
            // informar pelo menos 1 item
            } else if (itensNaoChecados == 1 && listArmaFogo.isEmpty()) {

                Toast.makeText(mContext, "É necessário informar pelo menos 1 item para continuar", Toast.LENGTH_LONG)
                        .show();

            } else {
                iniciaProximaTela();
            }
        }
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbindDrawables(rootView);
		nulaVariaveis();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private void nulaVariaveis() {
		this.rootView = null;
		this.mContext = null;
		this.listArmaFogo = null;
	}

	// Atualiza menu de acordo com a lista
	private void atualizaMenu(boolean checked) {
		try {
            // The flag is cleared only for an empty list with checked false. Checked true, used
            // when the user confirms no firearm, sets the flag even for an empty list.
            if (listArmaFogo.isEmpty() && !checked) {
				FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_ARMAS_FOGO", false);
			} else {
				FUROcorrenciaFacade.getInstance().atualizarMenu("MENU_ARMAS_FOGO", true);
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (java.lang.InstantiationException e) {
			e.printStackTrace();
		}
	}

    /**
     * Assumes the host is CadastroBoletimFURActivity; any other host fails the cast.
     */
    private void iniciaProximaTela() {
        ((CadastroBoletimFURActivity) getActivity()).loadFragment(new FURPlacasListaFragment());
    }

    private void mostraDialogoConfirmacaoNenhumaArma() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(getResources().getString(R.string.fur_confirma_nenhuma_arma_fogo));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sim, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Confirming that no firearm is reported marks the step as answered before the
                // user moves on.
                atualizaMenu(true);
                iniciaProximaTela();
            }
        });
        builder.setNegativeButton(R.string.nao, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // With an empty list this clears the flag, and the user stays on this screen.
                atualizaMenu(false);
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
}
