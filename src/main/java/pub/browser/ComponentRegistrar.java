/*
 * Holds one hook for a registry's default components; its body adds nothing.
 */
package pub.browser;

public class ComponentRegistrar {

    /** Adds the components every registry has; none are known beyond those CodecRegistrar adds. */
    public static void addDefaults(Registry registry) {
    }
}
