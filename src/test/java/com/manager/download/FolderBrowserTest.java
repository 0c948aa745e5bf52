/*
 * Drives the download folder browser end to end under Robolectric. setUp makes a folder "pack"
 * with two empty files under the app's download directory. open() reaches the browser the way a
 * user does, from the archives list's folders button, and builds DownloadActivity from the intent
 * that click started. The helpers row, tap and menu read and drive the browser's ix list directly,
 * so every test works on the live adapter. Each file action is followed by idle() or a polling
 * loop before the disk is checked.
 */
package com.manager.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.aidou.sber.bror.R;
import com.download.folder.FolderPickerActivity;
import com.file.info.FileInfoActivity;
import com.galleren.ImageViewerActivity;
import com.ui.FileListLauncher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import pub.browser.AppConfig2;
import pub.browser.BaseFileInfo;
import pub.browser.ImageList;
import pub.browser.ListDialog;
import pub.browser.UncompressInfo;

/** The download folder browser, reached from the archives list of the download screen's grid. */
@RunWith(RobolectricTestRunner.class)
public class FolderBrowserTest {
    /**
     * Created anew in setUp for every test; the assertions look for a.jpg, b.txt and later c.txt
     * inside it.
     */
    private File folder;

    /**
     * MediaStoreRows is installed before any screen is built. mkdirs is not asserted, but both
     * createNewFile calls are, so setUp fails rather than going on if either file already exists
     * or cannot be made.
     */
    @Before
    public void setUp() throws Exception {
        com.ui.MediaStoreRows.install();
        folder = new File(AppConfig2.getInstance().getDownloadDir(), "pack");
        folder.mkdirs();
        assertTrue(new File(folder, "a.jpg").createNewFile());
        assertTrue(new File(folder, "b.txt").createNewFile());
    }

    /**
     * Runs every task already queued on the main looper; under Robolectric's paused looper, posted
     * work waits until a test asks for it.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call takes one recorded started-activity intent off the application's list, so
     * consecutive calls see consecutive launches and every launch has to be consumed in order.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The archives list ("zip_file", as FileCategoryView opens it) and its folders button. */
    private static DownloadActivity open() {
        // The "type" extra "zip_file" selects the archives category. setup() carries the launcher
        // through create, start and resume, so its views exist before the click.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListLauncher.class).putExtra("type", "zip_file");
        FileListLauncher archives = Robolectric.buildActivity(FileListLauncher.class, intent).setup().get();
        archives.findViewById(R.id.folders).performClick();
        // The browser is built from the very intent the folders button started, so any extras the
        // launcher put on it reach DownloadActivity.
        Intent browser = next();
        assertEquals(DownloadActivity.class.getName(), browser.getComponent().getClassName());
        return Robolectric.buildActivity(DownloadActivity.class, browser).setup().get();
    }

    /**
     * Casts the adapter item at position to UncompressInfo. At the root the rows are folders;
     * inside a folder they are that folder's files.
     */
    private static UncompressInfo row(DownloadActivity activity, int position) {
        return (UncompressInfo) ((ListView) activity.findViewById(R.id.ix)).getAdapter().getItem(position);
    }

    /**
     * Calls onItemClick directly with a freshly built row view and an id equal to position, so the
     * tap does not depend on the list having been laid out.
     */
    private static void tap(DownloadActivity activity, int position) {
        ListView list = activity.findViewById(R.id.ix);
        activity.onItemClick(list, list.getAdapter().getView(position, null, list), position, position);
    }

