/*
 * Renders one item row (name, underline, price, unit price, deposit, labels, temperature-zone
 * icon, disclaimer lines and image) and exposes image and info clicks as Rx streams. bindJobItem
 * fetches the full store item through the repository and renders it via bindStoreItem. If anything
 * in that chain errors, it logs the error and renders from the job item's own data instead. All
 * rendering is deferred into Completables, so nothing changes until the caller subscribes. The
 * click streams read jobItem, storeItem and imageState when a click arrives.
 */
package dk.zalroza.rema1000.app.cell;

import app.resources.AppResources;
import app.resources.Attrs;
import app.resources.DimenRes;
import app.resources.LayoutIds;
import app.resources.Strings;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import app.animation.ViewAnimator;

import dk.zalroza.rema1000.databinding.CellJobDetailsItemBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemDisclaimer;
import dk.zalroza.rema1000.model.garvevik.GarveVikTemperatureZone;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.ImageOptions;
import dk.zalroza.rema1000.widget.DisclaimerTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import services.PushService;

import store.StoreNameResolver;

import language.LanguageCenter;

import view.ThemedResources;

import app.bitmaps.DrawableBitmaps;
import app.images.ImageZoomParams;
import app.ui.ViewUtils;
import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import com.jakewharton.rxbinding3.view.RxView;
import timber.log.Timber;

public class JobItemCell extends JobItemCellBase implements ThemedResources {

    /**
     * Package-private so JobItemCellInjector can assign it; only loadImage uses it.
     */
    ImageLoader.Loader imageLoader;

    /**
     * Supplies store items (getItemById) and their labels (getLabels); both calls are made inside
     * deferred Completables.
     */
    PushService repository;

    /**
     * Gives the temperature-zone icon and is handed to the label container to build label
     * drawables; the constructor dereferences it.
     */
    StoreNameResolver zoneIconMapper;

    /**
     * Null while a job item's store item is being fetched, and also after the job-item fallback
     * has rendered.
     */
    private GarveVikItem storeItem;
    /**
     * bindStoreItem does not clear this, so populateStoreItem takes its amount from whatever job
     * item is held.
     */
    private Job.Item jobItem;
    // 1 = loading, 2 = loaded, 3 = failed
    private int imageState;
    /**
     * Disclaimer child views in display order; created on first need and trimmed from the end.
     */
    private List disclaimerViews;

    /**
     * Holds only the zoom-icon entrance animations.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CellJobDetailsItemBinding binding;

    public JobItemCell(Context context) {
        this(context, null);
    }

    /**
     * Rebuilds the label row from scratch. A null list, or one that produces no children, leaves
     * the container GONE; otherwise it fades in.
     */
    private void setLabels(List list) {
        this.binding.cellItemLabelsContainer.clearLabels();
        this.binding.cellItemLabelsContainer.setVisibility(GONE);
        if (list != null) {
            this.binding.cellItemLabelsContainer.addLabelsByDrawable(this.zoneIconMapper, list);
        }
        if (this.binding.cellItemLabelsContainer.getChildCount() > 0) {
            ViewAnimator.fadeIn().animateViews(this.binding.cellItemLabelsContainer);
        }
    }

    private void setTemperatureZone(GarveVikTemperatureZone garveVikTemperatureZone) {
        if (garveVikTemperatureZone != null) {
            this.binding.cellItemTemperatureIcon.setImageResource(this.zoneIconMapper.getTemperatureZoneIcon(garveVikTemperatureZone));
            this.binding.cellItemTemperatureIcon.setVisibility(VISIBLE);
            return;
        }
        this.binding.cellItemTemperatureIcon.setVisibility(GONE);
    }

    /**
     * INVISIBLE keeps the image's space in the layout while it is blank.
     */
    private void resetImage() {
        this.binding.cellItemImage.setVisibility(INVISIBLE);
        this.binding.cellItemImage.setImageDrawable(null);
        this.binding.cellItemImageZoom.setVisibility(GONE);
    }

    /**
     * Lets only loaded images (state 2) through. The initial 0, loading and failed states are
     * dropped, and so is the placeholder, because an empty URL leaves the state at 1.
     */
    private boolean isImageLoaded(Unit unit) {
        return this.imageState == 2;
    }

