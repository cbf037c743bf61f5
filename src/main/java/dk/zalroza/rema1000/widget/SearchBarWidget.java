/*
 * Provides a search bar that expands to show an edit text with a hint and a clear button, and
 * collapses to only a toggle icon. The constructor reads styled attributes, sets the initial
 * expanded state without animation, and wires the buttons and a text watcher. applyExpanded drives
 * the expandState values, animates the children, emits on expandSubject and, depending on flags,
 * clears text or moves focus. Text reaches observers through textSubject, where setTextInternal
 * can suppress one emission; animation subscriptions collect in disposables and are cleared on
 * detach.
 */
package dk.zalroza.rema1000.widget;

import app.resources.AppResources;
import app.resources.ColorIds;
import app.resources.DimenRes;
import app.resources.LayoutIds;
import app.resources.StyleableIds;

import io.reactivex.Observable;

import language.LanguageCenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import io.reactivex.disposables.CompositeDisposable;

import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewEditorActionEvent;

import app.animation.ViewAnimator;

import ui.SimpleTextWatcher;

import dk.zalroza.rema1000.databinding.WidgetSearchBarBinding;

import io.reactivex.subjects.PublishSubject;

import view.ThemedResources;

public class SearchBarWidget extends ConstraintLayout implements ThemedResources {
	
	public enum ExpandState {
		DID_EXPAND,
		IS_EXPANDING,
		DID_COLLAPSE,
		IS_COLLAPSING
	}
	
	public enum Action {
		SEARCH,
		DONE
	}
	
	/**
	 * When true, reaching the collapsed state also clears the text, which notifies text observers
	 * with an empty string.
	 */
	private boolean clearOnCollapse = true;
	private boolean focusOnExpand = false;
	/**
	 * Null until the first applyExpanded call in the constructor; the IS_ states mark a running
	 * animation.
	 */
	private ExpandState expandState;
	/**
	 * One-shot flag, read and reset by consumeSuppressFlag on the next text emission.
	 */
	private boolean suppressTextChange = false;
	
	private final PublishSubject textSubject = PublishSubject.create();
	private final PublishSubject expandSubject = PublishSubject.create();
	private final CompositeDisposable disposables = new CompositeDisposable();
	
	private final WidgetSearchBarBinding binding;
	private Drawable collapseIcon;
	private Drawable expandIcon;

	public SearchBarWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SearchBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setMinHeight(context.getResources().getDimensionPixelSize(DimenRes.toolbar_height));
		inflate(context, LayoutIds.widget_search_bar, this);
		binding = WidgetSearchBarBinding.bind(this);

		collapseIcon = ContextCompat.getDrawable(context, AppResources.search_collapsed_icon);
		if (collapseIcon != null) {
			collapseIcon = androidx.core.graphics.drawable.DrawableCompat.wrap(collapseIcon);

		}
		expandIcon = ContextCompat.getDrawable(context, AppResources.search_expanded_icon);
		if (expandIcon != null) {
			expandIcon = androidx.core.graphics.drawable.DrawableCompat.wrap(expandIcon);
		}
		setFocusableInTouchMode(true);
		setFocusable(true);

		boolean expandable = true;
		boolean defaultExpanded = true;

