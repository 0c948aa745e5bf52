/*
 * Callbacks through which LoadingPresenter reports loading start, finish, errors and found video
 * formats.
 */
package pub.browser;

public interface LoadStateListener {
    void onLoadStart();
    void onLoadFinish();
    void onLoadError(int errorCode, String errorMessage);
    /** The video's formats, found by the plugin's server. */
    void onVideoLoaded(com.bl.browser.vc.bean.YouTubeVidVo video);
}
