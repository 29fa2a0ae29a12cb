package lorlerio.photovideorecovery.Images;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import lorlerio.photovideorecovery.R;

import java.util.ArrayList;

import unnamed.ImageGridAdapter;
import unnamed.RestoreTask;

/**
 * The photos of one album in a three-column grid. ImageGridAdapter keeps the picked positions in
 * selectedImages and shows restoreButton while any is picked; the button copies them out.
 */
public class ImagesActivity extends Activity {
    public static final String FOLDER_INDEX = "folderIndex";
    /**
     * These fields are static so that ImageGridAdapter can reach them. Each onCreate replaces
     * them, so they always belong to the album opened last.
     */
    public static ArrayList<Integer> selectedImages;
    public static View restoreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_files);
        // If the extra is missing, the first album is opened.
        final int folderIndex = getIntent().getIntExtra(FOLDER_INDEX, 0);
        // A fresh list, so picks made in an earlier album do not carry over into this one.
        selectedImages = new ArrayList<>();
        // This must be set before the adapter is attached, because the adapter shows and hides the
        // view through this field.
        restoreButton = findViewById(R.id.restore);
        ((GridView) findViewById(R.id.files)).setAdapter(new ImageGridAdapter(this, folderIndex));
        restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The last argument is false here and true in VideosActivity.
                new RestoreTask(getApplicationContext(), folderIndex, selectedImages, ImagesActivity.this, false).execute();
            }
        });
    }
}
