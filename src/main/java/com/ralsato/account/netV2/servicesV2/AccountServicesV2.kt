/*
 * Turns RxJava Observables and coroutine Deferreds into Kotlin Result values and maps any failure
 * to an error code and message. The await helpers read the calling frame before awaiting. On
 * failure, buildErrorModel classifies and logs the exception, may show a toast and may log the
 * user out. The failure is then rewrapped as a ResultException whose cause is the original
 * exception. subscribeWithSchedulers is the callback form: it moves work off the main thread and
 * delivers results back on it.
 */
package com.ralsato.account.netV2.servicesV2

import android.content.Context
import android.widget.Toast
import com.ralsato.account.R
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.netV2.ServerV2API
import com.ralsato.account.netV2.exception.ResultException
import com.ralsato.account.utils.UserSession
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.ToastHelper
import com.google.gson.JsonParseException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx3.awaitFirstOrNull
import org.json.JSONException
import retrofit2.HttpException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.UnknownHostException
import java.text.ParseException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext

open class AccountServicesV2 {

    fun getCallerName(): String {
        return try {
            val stackTrace = Thread.currentThread().stackTrace
            // Reads the frame at index 5, or the last frame when fewer than five exist, formatted
            // as Class.method; any exception is caught below and yields "Unknown".
            if (stackTrace.size < 5) stackTrace[stackTrace.lastIndex].run { "$className.$methodName"} else stackTrace[5].run {"$className.$methodName"}
        }catch (e:Exception){
            e.printStackTrace()
            "Unknown"
        }
    }

    suspend fun buildErrorModel(callerName: String, showError:Boolean, e: Exception): BaseModel {
        val context = BaseApp.getContext()
        val msg: String?
        val code: Int
        when (e) {
            is ResultException -> {
                code = e.errCode
                // Errors raised as ResultException keep their own code; a null errMsg becomes the
                // text "null" through toString.
                msg = e.errMsg.toString()
            }
                is ConnectException,
                is UnknownHostException -> {
                    msg = context.resources.getString(R.string.mine_connect_error)
                    code = -1
                }
                is InterruptedIOException -> {
                    msg = context.resources.getString(R.string.mine_connect_timeout)
                    code = -1
                }
                is JsonParseException,
                is JSONException,
                is ParseException -> {
                    msg = context.resources.getString(R.string.mine_parse_error)
                    code = -1
                }
                is HttpException -> {
                    msg = context.resources.getString(R.string.mine_bad_network)
                    code = -1
                }
                is CancellationException ->{
                    msg = null
                    code = -1
                }
                else -> {
                    msg = context.resources.getString(R.string.mine_unknown_error)
                    code = -1
                }
        }
        ServerV2API.logger.put(
            "resulterr",
            """ $e=>$callerName""").commit()
        // Skips the toast when the calling coroutine is no longer active.
        if(coroutineContext.isActive) {
            showErrorToast(showError, msg, code, context)
        }
        // Only a ResultException can carry code 3, since every other branch sets -1; that code
        // ends the user session.
        if (code == 3) {
            logout()
        }
        return BaseModel().apply {
            this.code = code
            this.msg = msg
        }
    }
    fun logout(){
        UserSession.logout(null)
    }

    fun showToast(msg: String?, code: Int, context: Context) {
        msg?.let {
            ToastHelper.showToastText(context, msg, Toast.LENGTH_SHORT)

        }
    }
    fun showErrorToast(showError:Boolean, msg: String?, code: Int, context: Context){
        if(showError) {
            showToast(msg, code, context)
        }
    }




    fun <T : Any> subscribeWithSchedulers(
            observable: Observable<T>,
            observer: Observer<in T>
    ){
        // The subscribeOn nearest the source, io, decides where the subscription runs; observers
        // receive events on the Android main thread.
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * JvmName is needed because the extension compiles to the same JVM signature as the member
     * overload it forwards to.
     */
    @JvmName("awaitResultOf")
    suspend fun <T : Any> Observable<T>.awaitObservableResult(showError: Boolean = true) = awaitObservableResult(this, showError)

    @JvmName("subscribeWithSchedulersOf")
    fun <T : Any> Observable<T>.subscribeWithSchedulers(observer: Observer<in T>) = subscribeWithSchedulers(this, observer)

    suspend fun <T : Any> awaitObservableResult(observable: Observable<T>, showError:Boolean = true): Result<T> {
        val callerName = try {
            getCallerName()
        }catch (e:Exception){
            "Unknown"
        }
        return try {
            // Takes the first emitted item; an Observable that completes empty becomes a failure
            // with code -1 and "data is null", without logging or a toast.
            observable.awaitFirstOrNull()?.let {
                Result.success(it)
            }?:Result.failure(ResultException(-1, "data is null", NullPointerException()))
        } catch (e: Exception) {
            val errorModel = buildErrorModel(callerName, showError, e)
            e.printStackTrace()
            // Example: an emitted ResultException(3, "x") logs the user out and yields a failure
            // with code 3 and message "x"; a timeout yields code -1 with the timeout string.
            Result.failure(ResultException(errorModel.code, errorModel.msg, e))
        }
    }

    /**
     * Works like awaitObservableResult but for a Deferred; a null value counts as success, since T
     * may be nullable.
     */
    suspend fun <T> awaitDeferredResult(deferred: Deferred<T>, showError:Boolean = true): Result<T> {
        val callerName = try {
            getCallerName()
        }catch (e:Exception){
            "Unknown"
        }
        return try {
            Result.success(deferred.await())
        } catch (e: Exception) {
            val errorModel = buildErrorModel(callerName, showError, e)
            e.printStackTrace()
            Result.failure(ResultException(errorModel.code, errorModel.msg, e))
        }
    }
}
