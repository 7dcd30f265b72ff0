/*
 * Configures a paged album picker as a list of per-page Builder objects and sends that list to the
 * picker through the launching intent. Each Builder holds one page's settings and can also attach
 * a PagingAlbumFragment straight into an activity container. observeMultiple installs an intent
 * interceptor that copies the current builders into a parcelable list extra. Only a Builder's
 * constructor properties are parcelled, while its callbacks and media list live only on the
 * in-memory instance.
 */
package com.ralsato.album.wrapper

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.PagingAlbumFragment
import com.ralsato.album.album.ImageTitleMediaFile
import com.ralsato.material.bean.ImageBean
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import me.yokeyword.fragmentation.SupportActivity

open class PageAlbumChoiceWrapper(
        context: Context, @AlbumEnterMode enterMode: Int
) : AlbumChoiceWrapper(context, enterMode) {
    @Keep
    @Parcelize
    class Builder private constructor(
            var mediaFileMode: Int,  //媒体文件模式

            var albumBtmMode: Int,  //底部按钮模式

            @set:JvmName("assignCanSystemAlbum") var canSystemAlbum: Boolean,  //是否打开系统相册

            @set:JvmName("assignCanMultipleChoice") var canMultipleChoice: Boolean,  //是否开启多选

            @set:JvmName("assignDefaultMultipleChoice") var defaultMultipleChoice: Boolean,  //默认是否开启多选

            @set:JvmName("assignCanSwitchMultiple") var canSwitchMultiple: Boolean,  //是否可以切换多选

            @set:JvmName("assignCanOpenCamera") var canOpenCamera: Boolean,  //是否可以打开相机

            var isRootView: Boolean,  //是否是根视图  默认false

            @AlbumEnterMode var mode: Int,  //入口模式

            var mimeType: String? = null,
            @set:JvmName("assignCanChangeFolder") var canChangeFolder: Boolean = true, //是否可以切换文件夹
            var isRestoreState: Boolean = false, //是否是从恢复期待恢复
            @StringRes private var titleRes: Int = 0,
            private var titleStr: String? = null
    ) : Parcelable {
        @IgnoredOnParcel
        var imageTitleMediaFiles: List<ImageTitleMediaFile>? = null
        @IgnoredOnParcel
        @set:JvmName("assignInterceptionCancel")
        var interceptionCancel: (() -> Unit)? = null
        @IgnoredOnParcel
        @set:JvmName("assignInterceptionConfirm")
        var interceptionConfirm: (() -> Unit)? = null
        @IgnoredOnParcel
        @set:JvmName("assignInterceptorBackPressed")
        var interceptorBackPressed: (() -> Boolean)? = null

        /**
         * Defaults: button mode -1, system album allowed, multiple choice, default multiple,
         * switching, camera and root view off, entry mode 1000, mimeType null, folder change
         * allowed, no restore, no title.
         */
        constructor(mediaFileMode: Int) : this(
                mediaFileMode, -1, true, false, false, false, false, false, 1000
        )


        /**
         * @param id 这个viewId 应该是user中继承了SupportActivity布局中的containerId
         * 而不是RecyclerView的覆盖子view的containerId
         */
        fun build(supportActivity: SupportActivity, id: Int): Fragment? {
            // Without the container no fragment can be attached, so null is returned before
            // anything is created.
            val findViewById = supportActivity.findViewById<View?>(id)
            if (findViewById == null) {
                return null
            }
            // Any exception from creating or loading the fragment is printed and turned into null.
            // The caller therefore gets null both for a missing container and for a failed load.
            return try {
                val fragment = PagingAlbumFragment.newInstance(this)
                supportActivity.loadRootFragment(id, fragment)
                fragment
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

        }


        fun getTitle(context: Context): String {
            return try {
                // titleStr wins when it is set. Otherwise titleRes is looked up, and with the
                // default 0 getString throws Resources.NotFoundException, which is caught, so an
                // untitled page gives an empty string.
                titleStr ?: context.getString(titleRes)
            } catch (e: Exception) {
                ""
            }
        }


        fun setAlbumEnterMode(@AlbumEnterMode mode: Int): Builder {
            this.mode = mode
            return this
        }


        fun setBtnMode(@AlbumBtnMode albumBtmMode: Int): Builder {
            this.albumBtmMode = albumBtmMode
            return this
        }


        fun setIsRestoreState(state: Boolean): Builder {
            isRestoreState = state
            return this
        }

        /**
         * 替换照片显示
         */
        fun setImageTitleMediaFiles(callback: () -> List<ImageTitleMediaFile>): Builder {
            // The callback runs once, here, and only its result is kept.
            this.imageTitleMediaFiles = callback()
            return this
        }

        /**
         * 设置标题
         */
        fun setTitle(@StringRes titleRes: Int): Builder {
            // Because getTitle prefers titleStr, setting a string title makes a resource title set
            // later have no effect.
            this.titleRes = titleRes
            return this
        }


        /**
         * 设置标题
         */
        fun setTitle(titleStr: String): Builder {
            this.titleStr = titleStr
            return this
        }

        override fun toString(): String {
            // Leaves out the button mode, titles, restore flag, media list and callbacks, so the
            // builder log in addBuildersToIntent does not show them.
            return "Builder(mediaFileMode=$mediaFileMode, canSystemAlbum:$canSystemAlbum, canMultipleChoice=$canMultipleChoice, defaultMultipleChoice=$defaultMultipleChoice, canSwitchMultiple=$canSwitchMultiple, canOpenCamera=$canOpenCamera, isRootView=$isRootView, mode=${mode}, canChangeFolder = $canChangeFolder, mime= ${mimeType})"
        }


        /**
         * 用于专辑页的根view
         */
        fun markRootView(): Builder {
            isRootView = true
            return this
        }


        fun withCanMultipleChoice(canMultipleChoice: Boolean): Builder {
            this.canMultipleChoice = canMultipleChoice
            return this
        }

        fun withCanOpenCamera(canOpenCamera: Boolean): Builder {
            this.canOpenCamera = canOpenCamera
            return this
        }

        fun withCanSwitchMultiple(canSwitchMultiple: Boolean): Builder {
            this.canSwitchMultiple = canSwitchMultiple
            return this
        }

        fun withCanSystemAlbum(canSystemAlbum: Boolean): Builder {
            this.canSystemAlbum = canSystemAlbum
            return this
        }

        fun withDefaultMultipleChoice(defaultMultipleChoice: Boolean): Builder {
            this.defaultMultipleChoice = defaultMultipleChoice
            return this
        }

        fun withInterceptionCancel(interceptionCancel: () -> Unit): Builder {
            this.interceptionCancel = interceptionCancel
            return this
        }

        fun withInterceptionConfirm(interceptionConfirm: () -> Unit): Builder {
            this.interceptionConfirm = interceptionConfirm
            return this
        }

        fun withInterceptorBackPressed(callback: () -> Boolean): Builder {
            this.interceptorBackPressed = callback
            return this
        }

        // The set* forms of the with* calls above, as the wrappers and album callers chain them.
        fun setCanSystemAlbum(b: Boolean) = withCanSystemAlbum(b)
        fun setCanMultipleChoice(b: Boolean) = withCanMultipleChoice(b)
        fun setDefaultMultipleChoice(b: Boolean) = withDefaultMultipleChoice(b)
        fun setCanSwitchMultiple(b: Boolean) = withCanSwitchMultiple(b)
        fun setCanOpenCamera(b: Boolean) = withCanOpenCamera(b)
        /**
         * Unlike markRootView, setRootView can also clear the flag.
         */
        fun setRootView(b: Boolean) = apply { isRootView = b }
        fun setAlbumBtmMode(@AlbumBtnMode mode: Int) = setBtnMode(mode)
        /**
         * This is the only set* form with no with* counterpart; it assigns the field directly.
         */
        fun setCanChangeFolder(b: Boolean): Builder {
            canChangeFolder = b
            return this
        }
        fun setInterceptionCancel(callback: () -> Unit) = withInterceptionCancel(callback)
        fun setInterceptionConfirm(callback: () -> Unit) = withInterceptionConfirm(callback)
        fun setInterceptorBackPressed(callback: () -> Boolean) = withInterceptorBackPressed(callback)

        companion object {
            const val BUILDER_KEY = "BuilderKey"
            const val ARRAY_BUILDER_KEY = "ArrayBuilderKey"
        }
    }


    init {
        // Every instance sets the inherited flag to 1, and setPhotoAlbumOnly ignores its argument,
        // so that call never changes it.
        justPhotoAlbum = 1
    }

    override fun observeMultiple(observableMultipleResultObserver: Observer<ArrayList<ImageBean>>): AlbumIntentOptions {
        // Inside the interceptor the Intent is the receiver, so this is the intent and
        // this@PageAlbumChoiceWrapper is the wrapper. builders is read when the interceptor runs,
        // so pages added after this call still go out if they are added before then.
        val albumIntentOptions = super.observeMultiple(observableMultipleResultObserver)
        albumIntentOptions.setIntentInterceptor {
            addBuildersToIntent(this@PageAlbumChoiceWrapper, this)
        }
        return albumIntentOptions
    }

    /**
     * Kept in insertion order, and the same Builder may appear twice. The list is public and
     * mutable.
     */
    val builders = mutableListOf<Builder>()
    fun addBuilder(builder: Builder): PageAlbumChoiceWrapper {
        builders.add(builder)
        return this
    }

    fun addPage(mediaFileMode: Int, block: Builder.() -> Unit) = addConfiguredBuilder(mediaFileMode, block)

    fun addConfiguredBuilder(mediaFileMode: Int, block: Builder.() -> Unit): PageAlbumChoiceWrapper {
        // block runs before the add, so if it throws, nothing is appended. addPage is the same
        // call under another name.
        val builder = Builder(mediaFileMode)
        block(builder)
        builders.add(builder)
        return this
    }

    override fun setPhotoAlbumOnly(b: Boolean): PageAlbumChoiceWrapper {
        return this
    }

    companion object {
        private fun addBuildersToIntent(it: PageAlbumChoiceWrapper, intent: Intent) {
            LogUtils.e("test_", "addStartActivityAdditionalProcess: ${it.builders}")
            // ArrayList snapshots the list at this moment. Builders written as Parcelables lose
            // their @IgnoredOnParcel fields once the intent is parcelled.
            intent.putParcelableArrayListExtra("MULTI_PAGE_BUILDERS_KEY", ArrayList(it.builders))
        }

    }

}
