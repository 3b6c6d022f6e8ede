/*
 * A text view that applies a text appearance and then also applies a line height read from that
 * appearance style, unless a theme flag turns this off. firstDimensionPixelSize finds the first
 * usable size, which may be a direct dimension or a reference to a theme attribute.
 */
package ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.welsanex.samsung.financingvn.R;

import res.Styleables;

import util.ThemeUtils;

public final class AutoLineHeightTextView extends AppCompatTextView {
    public AutoLineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        // The flag defaults to true when the theme doesn't define it, so the line height is
        // applied unless the theme turns it off.
        if (ThemeUtils.getBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            int[] lineHeightAttrs = Styleables.TEXT_APPEARANCE;
            TypedArray ta = context.getTheme().obtainStyledAttributes(resId, lineHeightAttrs);
            // Index 2 is tried before index 4. A result of -1 means neither gave a size, and the
            // line height is then left unchanged.
            int lineHeight = firstDimensionPixelSize(getContext(), ta, 2, 4);
            ta.recycle();
            if (lineHeight >= 0) {
                setLineHeight(lineHeight);
            }
        }
    }

    // Returns the first dimension found at the given indices, resolving theme attribute references; -1 if none.
    public static int firstDimensionPixelSize(Context context, TypedArray arr, int... indices) {
        int result = -1;
        // The loop stops at the first non-negative size: for indices (2, 4), with 2 unset and 4 at
        // 20px, it returns 20.
        for (int i = 0; i < indices.length && result < 0; i++) {
            int index = indices[i];
            TypedValue tv = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, so data holds a theme attribute id that is
            // resolved against the current theme.
            if (arr.getValue(index, tv) && tv.type == 2) {
                int attr = tv.data;
                TypedArray resolved = context.getTheme().obtainStyledAttributes(new int[]{attr});
                result = resolved.getDimensionPixelSize(0, -1);
                resolved.recycle();
            } else {
                result = arr.getDimensionPixelSize(index, -1);
            }
        }
        return result;
    }
}
