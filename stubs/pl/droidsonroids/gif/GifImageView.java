/*
 * Stand-in for the GIF library's view, whose decoder is native code that cannot load on a JVM.
 * A plain ImageView: it shows the drawable it is given.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
