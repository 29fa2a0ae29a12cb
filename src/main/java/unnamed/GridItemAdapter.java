/*
 * Binds a caller-supplied list of GridItem objects to a grid, one cell per item with its label and
 * a picture that Picasso loads from the item's subtitle. Cells are recycled through a holder
 * stored in each view's tag, so findViewById runs only when a cell is first inflated.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import lorlerio.photovideorecovery.R;

import java.util.ArrayList;

public class GridItemAdapter extends BaseAdapter {
    private Context context;
    ArrayList<GridItem> items;

    public GridItemAdapter(Context context, ArrayList<GridItem> griditems) {
        this.context = context;
        // The list is kept by reference, so changes the caller makes show up once the grid is
        // redrawn.
        this.items = griditems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridHolder holder;
        if (convertView==null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.grid_single,null);
            holder = new GridHolder();
            holder.label = convertView.findViewById(R.id.grid_text);
            holder.image = convertView.findViewById(R.id.grid_image);
            convertView.setTag(holder);
        }
        else {
            // A recycled view carries the holder that was set when this adapter inflated it, so
            // the cast holds.
            holder = (GridHolder) convertView.getTag();
        }
        holder.label.setText(items.get(position).label);
        Picasso.with(context).load(items.get(position).getSubtitle()).into(holder.image);
        return convertView;
    }
    public class GridHolder {
        TextView label;
        ImageView image;
    }
}
