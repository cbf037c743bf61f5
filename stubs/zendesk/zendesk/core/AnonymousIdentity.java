// Stand-in for zendesk.core.AnonymousIdentity (Zendesk SDK for Android, core): an end user without name or e-mail.
package zendesk.core;

public class AnonymousIdentity implements Identity {
    @Override
    public String toString() {
        return "AnonymousIdentity";
    }
}
