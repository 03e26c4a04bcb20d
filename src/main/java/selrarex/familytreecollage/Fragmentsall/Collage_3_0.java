/*
 * Shows a three-photo collage. Three touch-image slots are filled from the shared list of picked
 * images, given plain rectangular backgrounds, and wired for tap-to-edit and for long-press
 * drag-and-drop swapping. A tap records the slot and its URI in Isoft's static fields and starts
 * ImageEditActivity. onActivityResult reads those same fields back and writes the new URI into the
 * slot and into image_uris. Dropping one slot on another swaps drawables, tags and list entries,
 * so each slot's tag keeps naming its own list entry. The public setters restyle the layout from
 * outside: outer and inner margins, rotation and corner radius.
 */
package selrarex.familytreecollage.Fragmentsall;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import selrarex.familytreecollage.Glob;
import selrarex.familytreecollage.Isoft;
import selrarex.familytreecollage.R;
import selrarex.familytreecollage.activity.ImageEditActivity;
import selrarex.familytreecollage.multiselect.ImagePickerActivity;
import selrarex.familytreecollage.views.TouchImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class Collage_3_0 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance of this fragment shares it. bindView points it at the picker's
     * list object, so the set and swap calls below change that same list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    TouchImageView ivImg1, ivImg2, ivImg3;
    private View rootview;
    /**
     * One background drawable per slot, kept as fields so setCorners can change their radius after
     * binding.
     */
    GradientDrawable shapeDrawable1, shapeDrawable2, shapeDrawable3;
    private ImageView image;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here: bindView must find the views before setImages loads photos into
        // them.
        rootview = inflater.inflate(R.layout.fragment_collage_3_0, container, false);
        bindView();
        setImages();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {
        image_uris = ImagePickerActivity.mSelectedImages;
        image = rootview.findViewById(R.id.image);
        Glob.setimagefromassset(getActivity(),image,"treepreview3/prevframe10.png");
        // Each slot starts as a filled rectangle in the primary color with square corners.
        shapeDrawable1 = new GradientDrawable();
        shapeDrawable1.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable1.setCornerRadius(0);
        shapeDrawable1.setColor(getResources().getColor(R.color.colorPrimary));

        shapeDrawable2 = new GradientDrawable();
        shapeDrawable2.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable2.setCornerRadius(0);
        shapeDrawable2.setColor(getResources().getColor(R.color.colorPrimary));
        shapeDrawable3 = new GradientDrawable();
        shapeDrawable3.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable3.setCornerRadius(0);
        shapeDrawable3.setColor(getResources().getColor(R.color.colorPrimary));

        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // A long press starts a drag and a tap opens the editor. The view is also a drop target
        // for the other slots.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);
        // Outline clipping exists only from API 21, so on older devices rounded corners shape only
        // the background, not the photo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivImg1.setClipToOutline(true);
        }
        ivImg2 = rootview.findViewById(R.id.iv_Image2);
        ivImg2.setOnLongClickListener(new dragTouchListener());
        ivImg2.setOnClickListener(this);
        ivImg2.setOnDragListener(this);
        ivImg2.setBackground(shapeDrawable2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivImg2.setClipToOutline(true);
        }
        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);
        ivImg3.setBackground(shapeDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivImg3.setClipToOutline(true);
        }
    }

    /**
     * Sets both the image and a background color, so any transparent part of the image shows the
     * color.
     */
    public void setIvBackground(int resID, int color) {
        ivBackground.setImageResource(resID);
        ivBackground.setBackgroundColor(color);
    }

    /**
     * The margin is halved and put on all four sides, so 20 gives 10 on each side. An odd value
     * drops its remainder: 15 gives 7. The cast requires the container's parent to use FrameLayout
     * params.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        int m = margin / 2;
        params.setMargins(m, m, m, m);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Each slot gets half the margin on every side, so two neighbouring slots end up separated by
     * the whole value: 20 gives 10 + 10. setRotation also overwrites these same margins, so
     * whichever of the two is called last decides them.
     */
    public void setInnerMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        int m = margin / 2;
        params.setMargins(m, m, m, m);
        ivImg1.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params.setMargins(m, m, m, m);
        ivImg2.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params.setMargins(m, m, m, m);
        ivImg3.setLayoutParams(params);

    }

    /**
     * Rotates every slot by the given degrees and sets its margins to the absolute value. For
     * example, -15 turns each slot counter-clockwise and leaves 15 px of margin around it.
     */
    public void setRotation(int rotation) {
        int absrotate = Math.abs(rotation);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        params.setMargins(absrotate, absrotate, absrotate, absrotate);
        ivImg1.setLayoutParams(params);
        ivImg1.setRotation(rotation);
        params = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params.setMargins(absrotate, absrotate, absrotate, absrotate);
        ivImg2.setLayoutParams(params);
        ivImg2.setRotation(rotation);

        params = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params.setMargins(absrotate, absrotate, absrotate, absrotate);
        ivImg3.setLayoutParams(params);
        ivImg3.setRotation(rotation);
    }

    /**
     * Changes the radius on the background drawables in place. On API 21 and later, outline
     * clipping makes the photo corners follow.
     */
    public void setCorners(int corners) {
        shapeDrawable1.setCornerRadius(corners);
        shapeDrawable2.setCornerRadius(corners);
        shapeDrawable3.setCornerRadius(corners);
    }

    /**
     * Needs at least three entries in image_uris, or get throws. Each URI's string form is used as
     * a file path. Picasso shows ic_add while loading and no_image if loading fails, scaling each
     * photo to 700 by 700.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg3);
        // The tags hold each slot's URI. onClick, onActivityResult and onDrag all read them.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    @Override
    public void onClick(View v) {
        // Each branch records the tapped slot's key and its current URI in Isoft before opening
        // the editor. The result comes back through onActivityResult, which reads the same fields.
        switch (v.getId()) {
            case R.id.iv_Image1:
                Isoft.SelectedImg = "img1";
                Isoft.selectedUri = (Uri) ivImg1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),
                        SELECT_URI);
                break;
            case R.id.iv_Image2:
                Isoft.SelectedImg = "img2";
                Isoft.selectedUri = (Uri) ivImg2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),
                        SELECT_URI);
                break;
            case R.id.iv_Image3:
                Isoft.SelectedImg = "img3";
                Isoft.selectedUri = (Uri) ivImg3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),
                        SELECT_URI);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for this request code, and only while Isoft.isChanged is set.
        // The flag is reset to false at the end.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (Isoft.isChanged) {
                if (Isoft.SelectedImg.equals("img1")) {
                    // The slot key picks the list index: img1 is 0, img2 is 1, img3 is 2. The
                    // list, the view's image and its tag are all updated so they stay in step.
                    image_uris.set(0, Isoft.selectedUri);
                    ivImg1.setImageURI(Isoft.selectedUri);
                    ivImg1.setTag(Isoft.selectedUri);
                    Isoft.SelectedImg = "";
                } else if (Isoft.SelectedImg.equals("img2")) {
                    image_uris.set(1, Isoft.selectedUri);
                    ivImg2.setImageURI(Isoft.selectedUri);
                    ivImg2.setTag(Isoft.selectedUri);
                    Isoft.SelectedImg = "";
                } else if (Isoft.SelectedImg.equals("img3")) {
                    image_uris.set(2, Isoft.selectedUri);
                    ivImg3.setImageURI(Isoft.selectedUri);
                    ivImg3.setTag(Isoft.selectedUri);
                    Isoft.SelectedImg = "";
                }
                Isoft.isChanged = false;
            }
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // Returning true for every event, including ACTION_DRAG_STARTED, makes every slot accept
        // the drag and so receive ACTION_DROP.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DROP:
                // Dropped, reassign Views
                ImageView targetView = (ImageView) v;
                // The local state is the PassObject built in dragTouchListener, which carries the
                // view where the drag began.
                PassObject passObject = (PassObject) event.getLocalState();
                ImageView sourceView = (ImageView) passObject.view;
                Drawable targetImage = targetView.getDrawable();
                Drawable sourceImage = sourceView.getDrawable();
                // Reallocate Drawable
                sourceView.setImageDrawable(targetImage);
                targetView.setImageDrawable(sourceImage);
                //set tags
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(sourceView.getTag()));
                Uri uri = (Uri) v.getTag();
                v.setTag(sourceView.getTag());
                sourceView.setTag(uri);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Starts a drag with empty clip data and a shadow of the pressed view. Returning true consumes
     * the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        public dragTouchListener() {
        }

        @Override
        public boolean onLongClick(View view) {

            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(
                    view);
            view.startDrag(data, shadowBuilder, new Collage_3_0.PassObject(view), 0);
            return true;
        }
    }

    /**
     * Holds the drag's source view. It is passed as the drag's local state and read back in
     * onDrag.
     */
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }


}
