/*
 * Wraps the PassportService account requests in one singleton. These cover changing the login
 * email or mobile, the password and the profile, binding and unbinding login methods, resetting
 * the password, reading user, member and bind status, and deregistering. Most requests have two
 * overloads: one hands the request and a BaseObserver to subscribeWithSchedulers, the other
 * suspends and returns the Result of awaitObservableResult. The suspend forms take showError,
 * which defaults to true for calls that change the account and to false for the three status
 * reads.
 */
package com.ralsato.account.netV2.servicesV2

import account.api.PassportService
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.moudle.v2.UserInfoModel
import com.ralsato.account.net.BaseObserver
import com.ralsato.account.netV2.ServerV2API

object UserServicesV2 : AccountServicesV2() {

    @JvmField
    val api: PassportService = ServerV2API.userApi


    /**
     * Email modification has only this suspend form, and both fields default to null, so calling
     * it with neither argument still builds and awaits the request with null values.
     */
    suspend fun modifyLocalAccountInEmail(email: String? = null, code: String? = null, showError: Boolean = true) : Result<BaseModel> {
        return awaitObservableResult(api.modifyLocalAccount("email_code", code, email = email), showError)
    }

    /**
     * The mode, code, area code and mobile are passed positionally, so their order must keep
     * matching modifyLocalAccount; only the area code defaults to something other than null.
     */
    fun modifyLocalAccountInMobile(areaCode: String? = "86", mobile: String? = null, code: String? = null, observer: BaseObserver<BaseModel>) {
        subscribeWithSchedulers(api.modifyLocalAccount("mobile_code", code, areaCode, mobile), observer)
    }

    /**
     * Kotlin picks between this and the callback overload by the trailing parameter, so a call
     * that passes observer resolves to the callback form and one without it resolves here.
     */
    suspend fun modifyLocalAccountInMobile(areaCode: String? = "86", mobile: String? = null, code: String? = null, showError: Boolean = true) : Result<BaseModel> {
        return awaitObservableResult(api.modifyLocalAccount("mobile_code", code, areaCode, mobile), showError)
    }

    fun modifyPwd(oldPassword: String, newPassword: String, observer: BaseObserver<BaseModel>) {
        subscribeWithSchedulers(api.modifyPassword(oldPassword, newPassword), observer)
    }

    suspend fun modifyPwd(oldPassword: String, newPassword: String, showError: Boolean = true) : Result<BaseModel> {
        return awaitObservableResult(api.modifyPassword(oldPassword, newPassword), showError)
    }

    suspend fun modifyUserInfo(nickname: String? = null, avatar: String? = null, showError: Boolean = true) : Result<BaseModel>{
        return awaitObservableResult(api.modifyUserInfo(nickname, avatar), showError)
    }

    /**
     * Unlike the modify calls, mobile and code are required here; only the area code has a
     * default.
     */
    fun bindInMobileCode(areaCode: String? = "86", mobile: String, code: String, observer: BaseObserver<BaseModel>) {
        subscribeWithSchedulers(api.bindAccount("mobile_code", code, areaCode, mobile), observer)
    }

    suspend fun bindInEmailCode(email: String, code: String, showError: Boolean = true)  : Result<BaseModel>{
        return awaitObservableResult(api.bindAccount("email_code", code, email = email), showError)
    }


    /**
     * The quick mode sends just mobileToken by name, with no verification code or number.
     */
    fun bindInMobileToken(mobileToken: String, observer: BaseObserver<BaseModel>) {
        subscribeWithSchedulers(api.bindAccount("mobile_quick", mobileToken = mobileToken), observer)
    }

    suspend fun bindInMobileToken(mobileToken: String, showError: Boolean = true) : Result<BaseModel>{
        return awaitObservableResult(api.bindAccount("mobile_quick", mobileToken = mobileToken), showError)
    }

    /**
     * The caller supplies the mode string itself, and openId, unionId and accessToken are required
     * while nickname and avatar may be null.
     */
    fun bindInThird(type: String, openId: String, unionId: String, accessToken: String, nickname: String? = null, avatar: String? = null, observer: BaseObserver<BaseModel>) {
        subscribeWithSchedulers(api.bindAccount(type, openId = openId, unionId = unionId, accessToken = accessToken, nickname = nickname, avatar = avatar), observer)
    }
    suspend fun bindInThird(type: String, openId: String, unionId: String, accessToken: String, nickname: String? = null, avatar: String? = null, showError: Boolean = true) : Result<BaseModel>{
        return awaitObservableResult(api.bindAccount(type, openId = openId, unionId = unionId, accessToken = accessToken, nickname = nickname, avatar = avatar), showError)
    }

    suspend fun bindInMobileCode(areaCode: String? = "86", mobile: String, code: String, showError: Boolean = true) : Result<BaseModel>{
        return awaitObservableResult(api.bindAccount("mobile_code", code, areaCode, mobile), showError)
    }

    /**
     * The password goes by name after the same positional mode, code, area code and mobile used
     * for binding.
     */
    fun resetPwdInMobileCode(areaCode: String? = "86", mobile: String, code: String, password: String, observer: BaseObserver<BaseModel>) {
        subscribeWithSchedulers(api.resetPassword("mobile_code", code, areaCode, mobile, password = password), observer)
    }

    suspend fun resetPwdInMobileCode(areaCode: String? = "86", mobile: String, code: String, password: String, showError: Boolean = true) : Result<BaseModel>{
        return awaitObservableResult(api.resetPassword("mobile_code", code, areaCode, mobile, password = password), showError)
    }

    /**
     * Email reset has only a suspend form and passes email and password by name, leaving out the
     * mobile fields.
     */
    suspend fun resetPwdInEmailCode(email: String, code: String, password: String, showError: Boolean = true): Result<BaseModel> {
        return awaitObservableResult(api.resetPassword("email_code", code, email = email, password = password), showError)
    }

    /**
     * The type names the login method to remove and is forwarded unchanged.
     */
    fun unbind(type: String, observer: BaseObserver<BaseModel>) {
        subscribeWithSchedulers(api.unbind(type), observer)
    }

    suspend fun unbind(type: String, showError: Boolean = true) : Result<BaseModel> {
        return awaitObservableResult(api.unbind(type), showError)
    }

    fun getUserInfo(observer: BaseObserver<UserInfoModel>) {
        subscribeWithSchedulers(api.getUserInfo(), observer)
    }
    /**
     * Reads default showError to false, unlike the calls that change the account.
     */
    suspend fun getUserInfo(showError: Boolean = false) : Result<UserInfoModel> {
        return awaitObservableResult(api.getUserInfo(), showError)
    }

    fun getUserStatus(observer: BaseObserver<MemberModel>) {
        subscribeWithSchedulers(api.getMemberStatus(), observer)
    }

    suspend fun getUserStatus(showError: Boolean = false) : Result<MemberModel> {
        return awaitObservableResult(api.getMemberStatus(), showError)
    }

    /**
     * This callback form and the suspend getBindStatus below issue the same getAuthInfo request
     * under different names.
     */
    fun getAuthInfo(observer: BaseObserver<BindModel>) {
        subscribeWithSchedulers(api.getAuthInfo(), observer)
    }

    suspend fun getBindStatus(showError: Boolean = false) : Result<BindModel> {
        return awaitObservableResult(api.getAuthInfo(), showError)
    }

    fun deregister(observer: BaseObserver<BaseModel>) {
        subscribeWithSchedulers(api.deregister(), observer)
    }

    suspend fun deregister(showError: Boolean = true) : Result<BaseModel> {
        return awaitObservableResult(api.deregister(), showError)
    }
}
