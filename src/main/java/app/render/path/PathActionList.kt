/*
 * Records moveTo and lineTo points as PathAction objects taken from a pool, and can copy them
 * through a matrix into another list. It saves them as a JSON array in a file with a random UUID
 * name and can replay such a file into a Path. Actions come from the pool when it has one and go
 * back to it on clear. Type 0 means moveTo, and any other type replays as lineTo.
 */
package app.render.path

import android.graphics.Matrix
import android.graphics.Path
import androidx.core.util.Pools
import com.blankj.utilcode.util.GsonUtils
import com.ralsato.clone.bean.path.PathAction
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.BufferedWriter
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.FileWriter
import java.util.UUID

class PathActionList(
    private val pool: Pools.Pool<PathAction>,
) {

    private val actions by lazy { ArrayList<PathAction>() }


    /**
     * Reuses a pooled action when acquire returns one and allocates otherwise. Either way the
     * action belongs to this list until clear.
     */
    fun addAction(type: Int, x: Float, y: Float) {
        val action = kotlin.run {
            val action = pool.acquire()
            if (action != null) {
                action.set(type, x, y)
                action
            } else {
                PathAction(type, x, y)
            }
        }
        actions.add(action)
    }

    fun appendTransformed(matrix: Matrix, group: PathActionList) {
        // The target is cleared first, so it ends up holding only the transformed copies. This
        // list keeps its own actions unchanged.
        group.clear()
        this.actions.forEach {
            val copy = kotlin.run {
                val action = pool.acquire()
                if (action != null) {
                    action.set(it.type, it.x, it.y)
                    action
                } else {
                    PathAction(it.type, it.x, it.y)
                }
            }
            // Example: with a matrix that translates by (10, 0), the point (5, 5) is stored as
            // (15, 5).
            val pnt = floatArrayOf(copy.x, copy.y)
            matrix.mapPoints(pnt)
            copy.x = pnt[0]
            copy.y = pnt[1]
            group.actions.add(copy)
        }
    }

    fun isEmpty(): Boolean {
        return actions.isEmpty()
    }

    fun isNotEmpty(): Boolean {
        return !actions.isEmpty()
    }

    fun lineTo(x: Float, y: Float) {
        // 1: lineTo
        addAction(1, x, y)
    }

    fun moveTo(x: Float, y: Float) {
        // 0: moveTo
        addAction(0, x, y)
    }

    fun clear() {
        if (actions.isEmpty()) {
            return
        }
        val iterator = actions.iterator()
        try {
            while (iterator.hasNext()) {
                val next = iterator.next()
                // 回收池已满时停止回收
                if (!pool.release(next)) {
                    break;
                }
                iterator.remove()
            }
        } catch (ignore: Exception) {
        }
        // Runs after the loop ends, breaks early or throws, so the list is empty afterwards in
        // every case.
        actions.clear()
    }

    fun save(dir: File): String {
        // An empty list, or a directory that cannot be created, returns an empty string and writes
        // no file.
        if (actions.isEmpty()) {
            return ""
        }
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                return ""
            }
        }
        // Each save writes a new file. The returned name, together with dir, locates the file that
        // loadInto reads.
        val name = UUID.randomUUID().toString()
        val file = File(dir, name)
        JsonWriter(BufferedWriter(FileWriter(file))).use {
            GsonUtils.getGson().toJson(actions, GsonUtils.getListType(PathAction::class.java), it)
            it.flush()
        }
        return name
    }

    companion object Loader {
        @Throws(FileNotFoundException::class)
        fun loadInto(file: File, path: Path) {
            // Reads with the same Gson list type that save writes, so a saved file comes back as
            // PathAction objects. A missing file throws FileNotFoundException.
            val actions = JsonReader(FileReader(file)).use {
                val arrayType = GsonUtils.getListType(PathAction::class.java)


                val actions = GsonUtils.getGson().fromJson<ArrayList<PathAction>>(
                    it,
                    arrayType
                )
                actions
            }
            // Resetting first means the path ends up holding only the file's points.
            path.reset()
            actions!!.forEach {
                // 0: moveTo，其余为 lineTo
                if (it.type == 0) {
                    path.moveTo(it.x, it.y)
                } else {
                    path.lineTo(it.x, it.y)
                }
            }
        }
    }
}
