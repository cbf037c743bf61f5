/*
 * Holds one delivery or collect job as read from a JSON API, together with its nested delivery
 * window, address, items, extras, store and user records. Job.Deserializer is the entry point: it
 * binds the exposed fields with Gson, lets Delivery.Deserializer build the start and end of the
 * time window from separate date and time keys, stamps each item with the job id, and then
 * rewrites the status or fills in the collect status. The time window drives sorting, the expiry
 * and premature-shopping times and the date strings. The order of the Status constants decides the
 * range checks that permission methods make.
 */
package dk.zalroza.rema1000.model.job;

import app.resources.ResourceIds2;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.json.DateTimeTypeAdapter;
import app.json.LocalDateTypeAdapter;
import app.json.LocalDateTimeTypeAdapter;

import language.LanguageCenter;

import android.annotation.SuppressLint;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Ignore;

import app.map.cluster.MarkerClusterer;
import app.util2.DateTimeUtils;

import dk.zalroza.rema1000.model.garvevik.GarveVikItem;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Sorting goes by delivery window through compareTo, while equals and hashCode look only at id.
 * Two different jobs with the same window therefore compare as 0 yet are not equal. The latitude
 * and longitude getters come from MarkerClusterer.StoreLocation.
 */
public class Job implements Comparable<Job>, Serializable, MarkerClusterer.StoreLocation {
    public enum EditState {
        EDIT, CANCEL, DISABLED, NONE
    }

    /**
     * The order of these constants matters: isBetween, isAtLeast and isAtMost compare ordinals, so
     * inserting or moving a constant changes which statuses every range check accepts.
     */
    public enum Status {
        @SerializedName("inactive") INACTIVE,
        @SerializedName("pending") PENDING,
        @SerializedName("expires_soon") EXPIRES_SOON,
        @SerializedName("expired") EXPIRED,
        @SerializedName("accepted") ACCEPTED,
        @SerializedName("started") STARTED,
        @SerializedName("ready_for_payment") READY_FOR_PAYMENT,
        @SerializedName("payment_complete") PAYMENT_COMPLETE,
        @SerializedName("payment_validation_required") PAYMENT_VALIDATION_REQUIRED,
        @SerializedName("bought") BOUGHT,
        @SerializedName("at_customer_address") AT_CUSTOMER_ADDRESS,
        @SerializedName("delivered") DELIVERED,
        /**
         * Without a serialized name, Gson matches this constant by its name; Job.Deserializer also
         * sets it for delivered delivery jobs that carry an objection time.
         */
        OBJECTION,
        @SerializedName("completed") COMPLETED;

        public boolean isPriority() {
            return this == PAYMENT_VALIDATION_REQUIRED;
        }

        /**
         * Both ends are inclusive. For example, ACCEPTED to DELIVERED covers eight constants, from
         * ACCEPTED through AT_CUSTOMER_ADDRESS to DELIVERED. If start comes after end, no status
         * can match and the result is always false.
         */
        public boolean isBetween(Status start, Status end) {
            return ordinal() >= start.ordinal() && ordinal() <= end.ordinal();
        }

        public boolean isAtLeast(Status status) {
            return ordinal() >= status.ordinal();
        }

        public boolean isAtMost(Status status) {
            return ordinal() <= status.ordinal();
        }

        /**
         * Called with no arguments, the loop never runs and the method returns false.
         */
        public boolean isAnyOf(Status... anyOf) {
            for (Status status : anyOf) {
                if (this == status) {
                    return true;
                }
            }

            return false;
        }
    }

    public enum Type {
        @SerializedName("delivery") DELIVERY,
        @SerializedName("collect") COLLECT
    }

    /**
     * Never read from JSON. Job.Deserializer derives it from Status, and only for COLLECT jobs, so
     * delivery jobs keep null here and getCollectStatus reports NONE.
     */
    public enum CollectStatus {
        NONE,
        INACTIVE,
        ACCEPTED,
        READY_FOR_COLLECT,
        COLLECTED,
        COMPLETED
    }

    /**
     * Record of the hand-over, present only once the server has sent job_delivery. The
     * deserializer reads its objection time to choose between DELIVERED and OBJECTION.
     */
    public static class JobDelivery implements Serializable {
        @SerializedName("type")
        @Expose
        private Type type;

        @SerializedName("objection_window_expires_at")
        @Expose
        private DateTime objectionWindowExpiresAt;

        @SerializedName("objection_at")
        @Expose
        @Nullable
        private DateTime objectionAt;

        @SerializedName("confirmed_at")
        @Expose
        @Nullable
        private DateTime confirmedAt;

        @SerializedName("photo_url")
        @Expose
        @Nullable
        private String photoUrl;

        @SerializedName("id")
        @Expose
        private long id;

        @Nullable
        public DateTime getConfirmedAt() {
            return confirmedAt;
        }

        public long getId() {
            return id;
        }

        @Nullable
        public DateTime getObjectionAt() {
            return objectionAt;
        }

        public DateTime getObjectionWindowExpiresAt() {
            return objectionWindowExpiresAt;
        }

