/*
 * Runs a sign-up or profile form. It collects name, email, mobile, address, photo and the
 * replacement-items choice into one shared RegistrationInfo. Validation is recomputed after every
 * change, and the result decides which of two continue buttons is anchored on screen.
 * RegistrationInfo comes from saved state, fragment arguments, the logged-in user or a fresh
 * instance, in that order. Submitting first checks the user agreement; if it is not accepted, a
 * terms screen is opened and the upload resumes in onActivityResult. Subclasses supply address
 * completeness, the registration type, extra invalid-field messages and the handling of the
 * registered result.
 */
package account.fragment;

import app.screens.BaseFragment;

import app.util.StringUtils;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.FragmentActivity;

import app.animation.ViewAnimator;
import app.hilt.fragments.ImageInputFragment;
import app.resources.DimenRes;
import app.resources.ResourceIds;
import com.jakewharton.rxbinding3.widget.RxCompoundButton;
import app.text.BitFactory;
import app.text.SpanFactory;
import app.ui.ConstraintTransitions;
import app.util2.BundleUtils;
import app.util2.DateTimeUtils;
import app.util2.ValidationUtils;

import clicks.ViewClicks;

import finders.FinderFactory;

import kotlin.Unit;

import language.LanguageCenter;

import logging.Logger;

import markup.MarkupFormatter;

import dialog.Messenger;

import io.reactivex.Observable;

import services.ReceiptService;
import services.SessionManager;

import ui.errors.ErrorHandler;

import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.databinding.FragmentSignupBinding;
import dk.zalroza.rema1000.model.Settings;
import dk.zalroza.rema1000.model.Terms;
import dk.zalroza.rema1000.model.address.AddressSuggestion;
import dk.zalroza.rema1000.model.user.CreateAddress;
import dk.zalroza.rema1000.model.user.EditAddress;
import dk.zalroza.rema1000.model.user.ProfileAddress;
import dk.zalroza.rema1000.model.user.ProfileAddressKt;
import dk.zalroza.rema1000.model.user.RegistrationInfo;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.service.error.ApiError;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.ImageOptions;
import dk.zalroza.rema1000.view.image.UriRequest;
import dk.zalroza.rema1000.widget.ProfileInputField;

import org.joda.time.LocalDate;

/**
 * Abstract base shared by registration screens. Subclasses implement isAddressComplete,
 * resolveRegistrationType, getFirstInvalidMessage and register, and may override canUploadImage.
 */
public abstract class RegistrationBaseFragment<TListener extends RegistrationBaseFragment.Listener> extends BaseFragment<FragmentSignupBinding, TListener> implements ErrorHandler {

    /**
     * Key used both to pass Terms into the terms screen and to read them back from the result
     * Intent.
     */
    private static final String ARG_TERMS = "arg_terms";
    /**
     * Request code handed to setTargetFragment and matched again in onActivityResult.
     */
    private static final int REQUEST_TERMS = 13;

    /**
     * This field and the four below are never assigned in this class, so they must be set before
     * onViewCreated, which calls userRepository and stringResolver right away.
     */
    ReceiptService settingsRepository;
    SessionManager userRepository;
    LanguageCenter stringResolver;
    ImageLoader imageLoader;
    ImageLoader.Loader imageRequestBuilder;

    /**
     * Pixel offset that animateIn starts each view above its resting Y; read from dimensions in
     * onViewCreated.
     */
    private int slideDistance;
    /**
     * Stays false until runPendingActions runs with a binding; until then refreshValidation still
     * returns a result but leaves the continue buttons alone.
     */
    private boolean validationReady = false;
    private final TimeInterpolator overshootInterpolator = new OvershootInterpolator();

    /**
     * True once a logged-in user's remote photo has been requested; hasPhoto ORs this with a
     * locally picked photo.
     */
    private boolean photoLoaded;

    /**
     * Shared form state written by every input handler; null while the logged-in user is still
     * loading.
     */
    protected RegistrationInfo registrationInfo;
    /**
     * Null means no button state has been applied yet; the value is used to skip repeated
     * transitions and to make the first placement instant.
     */
    private Boolean lastContinueEnabled;

    public interface Listener extends BaseFragment.BaseListener {

