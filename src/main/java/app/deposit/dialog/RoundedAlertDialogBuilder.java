/*
 * Builds AppCompat alert dialogs with a Material shape background that has rounded corners, a
 * surface fill color, an elevation overlay and insets. The constructor wraps the caller's context
 * in the Material theme overlay and in any dialog theme found through the theme attribute. It then
 * resolves the insets and prepares the shape drawable against that themed context. create() builds
 * the dialog through the superclass, matches the drawable's elevation to the decor view, puts the
 * inset background on the window and attaches a touch listener using the same insets. The setter
 * overrides only narrow the return type, so chained calls keep this type and end in this create().
 */
package app.deposit.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.InsetDialogOnTouchListener;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public class RoundedAlertDialogBuilder extends AlertDialog.Builder {
    /**
     * The style attribute and resource used for the insets, the theme overlay and the background
     * shape; they are assigned once, in the static block.
     */
    private static final int defStyleAttr;
    private static final int defStyleRes;
    /**
     * Computed once in the constructor and shared by the window background and the touch listener
     * in create.
     */
    private final Rect insets;
    private Drawable background;
    /**
     * The theme attribute looked up in the caller's theme to find an optional dialog theme
     * overlay.
     */
    private static final int themeOverlayAttr;

    static {
        defStyleAttr = R.attr.alertDialogStyle;
        defStyleRes = R.style.MaterialAlertDialog_MaterialComponents;
        themeOverlayAttr = R.attr.materialAlertDialogTheme;
    }

    public RoundedAlertDialogBuilder(final Context context, final int themeResourceId) {
        // Static helpers build the arguments because nothing may run before the superclass
        // constructor. A theme id of 0 means the theme found through themeOverlayAttr is used
        // instead.
        super(wrapContext(context), resolveThemeOrDefault(context, themeResourceId));
        // getContext returns the themed context the builder holds, so the colors and sizes below
        // come from the wrapped theme, not the caller's.
        final Context themedContext = this.getContext();
        final Resources.Theme theme = themedContext.getTheme();
        this.insets = DialogInsets.resolveInsets(themedContext, defStyleAttr, defStyleRes);
        final int backgroundColor = MaterialColors.getColor(themedContext, R.attr.colorSurface, RoundedAlertDialogBuilder.class.getCanonicalName());
        final MaterialShapeDrawable background = new MaterialShapeDrawable(themedContext, null, defStyleAttr, defStyleRes);
        background.initializeElevationOverlay(themedContext);
        background.setFillColor(ColorStateList.valueOf(backgroundColor));
        // The platform dialogCornerRadius attribute is read only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final TypedValue typedValue = new TypedValue();
            theme.resolveAttribute(android.R.attr.dialogCornerRadius, typedValue, true);
            final float dimension = typedValue.getDimension(this.getContext().getResources().getDisplayMetrics());
            // The radius is applied only when the attribute resolves to a non-negative dimension;
            // otherwise the shape from the style stays.
            if (typedValue.type == TypedValue.TYPE_DIMENSION && dimension >= 0.0f) {
                background.setCornerSize(dimension);
            }
        }
        this.background = background;
    }

    private static Context wrapContext(final Context context) {
        final int resolveDialogTheme = resolveDialogTheme(context);
        final Context wrap = MaterialThemeOverlay.wrap(context, null, RoundedAlertDialogBuilder.defStyleAttr, RoundedAlertDialogBuilder.defStyleRes);
        // A result of 0 means no overlay theme was found, so only the Material overlay applies.
        return (resolveDialogTheme == 0) ? wrap : new ContextThemeWrapper(wrap, resolveDialogTheme);
    }

    private static int resolveDialogTheme(final Context context) {
        final TypedValue value = MaterialAttributes.resolve(context, RoundedAlertDialogBuilder.themeOverlayAttr);
        // When the attribute resolves, data holds the theme resource id it points to.
        return (value == null) ? 0 : value.data;
    }

    private static int resolveThemeOrDefault(final Context context, final int themeResourceId) {
        // A non-zero id passed by the caller takes priority over the theme attribute.
        return (themeResourceId == 0) ? resolveDialogTheme(context) : themeResourceId;
    }

    @Override
    public AlertDialog create() {
        final AlertDialog dialog = super.create();
        // The window and decor view come from the dialog built by super.create(), so these steps
        // run after it.
        final Window window = dialog.getWindow();
        final View decorView = window.getDecorView();
        final Drawable background = this.background;
        // The field is typed Drawable, so the call is made only when it holds a MaterialShapeDrawable.
        if (background instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable) background).setElevation(ViewCompat.getElevation(decorView));
        }
        // The inset drawable leaves a transparent margin around the shape, so the visible dialog
        // is smaller than its window.
        window.setBackgroundDrawable(DialogInsets.createInsetDrawable(this.background, this.insets));
        // The listener gets the same insets so it can tell touches in the transparent margin from
        // touches on the visible dialog.
        decorView.setOnTouchListener(new InsetDialogOnTouchListener(dialog, this.insets));
        return dialog;
    }

    @Override
    public RoundedAlertDialogBuilder setAdapter(final ListAdapter listAdapter, final DialogInterface.OnClickListener onClickListener) {
        // Each override casts the superclass result, which is this builder, so the cast holds and
        // chained calls keep this class's create().
        return (RoundedAlertDialogBuilder) super.setAdapter(listAdapter, onClickListener);
    }

    @Override
    public RoundedAlertDialogBuilder setCancelable(final boolean enabled) {
        return (RoundedAlertDialogBuilder) super.setCancelable(enabled);
    }

    @Override
    public RoundedAlertDialogBuilder setCustomTitle(final View view) {
        return (RoundedAlertDialogBuilder) super.setCustomTitle(view);
    }

    @Override
    public RoundedAlertDialogBuilder setIcon(final Drawable drawable) {
        return (RoundedAlertDialogBuilder) super.setIcon(drawable);
    }

    @Override
    public RoundedAlertDialogBuilder setMessage(final int resId) {
        return (RoundedAlertDialogBuilder) super.setMessage(resId);
    }

    @Override
    public RoundedAlertDialogBuilder setMessage(final CharSequence charSequence) {
        return (RoundedAlertDialogBuilder) super.setMessage(charSequence);
    }

    @Override
    public RoundedAlertDialogBuilder setMultiChoiceItems(final CharSequence[] items, final boolean[] checkedItems, final DialogInterface.OnMultiChoiceClickListener onMultiChoiceClickListener) {
        return (RoundedAlertDialogBuilder) super.setMultiChoiceItems(items, checkedItems, onMultiChoiceClickListener);
    }

    @Override
    public RoundedAlertDialogBuilder setNegativeButton(final CharSequence charSequence, final DialogInterface.OnClickListener onClickListener) {
        return (RoundedAlertDialogBuilder) super.setNegativeButton(charSequence, onClickListener);
    }

    @Override
    public RoundedAlertDialogBuilder setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        return (RoundedAlertDialogBuilder) super.setOnDismissListener(onDismissListener);
    }

    @Override
    public RoundedAlertDialogBuilder setOnKeyListener(final DialogInterface.OnKeyListener onKeyListener) {
        return (RoundedAlertDialogBuilder) super.setOnKeyListener(onKeyListener);
    }

    @Override
    public RoundedAlertDialogBuilder setPositiveButton(final int resId, final DialogInterface.OnClickListener onClickListener) {
        return (RoundedAlertDialogBuilder) super.setPositiveButton(resId, onClickListener);
    }

    @Override
    public RoundedAlertDialogBuilder setPositiveButton(final CharSequence charSequence, final DialogInterface.OnClickListener onClickListener) {
        return (RoundedAlertDialogBuilder) super.setPositiveButton(charSequence, onClickListener);
    }

    @Override
    public RoundedAlertDialogBuilder setSingleChoiceItems(final ListAdapter listAdapter, final int checkedItem, final DialogInterface.OnClickListener onClickListener) {
        return (RoundedAlertDialogBuilder) super.setSingleChoiceItems(listAdapter, checkedItem, onClickListener);
    }

    @Override
    public RoundedAlertDialogBuilder setSingleChoiceItems(final CharSequence[] items, final int checkedItem, final DialogInterface.OnClickListener onClickListener) {
        return (RoundedAlertDialogBuilder) super.setSingleChoiceItems(items, checkedItem, onClickListener);
    }

    @Override
    public RoundedAlertDialogBuilder setTitle(final int resId) {
        return (RoundedAlertDialogBuilder) super.setTitle(resId);
    }

    @Override
    public RoundedAlertDialogBuilder setTitle(final CharSequence charSequence) {
        return (RoundedAlertDialogBuilder) super.setTitle(charSequence);
    }

    @Override
    public RoundedAlertDialogBuilder setView(final View view) {
        // Like the setters above, setView only narrows the return type for chaining.
        return (RoundedAlertDialogBuilder) super.setView(view);
    }
}
