package views

import app.actionview.ShowActionViewEvent
import app.core.DisposableHolder
import app.provider.SupportProviderApi

/**
 * A view shown in the support activity's action area (e.g. the chat's text input).
 */
interface ActionView : DisposableHolder {
    fun onAttach(provider: SupportProviderApi, request: ShowActionViewEvent)
}
