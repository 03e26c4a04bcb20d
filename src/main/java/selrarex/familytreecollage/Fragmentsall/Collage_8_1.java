/*
 * Builds the same view as Collage_8_0, then puts this frame's own tree picture into that view's
 * R.id.image child.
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
 * The frame of Collage_8_0 with its own tree art, treepreview8/tree_8_2.png.
 */
public class Collage_8_1 extends Collage_8_0 {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = super.onCreateView(inflater, container, savedInstanceState);
        // This runs after super.onCreateView because R.id.image only exists once the parent's
        // layout is built, so this picture is set after anything the parent did to that view.
        Glob.setimagefromassset(getActivity(), rootview.findViewById(R.id.image), "treepreview8/tree_8_2.png");
        return rootview;
    }
}
