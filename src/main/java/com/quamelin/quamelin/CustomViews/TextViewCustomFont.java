/*
 * A TextView that can take its typeface from a font file in the app's assets, named by a custom
 * XML attribute. All three constructors pass through init. The two used for XML inflation hand
 * over their attributes, while the code-only constructor passes null and keeps the default font.
 */
package com.quamelin.quamelin.CustomViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quamelin.quamelin.R;

public class TextViewCustomFont extends TextView {
    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextViewCustomFont(Context context) {
        super(context);
        init(null);
    }

    // Loads the font file named by the first styleable attribute from assets/fonts
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // For example, a font attribute of "name.ttf" loads assets/fonts/name.ttf. If the
            // attribute is missing, getString returns null and the typeface is left unchanged.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewCustomFont);
            String fontFamily = a.getString(0);
            if (fontFamily != null) {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFamily));
            }
            // Returns the TypedArray for reuse. It runs only after the font name has been read,
            // because the array cannot be used once recycled.
            a.recycle();
        }
    }

}
