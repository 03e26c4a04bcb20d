package selrarex.familytreecollage.SplashExitForColor.activity;

import android.support.v7.app.AppCompatActivity;

// SHELL
public class Splash2Activity extends AppCompatActivity {
}
