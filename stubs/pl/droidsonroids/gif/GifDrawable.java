/*
 * Stand-in for the GIF library's drawable, whose decoder is native code that cannot load on a
 * JVM. A GIF from the app's assets as a plain drawable; the platform decodes its first frame.
 */
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super(assets.open(assetName));
    }
}
