package br.gov.branotor.comum.ui.snippets;

import android.content.Context;

/**
 * The app's name for AndroidX's list divider (same constructor and orientation constants).
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
