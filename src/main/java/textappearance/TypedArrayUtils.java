/*
 * Static helpers that read colors, drawables and dimensions from styled attribute arrays. A
 * resource reference is resolved through AppCompatResources first. The array's own getter is the
 * fallback when the value is not a reference or that lookup returns null. TextAppearance uses
 * getColorStateList and getAttrOrDefault while reading its style.
 */
package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

/**
 * Compatibility shim for TypedArray#get/Color/StateList.
 *
 */
public class TypedArrayUtils {

    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        // A non-zero resource id means the value is a reference, which AppCompatResources resolves
        // from a color or color state list resource.
        if(attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if(resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if(colorStateList != null) {
                    return colorStateList;
                }
            }
        }

        // On API 15 and below, a plain color is wrapped as a single-color list. -1 is the
        // missing-value sentinel, so a color equal to -1 also falls through to the last line.
        if (Build.VERSION.SDK_INT <= 15) {
            int color = attributes.getColor(index, -1);
            if (color != -1) {
                return ColorStateList.valueOf(color);
            }
        }

        return attributes.getColorStateList(index);
    }

    /**
     * Same resolution order as getColorStateList, over a TintTypedArray.
     */
    public static ColorStateList getColorStateListCompat(Context context, TintTypedArray attributes, int index) {
        if(attributes.hasValue(index)) {
            int resourceId = attributes.getResourceId(index, 0);
            if(resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if(colorStateList != null) {
                    return colorStateList;
                }
            }
        }

        if (Build.VERSION.SDK_INT <= 15) {
            int color = attributes.getColor(index, -1);
            if (color != -1) {
                return ColorStateList.valueOf(color);
            }
        }

        return attributes.getColorStateList(index);
    }

    // Resolves a theme attribute reference before reading the dimension.
    public static int getDimensionPixelSize(Context context, TypedArray typedArray, int index, int defValue) {
        TypedValue value = new TypedValue();
        // A value such as ?attr/x has type TYPE_ATTRIBUTE with the attribute id in data, so it is
        // resolved against the context's theme. defValue applies when the theme has no such value.
        if (typedArray.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            int attributeResourceId = value.data;
            final TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {attributeResourceId});
            int result = a.getDimensionPixelSize(0, defValue);
            // The temporary array is recycled only after the size has been read from it.
            a.recycle();
            return result;
        } else {
            return typedArray.getDimensionPixelSize(index, defValue);
        }
    }

    public static Drawable getDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            // Same order as for colors: a referenced drawable comes from AppCompatResources,
            // otherwise from the array's own getter.
            int id = a.getResourceId(index, 0);
            if (id != 0) {
                Drawable d = AppCompatResources.getDrawable(context, id);
                if (d != null) {
                    return d;
                }
            }
        }

        return a.getDrawable(index);
    }

    // Returns ix if the array has a value there, otherwise defaultIx.
    static int getAttrOrDefault(TypedArray typedArray, int ix, int defaultIx) {
        if (typedArray.hasValue(ix)) {
            return ix;
        }
        return defaultIx;
    }

    /**
     * Look up a text appearance according to the TextView style attribute. If a text appearance is
     * specified, returns it. Otherwise, returns null.
     */
    public static TextAppearance getTextAppearance(Context context, TypedArray attrs, int ix) {
        if (attrs.hasValue(ix)) {
            // A present value that is not a resource reference yields id 0 and therefore null,
            // just like a missing one.
            int textAppearanceId = attrs.getResourceId(ix, 0);
            if (textAppearanceId != 0) {
                return new TextAppearance(context, textAppearanceId);
            }
        }
        return null;
    }
}
