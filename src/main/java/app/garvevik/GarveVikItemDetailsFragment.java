/*
 * Shows one shop item, loaded by the "item_id" argument, with its pricing, labels, age check,
 * disclaimers, nutrition table, hazard statements and important info, plus optional quantity and
 * favorite controls. onViewCreated starts the load, zipping it with the user when logged in, and
 * bindItem then fills the binding and adds generated views into the content ConstraintLayout,
 * chaining them with ConstraintSet. A shopping list stream feeds the quantity badge, whose
 * listener slides the subtract button and badge in or out between X positions captured after
 * layout. User and favorite streams keep the age section and favorite icon current, and the loaded
 * item is kept in a field that later handlers read.
 */
package app.garvevik;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import store.StoreNameResolver;

import language.LanguageCenter;

import app.velrevik.ShopVelreVikFragment;

import app.animation.AnimatorHelper;
import app.animation.ViewAnimator;
import app.fragment.ShoppingListOriginProvider;
import app.main.HomeListener;
import app.resources.ColorRes;
import app.resources.DimenRes;
import app.resources.IdRes2;
import app.resources.ResourceIds2;
import app.ui.ConstraintTransitions;
import app.ui.ViewUtils;
import app.util2.BulletSpan2;
import app.util2.BundleUtils;
import app.util2.DateTimeUtils;
import app.util2.HtmlUtils;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.data.database.NotFoundError;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.FragmentGarveVikItemDetailsBinding;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingList;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListItemSource;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.garvevik.GarveVikItemDisclaimer;
import dk.zalroza.rema1000.model.garvevik.GarveVikNutritionInfo;
import dk.zalroza.rema1000.model.garvevik.GarveVikPricing;
import dk.zalroza.rema1000.model.garvevik.GarveVikTemperatureZone;
import dk.zalroza.rema1000.model.garvevik.query.GarveVikItemWithDetails;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.ImageOptions;
import dk.zalroza.rema1000.view.parallax.ParallaxBuilder;
import dk.zalroza.rema1000.widget.Badge;
import dk.zalroza.rema1000.widget.DisclaimerView;

import dialog.Messenger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Unit;

import services.PushService;
import services.SessionManager;
import control.ShoppingListControl;

import com.jakewharton.rxbinding3.view.RxView;
import io.reactivex.functions.BiFunction;

public class GarveVikItemDetailsFragment extends HiltFragmentBaseTwo<FragmentGarveVikItemDetailsBinding> implements SupportSection, ShoppingListOriginProvider {

    /**
     * Injected collaborators. The field names do not match their types, so follow each call site
     * to see which service is used.
     */
    @Inject SessionManager sessionManager;
    @Inject PushService shoppingListRepository;
    @Inject ShoppingListControl shoppingListUseCase;
    @Inject StoreNameResolver temperatureIconMapper;
    @Inject LanguageCenter stringResolver;
    @Inject ImageLoader.Loader imageLoader;

    /**
     * Set by bindItem and read by toggleFavorite, the user stream and the age link. It stays null
     * until the first load succeeds.
     */
    private GarveVikItemWithDetails item;

    /**
     * Resting X positions of the add button, subtract button and badge. initBadgeControls records
     * them after layout, and the show and hide routines slide views between them.
     */
    private float addButtonX;
    private float subtractButtonX;
    private float badgeX;

    /**
     * Created only when the "enable_controls" argument is true, and used only by the animated show
     * and hide paths.
     */
    private Interpolator showInterpolator;
    private Interpolator hideInterpolator;

    @Override
    protected Class<FragmentGarveVikItemDetailsBinding> getBindingClass() {
        return FragmentGarveVikItemDetailsBinding.class;
    }

    @Override
    public void handleError(Throwable error) {
        if (error instanceof NotFoundError) {
            final Context context = getContext();
            if (context != null) {
                Messenger.from(context)
                    .withDefaults()
                    .setMessage(stringResolver.getString(ResourceIds2.itemNotFound, ResourceIds2.itemNotFoundFallback))
                    .show()
                    .onClosed(this::reloadItem);
            }
        }
        else {
            super.handleError(error);
        }
    }

    /**
     * Despite its name, this passes the item and its origin to the list control's add call. It is
     * subscribed with no error callback, and the disposable is held so it ends with the fragment.
     */
    private void addToCart(final GarveVikItemWithDetails item, final Unit unused) {
        disposables.add(shoppingListUseCase.add(item, getOrigin()).subscribe());
    }

    /**
     * Despite its name, this calls the list control's subtract, not an add.
     */
    private void addToShoppingList(final GarveVikItemWithDetails item, final Unit unused) {
        disposables.add(shoppingListUseCase.subtract(item, getOrigin()).subscribe());
    }

