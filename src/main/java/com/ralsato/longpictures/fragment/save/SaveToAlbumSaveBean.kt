/*
 * On the main thread, shows a non-negative index as save progress, or stores a negative one in
 * errorCode for the caller.
 */
package com.ralsato.longpictures.fragment.save

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun LongPicturesSaveFragment.saveToAlbumSaveBean(errorCode:Ref.IntRef,index:Int){
    withContext(Dispatchers.Main){
        if(index >= 0){
            saveProgressDialog.updateProgress(index)
        }else{
            errorCode.element = index
        }
    }
}
