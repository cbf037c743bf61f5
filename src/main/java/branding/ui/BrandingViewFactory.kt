package branding.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import app.config2.Result
import app.util.BrandingLayouts
import app.util.BrandingViewIds
import app.util.parseHexColor
import app.util.primaryTextColor
import app.util.secondaryTextColor
import com.tjek.sdk.api.models.BrandingV2

/**
 * Build views to be consumed in the working area of the app dealing with all permutations
 * of branding availability & present errors.
 */
object BrandingViewFactory {

    /**
     * Given a branding of nullable content, create a view that can be presented in
     * the working area of the activity that is consuming this.
     *
     * @param layoutInflater that should be leveraged to inflate the view from app constructs
     * @param branding to optionally apply to the screen containing the loading indicator.
     *
     * @return the view that is to be attached directly the working area of
     * the consuming activity
     */
    fun createLoadingView(
        layoutInflater: LayoutInflater,
        branding: BrandingV2?
    ): View {

        // Inflated with no parent, so the caller must attach the returned view to its working
        // area.
        val loadingView = layoutInflater.inflate(BrandingLayouts.loadingView, null, false)
        // A parsed colour equal to transparent is replaced by black, including when branding is
        // absent and parses to transparent.
        val bg = parseHexColor(branding?.colorHex).let {
            if (it != Color.TRANSPARENT) it else Color.BLACK
        }

        loadingView.setBackgroundColor(bg)

        // If the layout has no progress bar, this step is skipped rather than failing.
        loadingView.findViewById<ProgressBar>(BrandingViewIds.progressBar)
            ?.run {
                isIndeterminate = true
                // The spinner tint is derived from the final background colour, after the black
                // fallback.
                indeterminateDrawable?.setTint(secondaryTextColor(bg))
            }

        return loadingView
    }

    /**
     * Given a branding of nullable content, create a view that can be presented in
     * the working area of the activity that is consuming this.
     *
     * @param layoutInflater that should be leveraged to inflate the view from app constructs
     * @param branding to optionally apply to the screen containing the error message
     * @param error result
     *
     * @return the view that is to be attached directly the working area of
     * the consuming activity
     */
    fun createErrorView(
        layoutInflater: LayoutInflater,
        branding: BrandingV2?,
        error: Result.Error
    ): View {

        val errorView = layoutInflater.inflate(BrandingLayouts.errorView, null, false)
        val titleTextView: TextView? = errorView.findViewById(BrandingViewIds.title)
        val messageTextView: TextView? = errorView.findViewById(BrandingViewIds.message)

        // The message shows the error's toString output.
        messageTextView?.text = error.toString()

        // Same background rule as the loading view.
        val bg = parseHexColor(branding?.colorHex).let {
            if (it != Color.TRANSPARENT) it else Color.BLACK
        }

        errorView.setBackgroundColor(bg)
        // Text colours are derived from the final background, after the black fallback.
        titleTextView?.setTextColor(primaryTextColor(bg))
        messageTextView?.setTextColor(primaryTextColor(bg))

        return errorView
    }
}
