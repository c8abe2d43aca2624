package br.gov.branotor;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsSpinner;

/**
 * On a device a spinner reports setSelection(int) to its listener after layout; Robolectric's shadow
 * reports it at once, before the spinner has a child view (SMLoginActivity's listener reads that child).
 */
@Implements(AbsSpinner.class)
public class SombraSpinner extends ShadowAbsSpinner {
    @Override
    protected void setSelection(int position) {
        setSelection(position, false);
    }
}
