/*
 * Shows a grid of tree frame previews for a chosen photo count and passes the picked frame on to
 * the image picker. bind takes the count chosen earlier from Glob.positionframegridname, fills
 * framelist through Glob.listFrame and shows it through FrameAdapter, which decodes each entry as
 * an asset image. The five buttons switch the count in place by repeating that fill and rebind,
 * and they also update Config.selectionLimit and the shared name. Tapping a cell stores the name
 * plus the cell index in Glob.positionofframe and opens ImagePickerActivity.
 */
package selrarex.familytreecollage.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import selrarex.familytreecollage.Glob;
import selrarex.familytreecollage.R;
import selrarex.familytreecollage.multiselect.Config;
import selrarex.familytreecollage.multiselect.ImagePickerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class TreeFrameActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView lltxt;
    private GridView llgrid;
    private Button btn3, btn4, btn5, btn6, btn7;
    /**
     * Filled by Glob.listFrame. FrameAdapter opens each entry with AssetManager, so every entry
     * must be a path inside the app's assets.
     */
    private ArrayList<String> framelist = new ArrayList<>();
    private FrameAdapter frameAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_frame);
        bind();
    }

    private void bind() {
        lltxt = findViewById(R.id.lltxt);
        Glob.fontTextView(lltxt, "lucon.ttf");

        llgrid = findViewById(R.id.llgrid);

        btn3 = findViewById(R.id.btn3);
        btn4 = findViewById(R.id.btn4);
        btn5 = findViewById(R.id.btn5);
        btn6 = findViewById(R.id.btn6);
        btn7 = findViewById(R.id.btn7);

        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
        // The name set by the previous screen picks the frame set; if it matches none of the five
        // names, no adapter is set and the grid stays empty. Each branch assigns the same name
        // again along with the matching limit, so the two agree once bind returns.
        if (Glob.positionframegridname.equals("treepreview3")) {

            Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview3");
            Glob.positionframegridname = "treepreview3";
            Config.selectionLimit = 3;
            frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
            llgrid.setAdapter(frameAdapter);
        } else if (Glob.positionframegridname.equals("treepreview4")) {

            Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview4");
            Glob.positionframegridname = "treepreview4";
            Config.selectionLimit = 4;
            frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
            llgrid.setAdapter(frameAdapter);
        } else if (Glob.positionframegridname.equals("treepreview5")) {

            Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview5");
            Glob.positionframegridname = "treepreview5";
            Config.selectionLimit = 5;
            frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
            llgrid.setAdapter(frameAdapter);
        } else if (Glob.positionframegridname.equals("treepreview6")) {

            Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview6");
            Glob.positionframegridname = "treepreview6";
            Config.selectionLimit = 6;

            frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
            llgrid.setAdapter(frameAdapter);
        } else if (Glob.positionframegridname.equals("treepreview8")) {

            Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview8");
            Glob.positionframegridname = "treepreview8";
            Config.selectionLimit = 8;
            frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
            llgrid.setAdapter(frameAdapter);
        }

        // The position is appended to the current name with no separator: tapping the third cell
        // (i = 2) under treepreview4 stores treepreview42.
        llgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Glob.positionofframe = Glob.positionframegridname + i;
                startActivity(new Intent(TreeFrameActivity.this, ImagePickerActivity.class));
            }
        });
    }




    @Override
    public void onClick(View view) {
        // Each case rebuilds framelist for the new name and installs a new adapter over it, so the
        // grid refreshes without leaving the screen. The new limit and name also carry over to the
        // next image pick.
        switch (view.getId()) {

            case R.id.btn3:

                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview3");
                Config.selectionLimit = 3;
                Glob.positionframegridname = "treepreview3";
                frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
                llgrid.setAdapter(frameAdapter);
                break;
            case R.id.btn4:

                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview4");
                Config.selectionLimit = 4;
                Glob.positionframegridname = "treepreview4";
                frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
                llgrid.setAdapter(frameAdapter);

                break;
            case R.id.btn5:

                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview5");
                Config.selectionLimit = 5;
                Glob.positionframegridname = "treepreview5";
                frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
                llgrid.setAdapter(frameAdapter);

                break;
            case R.id.btn6:

                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview6");
                Config.selectionLimit = 6;
                Glob.positionframegridname = "treepreview6";

                frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
                llgrid.setAdapter(frameAdapter);

                break;

            // The fifth button maps to eight photos, as in SelectNoFrameActivity, and gets no push
            // animation.
            case R.id.btn7:

                Glob.listFrame(TreeFrameActivity.this, framelist, "treepreview8");
                Config.selectionLimit = 8;
                Glob.positionframegridname = "treepreview8";
                frameAdapter = new FrameAdapter(framelist, TreeFrameActivity.this);
                llgrid.setAdapter(frameAdapter);

                break;


        }

    }

    /**
     * Grid adapter over a list of asset paths. It keeps the list it is given by reference, so it
     * reads the activity's framelist directly.
     */
    public class FrameAdapter extends BaseAdapter {
        Context mContext;
        ArrayList<String> textureList;

        public FrameAdapter(ArrayList<String> textureList, Context mContext) {
            this.textureList = textureList;
            this.mContext = mContext;
        }

        @Override
        public int getCount() {
            return textureList.size();
        }

        @Override
        public Object getItem(int i) {
            return textureList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since entries have no other key.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled cell view when one is passed in and inflates layout_card only
            // for a new cell.
            ViewHolder viewHolder = new ViewHolder();
            if (view == null) {
                view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_card, null);
            }
            viewHolder.ivTextureItem = view.findViewById(R.id.img_android);
            Bitmap bitmap;
            AssetManager assetManager = this.mContext.getAssets();

            // Decodes the asset on every call with no cache, so scrolling back to a cell opens the
            // file again. The stream is closed before the bitmap is set.
            try
            {
                // If the asset cannot be opened, the exception is printed and the cell is returned
                // without a new bitmap.
                InputStream stream = assetManager.open(this.textureList.get(i));
                bitmap = BitmapFactory.decodeStream(stream);
                stream.close();

                viewHolder.ivTextureItem.setImageBitmap(bitmap);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            return view;
        }

        public class ViewHolder {
            ImageView ivTextureItem;

            ViewHolder() {
            }
        }
    }
}
