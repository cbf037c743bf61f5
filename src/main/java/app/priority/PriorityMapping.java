package app.priority;

import L.e;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

/**
 * Maps priorities to simple unique int values and back.
 *
 */
public abstract class PriorityMapping {
	/**
	 * Reverse of valueByPriority, filled from it at class load. Values must stay unique, or
	 * fromValue loses a priority.
	 */
	private static SparseArray priorityByValue = new SparseArray();
	private static HashMap valueByPriority = new HashMap();

	static {
		valueByPriority.put(e.DEFAULT, 0);
		valueByPriority.put(e.VERY_LOW, 1);
		valueByPriority.put(e.HIGHEST, 2);

		for (e key : (Set<e>)valueByPriority.keySet()) {
			int value = (Integer)valueByPriority.get(key);
			// HashMap order is arbitrary, and SparseArray.append still accepts keys out of order.
			priorityByValue.append(value, key);
		}
	}

	public static int toValue(e priority) {
		Integer value = (Integer)valueByPriority.get(priority);
		if (value == null) {
			throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
		} else {
			return value;
		}
	}

	public static e fromValue(int value) {
		e priority = (e)priorityByValue.get(value);
		if (priority == null) {
			throw new IllegalArgumentException("Unknown Priority for value " + value);
		} else {
			return priority;
		}
	}
}
