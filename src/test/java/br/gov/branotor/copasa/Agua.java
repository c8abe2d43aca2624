package br.gov.branotor.copasa;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

import org.robolectric.shadows.ShadowDialog;

/** Steps the Copasa tests share: the query forms, the lists, the dialogs. */
final class Agua {
    static final String PACOTE = "br.gov.branotor.copasa.ui.controller.";

    private Agua() {
    }

    /** Opens the menu row of the fragment, picks the filter radio, types the value and presses the footer. */
    static SMNavigationMenuActivity consulta(String fragmento, int radio, int campo, String valor) {
        SMNavigationMenuActivity host = TesteApp.abreMenu(PACOTE + fragmento);
        TesteApp.espera(() -> host.findViewById(campo) != null);
        pesquisa(host, radio, campo, valor);
        return host;
    }

    static void pesquisa(Activity host, int radio, int campo, String valor) {
        host.findViewById(radio).performClick();
        texto(host, campo, valor);
        host.findViewById(R.id.btnActionFooter).performClick();
    }

    static void texto(Activity a, int id, String valor) {
        ((EditText) a.findViewById(id)).setText(valor);
    }

    static String conteudo(View v, int id) {
        return ((SnippetLabel) v.findViewById(id)).getContentText();
    }

    /** Waits for the list to have n rows and returns the view of row pos, laid out. */
    static View linha(Activity a, int lista, int n, int pos) {
        RecyclerView rv = a.findViewById(lista);
        TesteApp.espera(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Property list of a query: row pos opened with its Detalhe button. */
    static <T extends Activity> T detalhe(Activity origem, int n, int pos) {
        Activity imoveis = TesteApp.proxima(origem);
        linha(imoveis, R.id.recycler_view_imovel, n, pos).findViewById(R.id.btnDetalhe).performClick();
        return TesteApp.proxima(imoveis);
    }

    /** The app's AlertDialog shown after the given one (progress dialogs skipped). */
    static AlertDialog dialogoApos(Dialog anterior) {
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != anterior
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }
}
