/*
 * Lets the user pick how many photos a family-tree frame holds, then moves on to the frame list.
 * Each button writes two shared static values, Config.selectionLimit and
 * Glob.positionframegridname, and then starts TreeFrameActivity. That activity reads the name to
 * choose its frame set, and this screen stays on the back stack beneath it.
 */
package selrarex.familytreecollage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import selrarex.familytreecollage.Glob;
import selrarex.familytreecollage.R;
import selrarex.familytreecollage.multiselect.Config;

public class SelectNoFrameActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView lltxt;
    private Button btn3,btn4,btn5,btn6,btn7;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_no_frame);
        lltxt=findViewById(R.id.lltxt);
        Glob.fontTextView(lltxt, "lucon.ttf");
        Animation blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        ImageView img = findViewById(R.id.llthks);
        img.startAnimation(blinkAnimation);

        btn3=findViewById(R.id.btn3);
        btn4=findViewById(R.id.btn4);
        btn5=findViewById(R.id.btn5);
        btn6=findViewById(R.id.btn6);
        btn7=findViewById(R.id.btn7);

        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btn6.setOnClickListener(this);
        btn7.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // btn3 to btn6 each set a limit equal to their number and the name treepreview plus that
        // number; for example, btn5 sets limit 5 and treepreview5. btn7 sets limit 8 and
        // treepreview8.
        switch (view.getId()) {
            case R.id.btn3:
                // Puts the push animation on the tapped button just before the next screen starts.
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                Config.selectionLimit = 3;
                Glob.positionframegridname="treepreview3";
                startActivity(new Intent(SelectNoFrameActivity.this,TreeFrameActivity.class));
                break;
            case R.id.btn4:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                Config.selectionLimit = 4;
                Glob.positionframegridname="treepreview4";
                startActivity(new Intent(SelectNoFrameActivity.this,TreeFrameActivity.class));
                break;
            case R.id.btn5:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                Config.selectionLimit = 5;
                Glob.positionframegridname="treepreview5";
                startActivity(new Intent(SelectNoFrameActivity.this,TreeFrameActivity.class));
                break;
            case R.id.btn6:
                view.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                Config.selectionLimit = 6;
                Glob.positionframegridname="treepreview6";
                startActivity(new Intent(SelectNoFrameActivity.this,TreeFrameActivity.class));
                break;

            // Unlike the other buttons, this case sets no push animation and assigns the name
            // before the limit. The order does not matter, since nothing reads either value until
            // TreeFrameActivity starts.
            case R.id.btn7:

                Glob.positionframegridname="treepreview8";
                Config.selectionLimit = 8;
                startActivity(new Intent(SelectNoFrameActivity.this,TreeFrameActivity.class));
                break;
        }

    }

}