    /**
     * Only moves into or out of zero change the controls. For example, 0→2 shows them, 2→0 hides
     * them (animated only if asked and the previous count was above zero), and 2→3 leaves them as
     * they are.
     */
    private void onBadgeChanged(final Badge badge, final int current, final int previous, final boolean animate) {
        if (current == 0) {
            hideSubtractAndBadge(animate && previous > 0);
        }
        else if (previous == 0) {
            showSubtractAndBadge(animate);
        }
    }

    /**
     * Runs once the controls have a size, so the getX values are laid-out positions and not the
     * pre-layout defaults. The listener is attached before the count is set to zero without
     * animation.
     */
    private void initBadgeControls() {
        addButtonX = binding.itemDetailsBtnAdd.getX();
        subtractButtonX = binding.itemDetailsBtnSubtract.getX();
        badgeX = binding.itemDetailsBadge.getX();
        binding.itemDetailsBadge.setListener(this::onBadgeChanged);
        binding.itemDetailsBadge.setCountAnimated(0, false);
    }

    private static boolean matchesStoreItem(final GarveVikItemWithDetails item, final ShoppingListItem listItem) {
        return listItem.getStoreItemId() == item.getId();
    }

    private static boolean isNotDeleted(final ShoppingListItem listItem) {
        return !listItem.isDeleted();
    }

    private static boolean isNotBought(final ShoppingListItem listItem) {
        return !listItem.isBought();
    }

    /**
     * Despite the name, this yields the amount of the first matching entry, not a total. It keeps
     * entries with this item's id that are neither deleted nor bought, and returns 0 when none
     * match, so an empty list gives 0.
     */
    private static SingleSource<Integer> sumAmounts(final GarveVikItemWithDetails item, final ShoppingList list) {
        return Observable.fromIterable(list.getItems())
                .filter(listItem -> matchesStoreItem(item, listItem))
                .filter(GarveVikItemDetailsFragment::isNotDeleted)
                .filter(GarveVikItemDetailsFragment::isNotBought)
                .firstElement()
                .map(ShoppingListItem::getAmount)
                .toSingle(0);
    }

    /**
     * Holds the item and user together so Single.zip can hand both to onUserItemLoaded in one
     * value.
     */
    private static class ItemUserPair {
        final GarveVikItemWithDetails details;
        final User user;

        ItemUserPair(final GarveVikItemWithDetails details, final User user) {
            this.details = details;
            this.user = user;
        }

        static class PairFactory implements BiFunction<GarveVikItemWithDetails, User, ItemUserPair> {
            @Override
            public ItemUserPair apply(final GarveVikItemWithDetails details, final User user) {
                return new ItemUserPair(details, user);
            }
        }
    }

    /**
     * No-op success callbacks for the favorite calls. Failures go to handleError, and the icon has
     * already been switched in toggleFavorite.
     */
    private static void onFavoriteAdded() {
        // Nothing to do
    }

    private static void onFavoriteRemoved() {
        // Nothing to do
    }

