package common;

import activity.BlurSourceHost;
import app.screens.BaseBlurFragment;
import app.screens.SectionFragment;
import app.ui.ViewBindingInflater;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import dialog.Messenger;

import dk.zalroza.rema1000.R;
import dk.zalroza.rema1000.app.fragment.transition.FragmentActionBuilder;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.widget.ProgressView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the activities that host a stack of sections: inflates the binding of
 * {@link #getBindingClass()}, runs the sections in its content view through a
 * {@link NavigationController} and serves as their {@link SectionFragment.SectionHost}.
 */
public abstract class BaseActivity extends AppCompatActivity
    implements BaseBlurFragment.FragmentListener, BlurSourceHost, NavigationController.Listener {

  protected final CompositeDisposable subscriptions = new CompositeDisposable();

  protected ViewBinding binding;

  private NavigationController navigationController;

  private ProgressView progressView;

  private int pendingRequests;

  private final Navigator navigator = new Navigator();

  protected abstract Class getBindingClass();

  protected abstract Class getMainFragmentClass();

  protected void putFragmentArgs(Bundle args) {
  }

  /**
   * Asked when back is pressed on the last section left.
   *
   * @return true when the activity has handled the back press itself
   */
  public boolean onSectionBackPressed(SectionFragment section) {
    return false;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ViewBindingInflater.inflate(this, getBindingClass(), 0);
    setContentView(binding.getRoot());
    progressView = binding.getRoot().findViewById(R.id.main_progress_view);
    if (progressView == null) {
      progressView = binding.getRoot().findViewById(R.id.progress_view);
    }
    navigationController = new NavigationController(getSupportFragmentManager(), getLifecycle());
    navigationController.setContainerId(R.id.content_view);
    navigationController.setListener(this);
  }

  @Override
  protected void onDestroy() {
    subscriptions.clear();
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    if (!navigationController.handleBackPress()) {
      super.onBackPressed();
    }
  }

  public Navigator getNavigator() {
    return navigator;
  }

  @Override
  public NavigationController getNavigator2() {
    return navigationController;
  }

  @Override
  public View getBlurSource() {
    return binding.getRoot();
  }

  @Override
  public void setLoading(boolean visible) {
    if (progressView != null) {
      progressView.showProgress(visible, true);
    }
  }

  @Override
  public void setHeaderVisible(boolean visible) {
    // The activity layouts have no header of their own: each section draws its title.
  }

  @Override
  public void setTitle(String title) {
    super.setTitle(title);
  }

  @Override
  public void focusEditText(EditText et) {
    et.requestFocus();
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  /** Sections call refreshHost as a request starts (doOnSubscribe) and goBackHost as it ends (doFinally). */
  @Override
  public void refreshHost() {
    pendingRequests++;
    setLoading(true);
  }

  /** Ends a request that refreshHost started; with none running, sections use it as their back button. */
  @Override
  public void goBackHost() {
    if (pendingRequests > 0) {
      pendingRequests--;
      if (pendingRequests == 0) {
        setLoading(false);
      }
    } else {
      onBackPressed();
    }
  }

  /** Closes the soft keyboard that focusEditText opened (sections call it before they submit or when their list is dragged). */
  @Override
  public void closeHost() {
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null && getCurrentFocus() != null) {
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
  }

  @Override
  public Messenger getMessenger() {
    return Messenger.with(this);
  }

  @Override
  public void onTransitionBegin(NavigationController navigationController,
      FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment topFragment) {
  }

  @Override
  public void onTransitionEnd(NavigationController navigationController,
      FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment topFragment) {
    pendingRequests = 0;
    setLoading(false);
  }

  @Override
  public boolean shouldSkip(SectionFragment sectionFragment) {
    return onSectionBackPressed(sectionFragment);
  }

  @Override
  public void onRestore(NavigationController navigationController, SectionFragment sectionFragment) {
  }

  /**
   * Opens the activity's root section, {@link #getMainFragmentClass()}, with the arguments of
   * {@link #putFragmentArgs(Bundle)}.
   */
  public class Navigator {

    public void showRoot() {
      Bundle args = new Bundle();
      putFragmentArgs(args);
      navigationController.showInitialSection(getMainFragmentClass()).withArgumentBundle(args);
      navigationController.beginInitialTransition();
    }
  }
}
