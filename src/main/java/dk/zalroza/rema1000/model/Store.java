package dk.zalroza.rema1000.model;

import json.JsonField;
import json.JsonName;

import android.location.Location;

import androidx.annotation.NonNull;

import app.map.cluster.MarkerClusterer;

import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

/**
 * Store parsed from JSON and placed on the map through MarkerClusterer.LocatedItem. There is no
 * equals override, so instances compare by reference.
 */
public class Store implements MarkerClusterer.LocatedItem, Serializable, Comparable<Store>
{
    /**
     * remoteId comes from the JSON "id", and internalId is a separate "internal_id" value.
     */
    @JsonField
    @JsonName("id")
    private int remoteId;

    @JsonField
    @JsonName("internal_id")
    private int internalId;

    @JsonField
    @JsonName("name")
    private String name;

    @JsonField
    @JsonName("address")
    private String address;

    @JsonField
    @JsonName("postal_code")
    private String postalCode;

    @JsonField
    @JsonName("city")
    private String city;

    @JsonField
    @JsonName("phone")
    private String phone;

    @JsonField
    @JsonName(value = "is_click_and_collect_active")
    private boolean isCollectActive;

    @JsonField
    @JsonName("merchant")
    private StoreMerchant merchant;

    @JsonField
    @JsonName("geofence")
    private StoreGeofence geofence;

    @JsonField
    @JsonName("location")
    private StoreLocation location;

    @JsonField
    @JsonName("opening_hours")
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

    /**
     * Delegates to location, which must be non-null for clustering or for getLocation().
     */
    @Override
    public double getLatitude()
    {
        return location.getLatitude();
    }

    /**
     * Builds a fresh Location with an empty provider name on each call. Changing it does not touch
     * the store.
     */
    public Location getLocation()
    {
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

    /**
     * Sorts by name using case-sensitive String.compareTo, so "Zeta" precedes "alpha". name must
     * be non-null on both sides.
     */
    @Override
    public int compareTo(@NonNull Store o)
    {
        return name.compareTo(o.name);
    }

    /**
     * One day's opening window: a calendar date plus opening and closing instants.
     */
    public static class OpeningHour implements Serializable
    {
        @JsonField
        @JsonName("date")
        private LocalDate date;

        @JsonField
        @JsonName("opening_at")
        private DateTime openingAt;

        @JsonField
        @JsonName("closing_at")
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
