/*
 * Hosts a collage editor: a layout fragment chosen by the shared key Glob.positionofframe is
 * placed into R.id.iv_frm, and the user adds image stickers from the assets folder and text
 * bitmaps from TextActivity as movable StickerImageView children of FlMainFrame. Saving first
 * hides every sticker's controls, draws FlMainFrame into a bitmap, writes it as a JPEG on external
 * storage and then opens ShareActivity. The list of sticker ids lets removeBorder reach each
 * sticker, and the state passed to other screens lives in static fields of Glob and TextActivity.
 * An AdMob interstitial is loaded in onCreate and offered after a save. A Facebook interstitial is
 * rebuilt on every resume and shown four seconds later until the user has dismissed one.
 */
package selrarex.familytreecollage.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import selrarex.familytreecollage.Fragmentsall.Collage_3_0;
import selrarex.familytreecollage.Fragmentsall.Collage_3_1;
import selrarex.familytreecollage.Fragmentsall.Collage_3_2;
import selrarex.familytreecollage.Fragmentsall.Collage_3_3;
import selrarex.familytreecollage.Fragmentsall.Collage_3_4;
import selrarex.familytreecollage.Fragmentsall.Collage_3_5;
import selrarex.familytreecollage.Fragmentsall.Collage_4_0;
import selrarex.familytreecollage.Fragmentsall.Collage_4_1;
import selrarex.familytreecollage.Fragmentsall.Collage_4_2;
import selrarex.familytreecollage.Fragmentsall.Collage_4_3;
import selrarex.familytreecollage.Fragmentsall.Collage_5_0;
import selrarex.familytreecollage.Fragmentsall.Collage_5_1;
import selrarex.familytreecollage.Fragmentsall.Collage_5_2;
import selrarex.familytreecollage.Fragmentsall.Collage_5_3;
import selrarex.familytreecollage.Fragmentsall.Collage_5_4;
import selrarex.familytreecollage.Fragmentsall.Collage_6_0;
import selrarex.familytreecollage.Fragmentsall.Collage_6_1;
import selrarex.familytreecollage.Fragmentsall.Collage_6_2;
import selrarex.familytreecollage.Fragmentsall.Collage_8_0;
import selrarex.familytreecollage.Fragmentsall.Collage_8_1;
import selrarex.familytreecollage.Fragmentsall.Collage_8_2;
import selrarex.familytreecollage.Fragmentsall.Collage_8_3;
import selrarex.familytreecollage.Glob;
import selrarex.familytreecollage.R;
import selrarex.familytreecollage.TextSticker.StickerAdapter;
import selrarex.familytreecollage.TextSticker.TextActivity;
import selrarex.familytreecollage.View.DemoStickerView;
import selrarex.familytreecollage.View.StickerImageView;
import selrarex.familytreecollage.views.HorizontalListView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/**
 * Handles clicks for the sticker, text and save buttons itself; the frame list and the sticker
 * list use their own item listeners.
 */
