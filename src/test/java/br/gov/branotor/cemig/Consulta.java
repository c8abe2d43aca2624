package br.gov.branotor.cemig;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;
import br.gov.branotor.comum.ui.snippets.SnippetLabel;
import br.gov.branotor.socialminas.ui.controller.SMNavigationMenuActivity;

/** Steps the Cemig tests share: the query form, the lists, the rows. */
final class Consulta {
    static final String PACOTE = "br.gov.branotor.cemig.ui.controller.";

    private Consulta() {
    }

    /** Opens the menu row of the query fragment and fills client number and CPF (or only the installation). */
    static SMNavigationMenuActivity abre(String fragmento, String cliente, String cpf, String instalacao) {
        SMNavigationMenuActivity host = TesteApp.abreMenu(PACOTE + fragmento);
        if (instalacao != null) {
            host.findViewById(R.id.rdbNumeroInstalacao).performClick();
            texto(host, R.id.edtNumeroInstalacao, instalacao);
        } else {
            texto(host, R.id.edtNumeroCliente, cliente);
            texto(host, R.id.edtUsuarioCpf, cpf);
        }
        host.findViewById(R.id.btnActionFooter).performClick();
        return host;
    }

    static void texto(Activity a, int id, String valor) {
        ((EditText) a.findViewById(id)).setText(valor);
    }

    static String conteudo(Activity a, int id) {
        return conteudo(a.getWindow().getDecorView(), id);
    }

    static String conteudo(View v, int id) {
        return ((SnippetLabel) v.findViewById(id)).getContentText();
    }

    /** Waits for the list to have n rows and returns the view of row pos, laid out. */
    static View linha(Activity a, int lista, int n, int pos) {
        RecyclerView rv = a.findViewById(lista);
        TesteApp.espera(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Installation list of a query, its row pos opened with the Detalhe button. */
    static <T extends Activity> T detalhe(Activity resultado, int n, int pos) {
        linha(resultado, R.id.recycler_view_imovel, n, pos).findViewById(R.id.btnDetalhe).performClick();
        return TesteApp.proxima(resultado);
    }
}
