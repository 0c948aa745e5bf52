/*
 * Callback that receives a typed result, may throw, and carries a string tag.
 */
package pub.browser;

public interface Callback2<E> extends ContextAware, Keyed {
    void onResult(E result) throws ListenerException;

    void setTag(String tag);

    String getTag();
}
