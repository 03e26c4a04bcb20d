/*
 * Adapts a list of asset paths for an AdapterView: the path at each position is loaded into the
 * img_android view of a layout_card1 cell through Glob.setimagefromassset. The list is held by
 * reference, so changes made to it elsewhere reach the adapter.
 */
package selrarex.familytreecollage.TextSticker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import selrarex.familytreecollage.Glob;
import selrarex.familytreecollage.R;

import java.util.ArrayList;

/**
 * The sticker strip: one cell per asset path, showing that image.
 */
public class StickerAdapter extends BaseAdapter {
    ArrayList<String> stickerList;
    Context mContext;

    public StickerAdapter(ArrayList<String> stickerList, Context context) {
        this.stickerList = stickerList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return stickerList.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled cells are reused as they are. Inflating with a null parent means the root's
            // layout_ attributes are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_card1, null);
        }
        ImageView ivSticker = convertView.findViewById(R.id.img_android);
        // Set on every call, recycled cells included, so a reused cell never keeps the previous
        // sticker.
        Glob.setimagefromassset(mContext, ivSticker, stickerList.get(position));
        return convertView;
    }
}