        @Nullable
        public String getPhotoUrl() {
            return photoUrl;
        }

        public Type getType() {
            return type;
        }

        /**
         * This is a distinct enum from Job.Type with the same serialized values, so its constants
         * cannot be compared directly with Job.Type.
         */
        public enum Type {
            @SerializedName("delivery") DELIVERY,
            @SerializedName("collect") COLLECT
        }
    }

    @SerializedName("type")
    @Expose
    @NonNull
    private Type type;

    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Its mere presence makes isBelbeTor true. When it is null, toString prints "null" in its
     * place.
     */
    @SerializedName("basket_id")
    @Expose
    @Nullable
    private Integer basketId;

    /**
     * Read from the status_v2 key, then possibly replaced by Job.Deserializer with a derived
     * status such as READY_FOR_PAYMENT, AT_CUSTOMER_ADDRESS or OBJECTION.
     */
    @SerializedName("status_v2")
    @Expose
    private Status status;

    @SerializedName("extra_items")
    @Expose
    private List<Extra> extras;

    @SerializedName("sort_type")
    @Expose
    private TransportMethod sortType;

    @SerializedName("total_price")
    @Expose
    private double totalPrice;

    @SerializedName("reservation_extra")
    @Expose
    private double reservationExtra;

    @SerializedName("bought")
    @Expose
    private boolean bought;

    @SerializedName("reservation_text")
    @Expose
    private String reservationText;

    @SerializedName("total_items")
    @Expose
    private int totalItems;

    @SerializedName("total_weight")
    @Expose
    private int totalWeight;

    @SerializedName("total_weight_unit")
    @Expose
    private String totalWeightUnit;

    @SerializedName("reserve_amount")
    @Expose
    private double reserveAmount;

    @SerializedName("estimated_bags_string")
    @Expose
    private String estimatedBagsString;

    @SerializedName("enable_replacement_items")
    @Expose
    private boolean enableReplacementItems;

    @SerializedName("dibs_order_id")
    @Expose
    @Ignore
    private String dibsOrderId;

    @SerializedName("user_payment_id")
    @Expose
    private String userPaymentId;

    @SerializedName("min_age")
    @Expose
    private int minAge;

    @SerializedName("delivery")
    @Expose
    private Delivery delivery;

    @SerializedName("user")
    @Expose
    private User user;

    @SerializedName("store")
    @Expose
    private Store store;

    @SerializedName("comment")
    @Expose
    private String comment;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("address")
    @Expose
    private Address address;

    @SerializedName("amount_of_bags")
    @Expose
    private int amountOfBags;

    @SerializedName("delivery_guy")
    @Expose
    private User deliveryGuy;

    @SerializedName("delivery_guy_payment_id")
    @Expose
    private String deliveryGuyPaymentId;

    @SerializedName("delivery_is_free")
    @Expose
    private boolean deliveryIsFree;

    /**
     * Gson accepts either key spelling for the same value. getTransferredAmount treats null or any
     * amount of 0 or less as nothing paid.
     */
    @SerializedName(value = "delivery_guy_paid_amount", alternate = "delivery_guy_payed_amount")
    @Expose
    @Nullable
    private Double paidAmount;

    @SerializedName("delivery_guy_basket_amount")
    @Expose
    @Nullable
    private Double basketAmount;

    @SerializedName("delivery_guy_scanned_receipt_amount")
    @Expose
    @Nullable
    private Double scannedReceiptAmount;

    @Nullable
    private JobDetails details;

    @Nullable
    private JobPaymentInfo paymentInfo;

    @SerializedName("items")
    @Expose
    private List<Item> items;

    @SerializedName("did_delivery_guy_exceeded_max_amount")
    @Expose
    private boolean didDeliveryGuyExceededMaxAmount;

    @SerializedName("accepted_at")
    @Expose
    @Nullable
    private LocalDateTime mAcceptedAt;

    @SerializedName("started_at")
    @Expose
    @Nullable
    private LocalDateTime mStartedAt;

    @SerializedName("bought_at")
    @Expose
    @Nullable
    private LocalDateTime mBoughtAt;

    @SerializedName("taken_at")
    @Expose
    @Nullable
    private LocalDateTime mTakenAt;

    @SerializedName("delivered_at")
    @Expose
    @Nullable
    private LocalDateTime mDeliveredAt;

    @SerializedName("offered_at")
    @Expose
    @Nullable
    private LocalDateTime mOfferedAt;

    @SerializedName("job_delivery")
    @Expose
    @Nullable
    private JobDelivery jobDelivery;

    private CollectStatus collectStatus;

    /**
     * For immediate deliveries the start moves to midnight of the same day. A 14:00 immediate job
     * thus counts as 00:00 and sorts ahead of any timed job on that date. Requires delivery to be
     * non-null.
     */
    private LocalDateTime getDateTimeFromAdjustedImmediate() {
        final LocalDateTime dateTimeFrom = getDateTimeFrom();

        if (isImmediateDelivery()) {
            return dateTimeFrom.withTime(0, 0, 0, 0);
        }

        return dateTimeFrom;
    }

