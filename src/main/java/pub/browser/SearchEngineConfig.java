/*
 * Holds constants: an ordered table from a search engine key to a pair of drawable and string
 * resource ids, plus string key names.
 */
package pub.browser;

import com.aidou.sber.bror.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class SearchEngineConfig {

    /**
     * LinkedHashMap iterates in insertion order, so google comes first and google quicksearch
     * last; in each array, index 0 is the drawable and index 1 is the string.
     */
    public static final Map<String, int[]> searchEngines =
            new LinkedHashMap<String, int[]>() {
                {
                    put("google", new int[]{R.drawable.u3, R.string.md});
                    put("bing", new int[]{R.drawable.s9, R.string.mc});
                    put("yahoo", new int[]{R.drawable.a0t, R.string.me});
                    put("yandex", new int[]{R.drawable.a0u, R.string.uj});
                    put("duckduckgo", new int[]{R.drawable.t7, R.string.uh});
                    put("youtube", new int[]{R.drawable.a0v, R.string.uk});
                    put("google quicksearch", new int[]{R.drawable.u4, R.string.ui});
                }
            };


    /**
     * These are plain string constants, but because they are not final, any code can reassign
     * them.
     */
    public static String keyUpdateStatus = "updatestatus";
    public static String keyDesc = "desc";
    public static String keyUrl = "url";
    public static String keyMd5 = "md5";
    public static String keyUpdateTip = "updateTip";
    public static String keyUpdateLastTime = "updateLastTime";

    public static String keyGobackOrGoforward = "goback_or_gofoward";
}
