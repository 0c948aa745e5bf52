package pub.browser;

public interface LoadStateListener {
    void onLoadStart();
    void onLoadFinish();
    void onLoadError(int errorCode, String errorMessage);
}
