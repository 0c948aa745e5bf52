/*
 * Checked exception without message or cause; the add-shortcut dialog maps it to a toast.
 */
package pub.browser;

public class SiteSaveException extends Exception {
    public SiteSaveException(){
        super();
    }
}
