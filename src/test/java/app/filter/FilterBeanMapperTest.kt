package app.filter

import com.ralsato.material.utils.gpuimage.GPUImageHighlightRangeFilter
import com.ralsato.material.utils.gpuimage.GPUImageShadowsRangeFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilterBeanMapperTest {

    // The shadows subclass is recorded under its exact class, the highlight range filter under its
    // own, each with its intensity.
    @Test
    fun rangeFiltersKeepTheirNameAndIntensity() {
        val shadowsBean = FilterBeanMapper.toFilterBean(GPUImageShadowsRangeFilter().apply { setIntensity(0.4f) })
        val highlightBean = FilterBeanMapper.toFilterBean(GPUImageHighlightRangeFilter().apply { setIntensity(-0.25f) })

        assertEquals("GPUImageShadowsRangeFilter", shadowsBean.filterClass)
        assertEquals(0.4, shadowsBean.filterRange[0].range[0].toDouble(), 1e-6)
        assertEquals("GPUImageHighlightRangeFilter", highlightBean.filterClass)
        assertEquals(-0.25, highlightBean.filterRange[0].range[0].toDouble(), 1e-6)
    }

    // A value the library keeps private is read back into the bean.
    @Test
    fun libraryFilterValueIsReadBack() {
        val bean = FilterBeanMapper.toFilterBean(GPUImageExposureFilter(1.5f))

        assertEquals(1.5, bean.filterRange[0].range[0].toDouble(), 1e-6)
    }
}
