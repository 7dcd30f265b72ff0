/*
 * Tells a SortedList how to order MediaFile items and how to decide whether two entries are the
 * same item or have the same contents. It reuses the rules of the media diff callback for both
 * checks.
 */
package album.cache

import androidx.recyclerview.widget.SortedList

import com.ralsato.album.album.diffcallback.MediaFileDiffCallback
import com.ralsato.common_utils.album.entity.MediaFile

class SortedMediaFileCallback : SortedList.Callback<MediaFile>() {
    private val diffCallback = MediaFileDiffCallback()


    /**
     * Sorts ascending by dateModified, so the oldest file comes first; equal dates compare as 0.
     */
    override fun compare(o1: MediaFile, o2: MediaFile): Int =
        o1.dateModified.compareTo(o2.dateModified)

    override fun areContentsTheSame(oldItem: MediaFile, newItem: MediaFile): Boolean =
        diffCallback.areContentsTheSame(oldItem, newItem)

    override fun areItemsTheSame(item1: MediaFile, item2: MediaFile): Boolean =
        diffCallback.areItemsTheSame(item1, item2)

    override fun onInserted(position: Int, count: Int) {

    }

    override fun onChanged(position: Int, count: Int) {

    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {

    }

    override fun onRemoved(position: Int, count: Int) {

    }
}
