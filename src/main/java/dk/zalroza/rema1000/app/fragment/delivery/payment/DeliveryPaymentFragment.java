/*
 * Drives a multi-step delivery payment screen inside one fragment, swapping a single content slot
 * between a QR code step, a ready-to-pay step, alternate validation steps and their outcomes.
 * Every step change goes through loadContent, which reloads the job named by the "job_id"
 * argument. transitionToContent then disposes the old ContentView, builds the new one through
 * createContentView, feeds it the job and rewires the shared Continue and Alternate buttons. The
 * two buttons forward clicks to whichever ContentView is current, and that view picks the next
 * step or navigates away. Receipt barcodes return through onActivityResult, are checked against
 * the payment, and lead to the success or not-found step.
 */
package dk.zalroza.rema1000.app.fragment.delivery.payment;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;

import app.animation.ViewAnimator;
import app.qr.QrCodeGenerator;
import dialog.Messenger;
import ui.errors.ErrorHandler;
import app.hilt.fragments.QrCodeFragment;
import app.hilt.fragments.ZoomFragment;
import language.LanguageCenter;
import repository.ContactInfoRepository;
import app.resources.DimenRes;
import resources.StringRes;
import payment.ReceiptScannerFragment;
import app.util2.RxUtils;
import support.SupportOptions;
import ui.ScreenAwakeLock;
import app.ui.ViewBindingInflater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Scene;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.viewbinding.ViewBinding;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.AndroidEntryPoint;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.data.control.PaymentControl;
import dk.zalroza.rema1000.databinding.DeliveryPaymentContentAlternateValidationBinding;
import dk.zalroza.rema1000.databinding.DeliveryPaymentContentAlternateValidationCompleteBinding;
import dk.zalroza.rema1000.databinding.DeliveryPaymentContentQrBinding;
import dk.zalroza.rema1000.databinding.DeliveryPaymentContentReadyBinding;
import dk.zalroza.rema1000.databinding.FragmentDeliveryPaymentBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobNotInUpdateError;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.job.Receipt;
import dk.zalroza.rema1000.model.garvevik.GarveVikItem;
import dk.zalroza.rema1000.service.error.AlertRetryHandler;
import dk.zalroza.rema1000.service.error.VigoError;
import dk.zalroza.rema1000.service.support.SupportSection;
import dk.zalroza.rema1000.view.image.ImageLoader;
import dk.zalroza.rema1000.view.image.ImageOptions;
import dk.zalroza.rema1000.view.theme.ThemedComponent;
import dk.zalroza.rema1000.view.theme.VigoTheme;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding3.view.RxView;

@AndroidEntryPoint
public class DeliveryPaymentFragment extends HiltDeliveryPaymentLegacyBase<FragmentDeliveryPaymentBinding> implements ErrorHandler, SupportSection
{
    /**
     * Used in two places: as the request code when an invalid-barcode message offers support, and
     * as the section index passed when the alternate validation steps open support.
     */
    private static final int INVALID_BARCODE_SUPPORT_REQUEST = 2;
    /**
     * Request code given to the receipt scanner through setTargetFragment; onActivityResult
     * handles only results carrying this code.
     */
    private static final int REQUEST_RECEIPT_SCANNER = 6952;

    @Inject
    QrCodeGenerator barcodeGenerator;

    @Inject
    ImageLoader.Loader imageLoader;

    @Inject
    ScreenAwakeLock screenAwakeLock;

    @Inject
    LanguageCenter stringResolver;

    @Inject
    PaymentControl paymentControl;

    /**
     * Supplies the job for every step through observeJob over accepted jobs, and the accepted-jobs
     * refresh used after a barcode scan.
     */
    @Inject
    ContactInfoRepository jobRepository;

    /**
     * Each value maps to exactly one ContentView subclass in createContentView. The value is what
     * gets saved in state and read from the "initial_content" argument, so renaming a constant
     * changes which step a saved or launched screen opens.
     */
    public enum Content
    {
        QR_CODE,
        READY,
        ALTERNATE_VALIDATION_FORGOT_QR,
        ALTERNATE_VALIDATION_PAYMENT_NOT_REGISTERED,
        ALTERNATE_VALIDATION_SUCCESSFUL,
        ALTERNATE_VALIDATION_RECEIPT_NOT_FOUND
    }

    /**
     * The step currently attached to the content slot. It is null before the first job load
     * finishes and briefly during a transition, which is why both button click streams filter on
     * it.
     */
    @Nullable
    private ContentView<?> contentView;

    /**
     * Fragment-level cache of the QR payload, shared by QrContentView, the zoom navigation and
     * resolveQrSource. It is cleared before each QR load so a refresh fetches it again, and while
     * it is null zoom does nothing.
     */
    @Nullable
    private String qrContent;

