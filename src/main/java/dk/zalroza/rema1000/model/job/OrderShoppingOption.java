/*
 * Three order options: self-scan, delivery and collect. getEntries returns them in declaration
 * order.
 */
package dk.zalroza.rema1000.model.job;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderShoppingOption {
    SELF_SCAN,
    DELIVERY,
    COLLECT;

    public static EnumEntries<OrderShoppingOption> getEntries() { return entries; }

    private static final EnumEntries<OrderShoppingOption> entries = EnumEntriesKt.enumEntries(values());
}
