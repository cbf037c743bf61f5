/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method describes one
 * request. The annotation gives the verb and the relative path. @Path values fill the braces,
 * @Query and @QueryMap add query parameters, and @Body objects are serialized by the Retrofit
 * instance's converter. Each method returns an RxJava Single, Completable or Maybe, so no request
 * goes out until the result is subscribed, and every new subscription sends the request again. The
 * methods share no state; ids returned by one call, such as a created address, basket item or
 * subscription, are the path values that later calls take.
 */
package api;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.Maybe;

import androidx.annotation.Nullable;

import dk.zalroza.rema1000.model.Campaign;
import dk.zalroza.rema1000.model.FeatureFlag;
import dk.zalroza.rema1000.model.Store;
import dk.zalroza.rema1000.model.StoreAvailableTimeSlot;
import dk.zalroza.rema1000.model.account.Statistics;
import dk.zalroza.rema1000.model.drivingbook.DrivingBookRoute;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobDetails;
import dk.zalroza.rema1000.model.job.OrderCreationInfo;
import dk.zalroza.rema1000.model.job.ReceiptBarcode;
import dk.zalroza.rema1000.model.newsletter.NewsletterSubscription;
import dk.zalroza.rema1000.model.payment.ActivePayments;
import dk.zalroza.rema1000.model.payment.Bank;
import dk.zalroza.rema1000.model.payment.BankAccount;
import dk.zalroza.rema1000.model.rating.RatingTag;
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket;
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasketItem;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListDeliveryOptions;
import dk.zalroza.rema1000.model.shoppinglist.ShoppingListMember;
import dk.zalroza.rema1000.model.sponsorclub.SponsorClub;
import dk.zalroza.rema1000.model.user.MitIDToken;
import dk.zalroza.rema1000.model.user.UserAddress;
import dk.zalroza.rema1000.model.garvevik.GarveVikFavorite;
import dk.zalroza.rema1000.service.request.AddCoordinatesRequest;
import dk.zalroza.rema1000.service.request.BatchRequest;
import dk.zalroza.rema1000.service.request.CancelDeliveryRequest;
import dk.zalroza.rema1000.service.request.CreateAddressRequest;
import dk.zalroza.rema1000.service.request.CreateBankAccountRequest;
import dk.zalroza.rema1000.service.request.CreateOrderRequest;
import dk.zalroza.rema1000.service.request.DrivingBookCreateTripRequest;
import dk.zalroza.rema1000.service.request.DrivingBookUpdateRouteBody;
import dk.zalroza.rema1000.service.request.DrivingBookUpdateTripRequest;
import dk.zalroza.rema1000.service.request.ExtendDeliveryTimeRequest;
import dk.zalroza.rema1000.service.request.FindJobsByLocationRequest;
import dk.zalroza.rema1000.service.request.GetUserIncludeParams;
import dk.zalroza.rema1000.service.request.JobSyncRequest;
import dk.zalroza.rema1000.service.request.LogoutRequest;
import dk.zalroza.rema1000.service.request.NewsletterSubscriptionRequest;
import dk.zalroza.rema1000.service.request.OrderCreationRequest;
import dk.zalroza.rema1000.service.request.PaginationQueryMap;
import dk.zalroza.rema1000.service.request.PaymentRequest;
import dk.zalroza.rema1000.service.request.RegisterPushRequest;
import dk.zalroza.rema1000.service.request.SetProfilePictureRequest;
import dk.zalroza.rema1000.service.request.ShoppingListsSyncRequest;
import dk.zalroza.rema1000.service.request.SponsorClubRequest;
import dk.zalroza.rema1000.service.request.StartJobRequest;
import dk.zalroza.rema1000.service.request.SubmitRatingRequest;
import dk.zalroza.rema1000.service.request.UpdateDeliveryRequest;
import dk.zalroza.rema1000.service.request.UpdateJobRequest;
import dk.zalroza.rema1000.service.request.UseGiftCodeRequest;
import dk.zalroza.rema1000.service.request.VerifyBankAccountRequest;
import dk.zalroza.rema1000.service.request.belbetor.BelbeTorAddItemToBasketRequest;
import dk.zalroza.rema1000.service.request.belbetor.BelbeTorUpdateItemQuantityRequest;
import dk.zalroza.rema1000.service.request.user.UpdateUserV1Request;
import dk.zalroza.rema1000.service.request.user.UpdateUserV3Request;
import dk.zalroza.rema1000.service.response.BatchResponse;
import dk.zalroza.rema1000.service.response.CashRegisterTokenResponse;
import dk.zalroza.rema1000.service.response.DataResponse;
import dk.zalroza.rema1000.service.response.ListResponse;
import dk.zalroza.rema1000.service.response.PaginationResponse;
import dk.zalroza.rema1000.service.response.PaymentResponse;
import dk.zalroza.rema1000.service.response.RegisterPushResponse;
import dk.zalroza.rema1000.service.response.RegisterReceiptBarcodeResponse;
import dk.zalroza.rema1000.service.response.ShoppingListResponse;
import dk.zalroza.rema1000.service.response.user.UserV1Dto;
import dk.zalroza.rema1000.service.response.user.UserV3Dto;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.joda.time.LocalDate;

