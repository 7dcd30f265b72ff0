// Stand-in for the Aliyun feedback SDK (not served by any registry): a permission interceptor for one tag.
package app.permission;

import android.content.Context;

public interface RequestHandler {
    void handle(Context context, String tag, String[] permissions, PermissionCallback callback);
}
