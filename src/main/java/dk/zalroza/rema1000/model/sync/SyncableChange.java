/*
 * Base Gson payload for a sync change, carrying the server id, the client offlineId and a delete
 * marker.
 */
package dk.zalroza.rema1000.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import androidx.annotation.Nullable;

public abstract class SyncableChange
{
	/**
	 * Boxed nullable fields stay null until set, which tells them apart from zero or false.
	 */
	@Expose
	@Nullable
	@SerializedName("id")
	private Integer remoteId;

	@Expose
	@Nullable
	@SerializedName("offlineId")
	private String offlineId;

	@Expose
	@Nullable
	@SerializedName("deleted")
	private Boolean deleted;

	public void setDeleted(@Nullable Boolean deleted)
	{
		this.deleted = deleted;
	}

	public void setOfflineId(@Nullable String offlineId)
	{
		this.offlineId = offlineId;
	}

	public void setRemoteId(@Nullable Integer remoteId)
	{
		this.remoteId = remoteId;
	}
}
