/*
 * Robolectric tests for the static helpers in Glob: preferences, the network check, listing frame
 * assets, loading an asset image and setting a font. Each helper takes the application context.
 * Results are read back through the same Android APIs, such as the package-named preferences file
 * and the connectivity manager's active network.
 */
package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GlobTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesDefaultToOneAndFalseAndShareOneFile() {
        // Unset keys read back as 1 and false, not the usual 0.
        assertEquals(1, Glob.getPref(app, "count"));
        assertFalse(Glob.getBoolPref(app, "rated"));
        Glob.setPref(app, "count", 5);
        Glob.setBoolPref(app, "rated", true);
        assertEquals(5, Glob.getPref(app, "count"));
        assertTrue(Glob.getBoolPref(app, "rated"));
        // Both setters write the file named after the package, opened with mode 0 (private).
        assertEquals(5, app.getSharedPreferences(app.getPackageName(), 0).getInt("count", 0));
    }

    @Test
    public void checkNetNeedsAConnectedActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        // Robolectric starts with a connected active network, so the check passes before any
        // change. A network still connecting, or none at all, fails it.
        assertTrue(Glob.CheckNet(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(Glob.CheckNet(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Glob.CheckNet(app));
    }

    @Test
    public void listFrameClearsFirstAndListsFolderSlashFile() {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("old"));
        // The list is cleared before filling, so the stale entry is gone, and each asset appears
        // as folder/name.
        Glob.listFrame(app, list, "treepreview6");
        assertEquals(Arrays.asList("treepreview6/tree_6_1.png", "treepreview6/tree_6_2.png",
                "treepreview6/tree_6_3.png"), list);
        // A folder with no assets leaves the list empty rather than throwing.
        Glob.listFrame(app, list, "no_such_folder");
        assertEquals(0, list.size());
    }

    @Test
    public void setImageFromAssetKeepsTheOldImageWhenTheFileIsMissing() {
        ImageView view = new ImageView(app);
        Drawable old = new ColorDrawable(0xFF000000);
        view.setImageDrawable(old);
        // A missing asset leaves the view's current drawable in place. An existing one replaces
        // it, and this sample frame decodes 200 pixels wide.
        Glob.setimagefromassset(app, view, "sticker/missing.png");
        assertSame(old, view.getDrawable());
        Glob.setimagefromassset(app, view, "treepreview4/tree_4_1.png");
        assertEquals(200, view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void fontTextViewSetsAndKeepsTheTypeface() {
        TextView tv = new TextView(app);
        // The typeface is kept in the static Glob.typeface field as well as applied to the view.
        Glob.fontTextView(tv, "lucon.ttf");
        assertNotNull(Glob.typeface);
        assertSame(Glob.typeface, tv.getTypeface());
    }
}
