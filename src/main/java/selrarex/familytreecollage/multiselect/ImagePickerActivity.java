/*
 * Queries the media store for the DATA column of every image, newest added first, and shows each
 * path as a thumbnail in a grid. Each tap toggles that path's Uri in the static mSelectedImages,
 * refreshes the count line and redraws the grid; reaching exactly Config.selectionLimit then
 * starts FrameEditActivity, which reads the same static list. Each create clears the list, so a
 * new picker starts with nothing picked.
 */
package selrarex.familytreecollage.multiselect;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import selrarex.familytreecollage.R;
import selrarex.familytreecollage.activity.FrameEditActivity;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's photos, newest first. A tap picks a photo, a second tap unpicks it; once
 * Config.selectionLimit photos are picked, FrameEditActivity opens with them.
 */
public class ImagePickerActivity extends AppCompatActivity {

    /**
     * The picks in pick order, each Uri.parse of a plain file path. The Collage fragments hold this
     * same list object, so it is cleared, never replaced.
     */
    public static ArrayList<Uri> mSelectedImages = new ArrayList<>();

    /**
     * Paths in cursor order, so grid position i shows imagePaths.get(i).
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private TextView lltxt;
    private PickAdapter pickAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        mSelectedImages.clear();
        lltxt = findViewById(R.id.lltxt);
        GridView grid = findViewById(R.id.llgrid);
        loadImagePaths();
        pickAdapter = new PickAdapter(this);
        grid.setAdapter(pickAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uri equality compares string forms, so the same path parsed again matches;
                // unpicking removes it from the middle and later picks move up one place, keeping
                // pick order.
                Uri uri = Uri.parse(imagePaths.get(i));
                if (mSelectedImages.contains(uri)) {
                    mSelectedImages.remove(uri);
                } else {
                    mSelectedImages.add(uri);
                }
                showCount();
                pickAdapter.notifyDataSetChanged();
                // An exact match, not at-least: with a limit of 3 the third pick opens the editor,
                // and unpicking one then picking again opens it once more.
                if (mSelectedImages.size() == Config.selectionLimit) {
                    startActivity(new Intent(ImagePickerActivity.this, FrameEditActivity.class));
                }
            }
        });
        showCount();
    }

    private void loadImagePaths() {
        imagePaths.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // The resolver returns null when no provider answers the query; the grid then stays empty.
        if (cursor == null) {
            return;
        }
        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            imagePaths.add(cursor.getString(column));
        }
        cursor.close();
    }

    private void showCount() {
        lltxt.setText("Pick " + Config.selectionLimit + " photos: " + mSelectedImages.size() + " picked");
    }

    private class PickAdapter extends BaseAdapter {
        Context mContext;

        PickAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int i) {
            return imagePaths.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_card, null);
            }
            ImageView imageView = view.findViewById(R.id.img_android);
            // centerCrop fills the 200 x 200 cell and trims the longer side: a 60 x 40 photo is
            // scaled to 300 x 200 and 50 px cut from each side.
            Picasso.with(mContext).load(new File(imagePaths.get(i))).resize(200, 200).centerCrop()
                    .placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(imageView);
            // The picked state is looked up on each bind because notifyDataSetChanged rebinds
            // every visible cell after a toggle.
            boolean picked = mSelectedImages.contains(Uri.parse(imagePaths.get(i)));
            // Picked cells get a blue backing, and the whole view, backing included, is drawn at
            // 60% opacity.
            imageView.setBackgroundColor(picked ? Color.parseColor("#1565C0") : Color.TRANSPARENT);
            imageView.setAlpha(picked ? 0.6f : 1f);
            return view;
        }
    }
}
