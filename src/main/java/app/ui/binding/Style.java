package app.ui.binding;

import java.io.Serializable;

/**
 * CSS applied to the HTML pages of the support screens.
 */
public class Style implements Serializable {
    private final String css;

    public Style(String css) {
        this.css = css;
    }

    public String getCss() {
        return css;
    }
}
