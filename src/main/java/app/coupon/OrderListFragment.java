/*
 * Shows the user's order jobs in a swipe-to-refresh list. onViewCreated wires the recycler view
 * and subscribes to the repository's ORDERS job stream and to the user stream; job results go
 * through handleJobsResult and setJobs into the adapter. Adapter callbacks either open a call or
 * SMS confirmation dialog via callDeliveryContact, or switch to the order details screen. The two
 * repository fields must be injected before onViewCreated, and all subscriptions are added to
 * disposables.
 */
package app.coupon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.JobSectionAdapter;
import repository.ContactInfoRepository;
import services.SessionManager;
import decoration.DividerItemDecoration;
import dialog.Messenger;
import app.resources.ColorRes;
import app.resources.ResourceIds2;
import app.screens.SectionFragment;
import app.util2.IntentLauncher;
import dk.zalroza.rema1000.analytics.Analytics;
import dk.zalroza.rema1000.app.fragment.delivery.DeliveryContactActions;
import dk.zalroza.rema1000.app.fragment.transition.NavigationController;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.databinding.FragmentOrderListBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobList;
import dk.zalroza.rema1000.model.job.JobTask;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.model.user.UserKt;
import dk.zalroza.rema1000.service.support.SupportSection;

import java.util.Collections;
import java.util.List;

