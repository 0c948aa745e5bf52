package pub.browser;

/**
 * A part of the logging that belongs to a logging context (see ConfigContext).
 */
public interface ContextAware {
}
