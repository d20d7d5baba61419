/*
 * Scales, rotates, watermarks, stacks and encodes Android bitmaps, writing the results to files or
 * byte arrays. The file-based resizers first decode with inJustDecodeBounds to read only the size,
 * pick an integer inSampleSize, decode again, and then use a Matrix with Bitmap.createBitmap for
 * the exact scale or rotation. zoomAndSave, rotationImage and rotationLocalImage all write through
 * saveBitmap, which encodes JPEG at quality 100. Several methods recycle bitmaps passed to them
 * (watermarkBitmap, both makeMoreBitmap versions, and saveBitmap or bmpToByteArray when asked), so
 * callers must not draw those inputs again afterwards.
 */
package cn.galvetor.teacher.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import cn.galvetor.teacher.core.FLParametersProxyFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

public class ImageUtil {
    private static final String TAG = "<ImageUtil>";

    /**
     * Resizes so the shorter side equals outWidth, but only ever shrinks: if the shorter side is
     * already at or below outWidth, the source is saved unscaled and recycled only when
     * needRecycle is set. The scaled copy is always recycled after saving, while the source is
     * left alone in that branch. Returns false only for a null or already recycled source.
     */
    public static boolean zoomAndSave(Bitmap source, String desPth, int outWidth, boolean needRecycle) {
        boolean result = false;
        if (source != null && !source.isRecycled()) {
            // Worked example: a 1200x800 source with outWidth 400 gives 400/800 = 0.5, so a
            // 600x400 copy is saved.
            float scale = outWidth * 1.0f / Math.min(source.getWidth(), source.getHeight());
            LogUtils.d(TAG, "scale=====>" + scale);
            if (scale < 1f) {
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                Bitmap bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
                if (bitmap != null && !bitmap.isRecycled()) {
                    saveBitmap(bitmap, new File(desPth), true);
                    result = true;
                }
            } else {
                saveBitmap(source, new File(desPth), needRecycle);
                result = true;
            }
        }
        return result;
    }

