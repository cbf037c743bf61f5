/*
 * Holds the state of a terms acceptance. Six final fields set by the constructor say which
 * agreements to show and at which versions, and two mutable accept flags record the user's choices
 * afterwards. Equality and hashing use only the six final fields, so changing an accept flag never
 * changes equals or hashCode.
 */
package dk.zalroza.rema1000.model;

import java.io.Serializable;
import java.util.Objects;

public class Terms implements Serializable {
    public final boolean acceptRequired;
    public final boolean isUpdate;
    public final boolean showUserAgreement;
    public final int userAgreementVersion;
    /**
     * The constructor does not set this, so it starts false until a caller assigns it.
     */
    public boolean acceptUserAgreement;
    public final boolean showCompetitionTerms;
    public final int competitionTermsVersion;
    public boolean acceptCompetitionTerms;

    public Terms(boolean acceptRequired, boolean isUpdate, boolean showUserAgreement, int userAgreementVersion, boolean showCompetitionTerms, int competitionTermsVersion) {
        this.acceptRequired = acceptRequired;
        this.isUpdate = isUpdate;
        this.showUserAgreement = showUserAgreement;
        this.userAgreementVersion = userAgreementVersion;
        this.showCompetitionTerms = showCompetitionTerms;
        this.competitionTermsVersion = competitionTermsVersion;
    }

    /**
     * Two instances that differ only in their accept flags are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Terms terms = (Terms) o;
        return acceptRequired == terms.acceptRequired && isUpdate == terms.isUpdate && showUserAgreement == terms.showUserAgreement && userAgreementVersion == terms.userAgreementVersion && showCompetitionTerms == terms.showCompetitionTerms && competitionTermsVersion == terms.competitionTermsVersion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(acceptRequired, isUpdate, showUserAgreement, userAgreementVersion, showCompetitionTerms, competitionTermsVersion);
    }
}
