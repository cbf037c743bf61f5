package dk.zalroza.rema1000.model.sync;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.UUID;

import org.joda.time.DateTime;

public abstract class Syncable
{
	/**
	 * Bit 9, the value 512, of localChangeFlags.
	 */
	public static final int LOCAL_CHANGE_FLAG_FORCE_SYNC = 1 << 9;

	/**
	 * Local database key, independent of remoteId.
	 */
	@PrimaryKey(autoGenerate = true)
	private long id;

	/**
	 * Zero means the server has not yet assigned an id; see isRegisteredRemotely.
	 */
	@Expose
	@SerializedName("id")
	private int remoteId;

	/**
	 * Client-made identifier that lets a server copy be matched to a local row before the row has
	 * a remoteId.
	 */
	@Expose
	@SerializedName("offlineId")
	private String uuid;

	private boolean deleted;

	private DateTime remoteChangeTime;

	private int localChangeFlags;

	/**
	 * Used for new objects, not by Room; each gets a fresh random UUID.
	 */
	@Ignore
	public Syncable()
	{
		uuid = UUID.randomUUID().toString();
	}

	public void clearLocalChangeFlag(int flag)
	{
		setLocalChangeFlag(flag, false);
	}

	public void clearLocalChangeFlags()
	{
		localChangeFlags = 0;
	}

	public long getId()
	{
		return id;
	}

	public int getLocalChangeFlags()
	{
		return localChangeFlags;
	}

	public DateTime getRemoteChangeTime()
	{
		return remoteChangeTime;
	}

	public int getRemoteId()
	{
		return remoteId;
	}

	/**
	 * With no recorded remote change this returns Long.MAX_VALUE, so the entity counts as older
	 * than any threshold.
	 */
	public long getTimeSinceRemoteChange()
	{
		return remoteChangeTime != null
				? DateTime.now().getMillis() - remoteChangeTime.getMillis()
				: Long.MAX_VALUE;
	}

	public String getUuid()
	{
		return uuid;
	}

	/**
	 * Counts a pending delete as a local change even when no flag bits are set.
	 */
	public boolean hasLocalChanges()
	{
		return localChangeFlags != 0 || deleted;
	}

	/**
	 * This method should be used to verify if a remote change actually is different from the local
	 * entity
	 *
	 * @param syncable - The syncable item received from the server - NEVER EVER manipulate the
	 *                 values of the parameter
	 * @return True if the changes were not equal and a change is recorded
	 */
	public boolean hasRemoteChange(@NonNull Syncable syncable)
	{
		// The base version reports no difference, so here shouldUpdate depends only on the flags.
		return false;
	}

	public boolean isDeleted()
	{
		return deleted;
	}

	/**
	 * True only if every bit of flag is set: with flags 0b100, flag 0b101 gives false and flag
	 * 0b100 gives true. Flag 0 always gives true.
	 */
	public boolean isLocalChangeFlag(int flag)
	{
		return (localChangeFlags & flag) == flag;
	}

	public boolean isRegisteredRemotely()
	{
		return remoteId != 0;
	}

	/**
	 * Ignores the deleted field, unlike hasLocalChanges.
	 */
	public boolean isSynced()
	{
		return isRegisteredRemotely() && localChangeFlags == 0;
	}

	public void setDeleted(boolean delete)
	{
		this.deleted = delete;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setLocalChangeFlag(int flag)
	{
		setLocalChangeFlag(flag, true);
	}

	public void setLocalChangeFlags(int localChangeFlags)
	{
		this.localChangeFlags = localChangeFlags;
	}

	public void setRemoteChangeTime(DateTime remoteChangeTime)
	{
		this.remoteChangeTime = remoteChangeTime;
	}

	public void setRemoteId(int remoteId)
	{
		this.remoteId = remoteId;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	@CallSuper
	public boolean shouldUpdate(@NonNull Syncable syncable)
	{
		// Also returns true when only the flag bits differ between the two copies, so a flag
		// change is written even without a data change.
		return hasRemoteChange(syncable) || localChangeFlags != syncable.localChangeFlags;
	}

	@Override
	@SuppressLint("DefaultLocale")
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Syncable{");
		stringBuilder.append(String.format("id=%d", id));
		stringBuilder.append(String.format(", remoteId=%d", remoteId));
		stringBuilder.append(String.format(", uuid='%s'", uuid));
		stringBuilder.append(String.format(", deleted=%b", deleted));
		stringBuilder.append(String.format(", remoteChangeTime=%s", remoteChangeTime));
		stringBuilder.append(
				String.format(", localChangeFlags=%s", Integer.toBinaryString(localChangeFlags)));
		stringBuilder.append('}');
		return stringBuilder.toString();
	}

	/**
	 * Sets or clears only the given bits. For example, with flags 0b1010, clearing 0b0010 leaves
	 * 0b1000 and setting 0b0001 gives 0b1011.
	 */
	public void setLocalChangeFlag(int localChangeFlag, boolean set)
	{
		if (set) {
			this.localChangeFlags |= localChangeFlag;
		} else {
			this.localChangeFlags &= ~localChangeFlag;
		}
	}

	/**
	 * Used by Room and subclasses; the uuid is taken as given, and deleted is not set here, so it
	 * stays false.
	 */
	public Syncable(long id, int remoteId, String uuid, DateTime remoteChangeTime,
			int localChangeFlags)
	{
		this.id = id;
		this.remoteId = remoteId;
		this.uuid = uuid;
		this.remoteChangeTime = remoteChangeTime;
		this.localChangeFlags = localChangeFlags;
	}
}
