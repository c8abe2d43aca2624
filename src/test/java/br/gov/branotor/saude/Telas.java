package br.gov.branotor.saude;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;

import org.robolectric.shadows.ShadowActivity;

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
        RecyclerView rv = a.findViewById(lista);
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

    /** Hands the result that filho set back to pai, under the request code pai used to start it. */
    public static void devolve(Activity pai, Activity filho) {
        ShadowActivity.IntentForResult pedido = shadowOf(pai).getNextStartedActivityForResult();
        shadowOf(pai).callOnActivityResult(pedido.requestCode, shadowOf(filho).getResultCode(), shadowOf(filho).getResultIntent());
    }
}
