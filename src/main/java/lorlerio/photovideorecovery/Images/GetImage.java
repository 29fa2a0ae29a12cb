/*
 * Shows a grid of albums from the adapter that albumAdapter returns and, on a tap, starts the
 * screen that albumScreen names, passing the tapped position as FOLDER_INDEX. A subclass overrides
 * both hooks to reuse this screen for another media type, as GetVideo does for videos.
 */
package lorlerio.photovideorecovery.Images;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import lorlerio.photovideorecovery.R;

import unnamed.AlbumAdapter;

/**
 * The photo albums that PhotoRestoreTask found, one cell per folder. A tapped album opens its
 * photos.
 */
public class GetImage extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albums);
        GridView albums = findViewById(R.id.albums);
        albums.setAdapter(albumAdapter());
        albums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is sent as the folder index, so the adapter's order must match
                // the order the album screen uses to look folders up.
                startActivity(new Intent(GetImage.this, albumScreen()).putExtra(ImagesActivity.FOLDER_INDEX, position));
            }
        });
    }

    /**
     * This hook is called once from onCreate, and a subclass returns its own album adapter.
     */
    protected BaseAdapter albumAdapter() {
        return new AlbumAdapter(this);
    }

    protected Class<? extends Activity> albumScreen() {
        return ImagesActivity.class;
    }
}
