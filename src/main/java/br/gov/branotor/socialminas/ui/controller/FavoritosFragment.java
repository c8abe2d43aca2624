/*
 * Shows the user's saved favorites from FavoritoFacade as either a grid or a list, following the
 * application's view preference, and deletes selected items on the server and locally.
 * onViewCreated loads the data and calls preencheTela, which builds only the adapter for the
 * current mode; onStart and updateFavoritos later touch only that adapter. Deleting runs as a
 * chain: an adapter listener stores the selection and a cursor, excluirItensFavoritos sends a
 * DELETE for the item at the cursor, and executeReturnFavoritos removes it locally and sends the
 * next one until the selection is exhausted.
 */
package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.gov.branotor.comum.facade.socialminas.FavoritoFacade;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.model.socialminas.Favorito;
import br.gov.branotor.comum.ui.component.ExpandableHeightGridView;
import br.gov.branotor.comum.ui.component.RecyclerViewEmptySupport;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.Constantes;
import br.gov.branotor.comum.webservice.ServicoFavoritos;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.ui.adapter.FavoritoGridViewAdapter;
import br.gov.branotor.socialminas.ui.adapter.FavoritoRecyclerViewAdapter;

import com.google.common.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Usada para a visualização dos serviços favoritos do usuário.
 *
 */
public class FavoritosFragment extends BaseFragment {

	private List<Favorito> favoritos;
	private View rootView;
	private Context contexto;
	private ExpandableHeightGridView mGvwFavoritos;
	private RecyclerViewEmptySupport mRecyclerViewFavorito;
	private FavoritoGridViewAdapter adapterGridViewFavorito;
	private FavoritoRecyclerViewAdapter adapterRecyclerViewFavorito;
	/**
	 * Items chosen for deletion, handled in order; favoritoExclusaoAtual is the index of the item
	 * currently being deleted, reset to 0 for each new selection.
	 */
	private List<Favorito> favoritosExclusao;
	private int favoritoExclusaoAtual;

	private SMMainActivity rootActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both are set in onCreate, before onCreateView; the cast requires the host activity to be
		// SMMainActivity.
		this.contexto = getActivity();
		this.rootActivity = (SMMainActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.sm_fragment_favoritos, container, false);

		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			// Any exception while loading or building the screen is only printed, which leaves the
			// view empty and the adapters null.
			this.favoritos = FavoritoFacade.getInstance().findAll();

