/*
 * Lets a delivery screen ask whether a job's contact may be called. The repository's answer is
 * subscribed inside inject. An allowed answer passes a formatted phone number to the callback, and
 * a refused one opens a message screen with the answer's title and text.
 */
package dk.zalroza.rema1000.app.fragment.delivery

import app.extensions.PhoneFormatter
import app.hilt.fragments.SimpleMessageFragment2
import io.reactivex.rxkotlin.subscribeBy
import app.util2.ResultCallback2
import repository.ContactInfoRepository
import dk.zalroza.rema1000.app.fragment.transition.ResultProvider
import dk.zalroza.rema1000.app.fragment.transition.NavigationController
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.model.job.JobContactInfo
import ui.errors.ErrorHandler

interface DeliveryContactActions : ResultProvider, ConnectErrorComponent, ErrorHandler {
	fun callDeliveryContact(job: Job, contactType: Int, onAllowed: ResultCallback2<String?>) {
		inject(
			contactInfoRepository.getContactInfo(job, contactType).subscribeBy(::handleError) { info: JobContactInfo ->
				if (info.allowed) {
					var number: String? = null
					// 1 = delivery guy, 2 = job user
					if (contactType == 1) number = job.getDeliveryGuy()?.getPhone()
					 else if (contactType == 2) number = job.getUser()?.getPhone()
					val formatted = if (number != null) PhoneFormatter.format(number) else null
					// The callback is skipped silently when contactType is neither 1 nor 2, the
					// chosen person has no phone, or formatting yields null.
					if (formatted != null) onAllowed.onResult(formatted)
				} else {
					deliverResult { navigator: NavigationController -> navigator.navigateTo(SimpleMessageFragment2::class.java).withString("title", info.title).withString("text", info.text) }
				}
			}
		)
	}

	val contactInfoRepository: ContactInfoRepository
}
