/*
 * Robolectric tests of ImageUtil and NewImageObject, which fill a Weibo SDK ImageObject with image
 * bytes that are checked by their leading signature bytes. One test shows the format follows the
 * path's ending, not the file's content; the other shows compressBitmap re-encodes a large bitmap
 * as JPEG within a limit given in kilobytes.
 */
package io.github.talvevik.weibo_kit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.ImageObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G'};
    private static final byte[] JPEG = {(byte) 0xff, (byte) 0xd8};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Seed 1 gives the same pixels every run, and random opaque colours barely compress, which
     * keeps the encoded data large.
     */
    private static Bitmap noise(int size) {
        Random random = new Random(1);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        return bitmap;
    }

    /**
     * Always writes PNG, whatever the name's ending.
     */
    private File file(String name, Bitmap bitmap) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Arrays.copyOf pads with zero bytes when data is shorter than length.
     */
    private static byte[] head(byte[] data, int length) {
        return Arrays.copyOf(data, length);
    }

    @Test
    public void imageObjectsGetImageDataAsTheFileEndingSays() throws Exception {
        Bitmap bitmap = noise(16);
        ImageObject png = new ImageObject();
        ImageObject jpg = new ImageObject();
        ImageObject missing = new ImageObject();
        NewImageObject newImageObject = new NewImageObject();

        ImageUtil.setImageDataFromPath(png, file("a.png", bitmap).getPath());
        // a.jpg holds PNG bytes, yet its image data starts with the JPEG marker, so ImageUtil
        // picks the format from the ending.
        ImageUtil.setImageDataFromPath(jpg, file("a.jpg", bitmap).getPath());
        ImageUtil.setImageDataFromPath(missing, new File(folder.getRoot(), "none.png").getPath());
        newImageObject.setImageData(bitmap);

        assertArrayEquals(PNG, head(png.imageData, 4));
        assertArrayEquals(JPEG, head(jpg.imageData, 2));
        // A path to no file leaves imageData null rather than throwing.
        assertNull(missing.imageData);
        assertArrayEquals(PNG, head(newImageObject.imageData, 4));
    }

    @Test
    public void dataOver200KiloBytesIsCompressedAsJpegUnderTheLimit() {
        byte[] data = ImageUtil.compressBitmap(noise(400), 200, true);

        // Integer division lets up to 201 × 1024 − 1 = 205823 bytes count as 200.
        assertTrue(data.length / 1024 <= 200);
        assertEquals(JPEG[0], data[0]);
        // A limit that even quality 0 does not reach keeps the quality 0 JPEG.
        assertEquals(JPEG[0], ImageUtil.compressBitmap(noise(400), 1, true)[0]);
    }
}