    /**
     * Last step shown, kept across state saves under "current_content" so a recreated view returns
     * to that step instead of the initial one.
     */
    @Nullable
    private Content currentContent;


    @Override
    protected Class<FragmentDeliveryPaymentBinding> getBindingClass()
    {
        return FragmentDeliveryPaymentBinding.class;
    }


    @CallSuper
    @Override
    public void onViewCreated(final @NonNull View view, @Nullable Bundle state)
    {
        super.onViewCreated(view, state);

        binding.deliveryPaymentProgressView.bindLifecycle(getViewLifecycleOwner());

        final Context context = view.getContext();
        // The adapter is referenced only by the job subscription below, which fills it once per
        // view creation.
        final ItemsAdapter itemsAdapter = new ItemsAdapter();
        binding.deliveryPaymentItemsRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.deliveryPaymentItemsRecyclerView.setAdapter(itemsAdapter);

        // Clicks are dropped while no ContentView is attached, so onContinueClicked and
        // onAlternateClicked can dereference contentView without their own check.
        disposables.add(
            RxView.clicks(binding.deliveryPaymentButtonContinue).filter((Unit t) -> isContinueEnabled(t)).subscribe((Unit t) -> onContinueClicked(t))
        );

        disposables.add(
            RxView.clicks(binding.deliveryPaymentButtonAlternate).filter((Unit t) -> isAlternateEnabled(t)).subscribe((Unit t) -> onAlternateClicked(t))
        );

        // A restored step wins over the "initial_content" argument, and with neither present the
        // screen starts at QR_CODE. Example: rotating while READY is shown saves READY, and the
        // rebuilt view reloads READY even if the arguments said PAYMENT_NOT_REGISTERED.
        final Content initialContent = currentContent == null ? (Content) getSafeArguments().getSerializable("initial_content") : currentContent;
        loadContent(initialContent != null ? initialContent : Content.QR_CODE);

        // This is a separate one-shot job load for the item strip. Progress is shown on subscribe
        // and hidden on either outcome, and failures go through reportError like every other job
        // load.
        disposables.add(
            loadCurrentJob()
            .doOnSubscribe((Disposable disposable) -> showPaymentProgress(disposable))
            .doOnSuccess((Job t) -> hidePaymentProgress(t))
            .doOnError((Throwable t) -> hidePaymentProgress(null))
            .subscribe( (Job t) -> updateItems(itemsAdapter, t), (Throwable t) -> reportError(t))
        );
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        final FragmentActivity activity = getActivity();

        // Releases the wake lock that QrContentView acquires, covering the case where the view
        // goes away while the QR step is still showing.
        if (activity != null)
        {
            screenAwakeLock.release(activity);
        }
    }


    @Override
    protected void onRestoreState(Bundle state)
    {
        super.onRestoreState(state);
        // getSerializable gives null when nothing was saved, leaving onViewCreated to fall back on
        // the argument.
        currentContent = (Content) state.getSerializable("current_content");
    }


    @Override
    protected void onSaveState(Bundle state)
    {
        super.onSaveState(state);

        // Nothing is written before the first step is shown, so an early save restores to the
        // argument or to QR_CODE.
        if (currentContent != null)
        {
            state.putSerializable("current_content", currentContent);
        }
    }


    @Override
    public boolean onBackPressed()
    {
        // A step that returns true has already switched the content itself; ForgotQr and Ready
        // move back to the QR step inside canHandleBack. With no content view the back press is
        // not consumed.
        return contentView != null && contentView.canHandleBack();
    }


    public boolean isSupportEnabled()
    {
        return true;
    }


    private void returnToDeliveryPayment()
    {
        navigateToSection("delivery_payment");
    }


    /**
     * Loads the job again and starts the payment as a Completable. Only when that completes does
     * it leave for the "delivery_payment" section; any error, including a failed job load, goes to
     * reportError and the screen stays on READY.
     */
    private void confirmPayment()
    {
        disposables.add(loadCurrentJob()
            .flatMapCompletable((Job t) -> paymentControl.startPayment(t))
            .subscribe(() -> returnToDeliveryPayment(), (Throwable throwable) -> reportError(throwable))
        );
    }


    private void showPaymentProgress(Disposable disposable)
    {
        binding.deliveryPaymentProgressView.setProgressVisible(true);
    }


    private void hidePaymentProgress(Job t)
    {
        binding.deliveryPaymentProgressView.setProgressVisible(false);
    }


    /**
     * Static, so it holds no fragment reference; the adapter sorts and caps the list itself.
     */
    private static void updateItems(ItemsAdapter itemsAdapter, Job job)
    {
        itemsAdapter.setItems(job.getItems());
    }


    private boolean isContinueEnabled(@NonNull Unit t)
    {
        return contentView != null;
    }


