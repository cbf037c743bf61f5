/*
 * Loads the job named in the fragment arguments, fills the rating screen for one of two "as"
 * values, and sends the chosen star rating, selected tags and optional comment through the
 * repository. Control runs from onViewCreated through getJob to populateJob, which sets the texts,
 * builds the per-star header and body arrays, wires the buttons and starts the tag fetch. Star
 * changes arrive through onRatingChanged; the first one fades out the job info, switches the
 * layout to comment mode and then shows the tags that match the rating. The fields headers, texts,
 * tags, commentTag and tagsAdapter are set during population and read by the later steps, and
 * every subscription goes into disposables. Work that needs the views is routed through
 * withBinding.
 */
package app.rating;

import app.util.StringUtils;

import app.animation.ViewAnimator;
import app.resources.DimenRes;
import app.resources.Drawables;
import app.resources.ResourceArrays;
import app.resources.ResourceIds;
import app.resources.StyleResources;
import app.screens.SectionFragment;
import app.ui.ConstraintTransitions;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentRatingBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.rating.RatingTag;
import dk.zalroza.rema1000.view.image.Backgrounds;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.Sizes;
import dk.zalroza.rema1000.widget.RatingStarsView;
import dk.zalroza.rema1000.widget.TagsLayout;

import dk.zalroza.rema1000.view.image.ImageAnimations;

import kotlin.Unit;

import repository.ContactInfoRepository;

import clicks.ViewClicks;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing RatingStarsView.RatingListener lets the stars view call onRatingChanged;
 * populateJob registers this fragment as that listener.
 */
public class RatingFragment extends RatingBaseFragment implements RatingStarsView.RatingListener
{
  /**
   * Set by RatingFragmentBinder; used for getJob, fetchTags and rate.
   */
  ContactInfoRepository ratingService;
  ImageLoader.Loader imageLoader;
  /**
   * One entry per star, indexed by rating minus one, so rating 1 reads entry 0. Both arrays are
   * built in populateJob before the stars listener is set.
   */
  private String[] headers;
  private String[] texts;
  private TagsLayout.TagAdapter tagsAdapter;

  /**
   * A local tag built in populateJob with a rating range of Integer.MIN_VALUE to
   * Integer.MAX_VALUE, so it passes every range check. TagsAdapter compares it by identity, and
   * sendRating takes it out of the tag list.
   */
  private RatingTag commentTag;
  /**
   * Kept so that a comment tag view created again after setTags keeps its selected look.
   */
  private boolean commentTagSelected = false;
  /**
   * Raw tag list from fetchTags; it stays null until that call succeeds, and refreshTags does
   * nothing while it is null.
   */
  private List tags;

  /**
   * Notifies the host only when one is attached; a non-null host must implement RatingHost or the
   * cast throws ClassCastException.
   */
  private void onRatingDone(final int as, int rating)
  {
    SectionFragment.SectionHost ratingHost = this.host;
    if (ratingHost != null) {
      ((RatingHost) ratingHost).onRatingFinished();
    }
  }

  private void submitRating(int jobId, int as) {
    withBinding(b -> sendRating(as, jobId, b));
  }

  private void populateJobAsync(Job job, int as, boolean nudge) {
    withBinding(b -> populateJob(as, job, nudge, b));
  }

  private void refreshTagsAsync(int as, int rating) {
    withBinding(b -> refreshTags(as, rating, b));
  }

  private void updateStarsAsync() {
    withBinding(RatingFragment::updateStars);
  }

  private void resetStarsAsync() {
    withBinding(RatingFragment::resetStars);
  }

  /**
   * The check stops markActive and onResume, which both call this, from restarting a running
   * animation.
   */
  private static void updateStars(FragmentRatingBinding b) {
    if (!b.ratingStars.isAnimating()) {
      b.ratingStars.animateAllStars();
    }
  }

  private static void resetStars(FragmentRatingBinding b) {
    b.ratingStars.cancelAnimations();
  }

  /**
   * Clears the spinner when the rate request fails; the error itself reaches reportError through
   * subscribe.
   */
  private static void hideProgress(FragmentRatingBinding b, Throwable e) {
    b.ratingProgressView.setProgressVisible(false);
  }

