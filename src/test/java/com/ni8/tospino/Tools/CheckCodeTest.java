/*
 * Checks CheckCode's two outcomes: code 1000 runs nextAction, and code 1014 shows the code1014
 * string as a toast and does not run it. check builds a CheckCode whose nextAction only sets ran,
 * calls checkCode, then idles the main looper so posted work such as the toast has run.
 */
package com.ni8.tospino.Tools;

import android.content.Context;

import com.ni8.tospino.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CheckCodeTest {

    /**
     * Set only by nextAction; JUnit's new instance per test starts it false.
     */
    private boolean ran;

    private void check(int code) {
        Context context = RuntimeEnvironment.getApplication();
        new CheckCode(code, context) {
            @Override
            public void nextAction() {
                ran = true;
            }
        }.checkCode();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void doneRunsTheNextAction() {
        check(1000);
        assertTrue(ran);
    }

    @Test
    public void anErrorCodeShowsItsMessageInstead() {
        check(1014);
        assertFalse(ran);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.code1014), ShadowToast.getTextOfLatestToast());
    }
}
