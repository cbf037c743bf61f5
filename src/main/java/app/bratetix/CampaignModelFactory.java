/*
 * Static factory that builds a UserManager from twelve collaborators supplied by the caller. It
 * keeps no state of its own: each call creates a new instance and passes every argument straight
 * to the UserManager constructor. tokenStore arrives as a dagger Lazy and is forwarded without
 * calling get(), so no token store is obtained here.
 */
package app.bratetix;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiService;
import app.api.StoreApi;
import app.calls.ApiCallTransformers;
import app.rx.schedulers.SchedulerProvider;

import dk.zalroza.rema1000.analytics.AnalyticsListener;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.data.repository.reactive.Repository;
import dk.zalroza.rema1000.util.image.BitmapConverter;

import services.ReceiptService;
import dagger.Lazy;
import dagger.internal.Factory;

public abstract class CampaignModelFactory implements Factory {
    public static UserManager create(Context context,
                                     RemaConfig remaConfig,
                                     StoreApi campaignApi,
                                     ApiService remaApiService,
                                     Repository receiptRepository,
                                     ApiCallTransformers apiCallTransformers,
                                     SchedulerProvider schedulerProvider,
                                     ReceiptService receiptService,
                                     Lazy tokenStore,
                                     BitmapConverter converter,
                                     SharedPreferences sharedPreferences,
                                     AnalyticsListener analyticsListener){
        // Arguments are passed by position, so reordering this parameter list changes which
        // collaborator each constructor slot receives.
        return new UserManager(context, remaConfig, campaignApi, remaApiService,receiptRepository,
                               apiCallTransformers, schedulerProvider,receiptService, tokenStore,
                               converter, sharedPreferences, analyticsListener);
    }
}
