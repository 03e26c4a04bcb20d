/*
 * Shows a six-photo collage over a tree picture loaded from assets, and lets the user edit,
 * rearrange and restyle the photos. On creation the layout is inflated and six TouchImageViews are
 * wired for tap, long-press drag and drop, each with its own rectangular GradientDrawable
 * background. Then the first six Uris of the picker's shared list are loaded into them with
 * Picasso, and each view is tagged with its Uri. A tap stores the slot key and Uri in static Isoft
 * fields and opens ImageEditActivity. onActivityResult reads those fields back to replace that
 * slot, and a drop swaps two slots' drawables, tags and list entries so the list order follows the
 * slot order.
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

public class Collage_6_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootview;
    private ImageView image;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3;
    private TouchImageView ivImg4, ivImg5, ivImg6;
    /**
     * Request code for the editor launch; onActivityResult ignores results carrying any other
     * code.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so every instance of this fragment shares it; bindView points it at the picker's
     * list object itself, so later set and swap calls change that same list.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Each slot gets its own drawable instance, kept as a field so setCorners can change the
     * radius of the backgrounds the views already hold.
     */
    GradientDrawable shapeDrawable1;
    GradientDrawable shapeDrawable2;
    GradientDrawable shapeDrawable3;
    private GradientDrawable shapeDrawable4;
    private GradientDrawable shapeDrawable5;
    private GradientDrawable shapeDrawable6;

    /**
     * Its layout params are cast to FrameLayout.LayoutParams in setOuterMargin, so its parent in
     * the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_6_2, container, false);
        // bindView must run before setImages because it assigns image_uris and the six view fields
        // that setImages reads.
        bindView();
        setImages();
        return rootview;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {
        // Plain reference assignment, not a copy: edits made here are visible through
        // ImagePickerActivity.mSelectedImages.
        image_uris = ImagePickerActivity.mSelectedImages;
        image = rootview.findViewById(R.id.image);
        Glob.setimagefromassset(getActivity(), image,"treepreview6/tree_6_3.png");
        // Radius 0 gives square corners until setCorners is called.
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
        shapeDrawable4 = new GradientDrawable();
        shapeDrawable4.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable4.setCornerRadius(0);
        shapeDrawable4.setColor(getResources().getColor(R.color.colorPrimary));
        shapeDrawable5 = new GradientDrawable();
        shapeDrawable5.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable5.setCornerRadius(0);
        shapeDrawable5.setColor(getResources().getColor(R.color.colorPrimary));
        shapeDrawable6 = new GradientDrawable();
        shapeDrawable6.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable6.setCornerRadius(0);
        shapeDrawable6.setColor(getResources().getColor(R.color.colorPrimary));
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Long-press starts a drag carrying this view; the drop listener on the target slot
        // completes the swap.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);
        // setClipToOutline exists from API 21; it clips the photo to the background's outline, so
        // rounded corners from setCorners also crop the image. Below API 21 only the background is
        // rounded.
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
        ivImg4 = rootview.findViewById(R.id.iv_Image4);
        ivImg4.setOnLongClickListener(new dragTouchListener());
        ivImg4.setOnClickListener(this);
        ivImg4.setOnDragListener(this);
        ivImg4.setBackground(shapeDrawable4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivImg4.setClipToOutline(true);
        }
        ivImg5 = rootview.findViewById(R.id.iv_Image5);
        ivImg5.setOnLongClickListener(new dragTouchListener());
        ivImg5.setOnClickListener(this);
        ivImg5.setOnDragListener(this);
        ivImg5.setBackground(shapeDrawable5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivImg5.setClipToOutline(true);
        }
        ivImg6 = rootview.findViewById(R.id.iv_Image6);
        ivImg6.setOnLongClickListener(new dragTouchListener());
        ivImg6.setOnClickListener(this);
        ivImg6.setOnDragListener(this);
        ivImg6.setBackground(shapeDrawable6);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivImg6.setClipToOutline(true);
        }
    }

    /**
     * Sets both the image resource and a background colour; the colour shows wherever the resource
     * is transparent or does not fill the view.
     */
    public void setIvBackground(int background, int color) {
        // ivbg resid here or drawble
        ivBackground.setImageResource(background);
        ivBackground.setBackgroundColor(color);
    }

    /**
     * Half the value goes on each side of the container, e.g. margin 20 gives 10 px on all four
     * sides.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        int change = margin / 2;
        params.setMargins(change, change, change, change);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Each photo gets half the margin on every side, so two neighbours end up the full value
     * apart: margin 20 gives 10 per side, 20 between adjacent photos, and only 10 at the container
     * edge.
     */
    public void setInnerMargin(int margin) {
        LinearLayout.LayoutParams params;
        int change = margin / 2;
        params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg1.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg2.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg3.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) ivImg4.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg4.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) ivImg5.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg5.setLayoutParams(params);
        params = (LinearLayout.LayoutParams) ivImg6.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg6.setLayoutParams(params);
    }

    /**
     * Rotation is in degrees, and its absolute value becomes the margin on every side, e.g. -15
     * rotates each photo 15 degrees anticlockwise with 15 px margins. This overwrites any margin
     * set by setInnerMargin, and the later call wins.
     */
    public void setRotation(int rotation) {
        LinearLayout.LayoutParams params;
        int change = Math.abs(rotation);
        params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg1.setLayoutParams(params);
        ivImg1.setRotation(rotation);
        params = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg2.setLayoutParams(params);
        ivImg2.setRotation(rotation);
        params = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg3.setLayoutParams(params);
        ivImg3.setRotation(rotation);
        params = (LinearLayout.LayoutParams) ivImg4.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg4.setLayoutParams(params);
        ivImg4.setRotation(rotation);
        params = (LinearLayout.LayoutParams) ivImg5.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg5.setLayoutParams(params);
        ivImg5.setRotation(rotation);
        params = (LinearLayout.LayoutParams) ivImg6.getLayoutParams();
        params.setMargins(change, change, change, change);
        ivImg6.setLayoutParams(params);
        ivImg6.setRotation(rotation);
    }

    /**
     * Changes the radius on all six shared background drawables at once, so every slot keeps the
     * same corner shape.
     */
    public void setCorners(int corners) {
        shapeDrawable1.setCornerRadius(corners);
        shapeDrawable2.setCornerRadius(corners);
        shapeDrawable3.setCornerRadius(corners);
        shapeDrawable4.setCornerRadius(corners);
        shapeDrawable5.setCornerRadius(corners);
        shapeDrawable6.setCornerRadius(corners);
    }

    /**
     * Requires at least six entries in image_uris, because get(5) throws IndexOutOfBoundsException
     * on a shorter list. The string form of each Uri is used as a file path, so it loads only when
     * that string is a plain filesystem path. Images are scaled to 700x700, with ic_add shown
     * while loading and no_image on failure.
     */
    private void setImages() {
        Picasso.with(getActivity()).
                load(new File(image_uris.get(0).toString())).
                resize(700, 700).
                placeholder(R.drawable.ic_add).
                error(R.drawable.no_image).
                into(ivImg1);
        Picasso.with(getActivity()).
                load(new File(image_uris.get(1).toString())).
                resize(700, 700).
                placeholder(R.drawable.ic_add).
                error(R.drawable.no_image).
                into(ivImg2);
        Picasso.with(getActivity()).
                load(new File(image_uris.get(2).toString())).
                resize(700, 700).
                placeholder(R.drawable.ic_add).
                error(R.drawable.no_image).
                into(ivImg3);
        Picasso.with(getActivity()).
                load(new File(image_uris.get(3).toString())).
                resize(700, 700).
                placeholder(R.drawable.ic_add).
                error(R.drawable.no_image).
                into(ivImg4);
        Picasso.with(getActivity()).
                load(new File(image_uris.get(4).toString())).
                resize(700, 700).
                placeholder(R.drawable.ic_add).
                error(R.drawable.no_image).
                into(ivImg5);
        Picasso.with(getActivity()).
                load(new File(image_uris.get(5).toString())).
                resize(700, 700).
                placeholder(R.drawable.ic_add).
                error(R.drawable.no_image).
                into(ivImg6);
        // The tag holds each slot's current Uri; onClick, onActivityResult and onDrag all read or
        // move it, so it must stay in step with image_uris.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
    }

    @Override
    public void onClick(View v) {
        // Each case writes the slot key and its Uri into static Isoft fields before launching the
        // editor; those statics are how onActivityResult later knows which slot to update.
        switch (v.getId()) {
            case R.id.iv_Image1:
                Isoft.SelectedImg = "img1";
                Isoft.selectedUri = (Uri) ivImg1.getTag();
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
            case R.id.iv_Image4:
                Isoft.SelectedImg = "img4";
                Isoft.selectedUri = (Uri) ivImg4.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
            case R.id.iv_Image5:
                Isoft.SelectedImg = "img5";
                Isoft.selectedUri = (Uri) ivImg5.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
            case R.id.iv_Image6:
                Isoft.SelectedImg = "img6";
                Isoft.selectedUri = (Uri) ivImg6.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the editor returned RESULT_OK for SELECT_URI and the shared isChanged
        // flag is set; otherwise the slot, tag and list are left untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI
                && Isoft.isChanged) {
            if (Isoft.SelectedImg.equals("img1")) {
                image_uris.set(0, Isoft.selectedUri);
                // setImageURI shows the edited image directly, without the Picasso resize and
                // placeholder used at start.
                ivImg1.setImageURI(Isoft.selectedUri);
                ivImg1.setTag(Isoft.selectedUri);
                // Clearing the key means a later result that arrives without a new tap matches no
                // slot.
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
            } else if (Isoft.SelectedImg.equals("img4")) {
                image_uris.set(3, Isoft.selectedUri);
                ivImg4.setImageURI(Isoft.selectedUri);
                ivImg4.setTag(Isoft.selectedUri);
                Isoft.SelectedImg = "";
            } else if (Isoft.SelectedImg.equals("img5")) {
                image_uris.set(4, Isoft.selectedUri);
                ivImg5.setImageURI(Isoft.selectedUri);
                ivImg5.setTag(Isoft.selectedUri);
                Isoft.SelectedImg = "";
            }
            else if (Isoft.SelectedImg.equals("img6")) {
                image_uris.set(5, Isoft.selectedUri);
                ivImg6.setImageURI(Isoft.selectedUri);
                ivImg6.setTag(Isoft.selectedUri);
                Isoft.SelectedImg = "";
            }
            // Reset only inside the accepted branch, so the next edit must set it again before its
            // result is applied.
            Isoft.isChanged = false;
        }
    }



    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does work, but true is returned for every action; returning true for
        // ACTION_DRAG_STARTED is what lets this view receive the later events, including the drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                ImageView currentImageView = (ImageView) v;
                // The local state is the PassObject built in onLongClick, and its view is the slot
                // where the drag began.
                ImageView sourceImageView = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable drawable = sourceImageView.getDrawable();
                sourceImageView
                        .setImageDrawable(currentImageView.getDrawable());
                currentImageView.setImageDrawable(drawable);
                // Swaps list entries found by the two slots' tags; indexOf returns the first equal
                // Uri, and a tag missing from the list gives -1, which makes swap throw. Dropping
                // a slot onto itself swaps an index with itself and changes nothing.
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(sourceImageView.getTag()));
                // The target's Uri is held in a temporary so the two tags can be exchanged after
                // the list swap, keeping tags and list order matched.
                Uri uri = (Uri)v.getTag();
                v.setTag(sourceImageView.getTag());
                sourceImageView.setTag(uri);
                break;
        }
        return true;
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; the dragged view travels only as local state, which Android
            // hands back in onDrag during this drag.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder builder = new View.DragShadowBuilder(view);
            view.startDrag(data, builder, new PassObject(view), 0);
            return true;
        }
    }

    /**
     * Wraps the dragged view so onDrag can recover the source slot from getLocalState.
     */
    class PassObject {
        View view;

        PassObject(View tempView) {
            view = tempView;
        }
    }
}
