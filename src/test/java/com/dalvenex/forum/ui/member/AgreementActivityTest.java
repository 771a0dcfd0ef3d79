/*
 * Opens the agreement screen under the plain Robolectric runner, without the forum test server. It
 * checks the title, the heading and that the body is built around the app's name from resources.
 */
package com.dalvenex.forum.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.member.activity.AgreementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @Test
    public void showsTheAgreementWithTheAppName() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        String app = activity.getString(R.string.app_name);

        assertEquals("隐私协议", activity.commonTitleBar.tv_title.getText().toString());
        assertEquals("《" + app + "用户注册协议》", ((TextView) activity.findViewById(R.id.t1)).getText().toString());
        String body = ((TextView) activity.findViewById(R.id.t2)).getText().toString();
        // The body must open with the first article naming the forum after app_name and end with
        // str_agreement2, so both ends are checked rather than the whole text.
        assertTrue(body.startsWith("第一章 总则\n第1条 本论坛命名为\"" + app + "\"。"));
        assertTrue(body.endsWith(activity.getString(R.string.str_agreement2)));
    }
}
