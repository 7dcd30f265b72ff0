/*
 * Holds two callback bases whose methods forward down chains of renames. A BaseCallback result
 * goes onResult, onSuccess, ˉ, success, and an error goes onError, onFailure, ʾ, onFailed. The
 * message calls end at showToast. BaseListCallback ends both its success and error chains in
 * onFinish. Overriding a method cuts the chain below it unless the override calls super.
 */
package com.ralsato.account.fragment

import com.blankj.utilcode.util.StringUtils

/**
 * Callbacks of the account requests. The helpers call onStart/onResult/onError/onMessage/onEnd
 * (LoginHelper) or onSuccess/onFailure/showToast/hideLoading (PayHelper); each name passes on to
 * the next one of its kind, so a caller may override whichever it uses.
 */
open class BaseHelper {

    open class BaseCallback<T> {
        open fun onStart() {}

        /**
         * onEnd adds nothing beyond hideLoading, which is empty here.
         */
        open fun onEnd() {
            hideLoading()
        }

        open fun hideLoading() {}

        open fun onFinish() {}

        open fun onComplete() {}

        open fun onResult(result: T) {
            onSuccess(result)
        }

        open fun onSuccess(response: T) {
            ˉ(response)
        }

        open fun ˉ(response: T) {
            success(response)
        }

        open fun success(response: T) {}

        open fun onError(code: Int, msg: String) {
            onFailure(code, msg)
        }

        open fun onFailure(code: Int, msg: String) {
            ʾ(code, msg)
        }

        open fun ʾ(code: Int, message: String) {
            onFailed(code, message)
        }

        open fun onFailed(code: Int, msg: String) {}

        /**
         * An error given as a resource id becomes code -1 with the resolved string, then follows
         * the onError chain.
         */
        open fun onErrorRes(resId: Int) {
            onError(-1, StringUtils.getString(resId))
        }

        open fun onMessage(msg: String?) {
            showToast(msg)
        }

        open fun showToast(msg: String?) {}

        open fun showText(msg: String?) {
            showToast(msg)
        }

        open fun showMessage(resId: Int) {
            showToast(StringUtils.getString(resId))
        }

        open fun showToastRes(resId: Int) {
            showMessage(resId)
        }

        open fun showToastStr(msg: String?) {
            showToast(msg)
        }

        open fun showErrorRes(resId: Int) {
            onErrorRes(resId)
        }

        open fun showError(msg: String?) {
            // A null message becomes an empty string, because the error chain takes a non-null
            // String; the code is -1.
            onError(-1, msg ?: "")
        }

        open fun showLoading() {}
    }

    open class BaseListCallback<T> {
        open fun onStart() {}

        open fun onFinish() {}

        open fun onResult(list: List<T>) {
            onSuccess(list)
        }

        open fun onSuccess(response: List<T>) {
            ˆ(response)
        }

        /**
         * The list is dropped here, so a subclass must override this method or an earlier link to
         * use it.
         */
        open fun ˆ(list: List<T>) {
            onFinish()
        }

        open fun onError(code: Int, msg: String) {
            onFailure(code, msg)
        }

        open fun onFailure(code: Int, msg: String) {
            ʾ(code, msg)
        }

        open fun ʾ(code: Int, message: String) {
            onFinish()
        }
    }
}
