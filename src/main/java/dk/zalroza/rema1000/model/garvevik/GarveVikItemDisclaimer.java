/*
 * Immutable notice attached to an item, holding a numeric type, short and long texts, a theme
 * color attribute and two drawable ids. The ids are turned into drawables only when a Context is
 * passed in. Because every field is a primitive or a String, instances can go through Java
 * serialization.
 */
package dk.zalroza.rema1000.model.garvevik;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.io.Serializable;

public class GarveVikItemDisclaimer implements Serializable {


    /**
     * Values for type; the constructor accepts any int and does not check it against these.
     */
    public static final int TYPE_ASSORTMENT = 1;
    public static final int TYPE_WEIGHT_ITEM = 2;
    public static final int TYPE_SELF_SCALE_ITEM = 3;
    public static final int TYPE_MAX_QUANTITY = 4;
    public static final int TYPE_OUTGOING_DECLARATION = 5;

    private final int type;
    private final String shortText;
    private final String longText;

    private final int colorRes;
    private final int smallIconRes;
    private final int largeIconRes;


    public GarveVikItemDisclaimer(int type, String shortText, String longText, @AttrRes int colorRes, @DrawableRes int smallIconRes, @DrawableRes int largeIconRes) {
        this.type = type;
        this.shortText = shortText;
        this.longText = longText;

        this.colorRes = colorRes;
        this.smallIconRes = smallIconRes;
        this.largeIconRes = largeIconRes;
    }


    /**
     * Holds a theme attribute rather than a color, so callers must resolve it against a theme to
     * get the actual color.
     */
    @AttrRes
    public int getColorRes() {
        return colorRes;
    }


    public Drawable getLargeIcon(Context context) {
        return ContextCompat.getDrawable(context, largeIconRes);
    }

    public String getLongText() {
        return longText;
    }

    public String getShortText() {
        return shortText;
    }

    public Drawable getSmallIcon(Context context) {
        return ContextCompat.getDrawable(context, smallIconRes);
    }

    public int getSmallIconRes() {
        return smallIconRes;
    }

    public int getType() {
        return type;
    }


}
