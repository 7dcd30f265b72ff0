/*
 * Exposes the views a controller fills with user and membership details. The nullable getters may
 * return no view, so callers must check them, and isSimpleMode reports which layout variant is in
 * use.
 */
package userinfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** The views UserInfoCtl fills with user and member state. */
interface UserInfoView {
    fun avatar(): ImageView?
    fun vipBadge(): View?
    fun nicknameText(): TextView
    fun idText(): TextView
    fun vipTitleText(): TextView
    fun vipDescText(): TextView
    fun memberIcon(): ImageView
    fun vipActionText(): TextView
    fun secondaryEntry(): View?
    fun profileEntry(): View?
    fun isSimpleMode(): Boolean
}
