/*
 * Works out the padding between a dialog window and its visible background from the Material
 * alert-dialog style, and wraps a drawable with that padding. resolveInsets reads four inset
 * attributes and uses the library's default dimensions where the style has none. It then recycles
 * the attribute array and mirrors start and end for right-to-left layouts. createInsetDrawable
 * applies a Rect from resolveInsets to a drawable.
 */
package app.deposit.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.view.View;

import com.google.android.material.R;
import com.google.android.material.internal.ThemeEnforcement;

public class DialogInsets {
    public static Rect resolveInsets(final Context context, final int defStyleAttr, final int defStyleRes) {
        final TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context, null, R.styleable.MaterialAlertDialog, defStyleAttr, defStyleRes);
        // The style gives start and end insets, read here into left and right; the right-to-left
        // check below corrects them. Example: start 24 and end 16 in a right-to-left layout end up
        // as left 16 and right 24.
        int left = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetStart, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_start));
        int top = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetTop, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_top));
        int right = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetEnd, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_end));
        int bottom = attributes.getDimensionPixelSize(R.styleable.MaterialAlertDialog_backgroundInsetBottom, context.getResources().getDimensionPixelSize(R.dimen.mtrl_alert_dialog_background_inset_bottom));
        // Recycling comes after the last read, because a TypedArray must not be read once it is
        // recycled.
        attributes.recycle();
        // Swap the horizontal insets for right-to-left layouts
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // getLayoutDirection needs API 17, so older devices keep left and right as read.
            int swap = right;
            right = left;
            left = swap;
        }
        return new Rect(left, top, right, bottom);
    }

    public static InsetDrawable createInsetDrawable(final Drawable drawable, final Rect rect) {
        // The Rect fields serve as four inset distances, not as the corners of a rectangle.
        return new InsetDrawable(drawable, rect.left, rect.top, rect.right, rect.bottom);
    }
}
