package io.github.talvevik.weibo_kit;

import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The Weibo image helpers' example: for each image file named by -Dimages (comma-separated), sets
 * an ImageObject through ImageUtil from the file's bytes and from its path, and a NewImageObject
 * from the decoded bitmap, and prints the size and format of what was stored, with the log.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageExample {

    @Test
    public void run() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        for (String path : System.getProperty("images", "example/images/sample.png").split(",")) {
            System.out.println("> " + path);
            ImageObject fromPath = new ImageObject();
            ImageUtil.setImageDataFromPath(fromPath, path);
            print("ImageUtil from path", fromPath);
            if (!Files.exists(Paths.get(path))) {
                continue;
            }
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            ImageObject fromData = new ImageObject();
            ImageUtil.setImageDataFromData(fromData, bytes);
            print("ImageUtil from bytes", fromData);
            NewImageObject newImageObject = new NewImageObject();
            newImageObject.setImageData(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
            print("NewImageObject", newImageObject);
        }
    }

    private static void print(String how, ImageObject imageObject) {
        byte[] data = imageObject.imageData;
        if (data == null) {
            System.out.println("  " + how + ": nothing set");
            return;
        }
        String format = data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "PNG"
                : data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8 ? "JPEG" : "other";
        System.out.println("  " + how + ": " + data.length + " bytes, " + format);
    }
}
