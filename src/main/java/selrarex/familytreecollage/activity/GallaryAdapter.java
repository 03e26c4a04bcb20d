package selrarex.familytreecollage.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

// SHELL
public class GallaryAdapter extends BaseAdapter {
    public GallaryAdapter(Context context, ArrayList<String> paths) {
    }
    public int getCount() { return 0; }
    public Object getItem(int i) { return null; }
    public long getItemId(int i) { return i; }
    public View getView(int i, View v, ViewGroup p) { return v; }
}
