/*
 * A Path that mirrors each moveTo and lineTo into a PathActionList, so its geometry can be saved
 * and replayed. Other Path drawing calls are not recorded. group() creates the list from the
 * factory on demand. copy hands the path and record to a new object, and save writes the record
 * and then detaches it, so the next call starts a fresh list.
 */
package app.render.path

import android.graphics.Matrix
import android.graphics.Path
import java.io.File

class RecordingPath constructor(
    private val factory: PathGroupFactory = PathGroupFactory(),
    private var currentGroup: PathActionList? = null,
) : Path() {

    override fun lineTo(x: Float, y: Float) {
        super.lineTo(x, y)
        group().lineTo(x, y)
    }

    override fun moveTo(x: Float, y: Float) {
        super.moveTo(x, y)
        group().moveTo(x, y)
    }

    override fun reset() {
        super.reset()
        group().clear()
    }

    override fun transform(matrix: Matrix, dst: Path?) {
        super.transform(matrix, dst)
        (dst as? RecordingPath)?.also {
            // Only a RecordingPath target receives the records; a plain Path target gets just the
            // geometry.
            group().appendTransformed(matrix, it.group())
        }
    }

    // 把当前路径和记录交给新对象，自身换用新的记录并清空路径
    fun copy(): RecordingPath {
        val copy = RecordingPath(factory, group())
        copy.set(this)
        currentGroup = factory.createGroup()
        super.reset()
        return copy
    }

    fun createGroup(): PathActionList {
        val created = factory.createGroup()
        currentGroup = created
        return created
    }

    fun group(): PathActionList {
        return currentGroup ?: createGroup()
    }

    // 保存记录到目录下的文件，返回文件名，之后清空记录
    fun save(dir: File): String {
        val saved = group().save(dir)
        group().clear()
        currentGroup = null
        return saved
    }

}