    /**
     * True from ACCEPTED through DELIVERED by ordinal, including payment and BOUGHT steps. It is
     * false for OBJECTION and COMPLETED, which come after DELIVERED. A null status throws here.
     */
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean canContactDeliverer() {
        return getStatus().isBetween(Status.ACCEPTED, Status.DELIVERED);
    }

    /**
     * Only the id is compared, so two parsed copies of the same job with different statuses are
     * equal; hashCode returns the id to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final Job job = (Job) o;

        return id == job.getId();
    }

    @Nullable
    public LocalDateTime getAcceptedAt() {
        return mAcceptedAt;
    }

    public Address getAddress() {
        return address;
    }

    public int getAmountOfBags() {
        return amountOfBags;
    }

    @Nullable
    public Double getBasketAmount() {
        return basketAmount;
    }

    @Nullable
    public Integer getBasketId() {
        return basketId;
    }

    @Nullable
    public LocalDateTime getBoughtAt() {
        return mBoughtAt;
    }

    /**
     * Delivery jobs and any job with a null status never get a collect status from the
     * deserializer; this maps that null to NONE.
     */
    @NonNull
    public CollectStatus getCollectStatus() {
        if (collectStatus == null) {
            return CollectStatus.NONE;
        }

        return collectStatus;
    }

    public String getComment() {
        return comment;
    }

    public String getDateString() {
        return getDelivery().dateString;
    }

    /**
     * Thirty minutes before the end of the window: a window ending at 18:00 expires at 17:30.
     */
    public LocalDateTime getDateTimeExpires() {
        return getDateTimeTo().minusMinutes(30);
    }

    public LocalDateTime getDateTimeFrom() {
        return getDelivery().dateTimeFrom;
    }

    /**
     * prematureShoppingMargin is in minutes. A window starting at 16:00 with a margin of 45 gives
     * 15:15. isPrematureShopping, getMarginDateString and getMarginTimeString all build on this
     * value.
     */
    public LocalDateTime getDateTimeMargin() {
        return getDelivery().dateTimeFrom.minusMinutes(getDelivery().prematureShoppingMargin);
    }

    public LocalDateTime getDateTimeTo() {
        return getDelivery().dateTimeTo;
    }

    @Nullable
    public LocalDateTime getDeliveredAt() {
        return mDeliveredAt;
    }

    public Delivery getDelivery() {
        return delivery;
    }

    public int getDeliveryCost() {
        return getDelivery().deliveryCost;
    }

    public int getDeliveryCostIncludingFees() {
        return getDelivery().deliveryCostIncludingFees;
    }

    public User getDeliveryGuy() {
        return deliveryGuy;
    }

    public String getDeliveryGuyPaymentId() {
        return deliveryGuyPaymentId;
    }

    public boolean getDeliveryIsFree() {
        return deliveryIsFree;
    }

    @SuppressWarnings("unused")
    @Nullable
    public JobDetails getDetails() {
        return details;
    }

    @SuppressWarnings("unused")
    public String getDibsOrderId() {
        return dibsOrderId;
    }

    public boolean getDidDeliveryGuyExceededMaxAmount() {
        return didDeliveryGuyExceededMaxAmount;
    }

    /**
     * Collect jobs are never editable. Otherwise the choice runs in order: pending or
     * soon-expiring jobs can be edited when extension dates exist, or else cancelled. Accepted
     * jobs can be cancelled only when details allow it. Inactive, expired and completed jobs get
     * NONE, and every other status, including null, falls through to DISABLED.
     */
    @NonNull
    @SuppressWarnings("unused")
    public EditState getEditState() {
        if (getType() == Type.COLLECT) {
            return EditState.NONE;
        }

        final Status status = getStatus();
        final Delivery delivery = getDelivery();
        final Delivery.Extension extension = delivery == null ? null : delivery.getExtension();
        // Extension.getDates never returns null, so an extension with a missing dates list counts
        // the same as an empty one.
        final boolean hasExtensionDates = extension != null && !extension.getDates().isEmpty();
        final JobDetails details = getDetails();
        // details is null until setDetails is called, and in that case customer cancellation
        // counts as unavailable, so an ACCEPTED job ends up DISABLED.
        final boolean isCustomerCancellationAvailable = details != null && details.getIsCustomerCancellationAvailable();

        if (status == Status.PENDING || status == Status.EXPIRES_SOON) {
            if (hasExtensionDates) {
                return EditState.EDIT;
            }

            return EditState.CANCEL;
        }

        if (status == Status.ACCEPTED && isCustomerCancellationAvailable) {
            return EditState.CANCEL;
        }

        if (status == Status.INACTIVE || status == Status.EXPIRED || status == Status.COMPLETED) {
            return EditState.NONE;
        }

        return EditState.DISABLED;
    }

    public boolean getEnableReplacementItems() {
        return enableReplacementItems;
    }

    public String getEstimatedBagsString() {
        return estimatedBagsString;
    }

    @Nullable
    public Delivery.Extension getExtension() {
        return getDelivery().extending;
    }

