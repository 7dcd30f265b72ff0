package account.api

import com.ralsato.account.moudle.BaseModel
import io.reactivex.rxjava3.core.Observable

/** The register form, by the names RegisterServicesV2 gives its fields; null fields are left out. */
fun LayerDelegate.buildRequest(
    signupMode: String,
    captcha: String? = null,
    phoneCountryCode: String? = null,
    loginName: String? = null,
    email: String? = null,
    accessToken: String? = null,
    openId: String? = null,
    unionId: String? = null,
    thirdAccessToken: String? = null,
    plateformCode: String? = null,
    iconUrl: String? = null,
    userName: String? = null,
): Observable<BaseModel> = registerRequest(
    signupMode, captcha, phoneCountryCode, loginName, email, null, accessToken,
    openId, unionId, thirdAccessToken, plateformCode, null, iconUrl, userName
)
