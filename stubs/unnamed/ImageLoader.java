/*
 * Stand-in for the image loading library that the adapters call: it hands on to Picasso, whose
 * with(context).load(file or path).placeholder(id).into(view) is the same chain.
 */
package unnamed;

import android.content.Context;

import com.squareup.picasso.Picasso;

public class ImageLoader {

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
