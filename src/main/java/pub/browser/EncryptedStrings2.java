package pub.browser;

/**
 * Asset paths and event names of the home page.
 */
public class EncryptedStrings2 {
    /** The default home sites of a locale: the prefix, the locale ("en_default") and ".txt". */
    public static final String HOME_SITES_PATH_PREFIX = "home/home_sites_";
    /** The recommended sites of a locale: the prefix and the locale. */
    public static final String SITE_INFO_PATH_PREFIX = "home/site_info_";
    /** The recommended sites when the locale has no file of its own. */
    public static final String DEFAULT_SITE_INFO_PATH = "home/site_info_default";
    public static final String homeLogoAdd = "home_logo_add";
    public static final String homeLogoClick = "home_logo_click";
}
