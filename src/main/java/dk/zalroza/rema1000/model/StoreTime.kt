/*
 * Pairs a calendar date with that date's time slots.
 */
package dk.zalroza.rema1000.model

import org.joda.time.LocalDate

data class StoreTime(val date: LocalDate, val timeSlots: List<StoreAvailableTimeSlot>)
