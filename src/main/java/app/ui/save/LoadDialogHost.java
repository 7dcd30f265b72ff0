package app.ui.save;

import com.ralsato.common_ui.dialog.LoadDialog;

import annotations.Nullable2;

/**
 * The dialog may be null, so callers must check before using it.
 */
public interface LoadDialogHost {
    @Nullable2
    LoadDialog getLoadDialog();
}
