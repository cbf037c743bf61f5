/*
 * Abstract class in the campaign package that declares no members.
 */
package app.bratetix;

public abstract class CampaignBase {

}
