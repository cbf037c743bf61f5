package app.store;

import app.util2.Clock;

/**
 * The time source a catalogue save is timed by (GarveVikDao.saveStore).
 */
public interface StoreData extends Clock {
}