    private void onContinueClicked(@NonNull Unit t)
    {
        contentView.onContinue();
    }


    private boolean isAlternateEnabled(@NonNull Unit t)
    {
        return contentView != null;
    }


    private void onAlternateClicked(@NonNull Unit t)
    {
        contentView.onAlternate();
    }


    @Override
    public VigoTheme.Type getComponentThemeType()
    {
        return VigoTheme.Type.DELIVERY;
    }


    @Override
    public int getBottomMargin()
    {
        // Reports the vertical space the root view has beyond the scroll view. Example: a root
        // 1920 px high and a scroll view 1600 px high give 320; without a binding it reports 0.
        if (hasBinding())
        {
            return getContentView().getHeight() - binding.deliveryPaymentScrollView.getHeight();
        }

        return 0;
    }


    @Override
    public Analytics.Screen getScreen()
    {
        // Based on the launch argument, not on the current step, so the reported screen stays the
        // same as the user moves between steps.
        return getSafeArguments().getSerializable("initial_content") == Content.ALTERNATE_VALIDATION_PAYMENT_NOT_REGISTERED ? Analytics.Screen.DELIVERY_PAYMENT_ALTERNATE_VALIDATION : Analytics.Screen.DELIVERY_PAYMENT_QR;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful scanner result with a non-empty "barcode" extra is processed;
        // cancellations and empty barcodes are ignored without feedback.
        if (requestCode == REQUEST_RECEIPT_SCANNER && resultCode == Activity.RESULT_OK && data != null)
        {
            final String barcode = data.getStringExtra("barcode");

            if (!TextUtils.isEmpty(barcode))
            {
                // Checks the barcode against the current job: a found receipt shows the success
                // step, an empty result shows the receipt-not-found step, and errors go to
                // reportError. Progress appears on subscription and is hidden by doFinally on any
                // ending, including disposal. The chain also passes through a transformer built
                // from the accepted-jobs refresh.
                disposables.add(loadCurrentJob()
                    .flatMapMaybe((Job t) -> submitBarcode(barcode, t))
                    .doOnSubscribe((Disposable disposable) -> showBarcodeProgress(disposable))
                    .doFinally(() -> hideBarcodeProgress())
                    .compose(RxUtils.toMaybeTransformer(jobRepository.refreshJobs(JobTask.ACCEPTED_JOBS)))
                    .subscribe((Receipt receipt) -> onReceiptScanned(receipt), (Throwable throwable) -> reportError(throwable), () -> onReceiptNotFound())
                );
            }
        }
    }


    /**
     * Errors from the payment check pass through the retry handler created from the current
     * context before they reach the subscriber in onActivityResult.
     */
    private MaybeSource<Receipt> submitBarcode(String barcode, Job job)
    {
        // observePayment = the receipt registered under the scanned barcode (empty when none)
        return ((Maybe<Receipt>) paymentControl.observePayment(job.getId(), barcode)).retryWhen(AlertRetryHandler.create(getContext()));
    }


    private void showBarcodeProgress(Disposable disposable)
    {
        binding.deliveryPaymentProgressView.setProgressVisible(true);
    }


    private void hideBarcodeProgress()
    {
        binding.deliveryPaymentProgressView.setProgressVisible(false);
    }


    /**
     * Drops the event when the fragment has no context, so callbacks that arrive after detaching
     * can still call it.
     */
    private void logEvent(String event, Bundle params)
    {
        final Context context = getContext();

        if (context == null)
        {
            return;
        }

        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }


    @Override
    public void handleError(VigoError error)
    {
        final Context context = getContext();
        final Bundle params = new Bundle();

        // Only an invalid-barcode error with a context gets the dedicated message, with the
        // barcode formatted into the resolved string. Without a context the same error falls to
        // the generic branch and is logged as a general error.
        if (error instanceof PaymentControl.InvalidReceiptBarcodeError && context != null)
        {
            final String barcode = ((PaymentControl.InvalidReceiptBarcodeError) error).getBarcode();
            final Messenger messenger = Messenger.create(context).error().message(String.format(stringResolver.getString(StringRes.invalidBarcodeMessage, StringRes.invalidBarcodeMessageDefault), barcode)).show();

            if (error.isSupportAvailable())
            {
                // Support is offered from the message only when the error reports it is available,
                // with INVALID_BARCODE_SUPPORT_REQUEST as the request code.
                messenger.enableSupport(this, getSupportLauncher(), INVALID_BARCODE_SUPPORT_REQUEST);
            }

            params.putString("invalid_barcode", barcode);
            logEvent("receipt_barcode_invalid", params);
        }
        else
        {
            params.putString("error_description", error.getLocalizedMessage());
            logEvent("receipt_barcode_error", params);
            super.handleError(error);
        }
    }


