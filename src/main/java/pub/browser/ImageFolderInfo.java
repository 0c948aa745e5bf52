/*
 * Plain holder for one folder's media-store data. Every field has a getter and a setter with no
 * checks, so each value stays at zero or null until it is set. imagePath and imageId describe the
 * single image kept for the folder.
 */
package pub.browser;

/**
 * One image folder (media-store bucket): its id is the bucket id, with one of its images, the
 * folder's path and how many images it holds.
 */
public class ImageFolderInfo extends BaseFileInfo {
    private long imageId;
    private String imagePath;
    private String folderPath;
    private int imageCount;

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}
