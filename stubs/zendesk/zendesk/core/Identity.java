// Stand-in for zendesk.core.Identity (Zendesk SDK for Android, core): who the SDK acts for.
package zendesk.core;

public interface Identity {
}
