package br.gov.branotor.comum.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Thumbnail of a photo attached to a form; a tap on it lets the user change the photo.
 */
public class PhotoEdit extends AppCompatImageView {

    public PhotoEdit(Context context) {
        super(context);
    }

    public PhotoEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
