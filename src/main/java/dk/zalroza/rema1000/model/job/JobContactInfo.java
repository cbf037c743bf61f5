/*
 * Immutable holder saying whether contact is allowed for a job, with the title and text to show
 * alongside.
 */
package dk.zalroza.rema1000.model.job;

import androidx.annotation.NonNull;

public class JobContactInfo {
    @NonNull
    public final boolean allowed;
    @NonNull
    public final String title;
    @NonNull
    public final String text;

    public JobContactInfo(boolean allowed, @NonNull String title, @NonNull String text) {
        this.allowed = allowed;
        this.title = title;
        this.text = text;
    }
}
