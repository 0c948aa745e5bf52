/*
 * Adds to BaseFileInfo one flag, installed, which is false until setInstalled is called.
 */
package pub.browser;

/**
 * A media-store row of the APK list, with whether its package is installed.
 */
public class ApkInfo extends BaseFileInfo {
    private boolean installed;

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
