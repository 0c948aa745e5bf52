/*
 * Tests the per-category file lists that FileListLauncher shows. Their data comes from
 * MediaStoreRows, which is installed before each test; its add() creates a file with a row, and
 * its rows() and queries counters are checked after actions. open() builds the launcher for a type
 * string and then waits with settle(), which alternates idling with short sleeps so background
 * queries and parsing can post their results. row, next and menu read the adapter, consume started
 * intents and drive the long-press menu, whose entries here are ordered delete, share, move,
 * rename, details. Coverage runs from the download screen's counts, through taps and menu actions,
 * to check mode, image folders, path intents and saved pages.
 */
package com.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.VideoPlayerActivity;
import com.aidou.sber.bror.R;
import com.download.folder.FolderPickerActivity;
import com.download.ui.HostActivity;
import com.file.info.FileInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import pub.browser.BaseFileInfo;
import pub.browser.FileCounts;
import pub.browser.FileListView;
import pub.browser.ListDialog;
import pub.browser.MediaQueryHandler;

@RunWith(RobolectricTestRunner.class)
public class FileListsTest {
    /**
     * The four content URIs the tests add rows under. FILES comes from MediaQueryHandler; the
     * others are the platform's external media tables.
     */
    private static final Uri FILES = MediaQueryHandler.filesUri();
    private static final Uri VIDEO = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @Before
    public void setUp() {
        // Installed before every test so the rows a test adds are in place before any screen
        // queries.
        MediaStoreRows.install();
    }

