/*
 * Static hand-off between collage slots and the edit screen: slot key, URI, change flag.
 */
package selrarex.familytreecollage;

import android.net.Uri;

public class Isoft {

    public static boolean isChanged = true;

    public static Uri selectedUri;
    public static String SelectedImg;
}
