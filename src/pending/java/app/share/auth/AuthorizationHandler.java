/*
 * Turns an authorization Bundle into an SDK request or response object and passes it to the
 * listener once its arguments pass checkArgs.
 */
package app.share.auth;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import authapi.AuthHandler;
import authapi.AuthRequestListener;
import authmodel.AuthResponse;

public class AuthorizationHandler implements AuthHandler {
    @Override
    public boolean handle(int type, Bundle extras, AuthRequestListener listener) {
        // Without extras or a listener nothing can be parsed or delivered, so the bundle is
        // reported as unhandled.
        if (extras == null || listener == null) {
            return false;
        }
        // 1: authorization request, 2: authorization response
        if (type == 1) {
            Authorization.Request req = new Authorization.Request(extras);
            if (req.checkArgs()) {
                // Spaces are removed from each scope string that is present; for example,
                // "user_info, mobile" becomes "user_info,mobile", and null scopes stay null.
                if (req.scope != null) {
                    req.scope = req.scope.replace(" ", "");
                }
                if (req.optionalScope1 != null) {
                    req.optionalScope1 = req.optionalScope1.replace(" ", "");
                }
                if (req.optionalScope0 != null) {
                    req.optionalScope0 = req.optionalScope0.replace(" ", "");
                }
                listener.onReq(req);
                return true;
            }
        } else if (type == 2) {
            AuthResponse resp = new Authorization.Response(extras);
            if (resp.checkArgs()) {
                listener.onResp(resp);
                return true;
            }
        }
        // Reached for any other type or when checkArgs fails, so true means only that a request or
        // response was delivered.
        return false;
    }
}
