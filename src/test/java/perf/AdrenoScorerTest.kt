package perf

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** GPU score of Adreno chips: interpolated within each version band, 65 for anything else. */
@RunWith(RobolectricTestRunner::class)
class AdrenoScorerTest {

    @Test
    fun gpuScoreByVersionBand() {
        val scorer = AdrenoScorer()
        assertEquals(72.5, scorer.getGpuScore("Adreno (TM) 620"), 1e-9)
        assertEquals(65.0, scorer.getGpuScore("Mali-G78"), 1e-9)
        assertEquals(65.0, scorer.getGpuScore("Adreno (TM) 505"), 1e-9)
    }
}
