/*
 * Connects an ActivityResult launcher to NewAlbumActivity. A PickMediaRequest is passed into the
 * launch intent, and the returned intent is read back into a PickMediaResult carrying the selected
 * media and a crop flag.
 */
package com.ralsato.album.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.ralsato.album.NewAlbumActivity

/**
 * 启动 NewAlbumActivity 选择媒体, 取消时返回 null
 */
class PickMediaContract : ActivityResultContract<PickMediaRequest, PickMediaResult?>() {
    override fun createIntent(context: Context, input: PickMediaRequest): Intent {
        return NewAlbumActivity.createIntent(
            context,
            input.canMultipleChoice,
            input.canMultipleChoiceDefault,
            input.mediaTypeMode,
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PickMediaResult? {
        return when (resultCode) {
            // Only RESULT_OK builds a result. A cancel or any other code gives null, so callers
            // must treat null as nothing picked. The media list and crop flag are both read from
            // the same possibly-null intent.
            Activity.RESULT_OK -> PickMediaResult(
                selectedMedia = NewAlbumActivity.getSelectedMedia(intent),
                isCrop = NewAlbumActivity.isCorpResult(intent)
            )
            else -> null
        }
    }
}
