/*
 * Campaign banner widget: showCampaign fills the title, an optional subtitle, a rounded background
 * image and the close button from a Campaign, then remembers that campaign. bannerClicks and
 * closeClicks turn taps on the whole view and on the close button into streams of the remembered
 * campaign, dropping taps made before any campaign was shown. The image load is held in a
 * CompositeDisposable that is cleared on each new campaign and when the view leaves the window.
 * imageRequest must be injected before showCampaign runs with a non-empty image URL.
 */
package dk.zalroza.rema1000.widget;

import app.resources.ColorRes;
import app.resources.IntRes;
import app.resources.LayoutIds;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import app.util2.HtmlUtils;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;

import dk.zalroza.rema1000.databinding.BannerViewBinding;
import dk.zalroza.rema1000.model.Campaign;
import dk.zalroza.rema1000.view.image.Backgrounds;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.Sizes;

import dk.zalroza.rema1000.view.image.ImageAnimations;

import view.ThemedResources;

import kotlin.Unit;

import clicks.ViewClicks;

public class BannerView extends InjectableConstraintLayout implements ThemedResources {
    private final BannerViewBinding binding;

    /**
     * Injected by BannerViewInjector, which is why it is package-visible; used only when a
     * campaign has an image URL.
     */
    ImageLoader.Loader imageRequest;

    /**
     * Last campaign given to showCampaign; null until then, which makes both click streams drop
     * taps.
     */
    private Campaign campaign;
    private final CompositeDisposable disposables = new CompositeDisposable();


    public BannerView(Context context) {
        this(context, null, 0);
    }


    public BannerView(Context context, AttributeSet attrs, int styleAttr) {
        // The styleAttr value is also passed as the theme resource of the wrapping context; from
        // the one-argument constructor it is 0.
        super(new ContextThemeWrapper(context, styleAttr), attrs, styleAttr);

        inflate(context, LayoutIds.banner_view, this);
        binding = BannerViewBinding.bind(this);
    }


    /**
     * Each newline becomes a <br/> before HTML conversion, where a plain newline would count as
     * whitespace; "Save\nnow" thus renders on two lines.
     */
    private Spanned formatBannerText(String text) {
        text = text.replaceAll("\\n", "<br/>");
        return HtmlUtils.toSpanned(text);
    }


    private boolean hasBannerCampaign(Unit v) {
        return campaign != null;
    }


    private Campaign getBannerCampaign(Unit v) {
        return campaign;
    }


    private boolean hasCloseCampaign(Unit v) {
        return campaign != null;
    }


    private Campaign getCloseCampaign(Unit v) {
        return campaign;
    }


    /**
     * Emits the current campaign for each tap on the whole banner; the filter runs before map, so
     * the stream never carries null.
     */
    public Observable bannerClicks() {
        return ViewClicks.clicks(this)
                .filter(this::hasBannerCampaign)
                .map(this::getBannerCampaign);
    }


    /**
     * Taps reach this stream only while the close button is enabled and visible, which
     * setDismissable controls.
     */
    public Observable closeClicks() {
        return ViewClicks.clicks(binding.bannerClose)
                .filter(this::hasCloseCampaign)
                .map(this::getCloseCampaign);
    }


    public void showCampaign(Campaign campaignData) {
        binding.bannerTitle.setText(formatBannerText(campaignData.getBannerText()));

        String subtitle = campaignData.getSubtitle();
        binding.bannerSubtitle.setText(subtitle);

        // A null or whitespace-only subtitle clears the text and hides the row, so both null and "
        // " end up GONE.
        if(subtitle != null && !subtitle.trim().isEmpty()) {
            binding.bannerSubtitle.setVisibility(VISIBLE);
        } else {
            binding.bannerSubtitle.setText(null);
            binding.bannerSubtitle.setVisibility(GONE);
        }

        // The corner radius is read from the theme, and all four corners get the same rounded
        // radius.
        float radius = getThemeDimension(ColorRes.banner_corner_radius);

        binding.bannerBackground.setShapeAppearanceModel(
                new ShapeAppearanceModel()
                    .toBuilder()
                    .setAllCorners(CornerFamily.ROUNDED, radius)
                    .build());

        String imageUrl = campaignData.getImage();
        // Cancels an image load still running for an earlier campaign, so a slow earlier load
        // cannot overwrite this campaign's image.
        disposables.clear();
        if (TextUtils.isEmpty(imageUrl)) {
            // Without a URL the previous image is removed rather than left showing.
            binding.bannerBackground.setImageDrawable(null);
        } else {
            disposables.add(imageRequest.loadInto(
                    binding.bannerBackground,
                    imageUrl,
                    new ImageLoader.Options(
                            new Sizes.ResourceIntSize(IntRes.banner_image_size),
                            Backgrounds.EmptyBackground.INSTANCE, ImageAnimations.DEFAULT, null, null)
            ).subscribe());
        }
        setDismissable(campaignData.isDismissable());
        // Stored last, after all views reflect the new campaign.
        this.campaign = campaignData;
    }


    @Override
    protected void onDetachedFromWindow() {
        // clear, unlike dispose, keeps the container usable, so a later showCampaign can still
        // start new loads.
        disposables.clear();
        super.onDetachedFromWindow();
    }


    public void reset() {
    }


    /**
     * Disabled and GONE together, so a non-dismissable banner neither shows the close button nor
     * emits close taps.
     */
    public void setDismissable(boolean dismissable) {
        binding.bannerClose.setEnabled(dismissable);
        binding.bannerClose.setVisibility(dismissable ? VISIBLE : GONE);
    }

}
