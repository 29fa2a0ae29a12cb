package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import lorlerio.photovideorecovery.Images.GetImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * Walks the given directories for image files, groups them by parent folder into GalleryData, then
 * opens the photo albums screen.
 */
public class PhotoRestoreTask extends AsyncTask<Void, Void, Void> {
    /**
     * The whole name must match, in any case: "a.JPG" matches, "a.jpg.txt" and "a.gif" do not.
     */
    static final Pattern IMAGE = Pattern.compile(".*\\.(jpg|jpeg|png)", Pattern.CASE_INSENSITIVE);
    ArrayList<String> dirs;
    Activity activity;
    Context appContext;

    public PhotoRestoreTask(ArrayList<String> dirs, Activity activity, Context context) {
        this.dirs = dirs;
        this.activity = activity;
        this.appContext = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Each scan starts afresh, so files gone since the last one are not listed.
        GalleryData.files.clear();
        for (String directory : dirs) {
            scanDirectory(new File(directory));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Grouped afresh on each scan, oldest first, so each folder's first file is its cover.
        GalleryData.filesByFolder.clear();
        GalleryData.folderNames.clear();
        Collections.sort(GalleryData.files, new FileDateComparator());
        for (File file : GalleryData.files) {
            // Albums are keyed by folder name alone, so two folders with the same name in
            // different places merge into one album.
            String folderName = file.getParentFile().getName();
            if (!GalleryData.filesByFolder.containsKey(folderName)) {
                // folderNames keeps the order in which folders are first seen, so albums are
                // ordered by their oldest file.
                GalleryData.folderNames.add(folderName);
                GalleryData.filesByFolder.put(folderName, new ArrayList<File>());
            }
            GalleryData.filesByFolder.get(folderName).add(file);
        }
        // This runs on the main thread. The calling screen is closed so that Back does not return
        // to it.
        activity.startActivity(new Intent(activity, GetImage.class));
        activity.finish();
    }

    /**
     * Every folder is walked, hidden ones and those holding ".nomedia" too, since lost photos are
     * often kept there.
     */
    void scanDirectory(File directory) {
        // This is null for a folder that cannot be read, which is then skipped.
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    scanDirectory(file);
                } else if (IMAGE.matcher(file.getName()).matches() && !GalleryData.files.contains(file)) {
                    GalleryData.files.add(file);
                }
            }
        }
    }
}
