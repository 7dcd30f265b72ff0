package com.ralsato.account

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.account.activity.AboutActivity
import com.ralsato.account.activity.AliFeedBackActivity
import com.ralsato.account.activity.SettingActivity
import com.ralsato.account.activity.UserAgreeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.ralsato.account.ui.user.PurchaseAgreementFragment
import com.ralsato.tapAt

/**
 * Settings from the Mine tab: its entry opens the settings page, whose user agreement, privacy policy,
 * about and purchase agreement rows each open their page; the tab's feedback entry opens the feedback page.
 */
@RunWith(RobolectricTestRunner::class)
// A Chinese-language user: the Mine tab lists feedback only for Chinese (DeviceBrandUtils caches the
// language once per sandbox, so this class has a sandbox of its own).
@Config(qualifiers = "zh", instrumentedPackages = ["com.ralsato.account.bean"])
class MineSettingsTest {
    /** Taps the settings row titled [title]. */
    private fun tapRow(list: RecyclerView, title: String) {
        val exactly = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        list.measure(exactly(1080), exactly(6000))
        list.layout(0, 0, 1080, 6000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.item_title)?.text == title }
        row.performClick()
    }

    /** Taps the settings row titled [title] and answers the page it started, built and shown. */
    private fun openRow(settings: SettingActivity, list: RecyclerView, title: String): android.app.Activity {
        tapRow(list, title)
        val intent = shadowOf(settings).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val page = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup().get()
        assertFalse(page.isFinishing)
        return page
    }

    @Test
    fun settingsFromMineTabOpenTheirPages() {
        val mine = MineTab.open()
        MineTab.tap(mine, mine.getString(R.string.mine_set))
        val intent = shadowOf(mine).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, intent.component!!.className)
        val settings = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        MineTab.idle()
        val list = settings.getBinding().settingList

        val user = openRow(settings, list, settings.getString(R.string.setting_user_agreement_privacy)) as UserAgreeActivity
        assertEquals(true, user.intent.getBooleanExtra("IS_USER_AGREE", false))
        val privacy = openRow(settings, list, settings.getString(R.string.setting_privacy_policy)) as UserAgreeActivity
        assertEquals(false, privacy.intent.getBooleanExtra("IS_USER_AGREE", true))
        openRow(settings, list, settings.getString(R.string.setting_about_us)) as AboutActivity
        // The purchase agreement row shows its page in the settings screen; its mail link is the agreement's name.
        tapRow(list, settings.getString(R.string.setting_user_purchase_agreement))
        MineTab.idle()
        // The page has a ground of its own and covers the rows (laid out again at the screen's size).
        val page = settings.requireViewById<android.view.ViewGroup>(R.id.id_content).getChildAt(0)
        settings.window.decorView.requestLayout()
        MineTab.idle()
        val box = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        assertEquals(255, (page.background as android.graphics.drawable.ColorDrawable).alpha)
        assertTrue("${box(page)} over ${box(list)}", box(page).contains(box(list)))
        val mail = settings.requireViewById<TextView>(R.id.tv_email).text as Spanned
        val link = mail.getSpans(0, mail.length, ClickableSpan::class.java).single()
        assertEquals("VIP Purchase Agreement", mail.substring(mail.getSpanStart(link), mail.getSpanEnd(link)))

        MineTab.tap(mine, mine.getString(R.string.mine_feed_back))
        assertEquals(AliFeedBackActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)
    }

    /**
     * The purchase agreement page on a 360x640dp screen: a tap on the page's blank part
     * below its texts stays on the page (the settings row under it opens nothing), the activation code line and the
     * WeChat card's "Save QR code" don't lie over each other, and the back button at its place leaves the page.
     */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    fun purchaseAgreementPageKeepsItsTapsAndItsBackLeavesIt() {
        val mine = MineTab.open()
        MineTab.tap(mine, mine.getString(R.string.mine_set))
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        MineTab.idle()
        val list = settings.getBinding().settingList
        // The row opens the page (as in the test above); the page's own controls are then tapped at their places.
        tapRow(list, settings.getString(R.string.setting_user_purchase_agreement))
        MineTab.idle()
        settings.window.decorView.requestLayout()
        MineTab.idle()
        val box = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        val page = settings.requireViewById<android.view.ViewGroup>(R.id.id_content).getChildAt(0)
        val texts = box(page.requireViewById(R.id.linear_layout))
        tapAt(page, 1000, android.graphics.Rect(box(page).left, texts.bottom, box(page).right, box(page).bottom))
        assertNull(shadowOf(settings).nextStartedActivity)
        val code = page.requireViewById<View>(R.id.tv_activation_code)
        val save = page.requireViewById<View>(R.id.btn_save_QrCode)
        assertTrue(code.isShown && code.width > 0)
        assertFalse("${box(code)} under ${box(save)}", save.isShown && android.graphics.Rect.intersects(box(code), box(save)))

        tapAt(page.requireViewById(R.id.back), 1000)
        MineTab.idle()
        assertTrue(settings.supportFragmentManager.fragments.none { it is PurchaseAgreementFragment })
        assertFalse(settings.isFinishing)
    }

    /**
     * At 360x640dp: the settings' App icon group shows its title above the icons, which stand side by side; an icon
     * other than the one in use, tapped at its place, opens the dialog with its question, the logo, and Cancel and
     * Confirm apart, and Cancel closes it. About shows the app's icon, its name and version centred, and its ICP link;
     * the toolbar's back has its word.
     */
    @Test
    @Config(qualifiers = "+w360dp-h640dp")
    fun appIconRowDialogAndAboutReadWhole() {
        val mine = MineTab.open()
        MineTab.tap(mine, mine.getString(R.string.mine_set))
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        MineTab.idle()
        val box = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        val list = settings.getBinding().settingList
        val back = settings.getBinding().toolbarLayout.backButton
        assertTrue(back.drawable != null && back.contentDescription.isNotBlank())
        list.scrollBy(0, 300)
        MineTab.idle()
        val group = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<View>(R.id.rv_logo) != null }
        val title = group.requireViewById<TextView>(R.id.tv_title)
        val icons = group.requireViewById<RecyclerView>(R.id.rv_logo).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }
        assertTrue("${box(title)} over ${icons.map(box)}", title.isShown && box(title).bottom <= box(icons[0]).top)
        assertTrue(icons.size >= 4 && icons.zipWithNext().all { (a, b) -> box(a).right <= box(b).left && box(a).top == box(b).top })
        tapAt(icons[1], 1000)
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as com.ralsato.account.dialog.UpdateLogoDialog
        val d = dialog.binding
        dialog.window!!.decorView.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(360, 640, android.graphics.Bitmap.Config.ARGB_8888)))
        assertTrue(d.title.text.isNotBlank() && d.sivLogo.drawable != null && box(d.title).bottom <= box(d.sivLogo).top)
        assertTrue("${box(d.dialogCancel)} ${box(d.dialogConfirm)}", d.dialogCancel.width > 100 && box(d.dialogCancel).right <= box(d.dialogConfirm).left
            && box(d.dialogCancel).top == box(d.dialogConfirm).top && box(d.sivLogo).bottom <= box(d.dialogCancel).top)
        tapAt(d.dialogCancel)
        assertFalse(dialog.isShowing)

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        MineTab.idle()
        val a = about.binding!!
        for (t in listOf(a.appName, a.versionText, a.icpText))
            assertTrue("\"${t.text}\" at ${box(t)}", t.isShown && t.text.isNotBlank() && box(t).centerX() in 170..190)
        assertTrue(a.appIcon.drawable != null && a.appIcon.isShown && box(a.appIcon).bottom <= box(a.appName).top)
        tapAt(a.icpText)
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(about).nextStartedActivity.action)
    }
}