/**
 * Paths are relative and resolve against the Retrofit instance's base URL. Several paths are
 * reached by more than one method with different bodies, so the method chosen decides what the
 * server receives.
 */
public interface ApiService {
  /**
   * Get calendar with available slots for store
   *
   * @param storeId the store id
   */
  @GET("v3/stores/{store_id}/time-slots")
  Single<DataResponse<Map<LocalDate, List<StoreAvailableTimeSlot>>>> getStoreTimeSlots(@Path(value = "store_id") int storeId, @Query(value = "shopping_list_id") int shoppingListId);

  /**
   * Update user info.
   *
   * @param userId  the user id
   * @param request the update user v3 model
   */
  @PUT("v3/users/{userId}")
  Single<DataResponse<UserV3Dto>> updateUserV3(@Path("userId") int userId, @Body UpdateUserV3Request request);

  /**
   * Update sponsor clubs.
   *
   * @param userId  the user id
   * @param request the sponsor clubs
   */
  @PUT("v3/users/{user_id}")
  Completable updateSponsorClub(@Path("user_id") int userId, @Body SponsorClubRequest request);

  /**
   * Completable gives only success or failure, not the changed route; call getDrivingBookRoute if
   * the new state is needed.
   */
  @PUT("v3/users/{user_id}/routes/{route_id}")
  Completable updateDrivingBookRoute(@Path("user_id") int userId, @Path("route_id") int routeId, @Body DrivingBookUpdateRouteBody updateTripData);

  /**
   * The caller drives paging by page number, and no per_page is sent, so the server's default page
   * size applies.
   */
  @GET("v3/banks")
  Single<ListResponse<Bank>> getBanks(@Query(value = "page") int page);

  /**
   * The item is nested under its basket and the basket under its job, so all three ids are needed
   * to address it.
   */
  @DELETE("v3/jobs/{job_id}/baskets/{basket_id}/items/{item_id}")
  Completable deleteBelbeTorBasketItem(
      @Path(value = "job_id") int jobId,
      @Path(value = "basket_id") int basketId,
      @Path(value = "item_id") int itemId);

  /**
   * The trip is addressed under both user and route, so the trip id alone does not identify it in
   * this path.
   */
  @PUT("v3/users/{user_id}/routes/{route_id}/trips/{trip_id}")
  Completable updateDrivingBookTrip(@Path("user_id") int userId, @Path("route_id") int routeId, @Path("trip_id") int tripId, @Body DrivingBookUpdateTripRequest updateTripData);

  /**
   * This v1 call answers with a bare Job, unlike the v3 calls that wrap results in DataResponse.
   */
  @POST("v1/job/{job_id}/extend-delivery-time")
  Single<Job> extendDeliveryTime(@Path("job_id") int jobId, @Body ExtendDeliveryTimeRequest request);

  /**
   * This uses the same item path as deleteBelbeTorBasketItem, with PUT and a quantity body.
   */
  @PUT("v3/jobs/{job_id}/baskets/{basket_id}/items/{item_id}")
  Single<DataResponse<BelbeTorBasketItem>> updateBelbeTorBasketItemQuantity(
      @Path(value = "job_id") int jobId,
      @Path(value = "basket_id") int basketId,
      @Path(value = "item_id") int itemId,
      @Body BelbeTorUpdateItemQuantityRequest request);

