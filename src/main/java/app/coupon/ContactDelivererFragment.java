/*
 * Shows the deliverer of a Job passed in the arguments under "order" and offers SMS, call, FAQ and
 * support actions. onViewCreated reads the job, fills in the deliverer's name and wires each
 * button, hiding SMS or call when the phone is missing or the device can't handle it. SMS and call
 * clicks go through the stored mJob to callDeliveryContact, which hands DeliveryContactCalls this
 * fragment, the job, contact type 1 and a callback that texts or dials the string it receives. FAQ
 * and support clicks open screens through the injected SupportLauncher.
 */
package app.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import javax.inject.Inject;

import app.util2.IntentLauncher;

import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryContactActions;
import dk.zalroza.rema1000.databinding.ContextOrderContactDelivererBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.service.support.SupportSection;

import repository.ContactInfoRepository;

import support.SupportLauncher;
import support.SupportOptions;

/**
 * Options for contacting the deliverer
 */
public class ContactDelivererFragment extends HiltFragmentBase<ContextOrderContactDelivererBinding> implements DeliveryContactActions, SupportSection {

    @Inject
    SupportLauncher supportLauncher;

    @Inject
    ContactInfoRepository contactInfoRepository;

    // Job whose deliverer is shown
    private Job mJob;

    @Override
    public Analytics.Screen getScreen() {
        return Analytics.Screen.ORDER_CONTACT_DELIVERER_NOTIFICATION;
    }

    @Override
    public Name getSectionName() {
        return Name.ORDER_CONTACT_DELIVERER;
    }

    @Override
    protected Class<ContextOrderContactDelivererBinding> getContentClass() {
        return ContextOrderContactDelivererBinding.class;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final ContextOrderContactDelivererBinding binding = contentBinding;
        titleView = binding.notificationContactDelivererTitle;
        final Context context = getContext();
        // Bundle.getSerializable returns null when the key is absent, so a missing job falls
        // through to the null checks below.
        final Job job = (Job) getSafeArguments().getSerializable("order");
        final Job.User dp = job!=null ? job.getDeliveryGuy() : null;
        // Without a deliverer or a context nothing is wired: mJob stays null, the name is not set
        // and no button gets a listener, though all of them stay visible.
        if ((dp != null) && (context != null)) {
            mJob = job;
            binding.notificationContactDelivererSubheader.setText(dp.getName());
            final String phone = dp.getPhone();
            // The null check comes before the capability query; a null phone hides the button
            // instead of wiring a click that has no number to use.
            if (phone != null && IntentLauncher.canSendSms(context, phone)) {
                binding.notificationContactDelivererSms.setOnClickListener(this::onSmsClicked);
            } else {
                binding.notificationContactDelivererSms.setVisibility(View.GONE);
            }
            if (phone != null && IntentLauncher.canDialPhone(context, phone)) {
                binding.notificationContactDelivererCall.setOnClickListener(this::onCallClicked);
            } else {
                binding.notificationContactDelivererCall.setVisibility(View.GONE);
            }
            binding.notificationContactDelivererButtonFaq.setOnClickListener(this::onFaqClicked);
            binding.notificationContactDelivererButtonSupport.setOnClickListener(this::onSupportClicked);
        }
    }

    private void onSmsClicked(View view) {
        textDelivererOfJob();
    }

    private void onCallClicked(View view) {
        dialDelivererOfJob();
    }

    private void onFaqClicked(View view) {
        supportLauncher.openFaq(this);
    }

    private void onSupportClicked(View view) {
        SupportOptions options = new SupportOptions();
        options.setSectionIndex(2);
        supportLauncher.open(this, options);
    }

    private static void dialPhone (String phone, Context context) {
        IntentLauncher.dialPhone(context, phone);
    }

    private void dialDeliverer (String phone) {
        final Context context = getContext();
        // getContext returns null once the fragment is detached, so a callback arriving after that
        // is dropped.
        if (context != null) dialPhone(phone, context);
    }

    private static void textPhone (String phone, Context context) {
        IntentLauncher.sendSms(context, phone);
    }

    private void textDeliverer (String phone) {
        final Context context = getContext();
        if (context != null) textPhone(phone, context);
    }

    // calls the deliverer of the shown job
    private void dialDelivererOfJob() {
        // Copies the field to a local so the null check and the call see the same reference.
        final Job o = mJob;
        if (o != null) {
            callDeliveryContact(o, 1, this::dialDeliverer);
        }
    }

    private void textDelivererOfJob() {
        final Job o = mJob;
        if (o != null) {
            // Same path as dialing, but the callback sends an SMS to the received string instead
            // of opening the dialer.
            callDeliveryContact(o, 1, this::textDeliverer);
        }
    }

    @Override
    public ContactInfoRepository getContactInfoRepository() {
        return contactInfoRepository;
    }

    public boolean isOptionEnabled() {
        return false;
    }

	/** The Kotlin default body of DeliveryContactActions, reachable from Java (see DeliveryContactCalls). */
	@Override
	public void callDeliveryContact(Job job, int contactType, app.util2.ResultCallback2<String> onAllowed) {
		DeliveryContactCalls.callDeliveryContact(this, job, contactType, onAllowed);
	}
}
