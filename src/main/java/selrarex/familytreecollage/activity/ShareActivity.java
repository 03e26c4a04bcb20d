/*
 * Previews the finished collage from the in-memory bitmap in Glob.finalEditedBitmapImage3 and
 * offers two actions: sending the file whose path Glob._url holds to any app that takes a JPEG, or
 * opening the saved-collages screen. The preview and the shared file come from two separate static
 * fields, so the file is what gets sent, whatever the preview shows.
 */
package selrarex.familytreecollage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;

import selrarex.familytreecollage.Glob;
import selrarex.familytreecollage.R;

/**
 * Shows the collage FrameEditActivity just saved and offers to share the saved file or to open
 * the saved collages.
 */
public class ShareActivity extends AppCompatActivity {

    private ImageView iv_share;
    private Button btn_share, btn_creation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        iv_share = findViewById(R.id.iv_share);
        iv_share.setImageBitmap(Glob.finalEditedBitmapImage3);

        btn_share = findViewById(R.id.btn_share);
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Glob._url)));
                // The chooser asks for the target app on every share instead of using a default.
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });

        btn_creation = findViewById(R.id.btn_creation);
        btn_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ShareActivity.this, MyCreationActivity.class));
            }
        });
    }
}
