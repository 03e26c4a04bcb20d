/*
 * Start screen that inflates its layout and opens SelectNoFrameActivity when the start button is
 * tapped.
 */
package selrarex.familytreecollage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import selrarex.familytreecollage.activity.SelectNoFrameActivity;

public class MainActivity extends AppCompatActivity {

    private Button llstart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        bind();
    }

    private void bind() {
        llstart=findViewById(R.id.llstart);
        llstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){
                // Starts the next screen without finishing this one, so this activity stays on the
                // back stack.
                startActivity(new Intent(MainActivity.this, SelectNoFrameActivity.class));
            }
        });
    }
}
