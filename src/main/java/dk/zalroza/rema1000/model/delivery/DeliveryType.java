/*
 * Lists the delivery outcomes. Gson maps each one to and from JSON through its serialized name,
 * and each constant also keeps that same text as its part name.
 */
package dk.zalroza.rema1000.model.delivery;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DeliveryType {
    @SerializedName("customer_home")
    CUSTOMER_HOME("customer_home"),
    @SerializedName("collect")
    COLLECT("collect"),
    @SerializedName("customer_not_home")
    CUSTOMER_NOT_HOME("customer_not_home");

    /**
     * Built once from values(), so getEntries returns the constants in declaration order.
     */
    private static final EnumEntries<DeliveryType> entries = EnumEntriesKt.enumEntries(values());

    private final String partName;

    DeliveryType(String partName) {
        this.partName = partName;
    }

    public static EnumEntries<DeliveryType> getEntries() { return entries; }

    public final String getPartName() { return partName; }
}
