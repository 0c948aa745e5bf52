/*
 * Lazy singleton holding rules in two forms: a set of lowercased hosts and a list of substring
 * patterns. getFilterRule checks them in that order. Every method that touches the rules is
 * synchronized on the instance, so a reload never interleaves with a lookup. reloadRules clears
 * both collections before reading both files. loadRules alone only adds, so calling it twice
 * repeats the patterns, while the host set ignores duplicates.
 */
package pub.browser;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.AppContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The ad-block rules and their matching. Type 1 is rawAdblock.dat, Adblock-style lines: "||host^"
 * blocks a host and its subdomains, any other line blocks the addresses that hold it, and lines
 * starting with "!" or "[" are comments. Type 2 is winAdblock.dat, a hosts file: "0.0.0.0 host" or
 * "127.0.0.1 host", "#" starting a comment. A file of that name in the app's files folder takes the
 * place of the one shipped in the assets.
 */
public class AdblockEngine {

    private static AdblockEngine instance;
    private final Set<String> hosts = new HashSet<>();
    private final List<String> patterns = new ArrayList<>();

    public static synchronized AdblockEngine getInstance() {
        if (instance == null) {
            instance = new AdblockEngine();
        }
        return instance;
    }

    /** Forgets the rules and reads both files again. */
    public synchronized void reloadRules() {
        hosts.clear();
        patterns.clear();
        loadRules(1);
        loadRules(2);
    }

    /** Adds the rules of one file: 1 rawAdblock.dat, 2 winAdblock.dat. */
    public synchronized void loadRules(int type) {
        String name = type == 1 ? "rawAdblock.dat" : "winAdblock.dat";
        Context context = AppContext.getContext();
        // A file in the files folder wins over the asset of the same name.
        File file = new File(context.getFilesDir(), name);
        try (InputStream in = file.isFile() ? new FileInputStream(file) : context.getAssets().open(name);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are trimmed here, so both parsers see no leading or trailing whitespace.
                line = line.trim();
                if (type == 1) {
                    addRawRule(line);
                } else {
                    addHostsLine(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void addRawRule(String line) {
        if (line.isEmpty() || line.startsWith("!") || line.startsWith("[")) {
            return;
        }
        // "||ads.example.com^" becomes the host "ads.example.com". A line not shaped exactly like
        // that, including one with text after "^", is kept whole as a substring pattern.
        if (line.startsWith("||") && line.endsWith("^")) {
            hosts.add(line.substring(2, line.length() - 1).toLowerCase());
        } else {
            patterns.add(line);
        }
    }

    /**
     * After the comment is cut off, the second whitespace-separated field is the host. The first
     * field's address is not checked. An empty or single-field line yields fewer than two parts
     * and is skipped.
     */
    private void addHostsLine(String line) {
        int comment = line.indexOf('#');
        if (comment >= 0) {
            line = line.substring(0, comment).trim();
        }
        String[] parts = line.split("\\s+");
        if (parts.length >= 2) {
            hosts.add(parts[1].toLowerCase());
        }
    }

    /** The rule that blocks the address, or "" when none does. */
    public synchronized String getFilterRule(String url) {
        // The host is matched and then its parents: a.ads.example.com, then ads.example.com, then
        // example.com. The walk stops once no dot is left, so a bare top-level label like "com" is
        // never tried.
        String host = Uri.parse(url).getHost();
        if (!TextUtils.isEmpty(host)) {
            host = host.toLowerCase();
            while (host.contains(".")) {
                if (hosts.contains(host)) {
                    return "||" + host + "^";
                }
                host = host.substring(host.indexOf('.') + 1);
            }
        }
        // Patterns are tried against the whole address in file order, and the first contained one
        // is returned.
        for (String pattern : patterns) {
            if (url.contains(pattern)) {
                return pattern;
            }
        }
        return "";
    }

    /** Whether a request for the address, made by a page of the domain, is blocked. */
    public boolean shouldBlock(String domain, String url) {
        // Blocked exactly when getFilterRule finds a rule.
        return !getFilterRule(url).isEmpty();
    }
}
