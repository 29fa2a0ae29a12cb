/*
 * Finds video and GIF files under the given directories and groups them for the album screens.
 * onPreExecute shows a non-cancelable wait dialog, and doInBackground walks each directory
 * recursively and adds matches to MediaCache.allFiles. onPostExecute then sorts those files and
 * rebuilds MediaCache.filesByFolder and folderNames by parent folder name. Five seconds after the
 * grouping, a posted runnable opens GetVideo, dismisses the dialog and finishes the calling
 * activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.TextView;

import lorlerio.photovideorecovery.R;
import lorlerio.photovideorecovery.Videos.GetVideo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MediaScanTask extends AsyncTask<Void,Integer,Void>{
    ArrayList<String> dirs;
    WaitDialog dialog;
    Activity activity;
    Context appContext;

    public MediaScanTask(ArrayList<String> dirs, Activity activity, Context context) {
        super();
        this.dirs = dirs;
        this.activity = activity;
        this.appContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Kept in a field because LaunchVideosRunnable dismisses it later.
        dialog = new WaitDialog.Builder(activity).setView(R.layout.dialog_video,true).create();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        try {
            GifDrawable gif = new GifDrawable(activity.getAssets(), "process-bar.gif");
            GifImageView loadinggif = dialog.getContentView().findViewById(R.id.progress);
            loadinggif.setImageDrawable(gif);
        } catch (IOException e) {
            e.printStackTrace();
        }
        TextView message = dialog.findViewById(R.id.aa);
        Typeface typeface = Typeface.createFromAsset(appContext.getAssets(), "Raleway-Medium.ttf");
        message.setTypeface(typeface);
        message.setText("Please Wait Your Videos\nwill be Recovering....");
        dialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Directories are scanned in list order; a file reachable from two entries is added once,
        // because scanDirectory checks allFiles first.
        for (int i=0; i<dirs.size(); i++) {
            String directory = dirs.get(i);
            scanDirectory(directory, false);
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Files are sorted oldest first before grouping, so each folder list and folderNames
        // follow modification order. The groups are made afresh on each scan.
        MediaCache.filesByFolder.clear();
        MediaCache.folderNames.clear();
        File[] array = new File[MediaCache.allFiles.size()];
        MediaCache.allFiles.toArray(array);
        File[] files = sortByModified(array);
        for (int i=0; i<files.length; i++){
            // The parent folder's name is the second-to-last path part:
            // /storage/emulated/0/DCIM/Camera/a.mp4 gives Camera. Files from different parents
            // that share a name end up in one group.
            String paths[] = files[i].getAbsolutePath().split("/");
            String folderName = paths[paths.length - 2];
            if (MediaCache.filesByFolder.containsKey(folderName)) {
                MediaCache.filesByFolder.get(folderName).add(files[i]);
            }
            else {
                // A name is added to folderNames only when its group is created, which keeps that
                // list in step with the map's insertion order.
                ArrayList<File> temp = new ArrayList<>();
                temp.add(files[i]);
                MediaCache.folderNames.add(folderName);
                MediaCache.filesByFolder.put(folderName, temp);
            }
        }
        // Created on the main thread here, so the runnable also runs there, where starting
        // activities and dismissing dialogs is allowed.
        Handler handler = new Handler();
        handler.postDelayed(new LaunchVideosRunnable(), 5000);
    }

    class LaunchVideosRunnable implements Runnable {
        @Override
        public void run() {
            Intent launch = new Intent(activity, GetVideo.class);
            activity.startActivity(launch);
            dialog.dismiss();
            activity.finish();
        }
    }

    File[] sortByModified(File[] files) {
        ArrayList<File> temp = new ArrayList<>();
        for (File file: files) {
            temp.add(file);
        }
        FileDateComparator comparator = new FileDateComparator();
        try {
            Collections.sort(temp, comparator);
        } catch (Exception e){
            e.printStackTrace();
        }
        return temp.toArray(new File[0]);
    }

    public void scanDirectory(String directoryName, boolean isHidden) {
        // listFiles gives null for a path that is not a readable directory, which ends this branch
        // of the scan.
        File files[] = new File(directoryName).listFiles();
        if(files != null) {
            File noMediaFile = new File(directoryName + "/.nomedia");
            // A .nomedia file marks this directory hidden, and the hidden flag is passed down to
            // every subdirectory.
            if (noMediaFile != null && noMediaFile.exists()) {isHidden = true;}
            File[] sortedFiles = sortByModified(files);
            for (File file : sortedFiles) {
                String file_name = file.getName();
                if (file.isFile()) {
                    // Only names ending exactly in .mp4, .MP4 or .gif pass; e.g. clip.Mp4 is
                    // skipped.
                    if ((file_name.endsWith(".mp4") || file_name.endsWith(".MP4") || file_name.endsWith(".gif"))) {
                        Pattern videoPattern = Pattern.compile("(.*)((\\.(mp4|MP4|gif))$)", Pattern.CASE_INSENSITIVE);
                        Matcher matcher = videoPattern.matcher(file_name);
                        if (matcher.matches() || isHidden) {
                            // File.equals compares paths, so scanning the same tree again adds no
                            // duplicates.
                            if (!MediaCache.allFiles.contains(file))
                                MediaCache.allFiles.add(file);
                        }
                    }
                }
                if (file.isDirectory()) {
                    // A subdirectory whose name starts with a dot is scanned as hidden, and so are
                    // all folders below it.
                    Pattern pattern = Pattern.compile("(^\\.)(.*)",Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(file.getName());
                    if (matcher.matches() || isHidden){
                        scanDirectory(file.getAbsolutePath(),true);
                    }
                    else {
                        scanDirectory(file.getAbsolutePath(),isHidden);
                    }
                }
            }
        }
    }
}