    /**
     * Prefers the directly bound store item, else the job item's embedded one. Throwing inside the
     * map turns the click into an error that ends the imageZoomClicks stream.
     */
    private ImageZoomParams createZoomTarget(Unit unit) {
        GarveVikItem garveVikItem = this.storeItem;
        if (garveVikItem == null) {
            if (this.jobItem != null) {
                garveVikItem = this.jobItem.getStoreItem();
            } else {
                garveVikItem = null;
            }
        }
        if (garveVikItem != null) {
            return new ImageZoomParams(ViewUtils.getScreenLocation(this.binding.cellItemImage), ViewUtils.getSize(this.binding.cellItemImage),
                    DrawableBitmaps.extractBitmapFromView(this.binding.cellItemImage), garveVikItem.getImageUrl());
        }
        throw new IllegalStateException();
    }

    /**
     * Unlike createZoomTarget, this prefers the job item's itemId over the store item's id.
     */
    private Integer resolveItemId(Unit unit) {
        if (this.jobItem != null) {
            return this.jobItem.getItemId();
        }
        if (this.storeItem != null) {
            return this.storeItem.getId();
        }
        throw new IllegalStateException();
    }

    /**
     * A non-empty URL loads into the image view and sets the state on success or failure.
     * doOnError does not swallow the error, so the returned Completable still fails. A null or
     * empty URL shows the placeholder and completes.
     */
    private CompletableSource loadImage(String imageUrl) {
        this.imageState = 1;
        this.binding.cellItemImageZoom.setVisibility(GONE);
        if (!TextUtils.isEmpty(imageUrl)) {
            return this.imageLoader.loadInto(this.binding.cellItemImage, imageUrl, ImageOptions.defaultOptions()).doOnSuccess(source -> onImageLoaded((ImageLoader.DataSource) source)).doOnError(this::onImageFailed).ignoreElement();
        }
        showPlaceholderImage();
        return Completable.complete();
    }

    /**
     * A memory hit shows the zoom icon at once; other sources animate it in, tracked so detaching
     * stops it.
     */
    private void onImageLoaded(ImageLoader.DataSource dataSource) {
        this.imageState = 2;
        if (dataSource != ImageLoader.DataSource.MEMORY) {
            this.disposables.add(ViewAnimator.overshootIn().animateViews(this.binding.cellItemImageZoom));
        } else {
            this.binding.cellItemImageZoom.setVisibility(VISIBLE);
        }
    }

    private void onImageFailed(Throwable error) {
        this.imageState = 3;
        showPlaceholderImage();
    }

    /**
     * Runs at subscription. It records the job item and drops the previous store item and image
     * before fetching, so the old item's picture is not left on screen.
     */
    private SingleSource fetchStoreItem(Job.Item item) {
        this.jobItem = item;
        this.storeItem = null;
        resetImage();
        return this.repository.getItemById(item.getItemId());
    }

    private static void logStoreItemError(Throwable error) {
        Timber.e(error, "Failed to get store item, falling back to job item population");
    }

    /**
     * The error is not inspected; the fallback render is deferred until it is subscribed.
     */
    private CompletableSource fallbackToJobItem(Job.Item item, Throwable error) {
        return deferPopulateJobItem(item);
    }

    private void showPlaceholderImage() {
        this.binding.cellItemImage.setImageResource(AppResources.image_placeholder);
        this.binding.cellItemImage.setVisibility(VISIBLE);
        this.binding.cellItemImageZoom.setVisibility(GONE);
    }

    /**
     * The amount comes from the held job item, or is 1 without one; for example, a job item with
     * amount 3 prices the row with getPrice(3). Both the image and the label loads are subscribed,
     * and the Completable completes when both finish. An error from either fails it, which in
     * bindJobItem triggers the fallback.
     */
    private CompletableSource populateStoreItem(GarveVikItem garveVikItem) {
        this.storeItem = garveVikItem;
        resetImage();
        int amount;
        if (getJobItem() != null) {
            amount = getJobItem().getAmount();
        } else {
            amount = 1;
        }
        this.binding.cellItemUnderline.setText(garveVikItem.getUnderline());
        this.binding.cellItemName.setText(garveVikItem.getName());
        this.binding.cellItemPrice.setPrice(garveVikItem.getPrice(amount));
        String pricePerUnit = garveVikItem.getPricePerUnit();
        this.binding.cellItemPriceUnit.setText(pricePerUnit);
        this.binding.cellItemPriceUnit.setVisibility(TextUtils.isEmpty(pricePerUnit) ? GONE : VISIBLE);
        setDisclaimers(garveVikItem.getDisclaimers());
        setTemperatureZone(garveVikItem.getTemperatureZone());
        setDeposit(garveVikItem.getDeposit(), amount);
        // Labels stay hidden, but keep their space, until loadLabels delivers them.
        this.binding.cellItemLabelsContainer.setVisibility(INVISIBLE);
        return Completable.mergeArray(deferLoadImage(garveVikItem.getImageUrl()), loadLabels(garveVikItem.getId()));
    }

