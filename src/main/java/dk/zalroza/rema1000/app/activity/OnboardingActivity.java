/*
 * Plays an onboarding video above a pager of text pages, then returns RESULT_OK when the user
 * finishes or RESULT_CANCELED when a closeable flow is dismissed. Pages move only through the
 * continue and back buttons. On the last page, continue finishes only when the flow is
 * completable: skippable, already completed before for its category, video at least 95% played, or
 * video ended or failed. A 10-second failsafe finishes with success unless the first valid video
 * size report, a zero size or an error cancels it. Playback position and the completed flag
 * survive rotation through saved instance state.
 */
package dk.zalroza.rema1000.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.extensions.ContextExtensions;
import language.LanguageCenter;
import logging.Logger;
import services.OnboardingControl;
import app.resources.ColorRes;
import app.resources.DimenRes;
import resources.ResId;
import app.ui.BulletListBuilder;
import app.ui.ConstraintTransitions;
import app.ui.ViewBindingInflater;
import app.ui.ViewUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.databinding.ActivityOnboardingBinding;
import dk.zalroza.rema1000.databinding.LayoutOnboardingPageBinding;
import dk.zalroza.rema1000.model.onboarding.Onboarding;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.widget.ProgressView;

import java.util.Locale;

public class OnboardingActivity extends HiltOnboardingActivityBase implements
    MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnVideoSizeChangedListener {

    LanguageCenter stringResolver;

    AnalyticsListener analytics;

    RemaConfig config;

    /**
     * Per-category counter of successful completions; a count above zero makes later runs of that
     * category skippable.
     */
    OnboardingControl categoryTracker;

    private Onboarding onboarding;

    /**
     * Set when the video ends or fails, and restored from saved state after recreation.
     */
    private boolean completed = false;
    /**
     * Negative means no valid video size has been seen yet; the first valid size replaces it and
     * cancels the failsafe.
     */
    private float aspectRatio = -1;
    /**
     * Playback position in milliseconds, captured in onPause, saved and restored across
     * recreation, and used by onPrepared to resume playback.
     */
    private int progress = 0;

    /**
     * Created on the main thread with the activity, so posted runnables run there; it holds only
     * the failsafe, which finishWithResult and cancelFailsafe clear.
     */
    private final Handler handler = new Handler();

    /**
     * Starts this activity. Use this method rather than creating an intent.
     *
     * @param activity    A activity
     * @param onboarding  The onboarding model to display
     * @param requestCode RequestCode to use when starting the activity (see {@link
     *                    Activity#startActivityForResult(Intent, int)}
     */
    public static void launch(Context activity, Onboarding onboarding, int requestCode, Bundle data) {
        Intent intent = new Intent(activity, OnboardingActivity.class);
        // Read back in onCreate with getSerializableExtra under the same key.
        intent.putExtra("arg_onboarding", onboarding);
        if (data != null) {
            // Caller data sits in the same extras; finishWithResult copies all extras into the
            // result, so the caller receives its data back along with the model.
            intent.putExtras(data);
        }

        Activity a = ContextExtensions.findActivity(activity);
        // A result can only be delivered to an Activity; if none is found, nothing is launched and
        // only an error is logged.
        if (a != null) {
            a.startActivityForResult(intent, requestCode);
        } else {
            Logger.error("Must be called with activity context!");
        }
    }

    private boolean isCompletable() {
        // For example, position 9600 ms of a 10000 ms video gives 0.96, which passes the 0.95
        // threshold even before the completion callback.
        return isSkippable() || getVideoProgress() >= 0.95f || completed;
    }

    private void finishWithResult(boolean success) {
        if (success) {
            // Only a successful finish counts as a display; cancelling leaves the category
            // unskippable.
            categoryTracker.incrementDisplayCount(onboarding.category);
        }
        Bundle extras = getIntent().getExtras();
        Intent result = new Intent();
        if (extras != null) {
            result.putExtras(extras);
        }
        setResult(success ? RESULT_OK : RESULT_CANCELED, result);
        // Drops a pending failsafe so it cannot finish a second time after this result is set.
        handler.removeCallbacksAndMessages(null);
        finish();
    }

    private String translate(String category, String stringId, int index, String fallback) {
        // Builds the key as category, a dot, the string id, a space and the 1-based page number,
        // e.g. category "intro", id "Title", index 0 gives "intro.Title 1"; Locale.ROOT keeps the
        // digits ASCII.
        return stringResolver.lookup(String.format(Locale.ROOT, "%s.%s %d", category, stringId, index + 1), fallback);
    }

    /**
     * Static entry point used by PageChangeListener, which lives in its own class.
     */
    static void onPageSelectedUpdate(OnboardingActivity p) {
        p.updateContinueButton();
    }

    private float getVideoProgress() {
        // Both values are in milliseconds, so the ratio runs from 0 to 1 over playback.
        return ((float) ((ActivityOnboardingBinding) binding).onboardingVideoView.getCurrentPosition()) / ((ActivityOnboardingBinding) binding).onboardingVideoView.getDuration();
    }

    private boolean isSkippable() {
        return onboarding.skippable
                || categoryTracker.getDisplayCount(onboarding.category) > 0;
    }

    private void onContinueClicked(View v) {
        int currentPage = ((ActivityOnboardingBinding) binding).onboardingViewPager.getCurrentItem();
        // With 3 pages, taps on pages 0 and 1 advance, while a tap on page 2 tries to finish.
        if (currentPage < onboarding.pages.size() - 1) {
            // Skip to next page
            ((ActivityOnboardingBinding) binding).onboardingViewPager.setCurrentItem(currentPage + 1, true);
        } else {
            // A tap that is not completable does nothing; for non-skippable flows
            // updateContinueButton keeps the button disabled in that case anyway.
            if (isCompletable()) {
                // Done onboarding!
                finishWithResult(true);
            }
        }
    }

    private boolean onVideoLongClick(View view) {
        // Skip onboarding early
        finishWithResult(true);
        return true;
    }

    static Onboarding getOnboarding(OnboardingActivity p) {
        return p.onboarding;
    }

    static String resolveString(OnboardingActivity p, String category, String key, int pageNumber, String missing) {
        return p.translate(category, key, pageNumber, missing);
    }

    private void setupPager() {
        // Reads the measured height of the button bar background, so this must run after layout;
        // it becomes extra bottom padding on every page.
        PagesAdapter adapter = new PagesAdapter(((ActivityOnboardingBinding) binding).onboardingButtonContinueBackground.getHeight());
        ((ActivityOnboardingBinding) binding).onboardingViewPager.registerOnPageChangeCallback(new PageChangeListener(this));
        ((ActivityOnboardingBinding) binding).onboardingViewPager.setAdapter(adapter);
    }

    /**
     * Ends with success, so a video that never reports a size or an error does not keep the user
     * on this screen.
     */
    private void onFailsafeTimeout() {
        Logger.debug("Executing failsafe");
        finishWithResult(true);
    }

    private static void constrainVideoSize(int id, int width, int height, ConstraintSet cs, ConstraintTransitions.TransitionOptions options) {
        // Fixes the video view to an explicit width and height in the set that the transition
        // applies.
        cs.constrainWidth(id, width);
        cs.constrainHeight(id, height);
    }

    private void cancelFailsafe() {
        // Clears every message on the handler, which here is only the failsafe, and ends the
        // loading state shown while a remote video loads.
        handler.removeCallbacksAndMessages(null);
        stopLoading();
    }

    @Override
    public void onBackPressed() {
        // Back steps one page back; on the first page it cancels only when the model is closeable,
        // otherwise back is ignored.
        if (((ActivityOnboardingBinding) binding).onboardingViewPager.getCurrentItem() > 0) {
            // Go back to previous page
            ((ActivityOnboardingBinding) binding).onboardingViewPager.setCurrentItem(((ActivityOnboardingBinding) binding).onboardingViewPager.getCurrentItem() - 1, true);
        } else if (onboarding.closeable) {
            // Dismiss onboarding (skip)
            finishWithResult(false);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Logger.debug("onCompletion");

        // Hey, we're done!
        completed = true;
        // The last page may now be completable, so the button state is recomputed.
        updateContinueButton();
    }

    @Override
    protected ProgressView progressViewOf(ViewBinding binding) {
        return getProgressView((ActivityOnboardingBinding) binding);
    }

    @Override
    protected Class getBindingClass() {
        return ActivityOnboardingBinding.class;
    }

    protected ProgressView getProgressView(ActivityOnboardingBinding b) {
        return b.onboardingProgressView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restored before playback is set up, so onPrepared seeks to the saved position and a
        // finished video stays completable.
        if (savedInstanceState != null) {
            progress = savedInstanceState.getInt("arg_progress", 0);
            completed = savedInstanceState.getBoolean("arg_completed", false);
        }

        // Extract model
        onboarding = (Onboarding) getIntent().getSerializableExtra("arg_onboarding");
        // Without a model nothing can be shown; finishing before any result is set returns
        // RESULT_CANCELED, and the failsafe is never posted.
        if (onboarding == null) {
            finish();
            return;
        }

        ((ActivityOnboardingBinding) binding).onboardingButtonContinue.setOnClickListener(view -> onContinueClicked(view));

        if (config.isDebugBuild()) {
            // In debug mode we allow for early exit through long click of video (will count as completed)
            ((ActivityOnboardingBinding) binding).onboardingVideoView.setOnLongClickListener(view -> onVideoLongClick(view));
        }

        // Setup video playback
        Uri videoUri;
        // Remote video: the relative path is looked up under the key category plus
        // ".video_url_relative", with the model's videoUrl as fallback, then appended to a fixed
        // base; only this case shows loading.
        if (!TextUtils.isEmpty(onboarding.videoUrl)) {
            videoUri = Uri.parse(String.format("https://media.example/%s", stringResolver.lookup(String.format("%s.video_url_relative", onboarding.category), onboarding.videoUrl)));
            showLoading();
        } else if (onboarding.videoResource != 0) {
            // Bundled video addressed by raw resource id through an android.resource URI for this
            // package.
            videoUri = Uri.parse(String.format(Locale.ROOT, "android.resource://%s/%d", getPackageName(), onboarding.videoResource));
        } else {
            // No video: nothing cancels the failsafe, so unless the user finishes first the screen
            // completes with success after 10 seconds.
            videoUri = null;
        }
        ((ActivityOnboardingBinding) binding).onboardingVideoView.setOnPreparedListener(this);
        ((ActivityOnboardingBinding) binding).onboardingVideoView.setOnCompletionListener(this);
        ((ActivityOnboardingBinding) binding).onboardingVideoView.setOnErrorListener(this);

        // Listeners are set before the URI so the prepare, completion and error callbacks are all
        // in place when loading starts.
        playVideo(videoUri);

        // Add pages
        // Pages are only changed through the continue and back buttons
        ((ActivityOnboardingBinding) binding).onboardingViewPager.setUserInputEnabled(false);
        // The pager is created only once the content view has a size, because the adapter's
        // padding depends on the measured button bar height.
        ViewUtils.runWhenSized(getContentView(), () -> setupPager());

        // Failsafe that finishes the onboarding unless cancelled within 10 seconds
        handler.postDelayed(() -> onFailsafeTimeout(), 10 * 1000);
    }

    private void playVideo(Uri videoUri) {
        if (videoUri != null) {
            try {
                Logger.debug("Playing video: %s", videoUri);

                getWindow().setFormat(PixelFormat.TRANSLUCENT);
                ((ActivityOnboardingBinding) binding).onboardingVideoView.setVideoURI(videoUri);
                ((ActivityOnboardingBinding) binding).onboardingVideoView.requestFocus();
            } catch (Exception e) {
                // A failure here is only logged; the failsafe still finishes the screen later.
                Logger.error(e);
            }
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Marks the flow completed so a failed video never blocks the last page, then stops the
        // failsafe and loading; returning false reports the error to VideoView as not handled.
        Logger.error("Error: %d, extra: %d url: %s", what, extra, onboarding.videoUrl);
        FirebaseCrashlytics.getInstance().recordException(new VigoError(String.format("Onboarding video error: %d/%d (url: %s)", what, extra, onboarding.videoUrl)));

        // No video, so end it
        completed = true;
        updateContinueButton();

        cancelFailsafe();
        return false;
    }

    /**
     * onPause runs before onSaveInstanceState, so the position saved there is the one captured
     * here.
     */
    @Override
    protected void onPause() {
        // Save playing progress for possible rotation
        progress = ((ActivityOnboardingBinding) binding).onboardingVideoView.getCurrentPosition();
        Logger.debug("onPause, progress: %d", progress);

        super.onPause();
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        Logger.debug("onPrepared, progress: %d, video size: %dx%d", progress, mp.getVideoWidth(), mp.getVideoHeight());

        // Resuming after recreation: start waits for the seek to finish, e.g. progress 4200 plays
        // from 4.2 s instead of from the beginning.
        if (progress > 0) {
            mp.setOnSeekCompleteListener(mediaPlayer -> mp.start());
            mp.seekTo(progress);
        } else {
            mp.start();
        }

        // Applies the initial size right away, then listens for later size changes.
        onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
        mp.setOnVideoSizeChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reports the screen named in the model each time the activity resumes.
        analytics.onScreen(Analytics.startScreen(onboarding.screen, this));

        setTrackingEnabled(true);
        setProgressEnabled(false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("arg_progress", progress);
        outState.putBoolean("arg_completed", completed);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        Logger.debug("Video size: %dx%d", width, height);
        // Zero width or height is reported as an error, and the failsafe is still cancelled, so
        // after that only user input ends the screen.
        if (width > 0 && height > 0) {
            // For example a 1000x500 video gives aspect 2.0; with the view 1080 px wide the height
            // becomes round(1080 / 2.0) = 540.
            float aspect = (float) width / height;
            // Exact float comparison: a repeated report of the same aspect ratio skips the
            // relayout.
            if (aspect != aspectRatio) {
                int videoViewId = ((ActivityOnboardingBinding) binding).onboardingVideoView.getId();
                int videoViewWidth = ((ActivityOnboardingBinding) binding).onboardingVideoView.getWidth();
                int videoViewHeight = Math.round(videoViewWidth / aspect);

                Logger.debug("Updating video aspect ration: %f", aspect);
                View contentView = getContentView();
                // The constraint change is applied only when the root view is a ConstraintLayout;
                // otherwise the view keeps its size.
                if (contentView instanceof ConstraintLayout) {
                    // Update size of video view to fit aspect ratio
                    ConstraintTransitions.applyWithTransition((ConstraintLayout) contentView, (cs, tr) -> constrainVideoSize(videoViewId, videoViewWidth, videoViewHeight, cs, tr));
                }

                // The failsafe is cancelled only on the first valid size, since aspectRatio is
                // negative only before that.
                if (aspectRatio < 0) {
                    // First size report: cancel the failsafe
                    cancelFailsafe();
                }

                aspectRatio = aspect;
            }
        } else {
            Logger.error("Video reported 0 size");
            FirebaseCrashlytics.getInstance().recordException(new VigoError("Video reported 0 size"));
            cancelFailsafe();
        }
    }

    private void updateContinueButton() {
        // Determine updates for Continue button
        if (!isSkippable()) {
            // Enabled on every page except the last; on the last only when completable, e.g. 3
            // pages, current item 2, video half played and not skippable gives disabled.
            boolean enable = ((ActivityOnboardingBinding) binding).onboardingViewPager.getCurrentItem() != onboarding.pages.size() - 1 || isCompletable();
            // Text and state are touched only when the enabled state actually changes.
            if (enable != ((ActivityOnboardingBinding) binding).onboardingButtonContinue.isEnabled()) {
                ((ActivityOnboardingBinding) binding).onboardingButtonContinue.setEnabled(enable);

                String label = enable ? stringResolver.getString(ResId.continueLabel, ResId.continueLabelDefault) : stringResolver.getString(ResId.continueLockedLabel, ResId.continueLockedLabelDefault);
                ((ActivityOnboardingBinding) binding).onboardingButtonContinue.setText(label);
            }
        }
    }

    /**
     * Page view holder
     */
    class PageViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the activity's binding field inside the holder; this one is the page layout.
         */
        private final LayoutOnboardingPageBinding binding;

        PageViewHolder(LayoutOnboardingPageBinding binding, int bottomPadding) {
            super(binding.getRoot());
            this.binding = binding;

            // Apply bottom padding for spacing between scroll view and button bar
            View scroll = binding.onboardingPageScrollView;

            // Adds to the existing bottom padding rather than replacing it, once per holder at
            // creation.
            scroll.setPadding(scroll.getPaddingLeft(),
                    binding.onboardingPageScrollView.getPaddingTop(),
                    binding.onboardingPageScrollView.getPaddingRight(),
                    binding.onboardingPageScrollView.getPaddingBottom() + bottomPadding);
        }

        void bind(Onboarding.Page page, int position) {
            // Each text is looked up by its page key and falls back to the model's value for the
            // page.
            String title = resolveString(OnboardingActivity.this, getOnboarding(OnboardingActivity.this).category, "Title", position, page.title);
            String subtitle = resolveString(OnboardingActivity.this, getOnboarding(OnboardingActivity.this).category, "Subtitle", position, page.subtitle);
            String bullets = resolveString(OnboardingActivity.this, getOnboarding(OnboardingActivity.this).category, "Bullets", position, page.bullets);

            if (!TextUtils.isEmpty(title)) {
                binding.onboardingPageTitle.setText(title);
                binding.onboardingPageTitle.setVisibility(View.VISIBLE);
            } else {
                binding.onboardingPageTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(subtitle)) {
                binding.onboardingPageSubtitle.setText(subtitle);
                binding.onboardingPageSubtitle.setVisibility(View.VISIBLE);
            } else {
                binding.onboardingPageSubtitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(bullets)) {
                // Splits on the literal marker "[o]"; the text before the first marker is dropped,
                // e.g. "[o] A [o] B" gives "", " A ", " B" and items "A" and "B".
                String[] parts = bullets.split("\\[o]");
                // Bullet color, size and gap come from theme resources, with two gap lines between
                // items.
                final BulletListBuilder builder = BulletListBuilder.create(
                        resolveColor(ColorRes.ctaColor),
                        resolveDimension(DimenRes.bulletSize),
                        resolveDimension(DimenRes.bulletGap))
                        .setGapLines(2);

                for (int i = 1; i < parts.length; i++) {
                    builder.addItem(parts[i].trim());
                }

                binding.onboardingPageBullets.setText(builder.build());
                binding.onboardingPageBullets.setVisibility(View.VISIBLE);
            } else {
                binding.onboardingPageBullets.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Adapter to handle 1 page (one layout) per view item
     */
    class PagesAdapter extends RecyclerView.Adapter {

        final int bottomPadding;

        private PagesAdapter(int bottomPadding) {
            this.bottomPadding = bottomPadding;
        }

        @Override
        public PageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each page is inflated with the component theme style, so page views share the
            // activity's theming.
            return new PageViewHolder((LayoutOnboardingPageBinding) ViewBindingInflater.inflate(parent, LayoutOnboardingPageBinding.class, getComponentThemeStyleResource()), bottomPadding);
        }

        public void bindItem(PageViewHolder holder, int position) {
            holder.bind(getOnboarding(OnboardingActivity.this).pages.get(position), position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((PageViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Zero items while the model or its page list is null.
            return OnboardingActivity.this.onboarding != null && OnboardingActivity.this.onboarding.pages != null
                    ? OnboardingActivity.this.onboarding.pages.size()
                    : 0;
        }

    }
}
