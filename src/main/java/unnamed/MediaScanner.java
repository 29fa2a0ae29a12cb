package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage roots that the photo and video scans walk.
 */
public class MediaScanner {

    /**
     * The primary external storage, then the root of each other mounted volume, each once. A
     * volume's app folder lies at its root + "/Android/data/<package>/files".
     */
    public static ArrayList<String> collectPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The platform leaves null in this array for a volume that is not available, hence the
        // check below.
        for (File appFolder : context.getExternalFilesDirs(null)) {
            if (appFolder != null) {
                String path = appFolder.getAbsolutePath();
                // For example, "/storage/emulated/0/Android/data/p/files" gives
                // "/storage/emulated/0". A path without "/Android/" gives -1 here, and substring
                // then throws.
                String root = path.substring(0, path.indexOf("/Android/"));
                // The primary volume's root usually equals the first entry's root, so it is kept
                // only once.
                if (!paths.contains(root)) {
                    paths.add(root);
                }
            }
        }
        return paths;
    }
}
