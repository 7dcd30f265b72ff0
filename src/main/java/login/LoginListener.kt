/*
 * Maps the mine page's named views onto the UserInfoView roles through default members, so an
 * implementer declares only the nine view properties. The head image is the avatar, and the name
 * texts give the nickname and the id.
 */
package login

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.makeramen.roundedimageview.RoundedImageView
import userinfo.UserInfoView

/** The mine page's user views by their page names; the page has no VIP badge and is never simple. */
interface LoginListener : UserInfoView {
    val nameView: TextView
    val nameDetailView: TextView
    val headImageView: ImageView
    val vipBgView: RoundedImageView
    val loginLayout: LinearLayout
    val openView: TextView
    val vipDetailView: TextView
    val vipNameView: TextView
    val vipUserImageView: ImageView

    override fun avatar(): ImageView? = headImageView
    override fun vipBadge(): View? = null
    override fun nicknameText(): TextView = nameView
    override fun idText(): TextView = nameDetailView
    override fun vipTitleText(): TextView = vipNameView
    override fun vipDescText(): TextView = vipDetailView
    override fun memberIcon(): ImageView = vipUserImageView
    override fun vipActionText(): TextView = openView
    /**
     * The VIP background image is the secondary entry, and the login layout is the profile entry.
     */
    override fun secondaryEntry(): View? = vipBgView
    override fun profileEntry(): View? = loginLayout
    override fun isSimpleMode(): Boolean = false
}
