/*
 * Shows a three-photo collage over its own preview image, filled from the photos chosen in the
 * multi-select picker, and lets the user restyle, edit and swap them. onCreateView inflates the
 * layout, bindView wires the three TouchImageView slots, and setImages loads the first three URIs
 * while tagging each slot with its Uri. A tap stores the slot name and Uri in Isoft's static
 * fields and opens ImageEditActivity, whose result onActivityResult writes back into the list and
 * the slot. A long press starts a drag, and a drop swaps images, tags and list entries between two
 * slots. The public setters change margins, rotation, corners and background and need the views
 * created by onCreateView.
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
 * This fragment handles clicks and drags for all three slots, so the handlers tell slots apart by
 * view id or by the view they receive.
 */
public class Collage_3_4 extends Fragment implements View.OnClickListener, View.OnDragListener
{
    private View rootview;
    private ImageView image;
    /**
     * Request code for opening the editor; onActivityResult acts only on results carrying it.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static and shared by every instance; bindView points it at the picker's list whenever a view
     * is created.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();

    ImageView ivBackground;

    LinearLayout fl_Container_Fragment;
    /**
     * Every slot's tag holds the Uri it shows now, and the click, result and drop handlers all
     * depend on that.
     */
    TouchImageView ivImg1, ivImg2, ivImg3;
    /**
     * Separate drawables per slot, since a Drawable keeps one set of bounds and cannot serve views
     * of different size at once.
     */
    GradientDrawable shapeDrawable1,shapeDrawable2,shapeDrawable3;



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_4, container, false);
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
        // The picker's list itself is assigned, not copied, so the later set and swap calls change
        // ImagePickerActivity.mSelectedImages too.
        image_uris = ImagePickerActivity.mSelectedImages;
        image = rootview.findViewById(R.id.image);
        Glob.setimagefromassset(getActivity(), image, "treepreview3/prevframe8.png");

        // Square corners to begin with; setCorners changes the radius on these objects afterward.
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

        // Long press drags, tap edits, and the drag listener lets this slot accept drops from the
        // others.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);

        // With outline clipping the photo follows the background's rounded shape; before API 21
        // only the background rounds.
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
     * Sets the backdrop view's image resource and its background color together.
     */
    public void setIvBackground(int resource, int color)
    {
        ivBackground.setImageResource(resource);
        ivBackground.setBackgroundColor(color);
    }

    /**
     * Uses half the value on every side, so 30 gives 15 px; the cast assumes the container sits in
     * a FrameLayout.
     */
    public void setOuterMargin(int margin)
    {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin/2, margin/2, margin/2, margin/2);
        fl_Container_Fragment.setLayoutParams(params);
    }


    /**
     * Half the value goes on every side of every slot, so 12 puts 6 + 6 = 12 px between
     * neighbouring slots.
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
     * All slots turn by the same angle, and the margin becomes its absolute value, so 20 or -20
     * both give 20 px; this replaces any inner margin.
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
     * Rounds the three slot backgrounds, and through outline clipping the photos as well.
     */
    public void setCorners(int corner)
    {
        shapeDrawable1.setCornerRadius(corner);
        shapeDrawable2.setCornerRadius(corner);
        shapeDrawable3.setCornerRadius(corner);
    }


    /**
     * At least three entries must exist in image_uris or get throws IndexOutOfBoundsException;
     * each Uri string is used as a file path and loaded by Picasso at 700 x 700, with ic_add while
     * loading and no_image on error.
     */
    private void setImages()
    {
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg3);

        // Tags are set right away, before the images finish loading, so a tap or drop already
        // finds each slot's Uri.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    @Override
    public void onClick(View v) {
        // The recorded name "img1" to "img3" and the Uri tell the editor what to open and tell
        // onActivityResult which slot to update.
        switch (v.getId()) {
            case R.id.iv_Image1:
                Isoft.SelectedImg = "img1";
                Isoft.selectedUri = (Uri) ivImg1.getTag();
                // SELECT_URI is matched in onActivityResult.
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
        // Nothing changes unless the result is OK, the request code matches and Isoft.isChanged is
        // set, so a cancel or an unchanged edit keeps the slot.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && Isoft.isChanged) {
            // The slot name picks the list index (img2 maps to 1) and the view; clearing
            // SelectedImg keeps a later result from hitting this slot again.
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
            // Cleared so the next edit begins with no pending change.
            Isoft.isChanged = false;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent dragEvent) {
        // Only a drop changes anything; all other drag actions go straight to the return.
        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView target = (ImageView) v;
                // The local state is the PassObject made in onLongClick, which names the slot the
                // drag began from.
                ImageView source = (ImageView) ((PassObject) dragEvent.getLocalState()).view;
                Drawable tempDrawable = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(tempDrawable);

                // Swaps the two Uris at their list positions so list order follows slot order;
                // dropping a slot onto itself swaps one index with itself and leaves all as is.
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(source.getTag()));
                Uri tempTag = (Uri) v.getTag();
                v.setTag(source.getTag());
                source.setTag(tempTag);
                break;
        }
        // Answering true to ACTION_DRAG_STARTED as well is needed for Android to keep delivering
        // events, including the drop, to this slot.
        return true;
    }

    /**
     * Wraps the dragged view as local state, which reaches only drag listeners within the same
     * app.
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
            // The clip data stays empty because the drop uses only the local state; returning true
            // consumes the long press so the slot's click does not fire.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            return true;
        }
    }
}
