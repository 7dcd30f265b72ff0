package app.album.config

import com.ralsato.album.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The album page of each entry mode shows the sections and media its rules give it. */
class AlbumConfigFactoryTest {

    @Test
    fun foregroundChoiceShowsImagesAndVideosWithoutSizeRatio() {
        val config = AlbumConfigFactory.INSTANCE.createConfig(1002, true)
        assertTrue(config.isCanMultiple)
        assertTrue(config.isCanOpenCamera)
        assertFalse(config.isShowSizeRatio)
        assertTrue(config.isShowStickers)
        assertFalse(config.isShowTemplate)
        assertFalse(config.isJustPhotoAlbum)
        assertEquals(R.string.album_foreground, config.titleRes)
    }

    @Test
    fun collageChoiceDropsExtrasAndGroupChoiceHasNoCamera() {
        val collage = AlbumConfigFactory.INSTANCE.createConfig(1006, false)
        assertEquals(2, collage.mediaFileMode)
        assertFalse(collage.isShowColorBox || collage.isShowRecommend || collage.isShowStickers)
        assertEquals(-1, collage.titleRes)
        assertFalse(AlbumConfigFactory.INSTANCE.createConfig(1007, false).isCanOpenCamera)
    }
}
