/*
 * Names four kinds of job list, plus two runtime annotations that each carry a JobTask value.
 * MapKey may only be placed on methods, while Qualifier has no target limit.
 */
package dk.zalroza.rema1000.model.job;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public enum JobTask {
    ORDERS,
    AVAILABLE_JOBS,
    ACCEPTED_JOBS,
    JOBS_BY_LOCATION;

    @Documented
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Qualifier {
        JobTask value();
    }

    @Documented
    @Target(ElementType.METHOD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface MapKey {
        JobTask value();
    }
}
