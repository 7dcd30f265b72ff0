// Stand-in for the Aliyun feedback SDK (not served by any registry): the one that hosts permission requests.
package app.permission;

public interface PermissionHost {
}
