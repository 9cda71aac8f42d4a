/*
 * Binds a mixed list of status images and native ads to a RecyclerView, choosing a row layout by
 * the runtime type of each list element. getItemViewType maps each element to a view type,
 * onCreateViewHolder inflates the matching layout into an ImageViewHolder or AdHolder, and
 * onBindViewHolder casts the element back to fill that holder. The list given to the constructor
 * is kept by reference, so elements the owner inserts later appear once it notifies the adapter.
 * Tapping an image opens ImageViewScreen for that file.
 */
package com.md.status;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    Context context;
    private OnItemClickListener myListener;
    private ArrayList<Object> mRecyclerViewItems;

    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int AD_ITEM_VIEW_TYPE = 1;
    ArrayList<Model_ImgStatus> model_imgStatuses;


    public void setOnItemClickListener(OnItemClickListener listener) {
        myListener = listener;
    }

    public ImageAdapter(List<Object> recyclerViewItems, Context context) {
        // The cast requires the caller's list to be an ArrayList at runtime, otherwise
        // construction throws ClassCastException.
        this.mRecyclerViewItems = (ArrayList<Object>) recyclerViewItems;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Image rows inflate with the adapter's stored context and ad rows with the parent's; both
        // pass the parent so layout params fit the RecyclerView, but false leaves attaching to the
        // RecyclerView itself.
        if(viewType == MENU_ITEM_VIEW_TYPE)
        {
            View menuItemLayoutView = LayoutInflater.from(context).inflate(
                    R.layout.image_model, parent, false);
            viewHolder=new ImageViewHolder(menuItemLayoutView,context,model_imgStatuses,myListener);
        } else if(viewType == AD_ITEM_VIEW_TYPE){
            View adItemLayoutView = inflater.inflate(R.layout.native_ad_layout, parent, false);
            viewHolder = new AdHolder(adItemLayoutView);

        }
        return  viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        int  viewType = getItemViewType(position);

        if (viewType == MENU_ITEM_VIEW_TYPE) {
            final Model_ImgStatus statusItem=(Model_ImgStatus) mRecyclerViewItems.get(position);
            final ImageViewHolder viewHolder= (ImageViewHolder) holder;
            // Glide loads the file URI into the thumbnail and, with the RESULT strategy, caches
            // the transformed image on disk rather than the source.
            Glide.with(context).load(statusItem.getUri())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(viewHolder.img);
            viewHolder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer opens only if a file with the same name still exists in the
                    // .Statuses folder on external storage; e.g. a URI path ending in /abc.jpg
                    // gives ImgName abc.jpg, which is checked under .Statuses/abc.jpg, and if it
                    // is gone the tap does nothing.
                    String ImgSavePath = statusItem.getUri().getPath();
                    String ImgName = ImgSavePath.substring(ImgSavePath.lastIndexOf("/") + 1);
                    final String folder_main = Environment.getExternalStorageDirectory().toString();
                    File f = new File(folder_main + "/WhatsApp/Media/.Statuses/" + ImgName);

                    if (f.exists()) {
                        Intent i = new Intent(context, ImageViewScreen.class);
                        i.putExtra("status", "1");
                        i.putExtra("img_path", statusItem.getUri().toString());
                        context.startActivity(i);
                    }
                }

            });

        }


            if(viewType == AD_ITEM_VIEW_TYPE) {
                // fill in ad view
                AdHolder nativeAdHolder = (AdHolder) holder;
                // The same NativeAd object can occupy several list positions, so any earlier view
                // registration is dropped before this holder's views are bound to it.
                NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);
                nativeAd.unregisterView();

                AdIconView nativeAdIcon = nativeAdHolder.nativeAdIcon;
                TextView nativeAdTitle = nativeAdHolder.nativeAdTitle;
                MediaView nativeAdMedia = nativeAdHolder.nativeAdMedia;
                TextView nativeAdSocialContext = nativeAdHolder.nativeAdSocialContext;
                TextView nativeAdBody = nativeAdHolder.nativeAdBody;
                TextView sponsoredLabel = nativeAdHolder.sponsoredLabel;
                Button nativeAdCallToAction = nativeAdHolder.nativeAdCallToAction;
                LinearLayout adChoicesContainer = nativeAdHolder.adChoicesContainer;

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());

                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create an AdChoicesView
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                // A recycled holder may already contain an AdChoicesView from an earlier bind;
                // clearing first keeps exactly one.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action button are registered as clickable; the
                // container, media view and icon are handed to the SDK along with them.
                nativeAd.registerViewForInteraction(
                        nativeAdHolder.container, nativeAdMedia, nativeAdIcon, clickableViews);
            }


        }


    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each element's runtime class decides its row: Model_ImgStatus gives the image type, any
        // Ad implementation such as the NativeAd that ImageStatus inserts gives the ad type, and
        // anything else gets -1.
        Object recyclerViewItem = mRecyclerViewItems.get(position);

        if (recyclerViewItem instanceof Model_ImgStatus) {
            return MENU_ITEM_VIEW_TYPE;

        } else if (recyclerViewItem instanceof Ad) {
            return AD_ITEM_VIEW_TYPE;

        }
        return -1;
    }


    /**
     * Caches the child views of native_ad_layout, looked up once by id when the holder is created,
     * so each bind reuses them.
     */
    private class AdHolder extends RecyclerView.ViewHolder {
        // Holds the views of a Facebook Audience Network native ad
        View container;
        Button nativeAdCallToAction;
        MediaView nativeAdMedia;
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        TextView nativeAdBody;
        TextView nativeAdSocialContext;
        TextView sponsoredLabel;
        LinearLayout adChoicesContainer;

        public AdHolder(View container) {
            super(container);
            this.container = container;
            adChoicesContainer = container.findViewById(R.id.ad_choices_container);
            nativeAdIcon = container.findViewById(R.id.native_ad_icon);
            nativeAdTitle = container.findViewById(R.id.native_ad_title);
            nativeAdMedia = container.findViewById(R.id.native_ad_media);
            nativeAdSocialContext = container.findViewById(R.id.native_ad_social_context);
            nativeAdBody = container.findViewById(R.id.native_ad_body);
            sponsoredLabel = container.findViewById(R.id.native_ad_sponsored_label);
            nativeAdCallToAction = container.findViewById(R.id.native_ad_call_to_action);
        }
    }


    /**
     * Receives the adapter position of a tapped image row; it must be set before
     * onCreateViewHolder runs, since each ImageViewHolder captures the listener when it is
     * created.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
