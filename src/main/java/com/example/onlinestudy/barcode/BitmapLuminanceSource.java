/*
 * Turns an image file or an Android Bitmap into an 8-bit grayscale buffer that ZXing's
 * LuminanceSource API can read one row at a time or whole. Both constructors end in the Bitmap
 * one, which computes every luminance value once. After that, getRow and getMatrix only read that
 * buffer, so the image is not touched again.
 */
package com.example.onlinestudy.barcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.LuminanceSource;

import java.io.FileNotFoundException;

/**
 * LuminanceSource backed by an Android Bitmap, converted to grayscale.
 */
public final class BitmapLuminanceSource extends LuminanceSource {

  /**
   * One byte per pixel, row by row, width*height long. The byte cast stores values above 127 as
   * negative numbers, so readers must mask with 0xff to get 0..255.
   */
  private final byte[] luminances;

  public BitmapLuminanceSource(String fileName) throws FileNotFoundException {
    this(loadBitmap(fileName));
  }

  /**
   * BitmapFactory.decodeFile returns null instead of throwing when the file is missing or can't be
   * decoded, so the null is turned into a checked exception here.
   */
  private static Bitmap loadBitmap(String fileName) throws FileNotFoundException{
    Bitmap bitmap = BitmapFactory.decodeFile(fileName);
    if(bitmap==null){
      throw new FileNotFoundException("Couldn't open " + fileName);
    }
    return bitmap;   
  }

  @Override
  public byte[] getMatrix() {
    // Hands out the backing array itself, not a copy, so a caller that writes into it changes this
    // source's data.
    return luminances;
  }

  @Override
  public byte[] getRow(int y, byte[] row) {
    if (y < 0 || y >= getHeight()) {
      throw new IllegalArgumentException("Requested row is outside the image: " + y);
    }
    int width = getWidth();
    if (row == null || row.length < width) {
      row = new byte[width];
    }
    // Row y starts at y*width; e.g. width 640 and y 2 copy bytes 1280..1919. A buffer passed in is
    // reused only if it holds at least width bytes.
    System.arraycopy(luminances, y * width, row, 0, width);
    return row;
  }
    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());

        // Create a pixel array of the right size.
        int[] pixels = new int[bitmap.getWidth()* bitmap.getHeight()];
        // Write the image into the pixels array
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        // Convert the image into grayscale.
        luminances = new byte[bitmap.getWidth()*bitmap.getHeight()];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            int offset = y*bitmap.getWidth();
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = pixels[offset + x];
                // Alpha, the top byte, is ignored. Gray is (R + 2G + B) / 4 via the shift; e.g. R
                // 200, G 100, B 0 gives 400 >> 2 = 100.
                int luminance = (pixel >> 16) & 0xff;
                int luminance2 = (pixel >> 8) & 0xff;
                int luminance3 = pixel & 0xff;
                // When R, G and B are equal the weighted average equals that value, so the red
                // channel is stored directly.
                if (luminance != luminance2 || luminance!=luminance3) {
                    luminances[offset + x] = (byte) ((luminance + luminance2 + luminance2 + luminance3) >> 2);
                } else {
                    //Already gray
                    luminances[offset + x] = (byte) luminance;
                }
            }
        }
    }

}
