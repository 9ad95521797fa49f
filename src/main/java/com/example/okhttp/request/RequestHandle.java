/*
 * Tracks one in-flight request: its OkHttp call, an id, and a cancelled flag that is checked
 * before callbacks run. Handles made by ApiRequest register in a static map until they finish. A
 * copy read back from a parcel is not registered, so its cancel looks up the registered handle
 * with the same id and cancels that one. Once the request has finished, cancelling a copy only
 * marks the copy.
 */
package com.example.okhttp.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;

/**
 * Handle of one request; cancel() stops it and drops its callback. Parcelled it keeps only its
 * id, so a handle read back in this process still cancels the same request.
 */
public class RequestHandle implements Parcelable {
    /**
     * Ids count up from a random start and are shared by all handles in the process.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(new SecureRandom().nextLong());
    private static final Map<Long, RequestHandle> LIVE = new ConcurrentHashMap<>();

    private final long id;
    private final String tag;
    private volatile Call call;
    private volatile boolean cancelled;

    RequestHandle(String tag) {
        this.id = NEXT_ID.getAndIncrement();
        this.tag = tag;
        // Registration lasts until finish, which succeed, fail, badUrl and cancel call.
        LIVE.put(id, this);
    }

    private RequestHandle(long id, String tag, boolean cancelled) {
        this.id = id;
        this.tag = tag;
        this.cancelled = cancelled;
    }

    void setCall(Call call) {
        this.call = call;
        // A cancel that came before the call was attached takes effect as soon as the call is set.
        if (cancelled) {
            call.cancel();
        }
    }

    void finish() {
        LIVE.remove(id);
    }

    public void cancel() {
        cancelled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
        // Forwards to the registered original when this is a parcelled copy; the identity check
        // keeps the original from recursing into itself.
        RequestHandle live = LIVE.get(id);
        if (live != null && live != this) {
            live.cancel();
        }
        finish();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        return "RequestHandle{" + tag + (cancelled ? ", cancelled" : "") + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the reads in createFromParcel: id, then tag, then the cancelled
        // flag.
        dest.writeLong(id);
        dest.writeString(tag);
        dest.writeByte(cancelled ? (byte) 1 : (byte) 0);
    }

    public static final Creator<RequestHandle> CREATOR = new Creator<RequestHandle>() {
        @Override
        public RequestHandle createFromParcel(Parcel source) {
            return new RequestHandle(source.readLong(), source.readString(), source.readByte() != 0);
        }

        @Override
        public RequestHandle[] newArray(int size) {
            return new RequestHandle[size];
        }
    };
}
