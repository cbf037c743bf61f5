/*
 * Renders one onboarding page whose header and body come from string arrays indexed by the "page"
 * argument and are resolved through textResolver. Links in the body are coloured and underlined,
 * and tapping one opens it only if it starts with "http". Page 2 alone adds two selectable yes/no
 * cards stacked under the text. Selecting a card deselects the other and reports the choice to the
 * parent fragment, which is held as listener between onAttach and onDetach.
 */
package dk.zalroza.rema1000.app.fragment.drivingbook;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.animation.ViewAnimator;
import app.order.cell.SelectableCell;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.ResourceIds2;
import app.resources.ThemeAttrs;
import app.screens.ChildFragmentHost;
import app.text.BitFactory;
import app.text.SpanFactory;
import app.ui.ConstraintTransitions;
import app.ui.ViewBindingInflater;
import app.util2.IntentLauncher;
import app.util2.Task;

import dk.zalroza.rema1000.databinding.CellSelectableCardBinding;
import dk.zalroza.rema1000.databinding.FragmentDrivingBookOnboardingPageBinding;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import kotlin.Unit;

import markup.MarkupFormatter;

import language.LanguageCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnboardingPageFragment extends HiltFragmentBaseSecond<FragmentDrivingBookOnboardingPageBinding> implements ChildFragmentHost {
    private OnboardingPageListener listener;
    LanguageCenter textResolver;
    /**
     * Keyed by each card's option value, so the opposite card is found with !selected; created
     * lazily in createCard and stays null on pages without cards.
     */
    private Map<Boolean, SelectableCardHolder> cardHolders;

    /**
     * Deselects the opposite card if it is selected, reports the choice to the parent, and plays a
     * press animation scaling the tapped card to 0.98.
     */
    private boolean onCardSelected(SelectableCell cell, Boolean selected, Task navigator) {
        SelectableCardHolder holder = this.cardHolders.get(!selected);
        if (holder != null && holder.isSelected()) {
            holder.setSelected(false, true);
        }
        this.notifyOptionSelected(selected);
        this.disposables.add(ViewAnimator.scaleSequence().setEndScale(0.98f).animateViews(((CellSelectableCardBinding)cell.getBinding()).getRoot()));
        return false;
    }

    /**
     * Adapts the link click lambda to openUrl by returning Unit.INSTANCE.
     */
    private Unit openLink(Uri uri) {
        this.openUrl(uri);
        return Unit.INSTANCE;
    }

    /**
     * Inflates a card with this component's theme style and adds its root to the content view,
     * matching constraints in width and wrapping in height. It registers the holder under its
     * option value and returns the root so that layoutCards can position it.
     */
    private View createCard(Context context, boolean option) {
        CellSelectableCardBinding cardBinding = (CellSelectableCardBinding) ViewBindingInflater.inflate(context, CellSelectableCardBinding.class, this.getComponentThemeStyleResource());
        SelectableCardHolder cardHolder = new SelectableCardHolder(cardBinding, option, (cell, selected, navigator) -> onCardSelected(cell, (Boolean) selected, navigator));
        this.binding.onboardingPageContentView.addView(cardBinding.getRoot(), new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        if (this.cardHolders == null) {
            this.cardHolders = new HashMap<Boolean, SelectableCardHolder>();
        }
        this.cardHolders.put(option, cardHolder);
        return cardBinding.getRoot();
    }

    /**
     * Stacks the cards under the body text in list order, centered between the margin guidelines,
     * with cardSpacing above each card.
     */
    private void layoutCards(List<View> viewHolders, ConstraintSet constraints, ConstraintTransitions.TransitionOptions transitionOptions) {
        // The chain starts at the body text and each card anchors to the one before it; for
        // example, text, then the true card, then the false card.
        int anchorId = this.binding.onboardingPageText.getId();
        int startId = this.binding.guidelineMarginStart.getId();
        int endId = this.binding.guidelineMarginEnd.getId();
        int padding = this.getDimensionPixelSize3(DimenRes.cardSpacing);
        for (View holder : viewHolders) {
            int viewId = holder.getId();
            constraints.centerHorizontallyRtl(viewId, startId, ConstraintSet.START, 0, endId, ConstraintSet.END, 0, 0.5f);
            constraints.addToVerticalChain(viewId, anchorId, 0);
            constraints.setMargin(viewId, ConstraintSet.TOP, padding);
            anchorId = viewId;
        }
    }

    private void openUrl(Uri uri) {
        Context context = this.getContext();
        // Opens only URIs whose string starts with "http", which covers https; other schemes, or
        // taps after detaching (null context), are ignored.
        if (context != null && uri.toString().startsWith("http")) {
            IntentLauncher.openWebUri(context, uri);
        }
    }

    private void notifyOptionSelected(boolean option) {
        OnboardingPageListener l = this.listener;
        if (l != null) {
            l.onOptionSelected(option);
        }
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    protected Class<FragmentDrivingBookOnboardingPageBinding> getBindingClass() {
        return FragmentDrivingBookOnboardingPageBinding.class;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement OnboardingPageListener or this cast throws;
        // DrivingBookOnboardingFragment does, and it hosts pages through its child fragment
        // manager.
        this.listener = (OnboardingPageListener) this.getParentFragment();
    }

    @Override
    public void onDetach() {
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.addContentMarginBottomPadding(this.binding.getRoot());
        Context context = view.getContext();
        Resources res = context.getResources();
        Bundle args = this.getArguments();
        // The "page" argument is required, and the pager adapter always sets it.
        if (args == null) {
            throw new IllegalStateException();
        }
        int pageNum = args.getInt("page");

        // Each text comes from the same index in two arrays, so all four arrays need an entry for
        // every page index in use (0 to 2).
        String[] headerTexts = res.getStringArray(ThemeAttrs.onboardingHeaders);
        String[] headerTextDetails = res.getStringArray(ThemeAttrs.onboardingHeadersDefault);
        String[] bodyTexts = res.getStringArray(ThemeAttrs.onboardingTexts);
        String[] bodyTextDetails = res.getStringArray(ThemeAttrs.onboardingTextsDefault);
        String headerText = this.textResolver.getTextForKey(headerTexts[pageNum], headerTextDetails[pageNum]);
        String bodyText = this.textResolver.getTextForKey(bodyTexts[pageNum], bodyTextDetails[pageNum]);
        this.binding.onboardingPageHeader.setText(headerText);
        // Link spans get the link colour and an underline, and a tap goes through openLink to
        // openUrl.
        MarkupFormatter.create().addSchematic(SpanFactory.createLinkSpan().onClick(link -> openLink(link)).addBit(BitFactory.color(this.getColor(ColorRes.link))).addBit(BitFactory.underline())).applyToText(bodyText, this.binding.onboardingPageText);
        // Only the last page carries cards; adding true first places the yes card above the no
        // card.
        if (pageNum == 2) {
            ArrayList<View> cards = new ArrayList<View>();
            cards.add(this.createCard(context, true));
            cards.add(this.createCard(context, false));
            // layoutCards runs inside a constraint transition, so the new cards are positioned
            // with the transition applied.
            ConstraintTransitions.applyWithTransition(this.binding.onboardingPageContentView, (constraints, options) -> this.layoutCards(cards, constraints, options));
        }
    }

    public interface OnboardingPageListener {
        public void onOptionSelected(boolean selected);
    }

    class SelectableCardHolder
    extends SelectableCell {
        public SelectableCardHolder(CellSelectableCardBinding binding, Boolean bool, SelectableCell.SelectionListener listener) {
            super(binding, bool, listener);
        }

        @Override
        protected ImageView getCheckedView() {
            return ((CellSelectableCardBinding) binding).cellChecked;
        }

        @Override
        protected View getSelectionIndicator() {
            return ((CellSelectableCardBinding) binding).cellSelectionIndicator;
        }

        /**
         * bind passes the card's option here, so a true card shows the yes text and a false card
         * the no text, whatever its selection state.
         */
        protected void bindSelection(Boolean isSelected) {
            String titleText = isSelected != false ? textResolver.getText(ResourceIds2.onboardingChoiceYes, ResourceIds2.onboardingChoiceYesDefault) : textResolver.getText(ResourceIds2.onboardingChoiceNo, ResourceIds2.onboardingChoiceNoDefault);
            ((CellSelectableCardBinding) binding).cellTitle.setText(titleText);
        }

        @Override
        protected void bind(Object item) {
            bindSelection((Boolean) item);
        }
    }
}
