/*
 * Immutable notification attached to an item, carrying title, underline, button text, a
 * steps/progress pair, a sentiment level and an attentive flag. equals, hashCode and compareTo all
 * delegate to the item. isEqualTo compares only the displayed content. So two notifications for
 * the same item can be equal while isEqualTo reports a difference, and the reverse.
 */
package dk.zalroza.rema1000.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class ListNotification<TItem extends Comparable<TItem>> implements Comparable<ListNotification<TItem>>
{
    /**
     * Sentiment levels run 0 to 2. The constructor stores whatever int it receives without
     * checking it against these.
     */
    public static final int SENTIMENT_NORMAL = 0;
    public static final int SENTIMENT_WARNING = 1;
    public static final int SENTIMENT_ERROR = 2;

    private final boolean mAttentive;
    private final String mTitle;
    private final String mUnderline;
    private final String mButton;
    private final int mSteps;
    private final int mProgress;
    private final int mSentiment;
    private final TItem mItem;

    public ListNotification(TItem item, String title, String underline, String button, int steps, int progress, int sentiment, boolean attentive)
    {
        mItem      = item;
        mTitle     = title;
        mUnderline = underline;
        mButton    = button;
        mSteps     = steps;
        mProgress  = progress;
        mSentiment = sentiment;
        mAttentive = attentive;
    }

    public String getButton()
    {
        return mButton;
    }

    public TItem getItem()
    {
        return mItem;
    }

    public int getProgress()
    {
        return mProgress;
    }

    public int getSentiment()
    {
        return mSentiment;
    }

    public int getSteps()
    {
        return mSteps;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public String getUnderline()
    {
        return mUnderline;
    }

    public boolean isAttentive()
    {
        return mAttentive;
    }

    @Override
    public int hashCode()
    {
        // Uses the item's hash so that it agrees with equals, which compares only items.
        return mItem.hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ListNotification<?> that = (ListNotification<?>) o;

        // Title, progress and the other content fields play no part here.
        return mItem.equals(that.mItem);
    }

    @Override
    public String toString()
    {
        return String.format("List notification - title: %s", mTitle);
    }

    @Override
    public int compareTo(@NonNull ListNotification<TItem> o)
    {
        // Ordering follows TItem's natural order, which is why TItem must be Comparable.
        return getItem().compareTo(o.getItem());
    }

    public boolean isEqualTo(@Nullable ListNotification<TItem> notification)
    {
        // A null argument is never equal in content.
        if (notification == null) return false;

        // Objects.equals lets two null strings match. The item itself is left out, so
        // notifications for different items with identical text and numbers return true.
        return Objects.equals(mTitle, notification.mTitle) &&
                Objects.equals(mUnderline, notification.mUnderline) &&
                Objects.equals(mButton, notification.mButton) &&
                mSteps == notification.mSteps &&
                mProgress == notification.mProgress &&
                mSentiment == notification.mSentiment &&
                mAttentive == notification.mAttentive;
    }
}
