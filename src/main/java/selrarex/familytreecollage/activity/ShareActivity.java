package selrarex.familytreecollage.activity;

import android.support.v7.app.AppCompatActivity;

// SHELL
public class ShareActivity extends AppCompatActivity {
}
