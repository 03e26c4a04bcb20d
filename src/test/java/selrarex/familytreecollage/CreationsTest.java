/*
 * Robolectric tests for the saved-creations screen, the home screen it returns to, and the ad
 * timers on the editor and creations screens. Each test opens a four-photo collage through
 * AppFlow. It then calls save(), which taps the save icon and returns the share screen, and
 * openCreations(), which reaches the creations grid from there. Native graphics mode makes bitmaps
 * hold real pixels, so file sizes and cell colours can be checked. Glob._url carries the saved
 * collage's path from one step to the next.
 */
package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import selrarex.familytreecollage.SplashExitForColor.activity.Splash2Activity;
import selrarex.familytreecollage.activity.FrameEditActivity;
import selrarex.familytreecollage.activity.MyCreationActivity;
import selrarex.familytreecollage.activity.SelectNoFrameActivity;
import selrarex.familytreecollage.activity.ShareActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    @Test
    public void myCreationsListsSavedImagesOverOneKbAndBackGoesHome() throws Exception {
        ShareActivity share = save(AppFlow.openCollage(R.id.btn4, 4, 0));
        // The save folder is the parent of the collage just written, so the extra files land
        // beside it.
        File dir = new File(Glob._url).getParentFile();
        // a.png and b.jpg are padded to 2000 bytes. small.jpg gets size 0, so nothing is appended
        // and it stays a bare 10 x 10 PNG. notes.txt is large but has no image name. b.jpg holds
        // PNG data yet is expected in the list.
        File png = write(dir, "a.png", AppFlow.COLORS[1], 2000);
        File jpg = write(dir, "b.jpg", AppFlow.COLORS[2], 2000);
        write(dir, "small.jpg", AppFlow.COLORS[3], 0);
        write(dir, "notes.txt", AppFlow.COLORS[4], 2000);

        MyCreationActivity creations = openCreations(share);
        GridView grid = (GridView) creations.findViewById(R.id.lv_my_creation);
        HashSet<Object> listed = new HashSet<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            listed.add(grid.getAdapter().getItem(i));
        }
        // Exactly three entries are expected: the saved collage, a.png and b.jpg. small.jpg and
        // notes.txt must be left out.
        assertEquals(new HashSet<Object>(Arrays.asList(Glob._url, png.getPath(), jpg.getPath())), listed);
        // Looks up a.png's position in the static IMAGEALLARY list and uses it as the adapter
        // position.
        int k = MyCreationActivity.IMAGEALLARY.indexOf(png.getPath());
        ImageView cell = (ImageView) grid.getAdapter().getView(k, null, grid).findViewById(R.id.img_android);
        // Lets queued main-thread work finish so the cell's image is in place before its centre
        // colour is read.
        AppFlow.idle();
        assertEquals(AppFlow.COLORS[1], AppFlow.centerColor(cell));

        // The back icon and the system back key must each start the home screen and finish. A
        // fresh creations screen is opened for the second check because the first one is already
        // finishing.
        creations.findViewById(R.id.Iv_back_creation).performClick();
        assertEquals(Splash2Activity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        assertTrue(creations.isFinishing());
        creations = openCreations(share);
        creations.onBackPressed();
        assertEquals(Splash2Activity.class.getName(), shadowOf(creations).getNextStartedActivity().getComponent().getClassName());
        assertTrue(creations.isFinishing());
    }

    @Test
    public void homeStartsANewCollageOrOpensSavedOnes() throws Exception {
        // Home is reached through the back icon. Each of its two buttons is then tapped on the
        // same home instance, and the screen it starts is checked.
        MyCreationActivity creations = openCreations(save(AppFlow.openCollage(R.id.btn4, 4, 0)));
        creations.findViewById(R.id.Iv_back_creation).performClick();
        Splash2Activity home = AppFlow.next(creations);
        home.findViewById(R.id.btn_start).performClick();
        assertEquals(SelectNoFrameActivity.class, AppFlow.next(home).getClass());
        home.findViewById(R.id.btn_creation).performClick();
        assertEquals(MyCreationActivity.class, AppFlow.next(home).getClass());
    }

    @Test
    public void adsRunTheirTimersWithoutServingAndTheNativeBoxFollowsTheNetwork() throws Exception {
        FrameEditActivity edit = AppFlow.openCollage(R.id.btn4, 4, 0);
        leaveAndReturnWithinTheAdDelay(edit);
        waitPastAdTimer();
        // After the timer has passed, no activity has been started.
        assertNull(shadowOf(edit).getNextStartedActivity());
        ShareActivity share = save(edit);

        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MyCreationActivity online = openCreations(share);
        leaveAndReturnWithinTheAdDelay(online);
        waitPastAdTimer();
        assertNull(shadowOf(online).getNextStartedActivity());
        LinearLayout box = (LinearLayout) online.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, box.getVisibility());
        assertEquals(0, box.getChildCount());

        // Clears the active network so the next creations screen starts offline.
        setNetwork(null);
        MyCreationActivity offline = openCreations(share);
        waitPastAdTimer();
        assertEquals(View.GONE, offline.findViewById(R.id.native_ad_container).getVisibility());
    }

    /**
     * Taps the save icon and returns the screen it starts; callers rely on this being the share
     * screen.
     */
    private static ShareActivity save(FrameEditActivity edit) {
        edit.findViewById(R.id.saveimg).performClick();
        return AppFlow.next(edit);
    }

    /**
     * Taps the creations button on the given screen and returns the creations screen it opens.
     */
    private static MyCreationActivity openCreations(Activity share) {
        share.findViewById(R.id.btn_creation).performClick();
        return AppFlow.next(share);
    }

    /** The delayed interstitial show waits while the screen is on, not while it is paused. */
    private static void leaveAndReturnWithinTheAdDelay(Activity screen) throws Exception {
        // Reads the private handler and runnable fields by reflection. Both must be declared on
        // the screen's own class, since getDeclaredField does not search superclasses.
        Field handler = screen.getClass().getDeclaredField("handler");
        Field show = screen.getClass().getDeclaredField("runnable");
        handler.setAccessible(true);
        show.setAccessible(true);
        Handler posted = (Handler) handler.get(screen);
        assertTrue(posted.hasCallbacks((Runnable) show.get(screen)));
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pausing must remove the pending show, and resuming must post it again.
        instrumentation.callActivityOnPause(screen);
        assertFalse(posted.hasCallbacks((Runnable) show.get(screen)));
        instrumentation.callActivityOnResume(screen);
        assertTrue(posted.hasCallbacks((Runnable) show.get(screen)));
    }

    private static void waitPastAdTimer() {
        // Advances the main looper's clock by 4.1 s, so callbacks posted with any shorter delay
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
    }

    private static void setNetwork(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric reports this info as the active network; null means there is none.
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** A solid 10 x 10 PNG in `color`, padded with zero bytes after its end to `size` bytes. */
    private static File write(File dir, String name, int color, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // file.length() counts the PNG bytes compress has already pushed through the
            // unbuffered stream. With size 0 the difference is negative and nothing is appended.
            long pad = size - file.length();
            if (pad > 0) {
                out.write(new byte[(int) pad]);
            }
        }
        return file;
    }
}
