/*
 * Terms-acceptance row with a header, a subheader, a button that opens the full terms, and an
 * accept switch, all configured from XML attributes. Each text comes as a key/literal attribute
 * pair: in the layout editor the literal is used, and otherwise both are passed to
 * LanguageCenter.translate. Switch changes and button taps go to one TermsListener, and the button
 * passes the resolved header and body texts plus an analytics screen chosen by the termsType
 * attribute. setActive hides the whole view and makes it count as neither accepted nor required.
 */
package dk.zalroza.rema1000.widget;

import app.resources.LayoutIds;
import app.resources.StyleableIds;

import language.LanguageCenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.TermsViewBinding;

public class TermsView extends ConstraintLayout
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Receives this view's events; the view holds at most one listener, set through setListener.
     */
    public interface TermsListener {

        void onAcceptChanged(TermsView view, boolean accepted);

        /**
         * title and text are the header and body resolved in the constructor; screen is null when
         * termsType is 0 or outside 1–5.
         */
        void onTermsButtonClicked(TermsView view, String title, String text, Analytics.Screen screen);
    }


    private final TermsViewBinding binding;
    private TermsListener listener;

    /**
     * Resolved once in the constructor; bodyText reaches only the listener on button taps.
     */
    private String headerText;
    private String bodyText;
    /**
     * Read from the switchEnabled attribute, false by default; it feeds isAcceptRequired and, when
     * false, blanks the switch label.
     */
    private boolean switchEnabled;
    /**
     * Starts true; setActive changes it together with the visibility.
     */
    private boolean active = true;
    private Analytics.Screen screen;


    public TermsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public TermsView(Context context, AttributeSet attrSet, int defStyleAttr) {
        // defStyleAttr serves as both the wrapping context's theme resource and the default style
        // for the attribute lookup.
        super(new ContextThemeWrapper(context, defStyleAttr), attrSet, defStyleAttr);

        inflate(context, LayoutIds.terms_view, this);
        binding = TermsViewBinding.bind(this);
        binding.termsViewButtonShow.setOnClickListener(this);
        binding.termsViewSwitch.setOnCheckedChangeListener(this);

        final TypedArray a = context.obtainStyledAttributes(attrSet, StyleableIds.TermsView, 0, defStyleAttr);

        // Each key attribute is paired with a literal attribute, which is used as-is in the layout
        // editor and otherwise passed to translate with the key.
        final String uiTermsHeader = a.getString(StyleableIds.TermsView_headerKey);
        final String definedTermsHeader = a.getString(StyleableIds.TermsView_header);
        final String uiTermsSubheader = a.getString(StyleableIds.TermsView_subheaderKey);
        final String definedTermsSubheader = a.getString(StyleableIds.TermsView_subheader);
        final String uiTermsText = a.getString(StyleableIds.TermsView_textKey);
        final String definedTermsText = a.getString(StyleableIds.TermsView_text);
        final String uiTermsLabel = a.getString(StyleableIds.TermsView_switchTextKey);
        final String definedTermsLabel = a.getString(StyleableIds.TermsView_switchText);
        final String uiButton = a.getString(StyleableIds.TermsView_buttonKey);
        final String buttonText = a.getString(StyleableIds.TermsView_button);

        // Whether accepting the terms is required
        switchEnabled = a.getBoolean(StyleableIds.TermsView_switchEnabled, false);

        // Values 1–5 pick an analytics screen; 0, the default, and any other value leave screen
        // null.
        final int termsType = a.getInteger(StyleableIds.TermsView_termsType, 0);
        if (termsType > 0) {
            switch (termsType) {
                case 1: {
                    screen = Analytics.Screen.TERMS_PERSONAL_DATA_POLICY;
                    break;
                }
                case 2: {
                    screen = Analytics.Screen.TERMS_TRADE;
                    break;
                }
                case 3: {
                    screen = Analytics.Screen.TERMS_HOUSE_RULES;
                    break;
                }
                case 4: {
                    screen = Analytics.Screen.TERMS_COOKIE_POLICY;
                    break;
                }
                case 5: {
                    screen = Analytics.Screen.TERMS_COMPETITION;
                    break;
                }
                default:
                    break;
            }
        }

        // Recycled only after all reads, since a recycled TypedArray cannot be read.
        a.recycle();

        // Don't fetch texts from language center if we're in edit mode
        if (isInEditMode()) {
            headerText = definedTermsHeader;
            bodyText = definedTermsText;

            binding.termsViewHeader.setText(definedTermsHeader);
            binding.termsViewSubheader.setText(definedTermsSubheader);
            binding.termsViewButtonShow.setText(buttonText);
            binding.termsViewSwitchText.setText(definedTermsLabel);
        }
        else {
            // Header and body are stored for the listener; the other translated texts go only to
            // their views.
            final LanguageCenter c = LanguageCenter.getInstance();
            headerText = c.translate(uiTermsHeader, definedTermsHeader);
            bodyText = c.translate(uiTermsText, definedTermsText);

            binding.termsViewHeader.setText(headerText);
            binding.termsViewSubheader.setText(c.translate(uiTermsSubheader, definedTermsSubheader));
            binding.termsViewButtonShow.setText(c.translate(uiButton, buttonText));
            binding.termsViewSwitchText.setText(c.translate(uiTermsLabel, definedTermsLabel));
        }

        // Only the label text is blanked; the switch itself stays, and its group is shown or
        // hidden by setShowSwitch.
        if (!switchEnabled) {
            binding.termsViewSwitchLabel.setText("");
        }
    }

    /**
     * An inactive view never counts as accepted, even if its switch is still checked.
     */
    public boolean isAccepted() {
        return active && binding.termsViewSwitch.isChecked();
    }

    /**
     * True only while the view is active and the switchEnabled attribute was set.
     */
    public boolean isAcceptRequired() {
        return active && switchEnabled;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Also fires when setAccepted changes the state, not only for user taps.
        if(listener != null) {
            listener.onAcceptChanged(this, isChecked);
        }
    }

    @Override
    public void onClick(View view) {
        // The identity check limits the callback to the show-terms button.
        if(view == binding.termsViewButtonShow && listener != null) {
            listener.onTermsButtonClicked(this, headerText, bodyText, screen);
        }
    }

    /**
     * Reaches the listener through onCheckedChanged when the checked state actually changes.
     */
    public void setAccepted(boolean accepted) {
        binding.termsViewSwitch.setChecked(accepted);
    }

    public void setActive(boolean active) {
        this.active = active;
        // GONE rather than INVISIBLE, so inactive terms take up no space.
        setVisibility(active ? VISIBLE : GONE);
    }
    public void setListener(TermsListener listener) {
        this.listener = listener;
    }

    public void setShowSwitch(boolean show) {
        // Hides only the switch group; isAccepted still reads the switch's checked state.
        binding.termsViewGroupSwitch.setVisibility(show ? VISIBLE : GONE);
    }

} // TermsView
