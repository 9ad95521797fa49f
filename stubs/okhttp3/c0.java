package okhttp3;

/**
 * Stands in for okhttp's obfuscated class "c0" that the decompiled failure callbacks name as
 * their first argument: it carries the failed okhttp3.Call (null when no call was made).
 */
public class c0 {
    private final Call call;

    public c0(Call call) {
        this.call = call;
    }

    public Call call() {
        return call;
    }

    @Override
    public String toString() {
        return call == null ? "c0{no call}" : "c0{" + call.request().method() + " " + call.request().url() + "}";
    }
}