			preencheTela();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Seta os valores na tela de acordo com preferencia de apresentação
	 */
	public void preencheTela(){

		// Hides the other mode's view only if an earlier pass already found it, so calling this
		// again after a mode change shows one view at a time.
		if (application.getViewFavorito().equals(Constantes.VIEW_FAVORITOS_GRID)) {
			if (mRecyclerViewFavorito != null)
				mRecyclerViewFavorito.setVisibility(View.GONE);
			preencheGridViewFavoritos();
		} else {
			if (mGvwFavoritos != null)
				mGvwFavoritos.setVisibility(View.GONE);
			preencheRecycleViewFavoritos();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		MenuInflater menuInflater = getActivity().getMenuInflater();
		menuInflater.inflate(R.menu.sm_menu_main, menu);

		MenuItem notificationItem = menu.findItem(R.id.action_notificacao);

		// Aplica tint branco ao ícone de notificação em versões antigas
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

			Drawable newIcon = notificationItem.getIcon();
			Drawable wrapDrawable = DrawableCompat.wrap(newIcon);
			newIcon.mutate();
			DrawableCompat.setTint(wrapDrawable, Color.WHITE);
			notificationItem.setIcon(newIcon);

		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

			// The cast requires the notification item's icon to be a LayerDrawable; any other
			// drawable throws ClassCastException.
			LayerDrawable icon = (LayerDrawable) notificationItem.getIcon();

			rootActivity.contadorMensagens(icon);

		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		MenuItem menuItem = menu.findItem(R.id.action_search);

		// Escondendo a busca.
		menuItem.setVisible(false);
	}

	public void updateFavoritos(){
		try{
			this.favoritos = FavoritoFacade.getInstance().findAll();
			// In grid mode a fresh adapter is built only if one already exists, so this never
			// creates the grid for the first time; in list mode the existing adapter is refreshed
			// with the reloaded list.
			if (application != null && this.application.getViewFavorito().equals(Constantes.VIEW_FAVORITOS_GRID)) {

				if (adapterGridViewFavorito != null) {
					adapterGridViewFavorito = new FavoritoGridViewAdapter(contexto, R.layout.sm_grid_view_favorito_row,
							favoritos);

					this.mGvwFavoritos.setAdapter(adapterGridViewFavorito);

				}
			} else {
				if (adapterRecyclerViewFavorito != null) {
					adapterRecyclerViewFavorito.refresh(this.favoritos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStart() {
		// Makes the menu be rebuilt, so onCreateOptionsMenu runs again and passes the notification
		// icon to contadorMensagens.
		getActivity().invalidateOptionsMenu();
		// The adapter for the current mode is built by preencheTela during onViewCreated, which
		// runs before onStart; it stays null if that step failed.
		if (this.application.getViewFavorito()
				.equals(Constantes.VIEW_FAVORITOS_GRID)) {
			if (adapterGridViewFavorito != null)
				adapterGridViewFavorito.notifyDataSetChanged();
		} else {
			if (adapterRecyclerViewFavorito != null)
				adapterRecyclerViewFavorito.notifyDataSetChanged();
		}

		super.onStart();
	}

	/**
	 * Método usado para construir o grid.
	 */
	protected void preencheGridViewFavoritos() {
		mGvwFavoritos = (ExpandableHeightGridView) rootView.findViewById(R.id.grid_view_favorito);
		mGvwFavoritos.setVisibility(View.VISIBLE);

		try {
			adapterGridViewFavorito = new FavoritoGridViewAdapter(contexto, R.layout.sm_grid_view_favorito_row,
					favoritos);
			mGvwFavoritos.setAdapter(adapterGridViewFavorito);
			mGvwFavoritos.setExpanded(true);
			// Shows the empty-list message when no favorites were loaded.
			if (mGvwFavoritos.getAdapter().getCount() <= 0){
				TextView textView = (TextView) rootView.findViewById(R.id.msg_list_empty);
				textView.setVisibility(View.VISIBLE);
			}
			adapterGridViewFavorito.setEventListener(new FavoritoGridViewAdapter.EventListener() {
				@Override
				public void onExcluirItemActionMode(List<Favorito> favoritosSelecionados) {
					// Ignores a null or empty selection; otherwise starts the deletion chain at
					// index 0.
					if (favoritosSelecionados != null && !favoritosSelecionados.isEmpty()) {
						favoritosExclusao = favoritosSelecionados;
						favoritoExclusaoAtual = 0;
						excluirItensFavoritos();
					}
				}
			});
		} catch (Exception excecao) {
			excecao.printStackTrace();
		}
	}

	/**
	 * Método usado para construir o recycle view.
	 */
	private void preencheRecycleViewFavoritos() {
		mRecyclerViewFavorito = (RecyclerViewEmptySupport) rootView.findViewById(R.id.recycler_view_favorito);
		mRecyclerViewFavorito.setVisibility(View.VISIBLE);
		mRecyclerViewFavorito.setLayoutManager(new LinearLayoutManager(contexto));
		try {
			adapterRecyclerViewFavorito = new FavoritoRecyclerViewAdapter(contexto, favoritos);
			mRecyclerViewFavorito.setAdapter(adapterRecyclerViewFavorito);
			mRecyclerViewFavorito.setHasFixedSize(true);

			adapterRecyclerViewFavorito.setEventListener(new FavoritoRecyclerViewAdapter.EventListener() {
				@Override
				public void onExcluirItemActionMode(List<Favorito> favoritosSelecionados) {
					// Same entry into the deletion chain as the grid listener, reached from the
					// list view.
					if (favoritosSelecionados != null && !favoritosSelecionados.isEmpty()) {
						favoritosExclusao = favoritosSelecionados;
						favoritoExclusaoAtual = 0;
						excluirItensFavoritos();
					}
				}
			});
		} catch (Exception excecao) {
			excecao.printStackTrace();
		}
	}

	/**
	 * Método que remove os itens selecionados dos favoritos
	 */
	private void excluirItensFavoritos() {
		ServicoFavoritos servicoFavoritos = new ServicoFavoritos();
		// Only the item at the cursor is sent. The index stays in range because the listeners
		// start at 0 on a non-empty list and executeReturnFavoritos stops at the last index.
		servicoFavoritos.setIdFavorito(favoritosExclusao.get(favoritoExclusaoAtual).getId());
		Type type = new TypeToken<Retorno<Favorito>>() {
		}.getType();
		isFavorito = true;
		requestResults(servicoFavoritos.getUrl(), "DELETE", type, null, 0, false);
	}

	@Override
	protected void executeReturnFavoritos(Retorno<Object> favoritoGsonRetorno) {
		try {
			// Removes the item from local storage and from the adapter of the current mode; if
			// that adapter is null, the exception is caught and the chain stops.
			FavoritoFacade.getInstance().delete(favoritosExclusao.get(favoritoExclusaoAtual));
			if (application.getViewFavorito().equals(Constantes.VIEW_FAVORITOS_GRID)) {
				adapterGridViewFavorito.delete(favoritosExclusao.get(favoritoExclusaoAtual));
			} else {
				adapterRecyclerViewFavorito.delete(favoritosExclusao.get(favoritoExclusaoAtual));
			}
			// Advances only while a later item remains. Example: with 3 selected items, indices 0
			// and 1 each send the next DELETE and index 2 ends the chain, so three requests go out
			// one after another.
			if (favoritoExclusaoAtual < favoritosExclusao.size() - 1) {
				favoritoExclusaoAtual++;
				excluirItensFavoritos();
			}
		} catch (Exception excecao) {
			excecao.printStackTrace();
		}
	}
}
