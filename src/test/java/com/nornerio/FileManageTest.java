/*
 * Checks the stored web pages screen. Two pages saved through FileHelper.saveWebPage appear as two
 * rows. A delete with nothing checked is refused with a toast. Checking all and confirming the
 * delete removes both files, empties the list and shows the empty view in place of the check area.
 */
package com.nornerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.aidou.sber.bror.R;
import com.tq.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileManageTest {

    @Test
    public void listsChecksAndDeletesTheStoredPages() {
        // Both File handles are kept so the test can confirm on disk that the delete removed them.
        File first = FileHelper.saveWebPage(RuntimeEnvironment.getApplication(), "<html>1</html>", "One");
        File second = FileHelper.saveWebPage(RuntimeEnvironment.getApplication(), "<html>2</html>", "Two");
        FileManageActivity screen = Robolectric.buildActivity(FileManageActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.n3);
        assertEquals(2, list.getAdapter().getCount());

        // A click on we makes n4 visible. qx with nothing checked only shows the de toast, and
        // nothing is deleted.
        screen.findViewById(R.id.we).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.n4).getVisibility());
        screen.findViewById(R.id.qx).performClick();
        assertEquals(screen.getString(R.string.de), ShadowToast.getTextOfLatestToast());

        // After a click on qw, qx opens a dialog, and its v7 click deletes both saved pages.
        screen.findViewById(R.id.qw).performClick();
        screen.findViewById(R.id.qx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.v7).performClick();

        assertFalse(first.exists());
        assertFalse(second.exists());
        assertEquals(0, list.getAdapter().getCount());
        // Once the list is empty, n5 becomes visible and n4 is no longer visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.n5).getVisibility());
        assertTrue(screen.findViewById(R.id.n4).getVisibility() != View.VISIBLE);
    }
}
