/*
 * Exposes the confirm and error buttons of a bank account verification notice as click streams for
 * the caller to subscribe to.
 */
package dk.zalroza.rema1000.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import dk.zalroza.rema1000.R
import dk.zalroza.rema1000.databinding.NotificationBankAccountVerificationBinding
import com.jakewharton.rxbinding3.view.clicks

class BankAccountVerificationNotification @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = NotificationBankAccountVerificationBinding.bind(View.inflate(context, R.layout.notification_bank_account_verification, this))

    /**
     * Each call returns a new stream over the same button. RxBinding allows one click listener per
     * view, so a later subscription replaces an earlier one.
     */
    fun confirmClicks() = binding.configPaymentBankInfoVerificationNotificationButtonConfirm.clicks()

    fun errorClicks() = binding.configPaymentBankInfoVerificationNotificationButtonError.clicks()
}