    public List<Extra> getExtras() {
        return extras;
    }

    /**
     * Gives street, then a separator, then postal code and city. The separator is a comma and
     * space when singleLine is set, and a newline otherwise. Requires address to be non-null.
     */
    public String getFullDeliveryAddress(boolean singleLine) {
        return String.format("%s%s%s %s", address.getStreet(), singleLine ? ", " : "\n", address.getPostalCode(), address.getCity());
    }

    public int getId() {
        return id;
    }

    public List<Item> getItems() {
        return items;
    }

    @Nullable
    public JobDelivery getJobDelivery() {
        return jobDelivery;
    }

    /**
     * A job without an address reports 0 for both coordinates instead of failing, which places it
     * at 0,0 for the clusterer.
     */
    @Override
    public double getLatitude() {
        return address != null ? address.getLatitude() : 0;
    }

    @Override
    public double getLongitude() {
        return address != null ? address.getLongitude() : 0;
    }

    /**
     * Today's jobs combine the localized text returned by LanguageCenter for the today-at-time
     * resources with the margin time in the caller's format. Other days use a fixed pattern that
     * starts with the weekday name, with its first letter forced to upper case.
     */
    public String getMarginDateString(String format) {
        final LocalDateTime dateTimeMargin = getDateTimeMargin();
        if (isJobToday()) {
            final String today = LanguageCenter.instance().getString(ResourceIds2.TODAY, ResourceIds2.AT_TIME);
            final String time = dateTimeMargin.toString(format, DateTimeUtils.danishLocale);
            return String.format("%s kl. %s", today, time);
        } else {
            final String date = dateTimeMargin.toString("EEEE 'd.' dd/MM 'kl.' HH:mm", DateTimeUtils.danishLocale);
            // Only the first character is upper-cased, because the pattern starts with the weekday
            // name as the locale spells it. This throws if the formatted string is empty.
            return String.format("%c%s", Character.toUpperCase(date.charAt(0)), date.substring(1));
        }
    }

    /**
     * Returns earliest allowed time for the deliverer to start shopping
     */
    public String getMarginTimeString() {
        // With the 16:00 start and 45-minute margin from getDateTimeMargin, this returns 15:15.
        return getDateTimeMargin().toString("HH:mm");
    }

    /**
     * The reserve minus what the delivery costs with fees: a reserve of 500 with a cost of 49
     * leaves 451 for the goods. Reads the delivery field directly, so delivery must be set.
     */
    public double getMaxPrice() {
        return reserveAmount - delivery.deliveryCostIncludingFees;
    }

