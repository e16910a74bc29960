/*
 * Only a plain EditText in this stub; the CWAC RichEditText also applies formatting effects to the
 * selected text.
 */
package com.commonsware.cwac.richedit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** Stand-in for the CWAC RichEditText: the app uses it only as a plain EditText. */
public class RichEditText extends EditText {

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
