/*
 * Wraps pages as one component with empty title; toString gives e.g. "[A, B]".
 */
package app.page

import app.component.BaseComponent

class PageGroup(
        val pages: Array<BaseComponent>,
        val level: Int
) : BaseComponent {
    override val title: String = ""
    override fun toString(): String {
        return pages.map { it.toString() }.toString()
    }
}
