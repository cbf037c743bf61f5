package dk.zalroza.rema1000.app.fragment.transition;

public interface ResultProvider {
    SectionNavigator getResult();

    /**
     * The consumer is called only when getResult returns non-null.
     */
    default void deliverResult(ResultConsumer consumer) {
        SectionNavigator result = getResult();
        if (result != null) {
            consumer.accept(result);
        }
    }

    interface ResultConsumer {
        void accept(SectionNavigator navigator);
    }
}
