/*
 * Creates an Instantiator by reflection through the class's no-argument constructor, then casts
 * the new instance.
 */
package app.reflect

interface Instantiator {
    companion object {
        fun create(cls: Class<*>): Instantiator {
            return cls.getDeclaredConstructor().newInstance() as Instantiator
        }
    }
}
