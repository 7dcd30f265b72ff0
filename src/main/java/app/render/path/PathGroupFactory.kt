package app.render.path

import androidx.core.util.Pools
import com.ralsato.clone.bean.path.PathAction

/**
 * Makes the action lists of one path; they share one pool, so actions freed by a cleared list
 * are reused by the next.
 */
class PathGroupFactory {
    private val pool = Pools.SimplePool<PathAction>(512)

    fun createGroup(): PathActionList = PathActionList(pool)
}
