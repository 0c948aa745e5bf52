/*
 * Appends ".png" to UrlUtils' file name for the site; null gives ".png" alone.
 */
package pub.browser;

/**
 * The file name a site's logo is cached under, made from the site's name.
 */
public class FileNameUtils2 {

    public static String getFileName(String name) {
        return name == null ? ".png" : UrlUtils.toFileName(name) + ".png";
    }
}
