// Stand-in for the catalogue SDK's hook for a page that is locked in the current orientation.
package publication.reader

import android.content.Context

interface OrientationLock {
    fun onLockedPage(context: Context, index: Int)
}
