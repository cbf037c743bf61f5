/*
 * Represents the screen states for loading, failure with an error, and empty.
 */
package branding.ui

import app.config2.Result

sealed class ViewState {
    object Loading : ViewState()
    data class Failed(val error: Result.Error) : ViewState()
    object Empty : ViewState()
}
