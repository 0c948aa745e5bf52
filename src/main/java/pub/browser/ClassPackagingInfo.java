/*
 * An immutable record of three values set in the constructor: where the class was loaded from, its
 * package's implementation version, and whether that match is exact. It only returns them.
 */
package pub.browser;

/**
 * Where a class was loaded from and the implementation version of its package. exact is false
 * when the class was looked up by name rather than known for certain.
 */
public class ClassPackagingInfo {

    private final String codeLocation;
    private final String version;
    private final boolean exact;

    public ClassPackagingInfo(String codeLocation, String version, boolean exact) {
        this.codeLocation = codeLocation;
        this.version = version;
        this.exact = exact;
    }

    public String getCodeLocation() {
        return codeLocation;
    }

    public String getVersion() {
        return version;
    }

    public boolean isExact() {
        return exact;
    }
}
