/*
 * Fragment that shows five photos in a family-tree collage over a fixed preview picture and lets
 * the user edit or rearrange them. onCreateView inflates the layout, bindView wires five
 * TouchImageViews and points the shared static image_uris list at the picker's selection, and
 * setImages then fills each view from that list and tags it with its Uri. Tapping a view stores
 * its slot name and Uri in static Isoft fields and opens ImageEditActivity, and onActivityResult
 * reads the same fields back to replace that slot. Long-pressing starts a drag, and a drop on
 * another view swaps the two views' drawables, tags and list entries. Public setters let a host
 * restyle background, margins, rotation and corner radius after the view exists.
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

public class Collage_5_0 extends Fragment implements View.OnClickListener , View.OnDragListener {
    TouchImageView ivImg1, ivImg2, ivImg3;

    LinearLayout fl_Container_Fragment;
    ImageView ivBackground;
    private View rootview;
    /**
     * One drawable per image view, so setCorners can round each background through its own
     * instance.
     */
    GradientDrawable shapeDrawable1, shapeDrawable2, shapeDrawable3, shapeDrawable4, shapeDrawable5;
    /**
     * Request code shared by all five edit launches, checked again in onActivityResult.
     */
    public static final int SELECT_URI = 20;
    /**
     * Static and shared: index k holds the Uri shown in slot k+1, and the drop handler and
     * onActivityResult keep it in that order.
     */
    public static ArrayList<Uri> image_uris = new ArrayList<Uri>();
    private ImageView image;
    private TouchImageView ivImg4, ivImg5;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework adds the returned view to the
        // container itself.
        rootview = inflater.inflate(R.layout.fragment_collage_5_0, container, false);
        // bindView must run first: it assigns image_uris and the ivImg fields that setImages
        // reads.
        bindView();
        setImages();
        return rootview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // UI Method
    private void bindView() {

        // Assigns the picker's list object rather than a copy, so later swaps and edits here
        // change the same list the picker holds.
        image_uris = ImagePickerActivity.mSelectedImages;
        image = rootview.findViewById(R.id.image);

        // Loads the fixed tree preview for this five-photo layout from the app's assets.
        Glob.setimagefromassset(getActivity(), image, "treepreview5/tree_5_1.png");

        // Each drawable starts as a square rectangle in the primary colour; setCorners later
        // changes only its radius.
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


        fl_Container_Fragment = rootview.findViewById(R.id.fl_Container_Fragment);

        ivBackground = rootview.findViewById(R.id.iv_Background);

        // Each image view gets the same wiring: long click starts a drag, click opens the editor,
        // and the fragment as drag listener lets it accept drops from the other views.
        ivImg1 = rootview.findViewById(R.id.iv_Image1);
        ivImg1.setOnLongClickListener(new dragTouchListener());
        ivImg1.setOnClickListener(this);
        ivImg1.setOnDragListener(this);
        ivImg1.setBackground(shapeDrawable1);
        // setClipToOutline exists only from API 21, so on older devices a rounded background shows
        // behind an image that keeps square corners.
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
    }

    /******************************
     * ImageView Customization Methods for setting Background
     ***********************/

    public void setIvBackground(int resID, int bgcolor) {
        // Sets both the background picture and a colour behind it, so the colour shows through any
        // transparent parts of the picture.
        ivBackground.setImageResource(resID);
        ivBackground.setBackgroundColor(bgcolor);
    }

    // Method to Set OuterMargin across ImageViews
    public void setOuterMargin(int iOutMrgVal) {
        // The cast requires the container's parent to be a FrameLayout, or it throws
        // ClassCastException. Half the value goes on each side, e.g. 20 gives 10 px all round.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_Container_Fragment.getLayoutParams();
        layoutParams.setMargins(iOutMrgVal / 2, iOutMrgVal / 2, iOutMrgVal / 2, iOutMrgVal / 2);
        fl_Container_Fragment.setLayoutParams(layoutParams);
    }

    // Method to Set Inner Margin across ImageViews
    public void setInnerMargin(int iInnMrgVal) {
        // Half the value on each side of every view means two neighbours together leave the full
        // value between them, e.g. 20 gives 10 + 10 = 20 px. The casts require the views' parent
        // to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        layoutParams1.setMargins(iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2);
        ivImg1.setLayoutParams(layoutParams1);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        layoutParams2.setMargins(iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2);
        ivImg2.setLayoutParams(layoutParams2);

        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        layoutParams3.setMargins(iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2);
        ivImg3.setLayoutParams(layoutParams3);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) ivImg4.getLayoutParams();
        layoutParams4.setMargins(iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2);
        ivImg4.setLayoutParams(layoutParams4);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) ivImg5.getLayoutParams();
        layoutParams5.setMargins(iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2, iInnMrgVal / 2);
        ivImg5.setLayoutParams(layoutParams5);
    }

    // Method to Set Rotation across ImageViews; margins grow with the absolute angle
    public void setRotation(int iRotVal) {

        // E.g. -15 gives a 15 px margin on every side of each view and a rotation of -15 degrees.
        // These margins replace any set by setInnerMargin.
        int iMrgVal = Math.abs(iRotVal);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivImg1.getLayoutParams();
        layoutParams1.setMargins(iMrgVal, iMrgVal, iMrgVal, iMrgVal);
        ivImg1.setLayoutParams(layoutParams1);
        ivImg1.setRotation(iRotVal);


        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivImg2.getLayoutParams();
        layoutParams2.setMargins(iMrgVal, iMrgVal, iMrgVal, iMrgVal);
        ivImg2.setLayoutParams(layoutParams2);
        ivImg2.setRotation(iRotVal);


        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) ivImg3.getLayoutParams();
        layoutParams3.setMargins(iMrgVal, iMrgVal, iMrgVal, iMrgVal);
        ivImg3.setLayoutParams(layoutParams3);
        ivImg3.setRotation(iRotVal);

        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) ivImg4.getLayoutParams();
        layoutParams4.setMargins(iMrgVal, iMrgVal, iMrgVal, iMrgVal);
        ivImg4.setLayoutParams(layoutParams4);
        ivImg4.setRotation(iRotVal);

        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) ivImg5.getLayoutParams();
        layoutParams5.setMargins(iMrgVal, iMrgVal, iMrgVal, iMrgVal);
        ivImg5.setLayoutParams(layoutParams5);
        ivImg5.setRotation(iRotVal);
    }

    // Method to Set Corner Radius across ImageViews
    public void setCorners(int iRadVal) {
        // With each drawable set as a view background and clipToOutline on, the photo's corners
        // follow this radius on API 21 and up.
        shapeDrawable1.setCornerRadius(iRadVal);
        shapeDrawable2.setCornerRadius(iRadVal);
        shapeDrawable3.setCornerRadius(iRadVal);
        shapeDrawable4.setCornerRadius(iRadVal);
        shapeDrawable5.setCornerRadius(iRadVal);
    }


    /**
     * Needs at least five entries in image_uris, since get(4) throws IndexOutOfBoundsException
     * otherwise. Each Uri's string form is used as a file path, and every image is resized to 700
     * x 700 pixels.
     */
    private void setImages() {

        Picasso.with(getActivity()).load(new File(image_uris.get(0).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg1);
        Picasso.with(getActivity()).load(new File(image_uris.get(1).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg2);
        Picasso.with(getActivity()).load(new File(image_uris.get(2).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg3);
        Picasso.with(getActivity()).load(new File(image_uris.get(3).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg4);
        Picasso.with(getActivity()).load(new File(image_uris.get(4).toString())).resize(700, 700).placeholder(R.drawable.ic_add).error(R.drawable.no_image).into(ivImg5);

        // The tag is the link between a view and its Uri: onClick, onActivityResult and onDrag all
        // read or write it.
        ivImg1.setTag(image_uris.get(0));
        ivImg2.setTag(image_uris.get(1));
        ivImg3.setTag(image_uris.get(2));
        ivImg4.setTag(image_uris.get(3));
        ivImg5.setTag(image_uris.get(4));

    }

    @Override
    public void onClick(View v) {
        // Each case stores a slot name and that view's Uri in static Isoft fields before
        // launching, because onActivityResult reads those fields instead of the result intent.
        switch (v.getId()) {
            case R.id.iv_Image1: {
                Isoft.SelectedImg = "img1";
                Isoft.selectedUri = (Uri) ivImg1.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
            }
            break;
            case R.id.iv_Image2: {
                Isoft.SelectedImg = "img2";
                Isoft.selectedUri = (Uri) ivImg2.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
            }
            break;
            case R.id.iv_Image3: {
                Isoft.SelectedImg = "img3";
                Isoft.selectedUri = (Uri) ivImg3.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
            }
            break;
            case R.id.iv_Image4: {
                Isoft.SelectedImg = "img4";
                Isoft.selectedUri = (Uri) ivImg4.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
            }
            break;
            case R.id.iv_Image5: {
                Isoft.SelectedImg = "img5";
                Isoft.selectedUri = (Uri) ivImg5.getTag();
                startActivityForResult(new Intent(getActivity(), ImageEditActivity.class), SELECT_URI);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on an OK result for SELECT_URI and only when Isoft.isChanged is true, so a
        // cancelled or unchanged edit leaves the slot as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_URI) {
            if (Isoft.isChanged) {

                // The stored slot name picks the list index and view, e.g. "img3" writes index 2
                // and ivImg3. SelectedImg is cleared afterwards so a later result cannot reapply
                // it.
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
                }
                // Resetting the flag stops a later OK result that had no edit from replacing a
                // slot again.
                Isoft.isChanged = false;
            }
        }

    }

    /**
     * Wraps the dragged view so it travels as the drag's local state and the drop target can reach
     * it.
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
            // The clip data is empty because the drop handler uses only the local state, not the
            // clipboard content.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

            // The flags value 0 keeps the drag inside this app window, so the local state is
            // available on drop.
            view.startDrag(clipData, shadowBuilder, new PassObject(view), 0);
            // Returning true consumes the long press, so the click listener does not also open the
            // editor.
            return true;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does work; the other actions are listed only to fall through to the
        // common return.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DROP:
                // Swap the images and their uri tags between the dragged view and the drop target
                ImageView ivDropTarget = (ImageView) v;
                // The local state set in dragTouchListener gives the source view, e.g. dragging
                // ivImg2 onto ivImg4 makes ivImg2 the source and ivImg4 the target.
                ImageView ivfromView = (ImageView) ((PassObject) event.getLocalState()).view;

                // Plain three-step swap, holding the source drawable so it is not lost when the
                // target's drawable replaces it.
                Drawable oldone = ivfromView.getDrawable();
                ivfromView.setImageDrawable(ivDropTarget.getDrawable());
                ivDropTarget.setImageDrawable(oldone);

                // image_uris entries swap with the tags, so list index k stays slot k's image.
                Collections.swap(image_uris, image_uris.indexOf(v.getTag()), image_uris.indexOf(ivfromView.getTag()));
                // Tags are swapped after the list so that both indexOf lookups still find the
                // original positions. Dropping a view on itself finds the same index twice and
                // changes nothing.
                Uri uri = (Uri) v.getTag();
                v.setTag(ivfromView.getTag());
                ivfromView.setTag(uri);

                break;
                default:
                    break;
        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view
        // registered for the rest of the drag so it receives ACTION_DROP.
        return true;
    }
}
