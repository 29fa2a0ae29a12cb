/*
 * Feeds a grid with one cell per folder group in MediaCache, showing the folder name in upper
 * case, its file count and a thumbnail of its first file. The count and item lookups read the
 * shared map directly, so the grid shows whatever the last scan stored. getView pairs map entries
 * with folderNames by index, so it relies on both being filled in the same order, as the scan
 * fills them.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import lorlerio.photovideorecovery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class AlbumGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rebuilt on every getView call from the map's key order; being public and static, it outlives
     * any one adapter.
     */
    public static String[] albumNames;




    public AlbumGridAdapter(Context context) {
        this.context = context;
        Log.println(Log.ASSERT,"sadsf",""+ MediaCache.filesByFolder);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call walks the whole map, so binding one cell costs time in proportion to the
        // number of folders.
        albumNames = new String[MediaCache.filesByFolder.size()];

        ArrayList<Integer> photos_count = new ArrayList<>();
        int count=0;
        for (Map.Entry<String, ArrayList<File>> entry : MediaCache.filesByFolder.entrySet()) {
            photos_count.add(MediaCache.filesByFolder.get(MediaCache.folderNames.get(count)).size());
            albumNames[count]=entry.getKey();
            count++;
        }
        Log.println(Log.ASSERT,"ssssaa",""+albumNames.length);
        Log.println(Log.ASSERT,"ssssaaaa",""+albumNames[position]);

        View grid;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new cell is inflated on every call and convertView is ignored, so the size increases
        // below always start from the layout's own text size.
        grid = inflater.inflate(R.layout.gridviewlayout, parent, false);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Raleway-Medium.ttf");

        ImageView play=grid.findViewById(R.id.play);
        play.setVisibility(View.VISIBLE);

        ImageView image = grid.findViewById(R.id.grid_item_image1);
        final TextView name_album = grid.findViewById(R.id.txtName);
        name_album.setTypeface(typeface);

        final TextView count_album = grid.findViewById(R.id.count);
        count_album.setTypeface(typeface);

        Resources r = context.getApplicationContext().getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // Converts the pixel size back to scaled units for setTextSize; e.g. 28 px at density 2
        // gives 14, so the name becomes 17 and the count 15.
        float textSize = (name_album.getTextSize() / metrics.density);

        name_album.setTextSize(3+textSize);
        count_album.setTextSize(1+textSize);


        count_album.setText(photos_count.get(position)+" Photos");
        name_album.setText(albumNames[position].toUpperCase());

        // Every folder list is created holding one file, so index 0 exists; the placeholder shows
        // until Picasso has decoded the file.
        Picasso.with(context)
               .load(MediaCache.filesByFolder.get(MediaCache.folderNames.get(position)).get(0))
               .placeholder(R.drawable.no_image)
             .into(image);
        return grid;
    }

    @Override
    public int getCount() {
        return MediaCache.filesByFolder.size();
    }

    @Override
    public Object getItem(int position) {
        return MediaCache.filesByFolder.get(MediaCache.folderNames.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
