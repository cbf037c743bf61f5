/*
 * Wraps an EditText in a vertical layout with a header, an error line and a disclaimer, and tracks
 * whether its input is valid. applyState decides validity from an external error and an optional
 * Validator, updates the error views only when the message changes, and refreshes the custom valid
 * and locked drawable states. Focus changes of the EditText feed inputSubject for the whole life
 * of the view. While the view is attached, losing focus runs a strict check that shows errors, and
 * typing runs a lenient check that hides them.
 */
package dk.zalroza.rema1000.widget;

import com.jakewharton.rxbinding3.widget.RxTextView;

import app.resources.AppResources;
import app.resources.ColorRes;
import app.resources.LayoutIds;
import app.resources.StyleableIds;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import dk.zalroza.rema1000.databinding.ProfileInputFieldBinding;

import clicks.ViewClicks;
import com.jakewharton.rxbinding3.view.RxView;
import kotlin.Unit;
import language.LanguageCenter;
import io.reactivex.subjects.PublishSubject;

public class ProfileInputField
    extends LinearLayoutCompat {
  /**
   * Custom drawable states merged in onCreateDrawableState, so selectors in the inflated layout
   * can style valid and locked fields.
   */
  private static final int[] STATE_VALID = {ColorRes.state_valid};
  private static final int[] STATE_LOCKED = {ColorRes.state_locked};
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Receives true when the EditText gains focus and false when it loses it. validChanges and the
   * attach-time subscription both read from it.
   */
  private final PublishSubject<Boolean> inputSubject;
  private final ProfileInputFieldBinding binding;
  private boolean locked = false;
  private boolean valid = true;
  /**
   * Message currently shown. applyState compares against it so unchanged messages don't touch the
   * views.
   */
  private String currentError = null;
  /**
   * While non-null, the field is invalid whatever the Validator says.
   */
  private String externalError = null;
  private Validator validator;

  public ProfileInputField(
      @NonNull Context context,
      @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  @SuppressWarnings("WeakerAccess")
  public interface Validator {
    boolean isValid(String value);

    default String errorMessage() {
      return null;
    }
  }

  public ProfileInputField(
      Context context,
      AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inputSubject = PublishSubject.create();
    setOrientation(VERTICAL);

    // Inflates into this view itself, so the binding must be made from this, not from a separate
    // root.
    inflate(context, LayoutIds.profile_input_field, this);
    binding = ProfileInputFieldBinding.bind(this);

    // Header, error and disclaimer start hidden; the setters show them only for non-empty text.
    binding.inputFieldHeader.setVisibility(GONE);
    binding.inputFieldError.setVisibility(GONE);
    binding.inputFieldDisclaimer.setVisibility(GONE);

    boolean multiline = false;
    boolean lockSetting = locked;

    if (attrs != null) {
      TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ProfileInputField);

      String defaultHeader = a.getString(StyleableIds.ProfileInputField_header);
      String headerKey = a.getString(StyleableIds.ProfileInputField_headerKey);
      String defaultPlaceholder = a.getString(StyleableIds.ProfileInputField_placeholder);
      String defaultPlaceholderError = a.getString(StyleableIds.ProfileInputField_placeholder);
      String defaultHint = a.getString(StyleableIds.ProfileInputField_hint);
      String hintKey = a.getString(StyleableIds.ProfileInputField_hintKey);

      String disclaimerText = a.getString(StyleableIds.ProfileInputField_disclaimer);
      String disclaimerTextKey = a.getString(StyleableIds.ProfileInputField_disclaimerKey);

      // In the layout preview the raw attribute strings are shown. At runtime the keys go through
      // LanguageCenter, with the attribute text passed as the fallback.
      if (isInEditMode()) {
        setHeader(defaultHeader);
        setHint(defaultHint);
        setDisclaimer(disclaimerText);
      } else {
        LanguageCenter lang = LanguageCenter.getInstance();
        setHeader(lang.translate(headerKey, defaultHeader));
        setHint(lang.translate(hintKey, defaultHint));
        setDisclaimer(lang.translate(disclaimerTextKey, disclaimerText));
      }

      {
        // -1 marks the attribute as absent, so only values actually given in XML replace the
        // EditText's own setting.
        final int imeOptions = a.getInt(StyleableIds.ProfileInputField_imeOptions, -1);
        if (imeOptions >= 0) {
          setImeOptions(imeOptions);
        }
      }

      {
        final int inputType = a.getInt(StyleableIds.ProfileInputField_inputType, -1);
        if (inputType >= 0) {
          setInputType(inputType);
        }
      }

      // Applied after inputType because setInputType replaces the whole type. Setting multiline
      // first would lose the flag.
      multiline = a.getBoolean(StyleableIds.ProfileInputField_multiline, multiline);
      lockSetting = a.getBoolean(StyleableIds.ProfileInputField_locked, lockSetting);

      a.recycle();
    }

    setMultiline(multiline);
    // Runs even without attributes, so the lock icon, enabled state and drawable state always
    // match the field.
    setLocked(lockSetting);

    // The subscription lasts as long as the view. Unlike the attach-time one, it is never disposed
    // on detach.
    RxView.focusChanges(binding.inputFieldEditText)
        .subscribe(inputSubject);
  }

  public void setError(String error, boolean animate) {
    // Always uses the regular error line under the field, never the header-style one.
    setExternalError(error, animate, false);
  }

  public void setExternalError(String error, boolean animate, boolean headerStyle) {
    // A strict, non-quiet check follows. For example, with no validator, a non-null error is shown
    // at once and null hides it.
    externalError = error;
    applyState(animate, true, false, headerStyle);
  }

  public Observable<CharSequence> inputChanges() {
    // skipInitialValue drops the current text that is emitted on subscribe, so only real edits
    // arrive.
    return RxTextView.textChanges(binding.inputFieldEditText)
        .skipInitialValue();
  }

  public Observable<CharSequence> textChanges() {
    return inputChanges();
  }

  public boolean validate() {
    // Strict and not quiet, so empty input is checked against the validator too, and its message
    // may show.
    applyState(true, true, false, false);
    return isInputValid(false);
  }

  public boolean validate(boolean animate) {
    applyState(animate, true, false, false);
    return isInputValid(false);
  }

  public String getCurrentError() {
    return currentError;
  }

  @NonNull
  public EditText getEditText() {
    return binding.inputFieldEditText;
  }

  @NonNull
  public TextView getHeader() {
    return binding.inputFieldHeader;
  }

  @NonNull
  public CharSequence getInput() {
    final CharSequence input = binding.inputFieldEditText.getText();
    // Substitutes "" so callers can call length() without a null check.
    return input == null
        ? ""
        : input;
  }

  public Observable<CharSequence> inputClicks() {
    // Makes the EditText non-focusable so a tap emits a click instead of opening the keyboard.
    // enableFocus restores focus when the stream is disposed.
    binding.inputFieldEditText.setFocusable(false);

    return ViewClicks.of(binding.inputFieldEditText)
        .doOnDispose(this::enableFocus)
        .map(this::inputOf);
  }

  public Observable<ProfileInputField> validChanges() {
    // Emits this field each time the EditText gains focus. Focus losses are filtered out.
    return inputSubject
        .filter(ProfileInputField::passThrough)
        .map(this::returnThis);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Focus loss maps to true, which shows errors, and any text change maps to false, which hides
    // them. This textChanges does not skip its initial value, so subscribing runs one lenient
    // update at once. The subscription is cleared on detach and rebuilt on every attach.
    disposables.add(Observable.merge(
        inputSubject
            .filter(ProfileInputField::not)
            .map(ProfileInputField::alwaysTrue),
        RxTextView.textChanges(binding.inputFieldEditText)
            .map(ProfileInputField::alwaysFalse))
        .subscribe(this::onValidityChanged));
  }

  @Override
  public int[] onCreateDrawableState(int extraSpace) {
    // Reserves two extra slots for the valid and locked states.
    final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
    // Quiet check, so an empty field counts as valid here.
    if (isInputValid(true)) {
      mergeDrawableStates(drawableState, STATE_VALID);
    }
    if (isLocked()) {
      mergeDrawableStates(drawableState, STATE_LOCKED);
    }
    return drawableState;
  }

  @Override
  protected void onDetachedFromWindow() {
    disposables.clear();

    super.onDetachedFromWindow();
  }

  public boolean isLocked() {
    return locked;
  }

  @Override
  public void refreshDrawableState() {
    super.refreshDrawableState();
    // The EditText keeps its own drawable state, so it is refreshed along with the container.
    binding.inputFieldEditText.refreshDrawableState();
  }

  @Override
  public boolean requestFocus(int i, Rect r) {
    final boolean success = super.requestFocus(i, r);
    // Moves the cursor to the end and asks the input method to show the keyboard. The returned
    // value is super's focus result whether or not the keyboard appears.
    binding.inputFieldEditText.setSelection(getInput().length());
    final InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      imm.showSoftInput(binding.inputFieldEditText, 0);
    }
    return success;
  }

  /**
   * Set text for the disclaimer under input fields.
   */
  public void setDisclaimer(@Nullable CharSequence disclaimerText) {
    binding.inputFieldDisclaimer.setText(disclaimerText);
    binding.inputFieldDisclaimer.setVisibility(TextUtils.isEmpty(disclaimerText)
        ? GONE
        : VISIBLE);
  }

  public void setHeader(@Nullable CharSequence headerText) {
    binding.inputFieldHeader.setText(headerText);
    binding.inputFieldHeader.setVisibility(TextUtils.isEmpty(headerText)
        ? GONE
        : VISIBLE);
  }

  public void setHint(@Nullable CharSequence hint) {
    binding.inputFieldEditText.setHint(hint == null
        ? ""
        : hint);
  }

  public void setImeOptions(int imeOptions) {
    binding.inputFieldEditText.setImeOptions(imeOptions);
  }

  public void setInput(@NonNull CharSequence input) {
    binding.inputFieldEditText.setText(input);
    binding.inputFieldEditText.setSelection(input.length());
    // Strict but quiet check without animation. An empty value shows no error, while a non-empty
    // invalid value shows its message.
    update(false, true, true);
  }

  public void setInputType(int inputType) {
    binding.inputFieldEditText.setInputType(inputType);
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
    binding.inputFieldEditText.setEnabled(!locked);
    // The relative order is start, top, end, bottom, so the lock icon sits at the end and 0
    // removes it.
    binding.inputFieldEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
        0, 0, locked
            ? AppResources.ic_lock
            : 0, 0);
    refreshDrawableState();
  }

  public void setMultiline(boolean on) {
    if (on) {
      // Only the multi-line flag bit is toggled; the rest of the current input type is kept.
      binding.inputFieldEditText.setInputType(binding.inputFieldEditText.getInputType()
          | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    } else {
      binding.inputFieldEditText.setInputType(binding.inputFieldEditText.getInputType()
          & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }
  }

  /**
   * @param view is assumed to have ID set already
   */
  public void setNextFocusDown(@NonNull View view) {
    setNextFocusDownId(view.getId());
  }

  @Override
  public void setNextFocusDownId(int id) {
    binding.inputFieldEditText.setNextFocusDownId(id);
  }

  public void setValidationListener(Validator validator) {
    this.validator = validator;

    // A lenient check: validity and drawable state update, and any shown error is cleared, because
    // newError is null when stricter is false.
    applyState(false, false, true, false);
  }

  /**
   * Whether the input is valid; with {@code quieter} an empty input also counts as valid.
   */
  public boolean isInputValid(boolean quieter) {
    // For example, empty input with quieter gives true even if valid is false; with text, only
    // valid counts.
    return (quieter && getInput().length() == 0) || valid;
  }

  private void animateLayout() {
    final ViewParent parent = getParent();
    if (parent instanceof ViewGroup) {
      // A Scene with no layout makes TransitionManager animate the parent's next layout change,
      // such as the error line appearing.
      TransitionManager.go(new Scene((ViewGroup) parent));
    }
  }

  private void applyState(
      boolean animateLayout, boolean stricter, boolean quieter, boolean headerStyle) {
    // Null text counts as passing the validator; an external error always makes the field invalid.
    valid = externalError == null &&
        (validator == null
            || binding.inputFieldEditText.getText() == null
            || validator.isValid(binding.inputFieldEditText.getText()
            .toString()));

    String newError;
    // stricter decides whether any message may show, and quieter lets empty input through. For
    // example, if the validator rejects "" and both are true, isInputValid(true) is true and
    // newError is null.
    if (stricter && !isInputValid(quieter)) {
      // The validator's message takes precedence over externalError whenever a validator is set.
      if (validator != null) {
        newError = validator.errorMessage();
      } else {
        newError = externalError;
      }
    } else {
      newError = null;
    }

    // Only a changed message touches the error views, so repeated checks cause no extra relayout
    // or animation.
    if (!TextUtils.equals(newError, currentError)) {
      currentError = newError;
      showError(newError, animateLayout, headerStyle);
    }
    refreshDrawableState();
  }

  private void enableFocus() {
    binding.inputFieldEditText.setFocusable(true);
    binding.inputFieldEditText.setFocusableInTouchMode(true);
  }

  private CharSequence inputOf(Unit ignored) {
    return getInput();
  }

  private void onValidityChanged(Boolean showError) {
    update(true, showError, true);
  }

  private static Boolean alwaysFalse(CharSequence ignored) {
    return false;
  }

  private static Boolean alwaysTrue(Boolean ignored) {
    return true;
  }

  private static boolean not(Boolean bool) {
    return !bool;
  }

  private static boolean passThrough(Boolean b) {
    return b;
  }

  private ProfileInputField returnThis(Boolean ignore) {
    return this;
  }

  private void showError(CharSequence error, boolean animateLayout, boolean headerStyle) {
    // The header-style error line is never animated, and the two error lines are set independently
    // of each other.
    if (headerStyle) {
      binding.inputHeaderFieldError.setText(error);
      binding.inputHeaderFieldError.setVisibility(TextUtils.isEmpty(error)
          ? GONE
          : VISIBLE);
    } else {
      binding.inputFieldError.setText(error);
      binding.inputFieldError.setVisibility(TextUtils.isEmpty(error)
          ? GONE
          : VISIBLE);
      if (animateLayout) {
        animateLayout();
      }
    }
  }

  private void update(boolean animateLayout, boolean stricter, boolean quieter) {
    // The header-style error line is never used from here.
    applyState(animateLayout, stricter, quieter, false);
  }
}
