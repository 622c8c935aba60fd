/*
 * An ImageObject subclass whose setImageData encodes the bitmap as PNG into a byte array and
 * stores it in the inherited imageData field.
 */
package io.github.talvevik.weibo_kit;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.b.c;

import java.io.ByteArrayOutputStream;

public class NewImageObject extends ImageObject {

    @Override
    public void setImageData(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // PNG is lossless, so the quality value 85 has no effect on the output bytes.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, baos);
            imageData = baos.toByteArray();
            baos.close();
        } catch (Exception e) {
            c.b("ImageObject", "ImageObject :" + e.getMessage());
        }
    }
}
