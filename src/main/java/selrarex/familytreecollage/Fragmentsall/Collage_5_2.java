/*
 * Lets Collage_5_0 inflate and wire the whole screen, then loads a different tree asset into the
 * same image view before handing the view back.
 */
package selrarex.familytreecollage.Fragmentsall;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import selrarex.familytreecollage.Glob;
import selrarex.familytreecollage.R;

/**
 * The frame of Collage_5_0 with its own tree art, treepreview5/tree_5_3.png.
 */
public class Collage_5_2 extends Collage_5_0 {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, so this asset replaces any tree art the parent already
        // put into R.id.image.
        Glob.setimagefromassset(getActivity(), rootview.findViewById(R.id.image), "treepreview5/tree_5_3.png");
        return rootview;
    }
}
