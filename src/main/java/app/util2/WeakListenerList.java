package app.util2;

import androidx.annotation.NonNull;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import logging.Logger;

/**
 * Listeners are held through weak references, so one with no other strong reference can be
 * collected and silently dropped. Iteration runs over a snapshot, so the list may change while
 * iterating.
 */
public class WeakListenerList<T> implements Iterable<T> {

    private final Object lock = new Object();
    private final List<WeakReference<Object>> listeners;

    public WeakListenerList() {
        listeners = new ArrayList<>();
    }

    /**
     * Purges the list of any dead references (where the object has already been GC'ed)
     */
    private void purgeDeadReferences() {
        synchronized (lock) {
            // Dead entries are collected first and removed afterwards, so the loop never modifies
            // the list it walks. The lock is reentrant, so calling this from snapshot is allowed.
            List<WeakReference<Object>> listenersToRemove = new ArrayList<>();
            for (WeakReference<Object> listener : listeners) {
                if (listener.get() == null) {
                    listenersToRemove.add(listener);
                }
            }
            if (!listenersToRemove.isEmpty()) {
                Logger.d("Purging %d listeners", listenersToRemove.size());
            }
            listeners.removeAll(listenersToRemove);
        }
    }

    /**
     * Returns a thread-safe snapshot of all the listeners
     *
     * @return the listeners in a new list
     */
    @SuppressWarnings("unchecked")
    public List<T> snapshot() {
        List<T> myList;
        synchronized (lock) {
            // Purging first keeps most dead entries out. An entry can still be null if it is
            // collected between the purge and get().
            purgeDeadReferences();
            myList = new ArrayList<>();
            for (WeakReference<Object> listener : listeners) {
                myList.add((T) listener.get());
            }
        }
        return myList;
    }

    /**
     * Adds a listener to the end of the list.
     * <p>
     * note: stores the object using a WeakReference; an object already in the list is not added again
     *
     * @param object the object to add
     */
    public void add(Object object) {
        insert(object, -1);
    }

    /**
     * Inserts a listener into the list at an explicit position
     * <p>
     * See {@link #add(Object)}
     *
     * @param object the object to insert
     * @param i      the position to insert the object into.  A negative number means it is appended to the end of the list
     */
    @SuppressWarnings("WeakerAccess")
    public void insert(Object object, int i) {
        synchronized (lock) {
            for (WeakReference<Object> listener : listeners) {
                // Duplicates are detected by equals. A repeat add is logged and ignored without
                // moving the entry, and a null object throws NullPointerException.
                if (object.equals(listener.get())) {
                    Logger.e("Warning, tried to register a listener (%s) that was already in the list, are you forgetting to unregister somewhere?", object.getClass().toString());
                    return;
                }
            }
            // An index greater than the size makes ArrayList.add throw IndexOutOfBoundsException.
            if (i >= 0) {
                listeners.add(i, new WeakReference<>(object));
            } else {
                listeners.add(new WeakReference<>(object));
            }
        }
    }

    /**
     * Returns true if there are no living listeners
     *
     * @return false if there was at least one living listener
     */
    @SuppressWarnings("WeakerAccess")
    public boolean isEmpty() {
        // Purges first so collected listeners do not count as present.
        purgeDeadReferences();
        return listeners.isEmpty();
    }

    public void remove(Object object) {
        synchronized (lock) {
            WeakReference<Object> foundListener = null;
            for (WeakReference<Object> listener : listeners) {
                if (object.equals(listener.get())) {
                    foundListener = listener;
                    break;
                }
            }
            if (foundListener != null) {
                // Only the first equal entry is removed. Its reference is cleared first so the
                // object is no longer reachable through it.
                foundListener.clear();
                listeners.remove(foundListener);
            }
        }
    }

    /**
     * Returns an empty string
     *
     * @return the form
     */
    @NonNull
    @Override
    public String toString() {
        return String.format("");
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        // The iterator walks a copy, so Iterator.remove changes only that copy.
        return snapshot().iterator();
    }
}
