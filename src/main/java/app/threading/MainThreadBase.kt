/*
 * Declares a sealed base for main-thread coroutine dispatchers that also implement the coroutine
 * Delay contract.
 */
@file:OptIn(InternalCoroutinesApi::class)

package app.threading

import kotlinx.coroutines.InternalCoroutinesApi

import kotlinx.coroutines.MainCoroutineDispatcher as BaseDispatcher
import kotlinx.coroutines.Delay as DispatcherContract

sealed class MainThreadBase : BaseDispatcher(), DispatcherContract
