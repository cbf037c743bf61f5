package app.component

import app.form.FormItem

/**
 * A titled item of the support screens.
 */
interface BaseComponent : FormItem {
    val title: String
}
