/*
 * A title-only tab holder that names TabTextBinding as its binding class and casts the inherited
 * binding to return its title view.
 */
package app.tabs;

import app.screens.TabbedPagedScreen;

import android.widget.TextView;

import dk.zalroza.rema1000.databinding.TabTextBinding;

public class TabTextHolder extends TabbedPagedScreen.TabHolder {
    @Override
    protected Class getBindingClass() {
        return TabTextBinding.class;
    }

    @Override
    public TextView getTitleView() {
        return ((TabTextBinding) binding).tabTitle;
    }
}
