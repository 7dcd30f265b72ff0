/*
 * Runs the multiple-photo album page against an in-memory SQLite table registered under
 * MediaStore's authority, then reads what the page returns to its caller. setUp must run first: it
 * initialises the utilities, MMKV and the Room database, grants media access and registers
 * FilesStore; each test then inserts its rows before opening the page. Taps go through Compose
 * semantics: a node is found by its text or content description, and the click action of it or its
 * nearest clickable ancestor is invoked. Between steps, idle moves the paused main looper and
 * forces a Compose measure and layout.
 */
package com.ralsato.album

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.room.FeeConfig
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** MediaStore's files table for the test: the rows the album grid pages through, with the query's limit and grouping. */
class FilesStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // SQLiteDatabase.create(null) opens a memory-only database, so each provider made in setUp
        // starts with no rows.
        db = SQLiteDatabase.create(null)
        // _id is INTEGER PRIMARY KEY, so SQLite numbers rows 1, 2, ... in insertion order; columns
        // insertPhotos does not set, such as width, height and datetaken, stay null.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, media_type INTEGER, _display_name TEXT, mime_type TEXT, datetaken INTEGER, date_added INTEGER, date_modified INTEGER, _size INTEGER, width INTEGER, height INTEGER, duration INTEGER, bucket_id TEXT, bucket_display_name TEXT)")
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, args: Bundle?, cancel: CancellationSignal?): Cursor {
        // Paged queries arrive as Bundle keys and become SQLite's "offset,count" form: offset 40
        // and limit 20 give "40,20", which skips 40 rows and returns 20. A missing offset key
        // reads as 0, and no limit key gives null, meaning no LIMIT.
        val limit = args?.takeIf { it.containsKey(ContentResolver.QUERY_ARG_LIMIT) }
            ?.let { "${it.getInt(ContentResolver.QUERY_ARG_OFFSET)},${it.getInt(ContentResolver.QUERY_ARG_LIMIT)}" }
        // The selection, its arguments, GROUP BY and sort order come straight from the Bundle;
        // HAVING is always null and DISTINCT is off.
        return db.query(false, "files", projection, args?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
            args?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), args?.getString(ContentResolver.QUERY_ARG_SQL_GROUP_BY),
            null, args?.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit)
    }

    /**
     * The older overload has no grouping or paging and passes only the selection and sort.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        db.query("files", projection, selection, args, null, null, sort)

    /**
     * The returned Uri ends in the new row id, which is the id returned() later reads back.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("files", null, values))
    override fun getType(uri: Uri): String? = null
    /**
     * Delete and update change nothing and report 0 rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** The album page a caller opens for several photos: the photos tapped in its grid come back to the caller. */
@RunWith(RobolectricTestRunner::class)
// A sandbox of its own, as OpenVipActivityTest: after the other screen tests the grid composed nothing.
@Config(instrumentedPackages = ["com.ralsato.album.feature"])
class NewAlbumActivityTest {
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun setUp() {
        Utils.init(app)
        MMKV.initialize(app)
        DatabaseProvider.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // Registered under MediaStore.AUTHORITY, so the app's resolver sends MediaStore Uris here.
        Robolectric.buildContentProvider(FilesStore::class.java).create(MediaStore.AUTHORITY)
    }

