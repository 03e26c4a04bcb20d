/*
 * Feeds a grid one thumbnail per file path, each loaded from disk by Picasso into the card
 * layout's image view. Cells the grid passes back are reused. Picasso loads asynchronously,
 * showing ic_add meanwhile and no_image if the file can't be decoded.
 */
package selrarex.familytreecollage.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import selrarex.familytreecollage.R;

/**
 * One grid cell per saved image path; the list is held by reference, so the caller may fill it
 * after building the adapter.
 */
public class GallaryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> paths;

    public GallaryAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_card, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.img_android);
        // Resized to fit inside 300 x 300 keeping the aspect, so a 1200 x 600 photo becomes 300 x
        // 150; loading into a reused cell replaces that view's pending request.
        Picasso.with(context).load(new File(paths.get(position))).resize(300, 300).centerInside()
                .placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(imageView);
        return convertView;
    }
}
