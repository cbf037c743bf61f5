// Stand-in for the catalogue SDK's paged publication viewer: shows a catalogue's pages and reports tapped hotspots.
package publication.reader

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.offer.OfferEntry
import catalog.AppComponent
import com.squareup.picasso.Picasso
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class ReaderOptions

abstract class HotspotListener {
    abstract fun onHotspotsLongPressed(hotspots: List<OfferEntry>)

    abstract fun onHotspotsChanged(hotspots: List<OfferEntry>)
}

class PublicationReaderFragment : Fragment() {
    var hotspotListener: HotspotListener? = null
    private var pages: List<String> = emptyList()
    private var hotspots: List<AppComponent.Hotspot> = emptyList()
    private var loading: Disposable? = null
    private lateinit var pageList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pageList = RecyclerView(inflater.context)
        pageList.layoutManager = LinearLayoutManager(inflater.context, LinearLayoutManager.HORIZONTAL, false)
        PagerSnapHelper().attachToRecyclerView(pageList)
        pageList.adapter = PageAdapter()
        return pageList
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val id = requireArguments().getString(ARG_URI) ?: return
        loading = Single.fromCallable { AppComponent.pageImages(id) to AppComponent.hotspots(id) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (p, h) ->
                pages = p
                hotspots = h
                pageList.adapter?.notifyDataSetChanged()
            }, { })
    }

    override fun onDestroyView() {
        loading?.dispose()
        super.onDestroyView()
    }

    val pageCount: Int get() = pages.size

    /** The offers whose box on page [page] (1-based) holds the point (x, y) given in page fractions. */
    fun hotspotsAt(page: Int, x: Double, y: Double): List<OfferEntry> =
        hotspots.filter { it.page == page && x >= it.box[0] && x <= it.box[2] && y >= it.box[1] && y <= it.box[3] }.map { it.entry }

    fun tap(page: Int, x: Double, y: Double, longPress: Boolean = false) {
        val hits = hotspotsAt(page, x, y)
        if (longPress) hotspotListener?.onHotspotsLongPressed(hits) else hotspotListener?.onHotspotsChanged(hits)
    }

    private inner class PageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = pages.size

        @SuppressLint("ClickableViewAccessibility")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            val holder = object : RecyclerView.ViewHolder(image) {}
            val gestures = GestureDetector(parent.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent) = true

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    tap(holder.bindingAdapterPosition + 1, (e.x / image.width).toDouble(), (e.y / image.height).toDouble())
                    return true
                }

                override fun onLongPress(e: MotionEvent) {
                    tap(holder.bindingAdapterPosition + 1, (e.x / image.width).toDouble(), (e.y / image.height).toDouble(), true)
                }
            })
            image.setOnTouchListener { _, event -> gestures.onTouchEvent(event) }
            return holder
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            Picasso.get().load(pages[position]).into(holder.itemView as ImageView)
        }
    }

    companion object {
        private const val ARG_URI = "publication_uri"

        fun newInstance(uri: String, options: ReaderOptions): PublicationReaderFragment =
            PublicationReaderFragment().apply { arguments = Bundle().apply { putString(ARG_URI, uri) } }
    }
}
