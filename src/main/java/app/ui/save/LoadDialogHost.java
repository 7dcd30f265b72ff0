/*
 * Supplies an implementer's LoadDialog, which callers must null-check.
 */
package app.ui.save;

import com.ralsato.common_ui.dialog.LoadDialog;

import org.jetbrains.annotations.Nullable;

public interface LoadDialogHost {
    @Nullable
    LoadDialog getLoadDialog();
}
