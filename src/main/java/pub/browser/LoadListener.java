/*
 * Abstract callback with two required methods and twelve empty hooks. Each one receives the object
 * the event concerns as an untyped Object, and onError also receives a numeric code.
 */
package pub.browser;

/**
 * Hears how an ad load goes. Only the error and the loaded callbacks must be handled; the others
 * default to doing nothing.
 */
public abstract class LoadListener {

    public abstract void onError(Object o, int errorCode);

    public abstract void onLoaded(Object o);

    public void onStart(Object o) {
    }

    public void onSuccess(Object o) {
    }

    public void onFinish(Object o) {
    }

    public void onProgress(Object o) {
    }

    public void onStop(Object o) {
    }

    public void onCancel(Object o) {
    }

    public void onClose(Object o) {
    }

    public void onSkip(Object o) {
    }

    public void onRequest(Object o) {
    }

    public void onClick(Object o) {
    }

    public void onShow(Object o) {
    }

    public void onComplete(Object o) {
    }
}
