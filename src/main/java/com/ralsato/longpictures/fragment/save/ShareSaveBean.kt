/*
 * On the main thread, passes a non-negative index to the save progress dialog; negative indexes
 * are dropped.
 */
package com.ralsato.longpictures.fragment.save

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun LongPicturesSaveFragment.shareSaveBean(index:Int){
    withContext(Dispatchers.Main){
        if (index >= 0){
            saveProgressDialog.updateProgress(index)
        }
    }
}
