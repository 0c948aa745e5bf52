package pub.browser;

import com.AppContext;

/**
 * Process-wide mutable values; all flags start false except flagT, and packageName is read once
 * when the class loads.
 */
public class AppFlags {
    public static int slotA;
    public static int slotN;
    public static int touchSlop;
    public static int screenWidth;
    public static int slotJ;
    public static int screenHeight;
    /** How far a finger travels before a drag turns into a page swipe, and the edge it starts from. */
    public static int swipeThreshold;
    public static int edgeSwipeWidth;
    /** The height of the status bar above the screens. */
    public static int topInset;
    /** The status bar is hidden (full screen): the editor then has the whole height. */
    public static boolean statusBarHidden;
    public static boolean skipMarginAdjust;
    public static boolean showSecondaryProgress;
    public static boolean emphasizeTipShown;
    public static boolean swipeHintShown;
    public static final String packageName = AppContext.getContext().getPackageName();
    public static boolean flagU = 0 == 1;
    public static boolean flagT = 1 == 1;
    public static boolean flagX = 0 == 1;
    public static boolean flagR = 0 == 1;
    public static boolean flagP = 0 == 1;
    public static boolean flagO = 0 == 1;
    public static boolean flagY = 0 == 1;
    public static boolean flagA = 0 == 1;
}
