/*
 * The name is set once in the constructor and never changes.
 */
package pub.browser;

/**
 * An ad placement: its name is the ad network's ad unit id.
 */
public class ServiceEndpoint {
    private final String name;

    public ServiceEndpoint(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
