package grid

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import com.ralsato.material.bean.TemplateBean

/**
 * One cell of the template grid: the template and the aspect ratio its cover is drawn at, first
 * from the template's background size (a square when it has none), then from the loaded cover.
 */
class TemplateGridItem(val bean: TemplateBean) {
    val aspectRatioState: MutableState<Float> = mutableStateOf(
        if (bean.backgroundwidth > 0 && bean.backgroundheight > 0)
            bean.backgroundwidth.toFloat() / bean.backgroundheight else 1f
    )

    fun updateIntrinsicSize(size: Size) {
        if (size.width > 0f && size.height > 0f) aspectRatioState.value = size.width / size.height
    }
}
