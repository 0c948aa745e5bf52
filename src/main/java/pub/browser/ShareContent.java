/*
 * Holds what one share action sends: a title, a link, a text body, an optional image Uri and a
 * type that ShareIntents reads to choose between text-only and image intents.
 */
package pub.browser;

import android.net.Uri;

public class ShareContent {
    private boolean isLocal;
    private String title;
    private String shareUrl;
    private Uri imageUri;
    private String content;
    /**
     * Defaults to TYPE_TEXT, so content built without setType is sent as plain text by
     * ShareIntents.
     */
    private int type = TYPE_TEXT;
    public final static int TYPE_TEXT = 1;
    /**
     * TYPE_IMG and TYPE_WEB both attach imageUri when it is set; TYPE_WEB also sends content as
     * text beside the image.
     */
    public final static int TYPE_IMG = 2;
    public final static int TYPE_WEB = 3;

    public ShareContent(String title) {
        this.title = title;
    }

    /**
     * content is the body sent as text, while the title goes only into subject and title extras.
     */
    public ShareContent(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setType(int type){
        this.type = type;
    }

    public void setImageUri(Uri imageUri){
        this.imageUri = imageUri;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        return "ShareContent{" +
                "isLocal=" + isLocal +
                ", title='" + title + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", imgUri=" + imageUri +
                ", content='" + content + '\'' +
                ", type=" + type +
                '}';
    }

    public int getType() {
        return type;
    }
}
