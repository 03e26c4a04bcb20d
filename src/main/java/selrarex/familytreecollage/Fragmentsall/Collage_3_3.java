/*
 * Shows a three-photo collage over a preview image, using the photos chosen in the multi-select
 * picker, and lets the user restyle, edit and rearrange them. onCreateView inflates the layout,
 * bindView wires the three TouchImageView slots, and setImages loads the first three URIs and
 * stores each one as its slot's tag. Tapping a slot records which slot and which Uri in Isoft's
 * static fields and opens ImageEditActivity; onActivityResult writes the edited Uri back into both
 * the list and the slot. Long-pressing a slot starts a drag, and dropping it on another slot swaps
 * the images, the tags and the list entries. The public setters resize margins, rotation, corners
 * and background for an already created view, so they must only run after onCreateView.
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

/**
 * Acts as the click and drag listener for all three image slots, so each handler tells slots apart
 * by view id or by the view passed in.
 */
public class Collage_3_3 extends Fragment implements View.OnClickListener, View.OnDragListener
{
    private View rootview;
    private ImageView image;
    /**
     * Request code for the editor launch; onActivityResult ignores any result whose code differs.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so every instance of this fragment shares it; bindView replaces it with the picker's
     * list each time a view is created.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    ImageView ivBackground;

    LinearLayout fl_Container_Fragment;
    /**
     * Each slot's tag holds the Uri it currently shows; onClick, onActivityResult and onDrag all
     * read or move these tags.
     */
    TouchImageView ivImg1, ivImg2, ivImg3;
    /**
     * One background per slot, because a Drawable keeps a single set of bounds and so cannot be
     * shared between views of different size.
     */
    GradientDrawable shapeDrawable1,shapeDrawable2,shapeDrawable3;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_3, container, false);
        bindView();
        setImages();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void bindView()
    {
        // Assigns the picker's list itself rather than a copy, so the later set and swap calls
        // also change ImagePickerActivity.mSelectedImages.
        image_uris = ImagePickerActivity.mSelectedImages;
        image = rootview.findViewById(R.id.image);
        Glob.setimagefromassset(getActivity(), image, "treepreview3/prevframe7.png");

        // Corners start square; setCorners later changes the radius on these same objects, and the
        // views redraw from them.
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

        // A long press starts a drag, a tap opens the editor, and registering this fragment as
        // drag listener makes the slot a drop target.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);

        // Clipping to the outline makes the photo follow the background's rounded corners; below
        // API 21 only the background is rounded.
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
     * Sets both the image and the background color of the backdrop view behind the collage.
     */
    public void setIvBackground(int resource, int color)
    {
        ivBackground.setImageResource(resource);
        ivBackground.setBackgroundColor(color);
    }

    /**
     * Halves the value on every side, so margin 20 gives 10 px; the cast needs the container's
     * parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin)
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin/2, margin/2, margin/2, margin/2);
        fl_Container_Fragment.setLayoutParams(params);
    }


    /**
     * Each slot gets half the value on all sides, so two neighbouring slots given 10 end up 5 + 5
     * = 10 px apart.
     */
    public void setInnerMargin(int margin)
    {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        margin = margin / 2;
        params.setMargins(margin, margin, margin, margin);
        ivImg1.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        ivImg2.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        ivImg3.setLayoutParams(params);

    }



    /**
     * Turns every slot by the same number of degrees and sets its margin to the angle's absolute
     * value, so -15 gives a 15 px margin; this overwrites any margin set by setInnerMargin.
     */
    public void setRotation(int rotation)
    {
        int margin = Math.abs(rotation);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        ivImg1.setLayoutParams(params);
        ivImg1.setRotation(rotation);


        params = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        ivImg2.setLayoutParams(params);
        ivImg2.setRotation(rotation);

        params = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        ivImg3.setLayoutParams(params);
        ivImg3.setRotation(rotation);
    }

    /**
     * Works only because each slot's background is one of these drawables; with outline clipping
     * the photo is rounded too.
     */
    public void setCorners(int corner)
    {
        shapeDrawable1.setCornerRadius(corner);
        shapeDrawable2.setCornerRadius(corner);
        shapeDrawable3.setCornerRadius(corner);
    }


    /**
     * Needs image_uris to hold at least three entries, or get throws IndexOutOfBoundsException;
     * each Uri's string is read as a file path, and Picasso loads it at 700 x 700, showing ic_add
     * while loading and no_image on failure.
     */
    private void setImages()
    {
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg3);

        // Tags are set right away, while the images load in the background, so taps and drops
        // already see the right Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    @Override
    public void onClick(View v) {
        // Each branch records the slot as "img1" to "img3" plus its current Uri, which the editor
        // reads and onActivityResult uses to find the slot to update.
        switch (v.getId()) {
            case R.id.iv_Image1:
                Isoft.SelectedImg = "img1";
                Isoft.selectedUri = (Uri) ivImg1.getTag();
                // SELECT_URI is the value onActivityResult checks.
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
            case R.id.iv_Image2:
                Isoft.SelectedImg = "img2";
                Isoft.selectedUri = (Uri) ivImg2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
            case R.id.iv_Image3:
                Isoft.SelectedImg = "img3";
                Isoft.selectedUri = (Uri) ivImg3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold: an OK result, this request code, and Isoft.isChanged, so a cancel
        // or an unchanged edit leaves the slot as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && Isoft.isChanged) {
            // The slot name picks both the list index (img1 is 0, img3 is 2) and the view;
            // clearing SelectedImg stops a later result from updating the same slot again.
            if (Isoft.SelectedImg.equals("img1")){
                image_uris.set(0, Isoft.selectedUri);
                ivImg1.setImageURI(Isoft.selectedUri);
                ivImg1.setTag(Isoft.selectedUri);
                Isoft.SelectedImg = "";
            } else if (Isoft.SelectedImg.equals("img2")){
                image_uris.set(1, Isoft.selectedUri);
                ivImg2.setImageURI(Isoft.selectedUri);
                ivImg2.setTag(Isoft.selectedUri);
                Isoft.SelectedImg = "";
            } else if (Isoft.SelectedImg.equals("img3")){
                image_uris.set(2, Isoft.selectedUri);
                ivImg3.setImageURI(Isoft.selectedUri);
                ivImg3.setTag(Isoft.selectedUri);
                Isoft.SelectedImg = "";
            }
            // Reset so the next editor launch starts with no pending change.
            Isoft.isChanged = false;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        // Only ACTION_DROP does work; every other drag event just falls through to the final
        // return.
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) v;
                // The local state is the PassObject made in onLongClick, so it names the slot
                // where the drag began.
                ImageView source = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
                Drawable tempDrawable = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(tempDrawable);

                // Finds both Uris' positions in the list and swaps them, keeping list order equal
                // to slot order; dropping a slot on itself swaps an index with itself and changes
                // nothing.
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(source.getTag()));
                Uri tempTag = (Uri) v.getTag();
                v.setTag(source.getTag());
                source.setTag(tempTag);
                break;
        }
        // Returning true also for ACTION_DRAG_STARTED is what makes Android keep sending later
        // events, including the drop, to this view.
        return true;
    }

    /**
     * Carries the dragged view as drag local state, which Android hands back only to listeners in
     * the same app.
     */
    class PassObject {
        View view;
        PassObject(View v) {
            view = v;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty since the drop reads only the local state; returning true
            // consumes the long press so no click follows.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            return true;
        }
    }
}
