/*
 * Shows edited images and native ads mixed in one grid list. mRecyclerViewItems holds both kinds
 * as plain Objects: getItemViewType picks a row type by instanceof, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the item back to fill the row. An image row
 * loads a thumbnail, opens ImageViewScreen on tap, and offers a confirmed delete of the file with
 * the same name in the ShareStatus edited-image folder. A successful delete replaces the hosting
 * EditedImageViewScreen with a new instance, so the context passed in must be that activity. The
 * list is the caller's own ArrayList, so items the caller inserts later appear here once the
 * adapter is notified.
 */
package com.md.status;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.droidbyme.dialoglib.DroidDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class EditedImagesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list itself, not a copy, since the constructor only casts it. Every element
     * must be a Model_ImgStatus or an Ad, because other classes get view type -1 and no holder.
     */
    private ArrayList<Object> mRecyclerViewItems;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;

    public static final int AD_ITEM_VIEW_TYPE = 1;
    Context c;
    /**
     * Passed to every image holder as it is created; this adapter reads its items only from
     * mRecyclerViewItems.
     */
    ArrayList<Model_ImgStatus> model_imgStatuses =new ArrayList<>();
    /**
     * Kept in a field so the dialog's own Yes and No listeners can dismiss it; each delete tap
     * replaces it with a new dialog.
     */
    DroidDialog dialog;

    /**
     * Handed to each image holder at creation, so it has to be set before rows are created to
     * reach them; while it is null, row taps do nothing.
     */
    private OnItemClickListener myListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        myListener = listener;
    }

    public EditedImagesAdapter(List <Object> recyclerViewItems, Context ctx) {
        // The cast throws ClassCastException unless the caller passes an ArrayList.
        mRecyclerViewItems= (ArrayList<Object>) recyclerViewItems;
        this.c = ctx;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // Image rows inflate with the adapter's context, while ad rows below use the
                // parent's context.
                View view = LayoutInflater.from(c).inflate(R.layout.edited_images_view_model,parent,false);
                holder =  new EditedImagesViewHolder(view,c,model_imgStatuses,myListener);
                break;

            case AD_ITEM_VIEW_TYPE:
                View adView = inflater.inflate(R.layout.native_ad_layout, parent, false);
                holder = new EIAdHolder(adView);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE: {

                // These casts rely on getItemViewType having matched the item's class, so the
                // holder and the item are always of the kinds expected here.
                final EditedImagesViewHolder imgHolder =(EditedImagesViewHolder)holder;
                final Model_ImgStatus mis =(Model_ImgStatus)mRecyclerViewItems.get(position);



                // RESULT caches the resized bitmap Glide produced rather than the source, so
                // rebinding a recycled row can reuse it.
                Glide.with(c)
                        .load(mis.getUri())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(imgHolder.img);

                imgHolder.img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer receives the image Uri as a string, together with a fixed
                        // status extra.
                        Intent intent = new Intent(c,ImageViewScreen.class);
                        intent.putExtra("status","1");
                        intent.putExtra("img_path",mis.getUri().toString());
                        c.startActivity(intent);
                    }
                });

                imgHolder.deleteEI.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: a Uri path ending in "/x.jpg" gives the filename "x.jpg". A
                        // path with no slash gives lastIndexOf -1, so the whole string is kept.
                        String path = mis.getUri().getPath();
                        final String filename=path.substring(path.lastIndexOf("/")+1);
                        // Only the file name comes from the Uri; the directory is always the fixed
                        // edited-image folder under external storage.
                        String extstore= Environment.getExternalStorageDirectory().toString();
                        final File file= new File(extstore+"/ShareStatus/Images/EditedImage/"+filename);
                        // A missing file gets only a toast: no dialog is shown and the list is
                        // left as it is.
                        if(file.exists()){
                            dialog= new DroidDialog.Builder(c)
                                    .icon(R.drawable.ic_delete_forever)
                                    .title("Permanent Delete ?")
                                    .content("This will permanent delete your file. Are you sure want to delete ?")
                                    .cancelable(true, true)
                                    .positiveButton("Yes", new DroidDialog.onPositiveListener() {
                                        @Override
                                        public void onPositive(Dialog droidDialog) {
                                            // The dialog closes whether or not the delete works; a
                                            // failed delete returns early and leaves the item in
                                            // the list.
                                            dialog.dismiss();
                                            if (!file.delete()) {
                                                Toast.makeText(c, filename + " is not deleted", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            Toast.makeText(c, filename + " is deleted", Toast.LENGTH_SHORT).show();
                                            // position is the one captured when this row was
                                            // bound. The screen is then replaced, with a new
                                            // EditedImageViewScreen started and this one finished,
                                            // which throws ClassCastException if c is any other
                                            // context.
                                            mRecyclerViewItems.remove(position);
                                            c.startActivity(new Intent(c,EditedImageViewScreen.class));
                                            ((EditedImageViewScreen)c).finish();
                                        }
                                    })
                                    .negativeButton("No", new DroidDialog.onNegativeListener() {
                                        @Override
                                        public void onNegative(Dialog droidDialog) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .animation(7)
                                    .color(ContextCompat.getColor(c, R.color.black), ContextCompat.getColor(c, R.color.white), ContextCompat.getColor(c, R.color.black))
                                    .show();
                        }
                        else {
                            Toast.makeText(c, "File Not Exist..", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
            }
            case AD_ITEM_VIEW_TYPE:
            {

                final EIAdHolder adHolder =(EIAdHolder)holder;
                // An item that passed the Ad check must be a NativeAd, or this cast throws.
                NativeAd nativeAd = (NativeAd)mRecyclerViewItems.get(position);

                // Drops any view this ad was registered with earlier, such as a previous holder,
                // before it is registered with this holder below.
                nativeAd.unregisterView();

                AdIconView nativeAdIcon = adHolder.nativeAdIcon;
                TextView nativeAdTitle = adHolder.nativeAdTitle;
                MediaView nativeAdMedia = adHolder.nativeAdMedia;
                TextView nativeAdSocialContext = adHolder.nativeAdSocialContext;
                TextView nativeAdBody = adHolder.nativeAdBody;
                TextView sponsoredLabel = adHolder.sponsoredLabel;
                Button nativeAdCallToAction = adHolder.nativeAdCallToAction;

                LinearLayout adChoicesContainer = adHolder.adChoicesContainer;

                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a AdChoices view
                AdChoicesView adChoicesView = new AdChoicesView(c, nativeAd, true);

                // A recycled holder still has the AdChoices view from its last bind, so the
                // container is emptied first; otherwise they would pile up.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // The container, media view and icon are all handed over, but only the views in
                // clickableViews respond to taps.
                nativeAd.registerViewForInteraction(adHolder.container, nativeAdMedia, nativeAdIcon, clickableViews);

                break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // Ads and images are counted alike, since both live in mRecyclerViewItems.
        return mRecyclerViewItems.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Example: a Model_ImgStatus gives 0, a NativeAd (an Ad) gives 1, and any other object
        // gives -1, for which onCreateViewHolder returns a null holder.
        Object recyclerViewItem = mRecyclerViewItems.get(position);
        if (recyclerViewItem instanceof Model_ImgStatus) {
            return MENU_ITEM_VIEW_TYPE;
        }
        else if (recyclerViewItem instanceof Ad) {
            return  AD_ITEM_VIEW_TYPE;
        }
        else
            return -1;
    }


    /**
     * Looks up the native_ad_layout views once per holder, so each rebind only sets their content.
     */
    private class EIAdHolder extends RecyclerView.ViewHolder {
        View container;
        LinearLayout adChoicesContainer;
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        TextView sponsoredLabel;
        Button nativeAdCallToAction;
        public EIAdHolder(View itemView) {
            super(itemView);
            // The root item view is kept as container, which the bind step passes to
            // registerViewForInteraction.
            container = itemView;
            adChoicesContainer= container.findViewById(R.id.ad_choices_container);
            nativeAdIcon = container.findViewById(R.id.native_ad_icon);
            nativeAdTitle = container.findViewById(R.id.native_ad_title);
            nativeAdMedia = container.findViewById(R.id.native_ad_media);
            nativeAdSocialContext = container.findViewById(R.id.native_ad_social_context);
            nativeAdBody = container.findViewById(R.id.native_ad_body);
            sponsoredLabel = container.findViewById(R.id.native_ad_sponsored_label);
            nativeAdCallToAction = container.findViewById(R.id.native_ad_call_to_action);
        }
    }

}
