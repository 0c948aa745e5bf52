package pub.browser;

/** Turns a resource into a layout. */
public class LayoutDecoder {
}
