package ui.extensions

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The fragment's arguments, set to an empty Bundle first when it has none.
 */
fun Fragment.ensureArguments(): Bundle = arguments ?: Bundle().also { arguments = it }