    /**
     * Both scan outcomes log the same "receipt_barcode_scanned" event; only the step shown
     * differs.
     */
    private void onReceiptNotFound()
    {
        loadContent(Content.ALTERNATE_VALIDATION_RECEIPT_NOT_FOUND);
        logEvent("receipt_barcode_scanned", Bundle.EMPTY);
    }


    private void onReceiptScanned(Receipt receipt)
    {
        loadContent(Content.ALTERNATE_VALIDATION_SUCCESSFUL);
        logEvent("receipt_barcode_scanned", Bundle.EMPTY);
    }


    @Override
    public SupportSection.Name getSectionName()
    {
        // Returns null while no step is attached.
        return contentView != null ? contentView.getSupportName() : null;
    }


    /**
     * Base class for one step of the flow. It inflates its own binding, supplies labels and
     * actions for the shared buttons, and owns a CompositeDisposable that is disposed when the
     * fragment replaces the step. The fragment calls getContinueLabel and getAlternateLabel, then
     * onJobLoaded, getRoot and setPreviousContent, and later onHide followed by dispose.
     */
    abstract static class ContentView<T extends ViewBinding> implements Disposable
    {
        final Content content;
        final T binding;

        /**
         * The step shown before this one, set by setPreviousContent as the last action of a
         * transition; null for the first step.
         */
        Content previousContent;

        protected final CompositeDisposable disposables = new CompositeDisposable();


        /**
         * The binding is inflated here through getBindingClass before any subclass field is
         * assigned, so overrides must return only a class literal.
         */
        public ContentView(Content content, Context context, ThemedComponent themedComponent)
        {
            this.content = content;
            binding = ViewBindingInflater.inflate(context, getBindingClass(), themedComponent.getComponentThemeStyleResource());
        }


        abstract Class<T> getBindingClass();


        abstract String getContinueLabel();


        public abstract SupportSection.Name getSupportName();


        /**
         * A null or empty label hides the alternate button for this step.
         */
        String getAlternateLabel()
        {
            return null;
        }


        abstract void onContinue();


        void onAlternate()
        {

        }


        @Override
        public void dispose()
        {
            disposables.dispose();
        }


        @Override
        public boolean isDisposed()
        {
            return disposables.isDisposed();
        }


        /**
         * Called once, right after construction and before the view is attached.
         */
        void onJobLoaded(Job job)
        {

        }


        /**
         * Called just before dispose when the fragment switches away from this step.
         */
        void onHide()
        {

        }


        View getRoot()
        {
            return binding.getRoot();
        }


        /**
         * An implementation that returns true must have handled the back press itself, since
         * onBackPressed reports the press as consumed.
         */
        boolean canHandleBack()
        {
            return false;
        }


        void setPreviousContent(Content content)
        {
            previousContent = content;
        }
    }


    /**
     * The QR step loads the payment QR payload for the job, renders it as a bitmap and keeps the
     * screen awake while shown. Continue goes to READY and Alternate goes to the forgot-QR step.
     */
    class QrContentView extends ContentView<DeliveryPaymentContentQrBinding>
    {
        private final QrCodeGenerator qrGenerator;
        /**
         * Set in onJobLoaded and reused by the refresh button.
         */
        private int jobId;


        public QrContentView(Context context, ThemedComponent themedComponent, QrCodeGenerator qrGenerator)
        {
            super(Content.QR_CODE, context, themedComponent);
            this.qrGenerator = qrGenerator;

            // The progress view is bound to the fragment's view lifecycle and is also disposed
            // together with this step.
            binding.deliveryPaymentQrProgressView.bindLifecycle(getViewLifecycleOwner());

            disposables.add(binding.deliveryPaymentQrProgressView);

            // The image starts invisible and fades in only after a bitmap arrives.
            binding.deliveryPaymentQrImage.setVisibility(View.INVISIBLE);
            // Tapping the QR image or the zoom button opens the same zoomed view.
            disposables.add(Observable.merge(RxView.clicks(binding.deliveryPaymentQrImage), RxView.clicks(binding.deliveryPaymentQrButtonZoom)).subscribe((Unit t) -> onZoomClicked(t)));
            disposables.add(RxView.clicks(binding.deliveryPaymentQrButtonRefresh).subscribe((Unit t) -> onRefreshClicked(t)));
        }


        @Override
        Class<DeliveryPaymentContentQrBinding> getBindingClass()
        {
            return DeliveryPaymentContentQrBinding.class;
        }


        @Override
        void setPreviousContent(Content content)
        {
            super.setPreviousContent(content);

            // setPreviousContent is the last call of a transition, so the wake lock is taken only
            // once the QR step is in place; onHide and onDestroyView release it.
            final FragmentActivity activity = getActivity();

            if (activity != null)
            {
                screenAwakeLock.acquire(activity);
            }
        }


