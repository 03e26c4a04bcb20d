package selrarex.familytreecollage.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SHELL: to be written (issue 5)
public class TouchImageView extends ImageView {
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
