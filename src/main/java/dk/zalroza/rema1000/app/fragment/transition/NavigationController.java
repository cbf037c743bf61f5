/*
 * Runs a stack of section fragments inside one container on top of the FragmentManager back stack,
 * with each section added under a tag that also names its back stack entry. Push and pop requests
 * arrive as builders that are posted to a handler, and handleTransition decides whether each one
 * runs now, is queued in pendingTransitions, is chained onto the initial transition, or is
 * dropped. A running transition is held in currentTransition. The animation fields are shared by
 * the push and pop paths, and advanceTransition is the single point where a transition finishes
 * and the next one is started. A transition whose commit fails is stored and replayed when the
 * lifecycle next reaches onResume.
 */
package dk.zalroza.rema1000.app.fragment.transition;

import app.screens.SectionFragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import dk.zalroza.rema1000.view.transition.FadeTransition;

import logging.Logger;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

/**
 * This controller manages a stack of {@link SectionFragment}s, allowing for easy and stable stack navigation.
 *
 * @see SectionFragment
 */
public class NavigationController implements LifecycleObserver {
  /**
   * Created with the no-argument constructor, so it posts to the looper of the thread that builds
   * the controller.
   */
  private final Handler handler = new Handler();
  /**
   * FIFO of transitions deferred because another one was running or their activity class was
   * present; they are drained one per finished transition.
   */
  private final Queue<FragmentActionBuilder> pendingTransitions = new ArrayDeque<>();

  private final FragmentManager fragmentManager;
  private Listener listener;
  /**
   * Animation of the section being covered or removed; it is reset to null once complete, so
   * advanceTransition can tell when both sides are done.
   */
  private FragmentTransitionAnimation outAnimation;
  private FragmentTransitionAnimation inAnimation;
  /**
   * Non-null while a transition is running; handleTransition refuses to start another until
   * advanceTransition or abortTransition clears it.
   */
  private FragmentActionBuilder currentTransition;
  /**
   * Head of the chain of root pushes built by createInitialTransition; it is held back until
   * beginInitialTransition runs it.
   */
  private FragmentActionBuilder initialTransition;
  /**
   * Only the latest failure is kept, so a second failure before onResume replaces the first.
   */
  private FragmentActionBuilder failedTransition;
  private int containerId;

  /**
   * The lifecycle is normally the host's, so restoring and retrying follow its onCreate and
   * onResume.
   */
  public NavigationController(final FragmentManager fragmentManager, Lifecycle lifecycle) {
    this.fragmentManager = fragmentManager;
    lifecycle.addObserver(new DefaultLifecycleObserver() {
      @Override
      public void onCreate(LifecycleOwner owner) {
        // A non-empty back stack at onCreate means the sections already exist, so the listener is
        // told which one is on top instead of a new root being pushed.
        final int backStackCount = NavigationController.this.fragmentManager.getBackStackEntryCount();
        Logger.d("Back stack count: %d", backStackCount);
        if (backStackCount > 0) {
          final SectionFragment topSection = getTopSection();
          if (topSection != null && listener != null) {
            listener.onRestore(NavigationController.this, topSection);
          }
        }
      }

      // Failed commits are usually ones rejected after state was saved, so they are retried once
      // the host is resumed.
      @Override
      public void onResume(LifecycleOwner owner) {
        resolveFailedTransition();
      }
    });
  }

  /**
   * Counts the fragments already present whose class is the section class or a subclass, and
   * appends count + 1; with two instances of a.B present the tag is "section_a.B_3". The same
   * string names the back stack entry.
   */
  private String generateSectionTag(Class sectionClass) {
    int sectionCounter = 0;
    for (Fragment fragment : fragmentManager.getFragments()) {
      if (sectionClass.isAssignableFrom(fragment.getClass())) {
        sectionCounter++;
      }
    }

    return String.format(Locale.ROOT, "section_%s_%d", sectionClass.getName(), sectionCounter + 1);
  }

  /**
   * Takes the oldest queued builder, if any, and posts it rather than running it inline.
   */
  private void runNextPending() {
    FragmentActionBuilder peek = pendingTransitions.poll();
    if (peek != null) {
      postTransition(peek);
    }
  }

  private void postTransition(FragmentActionBuilder actionBuilder) {
    // Builders with action id 0 (such as EMPTY) are never posted.
    if (actionBuilder.actionId != 0) {
      Logger.d("Enqueuing transition: %s", actionBuilder);
      handler.post(actionBuilder);
    }
  }

  /**
   * A SectionFragment subtype is returned as is; any other class is resolved to the class of the
   * first live fragment that is a supertype of it. Null if neither matches.
   */
  private Class findFragmentClass(Class sectionClass) {
    if (SectionFragment.class.isAssignableFrom(sectionClass)) {
      return sectionClass;
    } else {
      for (Fragment fragment : fragmentManager.getFragments()) {
        if (fragment.getClass().isAssignableFrom(sectionClass)) {
          return fragment.getClass();
        }
      }
    }
    return null;
  }

