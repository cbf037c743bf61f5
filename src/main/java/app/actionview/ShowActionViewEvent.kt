/*
 * Base screen event asking to show an action view, given by code and class.
 */
package app.actionview

import app.base.MainScreen

abstract class ShowActionViewEvent(val code: Int, val cls: Class<*>) : MainScreen
{
    override fun toString(): String
    {
        return "Show action view event code: $code, cls: $cls"
    }
}
