/*
 * Captures a job details binding together with the job, basket and flag values its buttons depend
 * on, so the button layout can be run later as a constraint change. When ConstraintTransitions
 * calls apply, each captured value is passed unchanged, along with the given ConstraintSet and
 * transition options, to DeliveryJobDetailsFragment3.applyButtons.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

import androidx.constraintlayout.widget.ConstraintSet;

import dk.zalroza.rema1000.databinding.FragmentDeliveryJobDetailsBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.belbetor.BelbeTorBasket;

import app.ui.ConstraintTransitions;

public final class JobDetailsConstraintBinder implements ConstraintTransitions.ConstraintChanger {
    public final FragmentDeliveryJobDetailsBinding binding;
    public final Job.Status jobStatus;
    public final boolean primaryFlag;
    public final boolean secondaryFlag;
    public final BelbeTorBasket.Status basketStatus;
    public final Job.Type jobType;
    public final boolean extraFlag;

    /**
     * All fields are final, so apply uses the values current when the binder was built, not any
     * that change before the transition runs.
     */
    public JobDetailsConstraintBinder(FragmentDeliveryJobDetailsBinding binding, Job.Status jobStatus, boolean primaryFlag, boolean secondaryFlag, BelbeTorBasket.Status basketStatus, Job.Type jobType, boolean extraFlag) {
        this.binding = binding;
        this.jobStatus = jobStatus;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.basketStatus = basketStatus;
        this.jobType = jobType;
        this.extraFlag = extraFlag;
    }

    @Override
    public final void apply(ConstraintSet constraints, ConstraintTransitions.TransitionOptions options) {
        DeliveryJobDetailsFragment3.applyButtons(
                binding,
                jobStatus,
                primaryFlag,
                secondaryFlag,
                basketStatus,
                jobType,
                extraFlag,
                constraints,
                options
        );
    }
}
