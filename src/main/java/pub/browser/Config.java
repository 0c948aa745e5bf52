/*
 * Exposes only whether loading has finished, which callers test before reading.
 */
package pub.browser;

/**
 * A configuration that is loaded before use; RefreshPolicy reports a refresh only once it is.
 */
public interface Config {

    boolean isLoaded();
}
