/*
 * Holds one user's driving book settings: the active address id, the transport type, and flags for
 * whether onboarding and the summary hint were shown. Every field carries @Expose and a snake_case
 * serialized name, so Gson reads and writes it even when set to skip unexposed fields. The setters
 * change the object in place, so every holder of a reference sees later updates.
 */
package dk.zalroza.rema1000.model.drivingbook;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DrivingBookConfig {
  @Expose
  @SerializedName("active_user_address_id")
  private int activeUserAddressId;
  @Expose
  @SerializedName("active_transport_type")
  private DrivingBookRoute.TransportType activeTransportType;
  @Expose
  @SerializedName("did_show_onboarding")
  private boolean didShowOnboarding;
  @Expose
  @SerializedName("did_show_summary_hint")
  private boolean didShowSummaryHint;

  /**
   * All four values are given at once here, and the setters below replace them one at a time.
   */
  public DrivingBookConfig(int activeUserAddressId, DrivingBookRoute.TransportType activeTransportType, boolean didShowOnboarding, boolean didShowSummaryHint) {
    this.activeUserAddressId = activeUserAddressId;
    this.activeTransportType = activeTransportType;
    this.didShowOnboarding = didShowOnboarding;
    this.didShowSummaryHint = didShowSummaryHint;
  }

  public boolean didShowOnboarding() {
    return didShowOnboarding;
  }

  public boolean didShowSummaryHint() {
    return didShowSummaryHint;
  }

  public DrivingBookRoute.TransportType getActiveTransportType() {
    return activeTransportType;
  }

  public int getActiveUserAddressId() {
    return activeUserAddressId;
  }

  public void setActiveTransportType(DrivingBookRoute.TransportType activeTransportType) {
    this.activeTransportType = activeTransportType;
  }

  public void setActiveUserAddressId(int activeUserAddressId) {
    this.activeUserAddressId = activeUserAddressId;
  }

  public void setDidShowOnboarding(boolean didShowOnboarding) {
    this.didShowOnboarding = didShowOnboarding;
  }

  public void setDidShowSummaryHint(boolean didShowSummaryHint) {
    this.didShowSummaryHint = didShowSummaryHint;
  }
}
