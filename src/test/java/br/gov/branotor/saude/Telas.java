package br.gov.branotor.saude;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;


/** Steps the saude and educacao tests share: fields, list rows, results handed back. */
public final class Telas {
    public static final String PACOTE = "br.gov.branotor.saude.ui.controler.";

    private Telas() {
    }

    public static void texto(Activity a, int id, String valor) {
        ((EditText) a.findViewById(id)).setText(valor);
    }

    /** Waits for the list to have n rows and returns the view of row pos, laid out. */
    public static View linha(Activity a, int lista, int n, int pos) {
        return linha(a.getWindow().getDecorView(), lista, n, pos);
    }

    public static View linha(View raiz, int lista, int n, int pos) {
        RecyclerView rv = raiz.findViewById(lista);
        TesteApp.espera(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Lays the screen out, as a frame on the device would (spinners report their selection then). */
    public static void desenha(Activity a) {
        View raiz = a.getWindow().getDecorView();
        raiz.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        raiz.layout(0, 0, 1080, 1920);
        TesteApp.espera(() -> true);
    }

    /**
     * Picks row pos of a spinner once it is filled, as a tap would. (The app's own setSelection(int) on
     * MaterialSpinner is posted and doesn't take effect under the test's spinner shadow.)
     */
    public static void escolhe(Activity a, int id, int pos) {
        Spinner sp = a.findViewById(id);
        TesteApp.espera(() -> sp.getCount() > pos);
        sp.setSelection(pos, false);
        TesteApp.espera(() -> true);
    }

    /** Hands the result that filho set back to pai, as Android does for the request code pai started it with. */
    public static void devolve(Activity pai, int pedido, Activity filho) {
        shadowOf(pai).callOnActivityResult(pedido, shadowOf(filho).getResultCode(), shadowOf(filho).getResultIntent());
    }
}
