/*
 * Wraps the content view a subclass supplies in a white-stroked border, adds a delete control and
 * a resize/rotate handle, and turns touches into changes of the sticker's own translation, scale
 * and rotation. getMainView runs inside this constructor, before any subclass field initializers,
 * so subclasses build their content lazily there. A body drag records the finger's raw screen
 * position and the view's X/Y on down, then moves by the raw offset once it passes the touch slop.
 * The handle measures the finger's distance and angle from the sticker's centre in screen
 * coordinates. Both paths call the OnTouchSticker callback on each finger down.
 */
package selrarex.familytreecollage.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import selrarex.familytreecollage.R;

/**
 * A sticker laid over the collage: its content inside a border, a delete control at the top left
 * and a resize/rotate handle at the bottom right. One finger on the body moves it; a tap without
 * a move performs its click.
 */
public abstract class DemoStickerView extends FrameLayout {

    /**
     * Called on each finger down on the sticker body or on the resize handle, before this view
     * handles the touch.
     */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private GradientDrawable border;
    private ImageView iv_delete, iv_scale;
    private OnTouchSticker onTouchSticker;
    /**
     * Body drag state: the raw screen position at the down and the view's X/Y at that moment;
     * moved turns true once the finger passes the touch slop and stays true until the next down.
     */
    private float downRawX, downRawY, startX, startY;
    private boolean moved;
    /**
     * Handle state taken on its down: the sticker's centre in screen pixels, the finger's distance
     * and angle in radians from it, and the scale and rotation in degrees at that moment.
     */
    private float centerX, centerY, startDist, startAngle, startScale, startRotation;

    public DemoStickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        // 24 dp in pixels is the side of each control; at density 2 that is 48 px, so the content
        // sits 24 px in from each edge.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The content, framed by the border, sits half a control in from the edges, so the
        // controls centre on the border's corners.
        border = new GradientDrawable();
        // Only a 2 px white stroke is set and no fill colour, so the content shows through.
        border.setStroke(2, Color.WHITE);
        View mainView = getMainView();
        mainView.setBackground(border);
        LayoutParams mainParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainParams.setMargins(size / 2, size / 2, size / 2, size / 2);
        addView(mainView, mainParams);

        iv_delete = new ImageView(context);
        iv_delete.setImageResource(R.drawable.sticker_delete);
        addView(iv_delete, new LayoutParams(size, size, Gravity.TOP | Gravity.LEFT));
        // A click detaches the whole sticker, controls included, from its parent view group.
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });

        iv_scale = new ImageView(context);
        iv_scale.setImageResource(R.drawable.sticker_resize);
        addView(iv_scale, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.RIGHT));
        // Returning true claims the whole gesture for the handle, so the body's onTouchEvent never
        // sees it.
        iv_scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The finger's distance from the sticker's centre sets the scale, its angle
                // around the centre the rotation.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    DemoStickerView.this.onTouchSticker.onTouchedSticker();
                    setControlItemsHidden(false);
                    int[] parent = new int[2];
                    ((View) getParent()).getLocationOnScreen(parent);
                    // Parent screen origin plus this view's X/Y (translation included) plus half
                    // its unscaled size, in the same screen frame as getRawX/getRawY; scaling and
                    // rotating about the default centre pivot keep this point fixed.
                    centerX = parent[0] + getX() + getWidth() / 2f;
                    centerY = parent[1] + getY() + getHeight() / 2f;
                    startDist = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                    // atan2 gives the angle in radians, in the range -π to π.
                    startAngle = (float) Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX);
                    startScale = getScaleX();
                    startRotation = getRotation();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float dist = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                    float angle = (float) Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX);
                    // Scale grows in proportion to the distance: a finger starting 100 px from the
                    // centre at scale 1 and moving to 150 px gives 1.5, applied to both axes so
                    // the aspect stays.
                    setScaleX(startScale * dist / startDist);
                    setScaleY(startScale * dist / startDist);
                    // The change in angle is added to the start rotation: going from 0 to π/2 rad
                    // adds 90 degrees; crossing the ±π line makes the difference jump by 360
                    // degrees, which draws the same.
                    setRotation(startRotation + (float) Math.toDegrees(angle - startAngle));
                }
                return true;
            }
        });
    }

    /** The content shown inside the border. Called from the constructor. */
    protected abstract View getMainView();

    /**
     * Raw screen coordinates are used because the view moves under the finger, and view-local
     * coordinates would shift with it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchSticker.onTouchedSticker();
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                startX = getX();
                startY = getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Until an offset passes the slop the sticker stays put, so a tap's jitter doesn't
                // move it; after that it follows the full offset, slop included, so a 20 px drag
                // past an 8 px slop moves it 20 px.
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    moved = true;
                }
                if (moved) {
                    setX(startX + dx);
                    setY(startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never passed the slop counts as a click.
                if (!moved) {
                    performClick();
                }
                break;
        }
        // Every event is consumed, so the view keeps receiving the rest of the gesture after its
        // down.
        return true;
    }

    /** Hides or shows the border and both controls; hidden controls take no touches. */
    public void setControlItemsHidden(boolean isHidden) {
        int visibility = isHidden ? View.INVISIBLE : View.VISIBLE;
        // Alpha, not visibility, hides the border, because the border is the content's background
        // drawable and the content must stay shown.
        border.setAlpha(isHidden ? 0 : 255);
        iv_delete.setVisibility(visibility);
        iv_scale.setVisibility(visibility);
    }
}
