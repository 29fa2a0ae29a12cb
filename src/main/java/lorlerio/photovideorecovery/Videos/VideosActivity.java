package lorlerio.photovideorecovery.Videos;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import lorlerio.photovideorecovery.Images.ImagesActivity;
import lorlerio.photovideorecovery.R;

import java.util.ArrayList;

import unnamed.ImageGridAdapter2;
import unnamed.RestoreTask;

/**
 * The videos of one album in a three-column grid. ImageGridAdapter2 keeps the picked positions in
 * selectedVideos and shows restoreButton while any is picked; the button copies them out.
 */
public class VideosActivity extends Activity {
    public static ArrayList<Integer> selectedVideos;
    public static View restoreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_files);
        // This reads the key that GetImage, which GetVideo extends, writes. If the key is absent,
        // the first album is opened.
        final int folderIndex = getIntent().getIntExtra(ImagesActivity.FOLDER_INDEX, 0);
        // A fresh list for each album opened, since ImageGridAdapter2 adds the picks to this
        // static field.
        selectedVideos = new ArrayList<>();
        // This must be set before the adapter is attached, because the adapter shows and hides the
        // view through this field.
        restoreButton = findViewById(R.id.restore);
        ((GridView) findViewById(R.id.files)).setAdapter(new ImageGridAdapter2(this, folderIndex));
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument is true here and false in ImagesActivity; the rest of the call
                // matches.
                new RestoreTask(getApplicationContext(), folderIndex, selectedVideos, VideosActivity.this, true).execute();
            }
        });
    }
}