        @Override
        void onHide()
        {
            super.onHide();

            final FragmentActivity activity = getActivity();

            if (activity != null)
            {
                screenAwakeLock.release(activity);
            }
        }


        @Override
        void onJobLoaded(Job job)
        {
            super.onJobLoaded(job);
            jobId = job.getId();

            loadQrCode();
        }


        private void onZoomClicked(@NonNull Unit t)
        {
            // Does nothing when no host is attached or while the payload is still loading.
            // Otherwise it passes the image view's zoom arguments plus the raw payload.
            if (host == null || qrContent == null)
            {
                return;
            }

            host.getNavigator2().navigateTo(QrCodeFragment.class).withArgumentBundle(ZoomFragment.createArguments(binding.deliveryPaymentQrImage)).withString("qr_content", qrContent);
        }


        private void onRefreshClicked(@NonNull Unit t)
        {
            loadQrCode();
        }


        @Override
        void onContinue()
        {
            loadContent(Content.READY);
        }


        @Override
        void onAlternate()
        {
            super.onAlternate();
            loadContent(Content.ALTERNATE_VALIDATION_FORGOT_QR);
        }


        @Override
        String getContinueLabel()
        {
            return stringResolver.getString(StringRes.qrContinueButton, StringRes.qrContinueButtonDefault);
        }


        @Override
        String getAlternateLabel()
        {
            return stringResolver.getString(StringRes.qrAlternateButton, StringRes.qrAlternateButtonDefault);
        }


        @Override
        public SupportSection.Name getSupportName()
        {
            return Name.PAYMENT_FLOW_QR;
        }


        private void loadQrCode()
        {
            // Clears the cached payload first, so fetchQrCode asks the payment control again
            // instead of reusing it. It fades the old image out, fetches and stores the payload,
            // renders it at the qrCodeSize dimension and fades the new bitmap in. doFinally hides
            // progress on success, error or disposal.
            qrContent = null;

            disposables.add(ViewAnimator.fadeOut().setEndVisibility(View.INVISIBLE).animateViews(binding.deliveryPaymentQrImage));
            disposables.add(
                fetchQrCode(jobId)
                .doOnSuccess((String t) -> setQrContentValue(t))
                .flatMap((String t) -> fetchQrImage(t))
                .doOnSubscribe((Disposable disposable) -> showQrProgress(disposable))
                .doFinally(() -> hideQrProgress())
                .subscribe((Bitmap t) -> showQrImage(t), (Throwable t) -> reportError(t))
            );
        }


        private void setQrContentValue(String content)
        {
            qrContent = content;
        }


        private SingleSource<Bitmap> fetchQrImage(String content)
        {
            // Renders the payload at the pixel size given by the qrCodeSize dimension.
            return qrGenerator.generate(content, getDimensionPixelSize3(DimenRes.qrCodeSize));
        }


        private void showQrProgress(Disposable disposable)
        {
            binding.deliveryPaymentQrProgressView.setProgressVisible(true);
        }


        private void hideQrProgress()
        {
            binding.deliveryPaymentQrProgressView.setProgressVisible(false);
        }


        private void showQrImage(Bitmap bitmap)
        {
            binding.deliveryPaymentQrImage.setImageBitmap(bitmap);
            disposables.add(ViewAnimator.fadeIn().initOnlyHidden().animateViews(binding.deliveryPaymentQrImage));
        }
    }


    /**
     * Shared layout for the two alternate validation steps. The subclass supplies the description
     * text; Continue opens the receipt scanner and Alternate opens support.
     */
    abstract class AlternateValidationContentView extends ContentView<DeliveryPaymentContentAlternateValidationBinding>
    {
        AlternateValidationContentView(Content content, Context context, ThemedComponent themedComponent, String detailedDescription)
        {
            super(content, context, themedComponent);

            binding.deliveryPaymentAlternateValidationText.setText(detailedDescription);
        }


        @Override
        Class<DeliveryPaymentContentAlternateValidationBinding> getBindingClass()
        {
            return DeliveryPaymentContentAlternateValidationBinding.class;
        }


        @Override
        String getContinueLabel()
        {
            return stringResolver.getString(StringRes.alternateValidationContinueButton, StringRes.alternateValidationContinueButtonDefault);
        }


        @Override
        String getAlternateLabel()
        {
            return stringResolver.getString(StringRes.alternateValidationAlternateButton, StringRes.alternateValidationAlternateButtonDefault);
        }


        @Override
        void onContinue()
        {
            if (host != null)
            {
                // The scanner's result returns to this fragment's onActivityResult under
                // REQUEST_RECEIPT_SCANNER; nothing happens without a host.
                host.getNavigator2().navigateTo(ReceiptScannerFragment.class).toThirdFragment().setTargetFragment(DeliveryPaymentFragment.this, REQUEST_RECEIPT_SCANNER);
            }
        }


