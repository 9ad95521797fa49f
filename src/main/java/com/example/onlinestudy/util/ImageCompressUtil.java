/*
 * Shrinks photos into JPEG bytes. compressFile reads a file, samples it down toward a 720x1280
 * target, turns it upright using the EXIF angle from readExifRotation and hands it to
 * compressToSize. compressBitmap does the same for a bitmap already in memory: it encodes it,
 * decodes it again with a sample rate taken from its longer side, then calls compressToSize.
 * compressToSize lowers JPEG quality in steps until the bytes fit a limit in KB or the lowest step
 * is reached.
 */
package com.example.onlinestudy.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ImageCompressUtil {

  private static final String TAG="compressimage";
  //质量压缩方法，压缩的结果是图片的大小会改变，但是像素还是那么多。除此之外，还有另外一种压缩方式---采样率压缩法。
  public static byte[] compressToSize(Bitmap bitmap, int maxSize){
    //判断如果图片大于最大值,则循环进行压缩
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // The first pass is at quality 100, followed by 60 and then 30 at most, because the loop stops
    // once options reaches 30; if quality 30 still exceeds maxSize, those bytes are returned
    // anyway.
    int options = 90;
    baos.reset();
    //先以最高质量(100)压缩到baos中
    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    Log.i(TAG,"90--"+baos.toByteArray().length);
    int length;
    // The length checked is from the previous pass, divided by 1024 with integer division, so
    // 103423 bytes gives 100 and still fits maxSize 100.
    while ( ((length = baos.toByteArray().length) / 1024)>maxSize
        &&options>30) {
      options -= 30;
      baos.reset();
      //这里压缩options%，把压缩后的数据存放到baos中
      bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
      Log.i(TAG,options+"--"+length);
    }
    return baos.toByteArray();
  }

  //获取图片旋转角度
  public static int readExifRotation(String imgPath) {
    int degree = 0;
    ExifInterface exifInterface = null;
    try {
      exifInterface = new ExifInterface(imgPath);
      int orientation = exifInterface.getAttributeInt(
          ExifInterface.TAG_ORIENTATION,
          ExifInterface.ORIENTATION_NORMAL);
      // Only the three pure rotations map to an angle; mirrored or transposed orientations,
      // NORMAL, a missing tag and an IOException all leave degree at 0.
      switch (orientation) {
        case ExifInterface.ORIENTATION_NORMAL:
          break;
        case ExifInterface.ORIENTATION_ROTATE_90:
          degree = 90;
          break;
        case ExifInterface.ORIENTATION_ROTATE_180:
          degree = 180;
          break;
        case ExifInterface.ORIENTATION_ROTATE_270:
          degree = 270;
          break;
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return degree;
  }

  /**
   * 顺90度翻转图片
   * @param bitmap
   * @return 翻转后的图片
   */
  public static Bitmap rotate90(Bitmap bitmap) {
    Matrix matrix = new Matrix();
    matrix.postRotate(90);
    // With the 90-degree matrix the new bitmap has width and height swapped; the true flag turns
    // on filtering while resampling.
    Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
        bitmap.getHeight(), matrix, true);
    return bitmap2;
  }


  public static byte[] compressFile(String srcPath) {
    BitmapFactory.Options newOpts = new BitmapFactory.Options();
    //开始读入图片，此时把options.inJustDecodeBounds 设回true了
    newOpts.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(srcPath,newOpts);//此时返回bm为空
    // Cleared so that the second decodeFile, using the bounds just read, returns pixels.
    newOpts.inJustDecodeBounds = false;
    //现在主流手机比较多是1280*720分辨率，所以高和宽我们设置为
    float hh = 1280f;//这里设置高度为1280f
    float ww = 720f;//这里设置宽度为720f
    //缩放比取宽、高缩放比的平均值
    int be = (int) ((newOpts.outHeight/hh+newOpts.outWidth/ww)/2);
    newOpts.inSampleSize = be;//设置采样率
    int degree = readExifRotation(srcPath);
    Log.d(TAG,"degree--srcPath=============="+degree);
    Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
    Log.d(TAG,"bitmap.getByteCount==="+bitmap.getByteCount()+"bitmap.getHeight==="+bitmap.getHeight()+"bitmap.getWidth==="+bitmap.getWidth());
    // The EXIF rotation (90, 180 or 270 degrees) is applied.
    if (degree!=0){
      Matrix matrix = new Matrix();
      matrix.postRotate(degree);
      // Builds an upright copy of the bitmap; for 90 or 270 degrees its width and height swap.
      bitmap=Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      Log.d(TAG,"bitmap===toTurn==============");
    }
    // The final quality pass aims at 100 KB.
    return compressToSize(bitmap,100);
  }

  public static byte[] compressBitmap(Bitmap apngBitmap){
    //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    apngBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    if ( (baos.toByteArray().length / 1024)>1024) {//判断如果图片大于1024kb,则再压缩一次
      //重置baos即清空baos
      baos.reset();
      //这里压缩50%，把压缩后的数据存放到baos中
      apngBitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
    }
    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
    BitmapFactory.Options newOpts = new BitmapFactory.Options();
    //开始读入图片，此时把options.inJustDecodeBounds 设回true了
    newOpts.inJustDecodeBounds = true;
    // This call only reads the dimensions, but it consumes isBm, so the pixel decode below opens a
    // fresh stream over the same bytes.
    BitmapFactory.decodeStream(isBm, null, newOpts);
    newOpts.inJustDecodeBounds = false;
    int w = newOpts.outWidth;
    int h = newOpts.outHeight;
    //现在主流手机比较多是1280*720分辨率，所以高和宽我们设置为
    float hh = 1280f;//这里设置高度为1280f
    float ww = 720f;//这里设置宽度为720f
    //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
    int be = 1;//be=1表示不缩放
    // Scales by whichever side is longer. For example, 3000x2000 gives be = (int)(3000/720) = 4. A
    // square image keeps be = 1 because neither branch matches.
    if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
      be = (int) (newOpts.outWidth / ww);
    } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
      be = (int) (newOpts.outHeight / hh);
    }
    if (be <= 0) be = 1;
    newOpts.inSampleSize = be;//设置采样率
    Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
    //压缩好比例大小后再进行质量压缩
    return compressToSize(bitmap,100);
  }



}
