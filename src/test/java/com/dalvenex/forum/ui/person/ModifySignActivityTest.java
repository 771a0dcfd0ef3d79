/*
 * Checks the sign-editing screen under Robolectric: the live counter against the 70-character
 * limit, the text returned on save, and which extra key it goes under depending on the caller.
 */
package com.dalvenex.forum.ui.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvenex.forum.R;
import com.dalvenex.forum.ui.person.activity.ModifySignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ModifySignActivityTest {

    /**
     * Builds the screen through setup, so it is created, started and resumed before a test reads
     * it.
     */
    private ModifySignActivity open(Intent intent) {
        return Robolectric.buildActivity(ModifySignActivity.class, intent).setup().get();
    }

    @Test
    public void typedSignIsCountedAndSavedUnderDefaultKey() {
        ModifySignActivity activity = open(new Intent());
        assertEquals("修改签名", activity.commonTitleBar.tv_title.getText().toString());
        EditText input = (EditText) activity.findViewById(R.id.edt_input_sign);
        // Two leading spaces, five characters and one trailing space make 8, so the counter counts
        // the raw text while the saved value is trimmed.
        input.setText("  你好，论坛 ");
        assertEquals("8/70", ((TextView) activity.findViewById(R.id.txt_count)).getText().toString());

        // The title bar's right action saves: it sets result OK, puts the trimmed text under
        // DEFAULT_SIGN and finishes the screen.
        activity.commonTitleBar.lay_tv_right.performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("你好，论坛", shadow.getResultIntent().getStringExtra("DEFAULT_SIGN"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nearbyCallerGetsThePrefilledSignUnderSignature() {
        // With from set to "near", the prefilled sign puts the cursor after its three characters
        // and the result comes back under signature, not DEFAULT_SIGN.
        Intent intent = new Intent().putExtra("from", "near").putExtra("DEFAULT_SIGN", "老签名");
        ModifySignActivity activity = open(intent);
        EditText input = (EditText) activity.findViewById(R.id.edt_input_sign);
        assertEquals(3, input.getSelectionStart());
        assertEquals("3/70", ((TextView) activity.findViewById(R.id.txt_count)).getText().toString());

        activity.commonTitleBar.lay_tv_right.performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("老签名", result.getStringExtra("signature"));
        assertEquals(null, result.getStringExtra("DEFAULT_SIGN"));
    }

    @Test
    public void textPastSeventyCharactersIsTrimmed() {
        ModifySignActivity activity = open(new Intent());
        EditText input = (EditText) activity.findViewById(R.id.edt_input_sign);
        // Seventy digits, 0 through 9 seven times, fill the field exactly; one more inserted at
        // the end must be undone, leaving the same text and 70/70.
        StringBuilder seventy = new StringBuilder();
        for (int i = 0; i < 70; i++) {
            seventy.append(i % 10);
        }
        input.setText(seventy);
        input.setSelection(70);
        input.getText().insert(70, "X");

        assertEquals(seventy.toString(), input.getText().toString());
        assertEquals("70/70", ((TextView) activity.findViewById(R.id.txt_count)).getText().toString());
    }
}
