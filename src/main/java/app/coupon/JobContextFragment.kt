/*
 * Shows a dialog whose title, body and button texts come from LanguageCenter keys with fallbacks,
 * and whose button loads again the Job passed in the arguments under "job". Binding waits for
 * runWhenVisible and goes through the content binding. The click subscription and each load it
 * starts are added to mDisposables, and a successful load pops back to OrderDetailsFragment.
 */
package app.coupon

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import app.resources.ResourceIds
import app.util2.getSerializableCompat
import com.jakewharton.rxbinding3.view.clicks
import repository.ContactInfoRepository
import dk.zalroza.rema1000.databinding.ContextSimpleDestructiveBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.service.support.SupportSection
import app.screens.BaseBlurFragment.FragmentListener
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import language.LanguageCenter

class JobContextFragment : HiltBindingDialog<ContextSimpleDestructiveBinding, FragmentListener>(), SupportSection {

    @Inject
    lateinit var languageCenter: LanguageCenter

    @Inject
    lateinit var jobControl: ContactInfoRepository

    /**
     * Reports this dialog under the ORDER support section.
     */
    override fun getSectionName(): SupportSection.Name = SupportSection.Name.ORDER

    override fun getContentClass(): Class<ContextSimpleDestructiveBinding> = ContextSimpleDestructiveBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runWhenVisible {
            withContentBinding { it.bindContent() }
        }
    }

    private fun ContextSimpleDestructiveBinding.bindContent() {
        // The value of titleStyleRes is applied directly as a size in pixels, with no resource
        // lookup here.
        contextTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleStyleRes.toFloat())

        contextButton.text = languageCenter.getText(ResourceIds.CONTEXT_BUTTON_TEXT, ResourceIds.CONTEXT_BUTTON_FALLBACK)
        contextTitle.text = languageCenter.getText(ResourceIds.CONTEXT_TITLE, ResourceIds.CONTEXT_TITLE_FALLBACK)
        contextText.text = languageCenter.getText(ResourceIds.CONTEXT_TEXT, ResourceIds.CONTEXT_TEXT_FALLBACK)

        // Without a Job under "job", the button gets no click handler, so tapping it does nothing.
        safeArguments.getSerializableCompat("job", Job::class.java)?.let { job ->
            mDisposables += contextButton.clicks().subscribe {
                retryLoadJob(job)
            }
        }
    }

    /**
     * The loading indicator is switched on at subscribe and off only on error. On success the
     * stack pops back to the order's details (an edit screen of the cancelled order goes too), and
     * failures go to handleError.
     */
    private fun retryLoadJob(job: Job) {
        // Every click adds its own subscription, so repeated taps each start a separate
        // startLoadJob call.
        mDisposables += jobControl.startLoadJob(job)
            .doOnSubscribe {
                refreshVisibility(true)
            }
            .doOnError {
                refreshVisibility(false)
            }
            .subscribe({
                popToSectionClass(OrderDetailsFragment::class.java)
            }, { handleError(it) })
    }

}
