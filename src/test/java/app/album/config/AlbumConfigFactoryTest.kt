/*
 * Checks the album settings that AlbumConfigFactory.INSTANCE builds for entry modes 1002, 1006 and
 * 1007. It also checks that a camera type set on a built configuration reads back as the matching
 * CameraController value.
 */
package app.album.config

import com.ralsato.album.R
import com.ralsato.common_ui.camera.CameraController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The album page of each entry mode shows the sections and media its rules give it. */
class AlbumConfigFactoryTest {

    @Test
    fun foregroundChoiceShowsImagesAndVideosWithoutSizeRatio() {
        // Mode 1002 with the flag true is expected to allow multiple selection and the camera and
        // to show stickers. It shows no size ratio or template, is not photo-only, and has a title
        // resource.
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
        // Mode 1006 expects media file mode 2, none of the colour box, recommendations or
        // stickers, and a titleRes of -1.
        val collage = AlbumConfigFactory.INSTANCE.createConfig(1006, false)
        assertEquals(2, collage.mediaFileMode)
        assertFalse(collage.isShowColorBox || collage.isShowRecommend || collage.isShowStickers)
        assertEquals(-1, collage.titleRes)
        // Mode 1007 is checked only for having no camera.
        assertFalse(AlbumConfigFactory.INSTANCE.createConfig(1007, false).isCanOpenCamera)
    }

    /** The album's photo and video buttons (1 photo, 2 video) open the camera on the matching type. */
    @Test
    fun theCameraTypeSetByTheAlbumOpensTheMatchingCamera() {
        val config = AlbumConfigFactory.INSTANCE.createConfig(1002, true)
        // The raw ints 1 and 2 must compare equal to PICTURE and VIDEO, so those constants carry
        // exactly those values.
        config.cameraType = 1
        assertEquals(CameraController.CameraTypeDef.CameraTypeValues.PICTURE, config.cameraType)
        config.cameraType = 2
        assertEquals(CameraController.CameraTypeDef.CameraTypeValues.VIDEO, config.cameraType)
    }
}
