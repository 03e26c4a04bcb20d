/*
 * Robolectric tests for editing a single photo of a collage. Each test opens a four-photo collage,
 * then tapSlot2 taps the second photo slot, stores the for-result intent it starts in the started
 * field and builds the editor from it. AppFlow.returnResult then hands the editor's result back to
 * the collage. The edit, slot2 and started fields are shared by tapSlot2 and the test, so edit
 * must be set first.
 */
package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import selrarex.familytreecollage.activity.FrameEditActivity;
import selrarex.familytreecollage.activity.ImageEditActivity;
import selrarex.familytreecollage.multiselect.ImagePickerActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {

    private FrameEditActivity edit;
    private ImageView slot2;
    private ShadowActivity.IntentForResult started;

    /** Taps slot 2 of the open collage and returns the editor it started. */
    private ImageEditActivity tapSlot2() {
        // The photo slots live in the fragment inside iv_frm, not in the activity's own layout.
        slot2 = (ImageView) edit.getFragmentManager().findFragmentById(R.id.iv_frm).getView()
                .findViewById(R.id.iv_Image2);
        slot2.performClick();
        started = shadowOf(edit).getNextStartedActivityForResult();
        return Robolectric.buildActivity(ImageEditActivity.class, started.intent).setup().get();
    }

    @Test
    public void rotateAndDoneShowTheTurnedPhotoInTheSlotAndTheList() throws Exception {
        // Photo 2: left half COLORS[0], right half COLORS[1], so a clockwise turn puts COLORS[0] on top.
        int[] pixels = new int[60 * 40];
        // i % 60 is the column of a 60-wide, 40-tall image, so columns 0-29 take COLORS[0] and
        // columns 30-59 take COLORS[1].
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = i % 60 < 30 ? AppFlow.COLORS[0] : AppFlow.COLORS[1];
        }
        edit = AppFlow.openCollage(R.id.btn4, 4, 0);
        // The second fake media file is overwritten after the collage opens and before slot 2 is
        // tapped, so the editor loads this split image.
        try (FileOutputStream out = new FileOutputStream(AppFlow.FakeMediaProvider.PATHS.get(1))) {
            Bitmap.createBitmap(pixels, 60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageEditActivity editor = tapSlot2();
        editor.findViewById(R.id.btn_rotate).performClick();
        editor.findViewById(R.id.btn_done).performClick();
        AppFlow.returnResult(edit, started.intent, editor);

        Bitmap shown = ((BitmapDrawable) slot2.getDrawable()).getBitmap();
        // A quarter turn swaps the sides to 40 x 60, and the former left half becomes rows 0-29.
        // So (20, 10) sits in COLORS[0] and (20, 50) in COLORS[1], each compared with the
        // tolerance of AppFlow.near.
        assertEquals(40, shown.getWidth());
        assertEquals(60, shown.getHeight());
        assertNear(AppFlow.COLORS[0], shown.getPixel(20, 10));
        assertNear(AppFlow.COLORS[1], shown.getPixel(20, 50));
        // Done replaces entry 1 of the shared selection with the edited file's Uri, and the slot's
        // tag matches it. That Uri is a bare path whose folder is Glob.Image_Save in external
        // storage.
        Uri saved = ImagePickerActivity.mSelectedImages.get(1);
        assertEquals(saved, slot2.getTag());
        File file = new File(saved.toString());
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.Image_Save), file.getParentFile());
        assertTrue(file.exists());
    }

    @Test
    public void backFromTheEditorLeavesTheSlotAsItWas() throws Exception {
        edit = AppFlow.openCollage(R.id.btn4, 4, 0);
        ImageEditActivity editor = tapSlot2();
        Uri before = ImagePickerActivity.mSelectedImages.get(1);
        Drawable shown = slot2.getDrawable();
        editor.findViewById(R.id.btn_rotate).performClick();
        // Back after a rotation must return RESULT_CANCELED. It must also leave the slot's
        // drawable object, its tag and the selection entry untouched.
        editor.onBackPressed();
        AppFlow.returnResult(edit, started.intent, editor);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        assertSame(shown, slot2.getDrawable());
        assertEquals(before, slot2.getTag());
        assertEquals(before, ImagePickerActivity.mSelectedImages.get(1));
    }

    /**
     * The failure message shows both colours in hex.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual) + " not near " + Integer.toHexString(expected), AppFlow.near(expected, actual));
    }
}
