package pub.browser;

/**
 * Parameterless trigger for a single action.
 */
public interface ActionCallback {
    void onAction();
}
