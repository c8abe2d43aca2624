package br.gov.branotor.delegaciavirtual;

import android.widget.SpinnerAdapter;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The app reads MaterialSpinner positions with the hint as row 0 (getItemAtPosition(0) is the hint text,
 * Util.setSelectionSpinner skips it; getSelectedItem() at row 0 is the hint, listeners compare it with
 * equals). material-spinner 2.0.0 shifts both methods by the hint row (getItemAtPosition(0) is the first
 * entry, getSelectedItem() at row 0 is null), so presets land one row early and those listeners fail.
 * This shadow gives the tests the unshifted reading the code is written for (needs
 * instrumentedPackages = "fr.ganfra.materialspinner").
 */
@Implements(value = MaterialSpinner.class, isInAndroidSdk = false)
public class SombraMaterialSpinnerDV extends SombraSpinnerDV {
    @RealObject
    private MaterialSpinner spinner;

    @Implementation
    public Object getItemAtPosition(int position) {
        try {
            Field campo = MaterialSpinner.class.getDeclaredField("hintAdapter");
            campo.setAccessible(true);
            SpinnerAdapter linhas = (SpinnerAdapter) campo.get(spinner);
            return linhas == null || position < 0 || position >= linhas.getCount() ? null : linhas.getItem(position);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    public Object getSelectedItem() {
        return getItemAtPosition(spinner.getSelectedItemPosition());
    }
}
