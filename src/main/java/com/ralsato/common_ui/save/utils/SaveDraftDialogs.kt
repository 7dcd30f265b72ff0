/*
 * Builds the dialogs shown when leaving an edit: a give-up confirmation and a save-to-draft
 * choice. The draft dialog's buttons depend on whether a draft already exists. Each button
 * dismisses the dialog and then calls one method of the SaveTask it was given, so that task
 * decides what happens next. Styling is applied after the builder runs, on the built dialog's
 * binding.
 */
package com.ralsato.common_ui.save.utils

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import app.dialog2.SuperDialog2
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.getHtmlString
import com.ralsato.common_ui.utils.DrawUtils

@StabilityInferred(parameters = 1)
object SaveDraftDialogs {

    /** This object, as Java-style callers name it. */
    val instance: SaveDraftDialogs
        get() = this

    /**
     * The three optional callbacks go straight to the builder's withListeners and receive the
     * clicked text view and the dialog. The dialog is cancelable.
     */
    fun createGiveUpDialog(activity: AppCompatActivity,
                           firstAction: ((TextView, SuperDialog) -> Unit)? = null,
                           secondAction: ((TextView, SuperDialog) -> Unit)? = null,
                           thirdAction: ((TextView, SuperDialog) -> Unit)? = null) : SuperDialog {
        return DialogBuildFactory(activity).createMessageBuilder()
            .setTitleResId(R.string.dialog_back_edit_title)
            .setIconDetails(R.string.dialog_back_edit_content1, null, null, null)
            .setPositiveResId(R.string.dialog_give_up)
            .setCancelable(true)
            .setEnabled(false)
            .withListeners(firstAction, secondAction, thirdAction)
            .build()
    }

    /**
     * 保存为草稿箱的提示弹窗
     */
    fun createSaveDraftDialog(
        activity: AppCompatActivity,
        hasExistingDraft: Boolean,
        onSaveDraftDialogListener: SaveTask
    ): SuperDialog2 {
        return buildSaveDraftDialog(DialogBuildFactory(activity), activity,
            hasExistingDraft, onSaveDraftDialogListener)
    }

    fun buildSaveDraftDialog(
        buildFactory: DialogBuildFactory,
        context: Context,
        hasExistingDraft: Boolean,
        onSaveDraftDialogListener: SaveTask
    ): SuperDialog2 {
        val lightColor = DrawUtils.getColorRes(context, R.color.save_draft_box_tips1)
        // Any result other than a Boolean counts as false here.
        val isVip = ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY").let {
            if (it is Boolean)
                it
            else
                null
        } ?: false
        val footer = buildFactory.createConfirmBuilder()
            .setTitleRes(R.string.save_is_draft_box)
        // The hint message is added only when the lookup yields exactly false. A null or
        // non-Boolean result leaves the footer without it.
        if (ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY").let {
                if (it is Boolean)
                    it
                else
                    null
            } == false
        )
            footer.setMessage(getHtmlString(R.string.save_draft_box_tips1, context))

        // With an existing draft, the user chooses between overwriting it and creating another;
        // otherwise a single save button is shown. In both cases "do not save" and cancel follow,
        // in that order.
        if (hasExistingDraft) {
            footer.addResButton(R.string.save_cover_draft) { view, dialog ->
                coverDraftAction(onSaveDraftDialogListener, view, dialog)
            }
            footer.addResButton(R.string.save_new_draft) { view, dialog ->
                newDraftAction(onSaveDraftDialogListener, view, dialog)
            }
        }
        else {
            footer.addResButton(R.string.save_draft) { view, dialog ->
                saveDraftAction(onSaveDraftDialogListener, view, dialog)
            }
        }

        val dialogBuilder = footer.addResButton(R.string.save_do_not) { view, dialog ->
            doNotSaveAction(onSaveDraftDialogListener, view, dialog)
        }.addResButton(R.string.dialog_cancel) { view, dialog ->
            cancelAction(onSaveDraftDialogListener, view, dialog)
        }.setCancelable(true).setCanceledOnTouchOutside(true)

        // The last item is the cancel button added just above, so only that button takes the light
        // color.
        dialogBuilder.buildConfig().items?.last()?.defaultTextBean?.textColor = lightColor

        val builder = dialogBuilder.build()
        // These tweaks act on the built dialog's views rather than on the builder configuration.
        builder.binding.tvTitle.paint.isFakeBoldText = true
        builder.binding.tvBottomPrompt.setTextColor(Color.parseColor("#DE000000"))
        return builder
    }

    /**
     * Overwriting the draft calls start3, while the new-draft and plain save buttons below both
     * call complete.
     */
    private fun coverDraftAction(
        onSaveDraftDialogListener: SaveTask,
        view: View,
        dialog: Dialog
    ) {
        dialog.dismiss()
        onSaveDraftDialogListener.start3()
    }

    private fun newDraftAction(
        onSaveDraftDialogListener: SaveTask,
        view: View,
        dialog: Dialog
    ) {
        dialog.dismiss()
        onSaveDraftDialogListener.complete()
    }

    private fun saveDraftAction(
        onSaveDraftDialogListener: SaveTask,
        view: View,
        dialog: Dialog
    ) {
        dialog.dismiss()
        onSaveDraftDialogListener.complete()
    }

    /**
     * Leaving without saving ends in release, while the cancel button below ends in cancel
     * instead.
     */
    private fun doNotSaveAction(
        onSaveDraftDialogListener: SaveTask,
        view: View,
        dialog: Dialog
    ) {
        dialog.dismiss()
        onSaveDraftDialogListener.release()
    }

    private fun cancelAction(
        onSaveDraftDialogListener: SaveTask,
        view: View,
        dialog: Dialog
    ) {
        dialog.dismiss()
        onSaveDraftDialogListener.cancel()
    }


}
