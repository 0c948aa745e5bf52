/*
 * A plain serializable holder of one file's fields; checked is a public field while the rest go
 * through accessors. No serialVersionUID is declared, so Java serialization derives one from the
 * class's shape, and adding or changing fields here or in a subclass makes copies serialized
 * earlier fail to read back.
 */
package pub.browser;

import java.io.Serializable;

/**
 * A file as the file screens show it: id, name, path, size and date.
 */
public class BaseFileInfo implements Serializable {
    // The row's check in check mode; selected says whether the row shows its check box.
    public boolean checked;
    private boolean selected;
    private long id;
    private String name;
    private String path;
    private long size;
    private long date;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