		if (attrs != null) {
			TypedArray style = context.obtainStyledAttributes(attrs, StyleableIds.SearchBarWidget);

			// Because binding is already set, the overridden setBackground applies this drawable
			// to the edit text, not to the whole widget.
			Drawable background = style.getDrawable(StyleableIds.SearchBarWidget_background);
			if (background != null) {
				setBackground(background);
			}

			// -1 stands for an unset appearance and leaves the edit text's own styling.
			int textAppearance = style.getResourceId(StyleableIds.SearchBarWidget_textAppearance, -1);
			if (textAppearance != -1) {
				binding.searchEditText.setTextAppearance(context, textAppearance);
			}

			setStartPadding(style.getDimensionPixelSize(StyleableIds.SearchBarWidget_startPadding,
				binding.searchEditText.getPaddingStart()));

			int hintTextAppearance = style.getResourceId(StyleableIds.SearchBarWidget_hintTextAppearance, -1);
			if (hintTextAppearance != -1) {
				binding.searchHint.setTextAppearance(context, hintTextAppearance);
			}

			String hint = style.getString(StyleableIds.SearchBarWidget_hint);
			String languageHint = style.getString(StyleableIds.SearchBarWidget_languageHint);
			// The translated hint is skipped in the layout editor, where the plain hint attribute
			// is used instead.
			if (!TextUtils.isEmpty(languageHint) && !isInEditMode()) {
				binding.searchHint.setText(LanguageCenter.getInstance().translate(languageHint, hint));
			} else {
				binding.searchHint.setText(hint);
			}

			// A tint of 0 is treated as unset, so the icons keep their own colours.
			int buttonTint = style.getColor(StyleableIds.SearchBarWidget_buttonTint, 0);
			if (buttonTint != 0) {
				setButtonTint(buttonTint);
			}

			expandable = style.getBoolean(StyleableIds.SearchBarWidget_expandable, true);
			defaultExpanded = style.getBoolean(StyleableIds.SearchBarWidget_expanded, true);
			clearOnCollapse = style.getBoolean(StyleableIds.SearchBarWidget_clearOnCollapse, clearOnCollapse);
			focusOnExpand = style.getBoolean(StyleableIds.SearchBarWidget_focusOnExpand, focusOnExpand);

			style.recycle();
		}

		// A non-expandable bar starts expanded, since setExpandable(false) and the next line both
		// apply true; otherwise the expanded attribute, defaulting to true, decides. Both calls
		// skip animation.
		setExpandable(expandable);
		applyExpanded(!expandable || defaultExpanded, false);

		// Outside the layout preview the clear button starts transparent and gone; the text
		// watcher animates it in once text appears.
		if (!isInEditMode()) {
			binding.searchButtonClear.setAlpha(0);
			binding.searchButtonClear.setVisibility(GONE);
		}

		binding.searchButtonClear.setOnClickListener(this::onClearClicked);
		binding.searchButtonToggleExpand.setOnClickListener(this::onToggleClicked);

