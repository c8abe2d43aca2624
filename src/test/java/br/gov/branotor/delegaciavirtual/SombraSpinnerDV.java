package br.gov.branotor.delegaciavirtual;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * setSelection(int) selects the row as on a device (the shared shadow only records it, so the app's own
 * calls, e.g. the MaterialSpinner presets and restored answers, would leave the spinner unchanged).
 */
@Implements(AbsSpinner.class)
public class SombraSpinnerDV extends ShadowAbsSpinner {
    @RealObject
    private AbsSpinner spinner;

    @Implementation
    @Override
    protected void setSelection(int position) {
        reflector(Real.class, spinner).setSelection(position, false);
    }

    @ForType(AbsSpinner.class)
    interface Real {
        @Direct
        void setSelection(int position, boolean animate);
    }
}
