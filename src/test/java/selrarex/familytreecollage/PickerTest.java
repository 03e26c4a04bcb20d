/*
 * Robolectric test for the multi-photo picker: tap order, unpicking, and opening the collage once
 * the limit is reached. Photos are written through AppFlow.writePhotos, and photo i is expected to
 * show COLORS[i]. Picks are kept in the static ImagePickerActivity.mSelectedImages list.
 */
package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import selrarex.familytreecollage.activity.FrameEditActivity;
import selrarex.familytreecollage.multiselect.ImagePickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    @Test
    public void picksInTapOrderASecondTapUnpicksAndTheLimitOpensTheCollage() throws Exception {
        List<String> paths = AppFlow.writePhotos(3, 20, 20);
        ArrayList<Uri> held = ImagePickerActivity.mSelectedImages;
        // A stale Uri left in the static list must be cleared when the picker opens.
        held.add(Uri.parse("/left/over.png"));
        Activity picker = AppFlow.openPicker(R.id.btn3, 0);
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.llgrid);
        assertEquals(0, held.size());

        // Taps 0, 1, 0 pick photo 0, pick photo 1, then unpick photo 0. That leaves only photo 1
        // and no screen started.
        AppFlow.clickItem(grid, 0);
        AppFlow.clickItem(grid, 1);
        AppFlow.clickItem(grid, 0);
        assertEquals(Arrays.asList(Uri.parse(paths.get(1))), held);
        assertNull(shadowOf(picker).getNextStartedActivity());
        // Taps 2 and 0 bring the picks to three, the btn3 limit, giving the order 1, 2, 0. The
        // list object is cleared and refilled, never replaced.
        AppFlow.clickItem(grid, 2);
        AppFlow.clickItem(grid, 0);
        assertSame(held, ImagePickerActivity.mSelectedImages);

        FrameEditActivity edit = AppFlow.next(picker);
        AppFlow.idle();
        Fragment frame = edit.getFragmentManager().findFragmentById(R.id.iv_frm);
        int[] slots = {R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3};
        // Slots follow tap order: slot 1 gets photo 1, slot 2 gets photo 2, and slot 3 gets photo
        // 0.
        int[] picked = {1, 2, 0};
        for (int k = 0; k < 3; k++) {
            ImageView slot = (ImageView) frame.getView().findViewById(slots[k]);
            assertEquals(AppFlow.COLORS[picked[k]], AppFlow.centerColor(slot));
            assertEquals(Uri.parse(paths.get(picked[k])), slot.getTag());
        }
    }
}
