/*
 * On the main thread, shows a non-negative progress index in the save progress dialog and ignores
 * negatives.
 */
package com.ralsato.longpictures.fragment.save

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun LongPicturesSaveFragment.getEditResultSaveBean(index:Int){
    withContext(Dispatchers.Main){
        if (index >= 0){
            saveProgressDialog.updateProgress(index)
        }
    }
}
