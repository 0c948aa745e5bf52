/*
 * Finds where the next package or nested-class separator falls in a class name.
 */
package pub.browser;

public class ClassNames {

    // Position of the first '.' or '$' at or after startPos, or -1
    public static int indexOfSeparator(String fullClassName, int startPos) {
        int dotIndex = fullClassName.indexOf('.', startPos);
        int dollarIndex = fullClassName.indexOf('$', startPos);
        if (dotIndex == -1 && dollarIndex == -1) {
            return -1;
        }
        if (dotIndex == -1) {
            return dollarIndex;
        }
        if (dollarIndex == -1) {
            return dotIndex;
        }
        // When both are found the nearer one wins: in "a.B$C" from position 0, the '.' at 1 beats
        // the '$' at 3.
        return (dotIndex < dollarIndex) ? dotIndex : dollarIndex;
    }
}
