package selrarex.familytreecollage.View;

import android.content.Context;
import android.widget.FrameLayout;

// SHELL
public abstract class DemoStickerView extends FrameLayout {
    public interface OnTouchSticker {
        void onTouchedSticker();
    }
    public DemoStickerView(Context context) {
        super(context);
    }
    public void setControlItemsHidden(boolean hidden) {
    }
}
