/*
 * Shows edited videos and native ads mixed in one grid list for EditedVideoViewScreen.
 * mRecyclerViewItems holds Model_VideoStatuses and Ad objects side by side: getItemViewType picks
 * a row type by instanceof, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * casts the item back to fill the row. A video row loads a still thumbnail, opens VideoViewScreen
 * from either the thumbnail or the play button, and after a confirm dialog deletes the matching
 * file in the edited-videos folder. A successful delete restarts EditedVideoViewScreen, whose
 * onCreate rescans the folder, so the context given must be that activity.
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

class EditedVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same list the activity fills and later adds ads to, so those inserts show up here after
     * a notify. Each element must be a Model_VideoStatuses or an Ad.
     */
    private ArrayList<Object> mRecyclerViewItems;
    /**
     * View type codes returned by getItemViewType and used by both the create and bind switches.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;

    public static final int AD_ITEM_VIEW_TYPE = 1;
    /**
     * Passed to every video holder as it is created; rows are bound only from mRecyclerViewItems.
     */
    ArrayList<Model_VideoStatuses> modelVideoStatuses = new ArrayList <>();
    Context c;
    /**
     * Captured by each video holder when it is created, so it has to be set before rows are
     * created; while it is null, row taps are ignored.
     */
    private OnItemClickListener myListener;
    /**
     * Held so the Yes and No listeners inside the dialog can close it; each delete tap replaces it
     * with a new dialog.
     */
    DroidDialog dialog;


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        myListener = listener;
    }

    public EditedVideosAdapter(List <Object> recyclerViewItems, Context ctx) {
        // Throws ClassCastException if the caller passes any List other than an ArrayList.
        mRecyclerViewItems = (ArrayList <Object>) recyclerViewItems;
        this.c = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type of -1, the value given to items that are neither videos nor
        // ads.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                // Video rows inflate with the adapter's context, while ad rows use the parent's
                // context.
                View view = LayoutInflater.from(c).inflate(R.layout.edited_videos_view_model, parent, false);
                holder = new EditedVideosViewHolder(view, c, modelVideoStatuses, myListener);
                break;

            case AD_ITEM_VIEW_TYPE:
                        View adView = inflater.inflate(R.layout.native_ad_layout, parent, false);
                        holder = new EVAdHolder(adView);
                        break;


        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE: {
                // The casts below are sound only because getItemViewType matched the item's class
                // to this branch.
                final EditedVideosViewHolder vidHolder = (EditedVideosViewHolder) holder;
                final Model_VideoStatuses mvs = (Model_VideoStatuses) mRecyclerViewItems.get(position);

                // asBitmap asks Glide for a still image of the video Uri, and RESULT caches that
                // decoded bitmap for rebinds.
                Glide.with(c)
                        .load(mvs.getUri())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(vidHolder.vidimg);

                vidHolder.vidimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The thumbnail and the play button start the same intent, with the Uri as
                        // a string and a fixed status extra.
                        Intent fullview = new Intent(c, VideoViewScreen.class);
                        fullview.putExtra("video_path", mvs.getUri().toString());
                        fullview.putExtra("status", "5");
                        c.startActivity(fullview);
                    }
                });

                vidHolder.vidPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent fullview = new Intent(c, VideoViewScreen.class);
                        fullview.putExtra("video_path", mvs.getUri().toString());
                        fullview.putExtra("status", "5");
                        c.startActivity(fullview);
                    }
                });

                vidHolder.deleteEV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = mvs.getUri().getPath();
                        // Example: a Uri path ending in "/clip.mp4" gives "clip.mp4". Without a
                        // slash, lastIndexOf returns -1 and the whole string is kept.
                        final String filename = path.substring(path.lastIndexOf("/") + 1);
                        String extstore = Environment.getExternalStorageDirectory().toString();
                        // The name is cut from the Uri path, but the file is always looked for in
                        // the fixed edited-videos folder under external storage.
                        final File file = new File(extstore + "/ShareStatus/Videos/EditedVideos/" + filename);
                        // If the file is gone, only a toast appears and the list stays unchanged.
                        if (file.exists()) {
                            dialog = new DroidDialog.Builder(c)
                                    .icon(R.drawable.ic_delete_forever)
                                    .title("Permanent Delete ?")
                                    .content("This will permanent delete your file. Are you sure want to delete ?")
                                    .cancelable(true, true)
                                    .positiveButton("Yes", new DroidDialog.onPositiveListener() {
                                        @Override
                                        public void onPositive(Dialog droidDialog) {
                                            // The dialog is closed before the result is known; a
                                            // failed delete shows a toast and returns, keeping the
                                            // item.
                                            dialog.dismiss();
                                            if (!file.delete()) {
                                                Toast.makeText(c, filename + " is not deleted", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            Toast.makeText(c, filename + " is deleted", Toast.LENGTH_SHORT).show();
                                            // Removes the item at the position captured at bind
                                            // time, then starts a fresh EditedVideoViewScreen and
                                            // finishes this one; the cast fails with
                                            // ClassCastException if c is not that activity.
                                            mRecyclerViewItems.remove(position);
                                            c.startActivity(new Intent(c, EditedVideoViewScreen.class));
                                            ((EditedVideoViewScreen) c).finish();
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
                        } else {
                            Toast.makeText(c, "File Not Exist..", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            }
            case AD_ITEM_VIEW_TYPE: {

                final EVAdHolder adHolder = (EVAdHolder) holder;
                // Items classed as Ad by getItemViewType must really be NativeAd instances for
                // this cast to hold.
                NativeAd nativeAd = (NativeAd) mRecyclerViewItems.get(position);

                // The activity inserts one NativeAd at every ad slot, so this call drops the ad's
                // registration with whatever holder it was bound to last before it moves to this
                // one.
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
                // INVISIBLE keeps the button's space when the ad has no call to action, so the
                // layout does not shift.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a AdChoices view
                AdChoicesView adChoicesView = new AdChoicesView(c, nativeAd, true);

                // Emptied first because a recycled holder still carries the AdChoices view from
                // its previous bind.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);


                // Media, icon and container are registered together, yet only the title and
                // call-to-action button in clickableViews react to taps.
                nativeAd.registerViewForInteraction(adHolder.container, nativeAdMedia, nativeAdIcon, clickableViews);

                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes the inserted ads, which is why positions here differ from indexes into the
        // folder's file list.
        return mRecyclerViewItems.size();

    }
    @Override
    public int getItemViewType(int position) {
        // Example: a Model_VideoStatuses gives 0, a NativeAd gives 1, and any other object gives
        // -1.
        Object recyclerViewItem = mRecyclerViewItems.get(position);
        if (recyclerViewItem instanceof Model_VideoStatuses) {
            return MENU_ITEM_VIEW_TYPE;
        }
        else if (recyclerViewItem instanceof Ad) {
            return  AD_ITEM_VIEW_TYPE;
        }
        else
            return -1;
    }

    /**
     * Resolves the native_ad_layout views once per holder, so rebinding only updates text and
     * registration.
     */
    private class EVAdHolder extends RecyclerView.ViewHolder {
        View container;
        LinearLayout adChoicesContainer;
        AdIconView nativeAdIcon;
        TextView nativeAdTitle;
        MediaView nativeAdMedia;
        TextView nativeAdSocialContext;
        TextView nativeAdBody;
        TextView sponsoredLabel;
        Button nativeAdCallToAction;
        public EVAdHolder(View itemView) {
            super(itemView);
            // The root item view doubles as the container passed to registerViewForInteraction.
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
