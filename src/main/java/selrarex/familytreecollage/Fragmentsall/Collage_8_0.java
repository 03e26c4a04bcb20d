/*
 * Fills eight TouchImageView slots with photos from the picker's list and keeps three things in
 * step for each slot: the drawable it shows, the view tag holding its Uri, and the matching index
 * in image_uris. onCreateView inflates the layout, bindView wires listeners and per-slot
 * backgrounds, and then setImages loads the photos and tags. A tap stores the slot's name and Uri
 * in Isoft statics and opens ImageEditActivity, and onActivityResult reads them back to replace
 * that slot. A drop swaps drawables, list entries and tags between two slots, while the public
 * setters restyle background, margins, rotation and corner radius.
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
 * Collage fragment with eight photo slots over a tree image from assets. Tapping a slot opens the
 * editor, and long-pressing starts a drag that swaps photos with the slot it is dropped on.
 */
public class Collage_8_0 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code passed to startActivityForResult in onClick; onActivityResult ignores any
     * result that carries a different code.
     */
    public static final int SELECT_URI = 20;

    /**
     * bindView points this at the picker's list object, so set() calls here change
     * ImagePickerActivity.mSelectedImages as well.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<Uri>();

    private View rootview;
    private ImageView image;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;
    /**
     * Slots in order 1 to 8: slot n shows image_uris index n-1, and its tag holds that same Uri.
     */
    TouchImageView ivImg1, ivImg2, ivImg3, ivImg4, ivImg5, ivImg6, ivImg7, ivImg8;
    /**
     * Background of slot n; with clip-to-outline on, its corner radius also rounds the photo drawn
     * in that slot.
     */
    GradientDrawable shapeDrawable1, shapeDrawable2, shapeDrawable3, shapeDrawable4, shapeDrawable5, shapeDrawable6, shapeDrawable7, shapeDrawable8;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be assigned before bindView, which finds every child view through rootview.
        rootview = inflater.inflate(R.layout.fragment_collage_8_0, container, false);
        // bindView must come before setImages, because setImages writes into the slot fields and
        // reads image_uris, and bindView sets both.
        bindView();
        setImages();
        return rootview;
    }

    private void bindView() {
        // The picker must already hold at least eight entries here, since setImages reads indices
        // 0 to 7.
        image_uris = ImagePickerActivity.mSelectedImages;
        image = rootview.findViewById(R.id.image);
        // Default tree art; Collage_8_1 to Collage_8_3 load another asset over it after this runs.
        Glob.setimagefromassset(getActivity(), image, "treepreview8/tree_8_1.png");

        // Each slot gets its own drawable so setCorners can reach all eight.
        shapeDrawable1 = new GradientDrawable();
        shapeDrawable1.setShape(GradientDrawable.RECTANGLE);
        // Square corners at first; setCorners changes the radius later.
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

        shapeDrawable7 = new GradientDrawable();
        shapeDrawable7.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable7.setCornerRadius(0);
        shapeDrawable7.setColor(getResources().getColor(R.color.colorPrimary));

        shapeDrawable8 = new GradientDrawable();
        shapeDrawable8.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable8.setCornerRadius(0);
        shapeDrawable8.setColor(getResources().getColor(R.color.colorPrimary));

        // fl_Container_Fragment is the view setOuterMargin moves, and ivBackground is the one
        // setIvBackground paints.
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);
        ivBackground = rootview.findViewById(R.id.iv_Background);

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // Each slot gets the same three handlers: a long press begins a drag, a tap opens the
        // editor, and the slot itself accepts drops from the other slots.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);
        // setClipToOutline exists only from API 21; below that the photo is not clipped to the
        // rounded background, whatever radius setCorners sets.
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

        ivImg7 = rootview.findViewById(R.id.iv_Image7);
        ivImg7.setOnLongClickListener(new dragTouchListener());
        ivImg7.setOnClickListener(this);
        ivImg7.setOnDragListener(this);
        ivImg7.setBackground(shapeDrawable7);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivImg7.setClipToOutline(true);
        }

        ivImg8 = rootview.findViewById(R.id.iv_Image8);
        ivImg8.setOnLongClickListener(new dragTouchListener());
        ivImg8.setOnClickListener(this);
        ivImg8.setOnDragListener(this);
        ivImg8.setBackground(shapeDrawable8);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivImg8.setClipToOutline(true);
        }
    }

    /**
     * id is a drawable resource drawn in ivBackground, and color fills the view behind it, showing
     * through any transparent parts of that resource.
     */
    public void setIvBackground(int id, int color) {
        ivBackground.setImageResource(id);
        ivBackground.setBackgroundColor(color);
    }

    public void setOuterMargin(int margin) {
        // The cast needs fl_Container_Fragment's parent in the layout to be a FrameLayout; any
        // other parent type makes it throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        // Half on each side, by integer division: margin 10 gives 5 per side, and margin 7 gives
        // 3.
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    public void setInnerMargin(int margin) {
        // Each slot takes half the margin on every side, so two neighbouring slots end up a full
        // margin apart: 10 gives 5 plus 5. These casts need every slot's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        params1.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        ivImg1.setLayoutParams(params1);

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

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) ivImg7.getLayoutParams();
        params7.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        ivImg7.setLayoutParams(params7);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) ivImg8.getLayoutParams();
        params8.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        ivImg8.setLayoutParams(params8);
    }

    public void setRotation(int angle) {
        // The margin grows with the tilt to leave room for the rotated corners. For example, angle
        // -12 gives 12 pixels on each side and a rotation of -12 degrees.
        int newAngle = Math.abs(angle);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        // These margins overwrite the ones setInnerMargin set, and the reverse is also true, so
        // whichever of the two runs last decides the slot margins.
        params1.setMargins(newAngle, newAngle, newAngle, newAngle);
        ivImg1.setLayoutParams(params1);
        // View.setRotation takes degrees and turns the view about its pivot, which defaults to its
        // centre.
        ivImg1.setRotation(angle);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params2.setMargins(newAngle, newAngle, newAngle, newAngle);
        ivImg2.setLayoutParams(params2);
        ivImg2.setRotation(angle);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params3.setMargins(newAngle, newAngle, newAngle, newAngle);
        ivImg3.setLayoutParams(params3);
        ivImg3.setRotation(angle);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) ivImg4.getLayoutParams();
        params4.setMargins(newAngle, newAngle, newAngle, newAngle);
        ivImg4.setLayoutParams(params4);
        ivImg4.setRotation(angle);

        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) ivImg5.getLayoutParams();
        params5.setMargins(newAngle, newAngle, newAngle, newAngle);
        ivImg5.setLayoutParams(params5);
        ivImg5.setRotation(angle);

        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) ivImg6.getLayoutParams();
        params6.setMargins(newAngle, newAngle, newAngle, newAngle);
        ivImg6.setLayoutParams(params6);
        ivImg6.setRotation(angle);

        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) ivImg7.getLayoutParams();
        params7.setMargins(newAngle, newAngle, newAngle, newAngle);
        ivImg7.setLayoutParams(params7);
        ivImg7.setRotation(angle);

        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) ivImg8.getLayoutParams();
        params8.setMargins(newAngle, newAngle, newAngle, newAngle);
        ivImg8.setLayoutParams(params8);
        ivImg8.setRotation(angle);
    }

    public void setCorners(int radius) {
        // Only the shared drawables change. The slots already hold them as backgrounds, so no
        // setBackground call is needed for all eight to take the new radius.
        shapeDrawable1.setCornerRadius(radius);
        shapeDrawable2.setCornerRadius(radius);
        shapeDrawable3.setCornerRadius(radius);
        shapeDrawable4.setCornerRadius(radius);
        shapeDrawable5.setCornerRadius(radius);
        shapeDrawable6.setCornerRadius(radius);
        shapeDrawable7.setCornerRadius(radius);
        shapeDrawable8.setCornerRadius(radius);
    }

    private void setImages() {
        // Each Uri is turned into a File from its string form, so only Uris whose string is a file
        // path will load; others end on no_image. Picasso loads asynchronously, shows ic_add while
        // it works, and resizes every photo to exactly 700 by 700 pixels. Fewer than eight entries
        // in image_uris makes get throw IndexOutOfBoundsException.
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg3);
        Picasso.with(getActivity()).load(new File(image_uris.get(3).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg4);
        Picasso.with(getActivity()).load(new File(image_uris.get(4).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg5);
        Picasso.with(getActivity()).load(new File(image_uris.get(5).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg6);
        Picasso.with(getActivity()).load(new File(image_uris.get(6).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg7);
        Picasso.with(getActivity()).load(new File(image_uris.get(7).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg8);

        // Tags follow slot order, because onClick reads each slot's Uri back from its tag.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));
        ivImg7.setTag(image_uris.get(6));
        ivImg8.setTag(image_uris.get(7));
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped slot to its name and its tagged Uri; any id not listed matches no case
        // and nothing happens.
        switch (v.getId()) {
            case R.id.iv_Image1:
                // Isoft is the shared channel to ImageEditActivity and back: SelectedImg names the
                // slot and selectedUri holds its current photo. For example, tapping iv_Image3
                // stores img3 and the third slot's tag.
                Isoft.SelectedImg = "img1";
                Isoft.selectedUri = (Uri) ivImg1.getTag();
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with code SELECT_URI.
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

            case R.id.iv_Image7:
                Isoft.SelectedImg = "img7";
                Isoft.selectedUri = (Uri) ivImg7.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;

            case R.id.iv_Image8:
                Isoft.SelectedImg = "img8";
                Isoft.selectedUri = (Uri) ivImg8.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three must hold. A cancelled edit, another request code, or isChanged false leaves
        // the slot as it was, and also leaves isChanged and SelectedImg untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && Isoft.isChanged) {
            // SelectedImg, set in onClick, picks the list index: img1 maps to 0, up to img8
            // mapping to 7. The new Uri goes to the list, the view and the tag together, so later
            // drags and taps stay in step.
            if (Isoft.SelectedImg.equals("img1")) {
                image_uris.set(0, Isoft.selectedUri);
                // setImageURI loads the photo directly rather than through Picasso, so the 700 by
                // 700 resize and the placeholder and error images do not apply here.
                ivImg1.setImageURI(Isoft.selectedUri);
                ivImg1.setTag(Isoft.selectedUri);
                // Cleared so a later result matches no branch until another slot is tapped.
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
            } else if (Isoft.SelectedImg.equals("img7")) {
                image_uris.set(6, Isoft.selectedUri);
                ivImg7.setImageURI(Isoft.selectedUri);
                ivImg7.setTag(Isoft.selectedUri);
                Isoft.SelectedImg = "";
            } else if (Isoft.SelectedImg.equals("img8")) {
                image_uris.set(7, Isoft.selectedUri);
                ivImg8.setImageURI(Isoft.selectedUri);
                ivImg8.setTag(Isoft.selectedUri);
                Isoft.SelectedImg = "";
            }
            // Reset even when SelectedImg matched none of the eight names.
            Isoft.isChanged = false;
        }
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty; the dragged view travels as the drag's local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // PassObject carries the source view to the drop target, which reads it back with
            // getLocalState.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // fire.
            return true;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // v is the slot under the drop, and the local state holds the slot the drag began
                // from. Dropping a slot on itself swaps it with itself and changes nothing.
                ImageView currentView = (ImageView) v;
                ImageView sourceView = (ImageView) ((PassObject) event.getLocalState()).view;

                // The drawables trade places directly, so no image is reloaded.
                Drawable img = sourceView.getDrawable();
                sourceView.setImageDrawable(currentView.getDrawable());
                currentView.setImageDrawable(img);

                // Must run before the tag swap below, because indexOf finds each slot's list
                // position by its current tag. For example, dragging slot 2 onto slot 5 swaps
                // indices 4 and 1, turning [a,b,c,d,e] into [a,e,c,d,b]. indexOf returns the first
                // equal entry, so with two equal Uris the first match moves. A tag missing from
                // the list gives -1, and swap then throws IndexOutOfBoundsException.
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(sourceView.getTag()));
                Uri uri = (Uri) currentView.getTag();
                // The tags then trade too, keeping each slot's tag equal to its list entry.
                currentView.setTag(sourceView.getTag());
                sourceView.setTag(uri);
                break;
        }
        // True for every action, including ACTION_DRAG_STARTED, so each slot receives the drop.
        return true;
    }

    // Holder by which the dragged view is passed as the drag's local state.
    class PassObject {
        View view;

        PassObject(View view) {
            this.view = view;
        }
    }
}
