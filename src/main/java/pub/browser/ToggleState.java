/*
 * Holds an enabled flag, which defaults to true, and an expanded flag, which defaults to false;
 * only enabled has a getter.
 */
package pub.browser;

public class ToggleState {

    private boolean enabled = true;
    private boolean expanded = false;

    public ToggleState() {
    }

    public ToggleState(boolean enabled, boolean expanded) {
        this.enabled = enabled;
        this.expanded = expanded;
    }

    public boolean getEnabled() {
        return enabled;
    }

}
