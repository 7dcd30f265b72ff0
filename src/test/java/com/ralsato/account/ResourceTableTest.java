/*
 * Checks under Robolectric that R.layout.dialog_log resolves to the resource named
 * layout/dialog_log, and that its view binding inflates with the expected child views and ids.
 */
package com.ralsato.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.test.core.app.ApplicationProvider;

import com.ralsato.account.databinding.DialogLogBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The packed resource table holds the first commit's ids: a given R id finds its own layout. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {
    @Test
    public void givenLayoutIdInflatesItsViews() {
        android.content.Context context = ApplicationProvider.getApplicationContext();
        // getResourceName returns package:type/name, and the regex strips everything up to the
        // first colon, so the check holds whatever the package name is.
        assertEquals("layout/dialog_log", context.getResources().getResourceName(R.layout.dialog_log)
                .replaceFirst("^[^:]*:", ""));
        DialogLogBinding binding = DialogLogBinding.inflate(LayoutInflater.from(context));
        assertNotNull(binding.logList);
        assertEquals(R.id.textView, binding.logText.getId());
    }
}