    /**
     * Writes srcPath to desPth as JPEG quality 95. Images whose shorter side exceeds outWidth are
     * subsampled, then scaled and optionally rotated. Smaller images are re-encoded only when the
     * file is at least maxLength bytes or degrees > 0; otherwise nothing is written and false is
     * returned. Only positive degrees rotate.
     */
    public static boolean ZoomAndSave(String desPth, String srcPath, int outWidth, long maxLength, int degrees) {
        boolean result = false;
        File file = new File(srcPath);
        if (!StringUtils.isEmpty(srcPath) && file.exists()) {

            Bitmap bitmap = null;
            FileOutputStream out = null;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inDither = false;
            opt.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are decoded and this returns null; only
            // opt.outWidth and opt.outHeight are filled in.
            bitmap = BitmapFactory.decodeFile(srcPath, opt);
            LogUtils.d(TAG, "原图=====>" + srcPath + "=====" + opt.outWidth + "=====" + opt.outHeight + "=====" + file.length());
            if (Math.min(opt.outWidth, opt.outHeight) > outWidth) {
                try {
                    // Integer division of the shorter side: a 3000x2000 image with outWidth 600
                    // gives 2000/600 = 3.33, truncated to 3. The decoder may round that down to a
                    // power of two, so the decoded size is not exact and the matrix below finishes
                    // the job.
                    int sampleSize = (int) ((float) Math.min(opt.outWidth, opt.outHeight) / outWidth);
                    sampleSize = sampleSize <= 0 ? 1 : sampleSize;
                    // 将宽高小的除以outWidth获取
                    opt.inSampleSize = sampleSize;
                    // 这里一定要将其设置回false，因为之前我们将其设置成了true
                    opt.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeFile(srcPath, opt);
                    LogUtils.d(TAG, "第一次缩略图=====>" + bitmap.getWidth() + "=====" + bitmap.getHeight());
                    // Exact remaining factor: if the decode came out 1500x1000, this is 600/1000 =
                    // 0.6, giving a 900x600 result.
                    float scale = outWidth * 1.0f / Math.min(bitmap.getWidth(), bitmap.getHeight());
                    LogUtils.d(TAG, "scale=====>" + scale);
                    // createBitmap is called only when there is scaling or rotation to apply;
                    // otherwise the decoded bitmap is written as is.
                    if (scale < 1f || degrees > 0) {
                        Matrix matrix = new Matrix();
                        if (scale < 1f) {
                            matrix.postScale(scale, scale);
                        }
                        if (degrees > 0) {
                            LogUtils.d(TAG, "degrees=====>" + degrees);
                            matrix.postRotate(degrees);
                        }
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        LogUtils.d(TAG, "第二次缩略图=====>" + bitmap.getWidth() + "=====" + bitmap.getHeight());
                    }
                    file = new File(desPth);
                    out = new FileOutputStream(file);
                    // The stream is closed whether or not compress succeeds. The result below
                    // depends on compress succeeding and the destination file existing.
                    boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    out.flush();
                    out.close();
                    if (compressed && file.exists()) {
                        result = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (out != null) {
                        try {
                            out.flush();
                            out.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            } else {
                // Here the pixel size is already small enough, so the decision rests on the file's
                // byte length and the rotation request.
                long length = file.length();
                LogUtils.d(TAG, "length=====>" + length);
                if (length >= maxLength || degrees > 0) {
                    try {
                        opt.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(srcPath, opt);
                        if (degrees > 0) {
                            LogUtils.d(TAG, "degrees=====>" + degrees);
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degrees);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        file = new File(desPth);
                        out = new FileOutputStream(file);
                        // result becomes true only in this branch; a rotation-only rewrite of a
                        // file under maxLength still writes desPth but returns false.
                        if (length >= maxLength) {
                            LogUtils.d(TAG, "压缩图片大小=====>");
                            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                        }
                        out.flush();
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (out != null) {
                            try {
                                out.flush();
                                out.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
            // Frees the last bitmap assigned, which is the one that was written, or null when only
            // the bounds were read.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    public static void rotationImage(Bitmap bitmap, float rotationDegree,
                                     File file) {
        // Rotates around the origin via the matrix; createBitmap shifts the result so the whole
        // rotated image fits, so 90 or 270 degrees swaps width and height. The rotated copy is
        // saved as JPEG and then recycled.
        Matrix m = new Matrix();
        m.postRotate(rotationDegree);
        Bitmap rotationBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), m, true);
        saveBitmap(rotationBitmap, file, true);
    }

    public static void rotationLocalImage(Bitmap bitmap, float rotationDegree,
                                          File file) {
        Matrix m = new Matrix();
        m.postRotate(rotationDegree);
        Bitmap rotationBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), m, true);
        saveBitmap(rotationBitmap, file, false);
        if (rotationBitmap != null && !rotationBitmap.isRecycled()) {
            FLParametersProxyFactory.getProxy().getImageManager()
                    .put("file://" + file.getAbsolutePath(), rotationBitmap);
        }
    }

    /**
     * 按宽度对图片进行缩放
     */
    public static Bitmap zoom(String srcPath, int desWidth) {
        // Scales to exactly desWidth wide, keeping the aspect ratio. When the image is not wider
        // than desWidth, or the file cannot be read, the null from the bounds-only decode is
        // returned. On an exception, whatever bitmap was last assigned is returned.
        Bitmap bitmap = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inDither = false;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        opt.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(srcPath, opt);
        if (opt.outWidth > desWidth) {
            try {
                // Example: 1080 wide with desWidth 300 gives 1080/300 = 3.6, truncated to 3.
                int sampleSize = (int) ((float) opt.outWidth / desWidth);
                sampleSize = sampleSize <= 0 ? 1 : sampleSize;
                // 将宽除以desWidth获取
                opt.inSampleSize = sampleSize;
                // 这里一定要将其设置回false，因为之前我们将其设置成了true
                opt.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(srcPath, opt);
                // Finishes on width alone: if the decode came out 540 wide, the scale is 300/540,
                // about 0.556, applied to both axes.
                float scale = desWidth * 1.0f / bitmap.getWidth();
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * @param src   背景图
     * @param watmk 水印图
     */
    public static Bitmap watermarkBitmap(Bitmap src, Bitmap watmk, String title) {
        // Returns null for a null background; src and watmk are recycled once drawn, so neither
        // may be used by the caller afterwards.
        if (src == null) {
            return null;
        }

        int src_w = src.getWidth();
        int src_h = src.getHeight();

        // The output is RGB_565 at the background's size, so any transparency in src is lost.
        Bitmap newb = Bitmap.createBitmap(src_w, src_h,
                Bitmap.Config.RGB_565);
        // 记录src的坐标(0,0)向src的右下方画src
        Canvas cv = new Canvas(newb);
        cv.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        cv.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 加入图片
        if (watmk != null) {
            int w = watmk.getWidth();
            int h = watmk.getHeight();
            paint.setAlpha(255);
            // Puts the watermark's left edge at x = 0, with its bottom 20 pixels above the bottom
            // of src; a watermark taller than src starts above the top and is clipped.
            cv.drawBitmap(watmk, 0, src_h - h - 20, paint);// 在src的左下角画入水印
        }
        // 加入文字
        if (title != null) {
            paint.setAlpha(255);
            paint.setColor(Color.WHITE);
            paint.setTextSize(10);
            paint.setShader(null);
            // Draws the text in white at size 10, with its baseline 10 pixels above the bottom and
            // 5 pixels in from the left.
            cv.drawText(title, 5, src_h - 10, paint);
        }

        cv.save(Canvas.ALL_SAVE_FLAG);// 保存
        cv.restore();// 恢复
        if (!src.isRecycled()) {
            src.recycle();
        }
        if (watmk != null && !watmk.isRecycled()) {
            watmk.recycle();
        }
        return newb;
    }

    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        // JPEG at quality 100, so any alpha channel is dropped; the bitmap is not recycled.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bas);
        return bas.toByteArray();

    }

    /**
     * 写进去图片
     */
    public static void saveImage(String imagePath, byte[] buffer)
            throws IOException {

        // createNewFile leaves an existing file in place, and the FileOutputStream then truncates
        // it, so the buffer replaces any previous content.
        File file = new File(imagePath);
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(imagePath);
        fos.write(buffer);
        fos.flush();
        fos.close();
    }

    /**
     * 写进去图片
     */
    public static void saveBitmapImage(String imagePath, Bitmap bitmap)
            throws IOException {
        File file = new File(imagePath);
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(imagePath);
        // PNG is lossless and keeps alpha, and the quality argument is ignored for PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
    }

    public static Bitmap getImageFromLocal(String imagePath) {

        Bitmap bitmap = null;
        File file = new File(imagePath);
        // A missing file returns null. After decoding, the file's modification time is set to now,
        // so it records the last read.
        if (file.exists()) {
            bitmap = BitmapFactory.decodeFile(imagePath);
            file.setLastModified(System.currentTimeMillis());
        }
        return bitmap;
    }

    public static Bitmap makeMoreBitmap(List<Bitmap> imageMap, int width) {

        // Stacks the images top to bottom on a white canvas of the given width. Wider images are
        // clipped on the right and narrower ones leave white space. Null or recycled entries are
        // skipped, and every drawn source is recycled. Example: heights 300 and 500 give an
        // 800-high canvas with the second image starting at y = 300. An empty list gives height 0,
        // which createBitmap rejects with an exception.
        int height = 0;
        for (Bitmap bitmap : imageMap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                height += bitmap.getHeight();
            }
        }
        Bitmap dstBit = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(dstBit);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        int top = 0;
        for (Bitmap srcBit : imageMap) {

            if (srcBit != null && !srcBit.isRecycled()) {

                Rect srcRect = new Rect(0, 0, srcBit.getWidth(), srcBit.getHeight());
                Rect dstRect = new Rect();
                dstRect.set(0, top, srcBit.getWidth(), srcBit.getHeight() + top);
                top += srcBit.getHeight();
                canvas.drawBitmap(srcBit, srcRect, dstRect, paint);
                srcBit.recycle();
            }


        }

        canvas.save();

        return dstBit;

    }

    public static Bitmap makeMoreBitmap(Map<String, SoftReference<Bitmap>> imageMap, int width) {

        // Same vertical stacking as the list version, in the map's keySet iteration order. Entries
        // whose SoftReference is null or cleared, or whose bitmap is recycled, are skipped.
        // Returns null when no entry adds any height, and recycles each bitmap it draws.
        int height = 0;
        for (String uri : imageMap.keySet()) {
            if (imageMap.get(uri) != null && imageMap.get(uri).get() != null && !imageMap.get(uri).get().isRecycled()) {
                height += imageMap.get(uri).get().getHeight();
            }
        }
        Bitmap dstBit = null;
        if (height > 0) {
            dstBit = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        } else {
            return dstBit;
        }
        Canvas canvas = new Canvas(dstBit);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        int top = 0;
        for (String uri : imageMap.keySet()) {
            if (imageMap.get(uri) != null && imageMap.get(uri).get() != null && !imageMap.get(uri).get().isRecycled()) {

                Rect srcRect = new Rect(0, 0, imageMap.get(uri).get().getWidth(), imageMap.get(uri).get().getHeight());
                Rect dstRect = new Rect();
                dstRect.set(0, top, imageMap.get(uri).get().getWidth(), imageMap.get(uri).get().getHeight() + top);

                canvas.drawBitmap(imageMap.get(uri).get(), srcRect, dstRect, paint);

                // top advances only after drawing, so each image starts where the one before it
                // ended.
                top += imageMap.get(uri).get().getHeight();

                imageMap.get(uri).get().recycle();
            }


        }

        canvas.save();

        return dstBit;

    }

    public static void saveBitmap(Bitmap bitmap, File file, boolean needRecycle) {
        // Writes JPEG quality 100 and prints any failure instead of throwing, so callers cannot
        // tell whether the write succeeded. The finally block closes the stream and, if
        // needRecycle is set, recycles the bitmap whether or not the write worked.
        FileOutputStream fos = null;
        try {
            try {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (needRecycle && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 将Bitmap转换成PNG字节数组
     *
     * @param bmp 图片
     * @return byte[] 字节数组
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling here is safe for the result because the PNG bytes are already in output;
        // toByteArray below reads only that buffer.
        if (recycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