    /**
     * Does nothing if the theme context or binding is gone. Views that have no data are hidden
     * (GONE), so the layout collapses around them.
     */
    private void bindItem(final GarveVikItemWithDetails item, final User currentUser) {
        final Context context = getThemeContext();
        if (context != null && hasBinding()) {
            this.item = item;

            // The shopping list stream re-evaluates the amount on every list emission, so the
            // badge follows changes made anywhere in the app.
            disposables.add(imageLoader.loadInto(binding.itemDetailsImage, item.getImageUrl(), ImageOptions.defaults()).subscribe());
            disposables.add(shoppingListUseCase.observeShoppingList()
                    .flatMapSingle(list -> sumAmounts(item, list))
                    .subscribe(amount -> updateWeightLabel(item, amount), this::handleError));

            binding.itemDetailsName.setText(item.getName());
            binding.itemDetailsUnderline.setText(item.getUnderline());

            GarveVikPricing pricing = item.getPricing();
            if (pricing != null) {
                binding.itemDetailsPrice.setPrice(pricing.getPrice());
                if (pricing.isOnDiscount()) {
                    // Discounted prices take their color from a theme attribute, while normal
                    // prices use the primary text color resource.
                    binding.itemDetailsPrice.setTextColor(getAttrInt(ColorRes.discountPriceColor));
                }
                else {
                    binding.itemDetailsPrice.setTextColor(getColor(ColorRes.primaryTextColor));
                }
                binding.itemDetailsPriceUnit.setText(pricing.getPricePerUnit());

                // Shown only for a positive deposit. For example, 2.5 becomes "2.50" (or "2,50"
                // under a comma-decimal locale) in place of the "[price]" token.
                final double deposit = pricing.getDeposit();
                if (deposit > 0) {
                    final String depositPrice = stringResolver.getString(ResourceIds2.deposit, ResourceIds2.depositFallback)
                            .replace("[price]", String.format(Locale.getDefault(), "%.2f", deposit));
                    binding.itemDetailsPriceDeposit.setText(depositPrice);
                    binding.itemDetailsPriceDeposit.setVisibility(View.VISIBLE);
                }
                else {
                    binding.itemDetailsPriceDeposit.setVisibility(View.GONE);
                }

                // The change date is converted from the yyyy-MM-dd pattern to the dd/MM-yyyy
                // pattern. It fills the first format argument, and the normal price, given two
                // decimals, fills the second.
                String priceChanges = pricing.getPriceChangesOn();
                if (!TextUtils.isEmpty(priceChanges)) {
                    priceChanges =
                            String.format(stringResolver.getString(ResourceIds2.priceChanges, ResourceIds2.priceChangesFallback),
                                    DateTimeUtils.reformatDate(priceChanges, "yyyy-MM-dd", "dd/MM-yyyy"),
                                    String.format(Locale.getDefault(), "%.2f", pricing.getNormalPrice()));

                    binding.itemDetailsPriceChanges.setText(priceChanges);
                    binding.itemDetailsPriceChanges.setVisibility(View.VISIBLE);
                }
                else {
                    binding.itemDetailsPriceChanges.setVisibility(View.GONE);
                }
            }

            // The icon resource id for the zone comes from the injected resolver.
            final GarveVikTemperatureZone temperatureZone = item.getTemperatureZone();
            if (temperatureZone != null) {
                final int icon = temperatureIconMapper.getIcon(temperatureZone);
                binding.itemDetailsTemperatureIcon.setImageResource(icon);
                binding.itemDetailsTemperatureIcon.setVisibility(View.VISIBLE);
            }
            else {
                binding.itemDetailsTemperatureIcon.setVisibility(View.GONE);
            }

            List<String> labels = item.getLabels();
            if (!labels.isEmpty()) {
                // Old labels are cleared before new ones are added, so binding again does not
                // duplicate them.
                binding.itemDetailsLabelsContainer.clearLabels();
                binding.itemDetailsLabelsContainer.addLabelsByDrawable(temperatureIconMapper, labels);
                binding.itemDetailsLabelsContainer.setVisibility(View.VISIBLE);
            }
            else {
                binding.itemDetailsLabelsContainer.setVisibility(View.GONE);
            }

            final List<String> warnings = item.getWarnings();
            if (!warnings.isEmpty()) {
                binding.itemDetailsWarningsContainer.clearLabels();
                binding.itemDetailsWarningsContainer.addLabelsByResourceId(temperatureIconMapper, warnings);
                binding.itemDetailsWarningsContainer.setVisibility(View.VISIBLE);
            }
            else {
                binding.itemDetailsWarningsContainer.setVisibility(View.GONE);
            }

            // Called here with the user from the zip, or null on the logged-out and reload paths.
            // The user stream can later call it again with a real user.
            updateMitIdState(item, currentUser);

            final List<GarveVikItemDisclaimer> disclaimers = item.getDisclaimers();
            if (disclaimers != null && !disclaimers.isEmpty()) {
                final List<View> disclaimerViews = new ArrayList<>();

                for (final GarveVikItemDisclaimer disclaimer : disclaimers) {
                    final View disclaimerView = createDisclaimerView(context, disclaimer);
                    disclaimerViews.add(disclaimerView);

                    // Only outgoing-declaration disclaimers are clickable. Other types are shown
                    // as plain text.
                    if (disclaimer.getType() == GarveVikItemDisclaimer.TYPE_OUTGOING_DECLARATION) {
                        disclaimerView.setOnClickListener(clicked -> openDisclaimerLink(item, clicked));
                    }
                }

                final int count = disclaimerViews.size();
                if (!disclaimerViews.isEmpty()) {
                    final int ids[] = new int[count];
                    for (int i = 0; i < count; i++) {
                        final View view = disclaimerViews.get(i);
                        // Generated ids let the ConstraintSet address these views, which exist
                        // only in code.
                        final int id = ViewCompat.generateViewId();
                        view.setId(id);
                        ids[i] = id;
                        // With MATCH_CONSTRAINT the width comes from the inner left and right
                        // margins set in applyDisclaimerConstraints.
                        binding.itemDetailsContentView.addView(view, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }

                    // Constraints are applied through a transition helper after every disclaimer
                    // view has been added, since the set refers to them by id.
                    ConstraintTransitions.applyWithTransition(binding.itemDetailsContentView, (constraints, transition) ->
                            applyDisclaimerConstraints(context, ids, constraints, transition));
                }
            }

            if (!TextUtils.isEmpty(item.getDescription())) {
                // The description is trimmed before HTML conversion, which removes leading and
                // trailing whitespace from the shown text. The declaration is not trimmed.
                binding.itemDetailsDescription.setText(HtmlUtils.toSpanned(item.getDescription().trim()));
            }
            else {
                binding.itemDetailsDescription.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getDeclaration())) {
                binding.itemDetailsDeclaration.setText(HtmlUtils.toSpanned(item.getDeclaration()));
            }
            else {
                // With no declaration, its header is hidden too, so an empty section has no title.
                binding.itemDetailsDeclarationHeader.setVisibility(View.GONE);
                binding.itemDetailsDeclaration.setVisibility(View.GONE);
            }

            final List<GarveVikNutritionInfo> nutritionInfos = item.getNutritionInfo();
            if (!nutritionInfos.isEmpty()) {
                // Sorts the item's own list in place, using the nutrition info's natural ordering,
                // before rows are built.
                Collections.sort(nutritionInfos);
                addNutritionRows(context, nutritionInfos);
            }
            else {
                binding.itemDetailsNutritionGroup.setVisibility(View.GONE);
            }

            final List<String> hpStatements = item.getHpStatements();
            if (!hpStatements.isEmpty()) {
                final StringBuilder text = new StringBuilder();
                // Joins the statements with newlines and no trailing newline. For example,
                // ["A","B"] gives "A\nB".
                for (int i = 0, count = hpStatements.size(); i < count; i++) {
                    if (i > 0) {
                        text.append("\n");
                    }
                    text.append(hpStatements.get(i));
                }
                binding.itemDetailsHpStatements.setText(text);
            }
            else {
                binding.itemDetailsHpStatementsGroup.setVisibility(View.GONE);
            }

            final String importantInfo = stringResolver.getString(ResourceIds2.importantInfo, ResourceIds2.importantInfoFallback);
            if (!TextUtils.isEmpty(importantInfo)) {
                // Literal newlines and "<br />" tags are removed before parsing, so the only line
                // breaks come from the block elements that Html.fromHtml handles.
                Spanned importantSpan = Html.fromHtml(importantInfo.replaceAll("\\n", "").replaceAll("<br />", ""), 0);
                // The span edits below happen only when the parsed result is a mutable
                // SpannableStringBuilder. Otherwise the parsed text is shown unchanged.
                if (importantSpan instanceof SpannableStringBuilder) {
                    final SpannableStringBuilder spanBuilder = (SpannableStringBuilder) importantSpan;

                    final StyleSpan[] spans = spanBuilder.getSpans(0, spanBuilder.length(), StyleSpan.class);
                    for (final StyleSpan span : spans) {
                        final int start = spanBuilder.getSpanStart(span);
                        final int end = spanBuilder.getSpanEnd(span);

                        // The TypefaceSpan constructor that takes a Typeface exists only from API
                        // 28, so older devices keep the default bold style and only get the color.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            spanBuilder.setSpan(new TypefaceSpan(getThemeFont(IdRes2.boldFont)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        }

                        spanBuilder.setSpan(new ForegroundColorSpan(getColor(ColorRes.primaryTextColor)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }

                    // Each stock BulletSpan is replaced by a leading margin plus a BulletSpan2
                    // covering the same range, so bullet radius and indent come from the dimension
                    // resources.
                    final BulletSpan[] bulletSpans = spanBuilder.getSpans(0, spanBuilder.length(), BulletSpan.class);
                    final int bulletRadius = getDimensionPixelSize(DimenRes.bulletRadius);
                    final int bulletMargin = getDimensionPixelSize(DimenRes.bulletMargin);
                    for (BulletSpan span : bulletSpans) {
                        int start = spanBuilder.getSpanStart(span);
                        int end = spanBuilder.getSpanEnd(span);
                        spanBuilder.removeSpan(span);
                        spanBuilder.setSpan(new LeadingMarginSpan.Standard(bulletMargin, bulletMargin), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        spanBuilder.setSpan(new BulletSpan2(bulletRadius, bulletMargin), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                binding.itemDetailsImportantInfo.setText(importantSpan);
            }
            else {
                binding.itemDetailsImportantInfoGroup.setVisibility(View.GONE);
            }

            // Quantity controls appear only when the caller passes "enable_controls" as true. The
            // default is false, which hides them.
            final boolean controlsEnabled = getSafeArguments().getBoolean("enable_controls", false);
            if (controlsEnabled) {
                showInterpolator = new OvershootInterpolator();
                hideInterpolator = new AnticipateInterpolator();

                disposables.add(RxView.clicks(binding.itemDetailsBtnAdd)
                        .subscribe(unused -> addToCart(item, unused)));

                disposables.add(RxView.clicks(binding.itemDetailsBtnSubtract)
                        .subscribe(unused -> addToShoppingList(item, unused)));

                // The badge listener is attached only through initBadgeControls. Until that runs,
                // the amount stream updates the badge count, but the show and hide slides are not
                // triggered.
                ViewUtils.runWhenSized(binding.itemDetailsControls, this::initBadgeControls);
            }
            else {
                binding.itemDetailsControls.setVisibility(View.GONE);
            }

            // The progress indicator is hidden only after a successful bind. A failed load leaves
            // it visible.
            binding.itemDetailsProgressView.setProgressVisible(false);

            // A view event carrying the item is logged each time bindItem completes, including
            // after a reload.
            analyticsTracker.onEvent(Analytics.startEventWithSubject(Analytics.Action.VIEW, Analytics.Subject.VIRTUAL_STORE_ITEM).setGarveVikItem(item));
        }
    }

    private void setFavorite(final boolean selected) {
        // Returns early when the state already matches. That way the stream from observeFavorite
        // does not replay the animation after toggleFavorite has already set the icon.
        if (hasBinding() && selected != binding.itemDetailsFavorite.isSelected()) {
            binding.itemDetailsFavorite.setSelected(selected);

            // Animates only while resumed, so the initial state from the stream is applied without
            // a pulse. Selecting plays the pulse sequence, and deselecting plays the scale
            // sequence.
            if (isResumed()) {
                if (selected) {
                    disposables.add(ViewAnimator.pulseSequence().animateViews(binding.itemDetailsFavorite));
                } else {
                    disposables.add(ViewAnimator.scaleSequence().animateViews(binding.itemDetailsFavorite));
                }
            }
        }
    }

    /**
     * Without animation the views jump to their resting positions at full opacity. The animated
     * path cancels running animations first, resets scale to 1, then slides and fades them in over
     * 250 ms with an overshoot.
     */
    private void showSubtractAndBadge(final boolean animate) {
        if (hasBinding()) {
            if (!animate) {
                binding.itemDetailsBtnSubtract.setX(subtractButtonX);
                binding.itemDetailsBtnSubtract.setAlpha(1);
                binding.itemDetailsBtnSubtract.setVisibility(View.VISIBLE);

                binding.itemDetailsBadge.setX(badgeX);
                binding.itemDetailsBadge.setAlpha(1);
                binding.itemDetailsBadge.setVisibility(View.VISIBLE);
            } else {
                AnimatorHelper.cancelAnimations(binding.itemDetailsBtnSubtract, binding.itemDetailsBadge);

                binding.itemDetailsBtnSubtract.setVisibility(View.VISIBLE);
                binding.itemDetailsBtnSubtract.setScaleX(1);
                binding.itemDetailsBtnSubtract.setScaleY(1);
                binding.itemDetailsBtnSubtract
                        .animate()
                        .x(subtractButtonX)
                        .alpha(1)
                        .setDuration(250)
                        .setInterpolator(showInterpolator);

                binding.itemDetailsBadge.setVisibility(View.VISIBLE);
                binding.itemDetailsBadge.setScaleX(1);
                binding.itemDetailsBadge.setScaleY(1);
                binding.itemDetailsBadge
                        .animate()
                        .x(badgeX)
                        .alpha(1)
                        .setDuration(250)
                        .setInterpolator(showInterpolator);
            }

        }
    }

    /**
     * When logged out, this asks the host, cast to HomeListener, to open login and leaves the icon
     * unchanged.
     */
    private void toggleFavorite() {
        if (sessionManager.isLoggedIn()) {
            if (hasBinding()) {
                // The icon is switched before the request finishes, and it is not reverted if the
                // request fails.
                final boolean newState = !binding.itemDetailsFavorite.isSelected();

                setFavorite(newState);

                if (newState) {
                    disposables.add(shoppingListRepository.addFavorite(item)
                            .subscribe(GarveVikItemDetailsFragment::onFavoriteAdded, this::handleError));
                }
                else {
                    disposables.add(shoppingListRepository.removeFavorite(item)
                            .subscribe(GarveVikItemDetailsFragment::onFavoriteRemoved, this::handleError));
                }
            }
        } else {
            if (host != null) {
                ((HomeListener) host).openLogin();
            }
        }
    }

    private void updateMitIdState(final GarveVikItemWithDetails item, final User user) {
        // Does nothing until an item is loaded, because the user stream can emit first.
        if (item != null && hasBinding()) {
            final int minAge = item.getMinAge();
            // A minAge of 0 hides the section. For example, with minAge 18 and a validated
            // 16-year-old, needsValidation is true but showButton is false, and the under-age text
            // is shown. With a null user, the section shows the logged-out text and no button.
            final boolean needsValidation = minAge > 0 && (user == null || !user.isMitIDValidated() || !DateTimeUtils.isOlderThanYears(user.getBirthday(), minAge));
            final boolean showButton = needsValidation && user != null && !user.isMitIDValidated();

            binding.itemDetailsMitidGroup.setVisibility(needsValidation ? View.VISIBLE : View.GONE);
            binding.itemDetailsMitidButtonValidate.setVisibility(showButton ? View.VISIBLE : View.GONE);
            binding.itemDetailsMitidAgeLimitBadge.setAge(minAge);

            if (user == null) {
                binding.itemDetailsMitidText.setText(stringResolver.getString(ResourceIds2.mitidLoggedOut, ResourceIds2.mitidLoggedOutFallback));
            }
            else if (user.isMitIDValidated() && !DateTimeUtils.isOlderThanYears(user.getBirthday(), minAge)) {
                binding.itemDetailsMitidText.setText(stringResolver.getString(ResourceIds2.mitidUnderAge, ResourceIds2.mitidUnderAgeFallback));
            }
            else {
                binding.itemDetailsMitidText.setText(stringResolver.getString(ResourceIds2.mitidValidate, ResourceIds2.mitidValidateFallback));
            }
        }
    }

    /**
     * Static and given its binding explicitly, so the update runs through withBinding and uses the
     * binding that withBinding provides.
     */
    private static void setBadgeQuantity(final Integer quantity, final boolean animate, final String text, final FragmentGarveVikItemDetailsBinding binding) {
        binding.itemDetailsBadge.updateCount(quantity, animate, text);
    }

    private View createDisclaimerView(final Context context, final GarveVikItemDisclaimer disclaimer) {
        DisclaimerView view = new DisclaimerView(context);
        view.setTextAppearance(getThemeAttrInt(ColorRes.disclaimerTextAppearance));
        view.setTextColor(getColor(ColorRes.disclaimerTextColor));
        view.setup(disclaimer);
        return view;
    }

    /**
     * Each row is a name view and a value view. Every odd-indexed row (1, 3, 5, ...) also gets a
     * half-transparent stripe view, so there are count / 2 stripes. For example, count 5 gives
     * stripes at indexes 0 and 1.
     */
    private void addNutritionRows(final Context context, final List<GarveVikNutritionInfo> nutritionInfos) {
        final int count = nutritionInfos.size();
        final Resources resources = context.getResources();
        final int minRowHeight = resources.getDimensionPixelSize(DimenRes.nutritionRowMinHeight);

        final int ids[] = new int[count];
        final int ids2[] = new int[count];
        final int ids3[] = new int[count / 2];

        View view;
        for (int i = 0; i < count; i++) {
            final GarveVikNutritionInfo info = nutritionInfos.get(i);

            AppCompatTextView textView = new AppCompatTextView(context);
            int id = ViewCompat.generateViewId();
            ids[i] = id;
            textView.setId(id);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(info.getName());
            textView.setMinHeight(minRowHeight);
            TextViewCompat.setTextAppearance(textView, getThemeAttrInt(ColorRes.nutritionTextAppearance));

            AppCompatTextView valueView = new AppCompatTextView(context);
            id = ViewCompat.generateViewId();
            ids2[i] = id;
            valueView.setId(id);
            valueView.setText(info.getValue());
            TextViewCompat.setTextAppearance(valueView, getThemeAttrInt(ColorRes.nutritionTextAppearance));

            // Every second row gets a background stripe
            if (i % 2 == 1) {
                view = new View(context);
                id = ViewCompat.generateViewId();
                ids3[i / 2] = id;
                view.setId(id);
                view.setBackground(getAttrDrawable(ColorRes.dividerDrawable));
                view.setAlpha(0.5f);
                // Size (0, 0) means MATCH_CONSTRAINT in both directions, so the stripe takes its
                // size from the constraints set in applyNutritionConstraints.
                binding.itemDetailsContentView.addView(view, new ConstraintLayout.LayoutParams(0, 0));
            }

            binding.itemDetailsContentView.addView(textView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
            binding.itemDetailsContentView.addView(valueView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
        }

        ConstraintTransitions.applyWithTransition(binding.itemDetailsContentView, (constraints, transition) ->
                applyNutritionConstraints(count, ids, ids2, ids3, constraints, transition));
    }

    /**
     * Hiding slides both views to the add button's X and fades them out. In the animated path,
     * visibility becomes GONE only in the end listener, and only if the binding still exists.
     */
    private void hideSubtractAndBadge(final boolean animate) {
        if (hasBinding()) {
            if (!animate) {
                binding.itemDetailsBtnSubtract.setX(addButtonX);
                binding.itemDetailsBtnSubtract.setAlpha(0);
                binding.itemDetailsBtnSubtract.setVisibility(View.GONE);

                binding.itemDetailsBadge.setX(addButtonX);
                binding.itemDetailsBadge.setAlpha(0);
                binding.itemDetailsBadge.setVisibility(View.GONE);
            } else {
                // Running show animations are cancelled first, so they do not fight the hide
                // animation.
                AnimatorHelper.cancelAnimations(binding.itemDetailsBtnSubtract, binding.itemDetailsBadge);

                binding.itemDetailsBtnSubtract
                        .animate()
                        .x(addButtonX)
                        .alpha(0)
                        .setDuration(250)
                        .setInterpolator(hideInterpolator)
                        .setListener(new AnimatorHelper.StartAdapter() {
                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                if (hasBinding()) {
                                    binding.itemDetailsBtnSubtract.setVisibility(View.GONE);
                                }
                            }
                        });

                binding.itemDetailsBadge
                        .animate()
                        .x(addButtonX)
                        .alpha(0)
                        .setDuration(250)
                        .setInterpolator(hideInterpolator)
                        .setListener(new AnimatorHelper.StartAdapter() {
                            @Override
                            public void onAnimationEnd(final Animator animation) {
                                if (hasBinding()) {
                                    binding.itemDetailsBadge.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }
    }

    /**
     * Chains the name views vertically between the nutrition header and the important-info header.
     * Each value is centered on its row's name and aligned to the inner right margin. Each stripe
     * spans its row's height and the full outer width.
     */
    private void applyNutritionConstraints(final int count, final int[] ids1, final int[] ids2, final int[] ids3, final ConstraintSet constraints, final ConstraintTransitions.TransitionOptions transitionOptions) {
        int previous = binding.itemDetailsNutritionHeader.getId();

        for (int i = 0; i < count; i++) {
            int id1 = ids1[i];
            int id2 = ids2[i];

            constraints.addToVerticalChain(id1, previous, binding.itemDetailsImportantInfoHeader.getId());

            constraints.connect(id1, ConstraintSet.LEFT, binding.itemDetailsMarginLeftInner.getId(), ConstraintSet.LEFT);

            constraints.centerVertically(id2, id1);
            constraints.connect(id2, ConstraintSet.RIGHT, binding.itemDetailsMarginRightInner.getId(), ConstraintSet.RIGHT);

            if (i % 2 == 1) {
                int id3 = ids3[i / 2];
                constraints.centerVertically(id3, id1, ConstraintSet.TOP, 0, id1, ConstraintSet.BOTTOM, 0, 0.5f);
                constraints.centerHorizontally(id3,
                        binding.itemDetailsMarginLeftOuter.getId(), ConstraintSet.LEFT, 0,
                        binding.itemDetailsMarginRightOuter.getId(), ConstraintSet.RIGHT, 0, 0.5f);
            }

            previous = id1;
        }

        // After the rows are chained, the top margin of the important-info header is set to the
        // section margin.
        constraints.setMargin(binding.itemDetailsImportantInfoHeader.getId(), ConstraintSet.TOP, getDimensionPixelSize(DimenRes.sectionMarginTop));
    }

    /**
     * Called when the not-found message closes. It reloads without the user.
     */
    private void reloadItem(final Messenger messenger) {
        reload();
    }

    /**
     * The result goes to onItemLoaded, which binds with a null user. The user stream then corrects
     * the age section through onUserChanged.
     */
    private void reload() {
        disposables.add(shoppingListRepository.getItem(getSafeArguments().getInt("item_id"))
                .subscribe(this::onItemLoaded, this::handleError));
    }

    private void onUserItemLoaded(final ItemUserPair pair) {
        bindItem(pair.details, pair.user);
    }

    private void onItemLoaded(final GarveVikItemWithDetails item) {
        bindItem(item, null);
    }

    private void onFavoriteClick(final Unit unused) {
        toggleFavorite();
    }

    /**
     * Despite its name, this navigates to ShopVelreVikFragment, passing the item's minimum age as
     * "age_limit". It does nothing before the item is loaded.
     */
    private void logAgeLimitClick(final Unit unused) {
        if (host != null && item != null) {
            ((HomeListener) host).getNavigator2().navigateTo(ShopVelreVikFragment.class).withInt("age_limit", item.getMinAge());
        }
    }

    private void onUserChanged(final User user) {
        updateMitIdState(item, user);
    }

    private void updateWeightLabel(final GarveVikItemWithDetails item, final Integer amount) {
        // Badge changes animate only while resumed, so an emission that arrives before the
        // fragment resumes updates the count without animation.
        final boolean animate = isResumed();
        final String weightText = item.getPrettyWeight(amount);
        withBinding(binding -> setBadgeQuantity(amount, animate, weightText, binding));
    }

    private void openDisclaimerLink(final GarveVikItemWithDetails item, final View unused) {
        if (host != null) {
            ((HomeListener) host).getNavigator2().navigateTo(OutgoingDeclarationFragment.class).withInt("item_id", item.getId());
        }
    }

    /**
     * Disclaimers are chained between the description and the declaration header and centered
     * between the inner margins. The first uses the first-disclaimer margin and the rest use the
     * regular disclaimer margin.
     */
    private void applyDisclaimerConstraints(final Context context, final int[] ids, final ConstraintSet constraints, final ConstraintTransitions.TransitionOptions transition) {
        final Resources resources = context.getResources();

        int previousId = binding.itemDetailsDescription.getId();

        final int descriptionToDeclarationMargin = resources.getDimensionPixelSize(DimenRes.disclaimerMargin);
        final int descriptionToDisclaimerMargin = resources.getDimensionPixelSize(DimenRes.firstDisclaimerMargin);

        for (final int id : ids) {
            constraints.centerHorizontally(id,
                    binding.itemDetailsMarginLeftInner.getId(), ConstraintSet.LEFT, 0,
                    binding.itemDetailsMarginRightInner.getId(), ConstraintSet.RIGHT, 0, 0.5f);

            constraints.addToVerticalChain(id, previousId, binding.itemDetailsDeclarationHeader.getId());
            constraints.setMargin(id, ConstraintSet.TOP, id == ids[0] ? descriptionToDisclaimerMargin : descriptionToDeclarationMargin);
            previousId = id;
        }

        // After the disclaimers are chained, the top margin of the declaration header is set to
        // the section margin.
        constraints.setMargin(binding.itemDetailsDeclarationHeader.getId(), ConstraintSet.TOP, getDimensionPixelSize(DimenRes.sectionMarginTop));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both the scroll view and the controls get the content bottom padding.
        addContentMarginBottomPadding(binding.itemDetailsScroll);
        addContentMarginBottomPadding(binding.itemDetailsControls);

        // A missing "item_id" reads as 0. Favorites are enabled unless "enable_favourite" is set
        // to false.
        final Bundle arguments = getSafeArguments();
        final int itemId = arguments.getInt("item_id");
        final boolean enableFavorite = getSafeArguments().getBoolean("enable_favourite", true);

        binding.itemDetailsProgressView.bindLifecycle(getViewLifecycleOwner());
        binding.itemDetailsProgressView.setProgressVisible(true);

        // When logged in, the item and user requests are zipped, so binding waits for both and
        // either failure goes to handleError. When logged out, only the item is fetched.
        if (sessionManager.isLoggedIn()) {
            disposables.add(Single.zip(shoppingListRepository.getItem(itemId), sessionManager.getUser(), new ItemUserPair.PairFactory())
                    .subscribe(this::onUserItemLoaded, this::handleError));
        } else {
            disposables.add(shoppingListRepository.getItem(itemId)
                    .subscribe(this::onItemLoaded, this::handleError));
        }

        if (enableFavorite) {
            binding.itemDetailsFavorite.setVisibility(View.VISIBLE);
            // The favorite state is observed only when logged in. The icon still appears when
            // logged out, and a tap then opens login.
            if (sessionManager.isLoggedIn()) {
                disposables.add(shoppingListRepository.observeFavorite(itemId)
                        .subscribe(this::setFavorite));
            }
            // throttleFirst lets through the first tap in each 500 ms window and drops the rest,
            // which limits repeated favorite requests.
            disposables.add(RxView.clicks(binding.itemDetailsFavorite)
                    .throttleFirst(500, TimeUnit.MILLISECONDS)
                    .subscribe(this::onFavoriteClick));
        }

        // As the scroll position moves through contentOffset, the placeholder view and the toolbar
        // drop shadow are both driven from 0 to 1 with a decelerating curve.
        final ParallaxBuilder parallax = new ParallaxBuilder(binding.itemDetailsScroll);
        Interpolator decelerate = new DecelerateInterpolator();
        parallax.target(placeholderView)
                .offset(contentOffset)
                .from(0).to(1)
                .interpolator(decelerate);
        parallax.target(binding.toolbarDropShadow)
                .offset(contentOffset)
                .from(0).to(1)
                .interpolator(decelerate);

        disposables.add(RxView.clicks(binding.itemDetailsMitidButtonValidate)
                .subscribe(this::logAgeLimitClick));

        // Only emissions that carry data reach onUserChanged, which recomputes the age section for
        // the currently held item.
        disposables.add(sessionManager.observeUser()
                .filter(Repository.DataState::hasData)
                .map(Repository.DataState::getData)
                .subscribe(this::onUserChanged));
    }

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.SHOP_DETAILS;
    }

    @Override
    public Analytics.Origin getAnalyticsOrigin() {
        return Analytics.Origin.DETAILS;
    }

    @Override
    public ShoppingListItemSource getShoppingListItemSource() {
        // The source is read from the "shopping_list_item_source" argument as a serializable
        // value.
        return (ShoppingListItemSource) BundleUtils.getSerializableCompat(getSafeArguments(), "shopping_list_item_source", ShoppingListItemSource.class);
    }

    @Override
    public SupportSection.Name getSectionName() {
        return SupportSection.Name.SHOP;
    }

    protected boolean usesBottomNavigation() {
        return true;
    }
}
