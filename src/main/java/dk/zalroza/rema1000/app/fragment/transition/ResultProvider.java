/*
 * Gives callers access to a NavigationController that may be absent, running the consumer only
 * when one is present.
 */
package dk.zalroza.rema1000.app.fragment.transition;

public interface ResultProvider {
    NavigationController getResult();

    /**
     * Reads getResult once and passes the value on, so a null result makes the call a silent
     * no-op.
     */
    default void deliverResult(ResultConsumer consumer) {
        NavigationController result = getResult();
        if (result != null) {
            consumer.accept(result);
        }
    }

    // The same call under the names some callers use.

    default void withNavigator(ResultConsumer consumer) {
        deliverResult(consumer);
    }

    default void withNavigation(ResultConsumer consumer) {
        deliverResult(consumer);
    }

    default void runWithNavigator(ResultConsumer consumer) {
        deliverResult(consumer);
    }

    default void navigate(ResultConsumer consumer) {
        deliverResult(consumer);
    }

    default void navigateTo(ResultConsumer consumer) {
        deliverResult(consumer);
    }

    interface ResultConsumer {
        void accept(NavigationController navigator);
    }
}
