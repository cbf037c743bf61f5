/*
 * Server settings model filled by Gson: a closed flag with its reason and button text, two
 * agreement version numbers and a competition flag. There are no setters, so values come only from
 * deserialization. isEqual gives a field-by-field comparison, because equals is not overridden.
 */
package dk.zalroza.rema1000.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.annotation.SuppressLint;
import android.text.TextUtils;

public class Settings
{
    @Expose
    @SerializedName("closed_android")
    private boolean closedAndroid;

    @Expose
    @SerializedName("closed_reason")
    private String closedReason;

    @Expose
    @SerializedName("closed_order_button_text")
    private String closedOrderButtonText;

    @Expose
    @SerializedName("current_user_agreement_version")
    private int currentUserAgreementVersion;

    @Expose
    @SerializedName("current_competition_agreement_version")
    private int currentCompetitionAgreementVersion;

    @Expose
    @SerializedName("competition_agreement_active")
    private boolean competitionAgreementActive;

    public String getClosedOrderButtonText()
    {
        return closedOrderButtonText;
    }

    public String getClosedReason()
    {
        return closedReason;
    }

    public int getCurrentCompetitionAgreementVersion()
    {
        return currentCompetitionAgreementVersion;
    }

    public int getCurrentUserAgreementVersion()
    {
        return currentUserAgreementVersion;
    }

    public boolean isClosed()
    {
        return closedAndroid;
    }

    public boolean isCompetitionAgreementActive()
    {
        return competitionAgreementActive;
    }

    /**
     * Compares all six fields, treating two null strings as equal via TextUtils.equals.
     */
    public boolean isEqual(Settings otherSettings)
    {
        // && binds tighter than ||. The result is true for the same reference, otherwise only for
        // a non-null argument whose six fields all match.
        return this == otherSettings || otherSettings != null &&
                closedAndroid == otherSettings.closedAndroid &&
                TextUtils.equals(closedReason, otherSettings.closedReason) &&
                TextUtils.equals(closedOrderButtonText, otherSettings.closedOrderButtonText) &&
                currentUserAgreementVersion == otherSettings.currentUserAgreementVersion &&
                currentCompetitionAgreementVersion == otherSettings.currentCompetitionAgreementVersion &&
                competitionAgreementActive == otherSettings.competitionAgreementActive;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString()
    {
        // Lists all six fields, with the two versions printed as integers.
        return String.format("Settings{closedAndroid=%s, closedReason='%s', closedOrderButtonText='%s', currentUserAgreementVersion=%d, currentCompetitionAgreementVersion=%d, competitionAgreementActive=%s}", closedAndroid, closedReason, closedOrderButtonText, currentUserAgreementVersion, currentCompetitionAgreementVersion, competitionAgreementActive);
    }
}