    /** Waits for the list's query and its parsing in the background. */
    static void settle() throws InterruptedException {
        // 25 rounds of idle plus a 20 ms sleep give background threads about half a second to
        // finish and post back. The final idle runs whatever the last sleep let them post.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that FileCategoryView opens for a category (FileListLauncher.start). */
    static FileListLauncher open(String type) throws InterruptedException {
        // The type string picks the category. setup followed by settle leaves the list filled
        // before the launcher is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListLauncher.class).putExtra("type", type);
        FileListLauncher launcher = Robolectric.buildActivity(FileListLauncher.class, intent).setup().get();
        settle();
        return launcher;
    }

    static BaseFileInfo row(FileListLauncher launcher, int position) {
        // Items are BaseFileInfo; in the image category they are folder entries, which one test
        // casts to ImageFolderInfo.
        return (BaseFileInfo) launcher.getListView().getAdapter().getItem(position);
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Long-presses a row and picks an entry of its menu (0 delete, 1 share, 2 move, 3 rename, 4 details). */
    static Dialog menu(FileListLauncher launcher, int position, int entry) {
        ListView list = launcher.getListView();
        // The long press gets a null view, and the menu it shows is driven through
        // ListDialog.onItemClick with the entry as both position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ((ListDialog) ShadowDialog.getLatestDialog()).onItemClick(null, null, entry, entry);
        // Returns the newest dialog after the entry ran; for rename and delete, that is the dialog
        // the tests fill or confirm.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theDownloadScreensGridCountsEachCategoryAndOpensItsList() throws Exception {
        // Two videos and one apk, so aa0 must read 2, aa_ must read 1 and aa2 must read 0.
        MediaStoreRows.add(VIDEO, "Movies", "a.mp4", "video/mp4");
        MediaStoreRows.add(VIDEO, "Movies", "b.mp4", "video/mp4");
        MediaStoreRows.add(FILES, "Download", "a.apk", "application/vnd.android.package-archive");
        org.robolectric.android.controller.ActivityController<com.downloads.ui.DownloadActivity> screen =
                Robolectric.buildActivity(com.downloads.ui.DownloadActivity.class).setup();
        com.downloads.ui.DownloadActivity downloads = screen.get();
        settle();
        assertEquals("2", ((TextView) downloads.findViewById(R.id.aa0)).getText().toString());
        assertEquals("1", ((TextView) downloads.findViewById(R.id.aa_)).getText().toString());
        assertEquals("0", ((TextView) downloads.findViewById(R.id.aa2)).getText().toString());

        // A click on a_z starts FileListLauncher with type video. The screen is then paused,
        // stopped and destroyed so it does not outlive the test.
        downloads.findViewById(R.id.a_z).performClick();
        Intent intent = next();
        assertEquals(FileListLauncher.class.getName(), intent.getComponent().getClassName());
        assertEquals("video", intent.getStringExtra("type"));
        screen.pause().stop().destroy();
    }

    @Test
    public void eachCategoryListsItsFilesAndTheCountsFollow() throws Exception {
        // One item for each category, including a saved web page, so every list and every stored
        // count must be exactly 1. The .xyz file with octet-stream type belongs to "other".
        MediaStoreRows.add(VIDEO, "Movies", "a.mp4", "video/mp4");
        MediaStoreRows.add(AUDIO, "Music", "a.mp3", "audio/mpeg");
        MediaStoreRows.add(IMAGES, "Pics", "a.jpg", "image/jpeg");
        MediaStoreRows.add(FILES, "Download", "a.pdf", "application/pdf");
        MediaStoreRows.add(FILES, "Download", "a.zip", "application/zip");
        MediaStoreRows.add(FILES, "Download", "a.apk", "application/vnd.android.package-archive");
        MediaStoreRows.add(FILES, "Download", "a.xyz", "application/octet-stream");
        com.tq.FileHelper.saveWebPage(RuntimeEnvironment.getApplication(), "<html></html>", "A page");

        // Pairs of type string and expected first-row name. The image list shows the folder name
        // Pics rather than a file name, and the page titled "A page" is stored as A_page.html.
        String[][] expected = {{"video", "a.mp4"}, {"audio", "a.mp3"}, {"image", "Pics"}, {"doc", "a.pdf"},
                {"zip_file", "a.zip"}, {"apk", "a.apk"}, {"other", "a.xyz"}, {"web_page", "A_page.html"}};
        // Counts are refreshed once before the loop, and categoryCounts is keyed by the same type
        // strings the launcher takes.
        FileCounts.updateAll(RuntimeEnvironment.getApplication());
        for (String[] e : expected) {
            FileListLauncher launcher = open(e[0]);
            assertEquals(e[0], 1, launcher.getListView().getAdapter().getCount());
            assertEquals(e[0], e[1], row(launcher, 0).getName());
            assertEquals(e[0], Integer.valueOf(1), FileCounts.categoryCounts.get(e[0]));
        }
    }

    @Test
    public void aGoneFileDropsOutOnceWithoutLooping() throws Exception {
        MediaStoreRows.add(VIDEO, "Movies", "kept.mp4", "video/mp4");
        // gone.mp4 keeps its row, but its file is deleted right after being added, and that delete
        // is asserted.
        assertTrue(MediaStoreRows.add(VIDEO, "Movies", "gone.mp4", "video/mp4").delete());

        FileListLauncher launcher = open("video");
        // A second settle gives a re-query, if the list made one, time to show up in the queries
        // counter.
        settle();

        // The list drops the missing file, its row is removed, and the media store was queried
        // exactly once.
        assertEquals(1, launcher.getListView().getAdapter().getCount());
        assertEquals(1, MediaStoreRows.queries.get());
        assertEquals(1, MediaStoreRows.rows(VIDEO));
    }

    @Test
    public void aTapOpensTheItemAsItsTypeSays() throws Exception {
        File video = MediaStoreRows.add(VIDEO, "Movies", "a.mp4", "video/mp4");
        MediaStoreRows.add(AUDIO, "Music", "a.mp3", "audio/mpeg");
        File page = com.tq.FileHelper.saveWebPage(RuntimeEnvironment.getApplication(), "<html></html>", "Page");

        // Each open() consumes its own launch. Row 0 of the video list starts VideoPlayerActivity
        // with the file's path in filePath.
        open("video").getListView().performItemClick(null, 0, 0);
        Intent intent = next();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(video.getPath(), intent.getStringExtra("filePath"));

        open("audio").getListView().performItemClick(null, 0, 0);
        assertEquals("audio/*", next().getType());

        // A saved page goes back to AboutActivity with ACTION_LOAD_SAVED_PAGE and the page's
        // absolute path.
        open("web_page").getListView().performItemClick(null, 0, 0);
        intent = next();
        assertEquals(AboutActivity.ACTION_LOAD_SAVED_PAGE, intent.getAction());
        assertEquals(page.getAbsolutePath(), intent.getStringExtra(AboutActivity.EXTRA_SAVED_PAGE));
    }

    @Test
    public void theLongPressMenuRenamesSharesMovesShowsDetailsAndDeletes() throws Exception {
        // Added under Docs in the files table with a pdf type, which places it in the doc list.
        File doc = MediaStoreRows.add(FILES, "Docs", "a.pdf", "application/pdf");
        FileListLauncher launcher = open("doc");

        // Entry 3 is rename here. A blank name gives the fe toast and keeps a.pdf; then b.pdf
        // renames it within the same folder, and row 0 takes the new path.
        Dialog rename = menu(launcher, 0, 3);
        EditText name = (EditText) rename.findViewById(R.id.g_);
        name.setText(" ");
        rename.findViewById(R.id.v7).performClick();
        assertEquals(launcher.getString(R.string.fe), ShadowToast.getTextOfLatestToast());
        assertTrue(doc.exists());
        name.setText("b.pdf");
        rename.findViewById(R.id.v7).performClick();
        settle();
        File renamed = new File(doc.getParentFile(), "b.pdf");
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), row(launcher, 0).getPath());

        menu(launcher, 0, 1);
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("*/*", share.getType());
        assertEquals(Uri.fromFile(renamed), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Move starts FolderPickerActivity with the file's path first in old_paths.
        menu(launcher, 0, 2);
        Intent move = next();
        assertEquals(FolderPickerActivity.class.getName(), move.getComponent().getClassName());
        assertEquals(renamed.getPath(), move.getStringArrayListExtra("old_paths").get(0));

        menu(launcher, 0, 4);
        Intent details = next();
        assertEquals(FileInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(renamed.getPath(), ((BaseFileInfo) details.getSerializableExtra("file_info")).getPath());

        // Entry 0 deletes after confirmation, removing the file, its media row and the list entry.
        menu(launcher, 0, 0).findViewById(R.id.v7).performClick();
        settle();
        assertFalse(renamed.exists());
        assertEquals(0, MediaStoreRows.rows(FILES));
        assertEquals(0, launcher.getListView().getAdapter().getCount());
    }

    @Test
    public void aRenameThatFailsOnDiskLeavesTheFileListed() throws Exception {
        File doc = MediaStoreRows.add(FILES, "Docs", "a.pdf", "application/pdf");
        FileListLauncher launcher = open("doc");
        // The new name contains a slash, pointing into a "new" folder under Docs, and the rename
        // must fail. a.pdf stays on disk, and a freshly opened list still shows its old path.
        Dialog rename = menu(launcher, 0, 3);
        ((EditText) rename.findViewById(R.id.g_)).setText("new/b.pdf");
        rename.findViewById(R.id.v7).performClick();
        settle();
        assertTrue(doc.exists());
        assertEquals(doc.getPath(), row(open("doc"), 0).getPath());
    }

    @Test
    public void aMoveFromThePickerMovesTheFileAndItsRow() throws Exception {
        File song = MediaStoreRows.add(AUDIO, "Music", "a.mp3", "audio/mpeg");
        // The destination folder is made beforehand. The picker is never built; its answer is
        // played back directly.
        File dest = new File(Environment.getExternalStorageDirectory(), "Moved");
        dest.mkdirs();
        FileListLauncher launcher = open("audio");
        menu(launcher, 0, 2);
        ArrayList<String> paths = next().getStringArrayListExtra("old_paths");

        // dest_path ends with a slash, and old_paths is passed back from the move intent. Result
        // code 200 is the same code the folder browser test reads from the real picker.
        Intent result = new Intent().putExtra("dest_path", dest.getPath() + "/").putStringArrayListExtra("old_paths", paths);
        shadowOf(launcher).receiveResult(new Intent(launcher, FolderPickerActivity.class), 200, result);
        settle();

        // The song has left Music, and row 0 now points at Moved/a.mp3.
        assertFalse(song.exists());
        assertEquals(new File(dest, "a.mp3").getPath(), row(launcher, 0).getPath());
    }

    @Test
    public void checkModeSelectsSharesActsThroughMoreAndDeletes() throws Exception {
        MediaStoreRows.add(AUDIO, "Music", "a.mp3", "audio/mpeg");
        MediaStoreRows.add(AUDIO, "Music", "b.mp3", "audio/mpeg");
        FileListLauncher launcher = open("audio");
        FileListView<?> list = launcher.getListView();

        // edit turns on check mode, and settle lets the rows lay out so their children's positions
        // can be compared.
        launcher.findViewById(R.id.edit).performClick();
        settle();
        // In check mode a row shows its check box, then its icon, then its name, all on the screen.
        android.view.View row = list.getChildAt(0);
        android.view.View icon = row.findViewById(R.id.aec);
        android.view.View text = (android.view.View) row.findViewById(R.id.aed).getParent();
        // aeb must end before the icon starts, the icon must have positive width and end before
        // the name area, and the name area must have positive width and fit within the row.
        assertTrue(row.findViewById(R.id.aeb).getRight() <= icon.getLeft() && icon.getLeft() < icon.getRight());
        assertTrue(icon.getRight() <= text.getLeft() && text.getLeft() < text.getRight() && text.getRight() <= row.getWidth());
        // check_all selects both rows, and its label then reads check_none.
        launcher.findViewById(R.id.check_all).performClick();
        assertEquals(2, list.getCheckedCount());
        assertEquals(launcher.getString(R.string.check_none),
                ((TextView) launcher.findViewById(R.id.check_all)).getText().toString());
        launcher.findViewById(R.id.share).performClick();
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("audio/*", share.getType());
        assertFalse(list.isCheckMode());

        // "More" acts on the selection of the moment, not on the first one.
        launcher.findViewById(R.id.edit).performClick();
        // Check mode is entered again, and tapping row 0 selects just that row.
        list.performItemClick(null, 0, 0);
        launcher.findViewById(R.id.more).performClick();
        // actionPopup is read straight from the list; zh on it starts FileInfoActivity for row 0.
        PopupWindow popup = list.actionPopup;
        popup.getContentView().findViewById(R.id.zh).performClick();
        assertEquals(row(launcher, 0).getPath(), ((BaseFileInfo) next().getSerializableExtra("file_info")).getPath());
        // Tapping row 0 again and then row 1 leaves row 1 selected, so the next zh reports row 1's
        // path.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        launcher.findViewById(R.id.more).performClick();
        list.actionPopup.getContentView().findViewById(R.id.zh).performClick();
        assertEquals(row(launcher, 1).getPath(), ((BaseFileInfo) next().getSerializableExtra("file_info")).getPath());
        // yn opens a rename dialog prefilled with row 1's file name, which is dismissed unchanged.
        launcher.findViewById(R.id.more).performClick();
        list.actionPopup.getContentView().findViewById(R.id.yn).performClick();
        EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.g_);
        assertEquals(new File(row(launcher, 1).getPath()).getName(), name.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // check_all with one row selected selects both again, and zg then starts a move carrying
        // both paths.
        launcher.findViewById(R.id.check_all).performClick();
        launcher.findViewById(R.id.more).performClick();
        list.actionPopup.getContentView().findViewById(R.id.zg).performClick();
        assertEquals(2, next().getStringArrayListExtra("old_paths").size());

        // edit is clicked once more before check_all and delete. After the confirmation, every
        // audio row is gone, the empty view shows, and check mode is off.
        launcher.findViewById(R.id.edit).performClick();
        launcher.findViewById(R.id.check_all).performClick();
        launcher.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v7).performClick();
        settle();
        assertEquals(0, MediaStoreRows.rows(AUDIO));
        assertEquals(View_VISIBLE, launcher.findViewById(R.id.empty).getVisibility());
        assertFalse(list.isCheckMode());
    }

    /**
     * Declared after the test that uses it; as a constant it is set before any test runs, so its
     * position does not matter.
     */
    private static final int View_VISIBLE = android.view.View.VISIBLE;

    @Test
    public void anImageFolderOpensItsGalleryAndDeletesByFolder() throws Exception {
        // Two images in Pics and one in Camera give two folder rows. Pics' row is found by name,
        // and its image count is 2.
        File first = MediaStoreRows.add(IMAGES, "Pics", "a.jpg", "image/jpeg");
        MediaStoreRows.add(IMAGES, "Pics", "b.jpg", "image/jpeg");
        MediaStoreRows.add(IMAGES, "Camera", "c.jpg", "image/jpeg");
        FileListLauncher launcher = open("image");
        assertEquals(2, launcher.getListView().getAdapter().getCount());
        int pics = "Pics".equals(row(launcher, 0).getName()) ? 0 : 1;
        assertEquals(2, ((pub.browser.ImageFolderInfo) row(launcher, pics)).getImageCount());

        // Tapping the folder starts HostActivity, which is built from that intent and shows the
        // folder's two images.
        launcher.getListView().performItemClick(null, pics, pics);
        Intent intent = next();
        assertEquals(HostActivity.class.getName(), intent.getComponent().getClassName());
        HostActivity gallery = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        settle();
        assertEquals(2, gallery.getImages().size());
        android.widget.GridView grid = (android.widget.GridView) gallery.findViewById(R.id.gallery_grid);
        // A long press on grid item 0 shows a popup, and zg on it removes that image. The popup
        // closes and the gallery drops to one image, while the media rows still number 2.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid, 0, 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.zg).performClick();
        settle();
        assertFalse(menu.isShowing());
        assertEquals(1, gallery.getImages().size());
        assertEquals(2, MediaStoreRows.rows(IMAGES));

        // Deleting the Pics row through entry 0 removes the folder directory itself and its
        // remaining row, leaving Camera as the only row.
        menu(launcher, pics, 0).findViewById(R.id.v7).performClick();
        settle();
        assertFalse(first.getParentFile().exists());
        assertEquals(1, MediaStoreRows.rows(IMAGES));
        assertEquals("Camera", row(launcher, 0).getName());
    }

    @Test
    public void deletingTheStorageRootsImageFolderKeepsItsImages() throws Exception {
        // An empty folder name puts the image directly in the storage root. Deleting that folder
        // row keeps both the file and its row.
        File image = MediaStoreRows.add(IMAGES, "", "a.jpg", "image/jpeg");
        FileListLauncher launcher = open("image");
        menu(launcher, 0, 0).findViewById(R.id.v7).performClick();
        settle();
        assertTrue(image.exists());
        assertEquals(1, MediaStoreRows.rows(IMAGES));
    }

    @Test
    public void aFilePathOpensItsFolderInPlaceOfTheFolderList() throws Exception {
        File image = MediaStoreRows.add(IMAGES, "Shots", "a.jpg", "image/jpeg");
        MediaStoreRows.add(IMAGES, "Pics", "b.jpg", "image/jpeg");
        // What MenuClickListener(3, path) sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileListLauncher.class)
                .putExtra("type", "image").putExtra("file_path", image.getPath());
        // With file_path set, the launcher starts HostActivity for that file's folder, Shots, and
        // finishes instead of showing the folder list.
        FileListLauncher launcher = Robolectric.buildActivity(FileListLauncher.class, intent).setup().get();
        settle();

        Intent gallery = next();
        assertEquals(HostActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("Shots", gallery.getStringExtra("folder_name"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aPageSavedFromTheWebViewIsListedAndShowsItsDateInDetails() throws Exception {
        android.webkit.WebView webView = new android.webkit.WebView(RuntimeEnvironment.getApplication());
        // Saving from a WebView evaluates JavaScript. The test answers the callback with a JSON
        // string literal, and the saved file must hold that string unquoted.
        com.tq.FileHelper.saveWebPage(RuntimeEnvironment.getApplication(), webView);
        shadowOf(webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<html><b>saved</b></html>\"");
        FileListLauncher launcher = open("web_page");
        File page = new File(row(launcher, 0).getPath());
        assertEquals("<html><b>saved</b></html>", new String(java.nio.file.Files.readAllBytes(page.toPath()), "UTF-8"));

        // The details entry opens FileInfoActivity, and its k_ text must begin with the current
        // year.
        menu(launcher, 0, 4);
        FileInfoActivity info = Robolectric.buildActivity(FileInfoActivity.class, next()).setup().get();
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(((TextView) info.findViewById(R.id.k_)).getText().toString().startsWith(year));
    }
}
