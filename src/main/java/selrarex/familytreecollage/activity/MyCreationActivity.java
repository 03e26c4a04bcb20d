/*
 * Shows the user's saved collage images in a grid and runs two ad placements alongside it.
 * onCreate sets the layout and starts a native ad load when a network is up. It then scans the
 * app's save folder on external storage into the static IMAGEALLARY list and binds that list to
 * the grid through GallaryAdapter. Each onResume builds and loads a fresh interstitial and, until
 * one has been dismissed, schedules it to show four seconds later; onPause cancels that pending
 * show. Leaving by the back icon or the back key returns to Splash2Activity and closes this
 * screen.
 */
package selrarex.familytreecollage.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selrarex.familytreecollage.Glob;
import selrarex.familytreecollage.R;
import selrarex.familytreecollage.SplashExitForColor.activity.Splash2Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyCreationActivity extends AppCompatActivity {

    private GridView lv_my_creation;
    private ImageView Iv_back_creation;
    /**
     * Public and static, so its contents outlive this activity and other classes can reach them;
     * onCreate clears it before each rescan so paths are not repeated across visits.
     */
    public static ArrayList<String> IMAGEALLARY = new ArrayList<String>();
    GallaryAdapter gallaryAdapter;
    public static int pos;
    private NativeAd nativeAd;
    private LinearLayout adViewLayout,nativeAdContainer;
    private InterstitialAd interstitialAdFB;
    /**
     * Set once an interstitial is dismissed. From then on onResume still loads a new ad but no
     * longer schedules one to show, for the rest of this instance's life.
     */
    private boolean interstitialDismissed=false;
    Handler handler = new Handler();
    /**
     * Posted from onResume with a 4000 ms delay and removed in onPause and on dismissal, so the ad
     * appears only if the user stays on screen that long.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showFBInterstitial();
        }
    };

    /**
     * Called on every resume, so each resume destroys interstitialAdFB, replaces it with a new ad
     * and starts a new load.
     */
    private void loadFBInterstitialAd() {
        if (interstitialAdFB != null) {
            interstitialAdFB.destroy();
        }
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial1));
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Starts loading the next ad right away, cancels any timed show that is still
                // pending, and records the dismissal so later resumes skip the timer.
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
                interstitialDismissed=true;
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAdFB.loadAd();
    }

    /**
     * Does nothing when the ad has not finished loading by the time the 4-second timer fires; no
     * retry is scheduled.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Example: the first resume posts the show. After the user dismisses the ad, the flag is
        // true, so returning from another app only reloads the ad.
        if(!interstitialDismissed){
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
    protected void onDestroy() {
        // Releases the native ad; it is null when the device was offline during onCreate.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // Must come after setContentView, since the ad code looks up its container views in this
        // layout.
        loadFbNativeAd();
        lv_my_creation = findViewById(R.id.lv_my_creation);
        gallaryAdapter = new GallaryAdapter(this, IMAGEALLARY);


        // Cleared first because the list is static and would otherwise still hold paths from an
        // earlier visit.
        IMAGEALLARY.clear();
        // The folder is named by Glob.Video_Callage_save and sits under the external storage root.
        listAllImages(new File(Environment.getExternalStorageDirectory().getPath() + "/" + Glob.Video_Callage_save + "/"));
        lv_my_creation.setAdapter(gallaryAdapter);
        Iv_back_creation = findViewById(R.id.Iv_back_creation);

        // Goes to the splash screen rather than back through the back stack, and finishes this
        // screen.
        Iv_back_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCreationActivity.this, Splash2Activity.class);
                startActivity(intent);
                finish();

            }
        });


    }

    /**
     * Takes the same route as the back icon: open Splash2Activity, then finish.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyCreationActivity.this, Splash2Activity.class));

        finish();
    }

    public boolean isOnline()
    {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Adds to IMAGEALLARY the path of each direct child of dir that is larger than 1024 bytes and
     * whose path contains .jpg, .png or .jpeg. It walks the array from the last element to the
     * first and does not enter subfolders. Example: a 300-byte a.png is logged as invalid and
     * skipped, while a 50 KB b.jpg is added. The test uses String.contains, so it is
     * case-sensitive and B.JPG is not added.
     */
    private void listAllImages(File dir) {
        File[] listFile = dir.listFiles();
        // listFiles returns null when dir does not exist, is not a directory or cannot be read;
        // the list then stays empty.
        if (listFile != null) {
            for (int i = listFile.length - 1; i >= 0; i--) {

                String path = listFile[i].toString();
                File file = new File(path);
                Log.d(file.length() + "", file.length() + "");

                if (file.length() > 1024) {
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        IMAGEALLARY.add(path);
                    }
                } else {
                    Log.e("Invalid Image", "Delete Image");
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    private void loadFbNativeAd() {
        nativeAdContainer = findViewById(R.id.native_ad_container);
        // When offline, the container is hidden and no ad object is created, so nativeAd stays
        // null.
        if (isOnline()){
            nativeAdContainer.setVisibility(View.VISIBLE);


            nativeAd = new NativeAd(this, getString(R.string.native_fb1));
            nativeAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Inflate Native Ad into Container
                    LayoutInflater inflater = LayoutInflater.from(MyCreationActivity.this);
                    // The container is passed only for layout params; the view is attached by the
                    // explicit addView below.
                    adViewLayout=(LinearLayout)inflater.inflate(R.layout.ad_unit,nativeAdContainer,false);
                    nativeAdContainer.addView(adViewLayout);

                    ImageView nativeAdIcon = adViewLayout.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adViewLayout.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adViewLayout.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adViewLayout.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adViewLayout.findViewById(R.id.native_ad_body);
                    Button nativeAdCallToAction = adViewLayout.findViewById(R.id.native_ad_call_to_action);
                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdTitle());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    nativeAdBody.setText(nativeAd.getAdBody());
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    // Downloading and setting the ad icon.
                    NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);
                    // Download and setting the cover image.
                    nativeAdMedia.setNativeAd(nativeAd);
                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(MyCreationActivity.this, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView);
                    // Register the Title and CTA button to listen for clicks.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Only the title and the call-to-action button are passed as clickable views.
                    nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            nativeAd.loadAd();
        }else {
            nativeAdContainer.setVisibility(View.GONE);

        }

    }


}
