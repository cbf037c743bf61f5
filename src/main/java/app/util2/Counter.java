/*
 * Tallies integer counts per key in HashMaps, optionally also per sub-key inside each key, and
 * lists keys ordered by count. Totals live in counts, while subCounts holds one inner map per key
 * and is filled only when increment gets a non-null subKey.
 */
package app.util2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//----------------------------------------------------------------------------------------------
public class Counter {
    private final Map counts = new HashMap();
    private final Map subCounts = new HashMap();


    //----------------------------------------------------------------------------------------------
    public int increment(Object key, int incrementAmount, String subKey) {
        // Missing keys start from 0 and any amount, including a negative one, is added. For
        // example, increment("a", 2, "x") twice returns 4 and leaves subCounts mapping a to {x:
        // 4}.
        counts.put(key, (counts.containsKey(key) ? ((Integer) counts.get(key)) : 0) + incrementAmount);
        int result = (Integer) counts.get(key);
        if (subKey != null) {
            if (!subCounts.containsKey(key)) {
                subCounts.put(key, new HashMap());
            }
            Map subCountsForKey = ((Map) subCounts.get(key));
            subCountsForKey.put(subKey, (subCountsForKey.containsKey(subKey) ? ((Integer) subCountsForKey.get(subKey)) : 0) + incrementAmount);
        }
        return result;
    }


    //----------------------------------------------------------------------------------------------
    public int getCount(Object key) {
        // Unknown keys read as 0 rather than null.
        return counts.containsKey(key) ? ((Integer) counts.get(key)) : 0;
    }


    //----------------------------------------------------------------------------------------------
    public boolean isEmpty() {
        return counts.isEmpty();
    }


    //----------------------------------------------------------------------------------------------
    public Set keys() {
        // Returns the map's live key view, so keys added by later increments appear in it.
        return counts.keySet();
    }


    //----------------------------------------------------------------------------------------------
    public List sortedKeys() {
        return sortedKeysBy(null);
    }


    //----------------------------------------------------------------------------------------------
    public List sortedKeysBy(final Comparator tieBreaker) {
        ArrayList arrayList = new ArrayList(keys());
        // Orders keys by descending count. Collections.sort is stable, so with no tieBreaker,
        // equal counts keep the HashMap's iteration order. For example, a=3, b=5, c=3 puts b
        // first.
        Collections.sort(arrayList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                int result = 0;
                if (getCount(lhs) > getCount(rhs)) {
                    result = -1;
                } else if (getCount(lhs) < getCount(rhs)) {
                    result = 1;
                } else if (tieBreaker != null) {
                    result = tieBreaker.compare(lhs, rhs);
                }
                return result;
            }
        });
        return arrayList;
    }
}
