/*
 * Declares one method that takes a MessagingService to inject it.
 */
package app.push;

import dk.zalroza.rema1000.service.push.MessagingService;

public interface ServiceInjector {
    void injectService(MessagingService service);
}
