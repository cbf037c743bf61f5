package app.debug;

/**
 * Requests member injection into {@link DebugFragment}.
 */
public interface DebugFragmentMembersInjector {

    /**
     * Fills the injected fields of the given fragment. It must run before the fragment's view is
     * created.
     */
    void injectMembers(DebugFragment object);
}
