package com.pt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.aidou.sber.bror.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NickNameActivityTest {

    private NickNameActivity open(String name) {
        Intent intent = new Intent().putExtra("nickName", name);
        return Robolectric.buildActivity(NickNameActivity.class, intent).setup().get();
    }

    @Test
    public void newNameGoesBackUnderTheSameKey() {
        NickNameActivity activity = open("Tom");
        EditText edit = activity.findViewById(R.id.r5);
        assertEquals("Tom", edit.getText().toString());
        edit.setText("Tomasz");
        activity.findViewById(R.id.kh).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Tomasz", shadowOf(activity).getResultIntent().getStringExtra("nickName"));
    }

    @Test
    public void refusesBadCharactersAndLengths() {
        NickNameActivity activity = open("Tom");
        EditText edit = activity.findViewById(R.id.r5);
        for (String name : new String[]{"abc", "abcdefghijklmnopqrstu", "ab\u0001cd", "ab\uD83D\uDE00cd"}) {
            ShadowToast.reset();
            edit.setText(name);
            activity.findViewById(R.id.kh).performClick();
            assertEquals(name, activity.getString(R.string.ha), ShadowToast.getTextOfLatestToast());
            assertFalse(name, activity.isFinishing());
        }
        edit.setText("abcd");
        activity.findViewById(R.id.kh).performClick();
        assertTrue(activity.isFinishing());
    }
}
