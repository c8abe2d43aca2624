package br.gov.branotor.detran;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

/** Steps the DETRAN tests share: the query forms, the result fields, the list rows. */
final class Detran {
    static final String HMG = "HMG1234", CHASSI_HMG = "9BWAB45U0CT123456", RENAVAM_HMG = "00412345678";

    private Detran() {
    }

    /** Opens the menu row of a query fragment of detran.ui.controller. */
    static SMNavigationMenuActivity menu(String fragmento) {
        return TesteApp.abreMenu("br.gov.branotor.detran.ui.controller." + fragmento);
    }

    static void texto(Activity a, int id, String valor) {
        ((EditText) a.findViewById(id)).setText(valor);
    }

    static CharSequence erro(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    /** Clicks the footer button and returns the screen it started. */
    static <T extends Activity> T envia(Activity a) {
        a.findViewById(R.id.btnActionFooter).performClick();
        return TesteApp.proxima(a);
    }

    /** Content of a result field, once the server answer has filled it. */
    static String conteudo(Activity a, int id) throws Exception {
        TesteApp.espera(() -> a.findViewById(id) != null && !((SnippetLabel) a.findViewById(id)).getContentText().isEmpty());
        return ((SnippetLabel) a.findViewById(id)).getContentText();
    }

    /** Waits for the list to have n rows and returns the view of row pos, laid out. */
    static View linha(Activity a, int lista, int n, int pos) throws Exception {
        TesteApp.espera(() -> {
            RecyclerView rv = a.findViewById(lista);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() == n;
        });
        RecyclerView rv = a.findViewById(lista);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String textos(Activity a) {
        return String.join("|", TesteApp.textos(a.getWindow().getDecorView()));
    }
}
