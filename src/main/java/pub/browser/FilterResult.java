/*
 * Enum of three outcomes in the order DENY, NEUTRAL, ACCEPT, so ordinal comparisons follow that
 * order.
 */
package pub.browser;

/** A log filter's verdict on one event. */
public enum FilterResult {
    DENY, NEUTRAL, ACCEPT
}
