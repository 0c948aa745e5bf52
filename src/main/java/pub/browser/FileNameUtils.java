/*
 * Builds a file name for a download from a Content-Disposition header, a URL and a MIME type.
 * generateFileName first asks parseFileNameFromDisposition for a header name. Failing that, it
 * takes the last URL path segment with a timestamp inserted before its extension, and failing both
 * it uses a fixed prefix plus a timestamp. It then adds an extension from the MIME type when the
 * name has no dot, cuts the name to length and replaces characters a file name cannot hold. Every
 * method is static and no mutable state is shared.
 */
package pub.browser;

import android.webkit.MimeTypeMap;

import java.net.URLDecoder;
import java.util.regex.Pattern;

public class FileNameUtils {
    private final static Pattern sitePattern = Pattern.compile("\\S*(www\\.pinterest\\.com|www\\.tumblr\\.com|imgur\\.com|instagram\\.com)\\S*");

    private static String sanitizeFileName(String name) {
        boolean lastWasBlacklistChar = false;

        final char ILLEGAL_CHARACTERS_REPLACEMENT = '_';

        StringBuffer cleanName = new StringBuffer();
        for (int i = 0; i < name.length(); ++i) {
            char c = name.charAt(i);

            // Keep every character except control characters, DEL and characters not allowed in file names;
            // a run of such characters becomes a single replacement character.
            if (!((c >= 0x0 && c <= 0x1f) || c == '"' || c == '*' || c == '/' || c == ':' || c == '<' || c == '>' || c == '?' || c == '\\'
                    || c == '|' || c == 0x7F)) {
                cleanName.append(c);
                lastWasBlacklistChar = false;
                continue;
            }

            // Only the first character of a run is replaced, so "a<>b" becomes "a_b" and "a<b>c"
            // becomes "a_b_c".
            if (!lastWasBlacklistChar) {
                cleanName.append(ILLEGAL_CHARACTERS_REPLACEMENT);
                lastWasBlacklistChar = true;
            }
        }
        return cleanName.toString();
    }

    /**
     * The input must not be null. It returns null when no filename parameter is found, and a later
     * matching parameter overwrites an earlier one. For example, attachment; filename="a.txt";
     * filename*=UTF-8''b%20c.txt gives "b c.txt".
     */
    public static String parseFileNameFromDisposition(String contentDisposition) {
       String file = null;
        String[] dispositions = contentDisposition.split(";");
        for (String curDisp : dispositions) {
            String[] params = curDisp.split("=");
            // A part must split into exactly two pieces, so a value that itself contains '=' is
            // skipped.
            if (params.length != 2)
                continue;
            if (!params[0].trim().toLowerCase().startsWith("filename"))
                continue;
            if (params[0].trim().endsWith("*")) {
                // Extended form: charset'language'percent-encoded-value
                String value = params[1].trim().replaceAll("\"", "");
                // The charset comes before the first apostrophe and the language between the first
                // and second. Without a second apostrophe the part is skipped.
                int charsetEnd = value.indexOf('\'');
                int langEnd = charsetEnd < 0 ? -1 : value.indexOf('\'', charsetEnd + 1);
                if (langEnd < 0)
                    continue;
                try {
                    // '+' is escaped first so URLDecoder keeps it as a plus sign instead of
                    // turning it into a space. An empty charset, as in ''name, falls back to
                    // UTF-8.
                    file = URLDecoder.decode(value.substring(langEnd + 1).replace("+", "%2B"),
                            charsetEnd > 0 ? value.substring(0, charsetEnd) : "UTF-8");
                } catch (Exception e) {
                    // keep the name found so far
                }
                continue;
            }
            // In the plain form, the first "UTF-8" and all double quotes are removed from the
            // value.
            file = params[1].trim().replaceFirst("UTF-8", "").replaceAll("\"", "");
        }
        return file;
    }

    /**
     * A string longer than maxLength keeps its first maxLength - 1 characters. For example, 130
     * characters with a limit of 120 gives 119.
     */
    private static String truncate(String s, int maxLength) {
        if (s.length() > maxLength) {
            return s.substring(0, maxLength - 1);
        } else {
            return s;
        }
    }

    public static String generateFileName(String url, String contentDisposition, String mimetype, boolean needExtension) {
        String file = null;
        if (contentDisposition != null) {
            file = parseFileNameFromDisposition(contentDisposition);
            int lastSlash = -1;
            if (file != null) {
                // Only the text after the last '/' is kept, so a header name such as dir/a.txt
                // becomes a.txt.
                lastSlash = file.lastIndexOf('/') + 1;
                if (lastSlash > 0) {
                    file = file.substring(lastSlash);
                }
            }
        }

        if (file == null && url != null) {
            String decodedUrl = null;
            try {
                // If decoding fails, for example on a malformed % sequence, the raw URL is used
                // instead.
                decodedUrl = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                decodedUrl = url;
            }
            if (decodedUrl != null) {
                // The query and fragment are cut only when they do not start the string. A URL
                // ending in '/' yields no name and falls through to the default.
                int queryIndex = decodedUrl.indexOf('?');
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                int jumpIndex = decodedUrl.indexOf('#');
                if (jumpIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, jumpIndex);
                }
                if (!decodedUrl.endsWith("/")) {
                    int lastSlash = decodedUrl.lastIndexOf('/') + 1;
                    if (lastSlash > 0) {
                        file = decodedUrl.substring(lastSlash);
                        String ext = null;
                        int lastPoint = file.lastIndexOf(".");
                        if (lastPoint > 0) {
                            ext = file.substring(lastPoint);
                            file = file.substring(0, lastPoint);
                        } else {
                            ext = "";
                        }
                        // The timestamp goes before the extension. For example, .../report.pdf?x=1
                        // becomes report_<millis>.pdf, and .../report becomes report_<millis> with
                        // no dot.
                        file = file + "_" + System.currentTimeMillis() + ext;
                    }
                }
            }
        }

        if (file == null) {
            file = "downloadfile" + "_" + System.currentTimeMillis();
        }

        // indexOf finds the first dot, not the last, so a.b.c counts as having an extension that
        // starts at ".b".
        int lastDotIndex = file.indexOf('.');
        String extension = null;
        if (lastDotIndex < 0 && needExtension) {
            if (mimetype != null) {
                // MimeTypeMap returns null for an unknown type. Text types then fall back to .html
                // or .txt, and everything else falls back to .bin.
                extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetype);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            if (extension == null) {
                if (mimetype != null && mimetype.toLowerCase().startsWith("text/")) {
                    if (mimetype.equalsIgnoreCase("text/html")) {
                        extension = ".html";
                    } else {
                        extension = ".txt";
                    }
                } else {
                    extension = ".bin";
                }
            }
        } else {
            if (lastDotIndex > 0 && needExtension) {
                String ex = file.substring(lastDotIndex);
                // Anything from the first '&' after the first dot is removed, so "a.jpg&w=2"
                // becomes "a.jpg".
                if (ex.contains("&")) {
                    file = file.replace(ex.substring(ex.indexOf('&')), "");
                }
            }
            extension = "";
        }

        // The name is truncated before the extension is added, so the extension is never cut.
        // Sanitizing runs on the combined string.
        file = truncate(file, 120);
        file = sanitizeFileName(file + extension);

        return file;
    }

}
