/*
 * Keeps a registry from component classes to fragment factories and routes each create call to the
 * factory registered for the item's runtime class.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.component.BaseComponent
import app.core.TypeRegistry

abstract class FragmentRouter : FragmentFactory {
    private val factories = TypeRegistry(BaseComponent::class.java)
    fun register(component: Class<out Any>, fragmentFactory: FragmentFactory) {
        factories[component] = fragmentFactory
    }

    fun factoryFor(component: Class<out Any>) = factories[component] as FragmentFactory?
    final override fun create(item: BaseComponent): Fragment? {
        // Returns null when the registry yields no factory for the item's class.
        return factoryFor(item.javaClass)?.create(item)
    }
}
