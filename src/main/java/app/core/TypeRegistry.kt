package app.core

import java.util.HashMap

/**
 * A simple mapper from classes to registered values. Finds the value for a given type by
 * walking its superclasses and interfaces.
 */
class TypeRegistry constructor(
    private val kcls: Class<*>
) {

   private val values = HashMap<Class<*>, Any?>()

    operator fun get(cls: Class<*>): Any? {
        // Traverse the hierarchy until we find something which can handle us
        var kls: Class<*>? = cls
        while (kls != null) {
            // A class's own entry counts only when the class is a kcls. Interface entries found
            // below are not checked this way.
            if (kcls.isAssignableFrom(kls)) {
                val value =  values.get(kls)
                // A stored null counts as no entry, so the search goes on.
                if (value != null) {
                    return value
                }
            }

            // If the class itself isn't registered, check the interfaces
            val lookup = checkInterfaces(kls)
            if (lookup != null) {
                return lookup
            }

            // Then move up the class hierarchy
            kls = kls.getSuperclass()
        }
        return null
    }

    operator fun set (key: Class<*>, module: Any?) {
        // Replaces any earlier entry for the key.
        values.put(key, module)
    }

    private fun checkInterfaces(clazz: Class<*>): Any? {
        // First pass will see if any of our interfaces are found directly
        for (curInterface in clazz.interfaces) {
            val lookup = values.get(curInterface)
            if (lookup != null) {
                return lookup
            }
        }

        // Second pass will call up to superinterfaces to see if any extend it
        for(curInterface in clazz.interfaces) {
            val lookup = checkInterfaces(curInterface)
            if (lookup != null) {
                return lookup
            }
        }
        return null
    }

    companion object
}
