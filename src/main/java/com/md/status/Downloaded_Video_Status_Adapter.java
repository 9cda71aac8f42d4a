/*
 * Feeds a RecyclerView from a mixed list of Model_VideoStatuses entries and NativeAd objects,
 * picking a view type per entry by its class. Video cells show a thumbnail and open
 * VideoViewScreen on a thumbnail or play-button tap. They also delete the file after a
 * confirmation dialog. Ad cells fill a native ad layout and register it with the ad for clicks.
 * The list is held by reference, so the owning screen's inserts and this adapter's removals act on
 * the same entries.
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

class Downloaded_Video_Status_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context c;
    ArrayList<Model_VideoStatuses> modelVideoStatuses;
    DroidDialog dialog;

    private OnItemClickListener myListener;

    /**
     * Handed to each DownloadedVideoVIewHolder through myListener at creation, so
     * setOnItemClickListener must run before holders are created for them to get it.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        myListener = listener;
    }

    /**
     * The activity's own list object, assigned without copying, so inserts made there after
     * construction are seen here.
     */
    private List<Object> mRecyclerViewItems;

    public Downloaded_Video_Status_Adapter(List<Object> mRecyclerViewItems, Context c) {
        this.mRecyclerViewItems = mRecyclerViewItems;
        this.c = c;
    }

    /**
     * Returned by getItemViewType: 0 for video entries, 1 for ads; any other object maps to -1,
     * for which onCreateViewHolder returns null.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int AD_ITEM_VIEW_TYPE = 1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        if (viewType == MENU_ITEM_VIEW_TYPE) {
            // Video cells inflate with the adapter's context c, ad cells with the parent's
            // context.
            View view = LayoutInflater.from(c).inflate(R.layout.downloaded_video_status_adapter, viewGroup, false);

            return new DownloadedVideoVIewHolder(view, c, modelVideoStatuses, myListener);
        }
        else if (viewType == AD_ITEM_VIEW_TYPE) {
            View view = layoutInflater.inflate(R.layout.native_ad_layout, viewGroup, false);
            viewHolder = new DVAdHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        int viewType = getItemViewType(position);

        if (viewType == MENU_ITEM_VIEW_TYPE) {
            final DownloadedVideoVIewHolder downloadedVideoViewHolder = (DownloadedVideoVIewHolder) viewHolder;
            // Captured as final so the click listeners below act on the file bound at this time.
            final Model_VideoStatuses mvs = (Model_VideoStatuses) mRecyclerViewItems.get(position);
            // Glide loads the file URI as a bitmap and caches the transformed result on disk.
            Glide.with(c)
                    .load(mvs.getUri())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(downloadedVideoViewHolder.iv_dv_videoStatus);

            downloadedVideoViewHolder.iv_dv_videoStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Thumbnail and play button both start VideoViewScreen with the same two
                    // extras: the URI string and the status string "2".
                    Intent intent = new Intent(c, VideoViewScreen.class);
                    intent.putExtra("video_path", mvs.getUri().toString());
                    intent.putExtra("status", "2");
                    c.startActivity(intent);
                }
            });

            downloadedVideoViewHolder.dv_vidPlaybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(c, VideoViewScreen.class);
                    intent.putExtra("video_path", mvs.getUri().toString());
                    intent.putExtra("status", "2");
                    c.startActivity(intent);
                }
            });

            downloadedVideoViewHolder.dv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The file is rebuilt from the URI's last segment under ShareStatus/Videos,
                    // the folder the activity scans; a URI ending in /Videos/clip.mp4 yields
                    // clip.mp4.
                    String tempPath = mvs.getUri().getPath();
                    final String filename = tempPath.substring(tempPath.lastIndexOf("/") + 1);

                    final String extstore = Environment.getExternalStorageDirectory().toString();
                    final File file = new File(extstore + "/ShareStatus/Videos/" + filename);

                    // A file removed since the list was built only gets a toast, and its entry
                    // stays in the list.
                    if(file.exists()) {

                        dialog = new DroidDialog.Builder(c)
                                .icon(R.drawable.ic_delete_forever)
                                .title("Permanent Delete ?")
                                .content("This will permanent delete your file. Are you sure want to delete ?")
                                .cancelable(true, true)
                                .positiveButton("Yes", new DroidDialog.onPositiveListener() {
                                    @Override
                                    public void onPositive(Dialog droidDialog) {

                                        // dialog is the field assigned just above, so this closes
                                        // the confirmation currently shown.
                                        dialog.dismiss();
                                        // On a failed delete the entry is kept. On success the
                                        // entry at the position captured at bind time is removed
                                        // and the whole list redrawn, which rebinds later cells
                                        // with their shifted positions.
                                        if (!file.delete()) {
                                            Toast.makeText(c, filename + " is not deleted", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        Toast.makeText(c, filename + " is deleted", Toast.LENGTH_SHORT).show();
                                        mRecyclerViewItems.remove(position);
                                        notifyDataSetChanged();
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
        }
        else if (viewType == AD_ITEM_VIEW_TYPE) {
            final DVAdHolder adHolder = (DVAdHolder) viewHolder;
            // The cast relies on getItemViewType having matched Ad. The activity puts the same
            // NativeAd object at several positions, so it is unregistered from any earlier view
            // before this holder's is registered.
            NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);
            nativeAd.unregisterView();
            final AdIconView nativeAdIcon = adHolder.nativeAdIcon;
            final TextView nativeAdTitle = adHolder.nativeAdTitle;
            final MediaView nativeAdMedia = adHolder.nativeAdMedia;
            final TextView nativeAdSocialContext = adHolder.nativeAdSocialContext;
            final TextView nativeAdBody = adHolder.nativeAdBody;
            final TextView sponsoredLabel = adHolder.sponsoredLabel;
            final Button nativeAdCallToAction = adHolder.nativeAdCallToAction;
            final LinearLayout adChoicesContainer = adHolder.adChoicesContainer;

            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            AdChoicesView adChoicesView = new AdChoicesView(c, nativeAd, true);
            // Recycled holders still hold their old AdChoicesView, so the container is cleared
            // before a new one is added.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adChoicesView);
            // Only the title and the call-to-action button are clickable; the media view and icon
            // are passed separately.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);
            nativeAd.registerViewForInteraction(
                    adHolder.container,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
        }
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    private class DVAdHolder extends RecyclerView.ViewHolder {
        View container;
        LinearLayout adChoicesContainer;
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        TextView sponsoredLabel;
        Button nativeAdCallToAction;

        /**
         * Looks up each ad subview once per holder; container is the whole inflated row and
         * becomes the ad's registered view.
         */
        public DVAdHolder(@NonNull View itemView) {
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

    @Override
    public int getItemViewType(int position) {
        // Ads are matched through the Ad interface, which covers the NativeAd objects the activity
        // inserts.
        Object recyclerViewItem = mRecyclerViewItems.get(position);

        if (recyclerViewItem instanceof Model_VideoStatuses) {
            return MENU_ITEM_VIEW_TYPE;
        }
        else if (recyclerViewItem instanceof Ad) {
            return AD_ITEM_VIEW_TYPE;
        }
        return -1;
    }
}
