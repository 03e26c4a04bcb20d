/*
 * Drives the app end to end under Robolectric with native graphics: for each photo count button it
 * writes that many solid-colour photos, picks them all and walks every frame in the editor's frame
 * strip. The checks run against the fragment in R.id.iv_frm: each slot shows photo k's colour and
 * tag, the frame art matches its asset, a drop swaps two slots and the picked list, touches zoom,
 * move, edit or drag, and the shaping methods set margins, rotation and corners. Fragment classes
 * are reached only by their names and by reflection.
 */
package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;

import java.lang.reflect.Constructor;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import selrarex.familytreecollage.activity.FrameEditActivity;
import selrarex.familytreecollage.activity.ImageEditActivity;
import selrarex.familytreecollage.multiselect.ImagePickerActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /**
     * Slot view ids in pick order: slot k shows the k-th picked photo.
     */
    private static final int[] SLOTS = {R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3, R.id.iv_Image4,
            R.id.iv_Image5, R.id.iv_Image6, R.id.iv_Image7, R.id.iv_Image8};
    /**
     * Pairs of count button id and photo count; the last button stands for 8 photos, not 7.
     */
    private static final int[][] COUNTS = {{R.id.btn3, 3}, {R.id.btn4, 4}, {R.id.btn5, 5}, {R.id.btn6, 6}, {R.id.btn7, 8}};

    /**
     * One check, run on each frame shown, with the number of photos and the asset path of the
     * frame's art.
     */
    private interface Check {
        void on(Fragment frame, int count, String art) throws Exception;
    }

    /** Each photo count from the app's start, then every other frame of its strip; returns the frames shown. */
    private static Set<String> eachFrame(Check check) throws Exception {
        Set<String> shown = new HashSet<>();
        for (int[] c : COUNTS) {
            // Frame 0 of the tree grid is used for every count; the editor's strip then lists that
            // count's frames.
            FrameEditActivity edit = AppFlow.openCollage(c[0], c[1], 0);
            AdapterView<?> strip = (AdapterView<?>) edit.findViewById(R.id.llframelist);
            for (int p = 0; p < strip.getCount(); p++) {
                // Position 0 is the frame the editor opened with, so it is checked without a
                // click.
                if (p > 0) {
                    AppFlow.clickItem(strip, p);
                    // Art and photos load through Picasso off the main thread, so the test waits
                    // before looking.
                    AppFlow.idle();
                }
                Fragment frame = edit.getFragmentManager().findFragmentById(R.id.iv_frm);
                // Frames are named Collage_<count>_<position>; position 2 of the 4-photo strip is
                // Collage_4_2.
                assertEquals("Collage_" + c[1] + "_" + p, frame.getClass().getSimpleName());
                shown.add(frame.getClass().getSimpleName());
                // The strip's item is the asset path of that frame's art.
                check.on(frame, c[1], (String) strip.getAdapter().getItem(p));
            }
        }
        return shown;
    }

    private static ImageView slot(Fragment frame, int k) {
        // Only valid for k below the frame's photo count.
        return (ImageView) frame.getView().findViewById(SLOTS[k]);
    }

    @Test
    public void everyFrameShowsItsArtAndPhotoKInSlotK() throws Exception {
        Set<String> shown = eachFrame(new Check() {
            @Override
            public void on(Fragment frame, int count, String art) throws Exception {
                for (int k = 0; k < count; k++) {
                    // Solid-colour photos make the centre pixel a plain probe, and it must match
                    // exactly, so the slot shows the PNG's pixels unaltered at its centre.
                    assertEquals(AppFlow.COLORS[k], AppFlow.centerColor(slot(frame, k)));
                    // The tag holds the Uri of photo k, the same form the picker stores.
                    assertEquals(Uri.parse(AppFlow.FakeMediaProvider.PATHS.get(k)), slot(frame, k).getTag());
                }
                Bitmap shownArt = ((BitmapDrawable) ((ImageView) frame.getView().findViewById(R.id.image)).getDrawable()).getBitmap();
                Bitmap want = BitmapFactory.decodeStream(frame.getActivity().getAssets().open(art));
                // The asset is scaled to the shown size without filtering before the comparison,
                // so the fragment's art must match that pixel for pixel.
                assertTrue(art, shownArt.sameAs(Bitmap.createScaledBitmap(want, shownArt.getWidth(), shownArt.getHeight(), false)));
            }
        });
        // 22 distinct frame classes across the five counts.
        assertEquals(22, shown.size());
    }

    @Test
    public void droppingOneSlotOnAnotherSwapsPicturesAndTags() throws Exception {
        eachFrame(new Check() {
            @Override
            public void on(Fragment frame, int count, String art) throws Exception {
                // First against last covers the widest pair of slots; with 3 photos that is slots
                // 0 and 2.
                ImageView first = slot(frame, 0), last = slot(frame, count - 1);
                Object firstTag = first.getTag(), lastTag = last.getTag();
                int firstColor = AppFlow.centerColor(first), lastColor = AppFlow.centerColor(last);
                // The long press starts the drag and must report itself handled.
                assertTrue(first.performLongClick());
                // Robolectric's window has no valid surface, so startDrag stops before it keeps the
                // local state: the drop carries the fragment's own PassObject for the pressed slot.
                Class<?> kind = frame.getClass();
                // Walks up to the class right below Fragment, whose nested PassObject the drop
                // listener expects as local state.
                while (kind.getSuperclass() != Fragment.class) {
                    kind = kind.getSuperclass();
                }
                // An inner class's constructor takes the enclosing instance first, hence the
                // parameters (kind, View).
                Constructor<?> pass = Class.forName(kind.getName() + "$PassObject").getDeclaredConstructor(kind, View.class);
                pass.setAccessible(true);
                DragEvent drop = DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP)
                        .setLocalState(pass.newInstance(frame, first)).build();
                // The drop is sent straight to the target slot, with no drag-started or
                // drag-entered event before it.
                assertTrue(last.dispatchDragEvent(drop));
                assertEquals(lastColor, AppFlow.centerColor(first));
                assertEquals(firstColor, AppFlow.centerColor(last));
                assertEquals(lastTag, first.getTag());
                assertEquals(firstTag, last.getTag());
                // The picked list follows the slots, so an edit or the next frame keeps the swap.
                for (int k = 0; k < count; k++) {
                    assertEquals(slot(frame, k).getTag(), ImagePickerActivity.mSelectedImages.get(k));
                }
            }
        });
    }

    /**
     * Builds one multi-pointer event: xy holds x,y pairs, pointer i sits at (xy[2i], xy[2i+1])
     * with id i, and all events of one gesture share the down time.
     */
    private static void touch(View view, long down, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The event goes straight to the view, so the coordinates are local to the slot.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    /**
     * index is one of Matrix's MSCALE_X, MTRANS_X and similar positions in the 3 x 3 value array.
     */
    private static float matrixValue(ImageView view, int index) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void twoFingersZoomOneFingerMovesTapEditsLongPressDrags() throws Exception {
        FrameEditActivity edit = AppFlow.openCollage(R.id.btn3, 3, 0);
        Fragment frame = edit.getFragmentManager().findFragmentById(R.id.iv_frm);
        ImageView slot = slot(frame, 0);
        float scale = matrixValue(slot, Matrix.MSCALE_X);
        long down = SystemClock.uptimeMillis();
        // Pointer index 1 is packed into the action, since POINTER_DOWN and POINTER_UP must say
        // which pointer changed.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        touch(slot, down, MotionEvent.ACTION_DOWN, 0, 50);
        // The two fingers start 300 px apart.
        touch(slot, down, MotionEvent.ACTION_POINTER_DOWN | second, 0, 50, 300, 50);
        touch(slot, down, MotionEvent.ACTION_MOVE, -50, 50, 350, 50);
        // Scaling begins on the first move, once the span has grown past the detector's slop, so
        // that span of 400 is the base and this move's 600 gives 600 / 400 = 1.5.
        touch(slot, down, MotionEvent.ACTION_MOVE, -150, 50, 450, 50);
        touch(slot, down, MotionEvent.ACTION_POINTER_UP | second, -150, 50, 450, 50);
        touch(slot, down, MotionEvent.ACTION_UP, -150, 50);
        // The zoom multiplies the scale the slot's scale type first drew with.
        assertEquals(scale * 1.5f, matrixValue(slot, Matrix.MSCALE_X), 0.01f);

        float x = matrixValue(slot, Matrix.MTRANS_X), y = matrixValue(slot, Matrix.MTRANS_Y);
        down = SystemClock.uptimeMillis();
        touch(slot, down, MotionEvent.ACTION_DOWN, 20, 20);
        // A 40 x 10 move, past the touch slop, is a scroll, and the image shifts by exactly that
        // much.
        touch(slot, down, MotionEvent.ACTION_MOVE, 60, 30);
        touch(slot, down, MotionEvent.ACTION_UP, 60, 30);
        assertEquals(x + 40, matrixValue(slot, Matrix.MTRANS_X), 0.01f);
        assertEquals(y + 10, matrixValue(slot, Matrix.MTRANS_Y), 0.01f);
        // Neither the zoom nor the move may open the photo editor.
        assertNull(shadowOf(edit).getNextStartedActivity());

        final int[] longPresses = {0};
        // The fragment's own long-click listener is wrapped to count calls while still starting
        // the drag.
        final View.OnLongClickListener drag = shadowOf(slot).getOnLongClickListener();
        slot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPresses[0]++;
                return drag.onLongClick(v);
            }
        });
        down = SystemClock.uptimeMillis();
        touch(slot, down, MotionEvent.ACTION_DOWN, 20, 20);
        // Advancing the main looper's clock past the long-press timeout fires the gesture
        // detector's pending long press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(slot, down, MotionEvent.ACTION_UP, 20, 20);
        // Exactly one long press, and the release after it must not count as a tap.
        assertEquals(1, longPresses[0]);
        assertNull(shadowOf(edit).getNextStartedActivity());

        down = SystemClock.uptimeMillis();
        // A plain tap reaches the slot's click listener through performClick, which opens the
        // photo editor.
        touch(slot, down, MotionEvent.ACTION_DOWN, 20, 20);
        touch(slot, down, MotionEvent.ACTION_UP, 20, 20);
        assertEquals(ImageEditActivity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // Slot 0 is recorded as img1 for the editor's return.
        assertEquals("img1", Isoft.SelectedImg);
    }

    /**
     * Margins as "left,top,right,bottom".
     */
    private static String margins(View view) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return lp.leftMargin + "," + lp.topMargin + "," + lp.rightMargin + "," + lp.bottomMargin;
    }

    @Test
    public void shapingCallsApplyToEveryFrame() throws Exception {
        eachFrame(new Check() {
            @Override
            public void on(Fragment frame, int count, String art) throws Exception {
                Class<?> kind = frame.getClass();
                // Every frame class must have these public methods taking int, looked up by name.
                kind.getMethod("setIvBackground", int.class, int.class).invoke(frame, R.drawable.back, 0xFF123456);
                kind.getMethod("setOuterMargin", int.class).invoke(frame, 21);
                ImageView background = (ImageView) frame.getView().findViewById(R.id.iv_Background);
                assertTrue(background.getDrawable() != null);
                assertEquals(0xFF123456, ((ColorDrawable) background.getBackground()).getColor());
                // The expected margins are half the arguments, rounded down: an outer margin of 21
                // shows as 10 on every side of the container, an inner margin of 9 as 4 on each
                // slot.
                assertEquals("10,10,10,10", margins(frame.getView().findViewById(R.id.fl_Container_Fragment)));

                kind.getMethod("setInnerMargin", int.class).invoke(frame, 9);
                for (int k = 0; k < count; k++) {
                    assertEquals("4,4,4,4", margins(slot(frame, k)));
                }
                kind.getMethod("setRotation", int.class).invoke(frame, -15);
                kind.getMethod("setCorners", int.class).invoke(frame, 12);
                for (int k = 0; k < count; k++) {
                    // After rotation and corners are set, each slot must read 15 on every side,
                    // not the 4 the inner margin left.
                    assertEquals("15,15,15,15", margins(slot(frame, k)));
                    assertEquals(-15f, slot(frame, k).getRotation(), 0f);
                    // The corners live in a GradientDrawable set as each slot's background.
                    assertEquals(12f, ((GradientDrawable) slot(frame, k).getBackground()).getCornerRadius(), 0f);
                }
            }
        });
    }
}
