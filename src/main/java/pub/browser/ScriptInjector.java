/*
 * Injects JavaScript read from files under the app's script directory into WebView pages.
 * loadRules parses each rule file into a FileMeta kept in a shared static list. The public inject
 * methods filter that list by a type digit and the page host, read each matching script and pass
 * it to evaluateScript, which posts the evaluation through ThreadUtil. Instagram pages get extra
 * scripts that are cached in static fields. The rule-based injectors do nothing until loadRules
 * has filled the list.
 */
package pub.browser;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ScriptInjector {
    /**
     * A fixed prefix plus a random number from 0 to 49999, chosen once when the class loads.
     */
    public static final String sessionTag = "China" + new Random().nextInt(50000);
    /**
     * Rebuilt by loadRules and read by injectRulesOfType; being static, all WebViews share one
     * rule set.
     */
    private static List<FileMeta> rules = new ArrayList<>();
    private static FileMeta currentRule;
    /**
     * These three caches fill on first use and are re-read from disk while still empty or null.
     */
    private static String albumInsAvailableScript;
    private static String instagramAdblockScript;
    private static String albumInsScript;

    private static void injectInstagramAdblock(WebView webView, String url) {
        try {
            if (url == null || !TextUtils.equals(new URL(url).getHost(), "www.instagram.com")) {
                return;
            }
            if (TextUtils.isEmpty(instagramAdblockScript)) {
                instagramAdblockScript = FileUtils2.readFile(AppPaths.scriptDir + "vc-albumIns" + File.separator + "vc-instagramAdblock.js");
            }
            if (instagramAdblockScript != null) {
                evaluateScript(webView, "javascript:" + instagramAdblockScript);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void injectInstagramScripts(WebView webView, String url) {
        injectAlbumInsAvailable(webView);
        injectInstagramAdblock(webView, url);
    }

    private static void injectAlbumInsAvailable(WebView webView) {
        try {
            // Exact string match, so the home page with its trailing slash qualifies but any path
            // or query does not.
            if (isSameValue(webView.getUrl(), "https://www.instagram.com/")) {
                if (TextUtils.isEmpty(albumInsAvailableScript)) {
                    albumInsAvailableScript = FileUtils2.readFile(AppPaths.scriptDir + "vc-albumIns" + File.separator + "vc-albumInsAvailable.js");
                }
                if (albumInsAvailableScript != null) {
                    evaluateScript(webView, "javascript:" + albumInsAvailableScript);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void injectPageScripts(WebView webView, String url) {
        injectInstagramScripts(webView, url);
        injectRulesOfType(webView, url, "3");
    }

    public static void injectRulesType1(WebView webView, String url) {
        injectRulesOfType(webView, url, "1");
    }

    public static void loadRules() {
        try {
            rules.clear();
            JsonMapper jsonMapper = new JsonMapper();
            File file = new File(AppPaths.scriptDir);
            List<File> files = FileUtils2.listFiles(new ArrayList(), file.toString());
            if (files != null && files.size() > 0) {
                for (File ruleFile : files) {
                    // hasoffer.json is skipped; every other file must hold a JSON object whose
                    // vc-injectList string is itself JSON for a FileMeta.
                    if (!TextUtils.equals(ruleFile.getName(), "hasoffer.json")) {
                        String content = FileUtils2.readFile(ruleFile.getPath());
                        if (!TextUtils.isEmpty(content)) {
                            String injectList = new JSONObject(content).getString("vc-injectList");
                            currentRule = jsonMapper.fromJson(injectList, FileMeta.class);
                            // A rule lacking a mime type or path is dropped, since the injectors
                            // read both fields.
                            if (!(currentRule == null || currentRule.getMimeType() == null || currentRule.getPath() == null)) {
                                rules.add(currentRule);
                            }
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    public static void injectRulesType2(WebView webView) {
        injectRulesOfType(webView, webView.getUrl(), "2");
    }

    public static void evaluateScript(final WebView webView, final String script) {
        if (!TextUtils.isEmpty(script) && webView != null) {
            // Evaluation runs inside the posted task, and any Throwable it raises is swallowed.
            ThreadUtil.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // evaluateJavascript exists from API 19; older releases fall back to
                        // loading a javascript: URL. The result is ignored.
                        if (Build.VERSION.SDK_INT >= 19) {
                            webView.evaluateJavascript(script, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                }
                            });
                        } else {
                            webView.loadUrl("javascript:" + script);
                        }
                    } catch (Throwable e) {
                        // script failures are ignored
                    }
                }
            });
        }
    }

    // Injects every loaded rule whose type list contains the given type.
    private static void injectRulesOfType(WebView webView, String url, String type) {
        // The type test is a substring match, so a rule with mimeType "13" is injected for type
        // "1" and for type "3". Rules named hasoffer or vc-fbNoti are never injected here.
        if (rules != null && rules.size() > 0) {
            for (FileMeta fileMeta : rules) {
                if (!TextUtils.equals(fileMeta.getName(), "hasoffer") && !TextUtils.equals(fileMeta.getName(), "vc-fbNoti") && fileMeta.getMimeType().contains(type)) {
                    injectRule(webView, url, fileMeta);
                }
            }
        }
    }

    private static void injectRule(final WebView webView, String url, FileMeta fileMeta) {
        try {
            if (!TextUtils.equals(fileMeta.getName(), "vc-albumIns")) {
                String path = fileMeta.getPath();
                // The host is parsed before the null check, so a null url makes new URL throw
                // MalformedURLException, which the IOException catch absorbs.
                String host = new URL(url).getHost();
                if (!(TextUtils.isEmpty(path) || url == null)) {
                    // Matches when the path text contains the host or equals common; for example
                    // path "a.host,b.host" matches host b.host.
                    if (path.contains(host) || TextUtils.equals(path, "common")) {
                        // Read from scriptDir, then a folder named after the rule, then a file
                        // named by its extension field.
                        final String script = FileUtils2.readFile(AppPaths.scriptDir + File.separator + fileMeta.getName() + File.separator + fileMeta.getExtension());
                        if (!TextUtils.isEmpty(script)) {
                            if (TextUtils.equals(fileMeta.getName(), "vc-upImgFb")) {
                                // vc-upImgFb alone waits 3000 ms before evaluation.
                                ThreadUtil.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ScriptInjector.evaluateScript(webView, "javascript:" + script);
                                    }
                                }, 3000L);
                            } else {
                                evaluateScript(webView, "javascript:" + script);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the cached script to the callback's loadUrl instead of a WebView; a failed read is
     * printed and nothing loads.
     */
    public static void injectAlbumInsScript(ScriptCallback scriptCallback) {
        try {
            if (TextUtils.isEmpty(albumInsScript)) {
                albumInsScript = FileUtils2.readFile(AppPaths.scriptDir + "vc-albumIns" + File.separator + "vc-albumIns.js");
            }
            if (albumInsScript != null) {
                scriptCallback.loadUrl("javascript:" + albumInsScript);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isSameValue(String value, String other) {
        return value != null && other != null && TextUtils.equals(value, other);
    }

    public static void injectRulesType4(WebView webView, String url) {
        injectRulesOfType(webView, url, "4");
    }
}
