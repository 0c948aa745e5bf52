package pub.browser;

/** Base class of the logging components. */
public abstract class BaseComponent {
}
