package com.telberio.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ByteLengthFilterTest {

    @Test
    public void limitCountsAChineseCharacterTwice() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        // three units: six GBK bytes
        edit.setFilters(new InputFilter[]{new ByteLengthFilter(3)});
        edit.setText("中文");
        // Four GBK bytes for the two Chinese characters plus two for "ab" fill the six bytes
        // exactly.
        edit.append("ab");
        assertEquals("中文ab", edit.getText().toString());
        // one byte more is refused whole
        edit.append("c");
        assertEquals("中文ab", edit.getText().toString());
        // replacing text counts what stays, not what goes
        edit.getText().replace(0, 1, "字");
        // One two-byte character replaces another, so the total stays at six.
        assertEquals("字文ab", edit.getText().toString());
    }
}
