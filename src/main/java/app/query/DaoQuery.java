package app.query;

import app.dao.GarveVikDao;

/**
 * A query run against the catalogue DAO (GarveVikDao.runQuery); returns a List.
 */
public interface DaoQuery {

    Object execute(GarveVikDao dao);
}
