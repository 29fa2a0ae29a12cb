package unnamed;

import android.content.res.AssetManager;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

/**
 * A GIF from the app's assets as a drawable; the platform decodes its first frame.
 */
public class AssetGifDrawable extends BitmapDrawable {

    public AssetGifDrawable(AssetManager assets, String fileName) throws IOException {
        super(assets.open(fileName));
    }
}