  private void onRatingSubmitted(int as, int rating) {
    onRatingDone(as, rating);
  }

  /**
   * The comment is sent only while the comment tag is selected, otherwise null. Example: with tags
   * A and the comment tag selected, the input text is sent with tags [A].
   */
  private void sendRating(int as, int jobId, FragmentRatingBinding b) {
    notifyHostClose();
    final int rating = b.ratingStars.getRating();
    final String comment = tagsAdapter.isTagSelected(commentTag) ? b.ratingCommentInput.getText().toString() : null;
    List<RatingTag> finalTags = tagsAdapter.getSelectedTags();
    // The comment tag is local and not one of the fetched tags, so it is dropped before the list
    // is sent.
    finalTags.remove(commentTag);
    b.ratingProgressView.setProgressVisible(true);
    disposables.add(ratingService.rate(as, jobId, rating, comment, finalTags)
        .doOnError(e -> hideProgress(b, e))
        .subscribe(
            () -> onRatingSubmitted(as, rating),
            this::reportError
        )
    );
  }

  private void bindJobResult(int as, boolean nudge, Job result) {
    populateJobAsync(result, as, nudge);
  }

  private void onSkip(Unit $) {
    SectionFragment.SectionHost ratingHost = this.host;
    if (ratingHost != null) {
      ((RatingHost) ratingHost).onRatingSkipped();
    }
  }

  private void onSendAction(Job job, int as, Unit $) {
    submitRating(job.getId(), as);
  }

  /**
   * If the user picked stars before the tags arrived (rating above 0), the tags are shown at once;
   * otherwise the first rating change shows them.
   */
  private void setTags(FragmentRatingBinding b, List ratingTags) {
    b.ratingProgressView.setProgressVisible(false);
    tags = ratingTags;
    final int rating = b.ratingStars.getRating();
    if (rating > 0) {
      refreshTags(getSafeArguments().getInt("as"), rating, b);
    }
  }

  /**
   * Initial layout: an empty name keeps its space (INVISIBLE) while a missing avatar collapses
   * (GONE). The address is hidden for as 1, and tags and comment input stay hidden until a rating
   * is chosen.
   */
  private static void layoutForJobInfo(FragmentRatingBinding b, String avatar, String name, int as,
      ConstraintSet c, ConstraintTransitions.TransitionOptions options) {
    c.setVisibility(b.ratingTopMargin.getId(), View.GONE);
    c.setVisibility(b.ratingAvatar.getId(), StringUtils.isNullOrEmpty(avatar) ? View.GONE : View.VISIBLE);
    c.setVisibility(b.ratingName.getId(), StringUtils.isNullOrEmpty(name) ? View.INVISIBLE : View.VISIBLE);
    c.setVisibility(b.ratingAddress.getId(), as == 1 ? View.GONE : View.VISIBLE);
    c.setVisibility(b.ratingTags.getId(), View.INVISIBLE);
    c.setVisibility(b.ratingCommentInput.getId(), View.GONE);
  }

  /**
   * Send starts INVISIBLE and updateRatingHeader slides it in when the first star is chosen.
   */
  private static void layoutButtons(FragmentRatingBinding b, ConstraintSet c,
      ConstraintTransitions.TransitionOptions options) {
    c.setVisibility(b.ratingButtonSkip.getId(), View.VISIBLE);
    c.setVisibility(b.ratingButtonSend.getId(), View.INVISIBLE);
  }

