package selrarex.familytreecollage.View;

import android.content.Context;
import android.graphics.Bitmap;

// SHELL
public class StickerImageView extends DemoStickerView {
    public StickerImageView(Context context, DemoStickerView.OnTouchSticker onTouchSticker) {
        super(context);
    }
    public void setImageBitmap(Bitmap bitmap) {
    }
}
