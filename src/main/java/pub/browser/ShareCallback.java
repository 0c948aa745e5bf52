package pub.browser;

/**
 * One callback per share target, plus a separate onCancel.
 */
public interface ShareCallback {
    void onSave();
    void onCopy();
    void onShare();
    void onSms();
    void onEmail();
    void onWeChat();

    void onCancel();

}
