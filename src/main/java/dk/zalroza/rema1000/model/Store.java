/*
 * Store model filled by Gson from JSON: remote and internal ids, address parts, phone, a collect
 * flag, merchant, geofence, coordinates and opening hours. It serves the map clusterer by
 * forwarding getLatitude and getLongitude to its nested location object. getLocation builds an
 * Android Location from those same coordinates. Sorting is by store name.
 */
package dk.zalroza.rema1000.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.location.Location;

import androidx.annotation.NonNull;

import app.map.cluster.MarkerClusterer;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Store parsed from JSON and placed on the map through MarkerClusterer.StoreLocation. There is no
 * equals override, so instances compare by reference.
 */
public class Store implements MarkerClusterer.StoreLocation, Serializable, Comparable<Store>
{
    /**
     * Read from the JSON key "id". internalId below comes from the separate "internal_id" key.
     */
    @Expose
    @SerializedName("id")
    private int remoteId;

    @Expose
    @SerializedName("internal_id")
    private int internalId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("postal_code")
    private String postalCode;

    @Expose
    @SerializedName("city")
    private String city;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName(value = "is_click_and_collect_active")
    private boolean isCollectActive;

    @Expose
    @SerializedName("merchant")
    private StoreMerchant merchant;

    @Expose
    @SerializedName("geofence")
    private StoreGeofence geofence;

    /**
     * Fully qualified to tell the model class apart from the MarkerClusterer.StoreLocation
     * interface this class implements.
     */
    @Expose
    @SerializedName("location")
    private dk.zalroza.rema1000.model.StoreLocation location;

    @Expose
    @SerializedName("opening_hours")
    private List<OpeningHour> openingHours;

    public String getAddress()
    {
        return address;
    }

    public String getCity()
    {
        return city;
    }

    public StoreGeofence getGeofence()
    {
        return geofence;
    }

    public int getInternalId()
    {
        return internalId;
    }

    @Override
    public double getLatitude()
    {
        // Delegates to the nested location object, so the store's coordinates are exactly what was
        // parsed there.
        return location.getLatitude();
    }

    public Location getLocation()
    {
        // A new Location is built on each call with the current coordinates. Changing it does not
        // affect the store.
        Location result = new Location("");
        result.setLatitude(getLatitude());
        result.setLongitude(getLongitude());
        return result;
    }

    @Override
    public double getLongitude()
    {
        return location.getLongitude();
    }

    public StoreMerchant getMerchant()
    {
        return merchant;
    }

    public String getName()
    {
        return name;
    }

    public List<OpeningHour> getOpeningHours()
    {
        return openingHours;
    }

    public String getPhoneNumber()
    {
        return phone;
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public int getRemoteId()
    {
        return remoteId;
    }

    public boolean isCollectActive()
    {
        return isCollectActive;
    }

    @Override
    public int compareTo(@NonNull Store o)
    {
        // String.compareTo compares UTF-16 code units, so it is case-sensitive. "Zealand" sorts
        // before "aarhus" because uppercase letters precede lowercase.
        return name.compareTo(o.name);
    }

    /**
     * One day's entry: the date plus its opening and closing times as Joda types.
     */
    public static class OpeningHour implements Serializable
    {
        @Expose
        @SerializedName("date")
        private LocalDate date;

        @Expose
        @SerializedName("opening_at")
        private DateTime openingAt;

        @Expose
        @SerializedName("closing_at")
        private DateTime closingAt;

        public DateTime getClosingAt()
        {
            return closingAt;
        }

        public LocalDate getDate()
        {
            return date;
        }

        public DateTime getOpeningAt()
        {
            return openingAt;
        }
    }
}
