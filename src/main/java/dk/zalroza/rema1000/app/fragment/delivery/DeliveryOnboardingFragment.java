/*
 * Shows one page of the delivery onboarding flow, chosen by the "page" argument. Page 0 is an
 * intro with a header, text, a support link and bullets. Page 1 shows a background and bullets.
 * Page 2 shows a header and two selectable cards, one for each boolean choice. The parent fragment
 * becomes the listener on attach and is told which card was picked; picking one card deselects the
 * other. Text comes from stringProvider, which must be set before onViewCreated runs.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import app.order.cell.SelectableCell;

import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.DrawableRes;
import app.resources.ResourceIds2;

import app.animation.ViewAnimator;

import app.screens.ChildFragmentHost;

import app.ui.BulletListBuilder;
import app.ui.ConstraintTransitions;
import app.ui.ViewBindingInflater;

import app.util2.HtmlUtils;
import app.util2.IntentLauncher;
import app.util2.Task;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewbinding.ViewBinding;

import language.LanguageCenter;

import dk.zalroza.rema1000.databinding.CellSelectableCardWithImageBinding;
import dk.zalroza.rema1000.databinding.FragmentDeliveryBagsOnboardingPageBinding;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeliveryOnboardingFragment extends HiltBaseFragmentFive implements ChildFragmentHost, SupportSection {

    /**
     * Told the boolean value of the card the user picked.
     */
    public interface OnboardingListener {
        void onPageSelectionChanged(boolean selected);
    }

    /**
     * Package-visible so DeliveryOnboardingInjector can assign it; every page reads it in
     * onViewCreated.
     */
    LanguageCenter stringProvider;

    @Nullable
    private Map<Boolean, SelectableCard> cardsByChoice;
    private @Nullable OnboardingListener listener;

    @NonNull
    private View createCard(@NonNull Context context, boolean trueCard) {
        CellSelectableCardWithImageBinding b = ViewBindingInflater.inflate(context, CellSelectableCardWithImageBinding.class, getComponentThemeStyleResource());
        b.getRoot().setId(View.generateViewId());
        binding.onboardingPageContentView.addView(b.getRoot(), new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        // The selection callback's second argument is cast to Boolean; it is the value the card
        // was built with.
        var card = new SelectableCard(b, trueCard, (c, d, t) -> onCardSelected(c, (Boolean) d, t));
        if (cardsByChoice == null) cardsByChoice = new HashMap<>();
        cardsByChoice.put(trueCard, card);
        return b.getRoot();
    }

    @Override
    protected Class<? extends ViewBinding> getBindingClass() {
        return FragmentDeliveryBagsOnboardingPageBinding.class;
    }

    @Override
    public SupportSection.Name getSectionName() {
        return SupportSection.super.getSectionName();
    }

    class SelectableCard extends SelectableCell {

        public SelectableCard(@NonNull CellSelectableCardWithImageBinding binding, @NonNull Boolean bag, @Nullable SelectionListener listener) {
            super(binding, bag, listener);
        }

        @NonNull
        @Override
        protected ImageView getCheckedView() {
            return ((CellSelectableCardWithImageBinding) binding).cellChecked;
        }

        @NonNull
        @Override
        protected View getSelectionIndicator() {
            return ((CellSelectableCardWithImageBinding) binding).cellSelectionIndicator;
        }

        /**
         * The false card also sets the indicator colour and the check background; the true card
         * sets only the image and title and leaves those two as they were.
         */
        protected void updateAppearance(@NonNull Boolean bag) {
            if (!bag) {
                ((CellSelectableCardWithImageBinding) binding).cellSelectionIndicator.setBackgroundColor(DeliveryOnboardingFragment.this.resolveColor(ColorRes.cardIndicatorColor));
                ((CellSelectableCardWithImageBinding) binding).cellChecked.setBackground(DeliveryOnboardingFragment.this.getDrawable2(DrawableRes.optionOffCheckBackground));
                ((CellSelectableCardWithImageBinding) binding).cellImage.setImageResource(DrawableRes.optionOffImage);
                ((CellSelectableCardWithImageBinding) binding).cellTitle.setText(stringProvider.getString(ResourceIds2.optionOffTitleKey, ResourceIds2.optionOffTitleFallback));
            } else {
                ((CellSelectableCardWithImageBinding) binding).cellImage.setImageResource(DrawableRes.optionOnImage);
                ((CellSelectableCardWithImageBinding) binding).cellTitle.setText(stringProvider.getString(ResourceIds2.optionOnTitleKey, ResourceIds2.optionOnTitleFallback));
            }
        }

        @Override
        protected void bind(@NonNull Object value) {
            updateAppearance((Boolean) value);
        }
    }

    private boolean onCardSelected(@NonNull SelectableCell card, @NonNull Boolean selected, @NonNull Task task) {
        // Looks up the card with the opposite value. Example: the true card is picked, so selected
        // is true and the false card is fetched and deselected if it was selected.
        var previous = cardsByChoice.get(!selected);
        if (previous != null && previous.isSelected()) {
            previous.setSelected(false, false);
        }
        notifyListener(selected);
        // Plays a short scale to 0.98 on the picked card; the returned handle is added to
        // disposables.
        disposables.add(ViewAnimator.scaleSequence().setEndScale(0.98f).animateViews(((CellSelectableCardWithImageBinding) card.getBinding()).getRoot()));
        return false;
    }

    private void notifyListener(boolean isBag) {
        if (listener != null) {
            listener.onPageSelectionChanged(isBag);
        }
    }

    @Override
    public VigoTheme.Type getComponentThemeType() {
        return VigoTheme.Type.DELIVERY;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A null parent leaves the listener null. A parent that does not implement
        // OnboardingListener throws ClassCastException here.
        listener = (OnboardingListener) getParentFragment();
    }

    @Override
    public void onDetach() {
        // Cleared before super so no callback reaches a parent the fragment is leaving.
        listener = null;
        super.onDetach();
    }

    public boolean hasToolbar() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pads the root so content is not hidden at the bottom.
        addContentMarginBottomPadding(binding.getRoot());

        var ctx = view.getContext();
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException();
        }
        // A missing "page" key reads as 0, so the intro page is shown.
        int position = arguments.getInt("page");

        // Any other position leaves the layout as inflated.
        switch (position) {
            case 0 -> {
                binding.onboardingPageBackground.setImageResource(DrawableRes.onboardingFirstBackground);
                binding.onboardingPageHeader.setVisibility(View.VISIBLE);
                binding.onboardingPageText.setVisibility(View.VISIBLE);
                binding.onboardingPageHeader.setText(stringProvider.getString(ResourceIds2.introHeaderKey, ResourceIds2.introHeaderFallback));
                binding.onboardingPageText.setText(stringProvider.getString(ResourceIds2.introTextKey, ResourceIds2.introTextFallback));
                // Builds an anchor from the support URL and link text; Locale.ENGLISH keeps the
                // formatting the same on every device locale.
                binding.onboardingPageEnglish.setText(HtmlUtils.toSpanned(String.format(Locale.ENGLISH, "<a href=\"%s\">%s</a>", stringProvider.getString(ResourceIds2.supportLinkUrlKey, ResourceIds2.supportLinkUrlFallback), stringProvider.getString(ResourceIds2.supportLinkTextKey, ResourceIds2.supportLinkTextFallback))));
                // The click goes to openSupportLink rather than to the anchor's own handling.
                binding.onboardingPageEnglish.setOnClickListener(this::onLinkClicked);
                setBulletText(stringProvider.getString(ResourceIds2.introBulletsKey, ResourceIds2.introBulletsFallback));
                break;
            }
            case 1 -> {
                binding.onboardingPageBackground.setImageResource(DrawableRes.onboardingSecondBackground);
                binding.onboardingPageHeader.setVisibility(View.GONE);
                binding.onboardingPageEnglish.setVisibility(View.GONE);
                binding.onboardingPageText.setVisibility(View.GONE);
                setBulletText(stringProvider.getString(ResourceIds2.secondPageBulletsKey, ResourceIds2.secondPageBulletsFallback));
                break;
            }
            case 2 -> {
                binding.onboardingPageHeader.setVisibility(View.VISIBLE);
                binding.onboardingPageEnglish.setVisibility(View.GONE);
                binding.onboardingPageText.setVisibility(View.GONE);
                binding.onboardingPageBullets.setVisibility(View.GONE);
                binding.onboardingPageBackground.setVisibility(View.GONE);
                binding.onboardingPageBackgroundGradient.setVisibility(View.GONE);

                // Setting the header's top margin to 0 moves it to the top, since the background
                // above it is hidden.
                var mlp = (ConstraintLayout.LayoutParams) binding.onboardingPageHeader.getLayoutParams();
                mlp.topMargin = 0;
                binding.onboardingPageHeader.setLayoutParams(mlp);
                binding.onboardingPageHeader.setText(stringProvider.getString(ResourceIds2.choiceHeaderKey, ResourceIds2.choiceHeaderFallback));

                List<View> insertedCards = new ArrayList<>();
                // The false card is added first, so it sits above the true card in the chain.
                insertedCards.add(createCard(ctx, false));
                insertedCards.add(createCard(ctx, true));

                ConstraintTransitions.applyWithTransition(binding.onboardingPageContentView,
                        (constraintSet, options) -> applyChainLayout(insertedCards, constraintSet, options));
            }
        }
    }

    // Chains the cards vertically below the header, with a larger gap above the first card.
    private void applyChainLayout(@NonNull List<View> insertedCards, @NonNull ConstraintSet constraintSet, ConstraintTransitions.TransitionOptions options) {
        // Example: with a spacing of 16, the first card sits 48 below the header and the second 16
        // below the first. Each card is centred between the two guidelines with bias 0.5.
        int topId = binding.onboardingPageHeader.getId();
        int leftId = binding.guidelineMarginStart.getId();
        int rightId = binding.guidelineMarginEnd.getId();
        int gap = resolveDimen(DimenRes.cardSpacing);

        for (int i = 0; i < insertedCards.size(); i++) {
            int id = insertedCards.get(i).getId();
            constraintSet.centerHorizontallyRtl(id, leftId, ConstraintSet.START, 0, rightId, ConstraintSet.END, 0, 0.5f);
            constraintSet.addToVerticalChain(id, topId, ConstraintSet.PARENT_ID);
            constraintSet.setMargin(id, ConstraintSet.TOP, i == 0 ? gap * 3 : gap);
            // Each card anchors the next, so the list order sets the vertical order.
            topId = id;
        }
    }

    private void onLinkClicked(@NonNull View view) {
        openSupportLink();
    }

    private void openSupportLink() {
        var link = stringProvider.getString(ResourceIds2.supportLinkUrlKey, ResourceIds2.supportLinkUrlFallback);
        // The parent is cast to SupportSection, which fails if it is not one. If the launcher does
        // not handle the link, it is opened as a web URL instead.
        boolean handled = getSupportLauncher().handleLink((SupportSection) getParentFragment(), link);
        if (!handled) {
            IntentLauncher.openWebUrl(requireContext(), link);
        }
    }

    private void setBulletText(@NonNull String text) {
        // Splits on the literal marker "[o]". Example: "Intro[o] A [o] B" gives ["Intro", " A ", "
        // B"]; the loop skips index 0 and adds "A" and "B". Text with no marker gives no items.
        var parts = text.split("\\[o]");
        var b = BulletListBuilder.create(resolveColor(ColorRes.bulletColor), resolveDimen(DimenRes.bulletSize), resolveDimen(DimenRes.bulletSpacing))
                .setGapLines(2);

        for (int i = 1; i < parts.length; i++) {
            b.addItem(parts[i].trim());
        }

        binding.onboardingPageBullets.setText(b.build());
    }
}
