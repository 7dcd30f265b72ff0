/*
 * Hosts PagingAlbumFragment in a bare activity, with images served by TestMediaProvider and image
 * access granted, then inspects the fragment's paging adapter. One test builds the page through
 * PageAlbumChoiceWrapper's builder with caller head items and checks their order again after
 * setPager reloads. The other builds it from a list of page builders.
 */
package com.ralsato.album

import album.cache.TestMediaProvider
import android.provider.MediaStore
import com.ralsato.album.album.ImageTitleMediaFile
import com.ralsato.album.wrapper.PageAlbumChoiceWrapper
import com.ralsato.beautify.idleUntil
import com.ralsato.beautify.startApp
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The album page that a caller opens with its own head items (camera, stickers, ...) above the pictures. */
@RunWith(RobolectricTestRunner::class)
class PagingAlbumFragmentTest {
    /**
     * Subclasses SupportActivity only to provide loadRootFragment and a host for the builder.
     */
    class Host : SupportActivity()

    /** The head items keep the caller's order when the page loads again (a folder chosen, access granted). */
    private fun host(): Host {
        val app = RuntimeEnvironment.getApplication()
        startApp(app)
        androidx.startup.AppInitializer.getInstance(app).initializeComponent(com.ralsato.account.initializer.AccountInitializer::class.java)
        /**
         * The provider and permission are set up before the activity starts, so the first load can
         * read images.
         */
        Robolectric.buildContentProvider(TestMediaProvider::class.java).create(MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        return Robolectric.buildActivity(Host::class.java).setup().get()
    }

    @Test
    fun headItemsKeepTheirOrderWhenThePageReloads() {
        val host = host()
        // Both head items share one icon; only their titles tell them apart.
        val icon = com.ralsato.common_ui.R.drawable.ic_album_camera
        val heads = listOf(ImageTitleMediaFile(R.string.camera, icon) {}, ImageTitleMediaFile(R.string.album, icon) {})
        val album = PageAlbumChoiceWrapper.Builder(1).setAlbumEnterMode(1013)
            .setImageTitleMediaFiles { heads }.build(host, android.R.id.content) as PagingAlbumFragment
        // The cast fails while the first items are not head items, so the wait below wraps the
        // check in runCatching and treats a failure as not ready.
        val shown = { album.pagingAdapter.snapshot().items.take(2).map { (it as ImageTitleMediaFile).titleResId } }
        idleUntil { runCatching { shown().size == 2 }.getOrDefault(false) }
        assertEquals(listOf(R.string.camera, R.string.album), shown())

        // Counting page updates after setPager makes the check wait for the reload instead of
        // reading the old snapshot.
        var loads = 0
        album.pagingAdapter.addOnPagesUpdatedListener { loads++ }
        album.setPager()
        idleUntil { loads > 0 }
        assertEquals(listOf(R.string.camera, R.string.album), shown())
    }

    /** Pages given as a list: a page that asks for multiple choice on opens with it on. */
    @Test
    fun listPageOpensWithMultipleChoiceOn() {
        val page = PageAlbumChoiceWrapper.Builder(1).setCanMultipleChoice(true).setDefaultMultipleChoice(true)
        val album = PagingAlbumFragment.newInstanceFromList(arrayListOf(page))
        host().loadRootFragment(android.R.id.content, album)
        idleUntil { album.binding != null }
        assertTrue(album.pagingAdapter.canMultipleChoice)
    }
}
