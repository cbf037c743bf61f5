/*
 * Pager view that holds back page population until a current item has been set outside an adapter
 * change: populate only reaches the parent once setCurrentItemInternal has run while
 * adapterChanging was false.
 */
package com.tjek.sdk.publicationviewer.paged.libs.verso.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

public abstract class AbstractPagerView extends PagerView {
    boolean populatePending = false;
    boolean adapterChanging = false;

    public AbstractPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void populate() {
        if (populatePending) {
            super.populate();
        }
    }

    @Override
    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        if (!adapterChanging) {
            populatePending = true;
        }

        super.setCurrentItemInternal(item, smoothScroll, always, velocity);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The flag stays raised only for the length of super.setAdapter, so item changes made
        // during that call leave populatePending as it was.
        adapterChanging = true;
        super.setAdapter(adapter);
        adapterChanging = false;
    }
}
