/*
 * Base RxJava observer for account requests: each emitted model goes to the subclass's onSuccess,
 * and each error is mapped to a code and a user-facing message. onError shows that message through
 * the overridable showToast, logs the user out when the code is 3, and records an analytics event
 * tagged with pageName and the exception class. Subscription and completion are ignored, so the
 * Disposable is not kept.
 */
package com.ralsato.account.net

import android.content.Context
import android.text.TextUtils
import com.bumptech.glide.load.HttpException
import com.ralsato.account.R
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.net.exception.ResultException
import com.ralsato.account.utils.UserSession
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ToastHelper
import com.google.gson.JsonParseException
import analytics.Analytics
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException
import org.json.JSONException

abstract class BaseObserver<T : BaseModel> : Observer<T> {
    /**
     * Analytics page tag; it stays the literal string "null" unless a caller sets it.
     */
    var pageName: String = "null"

    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        var errCode: Int
        var errorMsg: String
        // Only the two ResultException types carry their own codes; every other branch uses -1, so
        // only a server code can trigger logout. For example, an IllegalStateException with
        // message boom ends in the else branch as the unknown-error text followed by &boom.
        when (e) {
            is ResultException -> {
                errCode = e.getErrCode()
                errorMsg = e.getErrMsg()
            }
            is com.ralsato.account.netV2.exception.ResultException -> {
                errCode = e.errCode
                errorMsg = e.errMsg ?: ""
            }
            is ConnectException, is UnknownHostException -> {
                errCode = -1
                errorMsg = getContext().resources.getString(R.string.mine_connect_error)
            }
            is InterruptedIOException -> {
                errCode = -1
                errorMsg = getContext().resources.getString(R.string.mine_connect_timeout)
            }
            is JsonParseException, is JSONException, is ParseException -> {
                errCode = -1
                e.printStackTrace()
                errorMsg = getContext().resources.getString(R.string.mine_parse_error)
            }
            is HttpException -> {
                errCode = -1
                errorMsg = getContext().resources.getString(R.string.mine_bad_network)
            }
            is CancellationException -> {
                errCode = -1
                // An empty message makes showToast skip the toast, so cancelled requests stay
                // silent.
                errorMsg = ""
            }
            else -> {
                errCode = -1
                errorMsg = getContext().resources.getString(R.string.mine_unknown_error) + "&" + e.message
            }
        }

        showToast(errorMsg, errCode)
        // The toast comes first, then a server code of 3 clears the session.
        if (errCode == 3) {
            handleLogout()
        }

        // Recorded for every error, cancellations included.
        Analytics.buriedPointWithKeys("HttpErrorUsageCount", "click", "HttpErrorUsageCount")
            .withDetails(
                "HttpError",
                pageName,
                null,
                e.javaClass.name,
                e.message ?: ""
            )
            .commit()
    }

    override fun onComplete() {
    }

    abstract fun onSuccess(t: T)

    fun getContext(): Context {
        return BaseApp.getContext()
    }

    fun handleLogout() {
        UserSession.logout(null)
    }

    /**
     * Open so subclasses can change or suppress the toast; null or empty text shows nothing.
     */
    open fun showToast(text: String?, errCode: Int) {
        if (!TextUtils.isEmpty(text)) {
            ToastHelper.showToastText(getContext(), text, 1)
        }
    }
}
