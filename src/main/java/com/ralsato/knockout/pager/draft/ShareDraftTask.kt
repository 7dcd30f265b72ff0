/*
 * Shares one draft as a zip file. It closes the dialog, shows loading and zips the draft into the
 * cache directory on the IO dispatcher. It then opens a share chooser with a FileProvider URI that
 * grants read access. Loading is hidden on success, on a failed zip and on any exception.
 */
package com.ralsato.knockout.pager.draft

import android.content.Intent
import androidx.core.content.FileProvider
import app.dialog2.SuperDialog
import com.ralsato.common_utils.files.FileUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import java.io.File

class ShareDraftTask(
    private val draft:PagerDraft,
    private val item:DraftAdapter.DraftItem ,
    private val controller:SuperDialog
)
{
    /**
     * Declared as a CoroutineScope extension so that async can be called inside it, which means
     * callers need a scope as the receiver.
     */
    suspend fun CoroutineScope.run(){
        try {
            val dst = File(FileUtils2.getCacheDir(PagerDraft.activityOf(draft)), item.file.name + ".zip")
            controller.dismissIfShowing()
            draft.showLoad()
            // Awaiting at once suspends here until the zip is finished, so the share always comes
            // after it.
            val result = async(Dispatchers.IO) { CopyDraftZipTask(item,dst).run() }.await()
            if (result) {
                // The authority must match a FileProvider the app declares; if it does not, or dst
                // lies outside that provider's paths, this throws into the catch.
                val uri = FileProvider.getUriForFile(
                    PagerDraft.activityOf(draft) ,
                    PagerDraft.activityOf(draft).packageName + ".fileprovider",
                    dst
                )
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "application/zip"
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                draft.startActivity(Intent.createChooser(shareIntent, "分享"))
            }
            draft.hideLoad()
        }catch (e:Exception){
            e.printStackTrace()
            draft.hideLoad()
        }

    }
}
