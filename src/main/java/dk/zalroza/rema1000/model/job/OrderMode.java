/*
 * Two ways to receive an order, delivery or collection. getEntries returns them in declaration
 * order.
 */
package dk.zalroza.rema1000.model.job;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OrderMode {
	DELIVERY,
	COLLECT;

	public static EnumEntries<OrderMode> getEntries() { return entries; }

	private static final EnumEntries<OrderMode> entries = EnumEntriesKt.enumEntries(values());
}