    /** Long-presses a file row and picks an entry of its menu (0 share, 1 move, 2 rename, 3 info, 4 delete). */
    private static Dialog menu(DownloadActivity activity, int position, int entry) {
        // The long-press listener gets a null view. The dialog it shows is taken as the menu, and
        // the chosen entry is fed to that menu's onItemClick.
        ListView list = activity.findViewById(R.id.ix);
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ((ListDialog) ShadowDialog.getLatestDialog()).onItemClick(null, null, entry, entry);
        // Returns whatever dialog is newest after the entry ran; for rename and delete that is the
        // dialog the tests then fill or confirm.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheFoldersOpensOneAndShowsItsImagesInTheViewerWhichSavesOne() throws Exception {
        // These bytes only need to survive the save unchanged. The name stays a.jpg, and the test
        // checks that the browser then routes it to the image viewer.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 7};
        java.nio.file.Files.write(new File(folder, "a.jpg").toPath(), picture);
        DownloadActivity activity = open();
        // The root shows the single folder "pack", and its child count of 2 matches the two files
        // made in setUp.
        assertEquals("pack", row(activity, 0).getName());
        assertEquals(2, row(activity, 0).getChildCount());

        // Tapping the folder row replaces the list with its two files. The test does not rely on
        // their order, so the image's row is found by name.
        tap(activity, 0);
        assertEquals(2, ((ListView) activity.findViewById(R.id.ix)).getAdapter().getCount());
        int image = "a.jpg".equals(row(activity, 0).getName()) ? 0 : 1;
        tap(activity, image);
        Intent viewer = next();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets only the folder's images, so b.txt is left out: one image, at position
        // 0.
        assertEquals(0, viewer.getIntExtra("position", -1));
        assertEquals(1, ((ImageList) viewer.getSerializableExtra("image_list")).images.size());
        ImageViewerActivity shown = Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup().get();

        // Save copies the picture into the pictures folder.
        shown.findViewById(R.id.kh).performClick();
        // Polls up to 200 times, 10 ms apart (about two seconds), idling the looper each round,
        // until a toast exists. Only then are the jv toast text and the copied bytes checked.
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(shown.getString(R.string.jv), ShadowToast.getTextOfLatestToast());
        // getImageSavePath() is joined to the name without a separator, so it must already end in
        // one.
        File saved = new File(AppConfig2.getInstance().getImageSavePath() + "a.jpg");
        assertArrayEquals(picture, java.nio.file.Files.readAllBytes(saved.toPath()));

        // Back leaves the folder, then at the root goes back to the archives list.
        activity.onBackPressed();
        assertEquals("pack", row(activity, 0).getName());
        activity.onBackPressed();
        assertEquals("zip_file", next().getStringExtra("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFileMenuRenamesRefusingAnEmptyNameMovesShowsInfoAndDeletes() {
        // Inside the folder, b.txt's row is found by name because the order of the two files is
        // not fixed.
        DownloadActivity activity = open();
        tap(activity, 0);
        int text = "b.txt".equals(row(activity, 0).getName()) ? 0 : 1;

        // Entry 2 opens the rename dialog. A name of one space must be refused with the fe toast
        // and leave b.txt in place, so blank names count as empty.
        Dialog rename = menu(activity, text, 2);
        EditText name = rename.findViewById(R.id.g_);
        name.setText(" ");
        rename.findViewById(R.id.v7).performClick();
        assertEquals(activity.getString(R.string.fe), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(folder, "b.txt").exists());
        name.setText("c.txt");
        // The same dialog is reused with a valid name. idle() lets the rename reach the disk
        // before c.txt is checked.
        rename.findViewById(R.id.v7).performClick();
        idle();
        File renamed = new File(folder, "c.txt");
        assertTrue(renamed.exists());

        // The row is looked up again after the rename, since the refreshed list may put c.txt at
        // either position.
        text = "c.txt".equals(row(activity, 0).getName()) ? 0 : 1;
        // Entry 3 starts FileInfoActivity, carrying the renamed file as a BaseFileInfo under
        // file_info.
        menu(activity, text, 3);
        Intent info = next();
        assertEquals(FileInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(renamed.getPath(), ((BaseFileInfo) info.getSerializableExtra("file_info")).getPath());

        // Entry 1 starts the folder picker. A click on hu in the built picker must leave result
        // code 200, and that code and result intent are handed back to the browser as the picker's
        // answer.
        menu(activity, text, 1);
        Intent pick = next();
        FolderPickerActivity picker = Robolectric.buildActivity(FolderPickerActivity.class, pick).setup().get();
        picker.findViewById(R.id.hu).performClick();
        assertEquals(200, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(pick, 200, shadowOf(picker).getResultIntent());
        idle();
        // The test chooses no folder in the picker, and the file lands in the external root. That
        // leaves a.jpg as the only row in the folder.
        File moved = new File(AppConfig2.getInstance().getExternalRoot(), "c.txt");
        assertTrue(moved.exists());
        assertFalse(renamed.exists());
        assertEquals(1, ((ListView) activity.findViewById(R.id.ix)).getAdapter().getCount());

        // Entry 4 opens the delete confirmation. Row 0 is now a.jpg, so confirming removes it from
        // the folder.
        menu(activity, 0, 4).findViewById(R.id.v7).performClick();
        idle();
        assertFalse(new File(folder, "a.jpg").exists());
    }

    @Test
    public void editModeSelectsAllOpensTheMorePopupForThemAndDeletes() {
        // The folder is opened first, so edit mode acts on its two files and not on the folder
        // row.
        DownloadActivity activity = open();
        tap(activity, 0);
        // A click on n1 turns edit mode on, and check_all then selects both files.
        activity.findViewById(R.id.n1).performClick();
        assertTrue(activity.isEditMode());
        activity.findViewById(R.id.check_all).performClick();
        assertEquals(2, activity.getCheckedCount());

        // The more popup is opened while two files are selected, and its yj entry must be GONE.
        // The popup is dismissed before the delete.
        activity.findViewById(R.id.more).performClick();
        android.widget.PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(android.view.View.GONE, more.getContentView().findViewById(R.id.yj).getVisibility());
        more.dismiss();

        // Delete asks for confirmation. After the v7 click and idle, both files are gone and the
        // browser has left edit mode.
        activity.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v7).performClick();
        idle();
        assertFalse(new File(folder, "a.jpg").exists());
        assertFalse(new File(folder, "b.txt").exists());
        assertFalse(activity.isEditMode());
    }
}
