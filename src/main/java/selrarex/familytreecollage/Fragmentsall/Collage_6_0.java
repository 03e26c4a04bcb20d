/*
 * Shows six chosen photos in slots over a tree picture loaded from assets, and lets the user edit,
 * rearrange and style them. onCreateView inflates the layout, then bindView wires each slot and
 * setImages fills the slots from the static image_uris list, tagging each view with its Uri. A tap
 * stores the slot name and Uri in static Isoft fields and opens ImageEditActivity;
 * onActivityResult reads those same fields back to update the slot. A long press starts a drag,
 * and a drop swaps the two slots' drawables, tags and list entries. The public setters touch views
 * and drawables created in bindView, so they work only after onCreateView has run.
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

public class Collage_6_0 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Static, so every instance shares it. bindView points it at
     * ImagePickerActivity.mSelectedImages, and plain assignment shares that same list, so the set
     * and swap calls below change the picker's list too.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<Uri>();

    /**
     * Root of the inflated layout. bindView looks up every view through it, so it must be assigned
     * before bindView runs.
     */
    private View rootview;


    //Holder by which the dragged view is passed as the drag's local state.
    class PassObject{
        View view;

        PassObject(View view){
            this.view=view;
        }

    }

    ImageView  ivBackground;
    /**
     * Request code passed by onClick. onActivityResult ignores any result that carries a different
     * code.
     */
    public static final int SELECT_URI = 20;
    TouchImageView ivImg1, ivImg2, ivImg3;
    private TouchImageView ivImg4, ivImg5, ivImg6;
    LinearLayout fl_Container_Fragment;
    /**
     * Each slot has its own rectangle as a background. With clipping to the outline turned on, the
     * corner radius set by setCorners also rounds the photo drawn on top.
     */
    GradientDrawable shapeDrawable1,shapeDrawable2,shapeDrawable3;
    private GradientDrawable shapeDrawable4,shapeDrawable5,shapeDrawable6;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_6_0, container, false);
        // bindView must run before setImages, which needs the slot fields and image_uris that
        // bindView assigns.
        bindView();
        setImages();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private ImageView image;

    private void bindView() {

        image_uris = ImagePickerActivity.mSelectedImages;
        image = rootview.findViewById(R.id.image);
        Glob.setimagefromassset(getActivity(), image, "treepreview6/tree_6_1.png");

        // Each slot gets a separate drawable that starts with square corners in the primary color.
        // setCorners later changes the radius on all six.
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

        // Holds every slot. setOuterMargin changes its margins to inset the whole grid.
        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);

        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        // A long press starts the drag, a tap opens the editor, and this same view also receives
        // drops from other slots.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);
        // setClipToOutline exists only from API 21. On older devices the photo is not clipped, so
        // rounded corners do not cut into it.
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
     * id is a drawable resource for the background view. color is a color int painted behind that
     * drawable.
     */
    public void setIvBackground(int id, int color) {

        // The drawable is drawn over the background color, so the color shows only where the
        // drawable is transparent or does not reach.
        ivBackground.setImageResource(id);
        ivBackground.setBackgroundColor(color);

    }

    public void setOuterMargin(int margin) {
        // The cast expects the container's parent to be a FrameLayout. Each side gets half the
        // value, so 20 gives a 10-pixel inset on every side.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        params.setMargins(margin / 2, margin / 2, margin / 2, margin / 2);
        fl_Container_Fragment.setLayoutParams(params);
    }

    public void setInnerMargin(int margin) {
        // Each slot gets half the margin on every side, so two neighbors leave a gap of the full
        // value between them: 20 gives 10 + 10. Integer division drops odd remainders, so 15 gives
        // 7 per side and a gap of 14.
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
    }

    public void setRotation(int angle) {
        // The margin grows with the size of the tilt, so 15 and -15 both give 15 on every side.
        // This keeps the turned corners inside the slot's area. These margins overwrite the ones
        // from setInnerMargin, and the reverse is also true, so the last call wins.
        int margin = Math.abs(angle);
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        ivImg1.setLayoutParams(params1);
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

    public void setCorners(int radius) {

        // Only the radius on the existing background drawables changes. With outline clipping, the
        // photos take the new corner shape.
        shapeDrawable1.setCornerRadius(radius);
        shapeDrawable2.setCornerRadius(radius);
        shapeDrawable3.setCornerRadius(radius);
        shapeDrawable4.setCornerRadius(radius);
        shapeDrawable5.setCornerRadius(radius);
        shapeDrawable6.setCornerRadius(radius);


    }

    private void setImages() {
        // Needs at least six entries, because get(5) throws IndexOutOfBoundsException on a shorter
        // list. Each Uri's string is used as a file path. ic_add shows while loading and no_image
        // shows on failure. Every photo is scaled to 700 by 700 before display.
        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg3);
        Picasso.with(getActivity()).load(new File(image_uris.get(3).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg4);
        Picasso.with(getActivity()).load(new File(image_uris.get(4).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg5);
        Picasso.with(getActivity()).load(new File(image_uris.get(5).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg6);

        // Each tag holds that slot's current Uri. onClick reads it, onDrag swaps it, and it must
        // stay in step with the matching entry in image_uris.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));
        ivImg6.setTag(image_uris.get(5));

    }

    @Override
    public void onClick(View v) {
        // Each case saves the slot's name ("imgN") and its tagged Uri in static Isoft fields, then
        // opens the editor. onActivityResult relies on those fields still holding these values
        // when the editor returns.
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
        // Only a successful return for SELECT_URI is handled. isChanged is reset to false
        // afterwards even when no slot name matched, so a stale flag cannot affect the next edit.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (Isoft.isChanged) {
                // The slot name picks the index and view, for example "img3" updates index 2 and
                // ivImg3. The new image is loaded straight from the Uri, without Picasso's
                // 700-by-700 resize. SelectedImg is cleared so a later result cannot apply to the
                // same slot again.
                if (Isoft.SelectedImg.equals("img1")) {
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
            }
            Isoft.isChanged = false;
        }
    }

    /**
     * Attached to every slot. A long press begins a drag whose local state names the view being
     * dragged.
     */
    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        //This is the method that the system calls when it detects a long click event.
        public boolean onLongClick(View v) {
            // The clip data is empty. onDrag finds the source view through the PassObject local
            // state, not through the clip.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder=new View.DragShadowBuilder(v);

            // Flag 0 means an ordinary drag that stays within this window.
            v.startDrag(data, shadowBuilder, new PassObject(v), 0);
            //When startDrag is called it will cause onDrag(...) event of all elements that
            //implements OnDragListener interface.
            return true;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {


        // Only ACTION_DROP does any work. Returning true for every event, including
        // ACTION_DRAG_STARTED, is what lets each slot go on to receive the drop.
        switch (event.getAction()){

            case DragEvent.ACTION_DROP:{
                ImageView currentView = (ImageView) v;  //This gets the element being dropped on

                // This assumes the drag was started by dragTouchListener, whose local state is
                // always a PassObject wrapping the view that was long-pressed.
                ImageView sourceView=(ImageView)((PassObject)event.getLocalState()).view; //This gets the source object

                //This following code just swaps the source and destination views
                Drawable img = sourceView.getDrawable();

                // The drawables are swapped through a temporary, so neither image is lost during
                // the exchange.
                sourceView.setImageDrawable(currentView.getDrawable());
                currentView.setImageDrawable(img);

                // The list entries are found through the tags. Dragging slot 1 (Uri A at index 0)
                // onto slot 4 (Uri D at index 3) turns the list A,B,C,D,… into D,B,C,A,…. indexOf
                // finds the first equal entry, so with a repeated Uri the first copy is the one
                // moved. Dropping a slot on itself swaps an index with itself and changes nothing.
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(sourceView.getTag()));
                Uri uri = (Uri) currentView.getTag();
                // The tags are exchanged last so each view's tag again matches the picture it now
                // shows. A later tap then opens the editor with the right Uri.
                currentView.setTag(sourceView.getTag());
                sourceView.setTag(uri);



            }
            break;
        }

        // Returning true on every event keeps this view taking part in the whole drag, not only in
        // the drop.
        return true;
    }
}