  private void populateJob(int as, Job job, boolean nudge, FragmentRatingBinding b) {
    final String headerTxt;
    final String bodyTxt;
    final Job.User user;
    final int headerRes;
    final int headerArgsRes;
    final int bodyRes;
    final int bodyArgsRes;
    final String commentHint;
    final String skip;
    final String send;

    // Resolved before the switch because both branches use the same comment tag name.
    String commentTagName = formatIntArgs(ResourceIds.TAG_NAME, ResourceIds.TAG_NAME_ARG);
    switch (as) {
      case 2:
        // For as 2 the rated person is the job's user, and the delivery address is shown.
        user = job.getUser();
        b.ratingAddress.setText(job.getFullDeliveryAddress(false));
        if (nudge) {
          headerTxt = formatIntArgs(ResourceIds.CUSTOMER_NUDGE_TITLE, ResourceIds.CUSTOMER_NUDGE_TITLE_ARG);
          bodyTxt = formatIntArgs(ResourceIds.CUSTOMER_NUDGE_TEXT, ResourceIds.CUSTOMER_NUDGE_TEXT_ARG);
        } else {
          headerTxt = formatIntArgs(ResourceIds.CUSTOMER_TITLE, ResourceIds.CUSTOMER_TITLE_ARG);
          bodyTxt = formatIntArgs(ResourceIds.CUSTOMER_TEXT, ResourceIds.CUSTOMER_TEXT_ARG);
        }
        headerRes = ResourceArrays.CUSTOMER_HEADER_ARRAY;
        headerArgsRes = ResourceArrays.CUSTOMER_HEADER_ARGS_ARRAY;
        bodyRes = ResourceArrays.CUSTOMER_TEXT_ARRAY;
        bodyArgsRes = ResourceArrays.CUSTOMER_TEXT_ARGS_ARRAY;
        commentHint = formatIntArgs(ResourceIds.COMMENT_HINT, ResourceIds.COMMENT_HINT_ARG);
        skip = formatIntArgs(ResourceIds.CUSTOMER_SKIP_BUTTON, ResourceIds.CUSTOMER_SKIP_BUTTON_ARG);
        send = formatIntArgs(ResourceIds.CUSTOMER_SEND_BUTTON, ResourceIds.CUSTOMER_SEND_BUTTON_ARG);
        break;
      case 1:
        // For as 1 the rated person is the delivery user, and the address is hidden.
        user = job.getDeliveryGuy();
        b.ratingAddress.setVisibility(View.GONE);
        switch (job.getType()) {
          case DELIVERY:
            if (nudge) {
              headerTxt = formatIntArgs(ResourceIds.DELIVERY_NUDGE_TITLE, ResourceIds.DELIVERY_NUDGE_TITLE_ARG);
              bodyTxt = formatIntArgs(ResourceIds.DELIVERY_NUDGE_TEXT, ResourceIds.DELIVERY_NUDGE_TEXT_ARG);
            } else {
              headerTxt = formatIntArgs(ResourceIds.DELIVERY_TITLE, ResourceIds.DELIVERY_TITLE_ARG);
              bodyTxt = formatIntArgs(ResourceIds.DELIVERY_TEXT, ResourceIds.DELIVERY_TEXT_ARG);
            }
            break;
          case COLLECT:
            if (nudge) {
              headerTxt = formatIntArgs(ResourceIds.COLLECT_NUDGE_TITLE, ResourceIds.COLLECT_NUDGE_TITLE_ARG);
              bodyTxt = formatIntArgs(ResourceIds.COLLECT_NUDGE_TEXT, ResourceIds.COLLECT_NUDGE_TEXT_ARG);
            } else {
              headerTxt = formatIntArgs(ResourceIds.COLLECT_TITLE, ResourceIds.COLLECT_TITLE_ARG);
              bodyTxt = formatIntArgs(ResourceIds.COLLECT_TEXT, ResourceIds.COLLECT_TEXT_ARG);
            }
            break;
          default:
            // Only DELIVERY and COLLECT jobs have texts; any other type throws.
            throw new IllegalStateException("Unexpected value: " + job.getType());
        }
        headerRes = ResourceArrays.DELIVERY_HEADER_ARRAY;
        headerArgsRes = ResourceArrays.DELIVERY_HEADER_ARGS_ARRAY;
        bodyRes = ResourceArrays.DELIVERY_TEXT_ARRAY;
        bodyArgsRes = ResourceArrays.DELIVERY_TEXT_ARGS_ARRAY;
        commentHint = formatIntArgs(ResourceIds.DELIVERY_COMMENT_HINT, ResourceIds.DELIVERY_COMMENT_HINT_ARG);
        skip = formatIntArgs(ResourceIds.DELIVERY_SKIP_BUTTON, ResourceIds.DELIVERY_SKIP_BUTTON_ARG);
        send = formatIntArgs(ResourceIds.DELIVERY_SEND_BUTTON, ResourceIds.DELIVERY_SEND_BUTTON_ARG);
        break;
      default:
        // onViewCreated already throws for any as other than 1 or 2, before the job is fetched.
        throw new IllegalArgumentException("Missing AS argument");
    }
    b.ratingCommentInput.setHint(commentHint);
    b.ratingButtonSkip.setText(skip);
    b.ratingButtonSend.setText(send);

    final String avatar = user.getPhoto();
    if (!StringUtils.isNullOrEmpty(avatar)) {
      // The loader's result callback does nothing; the subscription is kept in disposables.
      disposables.add(imageLoader.loadInto(b.ratingAvatar, avatar, new ImageLoader.Options(
          new Sizes.DimenSize(DimenRes.RATING_AVATAR_SIZE), Backgrounds.INSTANCE.getDefaultBackground(), ImageAnimations.DEFAULT, null,
          null)).subscribe((r, e) -> { }));
    } else {
      b.ratingAvatar.setVisibility(View.GONE);
    }

    final String name = user.getName();
    b.ratingName.setText(name);

    b.ratingHeader.setText(headerTxt);
    b.ratingText.setText(bodyTxt);

    final Resources r = getResources();
    final String[] headersRaw = r.getStringArray(headerRes);
    final String[] headersArgs = r.getStringArray(headerArgsRes);
    final String[] txtRaw = r.getStringArray(bodyRes);
    final String[] txtArgs = r.getStringArray(bodyArgsRes);

    // The length comes from the header array, so the header-args, body and body-args arrays need
    // at least as many entries or indexing throws. With five entries, ratings 1 to 5 map to
    // indices 0 to 4.
    final int len = headersRaw.length;
    headers = new String[len];
    texts = new String[len];
    for (int i = 0; i < len; i++) {
      headers[i] = formatStringArgs(headersRaw[i], headersArgs[i]);
      texts[i] = formatStringArgs(txtRaw[i], txtArgs[i]);
    }

    b.ratingStars.setListener(this);
    // A new comment tag is built on each population, so the identity checks only match this
    // instance.
    commentTag = new RatingTag(0, commentTagName, Integer.MIN_VALUE, Integer.MAX_VALUE);
    tagsAdapter = new TagsAdapter(this);
    b.ratingTags.setAdapter(tagsAdapter);

    // The send handler captures job and as so it can submit without reading the arguments again.
    disposables.add(ViewClicks.clicks(b.ratingButtonSkip).subscribe(this::onSkip));
    disposables.add(ViewClicks.clicks(b.ratingButtonSend).subscribe(a -> onSendAction(job, as, a)));

    b.ratingProgressView.bindLifecycle(getViewLifecycleOwner());
    // The spinner stays up until setTags or a failed rate request hides it.
    b.ratingProgressView.setProgressVisible(true);
    disposables.add(
        ratingService.fetchTags().subscribe(
            tags -> setTags(b, tags),
            this::reportError
        ));

    // Two transitions are applied: job info inside the content view, buttons in the fragment's
    // root layout.
    ConstraintTransitions.applyWithTransition(b.ratingContentView, (c, options) ->
        layoutForJobInfo(b, avatar, name, as, c, options));
    ConstraintTransitions.applyWithTransition((ConstraintLayout) getContentView(), (c, options) ->
        layoutButtons(b, c, options));
  }