  /**
   * Returns the same ShoppingListResponse type as pollShoppingLists, so both results can go
   * through the same handling.
   */
  @POST("v1/sync/shoppinglists-v2")
  Single<ShoppingListResponse> syncShoppingLists(@Body ShoppingListsSyncRequest request);

  @Multipart
  @POST("v3/jobs/{job_id}/deliveries")
  Completable uploadDelivery(
      @Path("job_id") int jobId,
      @Part MultipartBody.Part arrivedAt,
      @Part MultipartBody.Part deliveredAt,
      @Part MultipartBody.Part proofType,
      @Part MultipartBody.Part image);

  /**
   * Update user info.
   *
   * @param userData User data.
   */
  @POST("v1/user")
  Single<UserV1Dto> updateUserV1(@Body UpdateUserV1Request userData);

  @POST("v1/push/register")
  Single<RegisterPushResponse> registerPush(@Body RegisterPushRequest registerPushRequest);

  /**
   * from and to are sent as the strings given, so their format is up to the caller; a null one is
   * left out of the URL.
   */
  @GET("v3/users/{user_id}/statistics")
  Single<DataResponse<Statistics>> getUserStatistics(@Path(value = "user_id") int userId, @Query(value = "from") String from, @Query(value = "to") String to);

  /**
   * Get the Favorite suggestions.
   *
   * @param userId the user id
   */

  @GET("v3/users/{user_id}/favorite-suggestions?per_page=50")
  Single<ListResponse<GarveVikFavorite>> getFavoriteSuggestions(@Path(value = "user_id") int userId);

  /**
   * The created item comes back in a DataResponse, and its id is the item_id that the update and
   * delete item calls take.
   */
  @POST("v3/jobs/{job_id}/baskets/{basket_id}/items")
  Single<DataResponse<BelbeTorBasketItem>> addBelbeTorBasketItem(
      @Path(value = "job_id") int jobId,
      @Path(value = "basket_id") int basketId,
      @Body BelbeTorAddItemToBasketRequest request
  );

  @POST("v1/job/sync")
  Single<Job> syncJob(@Body JobSyncRequest request);

  /**
   * Submit order rating.
   *
   * @param request Rating request
   */
  @POST("v1/ratings")
  Completable submitRating(@Body SubmitRatingRequest request);

  /**
   * This is the same PUT path as updateUserV3 and updateSponsorClub, but the body is a raw
   * RequestBody. The converter is skipped, so the caller sets the content type and encoding.
   */
  @PUT("v3/users/{user_id}")
  Completable updateUser(@Path("user_id") int id, @Body RequestBody requestBody);

  /**
   * Returns a plain list with no response wrapper.
   */
  @GET("v1/user/campaigns")
  Single<List<Campaign>> getCampaigns();

  /**
   * The value passed as cloud is sent under the query name as.
   */
  @GET("v1/get-inactive-jobs")
  Single<PaginationResponse<Job>> getInactiveJobs(@Query(value = "as") String cloud, @Query(value = "page") int page);

  /**
   * encoded=true sends the name filter[invitation_code] with its brackets unescaped. The map's
   * entries are appended as extra parameters, and Retrofit throws IllegalArgumentException for a
   * null key or value in a query map.
   */
  @GET("v3/sponsor-clubs")
  Single<PaginationResponse<SponsorClub>> getSponsorClubs(@Query(value = "filter[invitation_code]", encoded = true) int invitationCode, @QueryMap PaginationQueryMap query);

  @GET("v3/users/{user_id}/routes/{route_id}")
  Single<DataResponse<DrivingBookRoute>> getDrivingBookRoute(@Path(value = "user_id") int userId, @Path(value = "route_id") int routeId);

  /**
   * The picture goes as a converted request object, not as a multipart upload.
   */
  @POST("v1/user/photo")
  Completable setProfilePicture(@Body SetProfilePictureRequest request);

  /**
   * Accepting answers with the updated Job, so the caller can replace its local copy.
   */
  @POST("v1/job/{id}/accept")
  Single<Job> acceptJob(@Path(value = "id") int jobId);

  /**
   * Get list of jobs.
   *
   * @param as      the "as" query parameter
   * @param limited the "limited" query parameter
   */
  @GET("v1/jobs-v2")
  Single<List<Job>> getJobsV2(@Query(value = "as") String as, @Query(value = "limited") int limited);

