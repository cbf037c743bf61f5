package app.threading

import coroutines.BaseDispatcher
import coroutines.DispatcherContract

/**
 * Sealed: every subclass must be declared in this package and module.
 */
sealed class MainThreadBase : BaseDispatcher(), DispatcherContract
