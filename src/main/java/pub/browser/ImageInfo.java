/*
 * Immutable value that travels inside the serializable ImageList, so every field must stay
 * serializable. All five fields are set once in the constructor, and width and height have no
 * getter.
 */
package pub.browser;

import java.io.Serializable;

/**
 * One image of a page's album: its address and size, with its poster's picture and name.
 */
public class ImageInfo implements Serializable {
    private final String url;
    private final int width;
    private final int height;
    private final String profPic;
    private final String username;

    public ImageInfo(String url, int width, int height, String profPic, String username) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.profPic = profPic;
        this.username = username;
    }

    public String getUrl() {
        return url;
    }

    /** The poster's picture. */
    public String getPath() {
        return profPic;
    }

    /** The poster's name, the image's caption. */
    public String getThumbnailPath() {
        return username;
    }
}
