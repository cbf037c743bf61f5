/*
 * Builds a row of label images from string keys, resolving each key through a StoreNameResolver
 * into a drawable resource and an optional link. Both add methods funnel into addLabel, which
 * sizes the image view, spaces it from earlier children and, when a link exists, subscribes to its
 * clicks so a tap sends the link through Messenger. Height and spacing come from XML attributes or
 * the setters and must be set before labels are added, since addLabel reads them at that moment.
 */
package dk.zalroza.rema1000.widget;

import app.resources.StyleableIds;

import store.StoreNameResolver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.List;

import clicks.ViewClicks;
import kotlin.Unit;
import dialog.Messenger;

/**
 * Horizontal row of label images. Each is labelsHeight tall, with its width taken from the
 * drawable's aspect ratio. Click subscriptions live until clearLabels() or dispose().
 */
public class GarveVikLabelsContainer extends LinearLayout implements Disposable {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Set to -1 when the XML attribute is missing, and left at 0 when the view is built without
     * attributes.
     */
    private int labelsHeight;
    private int labelsSpacing;


    public GarveVikLabelsContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public GarveVikLabelsContainer(Context context, AttributeSet attrSet, int defStyleAttr) {
        super(context, attrSet, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);

        if (attrSet != null) {
            final TypedArray a = context.obtainStyledAttributes(attrSet, StyleableIds.GarveVikLabelsContainer);
            setLabelsHeight(a.getDimensionPixelSize(StyleableIds.GarveVikLabelsContainer_labelsHeight, -1));
            setLabelsSpacing(a.getDimensionPixelSize(StyleableIds.GarveVikLabelsContainer_labelsSpacing, -1));
            a.recycle();
        }
    }


    /**
     * Maps a click event to the label's link; the Unit click value is ignored.
     */
    private static String passThrough(String url, Unit v) {
        return url;
    }


    /**
     * Sends the url through Messenger bound to the given context.
     */
    private static void loadLabelImage(Context context, String url, String desc) {
        Messenger
                .with(context)
                .url(url)
                .send();
    }


    private void addLabel(int resId, String imageUrl) {
        final Context context = getContext();
        final Drawable d = AppCompatResources.getDrawable(context, resId);

        // A resource that cannot be loaded is skipped, adding neither a view nor a subscription.
        if (d != null) {
            // The float cast avoids integer division, which would turn 150/100 into 1. For a
            // 200×100 drawable with labelsHeight 40, the width becomes round(40 × 2.0) = 80.
            float ratio = d.getIntrinsicWidth() / (float)d.getIntrinsicHeight();

            final ImageView imageView = new AppCompatImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(d);

            final LayoutParams params = new LayoutParams(Math.round(labelsHeight * ratio), labelsHeight);
            // Only labels after the first get the left margin, so the spacing sits between labels
            // and not before the first one.
            if (getChildCount() > 0) {
                params.leftMargin = labelsSpacing;
            }

            // open the label's link when it is clicked
            if(!TextUtils.isEmpty(imageUrl)) {
                // Kept in disposables; clearLabels removes the views and ends these
                // subscriptions, as does dispose().
                disposables.add(ViewClicks.clicks(imageView)
                        .map((v) -> passThrough(imageUrl, v))
                        .subscribe((url) -> loadLabelImage(context, imageUrl, url)));
            }

            addView(imageView, params);
        }
    }


    /**
     * Resolves each key through getDrawableRes, which needs a Context, and through
     * getDrawableLink. A key resolving to 0 is skipped, and the rest keep their list order.
     * Repeated calls append to the existing labels; clearLabels removes them.
     */
    public void addLabelsByDrawable(StoreNameResolver resolver, List<String> labels) {
        int resId;
        for(String label : labels) {
            resId = resolver.getDrawableRes(getContext(), label);
            String tag = resolver.getDrawableLink(label);
            if(resId != 0) {
                addLabel(resId, tag);
            }
        }
    }


    /**
     * Same loop as addLabelsByDrawable, but uses the resolver's context-free getResourceId and
     * getResourceLink.
     */
    public void addLabelsByResourceId(StoreNameResolver resolver, List<String> labels) {
        int resId;
        for(String label : labels) {
            resId = resolver.getResourceId(label);
            String tag = resolver.getResourceLink(label);
            if(resId != 0) {
                addLabel(resId, tag);
            }
        }
    }

    /**
     * clear, not dispose, so the container stays reusable and labels can be added again
     * afterwards.
     */
    public void clearLabels() {
        disposables.clear();
        removeAllViews();
    }

    @Override
    public void dispose() {
        // After this, any subscription addLabel adds to the disposed container is disposed
        // immediately, so labels added later do not react to taps.
        disposables.dispose();
    }


    @Override
    public boolean isDisposed() {
        return disposables.isDisposed();
    }

    public void setLabelsHeight(int labelsHeight) {
        this.labelsHeight = labelsHeight;
    }

    public void setLabelsSpacing(int labelsSpacing) {
        this.labelsSpacing = labelsSpacing;
    }

} // GarveVikLabelsContainer
