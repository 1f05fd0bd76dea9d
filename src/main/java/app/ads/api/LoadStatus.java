/*
 * Load outcomes, each with a lowercase label that toString returns instead of the constant name.
 */
package app.ads.api;

public enum LoadStatus {
    OK("ok"),
    TIMEOUT("timeout"),
    OTHER("other");

    final public String label;

    LoadStatus(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
