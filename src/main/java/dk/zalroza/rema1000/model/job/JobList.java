/*
 * Keeps an in-memory list of jobs, tied to the JobTask that produced it, with an optional
 * position. Constructors copy the list they are given, but getJobs returns the internal list
 * itself, so edits made through it change this object. Lookups, removals and updates all match
 * jobs by id with a linear scan.
 */
package dk.zalroza.rema1000.model.job;

import android.annotation.SuppressLint;
import android.location.Location;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JobList {
	/**
	 * Both stay 0.0 when no coordinates or a null Location is given.
	 */
	private double mLatitude;
	private double mLongitude;

	@NonNull
	private final JobTask              mTask;
	private final List<Job> mJobs;

	public JobList(@NonNull JobTask task) {
		mTask = task;
		mJobs = new ArrayList<>();
	}

	public JobList(@NonNull JobTask task, @NonNull List<Job> data, double latitude, double longitude) {
		this(task, data);
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public JobList(@NonNull JobTask task, @NonNull List<Job> data, @Nullable Location location) {
		this(task, data);
		if(location != null) {
			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();
		}
	}

	public JobList(@NonNull JobTask task, @NonNull List<Job> data) {
		mTask = task;
		mJobs = new ArrayList<>(data);
	}

	public void clear() {
		mJobs.clear();
	}

	@Nullable
	public Job findJob(int id) {
		for(Job job : getJobs()) {
			if(job.getId() == id) { return job; }
		}

		return null;
	}

	@NonNull
	public List<Job> findJobsBetween(Job.Status status1, Job.Status status2) {
		int status1int = status1.ordinal();
		int status2int = status2.ordinal();
		List<Job> list = new ArrayList<>();
		for(Job job : getJobs()) {
			int  jobStatusInt = job.getStatus().ordinal();
			if(jobStatusInt < status1int || jobStatusInt > status2int) { continue; }
			list.add(job);
		}

		return list;
	}

	@NonNull
	public List<Job> findJobsWithStatuses(Job.Status... statuses) {
		List<Job> list = new ArrayList<>();
		for(Job job : getJobs()) {
			Job.Status jobStatus = job.getStatus();
			for(Job.Status status : statuses) {
				if(jobStatus == status) {
					list.add(job);
					break;
				}
			}
		}

		return list;
	}

	@NonNull
	public List<Job> getJobs() {
		return mJobs;
	}

	public double getLatitude() {
		return mLatitude;
	}
	public double getLongitude() {
		return mLongitude;
	}

	@NonNull
	public JobTask getTask() {
		return mTask;
	}

	public Set<Integer> ids() {
		Set<Integer> jobIds = new HashSet<>();
		for (Job job : mJobs) {
			jobIds.add(job.getId());
		}

		return jobIds;
	}

	/**
	 * Scans from the end, so only the last job with that id is removed. Returns false when no job
	 * matches.
	 */
	public boolean removeJob(int id) {
		for(int i = size() - 1; i >= 0; i--) {
			if(mJobs.get(i).getId() == id) {
				mJobs.remove(i);
				return true;
			}
		}

		return false;
	}

	public int size() {
		return mJobs.size();
	}

	@SuppressLint("DefaultLocale")
	@Override
	@NonNull
	public String toString() {
		return String.format("Job list task: %s count: %d lat: %f, lng: %f}", mTask, mJobs.size(), mLatitude, mLongitude);
	}

	/**
	 * Replaces the first job with the same id, or appends the job when none matches.
	 */
	public void updateJob(Job updatedJob) {
		for(int index = 0; index < size(); index++) {
			if(mJobs.get(index).getId() == updatedJob.getId()) {
				mJobs.set(index, updatedJob);
				return;
			}
		}
		mJobs.add(updatedJob);
	}
}
