package selrarex.familytreecollage.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * A sticker that shows a bitmap.
 */
public class StickerImageView extends DemoStickerView {

    // No initializer: the super constructor fills it through getMainView.
    private ImageView iv_main;

    public StickerImageView(Context context, DemoStickerView.OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    @Override
    protected View getMainView() {
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
        }
        return iv_main;
    }

    public void setImageBitmap(Bitmap bitmap) {
        iv_main.setImageBitmap(bitmap);
    }
}
