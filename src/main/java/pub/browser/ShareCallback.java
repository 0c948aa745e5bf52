package pub.browser;

/**
 * One callback per share target.
 */
public interface ShareCallback {
    void shareSystem();
    void copyLink();
    void shareTwitter();
    void shareWhatsapp();
    void shareFacebook();
    void shareGeneric();
    void shareSms();

}
