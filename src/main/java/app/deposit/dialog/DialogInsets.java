package app.deposit.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;

import com.google.android.material.internal.k_2;

import q1.d_2;
import q1.l_2;

public class DialogInsets {
    public static Rect resolveInsets(final Context context, final int defStyleAttr, final int defStyleRes) {
        // Insets come from the style. Each side falls back to its default dimension resource when
        // the attribute is unset.
        final TypedArray attributes = k_2.h(context, null, l_2.M0, defStyleAttr, defStyleRes);
        int left = attributes.getDimensionPixelSize(l_2.P0, context.getResources().getDimensionPixelSize(d_2.s));
        int top = attributes.getDimensionPixelSize(l_2.Q0, context.getResources().getDimensionPixelSize(d_2.t));
        int right = attributes.getDimensionPixelSize(l_2.O0, context.getResources().getDimensionPixelSize(d_2.r));
        int bottom = attributes.getDimensionPixelSize(l_2.N0, context.getResources().getDimensionPixelSize(d_2.q));
        // Recycle the typed array right after the last read; it must not be used afterwards.
        attributes.recycle();
        // Swap the horizontal insets for right-to-left layouts
        if (Build.VERSION.SDK_INT >= 17 && context.getResources().getConfiguration().getLayoutDirection() == 1) {
            // Layout direction 1 is right-to-left. getLayoutDirection needs API 17, so older
            // devices keep left and right as read.
            int swap = right;
            right = left;
            left = swap;
        }
        return new Rect(left, top, right, bottom);
    }

    public static InsetDrawable createInsetDrawable(final Drawable drawable, final Rect rect) {
        // Rect sides map one-to-one onto the inset sides.
        return new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom);
    }
}
