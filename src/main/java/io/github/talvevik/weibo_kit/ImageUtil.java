/*
 * Turns image bytes or an image file into an ImageObject's imageData, compressed toward SIZE_LIMIT
 * kilobytes. Both setters decode to a Bitmap, hand it to compressBitmap and assign the result,
 * which lowers JPEG quality step by step until the output fits or quality runs out.
 */
package io.github.talvevik.weibo_kit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;

import io.flutter.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtil {

    /**
     * In kilobytes: compared with the encoded length divided by 1024, so with integer division up
     * to 204,799 bytes still passes.
     */
    private static final long SIZE_LIMIT = 200;

    /**
     * 通过byte[]获取图片，并压缩
     */
    public static void setImageDataFromData(ImageObject imageObject, byte[] data) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            // A null data array throws here and is caught, leaving imageData unchanged.
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // 先同数据按最大为 200K 压缩
            byte[] dataCompress = compressBitmap(bitmap, SIZE_LIMIT, true);
            if (null != dataCompress) {
                imageObject.imageData = dataCompress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setImageDataFromPath(ImageObject imageObject, String imagePath) {
        FileInputStream fis = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            fis = new FileInputStream(imagePath);

            Bitmap bitmap = BitmapFactory.decodeStream(fis, null, options);
            // 先同数据按最大为 200K 压缩
            boolean isPng = imagePath.endsWith(".png");
            byte[] dataCompress = compressBitmap(bitmap, SIZE_LIMIT, isPng);
            if (null != dataCompress) {
                imageObject.imageData = dataCompress;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * bitmap压缩成byte[]
     *
     * @param sizeLimit 大小限制
     * @return byte[]
     */
    public static byte[] compressBitmap(Bitmap bitmap, long sizeLimit, boolean isPng) {
        byte[] result = new byte[0];
        ByteArrayOutputStream baos = null;
        try {
            Log.d("compressBitmap", "开始压缩" + bitmap.getByteCount());
            baos = new ByteArrayOutputStream();
            int quality = 100;
            // 开始压缩
            bitmap.compress(isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, baos);
            Log.d("compressBitmap", "开始压缩" + baos.toByteArray().length / 1024);
            // 质量压缩方法
            while (baos.toByteArray().length / 1024 > sizeLimit && quality >= 0) {
                Log.d("compressBitmap", "压缩*********");
                // 重置baos即清空baos
                baos.reset();
                // 将压缩后的图片保存到baos中
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                quality -= 10;
            }
            Log.d("compressBitmap", "开始压缩后大小" + baos.toByteArray().length / 1024);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (baos != null) {
            // Closing a ByteArrayOutputStream has no effect, so its bytes are still readable here;
            // if the stream was never created, e.g. bitmap is null, the empty array is returned
            // and the callers assign it.
            result = baos.toByteArray();
        }
        return result;
    }
}
