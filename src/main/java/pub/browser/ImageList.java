/*
 * Serializable wrapper so that a list of images travels as one object.
 */
package pub.browser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The images handed to the image viewer.
 */
public class ImageList implements Serializable {
    public List<ImageInfo> images;

    public ImageList(List<ImageInfo> images) {
        // Copies the given list, so later changes to the caller's list do not reach the viewer; a
        // null list throws.
        this.images = new ArrayList<>(images);
    }
}
