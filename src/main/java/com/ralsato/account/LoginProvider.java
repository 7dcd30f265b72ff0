/*
 * Defines the contract for a pluggable login and payment provider: identity, login and auth flows,
 * screens and fragments, product loading and filtering, payment, and membership or status queries.
 * Methods that return Object and take a trailing Continuation are Kotlin suspend functions; from
 * Java, the Object returned is either the result or the coroutine suspension marker. The static
 * *WithDefaults helpers and the DefaultImpls class provide Kotlin-style default arguments. A mask
 * bit marks each omitted parameter, the helper swaps in that default, and then it delegates to the
 * real method. A non-null final marker argument always makes a helper throw, so callers pass null.
 */
package com.ralsato.account;

import android.app.Activity;
import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.Composer;
import androidx.navigation3.runtime.NavKey;

import com.ralsato.account.bean.FunProduct;
import com.ralsato.account.fragment.BaseHelper;
import com.ralsato.account.moudle.v2.MemberModel;
import com.ralsato.account.moudle.v2.ProductDataV2;
import com.ralsato.account.ui.login.compose.ThirdLoginType;

import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import me.yokeyword.fragmentation.SupportFragment;

import v6.u2cf;
import v6.u5d9;

public interface LoginProvider {
    /**
     * Has an empty default body, so implementations that don't override it leave the view
     * untouched.
     */
    default void applyVipEntry(userinfo.UserInfoView view) { }

