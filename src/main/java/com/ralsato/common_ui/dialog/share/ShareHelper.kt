/*
 * Declares the sharing channels. Image, thumbnail and cover shares take an image URL, text shares
 * take a string that may be null, and the QQ, Qzone, WeChat and Moments calls take only the
 * activity and the listener. The two message calls take a context, optional content and file URL,
 * and flags for clipboard copy and share feedback, and they return a Boolean; the hinted one also
 * takes a hint string.
 */
package com.ralsato.common_ui.dialog.share

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * The sharing channels that ShareResultHandler.getCallback hands to ShareAppUtils; each share call
 * reports its outcome to the listener.
 */
interface ShareHelper {
    fun attach(activity: FragmentActivity)

    fun shareImage(activity: Activity, listener: ShareStateListener, imageUrl: String)

    fun shareThumbnail(activity: Activity, listener: ShareStateListener, imageUrl: String)

    fun shareCover(activity: Activity, listener: ShareStateListener, imageUrl: String)

    fun shareText(activity: Activity, listener: ShareStateListener, text: String?)

    fun shareToQq(activity: Activity, listener: ShareStateListener)

    fun shareToQzone(activity: Activity, listener: ShareStateListener)

    fun shareToWeChat(activity: Activity, listener: ShareStateListener)

    fun shareToWeChatMoments(activity: Activity, listener: ShareStateListener)

    fun shareMessage(
        context: Context, content: String?, fileUrl: String?, copyToClipboard: Boolean,
        enableShareFeedback: Boolean
    ): Boolean

    fun shareMessageWithHint(
        context: Context, content: String?, fileUrl: String?, copyToClipboard: Boolean,
        enableShareFeedback: Boolean, hint: String
    ): Boolean
}
