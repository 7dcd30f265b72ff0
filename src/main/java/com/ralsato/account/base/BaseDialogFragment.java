/*
 * Overrides DialogFragment.show to add the dialog through its own transaction that tolerates state
 * loss. Any earlier copy of the fragment is removed first, and DialogFragment's private shown
 * flags are then set by reflection, because super.show is never called.
 */
package com.ralsato.account.base;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralsato.common_utils.DebugLog;

import java.lang.reflect.Field;

public class BaseDialogFragment extends DialogFragment {
  

    @Override
    public void show(FragmentManager manager, String tag) {

        // A null manager makes show return silently without showing anything.
        if (manager == null) {
            return;
        }
        FragmentTransaction mFragmentTransaction = manager.beginTransaction();

        if (mFragmentTransaction == null) {
            return;
        }
        try {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            // This removal is committed in its own transaction before the reflection runs, so it
            // stays in effect even if a later step throws.
            fragmentTransaction.remove(this).commitAllowingStateLoss(); // 预先移除

            // 使用反射修改状态
            Field dismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            Field shownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");

            dismissedField.setAccessible(true);
            dismissedField.setBoolean(this, false);

            shownByMeField.setAccessible(true);
            shownByMeField.setBoolean(this, true);
            // 重新添加
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (Exception e) {
            // Any failure here, such as a private field that cannot be found, is only logged, and
            // the dialog is then not added.
            DebugLog.logError(e.getMessage());
        }
    }


}
