/*
 * LinearLayout base that holds a Hilt ViewComponentManager and injects the fields of the OrderCell
 * subclass from the generated component. The manager is created on the first componentManager()
 * call. Injection runs once, from this constructor, so it completes before any subclass
 * constructor body runs.
 */
package app.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.UnsafeCasts;

abstract class ComponentLinearLayout extends LinearLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager viewComponentManager;

  private boolean injected;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a repeat call never injects twice.
      injected = true;
      ((OrderCellInjector) generatedComponent()).inject((OrderCell) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (viewComponentManager == null) viewComponentManager = createComponentManager();
    return viewComponentManager;
  }

  ComponentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Runs during super construction, so OrderCell's injected stringResolver is already set when
    // its own constructor body uses it.
    injectIfNeeded();
  }
}
