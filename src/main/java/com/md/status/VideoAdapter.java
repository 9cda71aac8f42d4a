/*
 * Shows a mixed list of status videos and native ads in a RecyclerView. getItemViewType classifies
 * each entry of the shared item list by its runtime type. onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder then fills it. For an ad it binds the NativeAd to VideoAdHolder's
 * views; for a video it loads a thumbnail and wires taps that open VideoViewScreen. The adapter
 * keeps the caller's list reference, not a copy, so the caller's inserts need a notify call before
 * the grid shows them.
 */
package com.md.status;

import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds Model_VideoStatuses entries and Ad entries side by side; it is the same list object
     * the caller passed in.
     */
    private List<Object> mRecyclerViewItems;
    Context c;
    ArrayList<Model_VideoStatuses>modelVideoStatuses;

    /**
     * Each VideoViewHolder captures this in its constructor, so a listener set after holders exist
     * reaches only holders created later.
     */
    private OnItemClickListener myListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        myListener = listener;
    }

    public VideoAdapter(List<Object> mRecyclerViewItems, Context c) {
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.c = c;

    }

    /**
     * View type for video rows; AD_ITEM_VIEW_TYPE marks native ad rows, and both are compared in
     * onCreateViewHolder and onBindViewHolder.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int AD_ITEM_VIEW_TYPE = 1;

    @Override


    public int getItemViewType(int position) {
        // The type is decided per entry with instanceof: an Ad at position 7 yields 1, and a video
        // at position 6 yields 0.
        Object recyclerViewItem = mRecyclerViewItems.get(position);
        if (recyclerViewItem instanceof Model_VideoStatuses) {
            return MENU_ITEM_VIEW_TYPE;
        } else if (recyclerViewItem instanceof Ad) {
            return AD_ITEM_VIEW_TYPE;
        }
        return -1;
    }


    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        if (viewType == MENU_ITEM_VIEW_TYPE) {
            // Video rows inflate from the adapter's context c and ad rows from the parent's
            // context. attachToRoot is false in both cases because RecyclerView adds the view
            // itself.
            View videoView = LayoutInflater.from(c).inflate(R.layout.video_model, parent, false);
            viewHolder =new VideoViewHolder(videoView,c,modelVideoStatuses,myListener);
        } else if (viewType == AD_ITEM_VIEW_TYPE) {
            View itemView = inflater.inflate(R.layout.native_ad_layout, parent, false);
            viewHolder = new VideoAdHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case AD_ITEM_VIEW_TYPE:
                VideoAdHolder adHolder = (VideoAdHolder) holder;
                NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);
                // Holders are recycled, so the ad is detached from any views it was registered
                // with before it is registered with this holder's views below.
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
                // INVISIBLE rather than GONE keeps the button's space in the layout when there is
                // no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


                AdChoicesView adChoicesView = new AdChoicesView(c, nativeAd, true);
                // Clearing first keeps a recycled holder from collecting one AdChoicesView per
                // bind.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button are listed as clickable for the ad,
                // while the whole item view is passed as the container.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adHolder.container, nativeAdMedia, nativeAdIcon, clickableViews);
                break;

            case MENU_ITEM_VIEW_TYPE:
                final VideoViewHolder vThumbNailHolder = (VideoViewHolder) holder;
                final Model_VideoStatuses vidStat = (Model_VideoStatuses) mRecyclerViewItems.get(position);


                // Loads a frame of the local video file as a bitmap into the thumbnail view.
                // DiskCacheStrategy.RESULT caches the decoded, resized image rather than the
                // source file.
                Glide.with(c)
                        .load(vidStat.getUri())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(vThumbNailHolder.vidimg);

                // The thumbnail and the play button both start VideoViewScreen with the same
                // extras: the file Uri as a string under "video_path" and "1" under "status".
                // Setting the listeners on each bind replaces those left from the item this holder
                // showed before.
                vThumbNailHolder.vidimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(c, VideoViewScreen.class);
                        intent.putExtra("video_path", vidStat.getUri().toString());
                        intent.putExtra("status", "1");
                        c.startActivity(intent);
                    }
                });

                vThumbNailHolder.vidPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(c, VideoViewScreen.class);
                        intent.putExtra("video_path", vidStat.getUri().toString());
                        intent.putExtra("status", "1");
                        c.startActivity(intent);
                    }
                });

                break;

        }
    }

    /**
     * Looks up each ad view once from native_ad_layout, so binding needs no findViewById;
     * container is the root view passed to registerViewForInteraction.
     */
    private class VideoAdHolder extends RecyclerView.ViewHolder {
        View container;
        LinearLayout adChoicesContainer;
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        TextView sponsoredLabel;
        Button nativeAdCallToAction;

        public VideoAdHolder(View itemView) {
            super(itemView);
            container = itemView;
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            nativeAdIcon = itemView.findViewById(R.id.native_ad_icon);
            nativeAdTitle = itemView.findViewById(R.id.native_ad_title);
            nativeAdMedia = itemView.findViewById(R.id.native_ad_media);
            nativeAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            nativeAdBody = itemView.findViewById(R.id.native_ad_body);
            sponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            nativeAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
        }
    }

}
