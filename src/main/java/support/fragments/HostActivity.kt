package support.fragments

import androidx.fragment.app.Fragment
import app.provider.SupportProviderApi

/**
 * The activity hosting the support fragments.
 */
interface HostActivity {
    val provider: SupportProviderApi

    fun isFragmentShown(fragment: Fragment): Boolean

    fun supportProvider(): SupportProviderApi = provider

    /**
     * Only the fragment on top may open further pages.
     */
    fun allowsNavigation(fragment: Fragment): Boolean = isFragmentShown(fragment)
}
