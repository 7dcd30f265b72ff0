/*
 * Describes one POST endpoint, /api/passport/sendCode, in two Retrofit forms: one returns an
 * RxJava Observable and one returns a coroutine Deferred, with the same five form fields. The
 * static $default helpers fill in missing arguments from a bitmask before calling the matching
 * interface method. DefaultImpls only forwards to those helpers, so the defaults live in one place
 * per return type.
 */
package account.api;

import com.ralsato.account.moudle.BaseModel;

import io.reactivex.rxjava3.core.Observable;

import kotlinx.coroutines.Deferred;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EffectItem2 {

    @FormUrlEncoded
    @POST("/api/passport/sendCode")
    @NotNull
    Observable<BaseModel> sendCodeRx(@Field("type") @NotNull String type, @Field("email") @Nullable String email, @Field("mobileCode") @Nullable String mobileCode, @Field("mobile") @Nullable String mobile, @Field("sendType") int sendType);

    /**
     * Same request as sendCodeRx, but the result comes back as a Deferred to be awaited instead of
     * subscribed to.
     */
    @FormUrlEncoded
    @POST("/api/passport/sendCode")
    @NotNull
    Deferred<BaseModel> sendCodeAsync(@Field("type") @NotNull String type, @Field("email") @Nullable String email, @Field("mobileCode") @Nullable String mobileCode, @Field("mobile") @Nullable String mobile, @Field("sendType") int sendType);

    /**
     * Bit 2 clears email, bit 4 sets mobileCode to "86", and bit 8 clears mobile; type and
     * sendType are always passed through. For example, i = 10 sends email and mobile as null but
     * keeps the caller's mobileCode.
     */
    static Deferred sendCodeAsync$default(EffectItem2 sendCodeApi, String type, String email, String mobileCode, String mobile, int sendType, int i, Object obj) {
        // A non-null last argument is rejected at once, so this helper can't stand in for an
        // overriding call.
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendCodeDeferred");
        }
        if ((i & 2) != 0) {
            email = null;
        }
        if ((i & 4) != 0) {
            mobileCode = "86";
        }
        if ((i & 8) != 0) {
            mobile = null;
        }
        return sendCodeApi.sendCodeAsync(type, email, mobileCode, mobile, sendType);
    }

    /**
     * Same bitmask rules as the Deferred helper: with i = 4 only mobileCode is replaced, by "86",
     * and the other fields go out as given.
     */
    static Observable sendCodeRx$default(EffectItem2 sendCodeApi, String type, String email, String mobileCode, String mobile, int sendType, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendCode");
        }
        if ((i & 2) != 0) {
            email = null;
        }
        if ((i & 4) != 0) {
            mobileCode = "86";
        }
        if ((i & 8) != 0) {
            mobile = null;
        }
        return sendCodeApi.sendCodeRx(type, email, mobileCode, mobile, sendType);
    }

    /**
     * Forwarding wrappers that keep the helpers reachable as DefaultImpls.sendCodeRx$default and
     * DefaultImpls.sendCodeAsync$default; they add no logic.
     */
    final class DefaultImpls {
        public static Observable sendCodeRx$default(EffectItem2 sendCodeApi, String type, String email, String mobileCode, String mobile, int sendType, int i, Object obj) {
            return EffectItem2.sendCodeRx$default(sendCodeApi, type, email, mobileCode, mobile, sendType, i, obj);
        }

        public static Deferred sendCodeAsync$default(EffectItem2 sendCodeApi, String type, String email, String mobileCode, String mobile, int sendType, int i, Object obj) {
            return EffectItem2.sendCodeAsync$default(sendCodeApi, type, email, mobileCode, mobile, sendType, i, obj);
        }
    }
}
