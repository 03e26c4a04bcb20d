package selrarex.familytreecollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import selrarex.familytreecollage.activity.FrameEditActivity;

/** Test helper: drives the app from its launcher activity, the way a user taps through it. */
public final class AppFlow {
    /** Distinct solid colours, photo k gets COLORS[k]. */
    public static final int[] COLORS = {0xFFE53935, 0xFF43A047, 0xFF1E88E5, 0xFFFDD835,
            0xFF8E24AA, 0xFF00ACC1, 0xFFFB8C00, 0xFF6D4C41};
    private static int series;

    private AppFlow() {
    }

    /** The device's photos, as the media store lists them: file paths in the DATA column. */
    public static class FakeMediaProvider extends ContentProvider {
        static final List<String> PATHS = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Writes n photos of COLORS[0..n-1], w x h pixels, into the device's media store. */
    public static List<String> writePhotos(int n, int w, int h) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        FakeMediaProvider.PATHS.clear();
        series++;
        for (int k = 0; k < n; k++) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[k]);
            File file = new File(dir, "photo_" + series + "_" + k + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            FakeMediaProvider.PATHS.add(file.getPath());
        }
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        return new ArrayList<>(FakeMediaProvider.PATHS);
    }

    /** Builds and shows the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** MainActivity's Start: the photo count screen. */
    public static Activity openSelect() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llstart).performClick();
        return next(main);
    }

    /** Start, the photo count button, then frame `frame` of the grid: the photo picker. */
    public static Activity openPicker(int countButtonId, int frame) {
        Activity select = openSelect();
        select.findViewById(countButtonId).performClick();
        Activity tree = next(select);
        clickItem((AdapterView<?>) tree.findViewById(R.id.llgrid), frame);
        return next(tree);
    }

    /** The picker of openPicker, then the first `count` photos. */
    public static FrameEditActivity openCollage(int countButtonId, int count, int frame) throws IOException {
        writePhotos(count, 60, 40);
        Activity picker = openPicker(countButtonId, frame);
        AdapterView<?> photos = (AdapterView<?>) picker.findViewById(R.id.llgrid);
        for (int k = 0; k < count; k++) {
            clickItem(photos, k);
        }
        FrameEditActivity edit = next(picker);
        idle();
        return edit;
    }

    /** Lets Picasso's threads finish and hands their results over on the main looper. */
    public static void idle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Hands the finished activity's result to the one that started it for a result. */
    public static void returnResult(Activity caller, Intent started, Activity done) {
        if (!done.isFinishing()) {
            throw new AssertionError("not finished");
        }
        shadowOf(caller).receiveResult(started, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** Whether two colours are the same but for JPEG or filtering noise. */
    public static boolean near(int expected, int actual) {
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 30;
    }

    /** The colour at the centre of the picture an ImageView shows. */
    public static int centerColor(ImageView view) {
        Drawable drawable = view.getDrawable();
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
