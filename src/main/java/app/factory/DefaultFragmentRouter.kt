/*
 * Maps component classes to fragment classes and builds the fragments by reflection. Each
 * registration wraps a fragment class in a ReflectiveFragmentFactory and stores it in the registry
 * inherited from FragmentRouter. The init block fills in the default mappings when the router is
 * constructed, and subclasses can register further mappings after that.
 */
package app.factory

import androidx.fragment.app.Fragment
import app.component.BaseComponent
import app.form.Form
import app.list2.ItemsState
import app.page.PageGroup
import app.search.ItemList
import app.ui.binding.ScreenBinding
import model.GroupProvider
import support.fragments.ArticleHtmlFragment
import support.fragments.BaseSupportFragment
import support.fragments.FormFragment
import support.fragments.ListFragment
import support.fragments.PageGroupFragment
import support.fragments.SearchFragment
import support.fragments.SupportChatFragment

open class DefaultFragmentRouter : FragmentRouter() {
    fun registerFragment(component: Class<out Any>, fragmentClass: Class<out BaseSupportFragment<*, *>>) {
        register(component, ReflectiveFragmentFactory(fragmentClass))
    }

    class ReflectiveFragmentFactory(private val fragment: Class<out BaseSupportFragment<*, *>>) :
        FragmentFactory {
        override fun create(item: BaseComponent): Fragment {
            // newInstance calls the fragment's public no-argument constructor, so every registered
            // fragment class needs one; the component reaches the fragment only through setItem.
            return fragment.newInstance().also {
                it.setItem(item)
            }
        }
    }

    init {
        registerFragment(PageGroup::class.java, PageGroupFragment::class.java)
        registerFragment(ItemList::class.java, ListFragment::class.java)
        registerFragment(ScreenBinding::class.java, ArticleHtmlFragment::class.java)
        registerFragment(GroupProvider::class.java, SearchFragment::class.java)
        registerFragment(Form::class.java, FormFragment::class.java)
        registerFragment(ItemsState::class.java, SupportChatFragment::class.java)
    }
}
