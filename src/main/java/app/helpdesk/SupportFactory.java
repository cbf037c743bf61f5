package app.helpdesk;

import app.config.ArgsBundle;
import dk.zalroza.rema1000.service.support.SupportSection;
import support.SupportOptions;

/**
 * Builds the arguments the support activity opens with for a section.
 */
public interface SupportFactory {
    ArgsBundle create(SupportSection section, SupportOptions options);
}
