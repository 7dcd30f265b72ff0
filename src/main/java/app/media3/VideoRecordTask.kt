/*
 * Names clip files in a "video" cache folder and, when recording ends, reports the finished video
 * through ProcessCallback. New clip paths come from newOutputPath and are tracked in clipFiles.
 * finishRecording either hands over the first clip directly or, when singleClip is false and there
 * are several clips, joins them with a MuxerThread. The MuxerThread's onFinish deletes the clips
 * and reports the joined file.
 */
package app.media3

import android.content.Context
import android.util.Log
import com.ralsato.common_utils.files.FileUtils2
import media.callback.ProcessCallback
import media.input.MediaInput
import media.mux.MuxerThread
import java.io.File
import java.util.Date

class VideoRecordTask(context: Context) : MuxerThread.MuxerListener {
    val singleClip = true
    private val cacheDir: File = FileUtils2.getDiskCacheDir(context, "video").also { it.mkdir() }
    private var outputPath: String? = null
    private val clipFiles = ArrayList<File>()
    var callback: ProcessCallback? = null
    override fun onFinish() {
        Log.i("test", "-------------》完成")
        clearClips()
        callback?.onPrepared()
        callback?.onSourceReady(null, outputPath, true)
    }

    override fun onStart() {
        Log.i("test", "-------------》开始")
        callback?.onCancelled()
    }

    fun clearClips() {
        clipFiles.forEach { it.delete() }
        clipFiles.clear()
    }

    fun createClip(path: String): MediaInput {
        return MediaInput().apply {
            this.path = path
        }
    }

    fun newOutputPath(): String {
        val filePath = makeFilePath(true)
        return filePath
    }

    fun makeFilePath(addToClips: Boolean): String {
        // File names are the current epoch time in milliseconds followed by .mp4.
        val fileName = "${Date().time}.mp4"
        val file = File(cacheDir, fileName)
        // On a name clash, retries with a fresh millisecond timestamp, keeping addToClips.
        if (file.exists()) return makeFilePath(addToClips)
        if (addToClips) clipFiles.add(file)
        return file.absolutePath
    }


    fun finishRecording() {
        if (singleClip) {
            // Needs at least one recorded clip; the first clip becomes the output, and the list is
            // cleared without deleting its file, so the output file remains.
            val path = clipFiles[0].absolutePath
            outputPath = path
            callback?.onSourceReady(null, outputPath, true)
            clipFiles.clear()
            return
        }
        if (clipFiles.size > 1) {
            val muxer = MuxerThread()
            val videoFiles = ArrayList<MediaInput>(clipFiles.size).apply {
                clipFiles.forEach { add(createClip(it.absolutePath)) }
            }
            muxer.listener = this@VideoRecordTask
            // The muxed output is not added to clipFiles, so clearClips in onFinish deletes only
            // the source clips.
            outputPath = makeFilePath(false)
            muxer.setSources(videoFiles, outputPath)
            muxer.start()
        }
    }

}
