/*
 * List adapter that turns a list of ContactEntry objects into rows showing each contact's name in
 * upper case beside its photo. Rows are recycled through a ViewHolder kept as the view's tag, so
 * view lookups and applying the typeface happen only when a row is first inflated. The photo is
 * read from the contacts provider using the entry's id. A bundled drawable stands in when the
 * contact has none.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import lorlerio.photovideorecovery.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Silences the lint warning for inflating rows with a null parent.
 */
@SuppressLint("InflateParams")
public class ContactAdapter extends BaseAdapter
{
    Context context;
    String label="jsmith";
    ArrayList<ContactEntry> contacts=new ArrayList<>();


    public ContactAdapter(Context context,ArrayList<ContactEntry> contacts)
    {
        this.context=context;
        this.contacts=contacts;
    }

    @Override
    public int getCount()
    {
        return contacts.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getContact(position);
    }

    public ContactEntry getContact(int position)
    {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row's position doubles as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Loaded from assets on every call, although only newly inflated rows apply it.
        Typeface customFont = Typeface.createFromAsset(context.getAssets(), "Raleway-Medium.ttf");
        ViewHolder holder;
        if(convertView==null)
        {
            holder=new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With a null parent, the root's layout attributes in row_contact are not resolved
            // against the list.
            convertView = inflater.inflate(R.layout.row_contact, null);

            holder.nameView=convertView.findViewById(R.id.txt_name);
            holder.nameView.setTypeface(customFont);

            holder.profileImage=convertView.findViewById(R.id.img_profile);
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)convertView.getTag();
        }

        holder.nameView.setText(contacts.get(position).getName().toUpperCase());
        // The entry's id string must parse as a long; a non-numeric id throws
        // NumberFormatException. The photo is read on the calling thread for each row bound.
        holder.profileImage.setImageBitmap(loadContactPhoto(Long.parseLong(contacts.get(position).getId())));


        return convertView;
    }


    public class ViewHolder
    {
        TextView nameView;
        ImageView profileImage;

    }

    // Falls back to the default user drawable when the contact has no photo
    private Bitmap loadContactPhoto(long id) {

        ContentResolver cr = context.getContentResolver();
        Uri uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        // Decoded first so it is what gets returned when there is no photo stream; a stream
        // replaces it.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(),R.drawable.user);
        if (uri != null) {
            InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(cr, uri);
            if (input != null) {
                // decodeStream returns null if the stream is not a decodable image, leaving the
                // row without a picture.
                bm = BitmapFactory.decodeStream(input);
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }
}