  /**
   * Takes the same CreateOrderRequest type as createJobFromExisting, but posts to a different
   * endpoint.
   */
  @POST("v1/job")
  Single<Job> createJob(@Body CreateOrderRequest createOrderRequest);

  @GET("v3/users/{user_id}/suggested-stores")
  Single<ListResponse<Store>> getSuggestedStores(@Path(value = "user_id") int userId);

  /**
   * The returned address carries the id that updateUserAddress and deleteUserAddress take.
   */
  @POST("v3/users/{user_id}/addresses")
  Single<DataResponse<UserAddress>> createUserAddress(@Path(value = "user_id") int userId, @Body CreateAddressRequest request);

  /**
   * per_page=1000 is fixed in the path so that one request can return the flags without paging.
   */
  @GET("v3/feature-flags?per_page=1000")
  Single<ListResponse<FeatureFlag>> getFeatureFlags();

  /**
   * include is passed as a raw string; a null value omits the parameter.
   */
  @GET("v3/users/{user_id}/jobs/{job_id}")
  Single<DataResponse<JobDetails>> getUserJobDetails(@Path(value = "user_id") int userId, @Path(value = "job_id") int jobId, @Query(value = "include") String include);

  /**
   * Shares its path with startJobWithParams, but this call sends no body.
   */
  @POST("v1/job/{job_id}/start")
  Single<Job> startJob(@Path(value = "job_id") int jobId);

  /**
   * The payment id in the response is the payment_id that deleteJobPayment expects.
   */
  @POST("v3/jobs/{job_id}/payments")
  Single<PaymentResponse> createJobPayment(@Path(value = "job_id") int jobId, @Body PaymentRequest paymentRequest);

  /**
   * The year goes in the query string; the POST carries no body.
   */
  @POST("v3/driving-book-report-requests")
  Completable createDrivingBookReport(@Query("year") int year);

  @PUT("v3/users/{user_id}/jobs/{job_id}")
  Completable updateUserJob(@Path(value = "user_id") int userId, @Path(value = "job_id") int jobId, @Body UpdateJobRequest request);

  @GET("v1/rating-tags")
  Single<ListResponse<RatingTag>> getRatingTags();

  /**
   * This v1 call addresses a favorite by store and item, while addFavorite uses v3 with user and
   * product.
   */
  @DELETE("v1/favorites/{store_id}/{item_id}")
  Single<List<GarveVikFavorite>> deleteFavorite(@Path("store_id") int storeId, @Path("item_id") int itemId);

  /**
   * Delete current user entity.
   */
  @POST("v1/user/delete")
  Completable deleteUser();

  @DELETE("v3/jobs/{job_id}/payments/{payment_id}")
  Completable deleteJobPayment(@Path(value = "job_id") int jobId, @Path(value = "payment_id") int paymentId);

  @POST("v1/job/{job_id}/user_orderer")
  Completable assignJobOrderer(@Path(value = "job_id") int jobId);

  /**
   * The page size is fixed at 100 in the path, so the caller passes no paging arguments.
   */
  @GET("v3/users/{user_id}/newsletter-subscriptions?per_page=100")
  Single<ListResponse<NewsletterSubscription>> getNewsletterSubscriptions(@Path(value = "user_id") int userId);

  /**
   * Built like createDrivingBookReport: year in the query and no body.
   */
  @POST("v3/tax-report-requests")
  Completable createTaxReport(@Query("year") int year);

  @FormUrlEncoded
  @PUT("v3/users/{user_id}/addresses/{address_id}")
  Single<DataResponse<UserAddress>> updateUserAddress(
      @Path("user_id") int userId,
      @Path("address_id") int addressId,
      @Nullable @Field("description") String description,
      @Nullable @Field("dawa_address_id") String dawaAddressId);

  /**
   * Same path as findJobsByLocation, but posts with no body at all.
   */
  @POST("v1/jobs/find")
  Single<List<Job>> findJobs();

  @GET("v3/jobs/{job_id}/baskets/{basket_id}")
  Single<DataResponse<BelbeTorBasket>> getBelbeTorBasket(
      @Path(value = "job_id") int jobId,
      @Path(value = "basket_id") int basketId,
      @Query(value = "include") String include);