        /**
         * Not called in this class; subclasses report the outcome of registration through it.
         */
        void onRegistrationResult(RegistrationInfo.Type result, Bundle bundle);
    }

    @Override
    protected Class<FragmentSignupBinding> getBindingClass() {
        return FragmentSignupBinding.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate so results posted under these keys by the image picker and the
        // address search reach this fragment when it is shown again.
        listenForResult("image_input", this::onImagePicked);
        listenForResult("address_suggestion", this::onAddressSuggestionPicked);
    }

    @Override
    protected void onSaveState(Bundle outState) {
        // Written before super so the form state is in the bundle together with whatever the base
        // class saves.
        outState.putParcelable("registration_info", registrationInfo);

        super.onSaveState(outState);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        // Restored info takes priority: onViewCreated only falls back to the arguments when this
        // is still null.
        registrationInfo = BundleCompat.getParcelable(savedInstanceState, "registration_info", RegistrationInfo.class);
        if (registrationInfo != null) {
            // make sure to fill info again
            bindRegistrationInfo(registrationInfo);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        slideDistance = getDimensionPixelSize(DimenRes.fieldSlideDistance);

        addContentMarginBottomPadding(binding.registerScroll);

        if (registrationInfo == null) {
            // The "reg_info" argument is read only if nothing was restored.
            registrationInfo = BundleCompat.getParcelable(getSafeArguments(), "reg_info", RegistrationInfo.class);
        }

        // Sources, in order: restored or argument info, then the logged-in user loaded
        // asynchronously, then an empty RegistrationInfo.
        if (registrationInfo != null) {

            bindRegistrationInfo(registrationInfo);
        } else if (userRepository.isLoggedIn()) {

            // While this request is pending, registrationInfo stays null and the canValidate
            // filters below drop all input events.
            subscriptions.track(userRepository.getUser()
                    .subscribe(this::onUserLoaded, this::onUserLoadFailed));
        } else {
            registrationInfo = new RegistrationInfo();
        }

        // The birthday field is hidden but still animated in and used as the scroll target after
        // an address is picked.
        binding.registerInput.registerInputFieldBirthday.setVisibility(View.GONE);

        subscriptions.track(ViewClicks.clicks(binding.registerInput.registerImage)
                .subscribe(this::onRegisterImageClicked));

        subscriptions.track(ViewClicks.clicks(binding.registerInput.registerBtnEditImage)
                .subscribe(this::onEditImageClicked));

        // Each canValidate filter only checks that registrationInfo exists, so typing during the
        // user load is ignored rather than crashing.
        subscriptions.track(binding.registerInput.registerInputFieldName.inputChanges()
                .filter(this::canValidateName)
                .subscribe(this::onNameChanged));

        subscriptions.track(binding.registerInput.registerInputFieldEmail.inputChanges()
                .filter(this::canValidateEmail)
                .subscribe(this::onEmailChanged));

        subscriptions.track(binding.registerInput.registerInputFieldMobile.inputChanges()
                .filter(this::canValidateMobile)
                .subscribe(this::onMobileChanged));

        // Any validity change on one of the three text fields is passed to scrollToView, bringing
        // that field into view.
        subscriptions.track(Observable.merge(
                binding.registerInput.registerInputFieldName.validChanges(),
                binding.registerInput.registerInputFieldEmail.validChanges(),
                binding.registerInput.registerInputFieldMobile.validChanges()
        ).subscribe(this::scrollToView));

        binding.registerInput.registerInputFieldName.setValidationListener(new ProfileInputField.Validator() {

            @Override
            public String errorMessage() {
                return stringResolver.translate(ResourceIds.nameErrorKey, ResourceIds.nameErrorFallback);
            }

            @Override
            public boolean isValid(String value) {
                // Only a minimum length is checked; onNameChanged stores the trimmed value.
                return ValidationUtils.hasMinLength(value);
            }
        });

        binding.registerInput.registerInputFieldEmail.setValidationListener(new ProfileInputField.Validator() {

            @Override
            public String errorMessage() {
                return stringResolver.translate(ResourceIds.emailInvalidKey, ResourceIds.emailInvalidFallback);
            }

            @Override
            public boolean isValid(String value) {

                String emailTrimmed = value.trim();
                if (hasBinding()) {

                    CharSequence input = binding.registerInput.registerInputFieldEmail.getInput();
                    if (!input.toString().equals(emailTrimmed)) {
                        binding.registerInput.registerInputFieldEmail.setInput(emailTrimmed);
                    }
                }
                return ValidationUtils.isValidEmail(emailTrimmed);
            }
        });

        binding.registerInput.registerInputFieldMobile.setValidationListener(new ProfileInputField.Validator() {

            @Override
            public String errorMessage() {
                return stringResolver.translate(ResourceIds.mobileErrorKey, ResourceIds.mobileErrorFallback);
            }

            @Override
            public boolean isValid(String value) {
                // The value is trimmed before the check, while onMobileChanged stores the text
                // untrimmed.
                return ValidationUtils.isEightDigitNumber(value.trim(), 45);
            }
        });

        // The disclaimer text is formatted so that marked-up parts are shown in bold.
        binding.registerInput.registerInputFieldMobile.setDisclaimer(MarkupFormatter.create()
                .addSchematic(SpanFactory.createBuilder()
                        .addFinder(FinderFactory.boldFinder())
                        .addBit(BitFactory.bold()))
                .format(stringResolver.translate(ResourceIds.mobileDisclaimerKey, ResourceIds.mobileDisclaimerFallback)));

        // Any click on the address field opens the address picker; the field is not edited in
        // place.
        subscriptions.track(binding.registerInput.registerInputFieldAddress.inputClicks()
                .subscribe(this::onAddressTextChanged));

        // The replacement-items row is hidden, but its switch still updates registrationInfo
        // through the subscription below.
        binding.registerReplacementItems.setVisibility(View.GONE);
        subscriptions.track(RxCompoundButton.checkedChanges(binding.registerReplacementItemsSwitch)
                .filter(this::canAcceptReplacementItems)
                .subscribe(this::setAcceptReplacementItems));

        // The filter recomputes validation at click time, so a click only submits when the form is
        // currently valid. When validationReady is set, this also updates the buttons.
        subscriptions.track(ViewClicks.clicks(binding.btnContinue)
                .filter(this::canSubmitOnClick)
                .subscribe(this::onContinueClicked));

        // The unavailable button never submits; it shows a message for the first invalid field and
        // scrolls to that field.
        subscriptions.track(ViewClicks.clicks(binding.btnContinueUnavailable)
                .subscribe(this::onImageEditClicked));

        // Only the first layout pass of the root view runs validation and starts the entry
        // animation, since animateIn resets alpha and Y each time.
        subscriptions.track(ViewClicks.layouts(view)
                .take(1)
                .subscribe(this::onContinueAvailable));
    }

    private void onContinueAvailable(Unit signal) {
        // Validation runs before the animation so that button placement is settled during the
        // first layout.
        refreshValidation();
        animateFieldsIn();
    }

    /**
     * Falls back to an empty RegistrationInfo so the input filters start accepting events even
     * though the user could not be loaded.
     */
    private void onUserLoadFailed(Throwable error) {
        Logger.error("Loading user failed %s", error.toString());
        if (registrationInfo == null) {
            registrationInfo = new RegistrationInfo();
        }
    }

    private void onImageEditClicked(Unit signal) {
        showFirstInvalidField();
    }

    private void onContinueClicked(Unit signal) {
        submitRegistration();
    }

    private boolean canSubmitOnClick(Unit signal) {
        // Doubles as a click filter; the value it returns decides whether onContinueClicked runs.
        return refreshValidation();
    }

    private boolean canAcceptReplacementItems(Boolean checked) {
        return registrationInfo != null;
    }

    private void setAcceptReplacementItems(Boolean checked) {
        // Unboxes the switch value; canAcceptReplacementItems has already ensured registrationInfo
        // is not null.
        registrationInfo.acceptReplacementItems = checked;
    }

    private void onAddressTextChanged(CharSequence text) {
        openAddressPicker();
    }

    private boolean canValidateMobile(CharSequence text) {
        return registrationInfo != null;
    }

    private void onMobileChanged(CharSequence mobile) {
        // Stored as typed, unlike name and email, which are trimmed.
        registrationInfo.phone = mobile.toString();

        refreshValidation();
    }

    private boolean canValidateEmail(CharSequence email) {
        return registrationInfo != null;
    }

    private void onEmailChanged(CharSequence email) {
        registrationInfo.email = email.toString().trim();

        refreshValidation();
    }

    private boolean canValidateName(CharSequence name) {
        return registrationInfo != null;
    }

    private void onNameChanged(CharSequence name) {
        registrationInfo.name = name.toString().trim();

        refreshValidation();
    }

    private void onRegisterImageClicked(Unit signal) {
        openRegistrationImagePicker();
    }

    private void onEditImageClicked(Unit signal) {
        openRegistrationImagePicker();
    }

    protected void bindRegistrationInfo(RegistrationInfo registrationInfo) {
        // Only runs when a binding exists, so info restored before the view exists is bound again
        // from onViewCreated.
        withBinding((binding) -> {

            fillFields(registrationInfo, binding);
        });
    }

    protected void onUserLoaded(User user) {
        // Does nothing without a binding or a user; registrationInfo is then not replaced.
        if (hasBinding() && user != null) {

            loadUserPhoto(user);

            // The user's data replaces any info typed so far, and the fields are refilled from it.
            registrationInfo = new RegistrationInfo(user);
            bindRegistrationInfo(registrationInfo);
        }
    }

    /**
     * Only non-null values overwrite fields, so empty info leaves the current field text in place,
     * except for the address and the switch.
     */
    private void fillFields(RegistrationInfo registrationInfo, FragmentSignupBinding binding) {
        if (registrationInfo == null) {
            return;
        }

        Uri photo = registrationInfo.photo;
        if (photo != null) {
            showPhoto(photo);
        }

        String name = registrationInfo.name;
        if (name != null) {
            binding.registerInput.registerInputFieldName.setInput(name);
        }

        String email = registrationInfo.email;
        if (email != null) {
            binding.registerInput.registerInputFieldEmail.setInput(email);
        }

        String phone = registrationInfo.phone;
        if (phone != null) {
            binding.registerInput.registerInputFieldMobile.setInput(phone);
        }

        // An address whose profile string is null or empty counts as missing, so the translated
        // placeholder is shown instead; isAddressValid rejects that placeholder text.
        String addressString = registrationInfo.address != null && !StringUtils.isEmpty(registrationInfo.address.getProfileAddressString())
                ? registrationInfo.address.getProfileAddressString()
                : null;

        if (addressString != null) {

            binding.registerInput.registerInputFieldAddress.setInput(addressString);
        } else {

            binding.registerInput.registerInputFieldAddress.setInput(
                    stringResolver.translate(ResourceIds.addressPlaceholderKey, ResourceIds.addressPlaceholderFallback));
        }

        LocalDate birthday = registrationInfo.birthday;
        if (birthday != null) {
            binding.registerInput.registerInputFieldBirthday.setInput(DateTimeUtils.formatIsoDate(birthday));
        }

        // The switch is always set, even when the value is false, which also emits through the
        // checkedChanges subscription.
        binding.registerReplacementItemsSwitch.setChecked(registrationInfo.acceptReplacementItems);
    }

    /**
     * Returns whether the user has a photo URL. photoLoaded is set as soon as the load is
     * requested, before the image has arrived.
     */
    private boolean loadUserPhoto(User user) {
        String photo = user != null ? user.getPhoto() : null;

        boolean hasPhoto = !TextUtils.isEmpty(photo);
        if (hasPhoto) {
            withBinding(binding -> loadImageUrl(photo, binding));
            photoLoaded = true;
        } else {
            photoLoaded = false;
        }
        return hasPhoto;
    }

    private void onAddressSuggestionPicked(String requestKey, Bundle result) {
        // Missing or wrongly typed suggestions yield null and are ignored.
        AddressSuggestion suggestion = (AddressSuggestion) BundleUtils.getSerializableCompat(result, "address_suggestion", AddressSuggestion.class);
        if (suggestion != null) {

            applyAddressSuggestion(suggestion);
        }
    }

    private void applyAddressSuggestion(AddressSuggestion suggestion) {
        final String addressId = suggestion.getId();
        String addressString = ProfileAddressKt.getAddressString(suggestion);
        String addressTitle = stringResolver.translate(ResourceIds.addressTitleKey, ResourceIds.addressTitleFallback);
        // A suggestion without an id leaves the stored address unchanged, but validation is still
        // refreshed and the form still scrolls.
        if (addressId != null) {

            ProfileAddress address = registrationInfo.address;
            // An existing UserAddress is wrapped in an EditAddress that keeps the old address; any
            // other case, including no address, becomes a new CreateAddress.
            if (address instanceof UserAddress) {

                registrationInfo.address = new EditAddress((UserAddress)address,
                        addressId,
                        addressString,
                        addressTitle
                        );
            } else {

                registrationInfo.address = new CreateAddress(
                        true,
                        addressId,
                        addressString,
                        addressTitle
                        );
            }

            // The field shows the address object's own profile string, not the raw suggestion
            // string.
            binding.registerInput.registerInputFieldAddress.setInput(registrationInfo.address.getProfileAddressString());
        }

        refreshValidation();

        // Scrolls to the birthday field, which sits below the address field.
        scrollToView(binding.registerInput.registerInputFieldBirthday);
    }

    private void onImagePicked(String requestKey, Bundle result) {
        // Only a non-null Uri replaces the photo, so a picker closed without a result keeps the
        // current one.
        Uri uri = BundleCompat.getParcelable(result, "image_uri", Uri.class);
        if (uri != null) {

            setPhoto(uri);
        }
    }

    private void openRegistrationImagePicker() {
        // The host is told to close before navigating to the image input screen.
        notifyHostClose();

        withNavigator(RegistrationBaseFragment::openImageInput);
    }

    private static void openImageInput(NavigationController navigator) {
        navigator.navigateTo(ImageInputFragment.class);
    }

    private void openAddressPicker() {

        // The current address string seeds the search; it is null when no address has been chosen
        // yet.
        String searchText = registrationInfo.address != null ? registrationInfo.address.getProfileAddressString() : null;
        withNavigator(navigator -> openAddressSearch(searchText, navigator));
    }

    private static void openAddressSearch(String searchText, NavigationController navigator) {
        // Opens the address search with clear-top set and the seed text under "search_text".
        navigator.createSwitchTransition(AddressSearchFragment.class)
                .enableClearTop()
                .withString("search_text", searchText);
    }

    protected boolean isAddressEmpty() {
        // Reads the field text, not registrationInfo, so the placeholder counts as non-empty here.
        return TextUtils.isEmpty(binding.registerInput.registerInputFieldAddress.getInput());
    }

    /**
     * Rejects empty text, blank text such as "   " and the translated placeholder string.
     */
    protected boolean isAddressValid() {
        return !isAddressEmpty()
                && !binding.registerInput.registerInputFieldAddress.getInput().toString().trim().isEmpty()
                && !binding.registerInput.registerInputFieldAddress.getInput().toString().equals(stringResolver.translate(ResourceIds.addressPlaceholderKey, ResourceIds.addressPlaceholderFallback));
    }

    protected abstract boolean isAddressComplete();

    /**
     * Checks run in order with short-circuiting, so a failing name skips the email, mobile and
     * address checks. A missing binding makes the result false.
     */
    protected boolean refreshValidation() {
        boolean valid = hasBinding()
                && binding.registerInput.registerInputFieldName.validate(false)
                && binding.registerInput.registerInputFieldEmail.validate(false)
                && binding.registerInput.registerInputFieldMobile.validate(false)
                && isAddressComplete();

        if (validationReady) {
            setContinueEnabled(valid);
        }
        return valid;
    }

    private void setContinueEnabled(boolean continueEnabled) {
        withBinding(binding -> updateContinueButton(continueEnabled, binding));
    }

    private void updateContinueButton(boolean continueEnabled, FragmentSignupBinding binding) {
        // Repeating the last applied state is a no-op, which keeps each change to a single
        // transition.
        if (lastContinueEnabled != null) {
            final boolean lastEnabled = lastContinueEnabled;
            if (continueEnabled == lastEnabled) {
                return;
            }
        }

        ConstraintTransitions.applyWithTransition(binding.getRoot(), (cs, transition) -> {

            applyContinueButtonState(binding, continueEnabled, cs, transition);
        });
        lastContinueEnabled = continueEnabled;
    }

    private void applyContinueButtonState(FragmentSignupBinding binding, boolean continueEnabled, ConstraintSet cs, ConstraintTransitions.TransitionOptions transition) {
        // No animation on the first placement or while not resumed, so the initial layout snaps
        // into place.
        transition.useTransition = isResumed() && lastContinueEnabled != null;

        int buttonMargin = getDimensionPixelSize(DimenRes.continueButtonMargin);

        int id1 = binding.btnContinue.getId();
        int id2 = binding.btnContinueUnavailable.getId();

        // The end being reconnected is cleared first so the two vertical constraints do not
        // conflict. When enabled, btnContinue loses TOP and btnContinueUnavailable loses BOTTOM;
        // when disabled, the roles swap.
        cs.clear(id1, continueEnabled ? ConstraintSet.TOP : ConstraintSet.BOTTOM);
        cs.clear(id2, continueEnabled ? ConstraintSet.BOTTOM : ConstraintSet.TOP);

        // the available button is anchored above the bottom, the other one is moved below the screen
        if (continueEnabled) {

            cs.connect(id1, ConstraintSet.BOTTOM, contentAnchor.getViewId(), ConstraintSet.BOTTOM, buttonMargin);
            cs.connect(id2, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        } else {

            cs.connect(id1, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            cs.connect(id2, ConstraintSet.BOTTOM, contentAnchor.getViewId(), ConstraintSet.BOTTOM, buttonMargin);
        }
    }

    protected boolean hasPhoto() {
        // A remote user photo or a locally picked one both count.
        return photoLoaded || (registrationInfo != null && registrationInfo.photo != null);
    }

    // by default true unless change it
    protected boolean canUploadImage() {
        return true;
    }

    protected void animateFieldsIn() {
        // Start delays climb from 0 to 300 in steps of 50; animateIn adds 200, so the image starts
        // at 200 ms and birthday at 500 ms.
        animateIn(binding.registerInput.registerImage, 0);
        animateIn(binding.registerInput.registerImageBackground, 0);
        animateIn(binding.registerInput.registerImageUndefined, 0);
        animateIn(binding.registerInput.registerBtnEditImage, 0);

        animateIn(binding.registerInput.registerRequiredHeader, 50);

        animateIn(binding.registerInput.registerInputFieldName, 100);
        animateIn(binding.registerInput.registerInputFieldEmail, 150);
        animateIn(binding.registerInput.registerInputFieldMobile, 200);

        animateIn(binding.registerInput.registerInputFieldAddress, 250);

        animateIn(binding.registerInput.registerInputFieldBirthday, 300);
    }

    /**
     * Every call reads the view's current Y as the resting position, so the layout listener in
     * onViewCreated calls this only after the first layout pass.
     */
    private void animateIn(View view, int startDelay) {
        // remember start position before animation
        float startY = view.getY();
        // hide view for animation...
        view.setAlpha(0);
        // ...and move it around
        view.setY(startY - slideDistance);
        // then fade in, and move while at it
        view.animate()
                .alpha(1)
                .y(startY)
                .setDuration(250)
                .setStartDelay(startDelay + 200)
                .setInterpolator(overshootInterpolator);
    }

    @Override
    public void runPendingActions() {
        super.runPendingActions();

        if (hasBinding()) {

            validationReady = true;
            refreshValidation();
        }
    }

    private void submitRegistration() {
        // Works on the current info object; the type is resolved by the subclass before the
        // agreement check.
        final RegistrationInfo registrationInfo = this.registrationInfo;
        registrationInfo.type = resolveRegistrationType(registrationInfo);

        final boolean didAcceptTerms = this.registrationInfo.didAcceptUserAgreement();
        // Without the agreement, every settings emission opens the terms screen; errors go to
        // reportError, which also tells the host to go back.
        if (!didAcceptTerms) {
            subscriptions.track(settingsRepository.observeSettings()
                    .subscribe(
                            settings -> showTerms((Settings) settings),
                            error -> reportError((Throwable) error)
                    ));
        } else {
            uploadRegistration();
        }
    }

    private void showTerms(Settings settings) {
        // Three flags are fixed, and the agreement versions and competition state come from the
        // current settings.
        final Terms terms = new Terms(
                true,
                false,
                true,
                settings.getCurrentUserAgreementVersion(),
                settings.isCompetitionAgreementActive(),
                settings.getCurrentCompetitionAgreementVersion());
        // The host is told to close before the terms screen opens.
        notifyHostClose();

        withNavigator(navigator -> openTermsScreen(terms, navigator));
    }

    private void openTermsScreen(Terms terms, NavigationController navigator) {
        // setTargetFragment with REQUEST_TERMS makes the terms screen's result arrive in
        // onActivityResult below.
        navigator.createSwitchTransition(TermsFragment.class)
                .withSerializableValue(ARG_TERMS, terms)
                .withTheme(getComponentThemeType())
                .setTargetFragment(this, REQUEST_TERMS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_TERMS:

                // A cancelled result, a null Intent or a missing Terms extra leaves the
                // registration not uploaded, and nothing else happens.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    final Terms terms = (Terms)data.getSerializableExtra(ARG_TERMS);
                    if (terms != null) {

                        // Only the two acceptance flags are copied back before the upload starts.
                        registrationInfo.acceptUserAgreement = terms.acceptUserAgreement;
                        registrationInfo.acceptCompetitionTerms = terms.acceptCompetitionTerms;

                        uploadRegistration();
                    }
                }
                break;
        }
    }

    @Override
    public void handleError(VigoError error) {
        // Without a binding, the method returns before super.handleError, so that error is not
        // passed on.
        if (!hasBinding()) {
            return;
        }

        // handle specific errors
        if (error instanceof ApiError) {

            View viewWithError = null;
            // Codes 21 and 12 point at the email field, 60, 62 and 63 at the mobile field, and 402
            // at the photo.
            switch (((ApiError)error).getErrorCode()) {
                case 21:
                case 12:
                    viewWithError = binding.registerInput.registerInputFieldEmail;
                    break;
                case 60:
                case 63:
                case 62:
                    viewWithError = binding.registerInput.registerInputFieldMobile;
                    break;
                case 402:
                    // The picked photo is dropped; a logged-in user's cached photo is reloaded if
                    // present, otherwise the image view is cleared.
                    registrationInfo.photo = null;
                    photoLoaded = false;
                    boolean hasUserWithPhoto = userRepository.isLoggedIn()
                            && loadUserPhoto(userRepository.getCachedUser());
                    if (!hasUserWithPhoto && hasBinding()) {

                        binding.registerInput.registerImage.setImageDrawable(null);
                    }
                    viewWithError = binding.registerInput.registerImageBackground;
                    break;
                default:
                    Logger.error("Registration error code unhandled %s", error.toString());
                    break;
            }

            if (viewWithError != null) {
                // Text fields are emptied and their EditText is handed to the host before
                // scrolling and pulsing.
                if (viewWithError instanceof ProfileInputField) {

                    ProfileInputField profileInputField = (ProfileInputField)viewWithError;
                    profileInputField.setInput("");
                    notifyHostEditText(profileInputField.getEditText());
                }
                scrollToView(viewWithError);
                subscriptions.track(ViewAnimator.pulseSequence().animateViews(viewWithError));
            }

            // Recomputed after clearing a field, so the continue buttons reflect the now-empty
            // input.
            refreshValidation();
        }
        super.handleError(error);
    }

    @Override
    public void reportError(Throwable error) {
        // The host is told to go back before the base class reports the error.
        notifyHostBack();
        super.reportError(error);
    }

    private void onImageUploadDone() {
        // Called from doOnSuccess in uploadRegistration, before register receives the result;
        // subclasses that return false from canUploadImage skip telling the host to go back.
        if (canUploadImage()) {
            notifyHostBack();
        }
    }

    private void uploadRegistration() {
        // The host is told to refresh and close before the request starts.
        notifyHostRefresh();
        notifyHostClose();

        subscriptions.track(userRepository.registerUser(registrationInfo)
                .doOnSuccess(info -> onImageUploadDone())
                .subscribe(
                        this::register,
                        this::reportError
                ));
    }

    protected abstract RegistrationInfo.Type resolveRegistrationType(RegistrationInfo registrationInfo);

    /**
     * Subclasses store the offending view in outView[0] and return its message, or null when
     * nothing else is invalid.
     */
    protected abstract String getFirstInvalidMessage(View[] outView);

    private void showFirstInvalidField() {
        final FragmentActivity activity = getActivity();
        // A one-element array acts as an out parameter that firstInvalidFieldMessage fills.
        final View[] view = new View[1];
        final String message = firstInvalidFieldMessage(view);
        // When no activity is attached or no message is found, nothing is shown.
        if (activity != null && message != null) {

            Messenger.from(activity)
                    .message(message)
                    .action(messenger -> onFieldErrorShown(view, messenger));
        }
    }

    private String firstInvalidFieldMessage(View[] outView) {
        // Uses the same order as refreshValidation, so the message matches the first check that
        // fails there, before deferring to the subclass.
        if (!binding.registerInput.registerInputFieldName.validate(false)) {

            outView[0] = binding.registerInput.registerInputFieldName;
            return stringResolver.translate(ResourceIds.nameErrorKey, ResourceIds.nameErrorFallback);
        }

        if (!binding.registerInput.registerInputFieldEmail.validate(false)) {

            outView[0] = binding.registerInput.registerInputFieldEmail;
            return stringResolver.translate(ResourceIds.emailErrorKey, ResourceIds.emailErrorFallback);
        }

        if (!binding.registerInput.registerInputFieldMobile.validate(false)) {

            outView[0] = binding.registerInput.registerInputFieldMobile;
            return stringResolver.translate(ResourceIds.mobileErrorKey, ResourceIds.mobileErrorFallback);
        }

        return getFirstInvalidMessage(outView);
    }

    private void onFieldErrorShown(View[] fieldView, Messenger messenger) {
        View view = fieldView[0];
        // The view stays null when the subclass reported nothing, and then no scrolling happens.
        if (view != null) {
            scrollToView(view);
        }
    }

    private void scrollToView(View view) {
        if (view != null && hasBinding()) {

            // Aims one field height above the view's top. For example, top 600 with height 120
            // scrolls to 480.
            final int targetY = view.getTop() - view.getHeight();
            withBinding(binding -> scrollToPosition(targetY, binding));
        }
    }

    private static void scrollToPosition(int top, FragmentSignupBinding binding) {
        // Posted to the scroll view so the scroll runs after any layout pass still pending.
        binding.registerScroll.post(() -> scrollTo(binding, top));
    }

    private static void scrollTo(FragmentSignupBinding binding, int top) {
        binding.registerScroll.smoothScrollTo(0, top);
    }

    protected abstract void register(RegistrationInfo registrationInfo);

    private void setPhoto(Uri photo) {
        // A newly picked photo is stored and marked as not yet uploaded before it is shown and
        // validation is refreshed.
        registrationInfo.photo = photo;
        registrationInfo.photoUploadSuccess = false;

        showPhoto(photo);

        refreshValidation();
    }

    private void showPhoto(Uri photo) {
        withBinding(binding -> loadImage(photo, binding));
    }

    private void loadImage(Uri uri, FragmentSignupBinding binding) {
        // Loads a picked local Uri into the image view; results are only logged on failure.
        subscriptions.track(imageLoader.load(binding.registerInput.registerImage, UriRequest.create(uri), ImageOptions.defaults())
                .subscribe(this::onImageLoaded, this::onImageLoadFailed));
    }

    private void loadImageUrl(String url, FragmentSignupBinding binding) {
        // Loads the user's remote photo URL through the request builder instead of the Uri loader.
        subscriptions.track(imageRequestBuilder.loadInto(binding.registerInput.registerImage, url, ImageOptions.defaults())
                .subscribe(this::onImageLoaded, this::onImageLoadFailed));
    }

    private void onImageLoaded(Object result) {
        // nothing to do once the image is shown
    }

    private void onImageLoadFailed(Throwable error) {
        Logger.error("Image load failed %s", error.toString());
    }

}
