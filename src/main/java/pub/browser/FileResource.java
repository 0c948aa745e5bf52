package pub.browser;

/** A resource held in a file. */
public class FileResource {
}