  /**
   * Returns the whole Job, so the caller sees the job's state after the code is applied.
   */
  @POST("v1/job/{job_id}/coupon")
  Single<Job> useGiftCode(@Path(value = "job_id") int jobId, @Body UseGiftCodeRequest request);

  @GET("v1/favorites/{store_id}")
  Single<List<GarveVikFavorite>> getFavorites(@Path("store_id") int storeId);

  /**
   * The include object becomes its query value through Retrofit's string converter, which by
   * default uses toString.
   */
  @GET("v3/users/{userId}")
  Single<DataResponse<UserV3Dto>> getUser(@Path("userId") int userId, @Query("include") GetUserIncludeParams includeParams);

  /**
   * Each array element becomes its own repeated field. For example, {"a","b"} is sent as
   * numbers[]=a&numbers[]=b, and null elements are skipped.
   */
  @FormUrlEncoded
  @POST("v1/user/friends/numbers")
  Single<List<ShoppingListMember>> getFriendsByNumbers(@Field("numbers[]") String[] numbers);

  /**
   * The delivery id is a long while the job id is an int, so callers must not narrow it.
   */
  @PUT("v3/jobs/{job_id}/deliveries/{delivery_id}")
  Completable updateDelivery(
      @Path("job_id") int jobId,
      @Path(value = "delivery_id") long deliveryId,
      @Body UpdateDeliveryRequest request
  );

  /**
   * Returns a plain list of BatchResponse rather than a wrapped response.
   */
  @POST("v3/batch")
  Single<List<BatchResponse>> sendBatch(@Body BatchRequest request);

  @GET("v3/jobs/{job_id}/cash-register-token")
  Single<CashRegisterTokenResponse> getCashRegisterToken(@Path(value = "job_id") int jobId);

  /**
   * Verification is a PUT on the existing account; the account id is a long, unlike the user id.
   */
  @PUT("v3/users/{user_id}/bank-accounts/{account_id}")
  Single<DataResponse<BankAccount>> verifyBankAccount(
      @Path("user_id") int userId,
      @Path("account_id") long accountId,
      @Body VerifyBankAccountRequest request);

  /**
   * The path has no version prefix, so it resolves directly under the base URL. The four URIs are
   * sent as query values that Retrofit percent-encodes, so pass them unencoded.
   */
  @GET("identity-verification/token")
  Single<MitIDToken> getIdentityVerificationToken(
      @Query("redirect_uri") String redirectUri,
      @Query("failed_uri") String failedUri,
      @Query("cancelled_uri") String cancelledUri,
      @Query("resume_uri") String resumeUri);

  /**
   * Create a new order from a current order.
   *
   * @param createOrderRequest The order.
   */
  @POST("v1/jobs/create-from-existing")
  Single<Job> createJobFromExisting(@Body CreateOrderRequest createOrderRequest);

  /**
   * Same path as findJobs, but sends the location request as the body.
   */
  @POST("v1/jobs/find")
  Single<List<Job>> findJobsByLocation(@Body FindJobsByLocationRequest findJobsRequest);

  /**
   * Fetches the signed-in user from v1 without an id, unlike getUser, which takes a user id on v3.
   */
  @GET("v1/user")
  Single<UserV1Dto> getCurrentUser();

  /**
   * Completable returns nothing about the created trip; refetch the route to see it.
   */
  @POST("v3/users/{user_id}/routes/{route_id}/trips")
  Completable createDrivingBookTrip(@Path("user_id") int userId, @Path("route_id") int routeId, @Body DrivingBookCreateTripRequest createTripRequest);

  /**
   * include=logistic_options is fixed in the path, so every call asks for the same expansion.
   */
  @GET("v3/shopping-lists/{id}?include=logistic_options")
  Single<DataResponse<ShoppingListDeliveryOptions>> getShoppingListDeliveryOptions(@Path("id") long shoppingListId);

  /**
   * The pagination map's entries become query parameters; null keys or values are rejected.
   */
  @GET("v3/users/{user_id}/routes")
  Single<PaginationResponse<DrivingBookRoute>> getDrivingBookRoutes(@Path("user_id") int userId, @QueryMap PaginationQueryMap paginationParams);

  /**
   * Same path as startJob, but sends a StartJobRequest body.
   */
  @POST("v1/job/{job_id}/start")
  Single<Job> startJobWithParams(@Path("job_id") int jobId, @Body StartJobRequest request);

