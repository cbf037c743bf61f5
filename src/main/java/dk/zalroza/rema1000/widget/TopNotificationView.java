/*
 * Banner that slides in at the top of a container, shows a payload's title and message, and hides
 * itself after a delay, on swipe up, or after a tap. attachTo builds, binds and adds it invisibly,
 * and show then animates it in and starts the timer. Every hide path goes through scheduleHide,
 * which slides the view out and then detaches it. A tap also emits the payload on dismissSubject,
 * read through dismissEvents.
 */
package dk.zalroza.rema1000.widget;

import app.resources.DimenRes;
import app.resources.LayoutIds;

import io.reactivex.Observable;
import io.reactivex.Single;

import app.notifications.NotificationPayload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dk.zalroza.rema1000.databinding.LayoutTopNotificationBinding;

import io.reactivex.subjects.PublishSubject;

import app.ui.SwipeTouchListener;

import view.ThemedResources;

import app.animation.AnimatorHelper;

public class TopNotificationView extends LinearLayout implements ThemedResources {

    private final LayoutTopNotificationBinding binding;

    /**
     * Posted by show and removed by scheduleHide, so a manual hide cancels a pending timed one.
     */
    private final Runnable hideRunnable;
    private final PublishSubject dismissSubject;
    /**
     * Set by bind and read by show, so bind must run before show.
     */
    private int durationSeconds;
    private final int sidePadding;
    private final int bottomPadding;

    public TopNotificationView(Context context) {
        this(context, null, 0);
    }

    public static TopNotificationView attachTo(ViewGroup container,
                                               NotificationPayload payload,
                                               int marginTop) {
        // Added INVISIBLE so it is laid out but not drawn until show starts the slide-in; the
        // caller must call show.
        TopNotificationView popupView = new TopNotificationView(container.getContext());
        popupView.bind(payload, marginTop);
        popupView.setVisibility(View.INVISIBLE);
        container.addView(popupView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return popupView;
    }

    public TopNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The timeout runs the same path as a swipe, so both hide the view the same way.
        hideRunnable = this::scheduleHide;
        dismissSubject = PublishSubject.create();
        bottomPadding = getDimensionPixelSize(DimenRes.ui_spacing_medium);
        sidePadding = getDimensionPixelSize(DimenRes.ui_spacing_small);

        inflate(context, LayoutIds.layout_top_notification, this);
        binding = LayoutTopNotificationBinding.bind(this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void submit(NotificationPayload payload) {
        // PublishSubject does not replay, so only subscribers already attached at tap time receive
        // the payload.
        dismissSubject.onNext(payload);
        scheduleHide();
    }

    public Single dismissEvents() {
        // firstOrError keeps only the first emitted payload, so a later tap does not reach the
        // same subscriber again.
        return dismissSubject.firstOrError();
    }

    public void scheduleHide() {
        // Clears the pending timer first so the delayed hide cannot fire again after this call.
        removeCallbacks(hideRunnable);
        AnimatorHelper.slideOutUpWithAction(this, this::removeFromParent);
    }

    public void removeFromParent() {
        ViewGroup viewParent = (ViewGroup) getParent();
        // A null parent makes removal a no-op, so repeated hides or an unattached view do not
        // crash.
        if (viewParent != null) {
           viewParent.removeView(this);
        }
    }

    public void bind(NotificationPayload payload, int safeY) {
        // Top padding adds safeY above the normal spacing: with safeY 48 and bottomPadding 16, the
        // top is 64 and the bottom 16.
        setPadding(sidePadding, safeY + bottomPadding, sidePadding, bottomPadding);
        binding.topNotificationTitle.setText(payload.getTitle());
        binding.topNotificationText.setText(payload.getMessage());
        setBackgroundColor(payload.getColor().parse(getContext()));
        SwipeTouchListener listener = new SwipeTouchListener(getContext()) {

            @Override
            public void onSwipeUp() {
                scheduleHide();
            }
        };
        setOnTouchListener(listener);
        listener.setTapListener(() -> submit(payload));
        // Whatever getNotificationCode returns is treated as seconds by show.
        durationSeconds = payload.getNotificationCode();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        AnimatorHelper.slideInFromTop(this);
        // Removing before posting keeps at most one pending hide and restarts the countdown on
        // each show call.
        removeCallbacks(hideRunnable);
        // Converts seconds to milliseconds: a value of 5 posts the hide after 5000 ms; 0 hides on
        // the next message loop pass.
        postDelayed(hideRunnable, durationSeconds * 1000);
    }
}
