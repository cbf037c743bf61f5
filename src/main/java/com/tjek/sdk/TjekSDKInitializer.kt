/*
 * An androidx.startup Initializer whose create runs SdkInitializer.init with the given context and
 * returns its result. It declares no other initializers as dependencies.
 */
package com.tjek.sdk

import android.content.Context
import android.content.pm.PackageManager
import androidx.startup.Initializer
import app.util.SdkInitializer

class TjekSDKInitializer : Initializer<SdkInitializer> {

    @Throws(PackageManager.NameNotFoundException::class)
    override fun create(context: Context): SdkInitializer = SdkInitializer.init(context)

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
