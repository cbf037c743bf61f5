/*
 * Rating body with a job id, a score, an optional comment and tag ids; getters expose each value
 * and toString gives a one-line summary.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Locale;

public class SubmitRatingRequest
{

	@SerializedName("job_id")
	@Expose
	private int jobId;

	@SerializedName("rating")
	@Expose
	private int rating;

	@SerializedName("comment")
	@Expose
	private String comment;

	@SerializedName("rating_tags")
	@Expose
	private List<Integer> ratingTags;

	/**
	 * Neither rating nor tags are range-checked here.
	 */
	public SubmitRatingRequest(int jobId, int rating, @Nullable String comment, List<Integer> ratingTags) {
		this.jobId = jobId;
		this.rating = rating;
		this.comment = comment;
		this.ratingTags = ratingTags;
	}

	public String getComment() {
		return comment;
	}

	public int getJobId() {
		return jobId;
	}

	public int getRating() {
		return rating;
	}

	public List<Integer> getRatingTags() {
		return ratingTags;
	}

	@NonNull
	@Override
	public String toString() {
		// Locale.ROOT keeps the digits locale-independent. Tags are shown as a count, so three
		// tags print ratingTags=3 and a null list prints ratingTags=0, while a null comment prints
		// 'null'.
		return String.format(Locale.ROOT,
				"jobId=%d, rating=%d, comment='%s', ratingTags=%d",
				jobId,
				rating,
				comment,
				ratingTags != null ? ratingTags.size() : 0);
	}
}
