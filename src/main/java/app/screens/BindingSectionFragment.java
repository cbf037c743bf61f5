package app.screens;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

/**
 * A section with a view binding whose members are injected when it is attached.
 */
public abstract class BindingSectionFragment<TBinding extends ViewBinding, TListener extends SectionFragment.SectionHost>
        extends SectionFragment<TBinding, TListener> {

    @Override
    public void onAttach(Context context) {
        ScreenInjector.injectInto(this, context);
        super.onAttach(context);
    }
}