  private String findSectionBackStackName(Class sectionClass) {
    // Prefix match on the tag format from generateSectionTag. The loop runs from the top of the
    // stack down, so the newest entry for the class wins.
    final String tagPrefix = String.format(Locale.ROOT, "section_%s", sectionClass.getName());
    for (int i = fragmentManager.getBackStackEntryCount() - 1; i >= 0; i--) {
      final String name = fragmentManager.getBackStackEntryAt(i).getName();
      if (name != null && name.startsWith(tagPrefix)) {
        return name;
      }
    }
    return null;
  }

  private SectionFragment getBackStackFragment(int index) {
    try {
      // Works because addSection uses the same string as the fragment tag and the back stack name.
      // A fragment that is not a SectionFragment yields null.
      return (SectionFragment) fragmentManager.findFragmentByTag(fragmentManager.getBackStackEntryAt(index).getName());
    } catch (ClassCastException e) {
      Logger.errorFormat(e, "Could not cast fragment");
      return null;
    }
  }

  private void hideFragment(SectionFragment fragment) {
    Logger.d("Hiding fragment: %s", fragment.getClass().getSimpleName());
    try {
      // A commit after state was saved throws IllegalStateException; it is logged and the hide is
      // skipped.
      fragmentManager.beginTransaction().hide(fragment).commit();
    } catch (IllegalStateException e) {
      Logger.warn(e);
    }
  }

  private void completePush(FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment fragment) {
    advanceTransition(actionBuilder, newFragment, fragment);
  }

  private void onPushStarted(FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment fragment) {
    notifyListener(actionBuilder, newFragment, fragment);
  }

  /**
   * With clearTop the covered section stays visible; otherwise it is hidden once the push-in
   * animation ends.
   */
  private void completePushHide(SectionFragment fragment, FragmentActionBuilder actionBuilder, SectionFragment newFragment) {
    if (fragment != null && !actionBuilder.clearTop) {
      hideFragment(fragment);
    }
    advanceTransition(actionBuilder, newFragment, fragment);
  }

  private void onPopStarted(FragmentActionBuilder actionBuilder, SectionFragment nextFragment, SectionFragment fragment) {
    notifyListener(actionBuilder, nextFragment, fragment);
  }

  /**
   * Callback for the end of the pop-out animation; only here is the back stack actually popped
   * down to the destination.
   */
  private void completePopSection(SectionFragment newFragment, FragmentActionBuilder actionBuilder, SectionFragment oldFragment) {
    if (popSection(newFragment.getClass())) {
      advanceTransition(actionBuilder, newFragment, oldFragment);
    } else {
      failTransition(actionBuilder);
    }
  }

  private void completePopped(FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment topFragment) {
    advanceTransition(actionBuilder, newFragment, topFragment);
  }

  private void notifyPopping(FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment topFragment) {
    notifyListener(actionBuilder, newFragment, topFragment);
  }

  /**
   * End callback of the top-pop out animation; the back stack entry is removed only after the
   * animation, and a refused pop is recorded as a failure.
   */
  private void completePopSubsection(FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment topFragment) {
    if (popBackStackSafely()) {
      advanceTransition(actionBuilder, newFragment, topFragment);
    } else {
      failTransition(actionBuilder);
    }
  }

  private void completePoppedSubsection(FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment topFragment) {
    advanceTransition(actionBuilder, newFragment, topFragment);
  }

  /**
   * Called by each animation's end callback and by the back-stack listeners. It finishes the
   * transition only when no unfinished animation is left, so with both sides animating the second
   * one to end completes it.
   */
  private void advanceTransition(FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment oldFragment) {
    if (inAnimation != null && inAnimation.isComplete()) {
      inAnimation = null;
    }
    if (outAnimation != null && outAnimation.isComplete()) {
      outAnimation = null;
    }
    // A push whose new section hides initially, or a pop whose top section does, finishes without
    // waiting for the animation fields.
    if ((inAnimation == null && outAnimation == null) ||
        (actionBuilder.actionId == 1 && newFragment.shouldHideInitially()) ||
        (actionBuilder.actionId == 2 && oldFragment.shouldHideInitially())) {
      currentTransition = null;
      // Only pushes (action id 1) run the new section's queued actions, now that its view exists.
      if (actionBuilder.actionId == 1) {
        newFragment.runPendingActions();
      }
      // A chained next action takes priority over the pending queue; the queue is drained only at
      // the end of a chain.
      if (actionBuilder.nextAction != null) {
        postTransition(actionBuilder.nextAction);
      } else {
        runNextPending();
      }
      if (listener != null) {
        listener.onTransitionEnd(this, actionBuilder, newFragment, oldFragment);
      }
    }
  }