public class OrderListFragment
extends HiltOrderListFragment<FragmentOrderListBinding>
implements JobSectionAdapter.JobAdapterListener,
SwipeRefreshLayout.OnRefreshListener,
DeliveryContactActions,
SupportSection {
	/**
	 * Written by OrderListMembersInjector.injectUserRepository, so it is package-private rather
	 * than private.
	 */
	SessionManager userRepository;
	
	/**
	 * Written by OrderListMembersInjector; it also serves as the ContactInfoRepository handed out
	 * through getContactInfoRepository.
	 */
	ContactInfoRepository jobRepository;
	/**
	 * Null until onViewCreated, so setJobs calls made earlier are silently dropped.
	 */
	private JobSectionAdapter adapter;
	
	private void hideRefreshIndicator() {
		// The binding can be gone after the view is destroyed, while a subscription may still
		// deliver a result.
		if (hasBinding()) {
			binding.orderListRefresh.setRefreshing(false);
		}
	}
	
	private static void dialNumber(Context context, String numberString, Messenger messenger) {
		IntentLauncher.dialPhone(context, numberString);
	}
	
	private static void showCallDialog(String titleString, String messageString, String numberString, Context context) {
		// The number is dialed only from the dialog's confirm action, never directly.
		Messenger.create(context).setTitle(titleString).setMessage(messageString).setConfirmAction(messenger -> dialNumber(context, numberString, messenger)).show();
	}
	
	private void confirmCall(Job job, String numberString) {
		String titleString = null;
		// The title depends on the job type; any type other than DELIVERY or COLLECT throws
		// IncompatibleClassChangeError.
		switch (job.getType()) {
			case DELIVERY:
				titleString = formatIntArgs(ResourceIds2.call_delivery_title, ResourceIds2.call_delivery_title_fallback);
				break;
			case COLLECT:
				String collectFrom = formatIntArgs(ResourceIds2.call_collect_title, ResourceIds2.call_collect_title_fallback);
				titleString = collectFrom;
				break;
			default:
				throw new IncompatibleClassChangeError();
		}
		// Assumes the job has a delivery person; a null getDeliveryGuy() would throw here.
		String guyName = job.getDeliveryGuy().getName();
		String messageString = null;
		switch (job.getType()) {
			case DELIVERY:
				// The resolved resource string is used as a format pattern, with the delivery
				// person's name as its single argument.
				messageString = String.format(formatIntArgs(ResourceIds2.call_delivery_message, ResourceIds2.call_delivery_message_fallback), guyName);
				break;
			case COLLECT:
				messageString = String.format(formatIntArgs(ResourceIds2.call_collect_message, ResourceIds2.call_collect_message_fallback), guyName);
				break;
			default:
				throw new IncompatibleClassChangeError();
		}
		// Copied into effectively final locals so that the lambda below can capture them.
		String string = messageString;
		String string2 = titleString;
		withContext(context -> {
			OrderListFragment.showCallDialog(string2, string, numberString, context);
		});
	}
	
	private static void textNumber(Context context, String numberString, Messenger messenger) {
		IntentLauncher.sendSms(context, numberString);
	}
	
	private static void showTextDialog(String titleString, String messageString, String numberString, Context context) {
		Messenger.create(context).setTitle(titleString).setMessage(messageString).setConfirmAction(messenger -> textNumber(context, numberString, messenger)).show();
	}
	
	/**
	 * Same steps as confirmCall, but with the SMS strings and the SMS confirm action.
	 */
	private void confirmText(Job job, String numberString) {
		String titleString = null;
		switch (job.getType()) {
			case DELIVERY:
				String deliverTo = formatIntArgs(ResourceIds2.sms_delivery_title, ResourceIds2.sms_delivery_title_fallback);
				titleString = deliverTo;
				break;
			case COLLECT:
				String collectFrom = formatIntArgs(ResourceIds2.sms_collect_title, ResourceIds2.sms_collect_title_fallback);
				titleString = collectFrom;
				break;
			default:
				throw new IncompatibleClassChangeError();
		}
		String guyName = job.getDeliveryGuy().getName();
		String messageString = null;
		switch (job.getType()) {
			case DELIVERY:
				messageString = String.format(formatIntArgs(ResourceIds2.sms_delivery_message, ResourceIds2.sms_delivery_message_fallback), guyName);
				break;
			case COLLECT:
				messageString = String.format(formatIntArgs(ResourceIds2.sms_collect_message, ResourceIds2.sms_collect_message_fallback), guyName);
				break;
			default:
				throw new IncompatibleClassChangeError();
		}
		String string = messageString;
		String string2 = titleString;
		withContext(context -> {
			OrderListFragment.showTextDialog(string2, string, numberString, context);
		});
	}
	
	private static void openOrderDetails(Job job, NavigationController sectionNavigator) {
		// Switches to OrderDetailsFragment and passes the job id as the int argument "order_id".
		sectionNavigator.createSwitchTransition(OrderDetailsFragment.class)
		.withInt("order_id", job.getId());
	}
	
	private void clearListIfNotCustomer(User user) {
		// For a non-customer user the list is cleared to empty, whatever the job stream last
		// delivered.
		if (!UserKt.isCustomer(user)) {
			setJobs(Collections.emptyList());
		}
	}
	
	private void handleJobsResult(Repository.DataState dataState) {
		// The indicator is hidden, and a failure reported, only while a manual refresh is showing,
		// so failures in background updates are not reported here.
		if (hasBinding() && binding.orderListRefresh.isRefreshing()) {
			this.hideRefreshIndicator();
			if (dataState.getState() == Repository.State.FAILED) {
				reportError(dataState.getError());
			}
		}
		// A SUCCESS result with null data leaves the current list unchanged.
		if (dataState.getState() == Repository.State.SUCCESS) {
			JobList jobList = (JobList) dataState.getData();
			if (jobList != null) {
				setJobs(jobList.getJobs());
			}
		}
	}
	
	private void setJobs(List<Job> jobs) {
		if (adapter != null) {
			adapter.setJobs(jobs);
		}
	}
	
	@Override
	public void onJobCancelled(Job job) {
		// A cancelled job leads to the SMS confirmation; like onJobOpened, it passes contact type
		// 1.
		callDeliveryContact(job, 1, numberString -> this.confirmText(job, numberString));
	}
	
	@Override
	public Analytics.Screen getScreen() {
		return Analytics.Screen.ORDER_LIST;
	}
	
	@Override
	public void onJobInfo(Job job) {
		this.deliverResult(navigator -> {
			OrderListFragment.openOrderDetails(job, navigator);
		});
	}
	
	@Override
	public SupportSection.Name getSectionName() {
		return SupportSection.Name.ORDER_LIST;
	}
	
	@Override
	public void onJobOpened(Job job) {
		// An opened job leads to the call confirmation rather than the SMS one.
		callDeliveryContact(job, 1, numberString -> this.confirmCall(job, numberString));
	}
	
	@Override
	public void onRefresh() {
		// Only triggers the reload; the result arrives through the observeJobs subscription, which
		// also hides the indicator.
		disposables.add(jobRepository.refreshJobs(JobTask.ORDERS).subscribe());
	}
	
	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		Context context = view.getContext();
		// Recycler view setup has to come before the adapter is created, because the subscriptions
		// below feed that adapter.
		addContentMarginBottomPadding(binding.orderListRecyclerView);
		binding.orderListRefresh.setColorSchemeColors(resolveColor(ColorRes.primary));
		binding.orderListRefresh.setOnRefreshListener(this);
		binding.orderListRecyclerView.setHasFixedSize(true);
		binding.orderListRecyclerView.setLayoutManager(new LinearLayoutManager(context));
		adapter = new JobSectionAdapter(this);
		binding.orderListRecyclerView.setAdapter(adapter);
		binding.orderListRecyclerView.addItemDecoration(new DividerItemDecoration(context, false));
		// Each emission is cast to Repository.DataState before being handled.
		disposables.add(this.jobRepository.observeJobs(JobTask.ORDERS).subscribe(dataState -> {
			this.handleJobsResult((Repository.DataState) dataState);
		}));
		// Errors from the user stream go to reportError; job stream errors surface only through
		// DataState.
		disposables.add(userRepository.getUser().subscribe(user -> {
			clearListIfNotCustomer(user);
		}, this::reportError));
	}
	
	@Override
	public ContactInfoRepository getContactInfoRepository() {
		return jobRepository;
	}
	
	@Override
	public void onShowMoreClicked() {
		// host may be null when the fragment is detached; in that case the click does nothing.
		SectionFragment.SectionHost sectionHost = host;
		if (sectionHost != null) {
			sectionHost.getNavigator2()
			.createSwitchTransition(OrderHistoryFragment.class)
			.withSerializableValue("job_task", JobTask.ORDERS);
		}
	}
	
	@Override
	protected Class getBindingClass() {
		return FragmentOrderListBinding.class;
	}
	

	/** The Kotlin default body of DeliveryContactActions, reachable from Java (see DeliveryContactCalls). */
	@Override
	public void callDeliveryContact(Job job, int contactType, app.util2.ResultCallback2<String> onAllowed) {
		// Forwards to DeliveryContactCalls with this fragment as the DeliveryContactActions,
		// passing the job, contact type and callback unchanged.
		DeliveryContactCalls.callDeliveryContact(this, job, contactType, onAllowed);
	}
}
