// Stand-in for the catalogue SDK's location filter of a publication search.
package catalog

class LocalSearchBuilder(val latitude: Double, val longitude: Double, val radius: Int)
