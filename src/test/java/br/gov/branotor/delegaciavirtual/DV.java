package br.gov.branotor.delegaciavirtual;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

/** Steps the delegaciavirtual tests share: opening a report from its menu row, typing, picking, finding texts. */
final class DV {
    private DV() {
    }

    /** Opens the menu row of the start fragment, accepts the term and starts a new report (returns its activity). */
    static <T extends Activity> T novo(String inicio) throws Exception {
        TesteApp.entra();
        SMNavigationMenuActivity menu = TesteApp.abreMenu("br.gov.branotor.delegaciavirtual.ui.controller." + inicio, inicio);
        ((CheckBox) menu.findViewById(R.id.chkTermoCompromisso)).setChecked(true);
        menu.findViewById(R.id.btnActionFooter).performClick();
        T cadastro = TesteApp.proxima(menu);
        TesteApp.espera(() -> true);
        return cadastro;
    }

    /** The first visible view under raiz whose text is texto (null when none). */
    static View comTexto(View raiz, String texto) {
        if (raiz.getVisibility() != View.VISIBLE) return null;
        if (raiz instanceof TextView && texto.equals(((TextView) raiz).getText().toString())) return raiz;
        if (raiz instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) raiz).getChildCount(); i++) {
                View v = comTexto(((ViewGroup) raiz).getChildAt(i), texto);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Clicks the checklist row with this title (the row's frameLayoutContainer takes the click). */
    static void item(Activity a, String titulo) {
        View v = comTexto(a.getWindow().getDecorView(), titulo);
        while (v.getId() != R.id.frameLayoutContainer) v = (View) v.getParent();
        v.performClick();
        TesteApp.espera(() -> true);
    }

    static void digita(Activity a, int id, String texto) {
        TextView v = a.findViewById(id);
        v.requestFocus();
        v.setText(texto);
        v.clearFocus();
    }

    static void clica(Activity a, int id) {
        a.findViewById(id).performClick();
        TesteApp.espera(() -> true);
    }

    /** Picks the spinner entry whose label is texto (position 0 is the hint). */
    static void escolhe(Activity a, int id, String texto) {
        MaterialSpinner s = a.findViewById(id);
        for (int i = 1; i <= s.getAdapter().getCount(); i++) {
            if (texto.equals(String.valueOf(s.getItemAtPosition(i)))) {
                s.setSelection(i);
                return;
            }
        }
        throw new AssertionError("sem " + texto + " em " + a.getResources().getResourceEntryName(id));
    }

    static List<String> textos(Activity a) {
        return TesteApp.textos(a.getWindow().getDecorView());
    }

    static void avanca(Activity a) {
        clica(a, R.id.btnActionFooter);
    }
}
