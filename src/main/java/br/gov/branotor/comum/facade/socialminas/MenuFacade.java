/*
 * Offers one shared facade for Menu records, and each query method passes its argument straight to
 * _ClassDAO. Only deletaMenus does work of its own: it turns Menu objects into their ids before
 * handing them to the DAO.
 */
package br.gov.branotor.comum.facade.socialminas;

import br.gov.branotor.comum.dao.socialminas.MenuDAO;
import br.gov.branotor.comum.model.socialminas.Menu;

import gov.branotor.mobile.lib.db.facade.BaseFacade;

import java.util.ArrayList;
import java.util.List;

public class MenuFacade extends BaseFacade<Menu, MenuDAO>  {
	private static MenuFacade INSTANCE;
	
	public static MenuFacade getInstance() {
		if(INSTANCE == null)
			INSTANCE = new MenuFacade();

		return INSTANCE;
	}
	
	public  List<Menu>  findMenu() throws Exception{
		return _ClassDAO.findMenu();
	}  
	
	public  List<Menu>  findMenuByClassName(String classNome) throws Exception{
		return _ClassDAO.findMenuByClassName(classNome);
	}  

	public  List<Menu>  findServicosPrincipais() throws Exception{
		return _ClassDAO.findServicosPrincipais();		
	}
	
	public Boolean hasSubMenu(Long id) throws Exception {
		return _ClassDAO.hasSubMenu(id);
	}
	
	public List<Menu> findSubMenu(Long id) throws Exception{
		return _ClassDAO.findSubMenu(id);
	}
	
	/**
	 * Collects ids in the list's order and keeps null ids as they are. An empty list passes an
	 * empty id list to the DAO, and a null list throws NullPointerException before the DAO is
	 * reached.
	 */
	public boolean deletaMenus(List<Menu> menus) throws Exception {
		
		List<Long> ids = new ArrayList<Long>();
		
		for (Menu m : menus) {
			ids.add(m.getId());
		}
		
		return _ClassDAO.deletaMenus(ids);
	}
}
