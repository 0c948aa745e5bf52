/*
 * Plain holder that adds a media-store bucket id and name to BaseFileInfo's data; the bucket id
 * ties an image to the ImageFolderInfo whose id is that same bucket id.
 */
package pub.browser;

/**
 * One image of a folder, with its bucket.
 */
public class ImageItemInfo extends BaseFileInfo {
    private long bucketId;
    private String bucketName;

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
}
