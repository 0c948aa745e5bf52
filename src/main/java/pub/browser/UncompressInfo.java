/*
 * Holds one entry's id, name, size, date, path, type and child count through getters and setters,
 * defaulting the type to 2.
 */
package pub.browser;

public class UncompressInfo extends BaseFileInfo {

    @Override
    public String getPath() {
        return path;
    }

    /**
     * Zero or any negative value counts as unset, and the default is written back to the field, so
     * setType(-3) followed by getType() returns 2 from then on.
     */
    public int getType() {
        // Falls back to type 2 when no type has been set
        if (type <= 0) {
            type = 2;
        }
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setDate(long date) {
        this.date = date;
    }

    @Override
    public long getId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public int getChildCount() {
        return childCount;
    }

    @Override
    public String toString() {
        // Reads the field directly, so before the first getType call an unset type prints as 0.
        return "UncompressInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", date=" + date +
                ", path='" + path + '\'' +
                ", type=" + type +
                ", children=" + childCount +
                '}';
    }

    @Override
    public long getDate() {
        return date;
    }

    private long id;
    private String name;
    private long size;
    private long date;
    private String path;
    private int type;
    /**
     * No check on the value; it stays 0 until setChildCount is called.
     */
    private int childCount;
}
