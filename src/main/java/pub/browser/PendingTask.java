/*
 * A Runnable that keeps a name and an EmptyCallback given when it is created.
 */
package pub.browser;

public class PendingTask implements Runnable {

    private String name;
    private EmptyCallback listener;

    public PendingTask(String name, EmptyCallback listener) {
        this.name = name;
        this.listener = listener;
    }


    @Override
    public void run() {
    }
}