    /**
     * Keeps one view per disclaimer that has short text, reusing existing views. The list must not
     * be null; callers pass an empty list instead.
     */
    private void setDisclaimers(List list) {
        int size;
        int intValue;
        Context context = getContext();
        ArrayList arrayList = new ArrayList(list);
        // Walking backwards lets entries be removed by index without skipping the one after.
        for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
            if (TextUtils.isEmpty(((GarveVikItemDisclaimer) arrayList.get(size2)).getShortText())) {
                arrayList.remove(size2);
            }
        }
        if (this.disclaimerViews != null) {
            size = this.disclaimerViews.size();
        } else {
            size = 0;
        }
        int size3 = arrayList.size();
        // Constraints are rebuilt only when the view count changes. Example: going from 1 to 3
        // disclaimers appends two views and rebuilds the chain.
        if (size != size3) {
            if (size < size3) {
                if (this.disclaimerViews == null) {
                    this.disclaimerViews = new ArrayList();
                }
                while (size < size3) {
                    DisclaimerTextView disclaimerTextView = new DisclaimerTextView(context, null, Attrs.disclaimerTextStyle);
                    // ConstraintSet references views by id, so each new view needs one.
                    disclaimerTextView.setId(ViewCompat.generateViewId());
                    this.disclaimerViews.add(disclaimerTextView);
                    addView(disclaimerTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    size++;
                }
            } else {
                // Removing from the end keeps the remaining views' indices.
                for (intValue = size - 1; intValue >= size3; intValue--) {
                    removeView((DisclaimerTextView) this.disclaimerViews.remove(intValue));
                }
            }
            ConstraintSet constraintSet = new ConstraintSet();
            // Starts from the current constraints so only the name–disclaimer–deposit links
            // change.
            constraintSet.clone((ConstraintLayout) this);
            intValue = context.getResources().getDimensionPixelSize(DimenRes.disclaimer_spacing);
            int id = this.binding.cellItemName.getId();
            int id2 = this.binding.cellItemPriceDeposit.getId();
            if (size3 > 0) {
                // Chain the disclaimer views vertically between the name and the deposit text
                for (int i = 0; i < size3; i++) {
                    int id3 = ((DisclaimerTextView) this.disclaimerViews.get(i)).getId();
                    // Left side to the right of cellItemMarginLeft, right side to the parent,
                    // bias 0, so each disclaimer is flush left.
                    constraintSet.centerHorizontally(id3, this.binding.cellItemMarginLeft.getId(), ConstraintSet.RIGHT, 0, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0, 0.0f);
                    constraintSet.constrainWidth(id3, ConstraintSet.WRAP_CONTENT);
                    // Each call hooks this view below the previous one and re-points the deposit's
                    // top to it. The chain ends as name, d0, d1, …, deposit.
                    constraintSet.addToVerticalChain(id3, id, id2);
                    // Set after addToVerticalChain, whose connections carry a zero margin.
                    constraintSet.setMargin(id3, ConstraintSet.TOP, intValue);
                    id = id3;
                }
                constraintSet.setMargin(id, ConstraintSet.BOTTOM, intValue);
            } else {
                // With no disclaimers, name and deposit are linked directly, with the spacing on
                // the deposit's top.
                constraintSet.connect(id, ConstraintSet.BOTTOM, id2, ConstraintSet.TOP);
                constraintSet.connect(id2, ConstraintSet.TOP, id, ConstraintSet.BOTTOM, intValue);
            }
            constraintSet.applyTo(this);
        }
        // Fills the views on every call, whether or not the layout changed.
        for (intValue = 0; intValue < size3; intValue++) {
            ((DisclaimerTextView) this.disclaimerViews.get(intValue)).setup((GarveVikItemDisclaimer) arrayList.get(intValue));
        }
    }

