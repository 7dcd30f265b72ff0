/*
 * Builds the ID photo home activity under the providers runner and checks that both of its size
 * lists have an adapter by the time setup finishes.
 */
package com.ralsato.selnozo

import androidx.recyclerview.widget.RecyclerView
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.ProvidersRunner
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The ID photo home inflates through the selnozo binding mapper and sets up its size lists. */
@RunWith(ProvidersRunner::class)
@Config(application = BaseApp::class, instrumentedPackages = ["org.libpag"])
class IdPhotoMainInflateTest {
    @Test
    fun homeBindsItsSizeLists() {
        // setup() drives create, start and resume, so adapters attached any later than that would
        // fail the checks below.
        val activity = Robolectric.buildActivity(IdPhotoMainActivity::class.java).setup().get()
        assertNotNull(activity.findViewById<RecyclerView>(R.id.top_id_photo_type)!!.adapter)
        assertNotNull(activity.findViewById<RecyclerView>(R.id.bottom_id_photo_type)!!.adapter)
    }
}
