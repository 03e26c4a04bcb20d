package selrarex.familytreecollage.Fragmentsall;

import android.app.Fragment;

// SHELL
public class Collage_8_0 extends Fragment {
}
