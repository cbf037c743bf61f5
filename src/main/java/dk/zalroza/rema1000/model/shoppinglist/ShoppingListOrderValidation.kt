/*
 * Collects the reasons a shopping list may not be orderable in a given mode, and carries them
 * between Android components as a Parcelable. validateShoppingList runs fixed checks against the
 * list, the user and the active jobs. It appends at most one entry per Validation type, in a set
 * order. Each Validation subtype writes its own fields and has a CREATOR that reads them back. The
 * outer class writes each entry with writeParcelable, so the right CREATOR is found on read. Reads
 * must mirror writes field by field, or later values shift.
 */
package dk.zalroza.rema1000.model.shoppinglist

import android.os.Parcel
import android.os.Parcelable
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.OrderMode
import dk.zalroza.rema1000.model.user.User
import dk.zalroza.rema1000.model.user.isCustomer
import app.util2.DateTimeUtils.isOlderThanYears

data class ShoppingListOrderValidation(
    val shoppingListId: Long,
    val orderMode: OrderMode,
    val validations: List<Validation>
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: id, mode name, entry count, then that many
     * entries. A null or unknown mode name throws from the null assertion or from valueOf.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        OrderMode.valueOf(parcel.readString()!!),
        ArrayList<Validation>().apply { repeat(parcel.readInt()) { add(parcel.readParcelable(ShoppingListOrderValidation::class.java.classLoader)!!) } }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(shoppingListId)
        parcel.writeString(orderMode.name)
        parcel.writeInt(validations.size)
        // writeParcelable records each entry's class name before its fields, which lets
        // readParcelable pick the matching subtype CREATOR on read.
        validations.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each implementation parcels only its own fields and exposes a JvmField CREATOR, which
     * Android needs to rebuild it.
     */
    interface Validation : Parcelable {
        data class UnspecifiedItems(val canOrder: Boolean) : Validation {
            /**
             * The Boolean travels as an int: 1 for true and 0 for false, and any non-zero value
             * reads back as true.
             */
            constructor(parcel: Parcel) : this(parcel.readInt() != 0)

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(if (canOrder) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<UnspecifiedItems> {
                    override fun createFromParcel(parcel: Parcel): UnspecifiedItems {
                        return UnspecifiedItems(parcel)
                    }

                    override fun newArray(size: Int): Array<UnspecifiedItems?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data object GdprNotApproved : Validation {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // This type has no fields, yet it writes one int that its CREATOR reads and
                // discards, so both sides consume the same bytes.
                parcel.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<GdprNotApproved> {
                override fun createFromParcel(parcel: Parcel): GdprNotApproved {
                    parcel.readInt()
                    // Returns the single instance, so equality against GdprNotApproved holds after
                    // unparceling.
                    return GdprNotApproved
                }

                override fun newArray(size: Int): Array<GdprNotApproved?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class AgeLimit(val limit: Int) : Validation {
            constructor(parcel: Parcel) : this(parcel.readInt())

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(limit)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<AgeLimit> {
                    override fun createFromParcel(parcel: Parcel): AgeLimit {
                        return AgeLimit(parcel)
                    }

                    override fun newArray(size: Int): Array<AgeLimit?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        data object MitIdRequired : Validation {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<MitIdRequired> {
                override fun createFromParcel(parcel: Parcel): MitIdRequired {
                    parcel.readInt()
                    return MitIdRequired
                }

                override fun newArray(size: Int): Array<MitIdRequired?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Uses the same one-int placeholder pattern as the other field-less validations.
         */
        data object UserNotCustomer : Validation {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            override fun describeContents(): Int {
                return 0
            }

            @JvmField
            val CREATOR = object : Parcelable.Creator<UserNotCustomer> {
                override fun createFromParcel(parcel: Parcel): UserNotCustomer {
                    parcel.readInt()
                    return UserNotCustomer
                }

                override fun newArray(size: Int): Array<UserNotCustomer?> {
                    return arrayOfNulls(size)
                }
            }
        }

        data class ActiveOrders(val orderIds: List<Int>) : Validation {
            /**
             * Writes the size first, then each id; reading repeats readInt that many times, so [3,
             * 7] parcels as 2, 3, 7.
             */
            constructor(parcel: Parcel) : this(ArrayList<Int>().apply { repeat(parcel.readInt()) { add(parcel.readInt()) } })

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(orderIds.size)
                orderIds.forEach { parcel.writeInt(it) }
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<ActiveOrders> {
                    override fun createFromParcel(parcel: Parcel): ActiveOrders {
                        return ActiveOrders(parcel)
                    }

                    override fun newArray(size: Int): Array<ActiveOrders?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShoppingListOrderValidation> {
            override fun createFromParcel(parcel: Parcel): ShoppingListOrderValidation {
                return ShoppingListOrderValidation(parcel)
            }

            override fun newArray(size: Int): Array<ShoppingListOrderValidation?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        fun validateShoppingList(shoppingList: ShoppingList, mode: OrderMode, user: User, activeOrders: List<Job>): ShoppingListOrderValidation {
            val shoppingListId = shoppingList.id
            val validations = arrayListOf<Validation>()

            // Non-customers block only DELIVERY; other modes skip this check.
            if (mode == OrderMode.DELIVERY && !user.isCustomer()) {
                validations += Validation.UserNotCustomer
            }

            if (shoppingList.unboughtUnspecifiedItemsCount > 0) {
                // canOrder is true when specified unbought items also exist: 2 unspecified and 3
                // specified gives UnspecifiedItems(true), while 2 and 0 gives false. No entry is
                // added when there are no unspecified unbought items.
                validations += Validation.UnspecifiedItems(shoppingList.unboughtSpecifiedItemsCount > 0)
            }

            // Adds MitIdRequired whenever the user flag isVelreVikRequired is set, regardless of
            // mode.
            if (user.isVelreVikRequired) {
                validations += Validation.MitIdRequired
            }

            // A null birthday skips the age check entirely, so no AgeLimit is added for users
            // without one.
            user.birthday?.let { birthday ->
                val validationAgeLimit = shoppingList.ageLimitFromUnboughtItems
                // The limit comes from unbought items only; when isOlderThanYears returns false
                // for it, that limit is carried in the entry.
                if (!isOlderThanYears(birthday, validationAgeLimit)) {
                    validations += Validation.AgeLimit(validationAgeLimit)
                }
            }

            // GDPR approval is checked for every mode.
            if (!user.approvedPolicyGdpr) {
                validations += Validation.GdprNotApproved
            }

            // Collects the job ids. An empty activeOrders list adds nothing; otherwise every id
            // goes into one ActiveOrders entry.
            activeOrders.map { it.id }.takeIf { it.isNotEmpty() }?.let {
                validations += Validation.ActiveOrders(it)
            }

            return ShoppingListOrderValidation(shoppingListId, mode, validations)
        }
    }
}
