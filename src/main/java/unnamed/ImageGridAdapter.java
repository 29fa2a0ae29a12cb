/*
 * Grid adapter for the files of one folder, chosen by its index into GalleryData.folderNames,
 * showing each file as a square thumbnail a third of the screen wide. Tapping a cell toggles its
 * position in ImagesActivity.selectedImages and shows or hides an overlay on that cell. The
 * activity's restore button is shown while the selection is non-empty. Selection is kept by
 * position, so it refers to this folder's list as ordered when tapped.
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

import lorlerio.photovideorecovery.Images.ImagesActivity;
import lorlerio.photovideorecovery.R;

public class ImageGridAdapter extends BaseAdapter {
    /**
     * Overwritten on every bind, so it ends up holding the overlay of the cell bound most
     * recently.
     */
    ImageView selectorView;
    Context context;
    /**
     * Must be a valid index into folderNames; the constructor already reads that folder's list, so
     * a bad index fails at construction.
     */
    int folderIndex;
    public ImageGridAdapter(Context context, int folderIndex) {
        this.context = context;
        this.folderIndex = folderIndex;
        Log.println(Log.ASSERT, "ddsdsds",""+GalleryData.filesByFolder.get(GalleryData.folderNames.get(this.folderIndex)).size());
    }

    @Override
    public int getCount() {
        return GalleryData.filesByFolder.get(GalleryData.folderNames.get(folderIndex)).size();
    }

    @Override
    public Object getItem(int i) {
        return GalleryData.filesByFolder.get(GalleryData.folderNames.get(folderIndex)).get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.image_activity_grid_item,
                    parent, false);
        }
        ImageView imageView = convertView
                .findViewById(R.id.imagepreview);
        selectorView = convertView.findViewById(R.id.thumbSelector);
        // Final so the click listener acts on this cell's overlay; a recycled view gets a fresh
        // listener when it is bound again.
        final RelativeLayout selector = convertView.findViewById(R.id.aaa);
        // A recycled row shows whether its new position is selected, not its old one.
        selector.setVisibility(ImagesActivity.selectedImages.contains(position) ? View.VISIBLE : View.GONE);
        RelativeLayout linearlayout = convertView.findViewById(R.id.linearlayout);

        // One third of the screen width on each side: a 1080 px wide screen gives 360 by 360 px
        // cells, three per row.
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() / 3, ScreenUtils.getScreenWidth() / 3);
        linearlayout.setLayoutParams(layoutparams);


        // Toggles the item's selection and shows the restore button while anything is selected
        linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("position", Integer.toString(position));
                Log.println(Log.ASSERT, "pathsfsdf",""+GalleryData.filesByFolder.get(GalleryData.folderNames.get(folderIndex)).get(position));
                // contains autoboxes position, and remove gets Integer.valueOf so the value is
                // removed rather than the element at index position. With selection [5, 0],
                // remove(0) would drop 5, while remove(Integer.valueOf(0)) drops 0.
                if (ImagesActivity.selectedImages.contains(position)) {
                    ImagesActivity.selectedImages.remove(Integer.valueOf(position));

                    if(ImagesActivity.selectedImages.size()==0)
                    {
                        ImagesActivity.restoreButton.setVisibility(View.GONE);
                    }
                    else {
                        ImagesActivity.restoreButton.setVisibility(View.VISIBLE);
                    }
                    selector.setVisibility(View.GONE);

                } else {
                    ImagesActivity.selectedImages.add(position);
                    // Right after an add the size is at least one, so this branch always shows the
                    // restore button.
                    if(ImagesActivity.selectedImages.size()==0)
                    {
                        ImagesActivity.restoreButton.setVisibility(View.GONE);
                    }
                    else {
                        ImagesActivity.restoreButton.setVisibility(View.VISIBLE);
                    }
                    selector.setVisibility(View.VISIBLE);

                }

            }
        });
        // Loads the File at this position into the thumbnail, with no_image shown until it is
        // ready.
        Picasso.with(context)
                .load(GalleryData.filesByFolder.get(GalleryData.folderNames.get(folderIndex)).get(position))
                .placeholder(R.drawable.no_image)
                .into(imageView);

        return convertView;
    }
}
