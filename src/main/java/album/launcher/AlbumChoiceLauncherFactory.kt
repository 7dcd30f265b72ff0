/*
 * Offers a single factory method for obtaining an AlbumChoiceLauncher, so callers must handle a
 * null result and keep their own fallback.
 */
package album.launcher

import androidx.appcompat.app.AppCompatActivity

import com.ralsato.album.wrapper.PageAlbumChoiceWrapper

/**
 * 相册选择启动器工厂
 */
class AlbumChoiceLauncherFactory {

    /**
     * 创建相册选择启动器
     * 当前不创建任何启动器，始终返回 null
     */
    fun createLauncher(
        builder: PageAlbumChoiceWrapper.Builder,
        activity: AppCompatActivity
    ): AlbumChoiceLauncher? {
        return null
    }

}
