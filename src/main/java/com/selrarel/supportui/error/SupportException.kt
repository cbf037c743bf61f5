/*
 * Exception carrying an optional displayMessage; toString reports it next to the cause instead of
 * the default class-and-message text.
 */
package com.selrarel.supportui.error

open class SupportException : Exception {

    /**
     * Non-null only when built with the String constructor.
     */
    val displayMessage: String?

    constructor() : super() {
        displayMessage = null
    }

    override fun toString(): String {
        return "message: $displayMessage, cause: $cause"
    }

    constructor(displayMessage: String) : super(displayMessage) {
        this.displayMessage = displayMessage
    }

    constructor(cause: Throwable) : super(cause) {
        this.displayMessage = null
    }
}
