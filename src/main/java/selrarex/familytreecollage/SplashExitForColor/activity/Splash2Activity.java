/*
 * Shows a two-button screen: one button opens SelectNoFrameActivity to begin a collage, and the
 * other opens MyCreationActivity. Neither handler finishes this activity, so it stays on the back
 * stack under whichever screen it starts and reappears when that screen is closed.
 */
package selrarex.familytreecollage.SplashExitForColor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import selrarex.familytreecollage.R;
import selrarex.familytreecollage.activity.MyCreationActivity;
import selrarex.familytreecollage.activity.SelectNoFrameActivity;

/**
 * Home screen that MyCreationActivity returns to: start a new collage or open the saved ones.
 */
public class Splash2Activity extends AppCompatActivity {

    private Button btn_start, btn_creation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        // The buttons are looked up only after setContentView, which must come first or
        // findViewById returns null.
        btn_start = findViewById(R.id.btn_start);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Splash2Activity.this, SelectNoFrameActivity.class));
            }
        });
        btn_creation = findViewById(R.id.btn_creation);
        btn_creation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Splash2Activity.this, MyCreationActivity.class));
            }
        });
    }
}
