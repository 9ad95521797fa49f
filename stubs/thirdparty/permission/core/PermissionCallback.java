package thirdparty.permission.core;

/**
 * Stand-in for the runtime-permission helper library: explains a permission the user refused
 * before, and hands the user's answer to the confirm callback.
 */
public interface PermissionCallback {
    void onRationale(int requestCode, ConfirmCallback callback);
}