  /**
   * The returned subscription's id is what deleteNewsletterSubscription takes.
   */
  @POST("v3/users/{user_id}/newsletter-subscriptions")
  Single<DataResponse<NewsletterSubscription>> createNewsletterSubscription(
      @Path("user_id") int userId,
      @Body NewsletterSubscriptionRequest request);

  /**
   * The body is the ReceiptBarcode model itself, not a separate request type.
   */
  @POST("v3/jobs/{job_id}/scanned-receipt-barcode")
  Single<RegisterReceiptBarcodeResponse> registerReceiptBarcode(
      @Path("job_id") int jobId,
      @Body ReceiptBarcode registerReceiptBarcodeRequest);

  /**
   * A v3 PUT on the job resource that returns the Job; it is separate from the v1 cancelJob path.
   */
  @PUT("v3/jobs/{job_id}")
  Single<Job> cancelDelivery(
      @Path("job_id") int jobId,
      @Body CancelDeliveryRequest request);

  @POST("v1/oauth/logout")
  Completable logout(@Body LogoutRequest request);

  @POST("v3/users/{user_id}/bank-accounts")
  Single<DataResponse<BankAccount>> createBankAccount(
      @Path("user_id") int userId,
      @Body CreateBankAccountRequest createBankAccountRequest);

  @DELETE("v3/users/{user_id}/addresses/{address_id}")
  Completable deleteUserAddress(@Path("user_id") int userId, @Path("address_id") int addressId);

  /**
   * Same repeated-field encoding as getFriendsByNumbers, under the name emails[].
   */
  @FormUrlEncoded
  @POST("v1/user/friends/emails")
  Single<List<ShoppingListMember>> getFriendsByEmails(@Field("emails[]") String[] emails);

  /**
   * The timestamp is sent as given under unixtime; the caller chooses its unit.
   */
  @GET("v1/shoppinglists/polling")
  Single<ShoppingListResponse> pollShoppingLists(@Query("unixtime") long listAndMemberChangedTimestamp);

  /**
   * Typed as Maybe rather than Single, so subscribers must handle completion without a value as
   * well as success and error.
   */
  @GET("v3/jobs/{job_id}/payments")
  Maybe<ActivePayments> getActivePayments(
      @Path("job_id") int jobId);

  /**
   * Cancel a job.
   *
   * @param jobId The Job ID.
   */
  @POST("v1/job/{job_id}/cancel")
  Single<Job> cancelJob(@Path("job_id") int jobId);

  /**
   * The order details travel in the POST body, and the answer is an OrderCreationInfo.
   */
  @POST("v1/jobs/times-v2")
  Single<OrderCreationInfo> getOrderCreationInfo(
      @Body OrderCreationRequest orderCreationRequest
  );

  /**
   * The emails go as repeated emails[] form fields; the shopping list id is a long.
   */
  @FormUrlEncoded
  @POST("v1/shoppinglist/{id}/invite")
  Completable inviteToShoppingList(@Path("id") long shoppingListId, @Field("emails[]") String[] emails);

  /**
   * Suggestions are removed by product id, the same id that addFavorite takes.
   */
  @DELETE("v3/users/{user_id}/favorite-suggestions/{product_id}")
  Completable deleteFavoriteSuggestion(@Path("user_id") int userId, @Path("product_id") int productId);

  /**
   * Add Job coordinates
   *
   * @param jobId       The Job ID.
   * @param coordinates The Job coordinates.
   */
  @POST("v1/job/{job_id}/add-coordinate")
  Completable addJobCoordinates(@Path("job_id") int jobId, @Body AddCoordinatesRequest coordinates);

  /**
   * product_id goes in the query string, so this POST sends no body.
   */
  @POST("v3/users/{user_id}/favorites")
  Completable addFavorite(@Path("user_id") int userId, @Query("product_id") int productId);

  /**
   * Removes the subscription by the id that createNewsletterSubscription returned.
   */
  @DELETE("v3/users/{user_id}/newsletter-subscriptions/{newsletter_subscription_id}")
  Completable deleteNewsletterSubscription(
      @Path("user_id") int userId,
      @Path("newsletter_subscription_id") int newsletterSubscriptionId
  );
}
