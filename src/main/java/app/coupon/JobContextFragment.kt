package app.coupon

import android.os.Bundle
import android.view.View
import app.resources.ResourceIds
import app.util.getSerializableCompat
import com.jakewharton.rxbinding4.view.clicks
import control.ContactInfoRepository
import dk.zalroza.rema1000.databinding.ContextSimpleDestructiveBinding
import dk.zalroza.rema1000.model.job.Job
import dk.zalroza.rema1000.service.support.SupportSection
import host.ContextHost.FragmentListener
import io.reactivex.rxjava3.kotlin.plusAssign
import javax.inject.Inject
import language.LanguageCenter

class JobContextFragment : HiltBindingDialog<ContextSimpleDestructiveBinding, FragmentListener>(), SupportSection {

    @Inject
    lateinit var languageCenter: LanguageCenter

    @Inject
    lateinit var jobControl: ContactInfoRepository

    override val supportName: SupportSection.Name
        get() = SupportSection.Name.ORDER

    override val contentClass = ContextSimpleDestructiveBinding::class.java

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindWhenReady {
            it.bindContent()
        }
    }

    private fun ContextSimpleDestructiveBinding.bindContent() {
        contextTitle.applyTitleStyle()

        contextButton.text = languageCenter.getText(ResourceIds.CONTEXT_BUTTON_TEXT, ResourceIds.CONTEXT_BUTTON_FALLBACK)
        contextTitle.text = languageCenter.getText(ResourceIds.CONTEXT_TITLE, ResourceIds.CONTEXT_TITLE_FALLBACK)
        contextText.text = languageCenter.getText(ResourceIds.CONTEXT_TEXT, ResourceIds.CONTEXT_TEXT_FALLBACK)

        // The click handler is attached only when args hold a "job". Without one, the button does
        // nothing.
        args.getSerializableCompat("job", Job::class.java)?.let { job ->
            mDisposables += contextButton.clicks().subscribe {
                retryLoadJob(job)
            }
        }
    }

    /**
     * The loading indicator is switched on at subscribe and off only on error. On success the
     * dialog is dismissed instead, and failures go to handleError.
     */
    private fun retryLoadJob(job: Job) {
        mDisposables += jobControl.startLoadJob(job)
            .doOnSubscribe {
                setLoadingIndicator(true)
            }
            .doOnError {
                setLoadingIndicator(false)
            }
            .subscribe({
                dismiss()
            }, ::handleError)
    }

}
