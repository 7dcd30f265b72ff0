/*
 * Writes a TemplatesBean.TemplateBean into a Parcel and reads it back. The test checks that a
 * string, a double and a nested TempChildBean list all survive.
 */
package com.ralsato.material.bean

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplatesBeanTest {

    @Test
    fun parcelledTemplateKeepsItsFields() {
        val bean = TemplatesBean.TemplateBean().apply {
            backgroundurl = "https://example.com/bg.png"
            backgroundwidth = 720.0
            materials = mutableListOf(TemplatesBean.TempChildBean().apply { imageurl = "a.png" })
        }
        val parcel = Parcel.obtain()
        parcel.writeParcelable(bean, 0)
        // Reading must start where writing began, so the position goes back to 0.
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<TemplatesBean.TemplateBean>(javaClass.classLoader)!!
        parcel.recycle()

        assertEquals("https://example.com/bg.png", read.backgroundurl)
        // A delta of 0.0 requires the exact value back.
        assertEquals(720.0, read.backgroundwidth, 0.0)
        assertEquals(listOf("a.png"), read.materials?.map { it.imageurl })
    }
}
