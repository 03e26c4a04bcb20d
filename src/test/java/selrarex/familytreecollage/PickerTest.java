package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.net.Uri;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import selrarex.familytreecollage.Fragmentsall.Collage_4_0;
import selrarex.familytreecollage.activity.FrameEditActivity;
import selrarex.familytreecollage.multiselect.Config;
import selrarex.familytreecollage.multiselect.ImagePickerActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    @Test
    public void pickingFourPhotosOpensTheCollageWithThemInSlotOrder() throws Exception {
        FrameEditActivity edit = AppFlow.openCollage(R.id.btn4, 4, 0);
        Fragment fragment = edit.getFragmentManager().findFragmentById(R.id.iv_frm);
        assertEquals(Collage_4_0.class, fragment.getClass());
        int[] slots = {R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3, R.id.iv_Image4};
        for (int k = 0; k < 4; k++) {
            ImageView slot = (ImageView) fragment.getView().findViewById(slots[k]);
            assertEquals(AppFlow.COLORS[k], AppFlow.centerColor(slot));
            assertEquals(Uri.parse(AppFlow.FakeMediaProvider.PATHS.get(k)), slot.getTag());
        }
        assertEquals(4, ImagePickerActivity.mSelectedImages.size());
    }

    @Test
    public void aSecondTapUnpicksAndAReopenedPickerStartsEmpty() throws Exception {
        List<String> paths = AppFlow.writePhotos(3, 20, 20);
        ArrayList<Uri> held = ImagePickerActivity.mSelectedImages;
        held.add(Uri.parse("/left/over.png"));
        Config.selectionLimit = 3;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.llgrid);
        assertEquals(0, held.size());
        AppFlow.clickItem(grid, 0);
        AppFlow.clickItem(grid, 1);
        AppFlow.clickItem(grid, 0);
        assertEquals(Arrays.asList(Uri.parse(paths.get(1))), held);
        assertNull(shadowOf(picker).getNextStartedActivity());
        AppFlow.clickItem(grid, 2);
        AppFlow.clickItem(grid, 0);
        assertSame(held, ImagePickerActivity.mSelectedImages);
        assertEquals(Arrays.asList(Uri.parse(paths.get(1)), Uri.parse(paths.get(2)), Uri.parse(paths.get(0))), held);
        assertEquals(FrameEditActivity.class.getName(),
                shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    }
}