    /**
     * Photo n is named "pn.png" and gets date_modified 1000 - n, so p1 (999) is the newest; all
     * rows share one bucket_id.
     */
    private fun insertPhotos(count: Int) = (1..count).forEach {
        app.contentResolver.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
            put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            put("_display_name", "p$it.png")
            put("mime_type", "image/png")
            put("date_modified", 1000L - it)
            put("_size", 10L)
            put("bucket_id", "7")
        })
    }

    /**
     * Depth-first search from the given view for the first Compose root, or null when none is
     * attached yet.
     */
    private fun compose(v: View): ViewRootForTest? =
        v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }

    // The paused looper's clock moves only when told: Compose frames (Choreographer) wait for it. Robolectric
    // never draws, and Compose measures (where the lazy grid composes its cells) on draw: measure here, as a frame would.
    private fun idle(activity: Activity) = repeat(20) {
        // Each of the 20 rounds advances the looper clock by 20 ms, about 400 ms in all; the sleep
        // gives background threads real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        compose(activity.window.decorView)?.measureAndLayoutForTest()
        Thread.sleep(20)
    }

    /** Taps the Compose element described or labelled [label], as a finger does. */
    private fun tap(activity: Activity, label: String) {
        // Matches only whole entries: the node's descriptions and texts are joined in one list, so
        // "p1.png" does not match "p10.png". A node is checked before its children.
        fun find(n: SemanticsNode): SemanticsNode? =
            n.takeIf { (n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() + n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }).contains(label) }
                ?: n.children.firstNotNullOfOrNull { find(it) }
        var node: SemanticsNode? = null
        // Tries up to 100 times, idling between tries, while the grid composes its cells.
        for (i in 0 until 100) {
            node = find(compose(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            if (node != null) break
            idle(activity)
        }
        // The labelled node is often a text without a click action, so the loop walks up to the
        // nearest ancestor that has one, failing at the root.
        while (SemanticsActions.OnClick !in node!!.config) node = node.parent ?: error("$label takes no click")
        // Invokes the click action directly rather than dispatching touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle(activity)
    }

    private fun openAndPick(vararg names: String): Activity {
        // The page is opened for images only.
        val intent = NewAlbumActivity.createIntent(app, true, true, AlbumMediaTypeMode.ImageOnly)
        val activity = Robolectric.buildActivity(NewAlbumActivity::class.java, intent).setup().get()
        names.forEach { tap(activity, it) }
        // Confirms the selection with the immediate_cutoff button after all the picks.
        tap(activity, app.getString(R.string.immediate_cutoff))
        // Idles only while the page is still open; once it finishes, the remaining rounds do
        // nothing.
        for (i in 0 until 100) if (!activity.isFinishing) idle(activity)
        return activity
    }

    /**
     * Maps each selected item to its Uri's last segment, which is the FilesStore row id, or null
     * when there is no Uri.
     */
    private fun returned(activity: Activity) =
        NewAlbumActivity.getSelectedMedia(shadowOf(activity).resultIntent).map { it.mediaBean?.uri?.lastPathSegment }

    @Test
    fun twoTappedPhotosReturnToTheCaller() {
        insertPhotos(2)
        val activity = openAndPick("p1.png", "p2.png")
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Ids come back in tap order: p1 is row 1 and p2 is row 2.
        assertEquals(listOf("1", "2"), returned(activity))
    }

    /** Nine photos are free; an unpaid user whose "batch_cutout_max_count" uses are spent can't add a tenth. */
    @Test
    fun tenthPhotoIsRefusedWhenTheFreeUsesAreSpent() {
        runBlocking {
            // Stores the fee configuration under the "batch_cutout_max_count" key before the page
            // opens.
            DatabaseProvider.database.feeDao.insert(FeeConfig("batch_cutout_max_count", false, false, 1, 0f, 0, 0, false, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
        }
        insertPhotos(10)
        // Taps all ten photos; only the first nine ids are expected back.
        val activity = openAndPick(*Array(10) { "p${it + 1}.png" })
        assertEquals((1..9).map { "$it" }, returned(activity))
    }

    /**
     * On a 360x640dp screen the top bar shows the album's title, the system album button and "Cancel" (multiple
     * choice is on) once each, each on one line inside the screen, none over another.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun topBarWordsShowOnceOnOneLine() {
        insertPhotos(1)
        val intent = NewAlbumActivity.createIntent(app, true, true, AlbumMediaTypeMode.ImageOnly)
        val activity = Robolectric.buildActivity(NewAlbumActivity::class.java, intent).setup().get()
        val words = listOf(app.getString(com.ralsato.common_utils.R.string.album_all_images),
            app.getString(com.ralsato.material.R.string.open_system_album), app.getString(com.ralsato.material.R.string.dialog_cancel))
        // Flattens the semantics tree in pre-order, each node before its children.
        fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
        fun shown() = all(compose(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
            .filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text in words } == true }
        // Idles up to 50 times until at least three matching nodes appear.
        for (i in 0 until 50) if (shown().size < words.size) idle(activity)
        val nodes = shown()
        // Each node must hold exactly one text, and comparing sorted lists proves that each word
        // appears exactly once.
        assertEquals(words.sorted(), nodes.map { it.config[SemanticsProperties.Text].single().text }.sorted())
        val screen = androidx.compose.ui.geometry.Rect(0f, 0f, activity.window.decorView.width.toFloat(), activity.window.decorView.height.toFloat())
        for ((i, a) in nodes.withIndex()) {
            // The GetTextLayoutResult action fills the list; single() requires exactly one layout.
            val layout = mutableListOf<TextLayoutResult>().also { a.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single()
            assertEquals("${a.config[SemanticsProperties.Text]} ${a.boundsInRoot}", 1, layout.lineCount)
            // Intersecting with the screen leaves the bounds unchanged only when they lie wholly
            // inside the screen.
            assertTrue("${a.boundsInRoot}", a.boundsInRoot.width > 0 && screen.intersect(a.boundsInRoot) == a.boundsInRoot)
            // drop(i + 1) checks each pair of nodes once.
            for (b in nodes.drop(i + 1)) assertFalse("${a.boundsInRoot} over ${b.boundsInRoot}", a.boundsInRoot.overlaps(b.boundsInRoot))
        }
    }
}