    public int getMinAge() {
        return minAge;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public LocalDateTime getOfferedAt() {
        return mOfferedAt;
    }

    public int getOriginalDeliveryCostIncludingFees() {
        return getDelivery().originalDeliveryCostIncludingFees;
    }

    @Nullable
    public Double getPaidAmount() {
        return paidAmount;
    }

    @Nullable
    public JobPaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public double getReservationExtra() {
        return reservationExtra;
    }

    public String getReservationText() {
        return reservationText;
    }

    public double getReserveAmount() {
        return reserveAmount;
    }

    @Nullable
    public Double getScannedReceiptAmount() {
        return scannedReceiptAmount;
    }

    /**
     * A missing sort_type key reads as UNDEFINED rather than null, so callers can switch on the
     * result.
     */
    public TransportMethod getSortType() {
        return sortType == null ? TransportMethod.UNDEFINED : sortType;
    }

    @Nullable
    public LocalDateTime getStartedAt() {
        return mStartedAt;
    }

    public Status getStatus() {
        return status;
    }

    @Nullable
    public Store getStore() {
        return store;
    }

    @Nullable
    public LocalDateTime getTakenAt() {
        return mTakenAt;
    }

    public int getTotalItems() {
        return totalItems;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getTotalWeight() {
        return totalWeight;
    }

    public String getTotalWeightUnit() {
        return totalWeightUnit;
    }

    /**
     * Adds the delivery cost on top of what the deliverer paid, but only when that payment is
     * positive. A payment of 250.5 with a delivery cost of 39 gives 289.5; a null or 0 payment
     * gives 0.
     */
    public double getTransferredAmount() {
        return paidAmount != null && paidAmount > 0 ? (paidAmount + delivery.deliveryCost) : 0;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public String getUserPaymentId() {
        return userPaymentId;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /**
     * Both this and isExternalDeliveryAvailable check for null at each step, unlike getExtension,
     * which requires delivery to be set.
     */
    public boolean isDeliveryExtensionAvailable() {
        return delivery != null && delivery.extending != null;
    }

    public boolean isExternalDeliveryAvailable() {
        return delivery != null && delivery.extending != null && delivery.extending.isExternalDeliveryAvailable;
    }

    public boolean isImmediateDelivery() {
        return getDelivery().isImmediateDelivery;
    }

    /**
     * True when either the start or the end of the window falls on today. Each time is converted
     * with toDateTime in the default zone before DateUtils.isToday checks it, and a null delivery
     * gives false.
     */
    public boolean isJobToday() {
        return delivery != null && (DateUtils.isToday(delivery.dateTimeFrom.toDateTime().getMillis()) || DateUtils.isToday(delivery.dateTimeTo.toDateTime().getMillis()));
    }

    /**
     * Immediate deliveries are never premature. Otherwise the result is true while the device's
     * local time is still before getDateTimeMargin. Note that this uses LocalDateTime.now, not the
     * Copenhagen clock the deserializer uses.
     */
    public boolean isPrematureShopping() {
        return !delivery.isImmediateDelivery && LocalDateTime.now().isBefore(getDateTimeMargin());
    }

    /**
     * A job is ready for payment when all items have either been bought or set soldout
     */
    public boolean isReadyForPayment() {
        if (items == null) {
            return false;
        }

        for (Item item : items) {
            if (!item.isBought() && !item.isSoldout()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Depends only on whether basket_id arrived; the id's value is never checked.
     */
    public boolean isBelbeTor() {
        return basketId != null;
    }

    public void setDetails(@Nullable JobDetails details) {
        this.details = details;
    }

    public void setPaymentInfo(@Nullable JobPaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    /**
     * Also used by Job.Deserializer to store derived statuses after parsing.
     */
    @SuppressWarnings({"unused", "SameParameterValue"})
    public void setStatus(Status status) {
        this.status = status;
    }

    @NonNull
    @Override
    public String toString() {
        // Locale.ROOT keeps the %d output free of locale digits. A null basketId prints as "null",
        // and user and deliverer print "none" when absent; the slot labelled delivery shows the
        // deliverer's name.
        return String.format(Locale.ROOT, "Job id: %d, basket id: %d, type: %s, status: %s, name: %s, user: %s, delivery: %s, address: %s, distanceType: %s", id, basketId, getType(), getStatus(), name, user == null ? "none" : user.getName(), deliveryGuy == null ? "none" : deliveryGuy.getName(), address, sortType);
    }

    /**
     * Compares adjusted starts first and uses the window end only to break a tie. For example, two
     * jobs both starting at 10:00 and ending at 12:00 and 11:00 put the 11:00 job first. Both jobs
     * need a delivery, or this throws.
     */
    @Override
    public int compareTo(@NonNull Job job) {
        final int startDiff = getDateTimeFromAdjustedImmediate().compareTo(job.getDateTimeFromAdjustedImmediate());
        final int endDiff = getDateTimeTo().compareTo(job.getDateTimeTo());

        if (startDiff == 0) {
            return endDiff;
        } else {
            return startDiff;
        }
    }

    public static class Address implements Serializable {
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("street")
        @Expose
        private String street;

        @SerializedName("postal_code")
        @Expose
        private String postalCode;

        @SerializedName("city")
        @Expose
        private String city;

        /**
         * The keys lat and long map to these fields; they feed Job.getLatitude and
         * Job.getLongitude.
         */
        @SerializedName("lat")
        @Expose
        private double latitude;

        @SerializedName("long")
        @Expose
        private double longitude;

        @SerializedName("distance")
        @Expose
        private double distance;

        @SerializedName("distance_unit")
        @Expose
        private String distanceUnit;

        public String getCity() {
            return city;
        }

        public double getDistance() {
            return distance;
        }

        public String getDistanceUnit() {
            return distanceUnit;
        }

        public int getId() {
            return id;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getStreet() {
            return street;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public String toString() {
            // Formats with the default locale, so the decimal separator of the distance follows
            // the device setting.
            return String.format("ID: %d, %s, %s %s - %f %s", id, street, postalCode, city, distance, distanceUnit);
        }
    }

    /**
     * Time window and cost data for a job. dateTimeFrom and dateTimeTo are not in the JSON as such
     * and are only set by Delivery.Deserializer.
     */
    public static class Delivery implements Serializable {
        @SuppressWarnings("unused")
        @SerializedName("original_delivery_cost_including_fees")
        @Expose
        private int originalDeliveryCostIncludingFees;

        @SerializedName("delivery_cost")
        @Expose
        private int deliveryCost;

        @SerializedName("delivery_cost_including_fees")
        @Expose
        private int deliveryCostIncludingFees;

        @SerializedName("date_string")
        @Expose
        private String dateString;

        @SerializedName("is_immediate_delivery")
        @Expose
        private boolean isImmediateDelivery;

        @SerializedName("extending")
        @Expose
        private Extension extending;

        /**
         * In minutes, subtracted from the start of the window by getDateTimeMargin.
         */
        @SerializedName("premature_shopping_margin")
        @Expose
        private int prematureShoppingMargin;

        private LocalDateTime dateTimeFrom;
        private LocalDateTime dateTimeTo;

        /**
         * Only the immediate flag and the window take part, matching hashCode. Deliveries that
         * differ only in cost, margin or extension are equal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            Delivery delivery = (Delivery) o;

            return isImmediateDelivery == delivery.isImmediateDelivery && Objects.equals(dateTimeFrom, delivery.dateTimeFrom) && Objects
                    .equals(dateTimeTo, delivery.dateTimeTo);
        }

        public Extension getExtension() {
            return extending;
        }

        @Override
        public int hashCode() {
            return Objects.hash(isImmediateDelivery, dateTimeFrom, dateTimeTo);
        }

        /**
         * Extension offer for a delivery. getEditState offers EDIT only when its dates list is
         * non-empty.
         */
        public static class Extension implements Serializable {
            @SuppressWarnings("ALL")
            @SerializedName("dates")
            @Expose
            private List<JobDate> dates;

            @SerializedName("message")
            @Expose
            private String message;

            @SuppressWarnings("unused")
            @SerializedName("timestamp")
            @Expose
            private long timestamp;

            @SerializedName("is_external_delivery_available")
            @Expose
            private boolean isExternalDeliveryAvailable;

            /**
             * Returns an empty immutable list for a missing key, so callers can test isEmpty
             * without a null check.
             */
            public List<JobDate> getDates() {
                return dates == null ? Collections.emptyList() : dates;
            }

            public String getMessage() {
                return message;
            }

            public long getTimestamp() {
                return timestamp;
            }

            @SuppressWarnings("unused")
            public boolean isExternalDeliveryAvailable() {
                return isExternalDeliveryAvailable;
            }
        }

        @SuppressWarnings("ConstantConditions")
        static class Deserializer implements JsonDeserializer<Delivery> {
            private final DateTimeFormatter mDateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm");

            /**
             * This Gson has no adapter registered for Delivery, so fromJson below binds by
             * reflection instead of calling this deserializer again and recursing.
             */
            private final Gson mGson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter())
                    .create();

            @Override
            public Delivery deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context) {
                // The reflective pass fills the exposed fields, including extending; the window is
                // added afterwards.
                Delivery delivery = mGson.fromJson(json, Delivery.class);

                // The time window is sent as a date plus separate from/to times
                JsonObject jsonObject = json.getAsJsonObject();
                // The keys date, from_time and to_time must all be present; a missing key makes
                // get return null and the call throws. The times are joined onto the shared date,
                // for example from_time 14:00 becomes the date followed by 14:00.
                String date = jsonObject.get("date").getAsString();
                String dateTimeFromText = String.format("%s %s", date, jsonObject.get("from_time").getAsString());
                String dateTimeToText = String.format("%s %s", date, jsonObject.get("to_time").getAsString());

                // Parsing uses yyyy-MM-dd HH:mm, so times given with seconds or a date in another
                // layout throw here. Both ends use the same date, so a window past midnight ends
                // before it starts.
                LocalDateTime dateTimeFrom = mDateTimeFormatter.parseLocalDateTime(dateTimeFromText);
                LocalDateTime dateTimeTo = mDateTimeFormatter.parseLocalDateTime(dateTimeToText);
                delivery.dateTimeFrom = dateTimeFrom;
                delivery.dateTimeTo = dateTimeTo;

                return delivery;
            }
        }
    }

    /**
     * Ordered by the server's sort value only; extras with equal sort compare as 0.
     */
    public static class Extra implements Serializable, Comparable<Extra> {
        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("description")
        @Expose
        private String description;

        @SerializedName("price")
        @Expose
        private double price;

        @SerializedName("amount")
        @Expose
        private int amount;

        @SerializedName("sort")
        @Expose
        private int sort;

        public int getAmount() {
            return amount;
        }

        public String getDescription() {
            return description;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public int getSort() {
            return sort;
        }

        @Override
        public int compareTo(@NonNull Extra extra) {
            return Integer.compare(sort, extra.sort);
        }
    }

    /**
     * One line of a job's shopping list. bought and soldout decide Job.isReadyForPayment, and
     * status holds the raw server string behind getStatus.
     */
    public static class Item implements Serializable, Comparable<Item> {
        @SerializedName("bought")
        @Expose
        private boolean bought;

        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("sorting")
        @Expose
        private int sorting;

        @SerializedName("amount")
        @Expose
        private int amount;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("is_on_discount")
        @Expose
        private boolean isOnDiscount;

        @SerializedName("underline")
        @Expose
        private String underline;

        @SerializedName("sub_price")
        @Expose
        private String subPrice;

        @SerializedName("total_price")
        @Expose
        private double totalPrice;

        @SerializedName("soldout")
        @Expose
        private boolean soldout;

        @SerializedName("status")
        @Expose
        private String status;

        @SerializedName("assortment_code")
        @Expose
        private int assortmentCode;

        @SerializedName("department_id")
        @Expose
        private int departmentId;

        @SerializedName("department_name")
        @Expose
        private String departmentName;

        @SerializedName("department_sort")
        @Expose
        private int departmentSort;

        @SerializedName("item_id")
        @Expose
        private int itemId;

        @SerializedName("price_changed")
        @Expose
        private boolean priceChanged;

        @SerializedName("price_changes_on")
        @Expose
        private String priceChangesOn;

        @SerializedName("price_changes_type")
        @Expose
        private String priceChangesType;

        /**
         * Kept nullable so that getReplacementId and setReplacementId can use 0 to mean no
         * replacement.
         */
        @SerializedName("replacement_id")
        @Expose
        private Integer replacementId;

        @SerializedName("replacement_item")
        @Expose
        private Item replacementItem;

        @SerializedName("replacements")
        @Expose
        private int[] replacements;

        @SerializedName("store_item")
        @Expose
        @Nullable
        private GarveVikItem storeItem;

        /**
         * Not in the JSON. Job.Deserializer sets it to the parent job's id after parsing.
         */
        private int jobId;

        /**
         * The raw status strings that getStatus and setStatus convert to and from; both must keep
         * using these exact values.
         */
        private static final String STATUS_ON_LIST = "on_list";
        private static final String STATUS_BOUGHT = "bought";
        private static final String STATUS_REPLACED = "replaced";
        private static final String STATUS_SOLD_OUT = "soldout";

        public enum Status {
            ON_LIST, BOUGHT, REPLACED, SOLD_OUT
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            final Item item = (Item) o;

            return id == item.id;
        }

        public int getAmount() {
            return amount;
        }

        public int getAssortmentCode() {
            return assortmentCode;
        }

        /**
         * Category and department data come from the attached store item. Without one, ids are 0
         * and the category name is null, while getDepartmentName falls back to the item's own
         * department_name.
         */
        public int getCategoryId() {
            return storeItem != null ? storeItem.getCategoryId() : 0;
        }

        public String getCategoryName() {
            return storeItem != null ? storeItem.getCategoryName() : null;
        }

        public int getDepartmentId() {
            return storeItem != null ? storeItem.getDepartmentId() : 0;
        }

        public String getDepartmentName() {
            return storeItem != null ? storeItem.getDepartmentName() : departmentName;
        }

        public int getDepartmentSort() {
            return departmentSort;
        }

        public int getId() {
            return id;
        }

        public int getItemId() {
            return itemId;
        }

        public int getJobId() {
            return jobId;
        }

        public String getName() {
            return name;
        }

        @SuppressWarnings("unused")
        public String getPriceChangesOn() {
            return priceChangesOn;
        }

        @SuppressWarnings("unused")
        @Nullable
        public LocalDate getPriceChangesOnDate() {
            // A null string gives null; otherwise the value is passed to
            // DateTimeUtils.parseIsoDate.
            return priceChangesOn == null ? null : DateTimeUtils.parseIsoDate(priceChangesOn);
        }

        @SuppressWarnings("unused")
        public String getPriceChangesType() {
            return priceChangesType;
        }

        /**
         * Maps the nullable field to 0 when no replacement is set.
         */
        @SuppressWarnings("WeakerAccess")
        public int getReplacementId() {
            return replacementId == null ? 0 : replacementId;
        }

        public Item getReplacementItem() {
            return replacementItem;
        }

        /**
         * Never returns null: a missing array becomes a fresh empty one, so callers can loop over
         * it directly.
         */
        @NonNull
        public int[] getReplacements() {
            if (replacements == null) {
                return new int[0];
            } else {
                return replacements;
            }
        }

        public int getSorting() {
            return sorting;
        }

        /**
         * A null or unrecognised status string gives null, not an exception.
         */
        public Status getStatus() {
            if (status != null) {
                switch (status) {
                    case STATUS_ON_LIST:
                        return Status.ON_LIST;
                    case STATUS_BOUGHT:
                        return Status.BOUGHT;
                    case STATUS_REPLACED:
                        return Status.REPLACED;
                    case STATUS_SOLD_OUT:
                        return Status.SOLD_OUT;
                }
            }

            //noinspection ReturnOfNull
            return null;
        }

        @Nullable
        public GarveVikItem getStoreItem() {
            return storeItem;
        }

        public String getSubPrice() {
            return subPrice;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public String getUnderline() {
            return underline;
        }

        @Override
        public int hashCode() {
            return id;
        }

        public boolean isBought() {
            return bought;
        }

        public boolean isOnDiscount() {
            return isOnDiscount;
        }

        public boolean isPriceChanged() {
            return priceChanged;
        }

        public boolean isSoldout() {
            return soldout;
        }

        public void setBought(boolean bought) {
            this.bought = bought;
        }

        /**
         * Package-private so that only Job.Deserializer, in this file, sets the back-reference.
         */
        void setJobId(int jobId) {
            this.jobId = jobId;
        }

        // 0 clears the replacement
        public void setReplacementId(int replacementId) {
            this.replacementId = replacementId == 0 ? null : replacementId;
        }

        public void setReplacementItem(Item replacementItem) {
            this.replacementItem = replacementItem;
        }

        @SuppressWarnings("unused")
        public void setSoldout(boolean soldout) {
            this.soldout = soldout;
        }

        /**
         * The reverse of getStatus: each constant is stored as its raw string, so a value written
         * here reads back as the same constant.
         */
        @SuppressWarnings("unused")
        public void setStatus(Status status) {
            switch (status) {
                case ON_LIST:
                    this.status = STATUS_ON_LIST;
                    break;
                case BOUGHT:
                    this.status = STATUS_BOUGHT;
                    break;
                case REPLACED:
                    this.status = STATUS_REPLACED;
                    break;
                case SOLD_OUT:
                    this.status = STATUS_SOLD_OUT;
                    break;
            }
        }

        @SuppressLint("DefaultLocale")
        @NonNull
        @Override
        public String toString() {
            return String.format("%d: %s (%s)", id, name, status);
        }

        /**
         * Sorts by department order, then alphabetically by name within a department.
         */
        @Override
        public int compareTo(@NonNull Item item) {
            final int compare = Integer.compare(departmentSort, item.departmentSort);

            return compare == 0 ? name.compareTo(item.name) : compare;
        }
    }

    public static class Store implements Serializable {
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class User implements Serializable {
        @SerializedName("id")
        @Expose
        private int id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("photo")
        @Expose
        private String photo;

        @SerializedName("phone")
        @Expose
        private String phone;

        @SerializedName("rating_float")
        @Expose
        private float rating;

        /**
         * The explicit camelCase key overrides the lower-case-with-underscores naming policy both
         * deserializers set.
         */
        @SerializedName("hasRated")
        @Expose
        private boolean hasRated;

        /**
         * Returns the text before the first space: a two-word name gives its first word. An empty
         * name gives an empty string. A name of only spaces splits into an empty array and gives
         * null, as does a null name.
         */
        public String getFirstName() {
            if (name != null) {
                String[] names = name.split(" ");

                if (names.length > 0) {
                    return names[0];
                }
            }

            //noinspection ReturnOfNull
            return null;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPhoto() {
            return photo;
        }

        public float getRating() {
            return rating;
        }

        public boolean hasRated() {
            return hasRated;
        }
    }

    /**
     * Register this on the Gson that parses jobs. It binds the fields, links items to the job, and
     * then derives statuses that the raw JSON does not state directly.
     */
    public static class Deserializer implements JsonDeserializer<Job> {
        private final Gson mGson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeAdapter(Delivery.class, new Delivery.Deserializer())
                .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeTypeAdapter())
                .registerTypeAdapter(org.joda.time.DateTime.class, new DateTimeTypeAdapter())
                .create();

        @SuppressWarnings("ConstantConditions")
        @Override
        public Job deserialize(JsonElement json, java.lang.reflect.Type typeOfT,
                               JsonDeserializationContext context) {
            final Job job = mGson.fromJson(json, Job.class);
            final List<Item> items = job.getItems();

            if (items != null) {
                // Gives every item its parent's id, which Item.getJobId later returns.
                for (Item item : items) {
                    item.setJobId(job.getId());
                }
            }

            final Type type = job.getType();
            // Captured before any remapping, so the collect switch below sees the status from the
            // server, not a derived one such as READY_FOR_PAYMENT.
            final Status status = job.getStatus();

            if (status != null) {
                switch (status) {
                    // A started job whose items are all bought or sold out becomes
                    // READY_FOR_PAYMENT.
                    case STARTED:
                        if (job.isReadyForPayment()) {
                            job.setStatus(Status.READY_FOR_PAYMENT);
                        }

                        break;
                    // For delivery jobs: without a job_delivery record the job is treated as
                    // AT_CUSTOMER_ADDRESS, and with a recorded objection time it becomes
                    // OBJECTION. Otherwise it stays DELIVERED, as do all collect jobs.
                    case DELIVERED:
                        if (type == Type.DELIVERY) {
                            if (job.getJobDelivery() == null) {
                                job.setStatus(Status.AT_CUSTOMER_ADDRESS);
                                break;
                            }

                            if (job.getJobDelivery().getObjectionAt() != null) {
                                job.setStatus(Status.OBJECTION);
                            }
                        }

                        break;
                }

                // Collect jobs map the server status onto CollectStatus. Statuses not listed, such
                // as PENDING or STARTED, leave NONE.
                if (type == Type.COLLECT) {
                    CollectStatus collectStatus = CollectStatus.NONE;

                    switch (status) {
                        case ACCEPTED:
                            final Delivery delivery = job.getDelivery();

                            // An accepted collect job counts as ready only if it is bought and the
                            // current Copenhagen time is past the start of the window. For
                            // example, a bought job whose window starts at 15:00 stays ACCEPTED at
                            // 14:59.
                            if (delivery != null && job.bought && DateTimeUtils.nowInCopenhagen().isAfter(delivery
                                    .dateTimeFrom)) {
                                collectStatus = CollectStatus.READY_FOR_COLLECT;
                            } else {
                                collectStatus = CollectStatus.ACCEPTED;
                            }

                            break;
                        case INACTIVE:
                            collectStatus = CollectStatus.INACTIVE;
                            break;
                        case BOUGHT:
                            collectStatus = CollectStatus.READY_FOR_COLLECT;
                            break;
                        case DELIVERED:
                            collectStatus = CollectStatus.COLLECTED;
                            break;
                        case COMPLETED:
                            collectStatus = CollectStatus.COMPLETED;
                            break;
                    }

                    // Assigned directly because there is no setter; this is the only place the
                    // field is written.
                    job.collectStatus = collectStatus;
                }
            }

            return job;
        }
    }
}
