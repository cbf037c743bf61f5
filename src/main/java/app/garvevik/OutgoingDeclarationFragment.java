/*
 * Shows an item's older declaration text and nutrition table. onViewCreated hides the content and
 * asks the repository for the item named by the "item_id" argument. showItem fills in the
 * declaration as HTML or hides it, adds one row per nutrition entry in sorted order or hides the
 * table, and then calls onEntered. animateIn reveals the content groups and the back button, while
 * animateOut fades the groups in reverse and runs onHidden on the last step.
 */
package app.garvevik;

import app.animation.ViewAnimator;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import services.PushService;
import app.util2.HtmlUtils;
import app.util2.Task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.databinding.FragmentGarveVikOutgoingDeclarationBinding;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.model.garvevik.GarveVikNutritionInfo;
import dk.zalroza.rema1000.service.support.SupportSection;

import java.util.Collections;
import java.util.List;

public class OutgoingDeclarationFragment extends HiltFragmentBaseFour<FragmentGarveVikOutgoingDeclarationBinding> implements SupportSection {

    PushService repository;

    private void addNutritionRow(LayoutInflater inflater, GarveVikNutritionInfo nutritionInfo) {
        // Inflating with the container as parent but attachToRoot false gives the row the
        // container's layout params; addView then appends it, so rows appear in the order this
        // method is called.
        final View root = inflater.inflate(
                LayoutIds.nutrition_row,
                binding.outgoingDeclarationNutritionContainer,
                false
        );
        ((TextView) root.findViewById(ResourceIds.nutrition_name)).setText(nutritionInfo.getName());
        ((TextView) root.findViewById(ResourceIds.nutrition_value)).setText(nutritionInfo.getValue());

        binding.outgoingDeclarationNutritionContainer.addView(root);
    }

    @Override public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOP_OUTGOING_DECLARATION;
    }

    @Override protected ImageView getBackgroundImage(FragmentGarveVikOutgoingDeclarationBinding binding) {
        return binding.outgoingDeclarationBackground;
    }

    @Override protected View getBackgroundOverlay(FragmentGarveVikOutgoingDeclarationBinding binding) {
        return binding.outgoingDeclarationBackgroundOverlay;
    }

    @Override public Name getSectionName() {
        return Name.SHOP;
    }

    @Override protected void animateOut(Task onHidden) {

        disposables.add(
        ViewAnimator.subtleFadeOut()
                .setStepDelay(10)
                .reversed()
                .skipGone()
                .setProgressListener((view, progress, total) -> runOnLastItem(onHidden, view, progress, total))
                .animateGroups(binding.outgoingDeclarationContentView)
        );

        disposables.add(
        ViewAnimator.fadeOut().animateViews(backButton));
    }

    /**
     * Runs the task only on the step whose index is total minus one: with 4 groups it fires at
     * progress 3. A null task is skipped.
     */
    private static void runOnLastItem(@Nullable Task task, View view, int progress, int total) {
        if(progress == total - 1) {
            if(task != null)
                task.execute();
        }
    }

    @Override protected void animateIn() {
        // The content was made INVISIBLE in onViewCreated and has to be visible again before the
        // scale-fade, which skips only GONE views.
        binding.outgoingDeclarationContentView.setVisibility(View.VISIBLE);

        disposables.add(
        ViewAnimator.scaleFadeIn()
                .setStepDelay(20)
                .setInterpolator(new DecelerateInterpolator())
                .skipGone()
                .animateGroups(binding.outgoingDeclarationContentView)
        );

        disposables.add(
        ViewAnimator.fadeIn().animateViews(backButton));
    }

    /**
     * Returns true; in this class onEntered is called only from showItem, after the item's data is
     * in the views.
     */
    @Override protected boolean shouldDeferStart() {
        return true;
    }

    @Override
    protected Class<FragmentGarveVikOutgoingDeclarationBinding> getBindingClass() {
        return FragmentGarveVikOutgoingDeclarationBinding.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.outgoingDeclarationContentView.setVisibility(View.INVISIBLE);

        // Bundle.getInt returns 0 when the key is absent, so a missing argument requests item 0.
        final int itemId = getSafeArguments().getInt("item_id");
        disposables.add(
        repository.getItem(itemId)
                .subscribe(this::showItem, this::reportError)
        );
    }

    private void showItem(GarveVikItem item) {
        final String declaration = item.getDeclarationOld();
        final List<GarveVikNutritionInfo> nutritionInfos = item.getNutritionInfoOld();

        // An empty or null declaration hides its view instead of showing blank text.
        if(! TextUtils.isEmpty(declaration))
            binding.outgoingDeclarationDeclaration.setText(HtmlUtils.toSpanned(declaration));
        else
            binding.outgoingDeclarationDeclaration.setVisibility(View.GONE);

        if(! nutritionInfos.isEmpty()) {
            // Sorts the list returned by getNutritionInfoOld in place, by
            // GarveVikNutritionInfo's natural order.
            Collections.sort(nutritionInfos);

            final LayoutInflater inflater = getLayoutInflater();
            for(GarveVikNutritionInfo info : nutritionInfos)
                addNutritionRow(inflater, info);
        }
        else
            binding.outgoingDeclarationNutritionGroup.setVisibility(View.GONE);

        onEntered();
    }
}
