package pub.browser;

/**
 * Thrown by a Callback2 while it handles a result.
 */
public class ListenerException extends Exception {
}
