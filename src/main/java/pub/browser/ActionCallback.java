package pub.browser;

/**
 * Trigger for a single action, handed the data it acts on.
 */
public interface ActionCallback<T> {
    void onAction(T data);
}
