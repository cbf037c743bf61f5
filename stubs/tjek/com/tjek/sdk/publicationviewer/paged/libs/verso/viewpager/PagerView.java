// Stand-in for the catalogue SDK's copy of ViewPager with package-visible paging hooks.
package com.tjek.sdk.publicationviewer.paged.libs.verso.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class PagerView extends ViewPager {
    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void populate() {
        requestLayout();
    }

    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        setCurrentItem(item, smoothScroll);
        populate();
    }
}