  /**
   * Records the builder for retry in onResume and then clears state like an abort, so the queue
   * keeps moving.
   */
  private void failTransition(FragmentActionBuilder actionBuilder) {
    Logger.e("Failed transition: %s", actionBuilder);
    failedTransition = actionBuilder;
    abortTransition(actionBuilder);
  }

  /**
   * Drops the transition without notifying the listener's end callback and moves on to the next
   * queued builder.
   */
  private void abortTransition(FragmentActionBuilder actionBuilder) {
    inAnimation = null;
    outAnimation = null;
    currentTransition = null;
    runNextPending();
  }

  private void notifyListener(FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment oldFragment) {
    if (listener != null) {
      listener.onTransitionBegin(this, actionBuilder, newFragment, oldFragment);
    }
  }

  /**
   * Returns true once a matching back stack entry was found and popped to, whatever
   * popBackStackImmediate itself reports.
   */
  private boolean popSection(Class sectionClass) {
    try {
      final Class topLevelFragmentClass = findFragmentClass(sectionClass);
      if (topLevelFragmentClass != null) {
        final String sectionName = findSectionBackStackName(topLevelFragmentClass);
        if (sectionName != null) {
          // Flag 0 pops every entry above the named one and keeps the named entry, so the
          // destination section stays on the stack.
          fragmentManager.popBackStackImmediate(sectionName, 0);
          return true;
        }
      }
    } catch (IllegalStateException e) {
      Logger.errorFormat(e, "Error popping section");
    }
    return false;
  }

  private boolean popBackStackSafely() {
    // Never pops the root entry; a stack of one or zero returns false, and the callers treat that
    // as a failed transition.
    if (getBackStackCount() <= 1) {
      Logger.e("Tried to pop bottom fragment! Aborting.");
      return false;
    } else {
      try {
        fragmentManager.popBackStackImmediate();
        return true;
      } catch (IllegalStateException e) {
        Logger.errorFormat(e, "Error popping section");
        return false;
      }
    }
  }

  private void resolveFailedTransition() {
    if (failedTransition != null) {
      Logger.d("Resolving failed transition: %s", failedTransition);
      // Retried builders are switched to the add-to-back-stack mode, which pushes without
      // animation.
      failedTransition.enableAddToBackStack();
      postTransition(failedTransition);
      failedTransition = null;
    }
  }

  private boolean addSection(SectionFragment sectionFragment, String tag) {
    try {
      // The tag doubles as back stack name so getBackStackFragment and findSectionBackStackName
      // can find the section later.
      fragmentManager.beginTransaction()
          .add(containerId, sectionFragment, tag)
          .addToBackStack(tag)
          .commit();
      return true;
    } catch (IllegalStateException e) {
      Logger.errorFormat(e, "Error attaching section %s", tag);
      return false;
    }
  }

  private void addPending(FragmentActionBuilder actionBuilder) {
    Logger.d("Adding pending transition: %s", actionBuilder);
    // Queued builders lose add-to-back-stack mode, so when they run later they take the animated
    // push path.
    actionBuilder.addToBackStack = false;
    pendingTransitions.add(actionBuilder);
  }

  private void instantiateSection(FragmentActionBuilder actionBuilder) {
    try {
      // newInstance needs an accessible no-argument constructor; a reflection failure is rethrown
      // unchecked.
      performTransition(actionBuilder, (SectionFragment) actionBuilder.section.newInstance(), getTopSection());
    } catch (IllegalAccessException | InstantiationException e) {
      Logger.error(e);
      throw new RuntimeException(e);
    }
  }

  private void showFragment(SectionFragment fragment) {
    Logger.d("Showing fragment: %s", fragment.getClass().getSimpleName());
    try {
      fragmentManager
          .beginTransaction()
          .show(fragment)
          .commit();
    } catch (IllegalStateException e) {
      Logger.warn(e);
    }
  }

