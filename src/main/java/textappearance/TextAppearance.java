/*
 * Reads text style attributes from a style resource once into final fields, then resolves a
 * typeface and colors and applies them to a TextPaint. The typeface comes either from the font
 * resource or from the family name or typeface index in ensureTypeface. The resource font is
 * loaded synchronously in loadTypeface or through a callback in fetchFontAsync. typeface and
 * loaded are shared by these paths: once loaded is true, no further font load is attempted and the
 * stored typeface is reused. applyFont picks the synchronous or callback path from
 * TextAppearanceConfig, and applyDrawState adds colors and shadow.
 */
package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceConfig;
import com.google.android.material.resources.TextAppearanceFontCallback;

/**
 * Text appearance read from a style resource, with font loading and paint helpers.
 */
public class TextAppearance {

    public final ColorStateList textColor;
    public final float textSize;
    public final String fontFamilyName;
    private final int fontResId;
    public final int textStyle;
    public final int fontFamily;

    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    private boolean loaded = false;
    private Typeface typeface;

    public TextAppearance(Context context, int resId) {
        final TypedArray appearance =
                context.obtainStyledAttributes(resId, R.styleable.TextAppearance);
        textSize = appearance.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        textColor =
                TypedArrayUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColor);
        TypedArrayUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColorHint);
        TypedArrayUtils.getColorStateList(context, appearance, R.styleable.TextAppearance_android_textColorLink);
        textStyle = appearance.getInt(R.styleable.TextAppearance_android_textStyle, 0);
        // Defaults to 1, which ensureTypeface maps to sans serif when no family name is set.
        fontFamily = appearance.getInt(R.styleable.TextAppearance_android_typeface, 1);

        // The app-namespace fontFamily wins when present. Otherwise the platform
        // android:fontFamily index is read, even if it holds nothing.
        final int fontFamilyIx = TypedArrayUtils
                .getAttrOrDefault(appearance, R.styleable.TextAppearance_fontFamily,
                        R.styleable.TextAppearance_android_fontFamily);

        // The same index gives both a resource id, 0 when the value is not a reference, and the
        // raw string kept as the family name.
        fontResId = appearance.getResourceId(fontFamilyIx, 0);
        fontFamilyName = appearance.getString(fontFamilyIx);

        appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false);

        shadowColor =
                TypedArrayUtils.getColorStateList(context, appearance, R.styleable
                        .TextAppearance_android_shadowColor);
        shadowDx = appearance.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = appearance.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = appearance.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        // Recycling releases the array, so every attribute must be read above this line.
        appearance.recycle();
    }

    /**
     * Makes sure a typeface is set, falling back from the family name to the typeface index.
     */
    private void ensureTypeface() {

        // Built from the name only if nothing set typeface before, so a typeface loaded from the
        // resource is kept.
        if (typeface == null) {
            if (fontFamilyName != null) {
                typeface = Typeface.create(fontFamilyName, textStyle);
            }
        }

        if (typeface == null) {
            // Fallback by index, then styled. With no name, fontFamily 3 and textStyle BOLD, this
            // yields a bold monospace typeface, and unknown values use DEFAULT.
            switch (fontFamily) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }

            typeface = Typeface.create(typeface, textStyle);
        }
    }

    public Typeface getTypeface() {
        ensureTypeface();
        return typeface;
    }

    public Typeface loadTypeface(Context context) {
        // After the first finished attempt, by this method or by fetchFontAsync, the stored
        // typeface is returned without touching resources.
        if (loaded) {
            return this.typeface;
        }
        // A restricted context skips the resource lookup and goes straight to the name or index
        // fallback.
        if (!context.isRestricted()) {
            try {
                Typeface typeface = ResourcesCompat.getFont(context, fontResId);
                this.typeface = typeface;
                if (typeface != null) {
                    // The resource font is recreated with textStyle so the requested style is
                    // applied on top of it.
                    this.typeface =
                            Typeface.create(typeface, textStyle);
                }
            } catch (UnsupportedOperationException | Resources.NotFoundException e) {
                // Fall back below.
            } catch (Exception e) {
                new StringBuilder().append("Error loading font ").append(fontFamilyName);
            }
        }
        // Keeps a successfully loaded typeface, and fills typeface when the lookup returned null
        // or threw.
        this.ensureTypeface();
        loaded = true;
        return typeface;
    }

    public void applyFontAsync(Context context, final TextPaint textPaint,
            final TextAppearanceFontCallback callback) {
        // The paint gets the current fallback typeface at once, then is updated again when the
        // callback delivers the fetched font.
        applyTypefaceToPaint(textPaint, getTypeface());
        fetchFontAsync(context, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontWasCachedInMemory) {
                applyTypefaceToPaint(textPaint, typeface);
                callback.onFontRetrieved(typeface, fontWasCachedInMemory);
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
                callback.onFontRetrievalFailed(reason);
            }
        });
    }

    public void fetchFontAsync(Context context, final TextAppearanceFontCallback callback) {
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            loadTypeface(context);
        } else {
            ensureTypeface();
        }

        // With no font resource there is nothing to fetch, so the callback below fires at once
        // with the current typeface and the cached flag set.
        if (fontResId == 0) {
            loaded = true;
        }

        if (loaded) {
            callback.onFontRetrieved(typeface, true);
            return;
        }

        try {
            // Loads the resource font through a callback. Both outcomes set loaded, so a later
            // call reports the stored typeface instead of fetching again.
            ResourcesCompat.getFont(context, fontResId, new ResourcesCompat.FontCallback() {
                @Override
                public void onFontRetrievalFailed(int reason) {
                    loaded = true;
                    callback.onFontRetrievalFailed(reason);
                }

                @Override
                public void onFontRetrieved(Typeface result) {
                    typeface = Typeface.create(result, textStyle);
                    loaded = true;
                    callback.onFontRetrieved(typeface, false);
                }
            }, null);
        } catch (Resources.NotFoundException e) {
            // A lookup failure is reported through the same failure callback as an asynchronous
            // error, with loaded set so no retry happens.
            loaded = true;
            callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
        } catch (Exception e) {
            new StringBuilder().append("Error loading font ").append(fontFamilyName);
            loaded = true;
            callback.onFontRetrievalFailed(FontsContractCompat.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
        }
    }

    public void applyDrawState(Context context, TextPaint tp, TextAppearanceFontCallback callback) {
        applyFont(context, tp, callback);
        // Text color
        final int color = textColor != null ?
                textColor.getColorForState(tp.drawableState, textColor.getDefaultColor())
                : Color.BLACK;
        // The color is picked for the paint's drawableState, using the list's default when no
        // state matches, or black when no color was given.
        tp.setColor(color);

        // Text shadow
        // With no shadow color the shadow is transparent, so it draws nothing visible.
        final int shadowColor = this.shadowColor != null ? this.shadowColor.getColorForState(
                tp.drawableState, this.shadowColor.getDefaultColor()) : Color.TRANSPARENT;
        tp.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    public void applyFont(Context context, final TextPaint textPaint,
            final TextAppearanceFontCallback callback) {
        // The synchronous path applies the loaded typeface directly and never calls callback.
        if (TextAppearanceConfig.shouldLoadFontSynchronously()) {
            applyTypefaceToPaint(textPaint, loadTypeface(context));
        } else {
            applyFontAsync(context, textPaint, callback);
        }
    }

    /**
     * Applies the typeface, the style bits it lacks and the text size to the given paint.
     *
     * @param textPaint the paint to update.
     * @param typeface  the loaded typeface.
     */
    public void applyTypefaceToPaint(TextPaint textPaint, Typeface typeface) {
        textPaint.setTypeface(typeface);

        // Fake the requested style bits that the typeface itself does not provide.
        int fake = textStyle & ~typeface.getStyle();
        // For example, textStyle BOLD_ITALIC with a typeface whose style is BOLD gives fake =
        // ITALIC, so only the -0.25 skew is set and fake bold stays off.
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);
    }
}
