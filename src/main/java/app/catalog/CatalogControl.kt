/*
 * Loads the running catalogues; catalogs() delegates to loadCatalogs() unless an implementation
 * overrides it.
 */
package app.catalog

import dk.zalroza.rema1000.model.catalog.RemaCatalog
import io.reactivex.Single

/**
 * The catalogues (publications) currently running.
 */
interface CatalogControl {
    fun loadCatalogs(): Single<List<RemaCatalog>>

    fun catalogs(): Single<List<RemaCatalog>> = loadCatalogs()
}
