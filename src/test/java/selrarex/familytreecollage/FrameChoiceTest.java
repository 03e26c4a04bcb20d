/*
 * Robolectric tests for choosing how many photos a collage holds and which frame it uses. The
 * three arrays run in parallel: tapping BUTTONS[b] must set the photo limit to COUNTS[b] and fill
 * the frame grid with FRAMES[b] entries. Note that btn7 maps to 8 photos.
 */
package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import selrarex.familytreecollage.activity.TreeFrameActivity;
import selrarex.familytreecollage.multiselect.Config;
import selrarex.familytreecollage.multiselect.ImagePickerActivity;

@RunWith(RobolectricTestRunner.class)
public class FrameChoiceTest {
    private static final int[] BUTTONS = {R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7};
    private static final int[] COUNTS = {3, 4, 5, 6, 8};
    private static final int[] FRAMES = {6, 4, 5, 3, 4};

    @Test
    public void eachCountButtonOpensThatCountsFrames() {
        Activity select = AppFlow.openSelect();
        // The same select screen is reused for every button, and each tap starts a new frame
        // screen.
        for (int b = 0; b < BUTTONS.length; b++) {
            select.findViewById(BUTTONS[b]).performClick();
            assertEquals(COUNTS[b], Config.selectionLimit);
            assertEquals("treepreview" + COUNTS[b], Glob.positionframegridname);
            Activity tree = AppFlow.next(select);
            assertEquals(TreeFrameActivity.class, tree.getClass());
            assertEquals(FRAMES[b], ((GridView) tree.findViewById(R.id.llgrid)).getAdapter().getCount());
        }
    }

    @Test
    public void countButtonsSwitchTheGridInPlaceAndAFrameTapOpensThePicker() {
        Activity select = AppFlow.openSelect();
        select.findViewById(R.id.btn3).performClick();
        Activity tree = AppFlow.next(select);
        GridView grid = (GridView) tree.findViewById(R.id.llgrid);
        // Walking the buttons backwards from the 3-photo screen makes each tap change the count,
        // so a grid that failed to switch would show.
        for (int b = BUTTONS.length - 1; b >= 0; b--) {
            tree.findViewById(BUTTONS[b]).performClick();
            assertEquals(FRAMES[b], grid.getAdapter().getCount());
            assertEquals(COUNTS[b], Config.selectionLimit);
        }
        assertEquals(null, shadowOf(tree).getNextStartedActivity());

        // Frame index 2 of the 5-photo set is recorded as the folder name followed by the index,
        // and then the photo picker is started.
        tree.findViewById(R.id.btn5).performClick();
        AppFlow.clickItem(grid, 2);
        assertEquals("treepreview52", Glob.positionofframe);
        assertEquals(ImagePickerActivity.class.getName(),
                shadowOf(tree).getNextStartedActivity().getComponent().getClassName());
    }
}
