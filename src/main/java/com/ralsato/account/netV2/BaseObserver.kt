/*
 * Turns RxJava results for BaseModel responses into a handleData callback and turns failures into
 * a localized message. onError picks that message from the exception type and passes it, with an
 * error code, to showError, which subclasses may override. It logs the user out when the code is
 * 3. The context comes from BaseApp on every access.
 */
package com.ralsato.account.netV2

import android.content.Context
import android.widget.Toast
import com.ralsato.account.R
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.netV2.exception.ResultException
import com.ralsato.account.utils.UserSession
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ToastHelper
import com.google.gson.JsonParseException
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import org.json.JSONException
import retrofit2.HttpException

abstract class BaseObserver<T : BaseModel> : Observer<T> {


    enum class ExceptionReason {
        BAD_NETWORK,
        CONNECT_ERROR,
        CONNECT_TIMEOUT,
        PARSE_ERROR,
        UNKNOWN_ERROR
    }

    /**
     * Read on every access, and onError dereferences it with !!, so any error other than a
     * ResultException needs the app context to exist.
     */
    private val context: Context?
        get() = BaseApp.getContext()

    var errorMessage:String = "null"

    override fun onSubscribe(d: Disposable) {

    }


    override fun onNext(t: T) {
        handleData(t)
    }

    abstract fun handleData(t: T)

    /**
     * Only a ResultException supplies a code; every other branch keeps -1. Example: a
     * ResultException with errCode 3 shows its own message and then calls logoutUser, while an
     * UnknownHostException shows the connect-error string with code -1.
     */
    override fun onError(e: Throwable) {
        var errMsg:String
        var errCode: Int = -1
        if (e is ResultException) {
            errCode = e.errCode
            errMsg = e.errMsg.toString()
        }else if (e is ConnectException || e is UnknownHostException) { //   连接错误
            errMsg = context!!.resources.getString(R.string.mine_connect_error)
        } else if (e is InterruptedIOException) { //  连接超时
            errMsg = context!!.resources.getString(R.string.mine_connect_timeout)
        } else if (e is JsonParseException
            || e is JSONException
            || e is ParseException
        ) { //  解析错误
            e.printStackTrace()
            errMsg = context!!.resources.getString(R.string.mine_parse_error)
        } else if (e is HttpException) {
            errMsg = context!!.resources.getString(R.string.mine_bad_network)
        } else {
            errMsg = context!!.resources.getString(R.string.mine_unknown_error) + e.message
        }
        e.printStackTrace()
        showError(errMsg,errCode)
        if (errCode==3){
            logoutUser()
        }
    }


    open fun showError(errorMsg: String?,errcode:Int) {
        ToastHelper.showToastText(context, errorMsg, Toast.LENGTH_LONG)
    }


    override fun onComplete() {}

    fun logoutUser() {
        UserSession.logout(null)
    }

}