  /**
   * The end action can run after the view is gone, so the binding is checked first.
   */
  private void endTagTransition(final FragmentRatingBinding b, View v) {
    if (hasBinding()) {
      b.ratingTags.endViewTransition(v);
    }
  }

  /**
   * Old tag views fade out 40 ms apart, so the third child starts at 80 ms; startViewTransition
   * keeps them drawn while the adapter replaces them. Tags for DELIVERY_GUY are skipped when as is
   * 2 and CUSTOMER tags when as is 1; other user types are always kept. The rating range is
   * inclusive: a tag from 1 to 3 shows for rating 3 but not for 4.
   */
  private void refreshTags(int as, int rating, FragmentRatingBinding b) {
    if (tags == null) {
      return;
    }
    final int tagsLen = b.ratingTags.getChildCount();
    for (int i = 0; i < tagsLen; i++) {
      final View v = b.ratingTags.getChildAt(i);
      b.ratingTags.startViewTransition(v);
      v.animate()
          .alpha(0f)
          .setStartDelay(i * 40L)
          .withEndAction(() -> endTagTransition(b, v));
    }

    final List<RatingTag> newTags = new ArrayList<>();
    for (int i = 0; i < tags.size(); i++) {
      RatingTag t = (RatingTag) tags.get(i);
      switch (t.getUserType()) {
        case DELIVERY_GUY:
          if (as == 2) {
            continue;
          }
          break;
        case CUSTOMER:
          if (as == 1) {
            continue;
          }
          break;
      }
      if (rating >= t.getRatingFrom() && rating <= t.getRatingTo()) {
        newTags.add(t);
      }
    }
    // The comment tag always comes last and always matches.
    newTags.add(commentTag);
    tagsAdapter.setTags(newTags);

    // New children start fully transparent so scaleFadeIn can reveal them 100 ms apart.
    final int newChildLen = b.ratingTags.getChildCount();
    for (int i = 0; i < newChildLen; i++) {
      b.ratingTags.getChildAt(i).setAlpha(0f);
    }
    // Animates the content view's size change while the tag set changes.
    TransitionManager.beginDelayedTransition(b.ratingContentView);
    disposables.add(
        ViewAnimator.scaleFadeIn()
            .setStepDelay(100)
            .setInterpolator(new DecelerateInterpolator(1.2f))
            .animateChildren(b.ratingTags)
    );
  }

