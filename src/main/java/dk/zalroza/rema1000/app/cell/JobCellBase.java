/*
 * Lazily creates a Hilt ViewComponentManager for a ConstraintLayout cell and, from the
 * constructor, passes the cell once to the generated component's onJobClicked. The manager is
 * built on first request and then reused. Because this happens inside the superclass constructor,
 * a subclass's field initializers and constructor body run only afterwards.
 */
package dk.zalroza.rema1000.app.cell;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.view.cell.JobCellListener;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class JobCellBase extends ConstraintLayout implements GeneratedComponentManagerHolder {

   private ViewComponentManager viewComponentManager;
   private boolean injected;

   JobCellBase(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      injectIfNeeded();
   }

   @Override
   public final ViewComponentManager componentManager() {
      if (viewComponentManager == null) {
         viewComponentManager = createComponentManager();
      }
      return viewComponentManager;
   }

   protected ViewComponentManager createComponentManager() {
      return new ViewComponentManager(this, false);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   protected void injectIfNeeded() {
      if (!injected) {
         injected = true;
         // The cast requires the concrete class to be JobCell; any other subclass fails here with
         // a ClassCastException.
         JobCellListener bindings = (JobCellListener) generatedComponent();
         bindings.onJobClicked((JobCell) UnsafeCasts.unsafeCast(this));
      }
   }
}
