/*
 * Drives the collage editor's sticker and text tools with native graphics on a fixed 600x1000 dp
 * screen, so view sizes and touch positions are real. Both tests open the editor through AppFlow,
 * record the main frame's child count, and judge each add or delete by how that count changes.
 * Touches go through the window's decor view, so hit testing and the stickers' own touch handling
 * decide which view reacts.
 */
package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import selrarex.familytreecollage.TextSticker.TextActivity;
import selrarex.familytreecollage.View.StickerImageView;
import selrarex.familytreecollage.activity.FrameEditActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w600dp-h1000dp")
public class StickerTest {

    @Test
    public void stickerStripAddsStickersThatMoveTurnDeleteAndShowTheirOwnControls() throws Exception {
        FrameEditActivity edit = AppFlow.openCollage(R.id.btn4, 4, 0);
        FrameLayout main = (FrameLayout) edit.findViewById(R.id.FlMainFrame);
        AdapterView<?> strip = (AdapterView<?>) edit.findViewById(R.id.hlvSticker);
        int before = main.getChildCount();
        StickerImageView older = addSticker(edit, strip, 0);
        // Choosing a sticker closes the strip again, which is why addSticker reopens it each time.
        assertEquals(View.INVISIBLE, strip.getVisibility());
        StickerImageView newer = addSticker(edit, strip, 1);
        assertEquals(before + 2, main.getChildCount());

        // Drag the newer one 200 px right, off the older one.
        float[] c = center(newer);
        float x = newer.getX();
        // Both stickers start on the same centre, so the newer one, added last and so on top,
        // takes this drag.
        drag(edit, c[0], c[1], c[0] + 200, c[1]);
        assertEquals(x + 200, newer.getX(), 0.5);

        // A tap on the older one shows its controls and hides the newer one's.
        drag(edit, c[0] - 40, c[1], c[0] - 40, c[1]);
        assertEquals(View.VISIBLE, handle(older).getVisibility());
        assertEquals(View.INVISIBLE, handle(newer).getVisibility());

        // Its handle, dragged to twice its distance from the centre and a quarter turn on, scales
        // it 2x and turns it 90 degrees.
        float[] h = center(handle(older));
        // The target is the centre plus the handle's offset turned a quarter clockwise in screen
        // axes, (x, y) to (-y, x), and doubled: an offset of (50, 50) becomes (-100, 100), which
        // doubles the distance and moves the angle from 45 to 135 degrees. This relies on c, taken
        // from the newer sticker before it moved, still being the older sticker's centre.
        drag(edit, h[0], h[1], c[0] - 2 * (h[1] - c[1]), c[1] + 2 * (h[0] - c[0]));
        assertEquals(2, older.getScaleX(), 0.01);
        assertEquals(90, older.getRotation(), 0.5);

        // Tap the newer one, then its delete control.
        c = center(newer);
        // c is re-read because the newer sticker has moved; the tap lands 40 px right of its
        // centre, clear of the older one.
        drag(edit, c[0] + 40, c[1], c[0] + 40, c[1]);
        float[] d = center(newer.getChildAt(newer.getChildCount() - 2));
        drag(edit, d[0], d[1], d[0], d[1]);
        // Lets any work the delete control posts to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, main.indexOfChild(newer));
        assertEquals(before + 1, main.getChildCount());
    }

    @Test
    public void typedTextBecomesAStickerButEmptyTextAndBackAddNothing() throws Exception {
        FrameEditActivity edit = AppFlow.openCollage(R.id.btn4, 4, 0);
        FrameLayout main = (FrameLayout) edit.findViewById(R.id.FlMainFrame);
        int before = main.getChildCount();

        edit.findViewById(R.id.ll_Text).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        text.findViewById(R.id.btn_done).performClick();
        // Done with an empty field keeps the text screen open and only shows a toast.
        assertFalse(text.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        ((EditText) text.findViewById(R.id.et_text)).setText("Hello");
        text.findViewById(R.id.btn_done).performClick();
        AppFlow.returnResult(edit, started.intent, text);
        assertEquals(before + 1, main.getChildCount());
        StickerImageView sticker = (StickerImageView) main.getChildAt(before);
        Bitmap shown = ((BitmapDrawable) ((ImageView) sticker.getChildAt(0)).getDrawable()).getBitmap();
        // One line of text should give a bitmap wider than it is tall.
        assertTrue(shown.getWidth() > shown.getHeight());
        // A new ARGB_8888 bitmap of the same size is fully transparent, so a mismatch shows
        // something was drawn.
        assertFalse(shown.sameAs(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));

        edit.findViewById(R.id.ll_Text).performClick();
        started = shadowOf(edit).getNextStartedActivityForResult();
        text = Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
        // Leaving with back must not add a sticker, so the count stays one above the start.
        text.onBackPressed();
        AppFlow.returnResult(edit, started.intent, text);
        assertEquals(before + 1, main.getChildCount());
    }

    /**
     * Opens the strip, picks the given item, runs pending main-looper work, and returns the
     * frame's last child, relying on each new sticker being appended at the end.
     */
    private static StickerImageView addSticker(FrameEditActivity edit, AdapterView<?> strip, int item) {
        edit.findViewById(R.id.ll_Sticker).performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        AppFlow.clickItem(strip, item);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup main = (ViewGroup) edit.findViewById(R.id.FlMainFrame);
        return (StickerImageView) main.getChildAt(main.getChildCount() - 1);
    }

    /** The resize/rotate handle: the sticker's last child; the delete control comes before it. */
    private static View handle(StickerImageView sticker) {
        return sticker.getChildAt(sticker.getChildCount() - 1);
    }

    /** Screen centre of a view that is not scaled or turned. */
    private static float[] center(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Top-left on screen plus half the size: a view at (100, 200) sized 80 by 60 gives (140,
        // 230).
        return new float[]{at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f};
    }

    /** One finger down at (x0, y0), moved to (x1, y1) and lifted; the same point twice is a tap. */
    private static void drag(Activity activity, float x0, float y0, float x1, float y1) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            boolean down = action == MotionEvent.ACTION_DOWN;
            // Times and meta state are zero; only the down event uses the start point, while move
            // and up both use the end point.
            MotionEvent event = MotionEvent.obtain(0, 0, action, down ? x0 : x1, down ? y0 : y1, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
    }
}
