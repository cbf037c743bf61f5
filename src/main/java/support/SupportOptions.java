package support;

import java.io.Serializable;

import dk.zalroza.rema1000.model.user.User;

/**
 * How support opens: the page to start on (-1: the section's own page), the user to prefill and the
 * locale of the help centre.
 */
public class SupportOptions implements Serializable {
    private int sectionIndex = -1;
    private User user;
    private String locale;

    public int getSectionIndex() {
        return sectionIndex;
    }

    public void setSectionIndex(int sectionIndex) {
        this.sectionIndex = sectionIndex;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }
}