  /**
   * Runs once the job info has faded out, then shows the tags for the first rating.
   */
  private void layoutContent(FragmentRatingBinding b, int as, int rating) {
    ConstraintTransitions.applyWithTransition(b.ratingContentView, (c, options) -> layoutCommentMode(b, c, options));
    refreshTagsAsync(as, rating);
  }

  /**
   * Comment mode shows the top margin and tags and removes the job info. The tags are excluded
   * from the AutoTransition because refreshTags animates them itself.
   */
  private static void layoutCommentMode(FragmentRatingBinding b,
      ConstraintSet c, ConstraintTransitions.TransitionOptions options) {
    c.setVisibility(b.ratingTopMargin.getId(), View.VISIBLE);
    c.setVisibility(b.ratingAvatar.getId(), View.GONE);
    c.setVisibility(b.ratingName.getId(), View.GONE);
    c.setVisibility(b.ratingAddress.getId(), View.GONE);
    c.setVisibility(b.ratingTags.getId(), View.VISIBLE);
    options.useTransition = true;
    options.transition = new AutoTransition().excludeTarget(b.ratingTags, true);
  }

  /**
   * Texts come from the per-star arrays, so rating 4 shows headers[3] and texts[3].
   */
  private void updateRatingHeader(int rating, int oldRating, FragmentRatingBinding b) {
    final int as = getSafeArguments().getInt("as");
    final int i = rating - 1;
    b.ratingHeader.setText(headers[i]);
    b.ratingHeader.setAllCaps(false);
    b.ratingText.setText(texts[i]);
    // Only the first rating (previous value 0 or less) swaps skip for send and fades the job info
    // out. Later changes just refresh the tags.
    if (oldRating <= 0) {
      disposables.add(
          ViewAnimator.slideIn()
              .animateViews(b.ratingButtonSend)
      );
      disposables.add(
          ViewAnimator.slideOut()
              .animateViews(b.ratingButtonSkip)
      );
      // The faded views end INVISIBLE, so they keep their space until layoutContent removes them
      // with GONE.
      disposables.add(
          ViewAnimator.subtleFadeOut()
              .skipGone()
              .setEndVisibility(View.INVISIBLE)
              .setStepDelay(30)
              .setEndListener(() -> layoutContent(b, as, rating))
              .animateViews(b.ratingAvatar, b.ratingName, b.ratingAddress)
      );
    } else {
      refreshTagsAsync(as, rating);
    }
  }

  @Override
  protected Class getBindingClass() {
    return FragmentRatingBinding.class;
  }

  @Override
  public Analytics.Screen getScreen() {
    // Any other as value gives a null screen.
    switch (getSafeArguments().getInt("as")) {
      case 1:
        return Analytics.Screen.RATING_AS_CUSTOMER;
      case 2:
        return Analytics.Screen.RATING_AS_DELIVERY;
      default:
        return null;
    }
  }

