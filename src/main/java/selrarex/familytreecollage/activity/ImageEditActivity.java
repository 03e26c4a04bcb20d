/*
 * Loads the photo whose file path Isoft.selectedUri holds, lets the user rotate it in quarter
 * turns, and writes the result to a new JPEG on external storage. The bitmap field holds the
 * current version: each rotation replaces it, and Done compresses whatever it holds then. The
 * caller learns of the new file through the static Isoft.selectedUri and Isoft.isChanged plus
 * RESULT_OK; the result carries no Intent.
 */
package selrarex.familytreecollage.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import selrarex.familytreecollage.Glob;
import selrarex.familytreecollage.Isoft;
import selrarex.familytreecollage.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Edits the photo at Isoft.selectedUri (a plain file path): Rotate turns it 90 degrees clockwise,
 * Done saves it as a JPEG in Glob.Image_Save and hands the new path back through Isoft.
 */
public class ImageEditActivity extends AppCompatActivity {

    private ImageView iv_edit;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        iv_edit = findViewById(R.id.iv_edit);
        try {
            // The Uri's string form is opened as a file path, which works because the pickers
            // store plain paths parsed with Uri.parse.
            FileInputStream in = new FileInputStream(Isoft.selectedUri.toString());
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        iv_edit.setImageBitmap(bitmap);

        findViewById(R.id.btn_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // The full bitmap is rotated about its origin and createBitmap shifts the result
                // back into view, swapping width and height: 60 x 40 becomes 40 x 60; filter=true
                // smooths the resampling.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                iv_edit.setImageBitmap(bitmap);
            }
        });

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File myDir = new File(Environment.getExternalStorageDirectory() + "/" + Glob.Image_Save);
                myDir.mkdirs();
                // The millisecond timestamp gives each save its own file name, so earlier edits
                // stay on disk.
                File file = new File(myDir, "Image_" + System.currentTimeMillis() + ".jpg");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // Quality 100 is the least lossy JPEG setting; any transparency is lost in
                    // JPEG.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Isoft.selectedUri = Uri.parse(file.getAbsolutePath());
                Isoft.isChanged = true;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
