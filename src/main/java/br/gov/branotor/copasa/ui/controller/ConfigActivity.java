/*
 * Builds a configuration screen that shows menu entries in a vertical RecyclerView. The list holds
 * exactly one entry, which points at ListaClientesCopasaActivity. That list and the logged-in user
 * go to MenuConfigAdapter, which renders the entries.
 */
package br.gov.branotor.copasa.ui.controller;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.ItemMenu;
import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.component.MenuConfigAdapter;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.copasa.R;

import java.util.ArrayList;
import java.util.List;

public class ConfigActivity extends BaseActivity<RelativeLayout> {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		
		setUpActivity(this, R.layout.copasa_activity_config);
		Util.setToolbarColor(this.getToolbarView(), this, "br.gov.branotor.comum");
		
		RecyclerView listaItens = (RecyclerView) findViewById(R.id.my_recycler_view_config);
		// A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
		// change.
		listaItens.setHasFixedSize(true);

		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
		listaItens.setLayoutManager(mLayoutManager);
		List<ItemMenu> itens = new ArrayList<ItemMenu>();
		
		ItemMenu item;
		
		item = new ItemMenu();
		item.setTitulo(this.getString(R.string.titulo_clientes_copasa));
		// The target screen is stored as a fully qualified class name string, not as a Class
		// object.
		item.setNomeClasse(ListaClientesCopasaActivity.class.getName());
		itens.add(item);
		
		MenuConfigAdapter menuConfigAdapter = new MenuConfigAdapter(this, itens, this.getUsuarioLogado());
		listaItens.setAdapter(menuConfigAdapter);
		
	}
	
	/**
	 * The body is empty, so any Retorno delivered to this screen is ignored.
	 */
	@Override
	public void executeReturn(Retorno retorno) {
	}
}
