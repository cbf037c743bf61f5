// Stand-in for the catalogue SDK's generated implementation of its event DAO.
package app.security;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class EventDaoImpl implements EventDao {
    private final RoomDatabase database;

    public EventDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
