/*
 * Implements NewsletterApi over two clients: storeApi supplies the newsletter catalogue, and
 * ApiService handles the per-user subscriptions. Each user-scoped call first takes the current
 * User from SessionManager and then uses its id, so nothing reaches the network until getUser
 * succeeds, and a getUser error ends the chain. Every request runs through a configured
 * transformer whose RequestOptions get the errorTag "newsletter". The call then unwraps the
 * ListResponse or DataResponse body and logs at subscription and on success or completion.
 */
package app.bratetix;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import api.ApiService;
import app.api.StoreApi;
import app.calls.ApiCallTransformers;
import app.calls.ApiCallTransformers.RequestOptions;

import dk.zalroza.rema1000.model.newsletter.NewsletterSubscription;
import dk.zalroza.rema1000.model.user.User;
import dk.zalroza.rema1000.service.request.NewsletterSubscriptionRequest;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.ListResponse;

import io.reactivex.disposables.Disposable;

import java.util.List;

import logging.Logger;
import network.NewsletterApi;
import services.SessionManager;

public class NewsletterManager implements NewsletterApi {
    private final StoreApi storeApi;
    private final ApiService api;
    private final ApiCallTransformers transformers;
    private final SessionManager userSession;

    NewsletterManager(StoreApi storeApi, ApiService api, ApiCallTransformers transformers, SessionManager userSession) {
        this.storeApi = storeApi;
        this.api = api;
        this.transformers = transformers;
        this.userSession = userSession;
    }

    @Override
    public Single fetchSubscriptionsForUser() {
        // flatMap runs fetchSubscriptions once getUser emits, and the result is the user's
        // subscription list.
        return userSession
            .getUser()
            .flatMap(this::fetchSubscriptions);
    }

    @Override
    public Single loadNewsletters() {
        // This call does not touch SessionManager; it returns the data list taken from the
        // ListResponse.
        return storeApi
            .getNewsletters()
            .compose(transformers.configuredSingleTransformer(NewsletterManager::tagNewslettersRequest))
            .map(ListResponse::getData)
            .doOnSubscribe(NewsletterManager::logFetchingNewsletters)
            .doOnSuccess(NewsletterManager::logNewslettersFound);
    }

    @Override
    public Single subscribeTo(int newsletterId) {
        // The lambda captures newsletterId and sends it with the user's id once getUser succeeds.
        return userSession
            .getUser()
            .flatMap(user -> subscribe(newsletterId, user));
    }

    @Override
    public Completable unsubscribeFrom(int newsletterId) {
        // flatMapCompletable drops the user once the delete call is built, so the result only
        // signals completion or error.
        return userSession
            .getUser()
            .flatMapCompletable(user -> unsubscribe(newsletterId, user));
    }

    private SingleSource fetchSubscriptions(User user) {
        return api
            .getNewsletterSubscriptions(user.getId())
            .compose(transformers.configuredSingleTransformer(NewsletterManager::tagSubscriptionsRequest))
            .map(ListResponse::getData)
            .doOnSubscribe(NewsletterManager::logFetchingSubscriptions)
            .doOnSuccess(NewsletterManager::logSubscriptionsFound);
    }

    /**
     * Returns a CompletableSource because the delete call yields no body. The logging lambdas
     * capture newsletterId, so both log lines name the newsletter.
     */
    private CompletableSource unsubscribe(int newsletterId, User user) {
        return api
            .deleteNewsletterSubscription(user.getId(), newsletterId)
            .compose(transformers.configuredCompletableTransformer(NewsletterManager::tagUnsubscribeRequest))
            .doOnSubscribe(d -> logRemovingSubscription(newsletterId, d))
            .doOnComplete(() -> logUnsubscribed(newsletterId));
    }

    /**
     * Wraps newsletterId in a NewsletterSubscriptionRequest body and returns the created
     * NewsletterSubscription, unwrapped from its DataResponse.
     */
    private SingleSource subscribe(int newsletterId, User user) {
        return api
            .createNewsletterSubscription(user.getId(), new NewsletterSubscriptionRequest(newsletterId))
            .compose(transformers.configuredSingleTransformer(NewsletterManager::tagSubscribeRequest))
            .map(DataResponse::getData)
            .doOnSubscribe(d -> logCreatingSubscription(newsletterId, d))
            .doOnSuccess(sub -> logSubscribed(newsletterId, sub));
    }

    /**
     * All four tag methods set errorTag to "newsletter" on the RequestOptions handed to the
     * configured single or completable transformer.
     */
    private static void tagNewslettersRequest(RequestOptions opts) {
        opts.errorTag = "newsletter";
    }

    private static void tagSubscriptionsRequest(RequestOptions opts) {
        opts.errorTag = "newsletter";
    }

    private static void tagSubscribeRequest(RequestOptions opts) {
        opts.errorTag = "newsletter";
    }

    private static void tagUnsubscribeRequest(RequestOptions opts) {
        opts.errorTag = "newsletter";
    }

    private static void logFetchingNewsletters(Disposable ignored) {
        Logger.d("Getting newsletters...");
    }

    /**
     * Only the size of the list is logged, not its items.
     */
    private static void logNewslettersFound(List newsletters) {
        Logger.d("%d newsletters found", newsletters.size());
    }

    private static void logFetchingSubscriptions(Disposable ignored) {
        Logger.d("Getting newsletter subscriptions...");
    }

    private static void logSubscriptionsFound(List subscriptions) {
        Logger.d("%d newsletter subscriptions found", subscriptions.size());
    }

    private static void logRemovingSubscription(int newsletterId, Disposable ignored) {
        Logger.d("Removing newsletter subscription (%d)...", newsletterId);
    }

    private static void logUnsubscribed(int newsletterId) {
        Logger.d("Unsubscribed from newsletter (%d)", newsletterId);
    }

    private static void logCreatingSubscription(int newsletterId, Disposable ignored) {
        Logger.d("Creating newsletter subscription (%d)...", newsletterId);
    }

    private static void logSubscribed(int newsletterId, NewsletterSubscription ignored) {
        Logger.d("Subscribed to newsletter (%d)", newsletterId);
    }
}
