package br.gov.branotor.setop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.TesteApp;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Steps the transport screens share: touching the picker fields, picker screens that answer with a result, auto-complete. */
final class SetopTeste {

    private static final Map<Activity, ShadowActivity.IntentForResult> PEDIDOS = new HashMap<>();

    private SetopTeste() {
    }

    static void clica(View v) {
        v.performClick();
        TesteApp.espera(() -> true);
    }

    /** A finger on the view (the pickers open on ACTION_DOWN). */
    static void toca(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TesteApp.espera(() -> true);
    }

    /** Clicks row i of a list once it has at least i + 1 rows. */
    static void clicaLinha(RecyclerView lista, int i) {
        TesteApp.espera(() -> lista.getAdapter() != null && lista.getAdapter().getItemCount() > i && lista.findViewHolderForAdapterPosition(i) != null);
        clica(lista.findViewHolderForAdapterPosition(i).itemView);
    }

    /** Starts the screen that origem started for a result. */
    static <T extends Activity> T filha(Activity origem) {
        ShadowActivity.IntentForResult pedido = shadowOf(origem).getNextStartedActivityForResult();
        PEDIDOS.put(origem, pedido);
        try {
            @SuppressWarnings("unchecked")
            Class<T> classe = (Class<T>) Class.forName(pedido.intent.getComponent().getClassName());
            return Robolectric.buildActivity(classe, pedido.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result the picker set back to the screen that started it. */
    static void devolve(Activity origem, Activity filha) {
        TesteApp.espera(filha::isFinishing);
        shadowOf(origem).receiveResult(PEDIDOS.remove(origem).intent, shadowOf(filha).getResultCode(), shadowOf(filha).getResultIntent());
        TesteApp.espera(() -> true);
    }

    /** Types in an auto-complete field and picks the suggestion shown as escolha, as a tap on the drop-down does. */
    static void autocompleta(AutoCompleteTextView campo, String texto, String escolha) {
        campo.requestFocus();
        campo.setText(texto);
        TesteApp.espera(() -> posicao(campo.getAdapter(), escolha) >= 0);
        ListAdapter sugestoes = campo.getAdapter();
        int i = posicao(sugestoes, escolha);
        campo.setText(escolha);
        TesteApp.espera(() -> campo.getAdapter() != sugestoes); // the name the pick writes is looked up too, as on a phone
        ListView lista = new ListView(campo.getContext());
        lista.setAdapter(sugestoes);
        campo.getOnItemClickListener().onItemClick(lista, null, i, i);
    }

    private static int posicao(ListAdapter a, String texto) {
        if (a == null) return -1;
        for (int i = 0; i < a.getCount(); i++) if (texto.equals(String.valueOf(a.getItem(i)))) return i;
        return -1;
    }

    static void esperaDialogo() {
        TesteApp.espera(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    static String mensagemDoDialogo() {
        return String.valueOf(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
    }
}
