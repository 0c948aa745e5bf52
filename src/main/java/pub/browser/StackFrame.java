/*
 * Pairs a StackTraceElement with packaging details set later through setPackagingData;
 * getPackagingInfo returns null until then.
 */
package pub.browser;

/**
 * One frame of a stack trace, with the packaging info (jar or location and version) of its class
 * once that has been resolved.
 */
public class StackFrame {

    /**
     * Package-private and final: the element is fixed per frame.
     */
    final StackTraceElement element;
    private ClassPackagingInfo packagingInfo;

    public StackFrame(StackTraceElement element) {
        this.element = element;
    }

    public void setPackagingData(ClassPackagingInfo packagingInfo) {
        this.packagingInfo = packagingInfo;
    }

    public ClassPackagingInfo getPackagingInfo() {
        return packagingInfo;
    }
}
