package pub.browser;

/**
 * Runs after the confirm dialog's positive button is pressed, inside ThreadUtil.post.
 */
public interface OnConfirmListener {

    public void onConfirm();
}