        @Override
        void onAlternate()
        {
            final SupportOptions options = new SupportOptions();
            // Support opens at section index INVALID_BARCODE_SUPPORT_REQUEST.
            options.setSectionIndex(INVALID_BARCODE_SUPPORT_REQUEST);
            supportLauncher.showSupport(DeliveryPaymentFragment.this, options);
        }
    }


    class ForgotQrContentView extends AlternateValidationContentView
    {
        ForgotQrContentView(Context context, ThemedComponent themedComponent)
        {
            super(Content.ALTERNATE_VALIDATION_FORGOT_QR, context, themedComponent, stringResolver.getString(StringRes.forgotQrDescription, StringRes.forgotQrDescriptionDefault));
        }


        @Override
        public SupportSection.Name getSupportName()
        {
            return Name.PAYMENT_FLOW_FORGOT_SCAN;
        }


        @Override
        boolean canHandleBack()
        {
            // Back from the forgot-QR step returns to the QR step and consumes the press.
            loadContent(Content.QR_CODE);
            return true;
        }
    }


    class PaymentNotRegisteredContentView extends AlternateValidationContentView
    {
        PaymentNotRegisteredContentView(Context context, ThemedComponent themedComponent)
        {
            super(Content.ALTERNATE_VALIDATION_PAYMENT_NOT_REGISTERED, context, themedComponent, stringResolver.getString(StringRes.paymentNotRegisteredDescription, StringRes.paymentNotRegisteredDescriptionDefault));
        }


        @Override
        public SupportSection.Name getSupportName()
        {
            return Name.PAYMENT_FLOW_ALTERNATE_VALIDATION;
        }
    }


    /**
     * Outcome steps shown after a receipt scan. They give no alternate label, so the alternate
     * button is hidden, and Continue leaves for the "delivery_payment" section.
     */
    abstract class AlternateCompleteContentView extends ContentView<DeliveryPaymentContentAlternateValidationCompleteBinding>
    {
        AlternateCompleteContentView(Content content, Context context, ThemedComponent themedComponent)
        {
            super(content, context, themedComponent);
        }


        @Override
        Class<DeliveryPaymentContentAlternateValidationCompleteBinding> getBindingClass()
        {
            return DeliveryPaymentContentAlternateValidationCompleteBinding.class;
        }


        @Override
        String getContinueLabel()
        {
            return stringResolver.getString(StringRes.validationCompleteContinueButton, StringRes.validationCompleteContinueButtonDefault);
        }


        @Override
        void onContinue()
        {
            openDeliveryPayment();
        }
    }


    class AlternateSuccessContentView extends AlternateCompleteContentView
    {
        AlternateSuccessContentView(Context context, ThemedComponent themedComponent)
        {
            super(Content.ALTERNATE_VALIDATION_SUCCESSFUL, context, themedComponent);
        }


        @Override
        public SupportSection.Name getSupportName()
        {
            // The support section follows the path taken. Arriving from the forgot-QR step gives
            // the forgot-scan section; any other previous step, or none, gives the
            // alternate-validation section.
            return previousContent == Content.ALTERNATE_VALIDATION_FORGOT_QR ? Name.PAYMENT_FLOW_FORGOT_SCAN : Name.PAYMENT_FLOW_ALTERNATE_VALIDATION;
        }


        @Override
        void onJobLoaded(Job job)
        {
            super.onJobLoaded(job);

            binding.deliveryPaymentAlternateValidationCompleteText.setText(stringResolver.getString(StringRes.validationSuccessfulText, StringRes.validationSuccessfulTextDefault));
        }
    }


    class ReceiptNotFoundContentView extends AlternateCompleteContentView
    {
        ReceiptNotFoundContentView(Context context, ThemedComponent themedComponent)
        {
            super(Content.ALTERNATE_VALIDATION_RECEIPT_NOT_FOUND, context, themedComponent);
        }


        @Override
        public SupportSection.Name getSupportName()
        {
            return previousContent == Content.ALTERNATE_VALIDATION_FORGOT_QR ? Name.PAYMENT_FLOW_FORGOT_SCAN : Name.PAYMENT_FLOW_ALTERNATE_VALIDATION;
        }


        @Override
        void onJobLoaded(Job job)
        {
            super.onJobLoaded(job);

            binding.deliveryPaymentAlternateValidationCompleteText.setText(stringResolver.getString(StringRes.receiptNotFoundText, StringRes.receiptNotFoundTextDefault));
        }
    }


    /**
     * Final confirmation step: Continue starts the payment through confirmPayment, and back
     * returns to the QR step.
     */
    class ReadyContentView extends ContentView<DeliveryPaymentContentReadyBinding>
    {
        ReadyContentView(Context context, ThemedComponent themedComponent)
        {
            super(Content.READY, context, themedComponent);
        }


