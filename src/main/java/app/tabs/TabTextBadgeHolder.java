/*
 * A tab holder whose binding has a title and a badge: it names TabTextBadgeBinding as its binding
 * class and casts the inherited binding to reach both views.
 */
package app.tabs;

import app.screens.TabbedPagedScreen;

import android.widget.TextView;

import dk.zalroza.rema1000.databinding.TabTextBadgeBinding;

public class TabTextBadgeHolder extends TabbedPagedScreen.TabHolder {
    @Override
    protected Class getBindingClass() {
        return TabTextBadgeBinding.class;
    }

    @Override
    public TextView getTitleView() {
        return ((TabTextBadgeBinding) binding).tabTitle;
    }

    /**
     * Passes both arguments straight to the badge's setCountAnimated.
     */
    public void setBadgeCount(int count, boolean absolute) {
        ((TabTextBadgeBinding) binding).tabBadge.setCountAnimated(count, absolute);
    }
}
