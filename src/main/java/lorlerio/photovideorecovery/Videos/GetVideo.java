package lorlerio.photovideorecovery.Videos;

import android.app.Activity;
import android.widget.BaseAdapter;

import lorlerio.photovideorecovery.Images.GetImage;

import unnamed.AlbumGridAdapter;

/**
 * The video albums that MediaScanTask found; a tapped album opens its videos.
 */
public class GetVideo extends GetImage {

    /**
     * Only the adapter and the opened screen differ from GetImage.
     */
    @Override
    protected BaseAdapter albumAdapter() {
        return new AlbumGridAdapter(this);
    }

    @Override
    protected Class<? extends Activity> albumScreen() {
        return VideosActivity.class;
    }
}
