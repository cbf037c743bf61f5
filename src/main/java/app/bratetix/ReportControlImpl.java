/*
 * Report calls: statistics for a date range, fetched by the current user's id, plus two yearly
 * report creations that send no user id. All of them go through the shared call transformers.
 */
package app.bratetix;

import io.reactivex.SingleSource;

import api.ApiService;
import app.calls.ApiCallTransformers;
import app.session.ReportControl;
import services.SessionManager;

import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.response.DataResponse;

import org.joda.time.DateTime;
import io.reactivex.Completable;
import io.reactivex.Single;

public class ReportControlImpl implements ReportControl {
	
	private final ApiService api;
	private final SessionManager userProvider;
	private final ApiCallTransformers schedulers;
	
	public ReportControlImpl(ApiService api, ApiCallTransformers schedulers, SessionManager userProvider) {
		this.api = api;
		this.schedulers = schedulers;
		this.userProvider = userProvider;
	}
	
	@Override
	public Single getDataForRange(DateTime from, DateTime to) {
		// Only the calendar date is sent; the yyyy-MM-dd pattern drops the time of day.
		final String start = from.toString("yyyy-MM-dd");
		final String end = to.toString("yyyy-MM-dd");
		
		return userProvider.getUser().flatMap(user -> fetchReport(start, end, user));
	}
	
	/**
	 * Posts the yearly createDrivingBookReport request and completes when it succeeds.
	 */
	@Override
	public Completable deactivate(int year) {
		return api.createDrivingBookReport(year).compose(schedulers.defaultCompletableTransformer());
	}
	
	/**
	 * Posts the yearly createTaxReport request and completes when it succeeds.
	 */
	@Override
	public Completable activate(int year) {
		return api.createTaxReport(year).compose(schedulers.defaultCompletableTransformer());
	}
	
	
	/**
	 * Emits the statistics data unwrapped from the DataResponse.
	 */
	private SingleSource fetchReport(String start, String end, User user) {
		return api.getUserStatistics(user.getId(), start, end).compose(schedulers.defaultSingleTransformer())
		          .map(response -> ((DataResponse) response).getData());
	}
}
