/*
 * Checks the app's entry path: the package's launcher intent must resolve to MainActivity, and a
 * click on its start view must start SelectNoFrameActivity.
 */
package selrarex.familytreecollage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import selrarex.familytreecollage.activity.SelectNoFrameActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsMainActivityAndStartOpensPhotoCount() {
        // Restricting the query to this package keeps launcher activities of other packages out of
        // the resolution.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("selrarex.familytreecollage");
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo info = pm.resolveActivity(launcher, 0);
        assertEquals(MainActivity.class.getName(), info.activityInfo.name);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name)).setup().get();
        main.findViewById(R.id.llstart).performClick();
        // The shadow records started intents instead of launching them, so only the next one's
        // target class is checked.
        assertEquals(SelectNoFrameActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
