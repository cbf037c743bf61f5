/*
 * Builds the body that syncs one item change on one job. Each public factory makes a request
 * holding a single JobDTO with a single JobItemDTO, and sets single to the job id. The three kinds
 * of change differ only in which item fields are filled: replacement sends the replacement id and
 * bought flag, sold-out sends the soldout flag, and state change sends bought with replacement_id
 * forced to -1. Fields left null are dropped from the JSON under Gson's default settings.
 */
package dk.zalroza.rema1000.service.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dk.zalroza.rema1000.model.job.Job;

import java.util.ArrayList;
import java.util.List;

public class JobSyncRequest
{
	/**
	 * One job's entry in the changes list: the job id plus its item changes, which here is always
	 * exactly one.
	 */
	private static class JobDTO
	{
		/**
		 * Each for- method forwards to the private builder of the same kind, so both names yield
		 * the same result.
		 */
		static JobDTO forReplacement( Job job, Job.Item item )
		{
			return JobDTO.replacement( job, item );
		}

		@SerializedName( "id" )
		@Expose
		private int id;

		@SerializedName( "items" )
		@Expose
		private List<JobItemDTO> items;

		static JobDTO forSoldOut( Job job, Job.Item item )
		{
			return soldOut( job, item );
		}

		static JobDTO forStateChange( Job job, Job.Item item )
		{
			return stateChange( job, item );
		}

		/**
		 * Starts an entry with the job id and an empty, mutable item list that each builder then
		 * fills.
		 */
		private static JobDTO newDto( Job job )
		{
			JobDTO dto = new JobDTO();
			dto.id = job.getId();
			dto.items = new ArrayList<>();
			return dto;
		}

		private static JobDTO replacement( Job job, Job.Item item )
		{
			JobDTO dto = newDto( job );
			dto.items.add( JobItemDTO.forReplacement( item ) );
			return dto;
		}

		private static JobDTO soldOut( Job job, Job.Item item )
		{
			JobDTO dto = newDto( job );
			dto.items.add( JobItemDTO.forSoldOut( item ) );
			return dto;
		}

		private static JobDTO stateChange( Job job, Job.Item item )
		{
			JobDTO dto = newDto( job );
			dto.items.add( JobItemDTO.forStateChange( item ) );
			return dto;
		}
	}

	/**
	 * One item change; Boolean and Integer wrappers let unset fields stay null so each kind sends
	 * only its own keys.
	 */
	private static class JobItemDTO
	{
		static JobItemDTO forReplacement( Job.Item item )
		{
			return JobItemDTO.replacement( item );
		}

		static JobItemDTO forSoldOut( Job.Item item )
		{
			return JobItemDTO.soldOut( item );
		}

		static JobItemDTO forStateChange( Job.Item item )
		{
			return JobItemDTO.stateChange( item );
		}

		@SerializedName( "id" )
		@Expose
		private int id;

		@SerializedName( "bought" )
		@Expose
		private Boolean bought;

		@SerializedName( "replacement_id" )
		@Expose
		private Integer replacementId;

		@SerializedName( "soldout" )
		@Expose
		private Boolean soldout;

		/**
		 * Only the id is set; every other field stays null until a builder fills it.
		 */
		private static JobItemDTO newDto( Job.Item item )
		{
			JobItemDTO dto = new JobItemDTO();
			dto.id = item.getId();
			return dto;
		}

		private static JobItemDTO replacement( Job.Item item )
		{
			JobItemDTO dto = newDto( item );
			dto.replacementId = item.getReplacementId();
			dto.bought = item.isBought();
			return dto;
		}

		private static JobItemDTO soldOut( Job.Item item )
		{
			JobItemDTO dto = newDto( item );
			dto.soldout = item.isSoldout();
			return dto;
		}

		private static JobItemDTO stateChange( Job.Item item )
		{
			JobItemDTO dto = newDto( item );
			dto.bought = item.isBought();
			// Sets replacement_id to -1 rather than leaving it null, so the key is always present
			// in a state-change item.
			dto.replacementId = -1;
			return dto;
		}
	}

	@SerializedName( "changes" )
	@Expose
	private List<JobDTO> changes;

	@SerializedName( "single" )
	@Expose
	private Integer single;

	/**
	 * Private, so requests come only from the three factories, each with changes and single
	 * already set.
	 */
	private JobSyncRequest()
	{
	}

	/**
	 * For job 7 and item 3 this yields changes [{id 7, items [{id 3, replacement_id, bought}]}]
	 * and single 7.
	 */
	public static JobSyncRequest replacement( Job job, Job.Item item )
	{
		JobSyncRequest request = new JobSyncRequest();
		request.changes = new ArrayList<>();
		request.changes.add( JobDTO.forReplacement( job, item ) );
		// single repeats the id of the one job in changes.
		request.single = job.getId();

		return request;
	}

	public static JobSyncRequest soldOut( Job job, Job.Item item )
	{
		JobSyncRequest request = new JobSyncRequest();
		request.changes = new ArrayList<>();
		request.changes.add( JobDTO.forSoldOut( job, item ) );
		request.single = job.getId();

		return request;
	}

	public static JobSyncRequest stateChange( Job job, Job.Item item )
	{
		JobSyncRequest request = new JobSyncRequest();
		request.changes = new ArrayList<>();
		request.changes.add( JobDTO.forStateChange( job, item ) );
		request.single = job.getId();

		return request;
	}
}
