/*
 * Gives out process-wide notification ids from one AtomicInteger, so calls from different threads
 * never get the same id. The first id is 1001.
 */
package pub.browser;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out a new notification id for each notification, so that none replaces another.
 */
public class NotificationIds {
    private static final NotificationIds instance = new NotificationIds();
    private final AtomicInteger lastId = new AtomicInteger(1000);

    public static NotificationIds getInstance() {
        return instance;
    }

    public int nextId() {
        // After Integer.MAX_VALUE ids the counter wraps to negative values.
        return lastId.incrementAndGet();
    }
}
