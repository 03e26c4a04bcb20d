/*
 * Renders the typed text in black at 40sp into a bitmap sized to fit it, stores it in the static
 * finalBitmapText, and finishes with RESULT_OK for the calling screen.
 */
package selrarex.familytreecollage.TextSticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import selrarex.familytreecollage.R;

/**
 * Turns the typed text into a bitmap for FrameEditActivity, which reads it from finalBitmapText.
 */
public class TextActivity extends AppCompatActivity {

    /**
     * Static so the caller can pick up the bitmap after this activity has finished; each Done
     * press replaces the previous bitmap.
     */
    public static Bitmap finalBitmapText;
    private EditText et_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        et_text = findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = et_text.getText().toString();
                // Also needed because an empty string measures 0 wide, and createBitmap throws on
                // a zero width.
                if (text.length() == 0) {
                    Toast.makeText(TextActivity.this, "Type some text first", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                // Converts 40sp to pixels: with a scaledDensity of 2, the text size is 80.
                paint.setTextSize(40 * getResources().getDisplayMetrics().scaledDensity);
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Just large enough: the text's advance width by the font's ascent-to-descent height.
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(fm.descent - fm.ascent), Bitmap.Config.ARGB_8888);
                // ascent is negative, so drawing at y = -ascent puts the baseline low enough that
                // the tallest glyphs start at the bitmap's top edge.
                new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
                finalBitmapText = bitmap;
                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