    /**
     * Bit 0x2 stands for the second parameter, limitedSublist; when it is set, the value becomes
     * true, so mask 2 with false still passes true, while mask 0 passes the given value.
     */
    static Object isReadyWithDefaults(LoginProvider loginProvider, ComponentActivity activity,
            boolean limitedSublist, Continuation continuation, int i, Object o) {
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: isReady");
        }
        return loginProvider.isReady(activity, (i & 2) != 0 ? true : limitedSublist, continuation);
    }

    /**
     * Bits 0x10 and 0x20 stand for the fifth and sixth parameters. Mask 0x30 nulls both callbacks,
     * and mask 0x10 nulls only onPending and keeps onCancel. These two reach pay as onNetworkError
     * and onApiError, which pay accepts as null; onSuccess and onFailure have no default.
     */
    static void payWithDefaults(LoginProvider loginProvider, ComponentActivity activity,
            ProductDataV2 member, Function0 onSuccess, Function1 onFailure,
            Function1 onPending, Function1 onCancel, int i, Object o) {
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pay");
        }
        loginProvider.pay(activity, member, onSuccess, onFailure, (i & 0x10) != 0 ? null : onPending,
                (i & 0x20) != 0 ? null : onCancel);
    }

    /**
     * Bit 0x2 sets the second parameter, enabled, to false by default; onNavigate and onThirdLogin
     * are always passed through unchanged.
     */
    static Function2 getHwLoginPageWithDefaults(LoginProvider loginProvider, Function1 onNavigate,
            boolean enabled, Function1 onThirdLogin, int i, Object o) {
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHwLoginPage");
        }
        return loginProvider.getHwLoginPage(onNavigate, (i & 2) != 0 ? false : enabled, onThirdLogin);
    }

    /**
     * The flag here is the first parameter after the receiver, so bit 0x1 selects its default of
     * false: mask 1 with true yields false.
     */
    static SupportFragment getLoginHuaWeiFragmentWithDefaults(LoginProvider loginProvider, boolean enabled, int i, Object o) {
        if (o != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLoginHuaWeiFragment");
        }
        return loginProvider.getLoginHuaWeiFragment((i & 1) != 0 ? false : enabled);
    }

    @u2cf
    String getId();

    boolean isLoginAvailable();
    void setLoginListener(@u2cf LoginCallbacks.LoginListener listener);
    void startLogin(
            @u2cf ComponentActivity activity,
            @u2cf Function0<Unit> onSuccess,
            @u2cf Function0<Unit> onCancel
    );
    boolean isLogin();

    @u2cf
    SupportFragment getAccountFragment();

    @u2cf
    SupportFragment getLoginHuaWeiFragment(boolean useNightMode);

    @u2cf
    Class<? extends Activity> getLoginActivityClass();

    @u2cf
    Class<? extends Activity> getMainActivityClass();

    @u2cf
    Class<? extends Activity> getPayActivityClass();

    /** The provider's purchase-record screen. */
    @u2cf
    Class<? extends Activity> getRecordActivityClass();

    void startAuth(
            @u2cf ComponentActivity activity,
            @u2cf Function0<Unit> onSuccess,
            @u2cf Function1<? super Integer, Unit> onError
    );

    /**
     * Suspending: the filtered list comes back either as the Object returned or through the
     * continuation, if the call suspends.
     */
    @u5d9
    Object filterProducts(
            @u2cf List<ProductDataV2> products,
            @u2cf Continuation<? super List<ProductDataV2>> continuation
    );

    /**
     * Resumes with Unit when done; callers that use the default helpers get limitedSublist set to
     * true.
     */
    @u5d9
    Object isReady(@u2cf ComponentActivity activity, boolean limitedSublist, @u2cf Continuation<? super Unit> continuation);

    void prepareLogin(@u2cf ComponentActivity activity);
    void startPay(@u2cf ComponentActivity activity);
    void dismissLogin(@u2cf ComponentActivity activity);

    void openPayPage(@u2cf ComponentActivity activity);

    void closePayPage(@u2cf ComponentActivity activity);

    void onLoginResult(@u2cf ComponentActivity lifecycleOwner, @u2cf Function1<? super Integer, Unit> callback);

    void loadProductList(@u2cf List<ProductDataV2> items, @u2cf BaseHelper.BaseListCallback<ProductDataV2> callback);

    @u2cf
    SupportFragment getVipFragment();

    void checkLoginStatus(
            @u2cf Context context,
            @u2cf Function2<? super Boolean, ? super Boolean, Unit> callback
    );
    /**
     * onNetworkError and onApiError may be null, and that is what the default helpers pass when
     * bit 0x10 or 0x20 is set.
     */
    void pay(
            @u2cf ComponentActivity activity,
            @u2cf ProductDataV2 productData,
            @u2cf Function0<Unit> onSuccess,
            @u2cf Function1<? super Exception, Unit> onError,
            @u5d9 Function1<? super String, Unit> onNetworkError,
            @u5d9 Function1<? super String, Unit> onApiError
    );
    void loadProducts(
            @u2cf Context context,
            @u2cf Function2<? super List<FunProduct>, ? super String, Unit> callback
    );
    @u5d9
    Object syncProducts(@u2cf Context context, @u2cf List<ProductDataV2> productDataList, @u2cf Continuation<? super Unit> continuation);
    void queryStatus(
            @u2cf Context context,
            int code,
            @u2cf Function2<? super Boolean, ? super Integer, Unit> callback
    );

    /**
     * Returns a composable content function, with the Composer and the Integer changed-flags
     * argument that Compose passes in; byPayPage is the parameter the default helpers fill with
     * false.
     */
    @u2cf
    Function2<Composer, Integer, Unit> getHwLoginPage(
            @u2cf Function1<? super NavKey, Unit> navTo,
            boolean byPayPage,
            @u2cf Function1<? super ThirdLoginType, Unit> onLoginResult
    );
    void onMemberUpdated(@u2cf MemberModel memberModel);
    void resetLoginState();
    @u2cf
    LoginResults.LoginResult processAuthResult(@u2cf LoginResults.LoginResult authResult);

    @u5d9
    Object checkVip(@u2cf Continuation<? super Boolean> continuation);

    @u5d9
    Object fetchLoginState(@u2cf Context context, boolean freshStart, @u2cf Continuation<? super Triple<Boolean, Boolean, Long>> continuation);

    @u5d9 Object ensureLogin(@u2cf ComponentActivity activity, @u2cf Continuation<? super Unit> continuation);

    /**
     * Repeats the four default-argument helpers above, with the same result for the same mask:
     * each reassigns the defaulted parameter and then delegates, instead of doing the swap inline.
     */
    final class DefaultImpls {

        public static Function2 getHwLoginPageDefault(LoginProvider loginProvider, Function1 onNavigate,
                boolean enabled, Function1 onThirdLogin, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHwLoginPage");
            } else {
                // Bit 0x2 marks the second parameter as omitted.
                if ((i & 2) != 0) {
                    enabled = false;
                }
                return loginProvider.getHwLoginPage(onNavigate, enabled, onThirdLogin);
            }
        }

        public static SupportFragment getLoginHuaWeiFragmentDefault(LoginProvider loginProvider, boolean enabled, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getLoginHuaWeiFragment");
            } else {
                if ((i & 1) != 0) {
                    enabled = false;
                }
                return loginProvider.getLoginHuaWeiFragment(enabled);
            }
        }

        public static Object isReadyDefault(LoginProvider loginProvider, ComponentActivity activity,
                boolean limitedSublist, Continuation continuation, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: isReady");
            } else {
                // This is the only default here that is true; all other boolean defaults are
                // false.
                if ((i & 2) != 0) {
                    limitedSublist = true;
                }
                return loginProvider.isReady(activity, limitedSublist, continuation);
            }
        }

        public static void payDefault(LoginProvider loginProvider, ComponentActivity activity,
                ProductDataV2 member, Function0 onSuccess, Function1 onFailure,
                Function1 onPending, Function1 onCancel, int i, Object o) {
            if (o != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pay");
            } else {
                // Each bit is tested on its own, so either callback can be defaulted without the
                // other.
                if ((i & 0x10) != 0) {
                    onPending = null;
                }
                if ((i & 0x20) != 0) {
                    onCancel = null;
                }
                loginProvider.pay(activity, member, onSuccess, onFailure, onPending, onCancel);
            }
        }
    }
}
