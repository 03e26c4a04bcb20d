/*
 * Robolectric tests for saving a collage and sharing it. Saving renders the main frame, sticker
 * included, to a JPEG in the external save folder, stores its path in Glob._url and opens the
 * share screen, whose share button sends that same file. Native graphics mode lets the saved
 * pixels be read back and compared by colour. A save that cannot be written must show a toast and
 * stay on the editor.
 */
package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import selrarex.familytreecollage.View.StickerImageView;
import selrarex.familytreecollage.activity.FrameEditActivity;
import selrarex.familytreecollage.activity.ShareActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveShareTest {

    @Test
    public void saveIconWritesTheCollageAsJpegAndShareActivityShowsIt() throws Exception {
        FrameEditActivity edit = AppFlow.openCollage(R.id.btn4, 4, 0);
        View frame = edit.findViewById(R.id.FlMainFrame);
        // Adds the first sticker, which becomes child 1 of the main frame. Tapping it shows its
        // controls, with the delete control at child 1 of the sticker.
        edit.findViewById(R.id.ll_Sticker).performClick();
        AppFlow.clickItem((AdapterView<?>) edit.findViewById(R.id.hlvSticker), 0);
        StickerImageView sticker = (StickerImageView) ((ViewGroup) frame).getChildAt(1);
        sticker.performClick();
        View delete = sticker.getChildAt(1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        edit.findViewById(R.id.saveimg).performClick();
        ShareActivity share = AppFlow.next(edit);

        File file = new File(Glob._url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Video_Callage_save),
                file.getParentFile());
        // The name is eight digits, an underscore, six digits, then .jpeg.
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        // outMimeType reveals the real encoding whatever the extension, and the picture must match
        // the frame's size exactly.
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(file)) {
            saved = BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        // Photo 0 fills slot 1: its centre in the saved picture has photo 0's colour.
        View slot = edit.findViewById(R.id.iv_Image1);
        int[] at = new int[2];
        int[] origin = new int[2];
        slot.getLocationInWindow(at);
        frame.getLocationInWindow(origin);
        // Window positions are made relative to the frame, then half the slot's size is added to
        // hit its centre. For example, a slot at window x 120 in a frame at x 20, 200 wide, gives
        // 100 + 100 = 200.
        int pixel = saved.getPixel(at[0] - origin[0] + slot.getWidth() / 2, at[1] - origin[1] + slot.getHeight() / 2);
        assertClose(AppFlow.COLORS[0], pixel);
        // The sticker is drawn, its controls are not.
        assertEquals(View.INVISIBLE, delete.getVisibility());
        delete.getLocationInWindow(at);
        pixel = saved.getPixel(at[0] - origin[0] + delete.getWidth() / 2, at[1] - origin[1] + delete.getHeight() / 2);
        assertFalse(Integer.toHexString(pixel), AppFlow.near(0xFFC62828, pixel));

        // The first broadcast sent is the media scan request for the saved file's Uri.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(file), scan.getData());

        ImageView shown = (ImageView) share.findViewById(R.id.iv_share);
        // The share screen shows the very bitmap held in Glob.finalEditedBitmapImage3.
        assertSame(Glob.finalEditedBitmapImage3, ((BitmapDrawable) shown.getDrawable()).getBitmap());
    }

    @Test
    public void aSaveThatCannotBeWrittenOpensNoShareScreen() throws Exception {
        FrameEditActivity edit = AppFlow.openCollage(R.id.btn4, 4, 0);
        // A file where the save folder belongs: the folder can't be made, so no JPEG is written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), Glob.Video_Callage_save).createNewFile());
        edit.findViewById(R.id.saveimg).performClick();
        // No share screen starts, and the toast text must match exactly.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertEquals("Could not save the collage", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareStartsAChooserSendingTheSavedFile() throws Exception {
        FrameEditActivity edit = AppFlow.openCollage(R.id.btn4, 4, 0);
        edit.findViewById(R.id.saveimg).performClick();
        ShareActivity share = AppFlow.next(edit);
        share.findViewById(R.id.btn_share).performClick();

        // The chooser wraps an ACTION_SEND intent typed image/jpeg whose stream is the file: Uri
        // of the saved path.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(new File(Glob._url)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * The failure message shows the actual colour in hex.
     */
    private static void assertClose(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), AppFlow.near(expected, actual));
    }
}
