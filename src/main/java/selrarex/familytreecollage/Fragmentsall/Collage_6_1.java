/*
 * A Fragment that lays out six photo slots beside a preview image loaded from assets, fills the
 * slots with the images picked earlier, and lets the user rearrange or edit them. onCreateView
 * binds the views and then loads the images, so the public setters for background, margins,
 * rotation and corners only work after the view exists. Tapping a slot stores its slot name and
 * uri in static fields of Isoft and opens ImageEditActivity; onActivityResult reads those fields
 * back to replace that slot. A long press starts a drag, and dropping on another slot swaps the
 * two images, their tags and their entries in image_uris.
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

public class Collage_6_1 extends Fragment implements View.OnClickListener, View.OnDragListener{
    /**
     * Request code that onClick passes to startActivityForResult and that onActivityResult checks
     * before applying an edit.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static, so it is shared by every instance; after bindView it refers to the same list object
     * as ImagePickerActivity.mSelectedImages, so the set and swap calls here change that list too.
     * Index i holds the uri shown in slot i+1.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Each slot has its own background drawable; setCorners changes these radii, and with
     * clipToOutline the image itself is cut to the rounded shape.
     */
    GradientDrawable shapeDrawable1, shapeDrawable2, shapeDrawable3;
    private GradientDrawable shapeDrawable4, shapeDrawable5, shapeDrawable6;
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    TouchImageView ivImg1, ivImg2, ivImg3;
    private TouchImageView ivImg4, ivImg5, ivImg6;
    private ImageView image;
    private View rootview;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_1, container, false);

        // bindView must run first: setImages writes into the ivImg fields and reads image_uris,
        // which bindView assigns.
        bindView();
        setImages();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView() {
        // Takes the list reference, not a copy, so image_uris and the picker's list are the same
        // object.
        image_uris = ImagePickerActivity.mSelectedImages;
        image = rootview.findViewById(R.id.image);
        Glob.setimagefromassset(getActivity(),image,"treepreview6/tree_6_2.png");
        // Radius 0 gives square corners until setCorners is called; the colorPrimary fill shows
        // through any transparent part of a slot.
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

        // Each slot gets the same wiring: a long press starts a drag, a tap opens the editor, and
        // the fragment receives drops on it.
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);
        // setClipToOutline only exists from API 21; on older devices the corner radius shapes only
        // the background, not the image.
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
     * The color fills whatever the drawable leaves transparent, since it is set as the view's
     * background.
     */
    public void setIvBackground(int drawable, int color) {
        ivBackground.setImageResource(drawable);
        ivBackground.setBackgroundColor(color);
    }

    /**
     * Half the margin goes on each side, using integer division: margin 10 gives 5 on every edge,
     * margin 7 gives 3. The cast requires the container's parent to be a FrameLayout.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Each slot gets half the margin on every side, so two neighbouring slots in one row are
     * separated by the full value: margin 10 gives 5 + 5 = 10 between them and 5 at the outer
     * edges. The casts require each slot's parent to be a LinearLayout.
     */
    public void setInnerMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        ivImg1.setLayoutParams(params);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params2.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        ivImg2.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params3.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        ivImg3.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) ivImg4.getLayoutParams();
        params4.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        ivImg4.setLayoutParams(params4);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) ivImg5.getLayoutParams();
        params5.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        ivImg5.setLayoutParams(params5);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) ivImg6.getLayoutParams();
        params6.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        ivImg6.setLayoutParams(params6);
    }

    /**
     * The margin equals the size of the angle, so a slot rotated by -15 degrees gets 15 on every
     * side to leave room for its tilted corners. This replaces any margin set by setInnerMargin on
     * the same LayoutParams, and setInnerMargin replaces this one in turn.
     */
    public void setRotation(int angle) {
        int margin = Math.abs(angle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        ivImg1.setLayoutParams(params);
        ivImg1.setRotation(angle);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        ivImg2.setLayoutParams(params2);
        ivImg2.setRotation(angle);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params3.setMargins(margin, margin, margin, margin);
        ivImg3.setLayoutParams(params3);
        ivImg3.setRotation(angle);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) ivImg4.getLayoutParams();
        params4.setMargins(margin, margin, margin, margin);
        ivImg4.setLayoutParams(params4);
        ivImg4.setRotation(angle);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) ivImg5.getLayoutParams();
        params5.setMargins(margin, margin, margin, margin);
        ivImg5.setLayoutParams(params5);
        ivImg5.setRotation(angle);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) ivImg6.getLayoutParams();
        params6.setMargins(margin, margin, margin, margin);
        ivImg6.setLayoutParams(params6);
        ivImg6.setRotation(angle);
    }

    /**
     * Changes the drawables that bindView set as the slot backgrounds, so every slot takes the new
     * radius without any view being rebuilt.
     */
    public void setCorners(int radius) {
        shapeDrawable1.setCornerRadius(radius);
        shapeDrawable2.setCornerRadius(radius);
        shapeDrawable3.setCornerRadius(radius);
        shapeDrawable4.setCornerRadius(radius);
        shapeDrawable5.setCornerRadius(radius);
        shapeDrawable6.setCornerRadius(radius);
    }


    /**
     * Needs at least six entries in image_uris; fewer throws IndexOutOfBoundsException here. Each
     * uri's string is used as a plain file path. Picasso decodes each image at 700 by 700, shows
     * ic_add while loading and no_image if loading fails.
     */
    private void setImages() {
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg3);
        Picasso.with(getActivity()).load(new File(image_uris.get(3).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg4);
        Picasso.with(getActivity()).load(new File(image_uris.get(4).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg5);
        Picasso.with(getActivity()).load(new File(image_uris.get(5).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg6);

        // The tags carry each slot's uri; onClick reads them to tell the editor which image to
        // open, and onDrag swaps them.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
    }

    /**
     * The slot name and uri go through static Isoft fields instead of Intent extras;
     * onActivityResult relies on SelectedImg still holding this slot name when the editor returns.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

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

    /**
     * An edit is applied only when the result is RESULT_OK, the request code is SELECT_URI and
     * Isoft.isChanged is set. The slot name picks the index: "img3" updates image_uris[2],
     * ivImg3's picture and its tag with Isoft.selectedUri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (Isoft.isChanged) {
                    if (Isoft.SelectedImg.equals("img1")) {
                        image_uris.set(0, Isoft.selectedUri);
                        // Loads the edited uri directly, without Picasso's 700 by 700 resize used
                        // in setImages.
                        ivImg1.setImageURI(Isoft.selectedUri);
                        ivImg1.setTag(Isoft.selectedUri);
                        // Clearing the slot name means that, until the next tap sets it again, a
                        // later result matches no slot.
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
                    } else if (Isoft.SelectedImg.equals("img6")) {
                        image_uris.set(5, Isoft.selectedUri);
                        ivImg6.setImageURI(Isoft.selectedUri);
                        ivImg6.setTag(Isoft.selectedUri);
                        Isoft.SelectedImg = "";
                    }
                    // Reset even when no slot name matched, so the same change is not applied to a
                    // later result.
                    Isoft.isChanged = false;
                }
            }
        }
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, is what keeps each slot
     * receiving the later ACTION_DROP; only the drop does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap the drawables and uri tags of the target and the dragged image
                ImageView targetImage = (ImageView) v;
                // The local state is the PassObject built by dragTouchListener, so this cast holds
                // only for drags started by this fragment's slots.
                ImageView passedImage = (ImageView) ((PassObject) event.getLocalState()).view;
                Drawable passedDrawable = passedImage.getDrawable();
                passedImage.setImageDrawable(targetImage.getDrawable());
                targetImage.setImageDrawable(passedDrawable);
                // The views, their tags and their image_uris entries are swapped.
                // Dropping a view onto itself leaves it unchanged.
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(passedImage.getTag()));
                // The target's uri is kept before its tag is overwritten, so it can be given to
                // the dragged view.
                Uri uri = (Uri) v.getTag();
                v.setTag(passedImage.getTag());
                passedImage.setTag(uri);
                break;
        }
        return true;
    }

    /**
     * Carries the dragged view to onDrag as the drag's local state, which the drop target reads
     * without going through ClipData.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    /**
     * Attached to all six slots; every long press begins a drag of the pressed slot.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The ClipData is empty because the dragged view travels in the local state; the
            // shadow is drawn from the view itself and the flags are 0.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new PassObject(v), 0);
            // Returning true marks the long press as handled, so releasing the finger does not
            // also fire onClick and open the editor.
            return true;
        }
    }
}
