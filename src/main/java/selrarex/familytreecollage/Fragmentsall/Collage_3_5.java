/*
 * Shows a three-photo collage over a preview frame and lets the user restyle, edit and rearrange
 * the photos. onCreateView inflates the layout, then bindView looks up the views and attaches
 * listeners, then setImages fills each slot from image_uris, which is the picker's own list. Each
 * slot's tag holds the Uri it shows, and every change keeps the tag and the list entry in step: a
 * tap sends the slot to ImageEditActivity through static Isoft fields and onActivityResult writes
 * the result back, while a long press starts a drag that onDrag settles by swapping two slots. The
 * public setters for background, margins, rotation and corners read fields that bindView sets, so
 * they only work after onCreateView.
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

public class Collage_3_5 extends Fragment implements View.OnClickListener, View.OnDragListener{
    /**
     * setOuterMargin casts this container's layout params to FrameLayout params, so its parent in
     * the layout must be a FrameLayout.
     */
    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    /**
     * The three photo slots; setInnerMargin and setRotation cast their layout params to
     * LinearLayout params, so their parent must be a LinearLayout.
     */
    TouchImageView ivImg1, ivImg2, ivImg3;
    private View rootview;

    private  ImageView image;
    /**
     * Request code sent with every startActivityForResult call below; onActivityResult ignores
     * results that carry any other code.
     */
    public static final int SELECT_URI = 20;

    /**
     * Static, so all instances share it; bindView replaces this empty list with the picker's list
     * object, so list changes made here also show up there.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate first, because bindView and setImages find every view through rootview.
        rootview = inflater.inflate(R.layout.fragment_collage_3_5,container,false);
        bindView();
        setImages();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindView(){
        // This copies the reference, not the list; setImages later reads indexes 0 to 2 from it.
        image_uris = ImagePickerActivity.mSelectedImages;



        image = rootview.findViewById(R.id.image);

        Glob.setimagefromassset(getActivity(),image,"treepreview3/prevframe9.png");
        // Each slot gets its own drawable, which stays its background, so setCorners can change
        // the radius later by changing these objects; radius 0 gives square colorPrimary corners.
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

        //Image 1
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);
        // setClipToOutline exists from API 21 on; the outline then follows the background, so the
        // photo is clipped to the same rounded shape. Older devices round only the background.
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

        //Image 3
        ivImg3 = rootview.findViewById(R.id.iv_Image3);
        ivImg3.setOnLongClickListener(new dragTouchListener());
        ivImg3.setOnClickListener(this);
        ivImg3.setOnDragListener(this);
        ivImg3.setBackground(shapeDrawable3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivImg3.setClipToOutline(true);
        }
    }

    public void setIvBackground(int resId, int bgColor) {
        ivBackground.setImageResource(resId);
        ivBackground.setBackgroundColor(bgColor);
    }

    /**
     * Half the value goes on each side, using integer division: 15 gives 7 per side. This throws
     * if called before onCreateView has set the field.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    /**
     * Halving lets two neighbouring slots add up to the full gap: margin 10 gives 5 + 5 = 10
     * between slots and 5 at the outer edge.
     */
    public void setInnerMargin(int margin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        layoutParams.setMargins(margin/2, margin/2, margin/2, margin/2);
        ivImg1.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        layoutParams2.setMargins(margin/2, margin/2, margin/2, margin/2);
        ivImg2.setLayoutParams(layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        layoutParams3.setMargins(margin/2, margin/2, margin/2, margin/2);
        ivImg3.setLayoutParams(layoutParams3);
    }

    /**
     * The rotation is in degrees, and each side's margin in pixels equals its absolute value: -12
     * tilts every slot by -12 and sets 12 on all four sides. This replaces any margin from
     * setInnerMargin, because both write the same layout params.
     */
    public void setRotation(int rotation) {
        int margin=Math.abs(rotation);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        layoutParams.setMargins(margin, margin, margin, margin);
        ivImg1.setLayoutParams(layoutParams);
        ivImg1.setRotation(rotation);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        layoutParams2.setMargins(margin, margin, margin, margin);
        ivImg2.setLayoutParams(layoutParams2);
        ivImg2.setRotation(rotation);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        layoutParams3.setMargins(margin, margin, margin, margin);
        ivImg3.setLayoutParams(layoutParams3);
        ivImg3.setRotation(rotation);

    }

    GradientDrawable shapeDrawable1, shapeDrawable2, shapeDrawable3;

    /**
     * This changes the drawables already set as backgrounds, so the new radius shows without
     * setting them again.
     */
    public void setCorners(int radius) {
        shapeDrawable1.setCornerRadius(radius);
        shapeDrawable2.setCornerRadius(radius);
        shapeDrawable3.setCornerRadius(radius);
    }

    /**
     * Needs at least three entries, or get throws IndexOutOfBoundsException. Each Uri's string is
     * used as a file path; Picasso decodes it at 700x700, shows ic_add while it loads and no_image
     * if it fails. The tags are set right away, before any load finishes.
     */
    private void setImages() {

        //Image 1
        Picasso.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(ivImg1);
        //Image 2
        Picasso.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(ivImg2);
        //Image 3
        Picasso.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .resize(700, 700)
                .placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image)
                .into(ivImg3);
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    @Override
    public void onClick(View v) {
        // The slot key and its Uri go through static Isoft fields, not the Intent;
        // onActivityResult reads SelectedImg to know which slot to update.
        switch (v.getId()) {
            case R.id.iv_Image1:
                Isoft.SelectedImg="img1";
                // Read from the tag, which a drop swaps together with the image_uris entry.
                Isoft.selectedUri=(Uri) ivImg1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
                break;
            case R.id.iv_Image2:
                Isoft.SelectedImg="img2";
                Isoft.selectedUri=(Uri) ivImg2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);

                break;
            case R.id.iv_Image3:
                Isoft.SelectedImg="img3";
                Isoft.selectedUri=(Uri) ivImg3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);

                break;

        }
    }

    /**
     * This acts only on RESULT_OK with request code 20 while Isoft.isChanged is true. For example,
     * after an edit of slot 2, image_uris[1], the image in ivImg2 and its tag all take
     * Isoft.selectedUri; setImageURI shows it without Picasso's 700x700 resize. isChanged goes
     * back to false even when no slot key matches.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_URI) {
                if (Isoft.isChanged) {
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
                    }
                    Isoft.isChanged=false;
                }
            }
        }
    }

    /**
     * The pressed view goes into the drag's local state, which is where onDrag finds the source;
     * the ClipData carries nothing. Returning true uses up the long press, so no click follows it.
     */
    private final class dragTouchListener implements View.OnLongClickListener{
        @Override
        public boolean onLongClick(View v) {
            ClipData clipData = ClipData.newPlainText("","");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(clipData,dragShadowBuilder,new PassObject(v),0);
            return true;
        }
    }

    /**
     * Returning true for every action, ACTION_DRAG_STARTED included, makes each slot keep getting
     * drag events up to ACTION_DROP; other actions do nothing.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Example: with list [a,b,c], dropping ivImg1 (tag a) on ivImg3 (tag c) swaps
                // indexes 2 and 0, giving [c,b,a], and the tags become c and a. Dropping a slot on
                // itself swaps an index with itself, so nothing changes.
                ImageView target = (ImageView)v;
                ImageView source = (ImageView)((PassObject)event.getLocalState()).view;

                Drawable draggedDrawable =source.getDrawable();
                Drawable targetDrawable = target.getDrawable();

                // The decoded drawables are exchanged directly, so nothing is loaded again.
                source.setImageDrawable(targetDrawable);
                target.setImageDrawable(draggedDrawable);

                //Swap the list entries and the tags as well
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(source.getTag()));
                // The target's tag is saved before it is overwritten, so the two tags can be
                // exchanged.
                Uri targetUri =(Uri) v.getTag();
                v.setTag(source.getTag());
                source.setTag(targetUri);
                break;
        }
        return true;
    }

    /**
     * Carries the dragged view as the drag's local state, which onDrag casts back to read the
     * source slot.
     */
    class PassObject{
        View view;
        PassObject(View v){
            view=v;
        }
    }
}
