package ui

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.ui.ViewBindingInflater

/**
 * Inflates the binding type into the parent (not attached) with the given theme layered over its context.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ViewBinding> inflateBinding(parent: ViewGroup, bindingType: Class<T>, themeRes: Int): T =
    ViewBindingInflater.inflate(parent, bindingType, themeRes) as T
