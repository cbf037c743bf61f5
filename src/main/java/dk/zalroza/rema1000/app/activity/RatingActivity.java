/*
 * Hosts the rating screen for one job. The source code, job id and nudge flag travel in the launch
 * intent and are copied into RatingFragment's arguments. onCreate maps the source to a JobTask,
 * loads the job and shows the root fragment once it arrives. Finishing a rating returns RESULT_OK.
 * Skipping returns RESULT_CANCELED, and for a nudge launch it first dismisses the nudge.
 */
package dk.zalroza.rema1000.app.activity;

import app.rating.RatingFragment;
import app.rating.RatingHost;
import app.screens.SectionFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import repository.ContactInfoRepository;
import dk.zalroza.rema1000.config.RemaConfig;
import dk.zalroza.rema1000.databinding.ActivityFragmentContainerBinding;
import dk.zalroza.rema1000.model.job.Job;
import dk.zalroza.rema1000.model.job.JobTask;

public class RatingActivity extends RatingActivityHiltBase implements RatingHost
{
	/**
	 * Caches for intent extras: a value of 0 or below means not yet read, so a missing extra
	 * (stored as -1) is read again on every call.
	 */
	private int source;
	private int jobId;

	@Inject ContactInfoRepository jobRepository;
	@Inject RemaConfig config;

	private static Intent buildIntent(Context context, int source, int jobId, boolean isNudge)
	{
		Intent intent = new Intent(context, RatingActivity.class);
		// The same keys are reused as fragment argument keys in putFragmentArgs.
		intent.putExtra("as", source);
		intent.putExtra("job_id", jobId);
		intent.putExtra("arg_is_nudge", isNudge);
		return intent;
	}

	private int getSource()
	{
		if (source <= 0) {
			source = getIntent().getIntExtra("as", -1);
		}
		return source;
	}

	private int getJobId()
	{
		if (jobId <= 0) {
			jobId = getIntent().getIntExtra("job_id", -1);
		}
		return jobId;
	}

	private boolean isNudge()
	{
		return getIntent().getBooleanExtra("arg_is_nudge", false);
	}

	/**
	 * Does nothing when the fragment has no context, as happens when it is not attached.
	 */
	public static void launchForResult(Fragment fragment, int source, int jobId, boolean isNudge, int requestCode)
	{
		Context context = fragment.getContext();
		if (context != null) {
			fragment.startActivityForResult(buildIntent(context, source, jobId, isNudge), requestCode);
		}
	}

	@Override
	protected Class getBindingClass()
	{
		return ActivityFragmentContainerBinding.class;
	}

	@Override
	protected Class getMainFragmentClass()
	{
		return RatingFragment.class;
	}

	@Override
	protected void putFragmentArgs(Bundle args)
	{
		super.putFragmentArgs(args);
		args.putInt("job_id", getJobId());
		args.putInt("as", getSource());
		args.putBoolean("arg_is_nudge", isNudge());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		int source = getSource();
		JobTask task;
		// Source 1 loads from ORDERS and 2 from ACCEPTED_JOBS; any other value, including -1 for a
		// missing extra, throws and aborts onCreate.
		switch (source)
		{
			case 1:
				task = JobTask.ORDERS;
				break;

			case 2:
				task = JobTask.ACCEPTED_JOBS;
				break;

			default:
				throw new IllegalArgumentException("As arg was not found");
		}
		// The root fragment appears only after loadJob emits; the subscription is held in the
		// inherited subscriptions container.
		subscriptions.add(jobRepository.loadJob(task, getJobId()).subscribe(this::onJobLoaded));
	}

	private void onJobLoaded(Job job)
	{
		getNavigator().showRoot();
	}

	@Override
	public boolean onSectionBackPressed(SectionFragment section)
	{
		return !config.debuggable;
	}

	@Override
	public void onRatingFinished()
	{
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onRatingSkipped()
	{
		// Only a nudge launch dismisses the nudge; a plain skip leaves it in place.
		if (isNudge()) {
			jobRepository.dismissNudge(getJobId());
		}
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
}
