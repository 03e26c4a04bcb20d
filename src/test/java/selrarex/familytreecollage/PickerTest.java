package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import selrarex.familytreecollage.Fragmentsall.Collage_4_0;
import selrarex.familytreecollage.activity.FrameEditActivity;
import selrarex.familytreecollage.multiselect.ImagePickerActivity;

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
}
