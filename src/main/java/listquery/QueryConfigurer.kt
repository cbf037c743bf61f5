package listquery

import db.query.QueryBuilder
import java.io.Serializable

/**
 * Adds the conditions of an item list to each of its item queries.
 */
interface QueryConfigurer : Serializable {
    fun configure(index: Int, builder: QueryBuilder)
}
