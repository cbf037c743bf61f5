/*
 * Event carrying the component of a screen just shown.
 */
package app.events

import app.base.MainScreen
import app.component.BaseComponent

class ScreenShownEvent(val screen: BaseComponent) : MainScreen {
    override fun toString() = "Screen shown: $screen"
}
