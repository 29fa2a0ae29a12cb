/*
 * Grid adapter that shows one cell per folder in the shared GalleryData state. Each cell holds the
 * folder name in upper case, its file count and a thumbnail of its first file loaded through
 * Picasso. The row count comes from filesByFolder, while positions are turned into map keys
 * through folderNames, so both must be filled before the grid asks for views.
 */
package unnamed;

import android.content.Context;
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

public class AlbumAdapter extends BaseAdapter {

    /**
     * Static array refilled on every getView call with folder names in map order; it stays null
     * until the first cell is drawn.
     */
    public static String[] albumNames;
    private Context context;
    public AlbumAdapter(Context context) {
        this.context = context;
        Log.println(Log.ASSERT, "sadsf",""+ GalleryData.filesByFolder);
    }

    @Override
    public int getCount() {
        // getItem and getView index folderNames with the same positions, so it needs one name per
        // map key.
        return GalleryData.filesByFolder.size();
    }

    @Override
    public Object getItem(int i) {
        // The map is keyed by folder name, so the position is first turned into that name.
        return GalleryData.filesByFolder.get(GalleryData.folderNames.get(i));
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rebuilt for every row; names come from map iteration order, while counts come from
        // folderNames. Both orders agree, since GalleryData's map keeps insertion order.
        albumNames = new String[GalleryData.filesByFolder.size()];
        int i = 0;
        ArrayList<Integer> count = new ArrayList<Integer>();
        Log.println(Log.ASSERT, "sadsf",""+ GalleryData.filesByFolder);
            // Walks every folder for each cell drawn, so the work per cell grows with the number
            // of folders; i advances in step with the entries.
            for (Map.Entry<String, ArrayList<File>> entry : GalleryData.filesByFolder.entrySet()) {
                albumNames[i] = entry.getKey();
                Log.println(Log.ASSERT, "sdsdcount",""+ GalleryData.filesByFolder.get(GalleryData.folderNames.get(i)).size());
                count.add(GalleryData.filesByFolder.get(GalleryData.folderNames.get(i)).size());
                i++;
        }

        Log.println(Log.ASSERT, "ssssaa",""+albumNames.length);
        Log.println(Log.ASSERT, "ssssaa1",""+albumNames[position]);
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is not reused, so each call inflates a new cell.
        View gridItemView = layoutInflater.inflate(R.layout.gridviewlayout,
                parent, false);
        gridItemView.findViewById(R.id.play).setVisibility(View.GONE);
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), "Raleway-Medium.ttf");
        ImageView imageView = gridItemView
                .findViewById(R.id.grid_item_image1);
        TextView nameText = gridItemView
                .findViewById(R.id.txtName);
        nameText.setTypeface(customFont);
        TextView countText = gridItemView
                .findViewById(R.id.count);
        countText.setTypeface(customFont);
        Context appContext = this.context.getApplicationContext();
        DisplayMetrics displayMetrics = appContext.getResources().getDisplayMetrics();
        // getTextSize is in pixels, and dividing by density gives the unit setTextSize expects at
        // normal font scale: 42 px at density 3 gives 14, so the name is set to 17 and the count
        // to 15.
        float textSize = nameText.getTextSize() / displayMetrics.density;
        nameText.setTextSize(textSize + 3);
        countText.setTextSize(textSize + 1);
        countText.setText(count.get(position)+" Photos");
        nameText.setText(albumNames[position].toUpperCase());


        // Needs each folder's list to hold at least one file, since get(0) supplies the thumbnail;
        // no_image shows until loading finishes.
        Picasso.with(context)
                .load(GalleryData.filesByFolder.get(GalleryData.folderNames.get(position)).get(0))
                .placeholder(R.drawable.no_image)
                .into(imageView);
        return gridItemView;

    }
}
