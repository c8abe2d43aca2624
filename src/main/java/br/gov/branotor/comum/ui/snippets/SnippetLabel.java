/*
 * Builds a vertical LinearLayout that inflates a label TextView and a content TextView into itself
 * and keeps references to them by id. Every constructor goes through init. When the view comes
 * from XML, init also copies the labelText and contentText attributes; the setters replace either
 * text later.
 */
package br.gov.branotor.comum.ui.snippets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.gov.branotor.comum.R;

/**
 * Read-only field of a result screen: a small label above its content text. In layouts the texts
 * come from app:labelText and app:contentText.
 */
public class SnippetLabel extends LinearLayout {

    private TextView txtLabel;
    private TextView txtContent;

    public SnippetLabel(Context context) {
        super(context);
        init(context, null);
    }

    public SnippetLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SnippetLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // attachToRoot true puts the children inside this view, so the findViewById calls below
        // can find them; if an id were absent from the layout, the field would be null and the
        // setters would throw.
        LayoutInflater.from(context).inflate(R.layout.comum_snippet_label, this, true);
        txtLabel = (TextView) findViewById(R.id.snippet_label);
        txtContent = (TextView) findViewById(R.id.snippet_content);

        // A view built in code has no attributes, so both texts stay as the layout gives them.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SnippetLabel);
            try {
                // An attribute left out returns null from getText, which leaves that TextView
                // empty.
                txtLabel.setText(a.getText(R.styleable.SnippetLabel_labelText));
                txtContent.setText(a.getText(R.styleable.SnippetLabel_contentText));
            } finally {
                // Recycling in finally releases the TypedArray even if setting a text throws.
                a.recycle();
            }
        }
    }

    public void setLabelText(String labelText) {
        txtLabel.setText(labelText);
    }

    public void setContentText(CharSequence contentText) {
        txtContent.setText(contentText);
    }

    /**
     * Applies to the content text, e.g. a LinkMovementMethod so links in HTML content open on tap.
     */
    public void setMovementMethod(MovementMethod movementMethod) {
        txtContent.setMovementMethod(movementMethod);
    }

    public String getContentText() {
        // toString drops any spans, so links or styling in HTML content are not returned.
        return txtContent.getText().toString();
    }
}