public class FrameEditActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Container whose drawing becomes the saved image; stickers and text are added to it as
     * children, so they appear in the output.
     */
    private FrameLayout FlMainFrame;
    private FrameLayout iv_frm;
    Button ll_Sticker, ll_Text;
    private HorizontalListView llframelist;
    /**
     * Filled by Glob.listFrame in bind and handed to FrameAdapter by reference, so the adapter
     * shows exactly this list.
     */
    private ArrayList<String> framelist = new ArrayList<String>();
    private FrameAdapter frameAdapter;
    private TextView lltxt;
    private HorizontalListView hlvSticker;
    /**
     * Rebuilt on each sticker button press; the item click listener indexes it by position, so it
     * must match the adapter built from it.
     */
    private ArrayList<String> textureList;
    private StickerAdapter stickerAdapter;
    private ImageView saveimg;
    /**
     * Holds only the most recently created sticker; each add overwrites it, and older stickers are
     * reached through stickerviewId.
     */
    private StickerImageView sticker;
    private int view_id;

    // ids of the sticker views added to the main frame
    ArrayList<Integer> stickerviewId = new ArrayList<Integer>();

    /**
     * Created and loaded once in onCreate, then reloaded after each close so a later save can show
     * it again.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private com.facebook.ads.InterstitialAd interstitialAdFB;
    /**
     * Once set it is never cleared, so after the first dismissal no further delayed Facebook show
     * is scheduled for this activity instance.
     */
    private boolean interstitialDismissed = false;

    /**
     * Constructed while the activity is created, so it posts to the main thread and the runnable
     * may touch the ad and UI.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();
        }
    };

    /**
     * Destroys any previous instance before creating a new one, so only one Facebook interstitial
     * is held at a time.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After a dismissal the next ad is loaded, any pending delayed show is cancelled,
                // and interstitialDismissed stops onResume from scheduling another one.
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                interstitialDismissed = true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Loading is asynchronous; showFBInterstitial shows the ad only if this load has finished
        // by the time the delayed runnable fires.
        interstitialAdFB.loadAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume builds and loads a new Facebook interstitial; the previous instance is
        // destroyed first.
        loadFBInterstitialAd();
        if (!interstitialDismissed) {
        // Shows the Facebook ad four seconds after the screen comes forward; onPause cancels it if
        // the user leaves earlier.
        handler.postDelayed(runnable, 4000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The next onResume posts the delayed show again.
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_edit);
        // Must run before loadAdmobAd, which dereferences mInterstitialAdMob without a null check.
        mInterstitialAdMob = createAdmobInterstitial();
        loadAdmobAd();
        // bind runs after setContentView so every findViewById lookup finds its view, and before
        // FragmentCall so the frame list is ready alongside the first layout.
        bind();
        FragmentCall();
    }

    private void bind() {

        ll_Sticker = findViewById(R.id.ll_Sticker);
        ll_Text = findViewById(R.id.ll_Text);
        ll_Text.setOnClickListener(this);
        ll_Sticker.setOnClickListener(this);
        FlMainFrame = findViewById(R.id.FlMainFrame);
        saveimg = findViewById(R.id.saveimg);
        saveimg.setOnClickListener(this);
        lltxt = findViewById(R.id.lltxt);
        Glob.fontTextView(lltxt, "lucon.ttf");
        iv_frm = findViewById(R.id.iv_frm);

        llframelist = findViewById(R.id.llframelist);
        // Fills framelist with the frame previews for the group named by
        // Glob.positionframegridname.
        Glob.listFrame(FrameEditActivity.this, framelist, Glob.positionframegridname);
        frameAdapter = new FrameAdapter(framelist, FrameEditActivity.this);
        llframelist.setAdapter(frameAdapter);
        llframelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The key is the group prefix followed by the clicked index, so a prefix "p" and
                // position 2 give "p2"; FragmentCall acts only when this key equals one of its
                // listed strings.
                Glob.positionofframe = Glob.positionframegridname + position;
                FragmentCall();
            }
        });
        hlvSticker = findViewById(R.id.hlvSticker);
    }


    /**
     * Maps the shared key to a new collage fragment by exact string comparison; a key that matches
     * none of the branches leaves the current fragment in place.
     */
    private void FragmentCall() {
        if (Glob.positionofframe.equals("treepreview30")) {
            openFragment(new Collage_3_0());
        } else if (Glob.positionofframe.equals("treepreview31")) {
            openFragment(new Collage_3_1());
        } else if (Glob.positionofframe.equals("treepreview32")) {
            openFragment(new Collage_3_2());
        } else if (Glob.positionofframe.equals("treepreview33")) {
            openFragment(new Collage_3_3());
        } else if (Glob.positionofframe.equals("treepreview34")) {
            openFragment(new Collage_3_4());
        } else if (Glob.positionofframe.equals("treepreview35")) {
            openFragment(new Collage_3_5());
        } else if (Glob.positionofframe.equals("treepreview40")) {
            openFragment(new Collage_4_0());
        } else if (Glob.positionofframe.equals("treepreview41")) {
            openFragment(new Collage_4_1());
        } else if (Glob.positionofframe.equals("treepreview42")) {
            openFragment(new Collage_4_2());
        } else if (Glob.positionofframe.equals("treepreview43")) {
            openFragment(new Collage_4_3());
        } else if (Glob.positionofframe.equals("treepreview50")) {
            openFragment(new Collage_5_0());
        } else if (Glob.positionofframe.equals("treepreview51")) {
            openFragment(new Collage_5_1());
        } else if (Glob.positionofframe.equals("treepreview52")) {
            openFragment(new Collage_5_2());
        } else if (Glob.positionofframe.equals("treepreview53")) {
            openFragment(new Collage_5_3());
        } else if (Glob.positionofframe.equals("treepreview54")) {
            openFragment(new Collage_5_4());
        } else if (Glob.positionofframe.equals("treepreview60")) {
            openFragment(new Collage_6_0());
        } else if (Glob.positionofframe.equals("treepreview61")) {
            openFragment(new Collage_6_1());
        } else if (Glob.positionofframe.equals("treepreview62")) {
            openFragment(new Collage_6_2());
        } else if (Glob.positionofframe.equals("treepreview80")) {
            openFragment(new Collage_8_0());
        } else if (Glob.positionofframe.equals("treepreview81")) {
            openFragment(new Collage_8_1());
        } else if (Glob.positionofframe.equals("treepreview82")) {
            openFragment(new Collage_8_2());
        } else if (Glob.positionofframe.equals("treepreview83")) {
            openFragment(new Collage_8_3());
        }
    }

    /**
     * Replaces whatever fragment sits in iv_frm, so only one collage layout is shown at a time;
     * each switch is also recorded on the back stack.
     */
    private void openFragment(Fragment fragment) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.iv_frm, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {

        // Every branch calls removeBorder first so no sticker keeps its controls visible while
        // another action starts.
        switch (v.getId()) {
            case R.id.ll_Sticker:
                removeBorder();
                // The asset list and adapter are rebuilt on every press, so a change in the assets
                // folder is picked up the next time the list opens.
                listTexture("sticker");
                stickerAdapter = new StickerAdapter(textureList,
                        FrameEditActivity.this);
                hlvSticker.setAdapter(stickerAdapter);
                // The same button toggles the list: a hidden list is shown, and a visible one is
                // hidden again.
                if (hlvSticker.getVisibility() == View.INVISIBLE) {
                    hlvSticker.setVisibility(View.VISIBLE);
                } else
                    hlvSticker.setVisibility(View.INVISIBLE);
                hlvSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public Bitmap bitmapstick;

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        AssetManager am = getAssets();
                        try {
                            // Entries are full asset paths such as "sticker/name", which am.open
                            // needs; listTexture adds the folder prefix.
                            InputStream stream = am.open(textureList.get(position));
                            // If opening the asset fails, bitmapstick keeps whatever the previous
                            // pick left in it, or null on the first pick.
                            bitmapstick = BitmapFactory.decodeStream(stream);
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        sticker = new StickerImageView(FrameEditActivity.this,
                                onTouchSticker);
                        sticker.setImageBitmap(bitmapstick);
                        Random rand = new Random();
                        // A random non-negative id lets removeBorder find this view again through
                        // findViewById; the id is recorded in stickerviewId right after.
                        view_id = rand.nextInt();
                        if (view_id < 0) {
                            // A negative id is negated; positive values pass through unchanged.
                            view_id = -view_id;
                        }
                        sticker.setId(view_id);
                        stickerviewId.add(view_id);

                        // Tapping a sticker shows its own controls; removeBorder hides them again.
                        sticker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((StickerImageView) v).setControlItemsHidden(false);
                            }
                        });

                        // Added last, so the new sticker is drawn above the fragment and every
                        // earlier sticker.
                        FlMainFrame.addView(sticker);
                        hlvSticker.setVisibility(View.INVISIBLE);
                    }
                });

                break;

            case R.id.ll_Text:
                removeBorder();
                Intent mIntent = new Intent(FrameEditActivity.this,
                        TextActivity.class);
                // Request code 8 is the one onActivityResult checks before adding the text bitmap.
                startActivityForResult(mIntent, 8);
                break;

            case R.id.saveimg:
                // Hiding the controls first keeps the sticker handles out of the bitmap that
                // draw() produces next.
                removeBorder();
                create_Save_Image();
                break;
        }
    }

    /**
     * Renders the frame, writes it to storage, and opens ShareActivity only when the write
     * succeeded; the AdMob ad is offered after the share screen is started.
     */
    private void create_Save_Image() {
        Log.v("TAG", "saveImageInCache is called");
        // The bitmap is kept in a static Glob field where code outside this activity can read it.
        Glob.finalEditedBitmapImage3 = getMainFrameBitmap();
        // A file that could not be written is not offered for sharing.
        if (!saveImage(Glob.finalEditedBitmapImage3)) {
            Toast.makeText(this, "Could not save the collage", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(FrameEditActivity.this, ShareActivity.class));
        showAdmobInterstitial();
    }

    /**
     * Returns true once the JPEG is written and the media scan is requested, and false if any step
     * from opening the file to the scan request throws.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File root = Environment.getExternalStorageDirectory();
        File myDir = new File(root.getAbsolutePath() + "/" + Glob.Video_Callage_save);
        // The result of mkdirs is not checked; if the folder cannot be created, the
        // FileOutputStream below throws and the method returns false.
        myDir.mkdirs();
        // Names have one-second resolution, so two saves within the same second get the same name
        // and the second overwrites the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fname = timeStamp + ".jpeg";
        File file = new File(myDir, fname);
        // Set before the write, so Glob._url holds this path even when the write then fails.
        Glob._url = root.getAbsolutePath() + "/" + Glob.Video_Callage_save +"/" + fname;
        Log.d("cache uri=", Glob._url);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting; any transparent area of the ARGB bitmap is
            // flattened, since JPEG has no alpha.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Intent mediaScanIntent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            // The scan finishes asynchronously; its callback later replaces Glob._url with the
            // scanned path and stores the content Uri in Glob.testUri, possibly after
            // ShareActivity has started.
            MediaScannerConnection.scanFile(FrameEditActivity.this, new String[]{Glob._url},
                    null, new MediaScannerConnection.MediaScannerConnectionClient() {
                        @Override
                        public void onMediaScannerConnected() {

                        }

                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            Glob._url = path;
                            Glob.testUri = uri;
                        }
                    });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    private Bitmap getMainFrameBitmap() {
        // The size comes from the laid-out frame; createBitmap throws if either dimension is zero,
        // as it is before the first layout pass.
        Bitmap bitmap = Bitmap.createBitmap(FlMainFrame.getWidth(), FlMainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // draw() renders the frame and all its children, including the collage fragment inside it
        // and every sticker.
        FlMainFrame.draw(canvas);
        return bitmap;
    }

    @Override
    public void onBackPressed() {
        // finish() is called before the default handling, so Back ends the activity even when
        // fragment switches sit on the back stack.
        finish();
        super.onBackPressed();
    }

    /**
     * Does the same steps as a sticker pick and addtext, but for a bitmap passed in by the caller.
     */
    private void addStickerViewImages(Bitmap bitmapFromPath) {
        sticker = new StickerImageView(FrameEditActivity.this, onTouchSticker);
        sticker.setImageBitmap(bitmapFromPath);
        Random rand = new Random();
        view_id = rand.nextInt();
        if (view_id < 0) {
            view_id = -view_id;
        }
        sticker.setId(view_id);
        stickerviewId.add(view_id);
        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        FlMainFrame.addView(sticker);

    }

    /**
     * Ids whose view is no longer found return null, which fails the instanceof check and is
     * skipped.
     */
    private void removeBorder() {
        for (int i = 0; i < stickerviewId.size(); i++) {
            View v = FlMainFrame.findViewById(stickerviewId.get(i));
            if (v instanceof StickerImageView)
                ((StickerImageView) v).setControlItemsHidden(true);
        }
    }

    /**
     * Given to every sticker; a touch on any sticker hides the controls of all recorded stickers.
     */
    private DemoStickerView.OnTouchSticker onTouchSticker = new DemoStickerView.OnTouchSticker() {
        @Override
        public void onTouchedSticker() {
            removeBorder();
        }
    };


     /*------------------------------------ Select Sticker from Assets Folder ---------------------------------------------*/

    private void listTexture(String path) {
        // A fresh list is created on each call, so the adapter built before it keeps its old list.
        textureList = new ArrayList<String>();
        textureList.clear();
        AssetManager am = getResources().getAssets();
        try {
            // am.list returns names relative to the folder; an empty or missing folder leaves the
            // list empty, and a read error leaves whatever was added so far.
            String[] files = am.list(path);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    textureList.add(path + "/" + files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the frame previews in the horizontal list; each row's image is loaded from the asset
     * path at its position.
     */
    public class FrameAdapter extends BaseAdapter {
        ArrayList<String> textureList;
        Context mContext;

        public FrameAdapter(ArrayList<String> textureList, Context context) {
            this.textureList = textureList;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return textureList.size();
        }

        @Override
        public Object getItem(int position) {
            return textureList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is simply its position, which the item click listener uses to build the
            // frame key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made on every call and the image view is looked up again; a recycled
            // convertView only saves the inflation.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.layout_card1, null);
            }
            holder.ivTextureItem = convertView.findViewById(R.id.img_android);
            // Loads the preview image from the asset path stored at this position.
            Glob.setimagefromassset(mContext, holder.ivTextureItem, textureList.get(position));

            return convertView;
        }

        public class ViewHolder {
            ImageView ivTextureItem;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 8:
                // Only an OK result adds a sticker; it reads the static TextActivity.finalBitmapText.
                if (resultCode == RESULT_OK) addtext();
                break;
        }

    }

    /**
     * Wraps the text bitmap left by TextActivity in a new sticker, recorded and clickable like an
     * image sticker.
     */
    private void addtext() {
        sticker = new StickerImageView(this, onTouchSticker);
        Bitmap bitmapText = TextActivity.finalBitmapText;
        sticker.setImageBitmap(bitmapText);
        Random rand = new Random();
        view_id = rand.nextInt();
        if (view_id < 0) {
            view_id = -view_id;
        }
        sticker.setId(view_id);
        stickerviewId.add(view_id);

        sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        FlMainFrame.addView(sticker);
    }

    /*admob full add configuration*/
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {

            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
        });
        return interstitial;
    }

    //admob load ad request configuration
    private void loadAdmobAd() {
        // Each call sends a fresh request; onCreate and onAdClosed are the two places that trigger
        // it.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    //admob ads
    private void showAdmobInterstitial() {
        // Does nothing when the ad is not loaded yet, so a save never waits on ad loading.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    private void showFBInterstitial() {
        // Called by the delayed runnable; an ad that is still loading is simply skipped for this
        // resume.
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }


}
