// Stand-in for the Aliyun feedback SDK (not served by any registry): a permission interceptor's go-ahead or refusal.
package app.permission;

public interface PermissionCallback {
    void onStart();

    void onFailure();
}
