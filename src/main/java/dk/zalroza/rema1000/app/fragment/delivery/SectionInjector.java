/*
 * Injection entry point that receives an AcceptJobFragment as its section.
 */
package dk.zalroza.rema1000.app.fragment.delivery;

public interface SectionInjector {
    void injectSection(AcceptJobFragment section);
}
