package thirdparty.permission.core;

/**
 * Stand-in for the runtime-permission helper library: the answer to a rationale. The rationale
 * dialog calls {@link #onConfirm} when the user agrees (the permissions are asked for again) and
 * {@link #onCancel} when the user declines (the denied method is called).
 */
public interface ConfirmCallback {
    void onConfirm();

    void onCancel();
}
