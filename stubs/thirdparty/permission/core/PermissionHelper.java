package thirdparty.permission.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the runtime-permission helper library, over ActivityCompat. A request whose
 * permissions are all held calls the activity's {@link OnPermissionGranted} method with the same
 * request code at once; otherwise it asks the system (after the callback's rationale when the
 * system says one is due), and the activity forwards the answer to
 * {@link #onRequestPermissionsResult}, which calls the granted or the {@link OnPermissionDenied}
 * method.
 */
public class PermissionHelper {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];
    private PermissionCallback callback;

    private PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public static PermissionHelper with(Activity activity) {
        return new PermissionHelper(activity);
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionHelper callback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        final List<String> missing = new ArrayList<>();
        boolean rationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                rationale |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (missing.isEmpty()) {
            dispatch(activity, OnPermissionGranted.class, requestCode);
            return;
        }
        final String[] asked = missing.toArray(new String[0]);
        if (rationale && callback != null) {
            callback.onRationale(requestCode, new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(activity, asked, requestCode);
                }

                @Override
                public void onCancel() {
                    dispatch(activity, OnPermissionDenied.class, requestCode);
                }
            });
        } else {
            ActivityCompat.requestPermissions(activity, asked, requestCode);
        }
    }

    /**
     * Called from the activity's onRequestPermissionsResult. An empty answer (the request was
     * interrupted) counts as refused.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        dispatch(activity, granted ? OnPermissionGranted.class : OnPermissionDenied.class, requestCode);
    }

    private static void dispatch(Object target, Class<? extends Annotation> type, int requestCode) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || method.getParameterTypes().length != 0) continue;
                int code = annotation instanceof OnPermissionGranted
                        ? ((OnPermissionGranted) annotation).value()
                        : ((OnPermissionDenied) annotation).value();
                if (code != requestCode) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
    }
}
