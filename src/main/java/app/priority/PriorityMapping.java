/*
 * Two static tables, filled once in the static initializer, map three Priority constants to 0, 1
 * and 2 and back. The reverse table is built from the forward one, so the two agree.
 */
package app.priority;

import com.google.android.datatransport.Priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Set;

/**
 * Maps priorities to simple unique int values and back.
 *
 */
public abstract class PriorityMapping {
	private static SparseArray priorityByValue = new SparseArray();
	private static HashMap valueByPriority = new HashMap();

	static {
		valueByPriority.put(Priority.DEFAULT, 0);
		valueByPriority.put(Priority.VERY_LOW, 1);
		valueByPriority.put(Priority.HIGHEST, 2);

		for (Priority key : (Set<Priority>)valueByPriority.keySet()) {
			int value = (Integer)valueByPriority.get(key);
			// append accepts keys in any order, so the unordered HashMap iteration still yields a
			// correct SparseArray.
			priorityByValue.append(value, key);
		}
	}

	public static int toValue(Priority priority) {
		Integer value = (Integer)valueByPriority.get(priority);
		// A null or unmapped priority has no entry here and throws.
		if (value == null) {
			throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
		} else {
			return value;
		}
	}

	public static Priority fromValue(int value) {
		// Example: fromValue(2) gives HIGHEST, while fromValue(3) finds nothing and throws.
		Priority priority = (Priority)priorityByValue.get(value);
		if (priority == null) {
			throw new IllegalArgumentException("Unknown Priority for value " + value);
		} else {
			return priority;
		}
	}
}
