/*
 * A callback that takes a task's progress; id tells which task the numbers belong to.
 */
package pub.browser;

/**
 * A task reports its bytes so far, the total (-1 when unknown) and the speed in bytes per second.
 */
public interface ProgressObserver {
    void onProgressUpdate(long id, long current, long total, long speed);
}
