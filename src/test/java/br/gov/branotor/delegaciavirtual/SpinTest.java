package br.gov.branotor.delegaciavirtual;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import fr.ganfra.materialspinner.MaterialSpinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpinTest {
    @Test
    public void spin() {
        Activity a = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        a.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        LinearLayout l = new LinearLayout(a);
        MaterialSpinner s = new MaterialSpinner(a);
        l.addView(s);
        a.setContentView(l);
        s.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_spinner_item, new String[]{"a", "b", "c"}));
        s.setHint("h");
        DV.espera(() -> true);
        System.out.println("S0 " + s.getSelectedItemPosition());
        ((android.widget.AbsSpinner) s).setSelection(2, false);
        System.out.println("S1 " + s.getSelectedItemPosition());
        s.setSelection(1);
        DV.espera(() -> true);
        System.out.println("S2 " + s.getSelectedItemPosition());
        android.widget.Spinner p = new android.widget.Spinner(a);
        l.addView(p);
        p.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_spinner_item, new String[]{"a", "b", "c"}));
        p.setSelection(2);
        System.out.println("S3 " + p.getSelectedItemPosition());
    }
}
