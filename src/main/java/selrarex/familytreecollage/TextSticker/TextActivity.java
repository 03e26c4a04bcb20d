package selrarex.familytreecollage.TextSticker;

import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;

// SHELL
public class TextActivity extends AppCompatActivity {
    public static Bitmap finalBitmapText;
}