        @Override
        Class<DeliveryPaymentContentReadyBinding> getBindingClass()
        {
            return DeliveryPaymentContentReadyBinding.class;
        }


        @Override
        String getContinueLabel()
        {
            return stringResolver.getString(StringRes.readyContinueButton, StringRes.readyContinueButtonDefault);
        }


        @Override
        void onContinue()
        {
            confirmPayment();
        }


        @Override
        boolean canHandleBack()
        {
            loadContent(Content.QR_CODE);
            return true;
        }


        @Override
        public SupportSection.Name getSupportName()
        {
            return Name.PAYMENT_FLOW_PAYMENT;
        }
    }


    private void loadContent(final Content content)
    {
        // Every step change reloads the job first. The transition runs only after the job arrives,
        // so a failed job load keeps the current step and reports the error.
        disposables.add(loadCurrentJob().subscribe((Job t) -> showContentWithJob(content, t), (Throwable t) -> reportError(t)));
    }


    private void showContentWithJob(final Content contentType, final Job job)
    {
        transitionToContent(contentType, job);
    }


    private void transitionToContent(final Content contentType, final Job job)
    {
        final Context context = getContext();

        // The job can arrive after the view was destroyed. Without a binding or context the switch
        // is skipped and currentContent stays unchanged.
        if (!hasBinding() || context == null)
        {
            return;
        }

        Content previousContent = null;

        // The outgoing step is hidden and disposed before the new one is built. contentView is set
        // to null so button clicks are ignored until the new step is assigned.
        if (contentView != null)
        {
            previousContent = contentView.content;

            contentView.onHide();
            contentView.dispose();
            contentView = null;
        }

        final Transition transition = new AutoTransition();

        // Support view tracking runs after the transition finishes. It is posted to the view and
        // guarded by hasBinding because the view may be gone by then.
        transition.addListener(new TransitionListenerAdapter()
        {
            private void trackView()
            {
                if (hasBinding())
                {
                    supportLauncher.trackView(DeliveryPaymentFragment.this);
                }
            }


            @Override
            public void onTransitionEnd(@NonNull Transition transition)
            {
                DeliveryPaymentFragment.this.postOnView(() -> trackView());
            }
        }

        );

        // Starting the scene before the views are replaced lets the AutoTransition animate the
        // removal and addition below.
        TransitionManager.go(new Scene((ViewGroup) getContentView()), transition);

        binding.deliveryPaymentContentView.removeAllViews();

        final ContentView<?> contentView = createContentView(context, contentType);
        // Labels are read before onJobLoaded, so they cannot depend on the job.
        final String continueLabel = contentView.getContinueLabel();
        final String alternateLabel = contentView.getAlternateLabel();

        contentView.onJobLoaded(job);

        binding.deliveryPaymentContentView.addView(contentView.getRoot(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The step is also registered with the fragment's disposables, so it is disposed with the
        // fragment even if no further transition happens.
        disposables.add(contentView);
        this.contentView = contentView;

        binding.deliveryPaymentButtonContinue.setText(continueLabel);

        if (!TextUtils.isEmpty(alternateLabel))
        {
            binding.deliveryPaymentButtonAlternate.setText(alternateLabel);
            binding.deliveryPaymentButtonAlternate.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.deliveryPaymentButtonAlternate.setVisibility(View.GONE);
        }

        currentContent = contentType;
        // Called last, so QrContentView acquires its wake lock only after the step is fully
        // installed.
        contentView.setPreviousContent(previousContent);
    }


    private ContentView<?> createContentView(Context context, Content contentType)
    {
        // Every current constant has a case; the default branch throws for a constant that has no
        // matching step.
        switch (contentType)
        {
            case QR_CODE:
                return new QrContentView(context, this, barcodeGenerator);

            case READY:
                return new ReadyContentView(context, this);

            case ALTERNATE_VALIDATION_FORGOT_QR:
                return new ForgotQrContentView(context, this);

            case ALTERNATE_VALIDATION_PAYMENT_NOT_REGISTERED:
                return new PaymentNotRegisteredContentView(context, this);

            case ALTERNATE_VALIDATION_SUCCESSFUL:
                return new AlternateSuccessContentView(context, this);

            case ALTERNATE_VALIDATION_RECEIPT_NOT_FOUND:
                return new ReceiptNotFoundContentView(context, this);

            default:
                throw new IllegalArgumentException("Unimplemented content type");
        }
    }


    private Single<Job> loadCurrentJob()
    {
        // Reads "job_id" from the arguments on each call; Bundle.getInt gives 0 when the key is
        // absent. Takes the first emission of the job stream, and a stream that completes without
        // one yields an error.
        final int jobId = getSafeArguments().getInt("job_id");
        return jobRepository.observeJob(JobTask.ACCEPTED_JOBS, jobId).firstOrError();
    }


    private Single<String> fetchQrCode(int jobId)
    {
        // Deferred so qrContent is checked at subscription time rather than when the chain is
        // built. A cached payload is reused; otherwise the payment status is loaded.
        return Single.defer(() -> resolveQrSource(jobId));
    }


    private SingleSource<String> resolveQrSource(int jobId)
    {
        return qrContent != null ? Single.just(qrContent) : paymentControl.loadPaymentStatus(jobId);
    }


    private void onRetryDialog(Messenger messenger)
    {
        // Once the modal for a job no longer in update is closed, the fragment pops back to the
        // section.
        popToSection();
    }


    @Override
    public void reportError(Throwable throwable)
    {
        // A JobNotInUpdateError shows a modal only when a context is available and never reaches
        // the default reporting; all other errors go to the base class.
        if (throwable instanceof JobNotInUpdateError)
        {
            final Context context = getContext();
            if (context != null)
            {
                Messenger messenger = Messenger.create(context).error().message(stringResolver.getString(StringRes.jobNotInUpdateMessage, StringRes.jobNotInUpdateMessageDefault)).showModal();
                messenger.setOnCloseListener((Messenger m) -> onRetryDialog(m));
            }
        }
        else
        {
            super.reportError(throwable);
        }
    }


    private void openDeliveryPayment()
    {
        navigateToSection("delivery_payment");
    }


    /**
     * Shows up to ten item images in the horizontal strip, ordered by compareByDepartment.
     */
    class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ItemViewHolder>
    {
        class ItemViewHolder extends RecyclerView.ViewHolder
        {
            private final ImageView imageView;
            private final CompositeDisposable disposables = new CompositeDisposable();


            public ItemViewHolder(ImageView imageView)
            {
                super(imageView);
                this.imageView = imageView;
            }


            void bind(Job.Item item)
            {
                // Cleared first so a recycled holder does not keep the previous item's picture
                // when this item has no store item or no image URL.
                imageView.setImageDrawable(null);

                final GarveVikItem storeItem = item.getStoreItem();

                if (storeItem == null)
                {
                    return;
                }

                final String imagePath = storeItem.getImageUrl();

                if (TextUtils.isEmpty(imagePath))
                {
                    return;
                }

                // The load is subscribed with no handlers, and its disposable is kept in the
                // holder's CompositeDisposable.
                disposables.add(imageLoader.loadInto(imageView, imagePath, ImageOptions.defaults()).subscribe());
            }
        }


        private final List<Job.Item> items = new ArrayList<>();


        public void setItems(final List<Job.Item> items)
        {
            // Sorting a copy leaves the caller's list in its original order. Example: 15 new items
            // replacing 3 shown rows notifies removal of rows 0 to 2, keeps the first 10 of the
            // sorted copy and notifies 10 insertions.
            final List<Job.Item> sortedItems = new ArrayList<>(items);

            Collections.sort(sortedItems, ItemsAdapter::compareByDepartment);

            // Removal is notified before clearing, and only when rows exist, so an empty adapter
            // sends no removal.
            if (!this.items.isEmpty())
            {
                notifyItemRangeRemoved(0, this.items.size());
                this.items.clear();
            }

            this.items.addAll(sortedItems.subList(0, Math.min(10, sortedItems.size())));
            notifyItemRangeInserted(0, this.items.size());
        }


        @Override
        public int getItemCount()
        {
            return items.size();
        }


        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            // Each row is an image view of itemImageSize by itemImageSize with itemImagePadding on
            // every side.
            final ImageView imageView = new AppCompatImageView(parent.getContext());
            final int size = getDimensionPixelSize3(DimenRes.itemImageSize);
            final int padding = getDimensionPixelSize3(DimenRes.itemImagePadding);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            imageView.setPadding(padding, padding, padding, padding);
            return new ItemViewHolder(imageView);
        }


        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position)
        {
            bindItem(holder, position);
        }


        public void bindItem(ItemViewHolder holder, int position)
        {
            final Job.Item item = items.get(position);

            // A null entry is skipped and leaves the holder as it was.
            if (item != null)
            {
                holder.bind(item);
            }
        }


        // Items of department 140 are listed first
        private static int compareByDepartment(Job.Item o1, Job.Item o2)
        {
            int o1DepartmentId = o1.getDepartmentId();
            int o2DepartmentId = o2.getDepartmentId();

            // Every pair not involving the special department compares equal, and Collections.sort
            // is stable, so items keep their incoming order within each group.
            if (o1DepartmentId == o2DepartmentId)
            {
                return 0;
            }

            if (o1DepartmentId == 140)
            {
                return -1;
            }

            if (o2DepartmentId == 140)
            {
                return 1;
            }

            return 0;
        }
    }
}
