// Stand-in for the device camera that the code scanner (QrCodeActivity) takes its preview frames
// from. There is no camera here: a frame is an image handed in with show(), as if held in front of
// the lens, and takeFrame() gives the latest one (null before any).
package com.example.onlinestudy.camera;

import android.graphics.Bitmap;

public final class ScanCamera {
    private static Bitmap frame;

    private ScanCamera() {
    }

    public static synchronized void show(Bitmap image) {
        frame = image;
    }

    public static synchronized Bitmap takeFrame() {
        return frame;
    }
}