		binding.searchEditText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(String text) {
				boolean isEmpty = isEmpty();
				// Only when expanded are the clear button and hint animated. When collapsed they
				// are kept hidden, since the edit text is not on screen.
				if (isExpanded()) {
					// Expanded.
					if (isEmpty) {
						// Animations are added to disposables so onDetachedFromWindow can stop any
						// that are still running.
						disposables.add(ViewAnimator.zoomOut()
							.setEndVisibility(GONE)
							.animateViews(binding.searchButtonClear));
						disposables.add(ViewAnimator.fadeIn()
							.animateViews(binding.searchHint));
					} else {
						disposables.add(ViewAnimator.overshootIn()
							.initOnlyHidden()
							.animateViews(binding.searchButtonClear));
						disposables.add(ViewAnimator.fadeOut()
							.animateViews(binding.searchHint));
					}
				} else {
					// Collapsed.
					binding.searchButtonClear.setVisibility(GONE);
					binding.searchHint.setVisibility(GONE);
				}
			}
		});

		// Every text change, typed or set, passes consumeSuppressFlag before reaching textSubject,
		// so observers see user edits and setText calls but not a setTextInternal(..., false)
		// change.
		RxTextView.textChanges(binding.searchEditText)
			.filter(this::consumeSuppressFlag)
			.subscribe(textSubject);

		setAction(Action.SEARCH);
	}

	private boolean consumeSuppressFlag(CharSequence charSequence) {
		// Returns false once after a suppressed set and resets the flag: setTextInternal("milk",
		// false) drops the "milk" emission, and the next keystroke is forwarded.
		boolean doNotify = !suppressTextChange;
		suppressTextChange = false;
		return doNotify;
	}

	public void setAction(Action action) {
		switch (action) {
			case SEARCH:
				binding.searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
				break;
			case DONE:
				binding.searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
				break;
		}
	}

	@NonNull
	public CharSequence getText() {
		CharSequence text = binding.searchEditText.getText();
		// Falls back to an empty string so callers never get null.
		return text != null ? text : "";
	}

	public void setText(@NonNull CharSequence text) {
		setTextInternal(text, true);
	}

	public void setTextInternal(CharSequence text, boolean notify) {
		if (!notify) {
			suppressTextChange = true;
		}
		binding.searchEditText.setText(text);
		binding.searchEditText.setSelection(text.length());
	}

	public void setCaretPosition(int position) {
		binding.searchEditText.setSelection(position);
	}

	public int getCaretPosition() {
		return binding.searchEditText.getSelectionEnd();
	}

	public void moveCaretToEnd() {
		setCaretPosition(binding.searchEditText.length());
	}

	public void setFocusOnExpand(boolean focusOnExpand) {
		this.focusOnExpand = focusOnExpand;
	}

	public boolean isEmpty() {
		return getText().length() == 0;
	}

	public void setHint(CharSequence hint) {
		binding.searchHint.setText(hint);
	}

	@Override
	public boolean hasFocus() {
		return binding.searchEditText.hasFocus();
	}

	public void focusAndShowKeyboard() {
		// The caret goes to the end before focusing, so typing appends to existing text.
		moveCaretToEnd();
		binding.searchEditText.requestFocus();

		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(binding.searchEditText, 0);
		}
	}

	@Override
	public void clearFocus() {
		binding.searchEditText.clearFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(binding.searchEditText.getWindowToken(), 0);
		}
	}

	@Override
	public void setBackground(Drawable background) {
		if (binding == null) {
			// Called by the super constructor before the binding exists.
			super.setBackground(background);
			return;
		}
		binding.searchEditText.setBackground(background);
	}

	public void setBackground(@DrawableRes int backgroundRes) {
		binding.searchEditText.setBackgroundResource(backgroundRes);
	}

	public void setStartPadding(@Px int padding) {
		binding.searchEditText.setPaddingRelative(padding,
			binding.searchEditText.getPaddingTop(),
			binding.searchEditText.getPaddingEnd(),
			binding.searchEditText.getPaddingBottom());
	}

	public void setButtonTint(@ColorInt int tint) {
		DrawableCompat.setTint(binding.searchButtonClear.getDrawable(), tint);
		DrawableCompat.setTint(expandIcon, tint);
		DrawableCompat.setTint(collapseIcon, tint);
	}

	public void toggleExpanded(boolean animate) {
		applyExpanded(!isExpanded(), animate);
	}

	public boolean isExpanded() {
		// A running expand counts as expanded, so a toggle during the expand animation collapses.
		return expandState == ExpandState.DID_EXPAND
			|| expandState == ExpandState.IS_EXPANDING;
	}

	public void setExpanded(boolean expand) {
		applyExpanded(expand, true);
	}

	public void applyExpanded(boolean expand, boolean animate) {
		if (animate) {
			// With animation, a request towards the state already reached or being reached returns
			// early, so no second animation starts and nothing is emitted; a request to expand
			// while IS_COLLAPSING still proceeds. Calls without animation always apply.
			if (expandState != null
				&& (expand && (expandState == ExpandState.IS_EXPANDING || expandState == ExpandState.DID_EXPAND)
				|| !expand && (expandState == ExpandState.IS_COLLAPSING || expandState == ExpandState.DID_COLLAPSE))) {
				return;
			}
		}
		if (animate) {
			// The toggle button flips only while visible, which setExpandable ties to
			// expandability; when the step listener reports state 1 the icon is swapped mid-flip.
			if (binding.searchButtonToggleExpand.getVisibility() == VISIBLE) {
				disposables.add(ViewAnimator.flip()
					.setStepListener((view, index, state, total) -> {
						if (state == 1) {
							if (expand) {
								// mutate() keeps this tint from changing other drawables that
								// share the icon's state.
								final Drawable drawable = expandIcon.mutate();
								drawable.setTint(getColor(ColorIds.expanded_icon_tint));
								binding.searchButtonToggleExpand.setImageDrawable(drawable);
							} else {
								binding.searchButtonToggleExpand.setImageDrawable(collapseIcon);
							}
						}
					})
					.animateViews(binding.searchButtonToggleExpand));
			}
			if (expand) {
				expandState = ExpandState.IS_EXPANDING;
				// The progress listener marks DID_EXPAND and, if focusOnExpand is set, focuses the
				// edit text and shows the keyboard.
				disposables.add(ViewAnimator.slideIn()
					.setProgressListener((view, index, total) -> {
						expandState = ExpandState.DID_EXPAND;
						if (focusOnExpand) {
							focusAndShowKeyboard();
						}
					})
					.animateViews(binding.searchEditText));
				// Only one of hint and clear button slides in: the hint for empty text, the clear
				// button otherwise.
				if (isEmpty()) {
					disposables.add(ViewAnimator.slideIn()
						.animateViews(binding.searchHint));
				} else {
					disposables.add(ViewAnimator.slideIn()
						.animateViews(binding.searchButtonClear));
				}
			} else {
				expandState = ExpandState.IS_COLLAPSING;
				clearFocus();
				disposables.add(ViewAnimator.scaleXOut()
					.setProgressListener((view, index, total) -> {
						// Only the last view's callback, where index equals total - 1, completes
						// the collapse and clears the text if clearOnCollapse is set.
						if (index == total - 1) {
							expandState = ExpandState.DID_COLLAPSE;
							if (clearOnCollapse) {
								clearText();
							}
						}
					})
					.animateViews(
						binding.searchEditText,
						binding.searchHint,
						binding.searchButtonClear
					));
			}
		} else {
			// Without animation the children are set directly: the hint only when expanded and
			// empty, the clear button only when expanded with text.
			binding.searchEditText.setVisibility(expand ? VISIBLE : GONE);
			binding.searchHint.setVisibility(expand && isEmpty() ? VISIBLE : GONE);
			binding.searchButtonClear.setVisibility(expand && !isEmpty() ? VISIBLE : GONE);
			binding.searchButtonToggleExpand.setImageDrawable(expand ? expandIcon : collapseIcon);
			expandState = expand ? ExpandState.DID_EXPAND : ExpandState.DID_COLLAPSE;
			if (!expand && clearOnCollapse) {
				clearText();
			}
			// Focus is applied later through post, so it runs after the current call returns,
			// including when called from the constructor.
			post(() -> applyFocusState(expand));
		}
		// Emitted for every call that gets past the early return, even repeats;
		// observeExpandChanges drops the repeats.
		expandSubject.onNext(expand);
	}

	private void applyFocusState(boolean expand) {
		if (expand) {
			if (focusOnExpand) {
				focusAndShowKeyboard();
			}
		} else {
			clearFocus();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		disposables.clear();
		super.onDetachedFromWindow();
	}

	private void onToggleClicked(View v) {
		toggleExpanded(true);
	}

	private void onClearClicked(View view) {
		// Uses setText, so clearing notifies text observers with an empty string.
		setText("");
	}
	
	/**
	 * Clear the text.
	 */
	public void clearText() {
		setText("");
	}
	
	/**
	 * Set whether the editText is cleared when collapsing.
	 * @param clearOnCollapse True to clear on collapse, false to keep the text.
	 */
	public void setClearOnCollapse(boolean clearOnCollapse) {
		this.clearOnCollapse = clearOnCollapse;
	}

	/**
	 * Expandable.
	 * @param expandable True to enabled expansion, false to disable it.
	 */
	public void setExpandable(boolean expandable) {
		// Hiding the toggle removes the user's way to expand or collapse, so a non-expandable bar
		// is forced open without animation.
		binding.searchButtonToggleExpand.setVisibility(expandable ? VISIBLE : GONE);
		if (!expandable) {
			applyExpanded(true, false);
		}
	}

	/**
	 * Observe expand changes.
	 * @return A Observable emitting true when expanding and false when collapsing.
	 */
	public Observable observeExpandChanges() {
		// Consecutive equal values are dropped, since applyExpanded can emit the same value twice
		// in a row, as setExpandable(false) followed by applyExpanded(true, false) does.
		return expandSubject.distinctUntilChanged();
	}

	/**
	 * Observe text changes.
	 * @return A Observable emitting each time the text changes. 
	 */
	public Observable observeTextChanges() {
		return textSubject;
	}

	/**
	 * Observe editor actions (keyboard "done" or "search").
	 * @return A Observable emitting when the done or search button is pressed.
	 */
	public Observable observeEditorActions() {
		// Each call builds a new editor action stream; presses whose action id is DONE or SEARCH
		// are mapped to the edit text's current text.
		return RxTextView.editorActionEvents(binding.searchEditText)
			.filter(SearchBarWidget::isImeDone)
			.map(SearchBarWidget::textOf);
	}

	private static boolean isImeDone(TextViewEditorActionEvent event) {
		return event.getActionId() == EditorInfo.IME_ACTION_DONE || event.getActionId() == EditorInfo.IME_ACTION_SEARCH;
	}

	private static CharSequence textOf(TextViewEditorActionEvent event) {
		return event.getView().getText();
	}
}
