/*
 * Static app-wide values and helpers used by the screens. The helpers set an asset font on a
 * TextView, check for an active connection, and read or write int and boolean preferences in a
 * store named after the package. They also list an asset folder and load an asset image into an
 * ImageView.
 */
package selrarex.familytreecollage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Glob
{
    public static String app_name="Tree Frames Collage";
    public static String app_link="https://play.google.com/store/apps/details?id=selrarex.familytreecollage&hl=en";
    public static String acc_link="https://play.google.com/store/apps/developer?id=Example+Publisher";
    public  static int appID=770;
    public static int count=0;
    public static boolean dialog=false;
    public static String positionofframe;
    public static String positionframegridname;

    public static String GSM_link="http://backend.example/service/storeGCM/publisher";
    public static String _url;
    public static String privacy_link="http://privacy.example/";

    public static Uri testUri;
    public static Typeface typeface;
    public static Bitmap finalEditedBitmapImage3;
    public static String Collage_Save = "pip";
    public static String Video_Callage_save = "picframe";
    public static String Image_Save = "save";

    /**
     * Builds a new typeface from the asset path on every call and keeps the latest one in the
     * static typeface field.
     */
    public static void fontTextView(TextView tv, String fontName) {
        typeface = Typeface.createFromAsset(tv.getContext().getAssets(), fontName);
        tv.setTypeface(typeface);
    }


    /**
     * Returns false when there is no active network, where getActiveNetworkInfo gives null, and
     * also when a network exists but is not connected.
     */
    public static Boolean CheckNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns 1, not 0, for a key that has never been set.
     */
    public static int getPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getInt(key, 1);
    }

    public static boolean getBoolPref(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    /**
     * apply updates the in-memory store at once and writes to disk in the background, so a
     * following getPref already sees the new value.
     */
    public static void setPref(Context context, String key, int num) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, num);
        editor.apply();
    }

    public static void setBoolPref(Context context, String key, boolean bol) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, bol);
        editor.apply();
    }



    /**
     * Clears the list first, so it stays empty after an IOException. Entries are asset-relative
     * paths: folder treepreview3 with file prevframe10.png gives treepreview3/prevframe10.png.
     */
    public static void listFrame(Context context, ArrayList<String> images, String folder) {
        images.clear();
        AssetManager assetManager = context.getResources().getAssets();
        try {
            String[] files = assetManager.list(folder);
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    images.add(folder + "/" + files[i]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Decodes on the calling thread. If the asset can't be opened, the view keeps its old image.
     * If it opens but can't be decoded, the view gets a null bitmap.
     */
    public static void setimagefromassset(Context context,ImageView imageView,String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
            imageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