    private Completable deferLoadImage(String imageUrl) {
        return Completable.defer(() -> loadImage(imageUrl));
    }

    /**
     * The fallback render from the job item's own fields and total price. An embedded store item
     * supplies labels, disclaimers, zone, deposit and image. Without one, each optional part is
     * cleared, and a zero deposit hides that line.
     */
    private CompletableSource populateJobItem(Job.Item item) {
        this.binding.cellItemUnderline.setText(item.getUnderline());
        this.binding.cellItemName.setText(item.getName());
        this.binding.cellItemPrice.setPrice(item.getTotalPrice());
        GarveVikItem garveVikItem = item.getStoreItem();
        if (garveVikItem != null) {
            setLabels(garveVikItem.getLabels());
            setDisclaimers(garveVikItem.getDisclaimers());
            setTemperatureZone(garveVikItem.getTemperatureZone());
            setDeposit(garveVikItem.getDeposit(), item.getAmount());
            return deferLoadImage(garveVikItem.getImageUrl());
        }
        showPlaceholderImage();
        setLabels(Collections.emptyList());
        setDisclaimers(Collections.emptyList());
        setTemperatureZone(null);
        setDeposit(0.0d, 0);
        return Completable.complete();
    }

    /**
     * Labels replace the row only on success.
     */
    private Completable loadLabels(int i) {
        return this.repository.getLabels(i).doOnSuccess(this::setLabels).ignoreElement();
    }

    private Completable deferPopulateJobItem(Job.Item item) {
        return Completable.defer(() -> populateJobItem(item));
    }

    /**
     * Substitutes amount × deposit, with two decimals in the default locale, for [price]. Example:
     * deposit 1.5 with amount 4 gives 6.00 (6,00 in a comma-decimal locale).
     */
    private void setDeposit(double deposit, int amount) {
        if (deposit > 0.0d) {
            this.binding.cellItemPriceDeposit.setText(LanguageCenter.getInstance().getString(Strings.deposit_text_key, Strings.deposit_text).replace("[price]", String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf(amount * deposit)})));
            this.binding.cellItemPriceDeposit.setVisibility(VISIBLE);
            return;
        }
        this.binding.cellItemPriceDeposit.setVisibility(GONE);
    }

    public Observable<ImageZoomParams> imageZoomClicks() {
        // Zoom parameters: the image view's screen position, its size, a bitmap of its content and
        // the item's image URL.
        return RxView.clicks(this.binding.cellItemImage).filter(this::isImageLoaded).map(this::createZoomTarget);
    }

    public Observable<Integer> infoClicks() {
        return RxView.clicks(this.binding.cellItemBtnInfo).map(this::resolveItemId);
    }

    @Nullable
    public Job.Item getJobItem() {
        return this.jobItem;
    }

    @Nullable
    public GarveVikItem getStoreItem() {
        return this.storeItem;
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear, unlike dispose, leaves the composite usable after re-attaching.
        this.disposables.clear();
        super.onDetachedFromWindow();
    }

    public Completable bindJobItem(Job.Item item) {
        // Any error, whether from the fetch or from rendering the store item (including a failed
        // image or label load), is logged and replaced by the job-item render. That render may
        // load the embedded store item's image again.
        return Single.defer(() -> fetchStoreItem(item)).flatMapCompletable(storeItem -> bindStoreItem((GarveVikItem) storeItem)).doOnError(JobItemCell::logStoreItemError).onErrorResumeNext(error -> fallbackToJobItem(item, error));
    }

    public Completable bindStoreItem(GarveVikItem garveVikItem) {
        return Completable.defer(() -> populateStoreItem(garveVikItem));
    }

    public JobItemCell(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public JobItemCell(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // The layout is inflated into this view, so the binding is taken from this.
        inflate(context, LayoutIds.cell_job_details_item, this);
        this.binding = CellJobDetailsItemBinding.bind(this);
        // zoneIconMapper must already have been set during the superclass constructor, or this
        // throws.
        this.zoneIconMapper.setEnabled(true);
    }
}
