/*
 * String resource ids from R for the contacts disclaimer: three messages (granted, rationale,
 * request), each paired with a _fallback id. The fields only copy ids; Resources.getString
 * resolves them to text.
 */
package app.resources;

import dk.zalroza.rema1000.R;

/** Resource ids used by the app, each pointing at R. */
public abstract class ResourceStrings {
    public static int contacts_disclaimer_granted = R.string.contacts_disclaimer_granted;
    public static int contacts_disclaimer_granted_fallback = R.string.contacts_disclaimer_granted_fallback;
    public static int contacts_disclaimer_rationale = R.string.contacts_disclaimer_rationale;
    public static int contacts_disclaimer_rationale_fallback = R.string.contacts_disclaimer_rationale_fallback;
    public static int contacts_disclaimer_request = R.string.contacts_disclaimer_request;
    public static int contacts_disclaimer_request_fallback = R.string.contacts_disclaimer_request_fallback;
}
