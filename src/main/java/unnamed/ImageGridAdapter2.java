/*
 * Shows the files of one scanned folder, picked by folderIndex into MediaCache.folderNames, as
 * square thumbnails a third of the screen wide, and lets the user tap cells to select them.
 * Selection is held as positions in VideosActivity.selectedVideos, shared static state that also
 * decides whether VideosActivity.restoreButton is shown. Those positions index the same folder
 * list that this adapter reads.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import lorlerio.photovideorecovery.R;
import lorlerio.photovideorecovery.Videos.VideosActivity;

import java.io.File;

public class ImageGridAdapter2 extends BaseAdapter {
    /**
     * Reassigned on each getView, so it refers to the selector image of the most recently bound
     * cell.
     */
    ImageView selectorView;

    Context context;

    int folderIndex;

    public ImageGridAdapter2(Context context, int folderIndex) {
        this.context = context;
        this.folderIndex = folderIndex;
    }

    @Override
    public int getCount() {
        return MediaCache.filesByFolder.get(MediaCache.folderNames.get(this.folderIndex)).size();
    }

    @Override
    public Object getItem(int position) {
        return MediaCache.filesByFolder.get(MediaCache.folderNames.get(this.folderIndex)).get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View cellView = convertView;
        // Recycled cells are reused; only a missing view is inflated, and the overlay is set below.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = layoutInflater.inflate(R.layout.image_activity_grid_item, parent, false);
        }
        ImageView imagePreview = cellView.findViewById(R.id.imagepreview);
        selectorView = cellView.findViewById(R.id.thumbSelector);
        final RelativeLayout selectorLayout = cellView.findViewById(R.id.aaa);
        // Set on every bind because a recycled cell may still show the overlay of the position it
        // showed before.
        selectorLayout.setVisibility(VideosActivity.selectedVideos.contains(position) ? View.VISIBLE : View.GONE);
        RelativeLayout linearLayout = cellView.findViewById(R.id.linearlayout);
        // Each side is a third of the screen width; e.g. a screen 1080 px wide gives 360 px cells.
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth()/3, ScreenUtils.getScreenWidth()/3));
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("position", Integer.toString(position));
                if (VideosActivity.selectedVideos.contains(position)) {
                    // Integer.valueOf makes remove drop the matching value; passing the int would
                    // remove by index instead.
                    VideosActivity.selectedVideos.remove(Integer.valueOf(position));
                    // The restore button stays visible while any position is still selected and
                    // hides once the last one is removed.
                    if (VideosActivity.selectedVideos.size() == 0){
                        VideosActivity.restoreButton.setVisibility(View.GONE);
                    } else {
                        VideosActivity.restoreButton.setVisibility(View.VISIBLE);
                    }
                    selectorLayout.setVisibility(View.GONE);
                } else {
                    // Positions are stored, not files, so the selection only holds while this
                    // folder's list keeps its order.
                    VideosActivity.selectedVideos.add(position);
                    if (VideosActivity.selectedVideos.size() == 0){
                        VideosActivity.restoreButton.setVisibility(View.GONE);
                    } else {
                        VideosActivity.restoreButton.setVisibility(View.VISIBLE);
                    }
                    selectorLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Read again on each bind, so the thumbnail follows whatever file the current list holds
        // at this position.
        File file=MediaCache.filesByFolder.get(MediaCache.folderNames.get(this.folderIndex)).get(position);
        Log.println(Log.ASSERT,"string",""+file);
        Picasso.with(context)
                .load(file)
                .placeholder(R.drawable.no_image)
                .into(imagePreview);
        return cellView;
    }
}
