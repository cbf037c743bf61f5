/*
 * Declares the injection method that fills a CodeInputFragment's dependencies.
 */
package app.bankinfo;

public interface SheetComponent {

    void injectSheet(CodeInputFragment component);

}
