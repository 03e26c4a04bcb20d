/*
 * Shows a three-photo collage on a frame image loaded from assets, where each photo slot can be
 * edited, swapped by dragging, and restyled. onCreateView runs bindView to find views, listeners
 * and backgrounds, then runs setImages to load the first three picked URIs and tag each slot with
 * its Uri. Each slot's tag and the shared static image_uris list hold the same Uri per position,
 * and taps, edit results and drops all update both. Taps hand the slot name and Uri to
 * ImageEditActivity through Isoft's static fields, and onActivityResult reads them back. Public
 * setters adjust background, margins, rotation and corners.
 */
package selrarex.familytreecollage.Fragmentsall;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import selrarex.familytreecollage.Isoft;
import selrarex.familytreecollage.R;
import selrarex.familytreecollage.activity.ImageEditActivity;
import selrarex.familytreecollage.multiselect.ImagePickerActivity;
import selrarex.familytreecollage.views.TouchImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class Collage_3_2 extends Fragment implements View.OnClickListener, View.OnDragListener {
    private View rootview;
      /**
       * One rectangle background per slot; setCorners changes their radius in place, and outline
       * clipping makes the photos follow it.
       */
      GradientDrawable shapeDrawable1,shapeDrawable2,shapeDrawable3;


    public Collage_3_2() {
        // Required empty public constructor
      }
    TouchImageView ivImg1, ivImg2, ivImg3;
    private ImageView image;
    ImageView ivBackground;
    LinearLayout fl_Container_Fragment;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_collage_3_2, container, false);
        // setImages depends on the views found here, so this order must stay.
        bindView();
        setImages();
        return rootview;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

      /**
       * Static and shared across instances; after bindView it refers to the picker's own list, so
       * edits here change that list. Index 0, 1 or 2 matches slot 1, 2 or 3.
       */
      public static ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Request code for the editor; onActivityResult ignores any other code.
     */
    public static final int SELECT_URI = 20;


    private void bindView() {

        // setImages reads indices 0, 1 and 2, so the picker list needs at least three entries.
        image_uris = ImagePickerActivity.mSelectedImages;


        image = rootview.findViewById(R.id.image);

        // get access to location of assets
        AssetManager assetManager = getActivity().getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open("treepreview3/prevframe4.png");
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            // The decoded frame is set at its asset size without a rescale.
            image.setImageBitmap(bitmap);

        } catch (IOException e) {
            e.printStackTrace();
        }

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
        // Long press starts a drag, a tap opens the editor, and the drag listener accepts drops
        // from other slots.
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);
        // From API 21 on, the photo is clipped to the background's outline, so rounded corners cut
        // the image as well; earlier versions only round the background.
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

    public void setIvBackground(int resID, int color) {
        ivBackground.setImageResource(resID);
        ivBackground.setBackgroundColor(color);
    }

    /**
     * Integer halving, applied on every side of the container: 9 becomes 4 per side. The container
     * must carry FrameLayout.LayoutParams.
     */
    public void setOuterMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        margin = margin / 2;
        params.setMargins(margin, margin, margin, margin);
        fl_Container_Fragment.setLayoutParams(params);
    }

    /**
     * Each slot gets half the value per side, so two adjoining slots are separated by the full
     * value, e.g. 12 gives 6 and 6.
     */
    public void setInnerMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        margin = margin / 2;
        params.setMargins(margin, margin, margin, margin);
        ivImg1.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        ivImg2.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        ivImg3.setLayoutParams(params2);
    }

    /**
     * Tilts every slot by angle degrees and sets its margin to the absolute angle, e.g. 30 or -30
     * gives 30 per side, replacing any setInnerMargin value.
     */
    public void setRotation(int angle) {
        int margin = Math.abs(angle);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        params.setMargins(margin, margin, margin, margin);
        ivImg1.setLayoutParams(params);
        ivImg1.setRotation(angle);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        params1.setMargins(margin, margin, margin, margin);
        ivImg2.setLayoutParams(params1);
        ivImg2.setRotation(angle);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        params2.setMargins(margin, margin, margin, margin);
        ivImg3.setLayoutParams(params2);
        ivImg3.setRotation(angle);
    }

    public void setCorners(int radius) {
        shapeDrawable1.setCornerRadius(radius);
        shapeDrawable2.setCornerRadius(radius);
        shapeDrawable3.setCornerRadius(radius);
    }

    /**
     * Each Uri's string form is read as a file path and downsized to 700 by 700, with ic_add shown
     * during loading and no_image on error. The tags set afterwards identify each slot's Uri for
     * taps, results and drops.
     */
    private void setImages() {
        Picasso.with(getActivity())
                .load(new File(image_uris.get(0).toString()))
                .resize(700, 700).placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image) .into(ivImg1);


        Picasso.with(getActivity())
                .load(new File(image_uris.get(1).toString()))
                .resize(700, 700).placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image).into(ivImg2);

        Picasso.with(getActivity())
                .load(new File(image_uris.get(2).toString()))
                .resize(700, 700).placeholder(R.drawable.ic_add)
                .error(R.drawable.no_image).into(ivImg3);

        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
    }

    /**
     * Isoft's static fields carry the slot name and current Uri, since the Intent has no extras;
     * onActivityResult uses the same fields.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Image1:
                Isoft.SelectedImg="img1";
                Isoft.selectedUri= (Uri)ivImg1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),SELECT_URI);
                break;

            case R.id.iv_Image2:
                Isoft.SelectedImg="img2";
                Isoft.selectedUri= (Uri)ivImg2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),SELECT_URI);
                break;

            case R.id.iv_Image3:
                Isoft.SelectedImg="img3";
                Isoft.selectedUri= (Uri)ivImg3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class),SELECT_URI);
                break;
        }
    }

    /**
     * Drag local state holding the view where a drag started, so the drop handler can reach it.
     */
    class PassObject {
        View view;

        PassObject(View v) {
            view = v;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requires an OK result, this request code and Isoft.isChanged; any other result leaves
        // the slot and Isoft fields untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI && Isoft.isChanged) {
            if(Isoft.SelectedImg.equals("img1")){
                // List, view and tag get the same Uri so later taps and drags agree; setImageURI
                // loads directly and does not apply Picasso's resize.
                image_uris.set(0,Isoft.selectedUri);
                ivImg1.setImageURI(Isoft.selectedUri);
                ivImg1.setTag(Isoft.selectedUri);
                Isoft.SelectedImg="";
            }
            else if(Isoft.SelectedImg.equals("img2")){
                image_uris.set(1,Isoft.selectedUri);
                ivImg2.setImageURI(Isoft.selectedUri);
                ivImg2.setTag(Isoft.selectedUri);
                Isoft.SelectedImg="";
            }
            else if(Isoft.SelectedImg.equals("img3")){
                image_uris.set(2,Isoft.selectedUri);
                ivImg3.setImageURI(Isoft.selectedUri);
                ivImg3.setTag(Isoft.selectedUri);
                Isoft.SelectedImg="";
            }
            // Cleared so a later unchanged result does not reapply this Uri.
            Isoft.isChanged=false;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returns true for every action; accepting ACTION_DRAG_STARTED is what makes the slot
        // receive later events such as the drop.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DROP:
                // Invoked when the dragged shadow is dropped over the drop location
                ImageView target = (ImageView) v;
                PassObject obj = (PassObject) event.getLocalState();
                ImageView source = (ImageView) obj.view;

                Drawable tempImage = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(tempImage);

                // Finds both tags in the list, swaps those entries, then swaps the tags. With list
                // [a,b,c], dropping slot 2 on slot 1 gives [b,a,c], slot 1 tagged b and slot 2
                // tagged a. A drop onto the same slot swaps an index with itself.
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(source.getTag()));
                Uri tmp = (Uri) v.getTag();
                v.setTag(source.getTag());
                source.setTag(tmp);

                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // Invoked when drag operation ends.
                break;
            default:
                break;
        }
        return true;
    }

    private final class dragTouchListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Empty clip data; the dragged view is passed as local state.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            view.startDrag(data, shadowBuilder, new PassObject(view), 0);
            return true;
        }
    }

}