  /**
   * Commits the add of the new section, then finishes in one of four ways: immediately for
   * back-stack mode (recursing through any chained actions), through the section's custom
   * transition, through paired push animations, or after the commit without animation.
   */
  private void performTransition(final FragmentActionBuilder actionBuilder, final SectionFragment newFragment, final SectionFragment topFragment) {
    if (actionBuilder.arguments != null) {
      newFragment.setArguments(actionBuilder.arguments);
    }
    // The target must be managed by this controller's fragment manager, so a nested fragment is
    // replaced by its nearest such ancestor; if none is found the push fails loudly.
    if (actionBuilder.targetFragment != null) {
      Fragment targetFragment = actionBuilder.targetFragment;
      //Walk up to the ancestor that is managed by this controller's fragment manager
      while (targetFragment != null && targetFragment.getParentFragmentManager() != fragmentManager) {
        targetFragment = targetFragment.getParentFragment();
      }
      if (targetFragment == null) {
        throw new IllegalStateException("The supplied target fragment could not be set, as it is not part of the fragment managers hierarchy");
      }

      newFragment.setTargetFragment(targetFragment, actionBuilder.requestCode);
    }
    if (addSection(newFragment, generateSectionTag(actionBuilder.section))) {
      if (topFragment != null) {
        // With clearTop the covered section is marked as not kept in the back stack and is left
        // visible.
        topFragment.markInBackstack(!actionBuilder.clearTop);
        if (actionBuilder.fragmentClass != null || actionBuilder.addToBackStack || newFragment.shouldHideInitially()) {
          topFragment.setTransitionClass(actionBuilder.fragmentClass);
        }
        // In back-stack mode no animation runs, so with clearTop the covered view is moved
        // straight to the pushed end state.
        if (actionBuilder.addToBackStack && actionBuilder.clearTop) {
          final View view = topFragment.getView();
          if (view != null) {
            FragmentTransitionAnimation.createTransitionAnimation(actionBuilder.fragmentClass, FragmentTransitionAnimation.Transition.PUSHED, null, null).endState(view);
          }
        }
      }
      if (actionBuilder.addToBackStack) {
        newFragment.setTransitionClass(actionBuilder.fragmentClass);
        // Begin is reported only when the fragment is attached; the callback removes itself after
        // matching this one fragment.
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
          @Override
          public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            if (f == newFragment) {
              notifyListener(actionBuilder, newFragment, topFragment);
              fragmentManager.unregisterFragmentLifecycleCallbacks(this);
            }
          }
        }, false);
        if (topFragment != null) {
          if (!actionBuilder.clearTop) {
            hideFragment(topFragment);
          }
        }
        // Chained pushes run synchronously with the new section as the one covered, so a whole
        // initial chain commits in one pass and only the last link waits for the back stack to
        // change.
        if (actionBuilder.nextAction != null) {
          try {
            performTransition(actionBuilder.nextAction, (SectionFragment) actionBuilder.nextAction.section.newInstance(), newFragment);
          } catch (IllegalAccessException | InstantiationException e) {
            Logger.error(e);
            throw new RuntimeException(e);
          }
        } else {
          // The commit runs asynchronously, so completion waits for the next back stack change and
          // then unregisters itself.
          fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
              fragmentManager.removeOnBackStackChangedListener(this);
              advanceTransition(actionBuilder, newFragment, topFragment);
            }
          });
        }
      } else {
        if (newFragment.shouldHideInitially()) {
          // A section that hides initially drives its own entrance; the covered section is hidden
          // only when that entrance ends.
          newFragment.setCustomTransition(new TransitionListener() {
            @Override
            public void onStart() {
              notifyListener(actionBuilder, newFragment, topFragment);
            }

            @Override
            public void onEnd() {
              if (topFragment != null && !actionBuilder.clearTop) {
                hideFragment(topFragment);
              }
              advanceTransition(actionBuilder, newFragment, topFragment);
            }
          });
        } else {
          if (actionBuilder.fragmentClass != null) {
            final NavigationController controller = this;
            if (topFragment != null) {
              // The out and in animations share one transition class; each end callback calls
              // advanceTransition, so whichever ends last completes the push.
              outAnimation = FragmentTransitionAnimation.createTransitionAnimation(actionBuilder.fragmentClass, FragmentTransitionAnimation.Transition.PUSHED, null,
                  () -> controller.completePush(actionBuilder, newFragment, topFragment));
              topFragment.startTransition(outAnimation);
            }
            inAnimation = FragmentTransitionAnimation.createTransitionAnimation(actionBuilder.fragmentClass, FragmentTransitionAnimation.Transition.PUSHING,
                () -> controller.onPushStarted(actionBuilder, newFragment, topFragment),
                () -> controller.completePushHide(topFragment, actionBuilder, newFragment));
            // The listener's begin is sent from the in-animation's start callback, not at commit
            // time.
            newFragment.startTransition(inAnimation);
          } else {
            // Without a transition class the push finishes with no animation, once the commit has
            // run (the new section's pending actions need its view).
            fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
              @Override
              public void onBackStackChanged() {
                fragmentManager.removeOnBackStackChangedListener(this);
                advanceTransition(actionBuilder, newFragment, topFragment);
              }
            });
          }
        }
      }
    } else {
      failTransition(actionBuilder);
    }
  }

  /**
   * Handles pops that name a section (pop to it) or a source class (pop to it, or just below it
   * for shared-element pops), plus the retain-state mode, which removes one top entry at a time.
   */
  private void performPop(final FragmentActionBuilder actionBuilder) {
    final SectionFragment topFragment = getTopSection();
    if (topFragment == null) {
      Logger.e("No fragments to pop");
      return;
    }
    if (actionBuilder.retainState) {
      // Retain-state pops go through the top-pop path instead of jumping straight to the
      // destination.
      SectionFragment sourceFragment = actionBuilder.sourceClass != null ? findSection(actionBuilder.sourceClass) : null;
      if (sourceFragment != null) {
        final boolean matchedTop = topFragment.getClass() == actionBuilder.sourceClass;
        // If the source is not on top, a plain top pop is run now and this builder is appended to
        // it, so it is evaluated again after that pop; once the source is on top, only a
        // shared-element request pops once more.
        if (actionBuilder.sharedElement || !matchedTop) {
          FragmentActionBuilder actionBuilder1 = createPopTransition();
          if (!matchedTop) {
            actionBuilder1.appendAction(actionBuilder);
          }
          popTopSection(actionBuilder1);
        } else {
          abortTransition(actionBuilder);
        }
      } else {
        abortTransition(actionBuilder);
      }
      return;
    }

    SectionFragment destinationFragment;
    // An explicit section wins over the source class when choosing the destination.
    if (actionBuilder.section != null) {
      destinationFragment = findSection(actionBuilder.section);
    } else {
      destinationFragment = findSection(actionBuilder.sourceClass);
      if (destinationFragment == null) {
        Logger.d("Pop to section not found, aborting");
        abortTransition(actionBuilder);
        return;
      } else if (actionBuilder.sharedElement) {
        // Inclusive pop: the destination is the entry just below the newest instance of the source
        // class; if that instance is the root, a plain top pop is done instead.
        destinationFragment = findLastSection(actionBuilder.sourceClass);
        if (destinationFragment == null) {
          Logger.d("Inclusive pop target not found, falling back to top pop");
          popTopSection(actionBuilder);
          return;
        }
      }
    }
    if (destinationFragment != null) {
      // Compared by exact class, so popping to the section already on top is a no-op abort.
      if (topFragment.getClass() == destinationFragment.getClass()) {
        Logger.d("Popped section was already on top");
        abortTransition(actionBuilder);
        return;
      }
      Logger.d("Popping to %s, current: %s", destinationFragment.getClass().getSimpleName(), topFragment.getClass().getSimpleName());
      topFragment.isTrackable();
      // Back-stack mode pops at once without animation; the destination is shown before the
      // entries above it are removed.
      if (actionBuilder.addToBackStack) {
        destinationFragment.markActive();
        showFragment(destinationFragment);
        if (popSection(destinationFragment.getClass())) {
          advanceTransition(actionBuilder, destinationFragment, topFragment);
        } else {
          failTransition(actionBuilder);
        }
      } else if (topFragment.shouldHideInitially()) {
        // The top section hides initially, so it plays its own pop; without a binding the start
        // and end steps run synchronously, and the back stack is popped in onEnd.
        final SectionFragment source = destinationFragment;
        TransitionListener outerListener = new TransitionListener() {
          @Override
          public void onStart() {
            notifyListener(actionBuilder, source, topFragment);
          }

          @Override
          public void onEnd() {
            if (popSection(source.getClass())) {
              advanceTransition(actionBuilder, source, topFragment);
            } else {
              failTransition(actionBuilder);
            }
          }
        };
        destinationFragment.resetTransition();
        showFragment(destinationFragment);
        if (topFragment.hasBinding()) {
          topFragment.playCustomPop(outerListener);
        } else {
          outerListener.onStart();
          outerListener.onEnd();
        }
      } else { //Animated fragment
        // Without an explicit class the pop replays the class stored when the destination was
        // covered, falling back to a fade.
        if (actionBuilder.fragmentClass == null) {
          actionBuilder.fragmentClass = destinationFragment.getTransitionClass();
          if (actionBuilder.fragmentClass == null) {
            actionBuilder.fragmentClass = FadeTransition.class;
          }
        }
        final NavigationController controller = this;
        final SectionFragment nextFragment = destinationFragment;
        outAnimation = FragmentTransitionAnimation.createTransitionAnimation(actionBuilder.fragmentClass, FragmentTransitionAnimation.Transition.POPPING,
            () -> controller.onPopStarted(actionBuilder, nextFragment, topFragment),
            () -> controller.completePopSection(nextFragment, actionBuilder, topFragment));
        inAnimation = FragmentTransitionAnimation.createTransitionAnimation(actionBuilder.fragmentClass, FragmentTransitionAnimation.Transition.POPPED, null,
            () -> controller.completePopped(actionBuilder, nextFragment, topFragment));
        // The destination is shown before its pop-in animation starts, and the out animation's end
        // callback performs the actual back stack pop.
        topFragment.startTransition(outAnimation);
        destinationFragment.markActive();
        showFragment(destinationFragment);
        destinationFragment.startTransition(inAnimation);
      }
    } else {
      abortTransition(actionBuilder);
      Logger.e("Could not pop, fragment was null");
    }
  }

  /**
   * Pops exactly one entry: the top section against the one directly beneath it. Both must exist,
   * and the top must be trackable.
   */
  private void popTopSection(final FragmentActionBuilder actionBuilder) {
    final SectionFragment oldFragment = getTopSection();
    final SectionFragment newFragment = getPreviousSection();
    //When popping to top, it means that the new fragment will always be included in the back stack.
    if (oldFragment != null && newFragment != null) {
      if (!oldFragment.isTrackable()) {
        abortTransition(actionBuilder);
        return;
      }
      Logger.d("Popping top section. Popping: %s, popped: %s", oldFragment.getClass().getSimpleName(), newFragment.getClass().getSimpleName());
      if (oldFragment.shouldHideInitially()) {
        TransitionListener outerListener = new TransitionListener() {
          @Override
          public void onStart() {
            notifyListener(actionBuilder, newFragment, oldFragment);
          }

          @Override
          public void onEnd() {
            if (popBackStackSafely()) {
              advanceTransition(actionBuilder, newFragment, oldFragment);
            } else {
              failTransition(actionBuilder);
            }
          }
        };
        if (oldFragment.hasBinding()) {
          oldFragment.playCustomPop(outerListener);
        } else {
          outerListener.onStart();
          outerListener.onEnd();
        }
      } else { //Fragment is animated
        if (actionBuilder.fragmentClass == null) {
          actionBuilder.fragmentClass = newFragment.getTransitionClass();
          if (actionBuilder.fragmentClass == null) {
            actionBuilder.fragmentClass = FadeTransition.class;
          }
        }
        final NavigationController controller = this;
        outAnimation = FragmentTransitionAnimation.createTransitionAnimation(actionBuilder.fragmentClass, FragmentTransitionAnimation.Transition.POPPING,
            () -> controller.notifyPopping(actionBuilder, newFragment, oldFragment),
            () -> controller.completePopSubsection(actionBuilder, newFragment, oldFragment));
        inAnimation = FragmentTransitionAnimation.createTransitionAnimation(actionBuilder.fragmentClass, FragmentTransitionAnimation.Transition.POPPED, null,
            () -> controller.completePoppedSubsection(actionBuilder, newFragment, oldFragment));
        oldFragment.startTransition(outAnimation);
        newFragment.startTransition(inAnimation);
      }
      // The revealed section is shown and reactivated right after its animation or custom pop
      // starts; the back stack entry is removed later by popBackStackSafely.
      showFragment(newFragment);
      newFragment.markActive();
    } else {
      Logger.e("Error popping subsection, a fragment was null - popping: %s, popped: %s", oldFragment, newFragment);
      abortTransition(actionBuilder);
    }
  }

  private void beginTransition(FragmentActionBuilder actionBuilder) {
    Logger.d("Beginning transition: %s", actionBuilder);
    // Action id 1 pushes a new instance, 2 pops, and 0 is EMPTY and does nothing.
    switch (actionBuilder.actionId) {
      case 1:
        instantiateSection(actionBuilder);
        break;
      case 2:
        // A pop that names neither a section nor a source removes only the top entry.
        if (actionBuilder.section == null && actionBuilder.sourceClass == null) {
          popTopSection(actionBuilder);
        } else {
          performPop(actionBuilder);
        }
        break;
      case 0:
        break;
      default:
        throw new IllegalArgumentException(String.format("Unknown transition action: %d", actionBuilder.actionId));
    }
  }

  /**
   * Adds a new section to the stack.
   *
   * @param sectionClass The class of the section to switch to
   * @return An {@link FragmentActionBuilder}
   */
  public FragmentActionBuilder navigateTo(Class sectionClass) {
    return createSwitchTransition(sectionClass).enableSingleTop();
  }

  /**
   * Checks run in a fixed order: empty builders and duplicates of a unique section are dropped,
   * the initial chain absorbs everything, a present activity class defers the builder, and a busy
   * controller queues only single-top builders and silently drops the rest.
   */
  void handleTransition(final FragmentActionBuilder actionBuilder) {
    //Remove any still-posted run of this transition
    handler.removeCallbacks(actionBuilder);
    if (actionBuilder.actionId == 0) {
      return;
    }
    if (actionBuilder.uniqueClass != null && hasSection(actionBuilder.uniqueClass)) {
      Logger.d("Unique transition ignored: %s", actionBuilder);
      return;
    }
    // While an initial transition is waiting, every handled builder is chained onto it with
    // back stack enabled instead of running now.
    if (initialTransition != null) {
      Logger.d("Adding initial transition: %s", actionBuilder);
      initialTransition.appendAction(actionBuilder.enableAddToBackStack());
      return;
    }
    if (actionBuilder.activityClass != null && hasSection(actionBuilder.activityClass)) {
      addPending(actionBuilder);
      return;
    }
    if (currentTransition != null) {
      Logger.d("Transition in progress: %s", currentTransition);
      if (actionBuilder.singleTop) {
        addPending(actionBuilder);
      }
      return;
    }
    if (actionBuilder.uniqueClass != null && hasSection(actionBuilder.uniqueClass)) {
      return;
    }
    // currentTransition is set before the transition begins, so a request handled during it sees
    // the controller as busy.
    currentTransition = actionBuilder;
    beginTransition(actionBuilder);
  }

  /**
   * Get the number of sections in the stack
   *
   * @return Size of the stack
   */
  public int getBackStackCount() {
    return fragmentManager.getBackStackEntryCount();
  }

  /**
   * Find a section in stack
   *
   * @param sectionClass The section class
   * @return The section fragment requested, or null if not found
   */
  public SectionFragment findSection(Class sectionClass) {
    try {
      List<Fragment> fragments = fragmentManager.getFragments();
      for (Fragment fragment : fragments) {
        // Returns the first matching fragment in fragment-manager order, not stack order, and
        // subclasses count as matches; a match that is not a SectionFragment is logged and gives
        // null.
        if (sectionClass.isAssignableFrom(fragment.getClass())) {
          return (SectionFragment) fragment;
        }
      }
    } catch (ClassCastException e) {
      Logger.errorFormat(e, "Could not cast fragment for section %s", sectionClass.getSimpleName());
    }
    Logger.d("Fragment %s not found", sectionClass);
    return null;
  }

  public SectionFragment getPreviousSection() {
    final int backStackCount = getBackStackCount();
    // The previous section is the second entry from the top, so it needs at least two entries.
    if (backStackCount > 1) {
      return getBackStackFragment(backStackCount - 2);
    } else {
      return null;
    }
  }

  /**
   * Searches from the top for the newest entry of exactly this class and returns the one beneath
   * it; for [A, B, C, B] and B that is C. Null if no such entry exists or it is the root.
   */
  public SectionFragment findLastSection(Class sectionClass) {
    for (int i = getBackStackCount() - 1; i >= 0; i--) {
      final SectionFragment backStackFragment = getBackStackFragment(i);
      if (backStackFragment != null && backStackFragment.getClass() == sectionClass) {
        if (i > 0) {
          return getBackStackFragment(i - 1);
        } else {
          break;
        }
      }
    }
    return null;
  }

  public SectionFragment getRootSection() {
    if (getBackStackCount() > 0) {
      return getBackStackFragment(0);
    } else {
      return null;
    }
  }

  public SectionFragment getTopSection() {
    if (getBackStackCount() > 0) {
      return getBackStackFragment(getBackStackCount() - 1);
    } else {
      return null;
    }
  }

  public Class getTopSectionClass() {
    SectionFragment fragment = getTopSection();
    return fragment != null ? fragment.getClass() : null;
  }

  public boolean hasSection(Class sectionClass) {
    return findSection(sectionClass) != null;
  }

  public boolean isSectionPresent(Class sectionClass) {
    return findSection(sectionClass) != null;
  }

  /**
   * Exact class comparison; on an empty stack only null matches.
   */
  public boolean isTopSection(Class sectionClass) {
    return getTopSectionClass() == sectionClass;
  }

  /**
   * The top section gets the press first; a section with a custom push consumes it without
   * popping, and otherwise the press pops unless only the root is left.
   */
  public boolean handleBackPress() {
    SectionFragment topSection = getTopSection();
    if (topSection != null) {
      if (topSection.onBackPressed()) return true;
      if (!topSection.hasCustomPush()) {
        return popToPrevious();
      } else {
        return true;
      }
    }
    return false;
  }

  /**
   * @see #showInitialSection(Class)
   */
  public void beginInitialTransition() {
    // Runs the chain directly and skips handleTransition. The field is cleared only after
    // beginTransition returns, so builders handled during that call are still chained.
    if (initialTransition != null) {
      beginTransition(initialTransition);
      initialTransition = null;
    }
  }

  /**
   * Enqueues a pop of the uppermost section.
   * If only one section is left and the listener asks to skip it, nothing is enqueued.
   *
   * @return The enqueued {@link FragmentActionBuilder}, or {@link FragmentActionBuilder#EMPTY} if skipped
   */
  public FragmentActionBuilder createPopTransition() {
    // For the last entry the listener can veto the pop, in which case EMPTY is returned and
    // nothing is posted.
    if (getBackStackCount() == 1) {
      SectionFragment topSection = getTopSection();
      if (listener != null && topSection != null) {
        if (listener.shouldSkip(topSection)) {
          return FragmentActionBuilder.EMPTY;
        }
      }
    }
    FragmentActionBuilder actionBuilder = new FragmentActionBuilder(this, 2);
    postTransition(actionBuilder);
    return actionBuilder;
  }

  /**
   * Posted at once; performPop pops down to the first live section assignable to the source.
   */
  public FragmentActionBuilder createPopToTransition(Class source) {
    FragmentActionBuilder actionBuilder = new FragmentActionBuilder(this, 2).setSourceClass(source);
    postTransition(actionBuilder);
    return actionBuilder;
  }

  /**
   * Returns true when the back press was consumed: a pop was posted, or the listener chose to
   * ignore the press on the last section.
   */
  public boolean popToPrevious() {
    final int backStackCount = getBackStackCount();
    if (backStackCount > 1) {
      createPopTransition();
      return true;
    } else if (backStackCount > 0) {
      SectionFragment topSection = getTopSection();
      if (topSection != null) {
        return listener != null && listener.shouldSkip(topSection);
      }
      return false;
    } else {
      return false;
    }
  }

  public FragmentActionBuilder popToRoot() {
    SectionFragment rootSection = getRootSection();
    // Returns EMPTY when the stack is empty or the root is already on top. Single-top, so a pop to
    // root asked for while another transition runs is queued instead of dropped.
    if (rootSection != null && rootSection != getTopSection()) {
      // Passing the root's class as the source makes performPop look the root up with findSection.
      Class rootClass = rootSection.getClass();
      FragmentActionBuilder actionBuilder = new FragmentActionBuilder(this, 2).setSourceClass(rootClass).enableSingleTop();
      postTransition(actionBuilder);
      return actionBuilder;
    } else {
      Logger.i("Tried to pop to root, but stack was empty, or already at root");
      return FragmentActionBuilder.EMPTY;
    }
  }

  /**
   * Posted immediately, so further setters on the returned builder must come before the handler
   * runs it.
   */
  public FragmentActionBuilder createSwitchTransition(Class sectionClass) {
    FragmentActionBuilder actionBuilder = new FragmentActionBuilder(this, 1).setSection(sectionClass);
    postTransition(actionBuilder);
    return actionBuilder;
  }

  /**
   * Builds the transition to switch to the next section.
   * If the stack is empty, the switch will be skipped, and instead serve as the root fragment.
   *
   * @param sectionClass Class of the section to switch to
   * @return An {@link FragmentActionBuilder}
   * @see #showInitialSection(Class)
   */
  public FragmentActionBuilder switchToSection(Class sectionClass) {
    // On an empty stack this becomes part of the initial chain, which waits for
    // beginInitialTransition.
    if (getBackStackCount() == 0) {
      return createInitialTransition(sectionClass);
    }
    // Add-to-back-stack mode makes the push commit without animation.
    return createSwitchTransition(sectionClass).enableAddToBackStack();

  }

  /**
   * Must be set before the first push commits, since every section is added to this container.
   */
  public void setContainerId(int containerId) {
    this.containerId = containerId;
  }

  /**
   * Builders here are not posted; they sit in the initial chain, and the returned builder is the
   * new link, not the chain's head.
   */
  public FragmentActionBuilder createInitialTransition(Class sectionClass) {
    FragmentActionBuilder actionBuilder = new FragmentActionBuilder(this, 1)
        .enableAddToBackStack()
        .setSection(sectionClass);
    if (initialTransition == null) {
      initialTransition = actionBuilder;
    } else {
      initialTransition.appendAction(actionBuilder);
    }
    return actionBuilder;
  }

  /**
   * Set a new listener.
   * While this method does not limit the listener, you should assure that any references are weak,
   * to avoid leaking context.
   *
   * @param listener The listener to receive updates
   */
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Runs an initial transition if the stack is empty, making it the root section.
   *
   * @param sectionClass The section to add
   * @return An {@link FragmentActionBuilder}
   */
  public FragmentActionBuilder showInitialSection(Class sectionClass) {
    // Returns EMPTY when sections already exist, so a restored stack is not given a second root.
    if (getBackStackCount() == 0) {
      return createInitialTransition(sectionClass);
    }
    return FragmentActionBuilder.EMPTY;
  }

  public interface Listener {
    /**
     * Reported once a push or pop actually starts, which may be an animation start callback or the
     * new fragment's attach.
     */
    void onTransitionBegin(NavigationController navigationController, FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment topFragment);

    void onTransitionEnd(NavigationController navigationController, FragmentActionBuilder actionBuilder, SectionFragment newFragment, SectionFragment topFragment);

    /**
     * @param sectionFragment the current top fragment
     * @return True if the back-press should be ignored, consuming the event
     */
    boolean shouldSkip(SectionFragment sectionFragment);

    /**
     * Called from onCreate when the back stack already holds entries, with the section on top.
     */
    void onRestore(NavigationController navigationController, SectionFragment sectionFragment);
  }
}
