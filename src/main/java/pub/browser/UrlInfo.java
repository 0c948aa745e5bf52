package pub.browser;

/**
 * URL信息，包括名称和URL集
 */
public class UrlInfo {

    /**
     * 名称
     */
    public String name;

    /**
     * URLs
     */
    public String[] urls;
}
