package br.gov.branotor.socialminas.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuItemCompat;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.facade.socialminas.MenuFacade;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.comum.util.LogUtils;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.ui.adapter.MenuAdapter;
import br.gov.branotor.socialminas.ui.adapter.SubMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Side-drawer fragment. The main menu and each submenu share the same RecyclerView (drawerList),
 * which switches between MenuAdapter and SubMenuAdapter. A SearchView in the options menu suggests
 * entries from the main services list.
 */
public class MenuFragment extends BaseFragment implements SearchView.OnQueryTextListener {

	private MenuAdapter adapter;
	private RecyclerView mySubRecyclerView;
	private SMMainActivity rootActivity;
	private Context contexto;
	private View view;
	private RecyclerView.OnItemTouchListener menuListener;
	private RecyclerView.OnItemTouchListener subMenuListener;
	private List<Menu> menu_3;
	private List<Menu> items;
	private List<Menu> itemsFiltrados;
	private List<Menu> currentSubMenus;
	private SimpleCursorAdapter mAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootActivity = (SMMainActivity) getActivity();
		this.contexto = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.sm_fragment_menu, container, false);

		LogUtils.LOGD("FragmentMenu", "onCreateView");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		try {
			deleteMenuSair();
			menu_3 = MenuFacade.getInstance().findMenu();
			items = MenuFacade.getInstance().findServicosPrincipais();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (menu_3 == null) {
			menu_3 = new ArrayList<>();
		}
		if (items == null) {
			items = new ArrayList<>();
		}

		iniciaMenu();

		itemsFiltrados = new ArrayList<>();

		// SimpleCursorAdapter needs an "_id" column in the cursor. The arrays pair up by index:
		// "_id" goes to view id 0 and "descricao" goes to R.id.text.
		final String[] from = new String[] { "_id", "descricao" };
		final int[] to = new int[] {0,  R.id.text };

		mAdapter = new SimpleCursorAdapter(getActivity(), R.layout.sm_filtro_menu_row, null, from,
				to, CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
	}

	@Override
	public void onCreateOptionsMenu(android.view.Menu menu, MenuInflater inflater) {
		
		
		MenuInflater menuInflater = getActivity().getMenuInflater();
		menuInflater.inflate(R.menu.sm_menu_main, menu);

		// obtain the menu item and modify its color
		final MenuItem menuItemNotifica = menu.findItem(R.id.action_notificacao);

		// On API 19 and lower the notification icon is tinted white here. mutate() keeps the tint
		// from spreading to other users of the same icon resource.
		if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
			Drawable drawable = menuItemNotifica.getIcon();
			// wrap the drawable and tint it
			Drawable wrapped = DrawableCompat.wrap(drawable);
			drawable.mutate();
			DrawableCompat.setTint(wrapped, Color.WHITE);

			// set the wrapped and tinted drawable back to the menu item
			menuItemNotifica.setIcon(drawable);
		}

		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The notification icon must be a layer-list, or this cast fails. The activity draws
            // the message counter onto this LayerDrawable.
            LayerDrawable icon = (LayerDrawable) menuItemNotifica.getIcon();
            rootActivity.contadorMensagens(icon);
        }
	}


	@Override
	public void onStart() {
		// Invalidating the options menu before each start rebuilds it, so the counter badge and
		// search setup are refreshed.
		getActivity().invalidateOptionsMenu();
		super.onStart();
	}
	
	@Override
	public void onPrepareOptionsMenu(android.view.Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// The search button, close button and text field are found by appcompat's internal view
		// ids. A changed SearchView layout would make these lookups return null.
		final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));

		final MenuItem menuItemNotifica = menu.findItem(R.id.action_notificacao);
		final MenuItem menuItemSair = menu.findItem(R.id.action_sair);

		// Get the search button image view
		ImageView closeButton = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_button);
		// Set a custom icon for the default SearchView
		closeButton.setImageResource(R.drawable.ic_find_lupa);
		// Tint the icon white
		closeButton.setColorFilter(0xFFFFFFFF);

		// Get the search close button image view
		ImageView searchClose = (ImageView) searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
		// Set a custom icon for the default SearchView once expanded
		searchClose.setImageResource(R.drawable.ic_find_close);
		// Tint the icon white
		searchClose.setColorFilter(0xFFFFFFFF);

		// change the colour of the text that you typed
		EditText searchPlate = (EditText) searchView.findViewById(androidx.appcompat.R.id.search_src_text);
		searchPlate.setTextColor(getResources().getColor(R.color.colorWhite));
		searchPlate.setHintTextColor(getResources().getColor(R.color.colorWhite));

		// Adapter that supplies the suggestions
		searchView.setSuggestionsAdapter(mAdapter);

		SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
		autoComplete.setHint(rootActivity.getString(R.string.btn_pesquisar_acesso_rapido));

		searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

			@Override
			public boolean onSuggestionClick(int position) {
				escondeTeclado();
				chamaActivityNavigation(position, true);
				// Returning true marks the click as handled, so SearchView takes no default action
				// of its own.
				return true;
			}

			@Override
			public boolean onSuggestionSelect(int position) {
				return true;
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			// Elementos filtrados é usado também como variavel global para passar
			// a
			// posição de objetos referentes as sugestões de automplete.

			@Override
			public boolean onQueryTextChange(String query) {
				// The suggestion cursor is rebuilt on every keystroke. Returning false lets
				// SearchView keep its default handling.
				MenuFragment.this.populateAdapter(query);
				return false;
			}

			@Override
			public boolean onQueryTextSubmit(String arg0) {
				return false;
			}
		});
		
		// The notification and exit items are hidden while the search field is open and shown
		// again when it closes.
		searchView.setOnCloseListener(new SearchView.OnCloseListener() {
			
			@Override
			public boolean onClose() {
				menuItemNotifica.setVisible(true);
				menuItemSair.setVisible(true);
				return false;
			}
		});

		searchView.setOnSearchClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuItemNotifica.setVisible(false);
				menuItemSair.setVisible(false);
			}
		});
	}
	
	@Override
	public boolean onBackPressed(){
		
		// This expects the drawer RecyclerView to be the first child of the fragment's root view.
		// The adapter type tells whether a submenu is showing.
		RecyclerView drawer = (RecyclerView) ((ViewGroup) view).getChildAt(0);
    	
    	if (drawer.getAdapter() instanceof SubMenuAdapter) {
    		
    		// The submenu touch listener is removed before the main menu is rebuilt on the same
    		// RecyclerView. Otherwise both listeners would react to each tap.
    		mySubRecyclerView.removeOnItemTouchListener(subMenuListener);
    		iniciaMenu();
    		return false; 
		}
    		
		return super.onBackPressed();
	}
	
	/**
	 * Exclui o menu sair
	 * @throws Exception 
	 */
	private void deleteMenuSair() throws Exception{
		// The entry stored under key 999999999 is deleted before the menu is read, so it never
		// appears in the drawer.
		Menu menuSair = MenuFacade.getInstance().findByPK(999999999L);
		if(menuSair != null){
			MenuFacade.getInstance().delete(menuSair);
		}
	}
	
	/**
	 * Preenche o adapter com as sugestões
	 * @param query
	 */
	private void populateAdapter(String query) {
		
		query = Util.removeAcentos(query);
		
		// itemsFiltrados is kept in the same order as the cursor rows. A suggestion position
		// indexes it directly in chamaActivityNavigation, so both are rebuilt together.
		itemsFiltrados.clear();

		//Represent the columns of the suggestions: "_id" and "descricao"
		final MatrixCursor c = new MatrixCursor(new String[]{ "_id","descricao" });

		Menu objeto;
		
		// Matching ignores accents and case. For example, the query "saude" matches "Saúde". An
		// entry with a parent also matches on the parent's description.
		for (int i = 0; i < items.size(); i++) {
			if(items.get(i).getMenuPai() == null){
				//Filter the items according to the typed string query
				if (Util.removeAcentos(items.get(i).getDescricao()).toLowerCase().contains(query.toLowerCase())) {
					itemsFiltrados.add(items.get(i));
					//Since we store more then 1 piece of info for the item, we need to get the info about the selected item
					objeto = items.get(i);
					//Add the details of the item we selected to the cursor
					c.addRow(new Object[]{objeto.getId(), objeto});
				}
			}else{
				//Filter the items according to the typed string query
				if (Util.removeAcentos(items.get(i).getDescricao()).toLowerCase().contains(query.toLowerCase())
						|| Util.removeAcentos(items.get(i).getMenuPai().getDescricao()).toLowerCase().contains(query.toLowerCase())) {
					itemsFiltrados.add(items.get(i));
					//Since we store more then 1 piece of info for the item, we need to get the info about the selected item
					objeto = items.get(i);
					//Add the details of the item we selected to the cursor
					c.addRow(new Object[]{objeto.getId(), objeto});
				}
			}
		}
		// avisar que ouve mudança na fonte de dados
		mAdapter.changeCursor(c);

	}
	
	//Atualiza o Menu de navegação
	public void updateaMenu() {
		try {
			deleteMenuSair();
			menu_3 = MenuFacade.getInstance().findMenu();
			adapter.refresh(menu_3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Atualiza o menu de navegação se estiver no menu(sub) para o menu principal
	 */
	public void refreshMenu() {

		if (view != null) {
			RecyclerView drawer = (RecyclerView) ((ViewGroup) view).getChildAt(0);

			if (drawer.getAdapter() instanceof SubMenuAdapter) {
				mySubRecyclerView.removeOnItemTouchListener(subMenuListener);
				iniciaMenu();
			}
		}
	}
	
	private void iniciaMenu() {
		
        rootActivity.setVisibleTitleFragmentNavigation(View.VISIBLE);
        
		// Each switch between menu and submenu sets a new adapter and touch listener on this one
		// RecyclerView. The previous listener is removed first.
		final RecyclerView myRecyclerView = (RecyclerView) view.findViewById(R.id.drawerList);
		myRecyclerView.setLayoutManager(new LinearLayoutManager(rootActivity));

		adapter = new MenuAdapter(contexto, menu_3);
		myRecyclerView.setAdapter(adapter);

		// Escuta eventos de clique dos itens do menu.
		menuListener = new RecyclerTouchListener(contexto, myRecyclerView, new ClickListener() {
			
			@Override
			public void onClick(View view, int position) {

				// getChildAdapterPosition can return -1 while the layout changes, so negative
				// positions are ignored.
				if (position >= 0) {
					Menu objeto = menu_3.get(position);
					try {

						if (MenuFacade.getInstance().hasSubMenu(objeto.getId())) {

							myRecyclerView.removeOnItemTouchListener(menuListener);
							iniciaSubMenu(objeto);

						} else {

							// currentSubMenus points at the main list here, so
							// chamaActivityNavigation indexes the same list that was clicked.
							currentSubMenus = menu_3;
							chamaActivityNavigation(position, false);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onLongClick(View view, int position) {
			}
		});
		myRecyclerView.addOnItemTouchListener(menuListener);
	}

	private void iniciaSubMenu(Menu menuPai) {
		
        rootActivity.setVisibleTitleFragmentNavigation(View.GONE);

		mySubRecyclerView = (RecyclerView) view.findViewById(R.id.drawerList);

			LinearLayoutManager manager = new LinearLayoutManager(rootActivity);
			mySubRecyclerView.setLayoutManager(manager);

		try {
			// If loading fails, currentSubMenus becomes an empty list.
			currentSubMenus = MenuFacade.getInstance().findSubMenu(menuPai.getId());
		} catch (Exception e) {
			e.printStackTrace();
			currentSubMenus = new ArrayList<>();
		}
		// Adapta a visualização para o recyclerView usando o Adapter criado
		SubMenuAdapter adapters = new SubMenuAdapter(getActivity(), currentSubMenus);
		mySubRecyclerView.setAdapter(adapters);

		// Escuta eventos de clique dos itens do menu filhos.
		subMenuListener = new RecyclerTouchListener(getActivity(), mySubRecyclerView, new ClickListener() {

			@Override
			public void onClick(View view, int position) {

				// A primeira posição volta ao menu principal
				if (position == 0) {

					mySubRecyclerView.removeOnItemTouchListener(subMenuListener);
					iniciaMenu();

				} else {
					chamaActivityNavigation(position, false);

				}
			}

			@Override
			public void onLongClick(View view, int position) {
			}
		});
		mySubRecyclerView.addOnItemTouchListener(subMenuListener);
	}
	
	/**
	 * Chama uma activity para navegação
	 * @param position
	 */
	private void chamaActivityNavigation(int position, boolean chamadoAutoComplete) {
		Menu menu;
		Intent intent = new Intent(contexto, SMNavigationMenuActivity.class);
		if (chamadoAutoComplete){
			menu = itemsFiltrados.get(position);
			intent.putExtra("MENU", menu);
		}else{
			menu = currentSubMenus.get(position);
			intent.putExtra("MENU", menu);
		}
		contexto.startActivity(intent);

	}


	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		return false;
	}

	interface ClickListener {
		void onClick(View view, int position);

		void onLongClick(View view, int position);
	}

	/**
	 * Every intercepted event is passed to a GestureDetector. onSingleTapUp returns true only when
	 * a tap ends, so onClick fires once per tap. Returning false leaves scrolling to the
	 * RecyclerView.
	 */
	private static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The child check runs first, so the detector only sees events that land over an item.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }
}
