/*
 * Robolectric tests drive the social app's main shell the way a user does. A shared helper logs in
 * through the login form and returns the SMMainActivity that the login screen started. Each test
 * then works the toolbar menu, the search box or the favorites tab. Each wait is a TesteApp.espera
 * call given a condition read from a view, a shadow or a facade. Facades are used both to set data
 * up before a screen opens and to check what a screen action saved or deleted.
 */
package br.gov.branotor.socialminas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.facade.socialminas.FavoritoFacade;
import br.gov.branotor.comum.facade.socialminas.MensagemNotificacaoFacade;
import br.gov.branotor.comum.facade.socialminas.MenuFacade;
import br.gov.branotor.comum.model.socialminas.Menu;
import br.gov.branotor.comum.model.socialminas.MensagemNotificacao;
import br.gov.branotor.comum.ui.component.BadgeDrawable;
import br.gov.branotor.comum.util.SessionManager;
import br.gov.branotor.socialminas.ui.controller.SMLoginActivity;
import br.gov.branotor.socialminas.ui.controller.SMMainActivity;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    /** The main shell as the login screen opens it after the login and the initial sync. */
    private static SMMainActivity shell() {
        TesteApp.servidor();
        SMLoginActivity login = TesteApp.abreAcao(new Intent("LOGIN_INTENT_FILTER"));
        ((EditText) login.findViewById(R.id.edtCpfCidadao)).setText(TesteApp.CPF);
        ((EditText) login.findViewById(R.id.edtSenha)).setText(TesteApp.SENHA);
        // The click alone does not hand back the shell. The wait below holds until the login
        // activity has queued a next activity, and proxima then yields it as the main activity.
        login.findViewById(R.id.txtEntrar).performClick();
        TesteApp.espera(() -> shadowOf(login).peekNextStartedActivity() != null);
        return TesteApp.proxima(login);
    }

    /**
     * The bell and search items are looked up in the toolbar's own menu, which is where these
     * tests find their action items.
     */
    private static android.view.Menu barra(SMMainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void shellSincronizaEnviaOTokenEMostraOsNaoLidos() throws Exception {
        // Here the user is entered through entra rather than the login form, so the login screen
        // opened below goes on to the shell without any click.
        TesteApp.entra();
        // the push service's registration, which a device gets from Firebase (not here)
        TesteApp.app().getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|123456789012|*", "{\"token\":\"tokenDoAparelho\",\"appVersion\":\"1\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        // A single stored notification that nobody has read is what makes the unread count checked
        // at the end equal 1.
        MensagemNotificacao aviso = new MensagemNotificacao();
        aviso.setTitulo("Aviso");
        aviso.setMensagem("Nova mensagem");
        aviso.setDataHora(new Date());
        MensagemNotificacaoFacade.getInstance().createOrUpdateNotificacao(aviso);
        // a start with the user still logged in: the login screen hands on to the shell with a background sync
        SMLoginActivity login = TesteApp.abreAcao(new Intent("LOGIN_INTENT_FILTER"));
        SMMainActivity main = TesteApp.proxima(login);
        // The background sync is followed through the session flag for a sent device token, which
        // needs the registration written into preferences above.
        TesteApp.espera(() -> new SessionManager(main).isDeviceTokeSent());
        // A non-empty menu table shows that the same start also stored the menus.
        assertFalse(MenuFacade.getInstance().findMenu().isEmpty());
        // The bell icon is a layer list, and a BadgeDrawable in its badge layer shows that a count
        // was drawn over it.
        LayerDrawable sino = (LayerDrawable) barra(main).findItem(R.id.action_notificacao).getIcon();
        assertTrue(sino.findDrawableByLayerId(R.id.ic_badge) instanceof BadgeDrawable);
        // The cast picks assertEquals(long, long), so the boxed count is compared by value and not
        // as an object.
        assertEquals(1L, (long) MensagemNotificacaoFacade.getInstance().mensagensNaoLidas());
    }

    @Test
    public void buscaDoMenuAbreOServicoComSeuBanner() throws Exception {
        SMMainActivity main = shell();
        // The search box is the action view of the toolbar's search item.
        SearchView busca = (SearchView) barra(main).findItem(R.id.action_search).getActionView();
        // Passing false sets the text without submitting it, so only the suggestions react to it.
        busca.setQuery("check", false);
        SearchView.SearchAutoComplete campo = busca.findViewById(R.id.search_src_text);
        // Row 0 exists only once the suggestions adapter has a row, so the test waits for that
        // before picking it.
        TesteApp.espera(() -> busca.getSuggestionsAdapter().getCount() > 0);
        // The autocomplete field's item-click listener is called directly for position 0, with a
        // null parent and view, so the test relies on the position alone.
        campo.getOnItemClickListener().onItemClick(null, null, 0, 0);
        SMNavigationMenuActivity servico = TesteApp.proxima(main);
        assertTrue(TesteApp.textos(servico.getWindow().getDecorView()).contains("Check-in"));
        // Opening the service also shows a dialog, so the test waits until the latest dialog is
        // showing before it looks for the banner image inside it.
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.imgBanner));
    }

    @Test
    public void favoritoMarcadoNoServicoAparecePorGradeEListaEEExcluido() throws Exception {
        SMMainActivity main = shell();
        // Keeping the count from before makes the checks hold whatever favorites the sync had
        // already stored.
        int antes = FavoritoFacade.getInstance().findAll().size();
        // The menu stored under key 402 is opened directly rather than through the shell.
        Menu checkIn = MenuFacade.getInstance().findByPK(402L);
        SMNavigationMenuActivity servico = TesteApp.abreMenu(checkIn);
        servico.findViewById(R.id.btnFavorito).performClick();
        // Marking the service adds exactly one favorite.
        TesteApp.espera(() -> FavoritoFacade.getInstance().findAll().size() == antes + 1);

        main.findViewById(R.id.navigation_favorito).performClick();
        TesteApp.espera(() -> true);
        GridView grade = main.findViewById(R.id.grid_view_favorito);
        assertEquals(antes + 1, grade.getAdapter().getCount());
        // The view-mode button switches to the list. The second click returns to the grid, which
        // the deletion steps below use.
        main.findViewById(R.id.btnModoVizualizacao).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.recycler_view_favorito).getVisibility());
        main.findViewById(R.id.btnModoVizualizacao).performClick();

        grade = main.findViewById(R.id.grid_view_favorito);
        // Two item views are built from the grid's adapter, so the grid needs at least two
        // favorites: antes + 1 must be 2 or more.
        View primeiro = grade.getAdapter().getView(0, null, grade), segundo = grade.getAdapter().getView(1, null, grade);
        // A long click starts selection on the first item and a plain click adds the second, so
        // the delete action removes two favorites.
        primeiro.findViewById(R.id.linearLayoutContainer).performLongClick();
        segundo.findViewById(R.id.linearLayoutContainer).performClick();
        main.findViewById(R.id.action_deletar).performClick();
        // One favorite added and two deleted leaves antes - 1. For example, 3 before, 4 after
        // marking and 2 after deleting.
        TesteApp.espera(() -> FavoritoFacade.getInstance().findAll().size() == antes - 1);
    }
}
