/*
 * Loads one Typeface from an asset file in the constructor and reuses it for every view.
 * replaceFonts walks the child tree depth first and sets it on each TextView it finds.
 */
package com.daldatix.livestockmarket.config;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one font from the assets on every TextView below a view group.
 */
public class FontStyleCode {
    Typeface typeface;

    public FontStyleCode(AssetManager assets, String fontAsset) {
        typeface = Typeface.createFromAsset(assets, fontAsset);
    }

    /**
     * Only children are visited, never the group passed in. TextView subclasses such as Button and
     * EditText get the font too, and a TextView is not searched further.
     */
    public void replaceFonts(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            } else if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            }
        }
    }
}
