/*
 * Exercises ImageManager's five loading paths under Robolectric's native graphics, so Glide really
 * decodes images and the round and circle transforms really draw pixels. The test puts five
 * 100x100 ImageViews in a shown activity and writes a red PNG to the cache dir for the local load.
 * It starts every load, then polls each view's Glide Request, kept in the view tag, until each one
 * is complete or failed. Only then does it read pixels, through bitmap(), which unwraps Glide's
 * wrappers, and compare them with the car colour using isCar's tolerance.
 */
package com.lanrilia.gxqcdc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.Request;
import com.lanrilia.gxqcdc.common.imageloader.ImageManager;
import com.lanrilia.gxqcdc.net.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * ImageManager's loads into ImageViews, with the round and circle transforms done for real.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageManagerTest {

    @Before
    public void setUp() {
        TestBackend.fresh();
    }

    @Test
    public void loadsPutPicturesOrThePlaceholderInTheViews() throws Exception {
        // The views get a fixed 100x100 size in a shown activity, so each has a measured size for
        // Glide to load against.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        ImageView[] views = new ImageView[5];
        for (int i = 0; i < views.length; i++) {
            views[i] = new ImageView(activity);
            root.addView(views[i], new LinearLayout.LayoutParams(100, 100));
        }
        activity.setContentView(root);
        // A solid 40x40 red PNG, so one pixel checks loadImageLocal: (20,20) is its middle.
        File local = new File(activity.getCacheDir(), "local.png");
        try (OutputStream out = new FileOutputStream(local)) {
            Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageManager images = ImageManager.instance();
        // A bare name gets NetUtils.IMAGE_URL in front, as the assertions at the end check; full
        // http and https URLs come back unchanged.
        String car = images.getPicPath("car.png");
        images.loadImage(views[0], car);
        // The view must end up showing ic_default_headicon; this is checked bitmap to bitmap
        // below.
        images.loadImage(views[1], images.getPicPath("none.png"), R.drawable.ic_default_headicon);
        images.loadImageRound(views[2], car, 8);
        images.loadImageCircle(views[3], car);
        images.loadImageLocal(views[4], local.getPath());
        // Waits up to 15 s for every view to carry a Request that is complete or failed; a null
        // tag means that view's load has not started yet.
        assertTrue(Screens.waitFor(() -> {
            for (ImageView view : views) {
                Request request = (Request) view.getTag();
                if (request == null || !(request.isComplete() || request.isFailed())) {
                    return false;
                }
            }
            return true;
        }, 15000));

        // Both the centre and the corner must have the car colour, because the plain load cuts
        // nothing away, so (0,0) stays opaque.
        Bitmap plain = bitmap(views[0]);
        assertTrue(isCar(plain.getPixel(plain.getWidth() / 2, plain.getHeight() / 2)));
        assertTrue(isCar(plain.getPixel(0, 0)));
        Bitmap placeholder = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.ic_default_headicon)).getBitmap();
        assertTrue(((BitmapDrawable) views[1].getDrawable()).getBitmap().sameAs(placeholder));
        Bitmap round = bitmap(views[2]);
        // With radius 8 the round load yields a 48x32 bitmap. Its corner (0,0) is fully
        // transparent, while the top-edge middle (24,0) and the centre (24,16) keep the car
        // colour, so only the corners are cut.
        assertEquals(48 + "x" + 32, round.getWidth() + "x" + round.getHeight());
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertTrue(isCar(round.getPixel(24, 0)));
        assertTrue(isCar(round.getPixel(24, 16)));
        Bitmap circle = bitmap(views[3]);
        // The circle is 32x32. The four corners and (3,3), about 18.4 from the centre (16,16) and
        // so outside radius 16, must be transparent. The centre and (16,1), 15 away, keep the car
        // colour.
        assertEquals(32 + "x" + 32, circle.getWidth() + "x" + circle.getHeight());
        for (int[] corner : new int[][]{{0, 0}, {31, 0}, {0, 31}, {31, 31}, {3, 3}}) {
            assertEquals(0, Color.alpha(circle.getPixel(corner[0], corner[1])));
        }
        assertTrue(isCar(circle.getPixel(16, 16)));
        assertTrue(isCar(circle.getPixel(16, 1)));
        assertEquals(Color.RED, bitmap(views[4]).getPixel(20, 20));

        assertEquals(NetUtils.IMAGE_URL + "car.png", car);
        assertEquals("http://a.example/b.png", images.getPicPath("http://a.example/b.png"));
        assertEquals("https://a.example/b.png", images.getPicPath("https://a.example/b.png"));
    }

    /** The stand-in's car.png is solid #1e88e5; Glide decodes it as RGB_565, which shifts it a little. */
    private static boolean isCar(int pixel) {
        // Alpha must be 255, so a transparent corner never matches; each colour channel may differ
        // by up to 8 from 0x1e, 0x88 and 0xe5.
        return Color.alpha(pixel) == 255 && Math.abs(Color.red(pixel) - 0x1e) <= 8
                && Math.abs(Color.green(pixel) - 0x88) <= 8 && Math.abs(Color.blue(pixel) - 0xe5) <= 8;
    }

    /** The bitmap Glide put in the view (through its cross-fade and squaring wrappers). */
    private static Bitmap bitmap(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A cross-fade wraps the result in a TransitionDrawable whose layer 1 is the loaded image;
        // getCurrent() then unwraps any further wrapper down to the GlideBitmapDrawable.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        return ((GlideBitmapDrawable) drawable.getCurrent()).getBitmap();
    }
}
