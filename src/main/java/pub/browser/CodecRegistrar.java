/*
 * Registers LayoutDecoder and EncoderFactory for both FileResource and StreamResource under the
 * keys "layout" and "encoder", then adds ComponentRegistrar's defaults after them.
 */
package pub.browser;

public class CodecRegistrar {

    public static void registerComponents(Registry registry) {
        registry.add(FileResource.class, "layout", LayoutDecoder.class);
        registry.add(StreamResource.class, "layout", LayoutDecoder.class);

        registry.add(FileResource.class, "encoder", EncoderFactory.class);
        registry.add(StreamResource.class, "encoder", EncoderFactory.class);
        ComponentRegistrar.addDefaults(registry);
    }
}
