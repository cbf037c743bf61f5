package store;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

import dk.zalroza.rema1000.model.garvevik.GarveVikTemperatureZone;

/**
 * Names and icons of the store's item labels ("oekologi", "avisvare", ...) and temperature zones.
 * A label's icon is the drawable "label_&lt;label&gt;" and its name the string "label_&lt;label&gt;"
 * when the app has them; otherwise there is no icon (0) and the name is the label made readable.
 */
public class StoreNameResolver {
    private final Context context;
    private boolean enabled = true;

    public StoreNameResolver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDisplayName(String label) {
        int id = lookup("label_" + key(label), "string");
        if (id != 0) return context.getString(id);
        String name = label.replace('_', ' ').replace('-', ' ').trim();
        return name.isEmpty() ? name : name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }

    public int getIconResource(String label) {
        return lookup("label_" + key(label), "drawable");
    }

    public int getDrawableRes(Context context, String label) {
        return getIconResource(label);
    }

    public String getDrawableLink(String label) {
        return "label:" + key(label);
    }

    public int getResourceId(String label) {
        return getIconResource(label);
    }

    public String getResourceLink(String label) {
        return getDrawableLink(label);
    }

    public int getTemperatureZoneIcon(GarveVikTemperatureZone zone) {
        if (!enabled || zone == null) return 0;
        return lookup("temperature_" + zone.name().toLowerCase(Locale.ROOT), "drawable");
    }

    public int getIcon(GarveVikTemperatureZone zone) {
        return getTemperatureZoneIcon(zone);
    }

    private static String key(String label) {
        return label.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_");
    }

    private int lookup(String name, String type) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, type, context.getPackageName());
    }
}
