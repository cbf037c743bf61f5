// Stand-in for the catalogue SDK's page view: one page image of a publication.
package app.ui2

import android.content.Context
import android.widget.ImageView
import com.squareup.picasso.Picasso
import publication.model.PublicationFile

class PageView(context: Context, val file: PublicationFile?, val doublePages: Boolean, val textColor: Int) : ImageView(context) {
    init {
        scaleType = ScaleType.FIT_CENTER
        file?.view?.let { Picasso.get().load(it).into(this) }
    }
}
