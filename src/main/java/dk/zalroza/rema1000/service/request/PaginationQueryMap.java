/*
 * Map of query parameters using bracketed page and filter keys; calling a setter again replaces
 * its earlier value.
 */
package dk.zalroza.rema1000.service.request;

import java.util.HashMap;

import org.joda.time.LocalDate;

public class PaginationQueryMap extends HashMap<String, Object>
{
	public void page(int pageNumber) {
		put("page[number]",pageNumber);
	}

	public void size(int size) {
		put("page[size]",size);
	}

	public void date(LocalDate date) {
		// Stores the LocalDate object itself, so its text form depends on how the map is turned
		// into a query.
		put("filter[date]",date);
	}
}
