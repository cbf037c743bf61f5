/*
 * Turns fling gestures on a view into swipe callbacks by feeding each touch event to a
 * GestureDetector. The dominant axis of the fling picks one of four directions. Subclasses must
 * handle swipe up, while the other directions default to doing nothing. A one-shot tap listener
 * can be armed to receive the next confirmed single tap.
 */
package app.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import logging.Logger;

public abstract class SwipeTouchListener implements View.OnTouchListener
{
    private final GestureDetector gestureDetector;
    private TapListener tapListener;

    public SwipeTouchListener(Context context)
    {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public abstract void onSwipeUp();

    public void onSwipeRight()
    {

    }

    public void onSwipeDown()
    {

    }

    public void onSwipeLeft()
    {

    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener
    {
        private GestureListener()
        {

        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning true from onDown keeps the detector tracking the gesture, so onFling can
            // fire at all.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            boolean result = false;
            try
            {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // For example, a fling 150 px right and 40 px up counts as horizontal and, above
                // 100 px/s horizontally, calls onSwipeRight. A fling under 100 px along its axis
                // calls nothing but is still reported as handled.
                if (Math.abs(diffX) > Math.abs(diffY))
                {
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100)
                    {
                        if (diffX > 0)
                            onSwipeRight();
                        else
                            onSwipeLeft();
                    }
                }
                else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100)
                {
                    if (diffY > 0)
                        onSwipeDown();
                    else
                        onSwipeUp();
                }
                // Any exception from the checks or a callback is logged, and the fling is reported
                // as unhandled.
                result = true;

            } catch (Exception exception)
            {
                Logger.error(exception, "Error in OnSwipe");
            }
            return result;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e)
        {
            if (tapListener != null)
            {
                tapListener.onTap();
                // The listener fires once and is then cleared, so each tap needs a new
                // setTapListener call.
                tapListener = null;
                return true;
            }
            else
                return super.onSingleTapConfirmed(e);
        }
    }

    public interface TapListener
    {
        void onTap();
    }

    public void setTapListener(TapListener tapListener)
    {
        this.tapListener = tapListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }
}
