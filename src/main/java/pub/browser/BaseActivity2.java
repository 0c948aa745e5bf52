package pub.browser;

/**
 * Base of the launcher and main screens.
 */
public class BaseActivity2 extends BaseActivity {
}
