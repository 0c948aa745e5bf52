/*
 * Holds only ActionListener. Its default methods forward each EditBar.ActionListener call they
 * cover to one of its own abstract methods, so a screen implements those ten and gets the edit
 * bar's calls through them.
 */
package pub.browser;

import android.content.ContentValues;
import android.net.Uri;

/**
 * The edit bar's listener as the download folder browser names its methods. It is the same
 * listener as EditBar.ActionListener (the edit bar and the "more" popup call that one), so each
 * of the edit bar's names leads to the method of the same job here.
 */
public class QueryHelper {

    /**
     * An implementor that also overrides one of the defaults below replaces that forwarding, and
     * its own-named method is then no longer reached from that edit bar call.
     */
    public interface ActionListener extends EditBar.ActionListener {
        void enterEditMode();

        void exitEditMode();

        void shareSelected();

        void onDecompress(boolean flag, boolean flag1);

        void onDelete();

        void onMoreClick();

        void onCancelEdit();

        void onCancel();

        void onOperationComplete(int token, Object cookie, Uri uri, ContentValues values, String selection,
                                 String[] selectionArgs);

        void onReset();

        @Override
        default void refresh() {
            onReset();
        }

        @Override
        default void deleteChecked() {
            onDelete();
        }

        /** The "more" popup's first option, Extract. */
        @Override
        default void clear() {
            // Both flags are false; what they choose is left to the implementor of onDecompress.
            onDecompress(false, false);
        }

        @Override
        default void enterCheckMode() {
            enterEditMode();
        }

        @Override
        default void startUpdate(int token, Object cookie, Uri uri, ContentValues values, String selection,
                                 String[] selectionArgs) {
            // All six arguments are passed on unchanged and in the same order.
            onOperationComplete(token, cookie, uri, values, selection, selectionArgs);
        }

        @Override
        default void showMoreMenu() {
            onMoreClick();
        }

        @Override
        default void cancelEdit() {
            onCancelEdit();
        }

        /**
         * The edit bar's action goes to onCancel, while cancelEdit goes to the separate
         * onCancelEdit.
         */
        @Override
        default void onEditBarAction() {
            onCancel();
        }

        @Override
        default void shareChecked() {
            shareSelected();
        }

        @Override
        default void exitCheckMode() {
            exitEditMode();
        }
    }
}