  @Override
  public void markInBackstack(boolean inBackstack) {
    // Star animations are cancelled when the fragment goes to the back stack.
    if (inBackstack) {
      resetStarsAsync();
    }
    super.markInBackstack(inBackstack);
  }

  @Override
  public void onRatingChanged(RatingStarsView stars, int rating, int prevRating) {
    withBinding(b -> updateRatingHeader(rating, prevRating, b));
  }

  @Override
  public void markActive() {
    super.markActive();
    updateStarsAsync();
  }

  @Override
  public void onPause() {
    resetStarsAsync();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    updateStarsAsync();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final Bundle args = getSafeArguments();
    final int jobId = args.getInt("job_id");
    final int as = args.getInt("as");
    final boolean nudge = args.getBoolean("arg_is_nudge");
    final JobTask task;
    // Chooses which job list getJob reads; an unknown as throws before any request is made.
    switch (as) {
      case 1:
        task = JobTask.ORDERS;
        break;
      case 2:
        task = JobTask.ACCEPTED_JOBS;
        break;
      default:
        throw new IllegalArgumentException("As arg was not found");
    }
    disposables.add(
        ratingService.getJob(task, jobId)
            .subscribe(
                result -> bindJobResult(as, nudge, result),
                this::reportError
            ));
  }

  // Shows the rating tags; selecting the comment tag reveals the comment input.
  static class TagsAdapter extends TagsLayout.TagAdapter
  {
    /**
     * Gives access to the fragment's comment tag, its selection flag, withBinding and disposables.
     */
    final RatingFragment fragment;

    TagsAdapter(RatingFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public View createTagView(TagsLayout parent, Object tag) {
      final RatingTag data = (RatingTag) tag;
      final TextView tagView = new TextView(parent.getContext(), null, StyleResources.TAG_STYLE,
          StyleResources.TAG_STYLE);
      tagView.setText(data.getName());

      // Identity check: only the local comment tag gets the check icon and the stored selection.
      if (data == fragment.commentTag) {
        tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, Drawables.TAG_CHECK_ICON, 0);
        tagView.setCompoundDrawablePadding(fragment.getDimen(DimenRes.TAG_ICON_PADDING));

        if (fragment.commentTagSelected) {
          tagView.setSelected(true);
        }
      }

      return tagView;
    }

    private static void applyCommentInputVisibility(FragmentRatingBinding b, boolean selected,
        ConstraintSet c, ConstraintTransitions.TransitionOptions options) {
      // Selecting keeps the input INVISIBLE but in the layout, while deselecting removes it with
      // GONE.
      c.setVisibility(b.ratingCommentInput.getId(), selected ? View.INVISIBLE : View.GONE);
      options.useTransition = true;
    }

    private void focusCommentInput(FragmentRatingBinding b) {
      fragment.disposables.add(
          ViewAnimator.scaleFadeIn()
              .animateViews(b.ratingCommentInput)
      );
    }

    /**
     * Every tag gets a pulse on select and a scale sequence on deselect; only the comment tag also
     * changes the input.
     */
    private void onTagSelected(boolean selected, View v, RatingTag data, FragmentRatingBinding b) {
      if (selected) {
        fragment.disposables.add(
            ViewAnimator.pulseSequence()
                .animateViews(v)
        );
      } else {
        fragment.disposables.add(
            ViewAnimator.scaleSequence()
                .animateViews(v)
        );
      }

      // update comment input visibility
      if (data == fragment.commentTag) {
        fragment.commentTagSelected = selected;
        ConstraintTransitions.applyWithTransition(b.ratingContentView, (c, options) ->
            applyCommentInputVisibility(b, selected, c, options));
        if (selected) {
          // Posted so the input animates after the constraint change has been applied.
          b.ratingCommentInput.post(() -> focusCommentInput(b));
        }
      }
    }

    @Override
    public void onTagSelectionChanged(TagsLayout parent, View view, Object tag, boolean selected) {
      final RatingTag data = (RatingTag) tag;
      // The view work runs through the fragment's withBinding.
      fragment.withBinding(b -> onTagSelected(selected, view, data, b));
    }
  }
}
