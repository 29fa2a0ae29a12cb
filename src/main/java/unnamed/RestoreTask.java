/*
 * Copies the files the user selected in one folder group into a RestoredPictures folder on
 * external storage and registers each copy with the MediaStore. The isVideo flag picks the source:
 * videos come from MediaCache and go under Videos, and images come from GalleryData and go under
 * Images. selectedPositions are indexes into the chosen folder's file list, so that list must
 * still be in the order the selection was made against. A toast on the main thread reports
 * completion once the background work returns.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;

public class RestoreTask extends AsyncTask<Void, Void, Void> {
    Context context;
    int folderIndex;
    ArrayList<Integer> selectedPositions;
    Activity activity;
    Boolean isVideo;
    @Override
    protected Void doInBackground(Void... voids) {
        // Each run restores from one source only, chosen by this flag.
        if (isVideo){
            Log.println(Log.ASSERT,"trueVideo",""+isVideo);
            restoreVideos();
        }
        else {
            Log.println(Log.ASSERT,"trueImage",""+isVideo);
            restoreImages();
        }
        return null;
    }
    @Override
    protected void onPostExecute(Void aVoid) {
        // Shown after every run, including runs where some copies failed and were only logged.
        Toast.makeText(context, "Restoring Completed Please Check your gallery !", Toast.LENGTH_LONG).show();
    }

    public RestoreTask(Context context, int folderIndex, ArrayList<Integer> selectedPositions, Activity activity,Boolean isVideo) {
        this.context = context;
        this.folderIndex = folderIndex;
        this.selectedPositions = selectedPositions;
        this.activity = activity;
        this.isVideo = isVideo;
    }

    private void restoreVideos() {
        String folderName = MediaCache.folderNames.get(folderIndex);  // folder name from the cache, looked up by this.folderIndex
        String restoredFolder = Environment.getExternalStorageDirectory().getPath() + "/RestoredPictures/Videos"; //root dir of restored videos
        File restoredDirectory = new File(restoredFolder);
        if (! restoredDirectory.exists()){
            // mkdirs also makes RestoredPictures when the home screen could not make it.
            restoredDirectory.mkdirs();  // create directory if not exists in external storage
        }
        for(int i=0; i < selectedPositions.size(); i++) {
            File file = MediaCache.filesByFolder.get(folderName).get(selectedPositions.get(i));
            String fileName=file.getName();
            // Names from the scan end in .mp4, .MP4 or .gif, so a dot is found here.
            int idx = fileName.lastIndexOf(".");
            // The extension keeps its dot and is lowercased: Clip.MP4 gives .mp4, which maps to
            // video/mp4.
            String extension=fileName.substring(idx).toLowerCase();
            String gs=fileName.substring(0,(idx-1));
            try {
                // An IOException from the copy skips the MediaStore insert for that file, and the
                // loop carries on with the next selection.
                copyFile(file, new File(restoredFolder, fileName));
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues content = new ContentValues();
                // An extension that none of these checks matches leaves MIME_TYPE unset, and the
                // row is inserted with the path alone.
                if(extension.equals(".mp4"))
                {
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                }
                if(extension.equals(".MP4"))
                {
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "video/MP4");
                }
                if(extension.equals(".mkv"))
                {
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "video/mkv");
                }
                if(extension.equals(".flv"))
                {
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "video/flv");
                }
                if(extension.equals(".gif"))
                {
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "video/gif");
                }
                if(extension.equals(".avi"))
                {
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "video/avi");
                }
                if(extension.equals(".3gp"))
                {
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "video/3gp");
                }

                // DATA gets the copy's absolute path; the video folder string has no trailing
                // slash, so one is added here.
                content.put(MediaStore.MediaColumns.DATA, restoredFolder + "/" + fileName);
                contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
            } catch(IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void restoreImages() {
        String folderName = GalleryData.folderNames.get(folderIndex);  // folder name from the cache, looked up by this.folderIndex
        // Unlike the video path, this one ends in a slash, which the DATA value below depends on.
        String restoredFolder = Environment.getExternalStorageDirectory().getPath() + "/RestoredPictures/Images/"; //root dir of restored photos
        File restoredDirectory = new File(restoredFolder);
        if (! restoredDirectory.exists()){
            restoredDirectory.mkdirs();  // create directory if not exists in external storage
        }

        for(int i=0; i < selectedPositions.size(); i++) {
            // The image lists come from GalleryData, not MediaCache, so folderIndex must refer to
            // GalleryData.folderNames.
            File file = GalleryData.filesByFolder.get(folderName).get(selectedPositions.get(i));
            String fileName=file.getName();
            int idx = fileName.lastIndexOf(".");
            String extension=fileName.substring(idx).toLowerCase();
            String gs=fileName.substring(0,(idx-1));
            try {
                copyFile(file, new File(restoredFolder, fileName));
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues content = new ContentValues();
                // Only .jpg and .png set a MIME type; e.g. photo.JPEG gives .jpeg and no type.
                if(extension.equals(".jpg"))
                {
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                }
                if(extension.equals(".png"))
                {
                    content.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                }

                content.put(MediaStore.MediaColumns.DATA, restoredFolder + fileName);
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
            } catch(IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Creates or overwrites dst and copies src into it through file channels. try-with-resources
     * closes both streams even when the copy fails, and the IOException passes to the caller. An
     * empty source leaves dst empty, since the loop condition fails at once.
     */
    public void copyFile(File src, File dst) throws IOException {
        try (FileInputStream inputStream = new FileInputStream(src);
             FileOutputStream outputStream = new FileOutputStream(dst)) {

            FileChannel inputChannel = inputStream.getChannel();
            FileChannel outputChannel = outputStream.getChannel();
            // transferTo may move fewer bytes than asked, so it goes on from where it stopped.
            for (long position = 0; position < inputChannel.size(); ) {
                position += inputChannel.transferTo(position, inputChannel.size() - position, outputChannel);
            }
        }
    }
}
