/*
 * Static checks that decide whether parts of an order's state are complete enough to accept. One
 * checks the reorder id, one checks the collect-store selection and phone number, and one checks
 * the delivery schedule. Each public method delegates to a private helper and returns a plain
 * boolean.
 */
package dk.zalroza.rema1000.app.fragment.order.viewmodel;

import app.flags.CollectOrderState;
import app.util2.ValidationUtils;

import dk.zalroza.rema1000.model.job.JobDate;

public abstract class DeliveryOrderValidator {
    public static final boolean isIndexValid(DeliveryOrderState deliveryOrderState) {
        return hasNonNegativeIndex(deliveryOrderState);
    }

    public static final boolean isAddressValid(CollectOrderState collectOrderState) {
        return isAddressComplete(collectOrderState);
    }

    public static final boolean isDeliveryValid(DeliveryOrderState deliveryOrderState) {
        return isDeliveryScheduleValid(deliveryOrderState);
    }

    private static final boolean hasNonNegativeIndex(DeliveryOrderState deliveryOrderState) {
        // Zero and above pass; any negative reorder id fails.
        return deliveryOrderState.getReorderId() >= 0;
    }

    /**
     * All four conditions must hold, and a missing store, time or slot short-circuits before the
     * phone number is checked.
     */
    private static final boolean isAddressComplete(CollectOrderState collectOrderState) {
        return collectOrderState.getSelectedStore() != null
                && collectOrderState.getSelectedStoreTime() != null
                && collectOrderState.getSelectedStoreAvailableTimeSlot() != null
                && ValidationUtils.isEightDigitNumber(collectOrderState.getPhoneNumber(), collectOrderState.getPhoneCountryCode());
    }

    /**
     * For example, with three intervals in the selected date, from 1 and to 2 pass, while from 2
     * and to 1, or to 3, fail. Any type other than IMMEDIATE or LATER counts as invalid.
     */
    private static final boolean isDeliveryScheduleValid(DeliveryOrderState deliveryOrderState) {
        switch (deliveryOrderState.getDeliveryType()) {
            case IMMEDIATE: {
                return deliveryOrderState.getToImmediate() >= 0;
            }

            case LATER: {
                final JobDate time = deliveryOrderState.getSelectedTime();
                final int from = deliveryOrderState.getFrom();
                final int to = deliveryOrderState.getTo();

                // Both interval indices must exist in the selected date and must not be reversed
                if (time == null || from < 0 || to < 0 || from >= time.getIntervalsFromTimes().size() || to >= time.getIntervalsToTimes().size() || from > to) {
                    return false;
                }

                return true;
            }

            default: {
                return false;
            }
        }
    }
}
