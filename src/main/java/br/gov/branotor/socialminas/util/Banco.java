/*
 * Seeds the local store with menu data through the menu and favourite facades. criaDadosFicticios
 * writes one top-level entry with its order equal to its id. The helpers each build one object,
 * fill its fields, save it with createOrUpdate and return a menu. Exceptions from the facades are
 * not caught and reach the caller.
 */
package br.gov.branotor.socialminas.util;

import br.gov.branotor.comum.facade.socialminas.FavoritoFacade;
import br.gov.branotor.comum.facade.socialminas.MenuFacade;
import br.gov.branotor.comum.model.Cidadao;
import br.gov.branotor.comum.model.socialminas.Favorito;
import br.gov.branotor.comum.model.socialminas.Menu;

public class Banco {

    public static void criaDadosFicticios() throws Exception {
        // The class argument is null, so this entry carries no class of its own.
        addMenu(999999999L, "Sair", "ic_close", 999999999, "cod_-4", null);
    }

    private static Menu addMenu(Long id, String descricao, String icone, Integer ordem, String codigoRecursoSsc, String classe) throws Exception {

        Menu menu = new Menu();

        menu.setId(id);
        menu.setDescricao(descricao);
        menu.setIcone(icone);
        menu.setOrdem(ordem);
        menu.setCodigoRecursoSsc(codigoRecursoSsc);
        menu.setClasse(classe);

        MenuFacade.getInstance().createOrUpdate(menu);

        return menu;
    }


    /**
     * Differs from addMenu in that it links the new entry to menuPai and sets no icon.
     */
    private static Menu addSubMenu(Long id, String codigoRecursoSsc, Menu menuPai, String descricao, Integer ordem, String classe) throws Exception {

        Menu subMenu = new Menu();

        subMenu.setId(id);
        subMenu.setCodigoRecursoSsc(codigoRecursoSsc);
        subMenu.setMenuPai(menuPai);
        subMenu.setDescricao(descricao);
        subMenu.setOrdem(ordem);
        subMenu.setClasse(classe);

        MenuFacade.getInstance().createOrUpdate(subMenu);

        return subMenu;
    }

    /**
     * Saves a favourite linking the citizen to the menu, then returns the menu passed in, not the
     * favourite.
     */
    private static Menu addFavorito(Long id, Cidadao idCidadao, Menu menu) throws Exception {

        Favorito favorito = new Favorito();

        favorito.setIdCidadao(idCidadao);
        favorito.setMenu(menu);

        FavoritoFacade.getInstance().createOrUpdate(favorito);

        return menu;
    }
}
