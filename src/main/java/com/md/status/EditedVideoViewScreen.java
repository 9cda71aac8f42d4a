/*
 * Lists the .mp4 files from the ShareStatus edited-videos folder in a two-column grid and inserts
 * a native ad at every seventh position once the ad loads. onCreate sets up the grid, starts the
 * ad load, then scans the folder, and that scan creates the adapter over mRecyclerViewItems. The
 * ad listener adds to that same list and notifies the adapter, so it depends on getVideoData
 * having assigned editedVideosAdapter first. The span lookup and the insert loop both use a
 * spacing of 7, so each ad fills a whole row.
 */
package com.md.status;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditedVideoViewScreen extends AppCompatActivity {

    EditedVideosAdapter editedVideosAdapter;
    RecyclerView rv_Video;
    RelativeLayout rl_EV_nodatafound;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    private Dialog dialog;

    /**
     * Holds Model_VideoStatuses and Ad objects side by side and is shared with the adapter, which
     * casts it to ArrayList.
     */
    private List <Object> mRecyclerViewItems = new ArrayList <>();

    NativeAd nativeAd ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edited_video_view_screen);

        AudienceNetworkAds.initialize(this);

        rv_Video= findViewById(R.id.rv_edited_videos);
        rl_EV_nodatafound=findViewById(R.id.rl_EV_nodatafound);

        GridLayoutManager gridLayoutManager= new GridLayoutManager(EditedVideoViewScreen.this,2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Example: positions 7, 14 and 21 return 2 for full-width ad rows. Position 0 is
                // bumped to 1 so it is not counted as a multiple of 7, and every other position
                // returns 1.
                if(i==0){
                    i+=1;
                }
                // every 7th position holds an ad spanning both columns
                if(i%7==0 && i !=0){
                    return 2;
                }
                return 1;
            }
        });

        rv_Video.setLayoutManager(gridLayoutManager);

        loadNativeAd();
        getVideoData();

    }


    private  void loadNativeAd(){
        nativeAd= new NativeAd(EditedVideoViewScreen.this,getResources().getString(R.string.nativ));

        NativeAdListener nativeAdListener= new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // If the ad fails to load, no ads are added and the grid switches to a plain
                // two-column manager without the full-width rule.
                rv_Video.setLayoutManager(new GridLayoutManager(EditedVideoViewScreen.this,2));
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Insert the ad after every 7 items.
                int positionSpace=7;
                // The bound is re-read after each insert. Example with 15 videos: the ad goes in
                // at 7 (size 16), then at 14 (size 17), then 21 ends the loop, which leaves 7
                // videos before the first ad and 6 between ads. With 7 videos or fewer no ad is
                // added. The same ad object fills every slot.
                for(int i= positionSpace;i<mRecyclerViewItems.size();i=i+positionSpace)
                {
                    mRecyclerViewItems.add(i, ad);
                    editedVideosAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAd.setAdListener(nativeAdListener);
        nativeAd.loadAd();
    }

    private List<Object> getVideoData() {
        String path = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/ShareStatus/Videos/EditedVideos/";
        File targetDirectory = new File(path);
        if (targetDirectory.exists()) {
            File[] files = targetDirectory.listFiles();
            // Arrays.toString gives "null" when listFiles returns null, so an unreadable folder
            // takes the no-data branch below.
            if ((Arrays.toString(files)).contains(".mp4")) {
                for (File file : files) {
                    if (file.getName().endsWith(".mp4")) {
                        Model_VideoStatuses videoStatuses = new Model_VideoStatuses();
                        videoStatuses.setUri(Uri.fromFile(file));
                        mRecyclerViewItems.add(videoStatuses);
                    }
                }
            } else if (!(Arrays.toString(files)).contains(".mp4")) {
                // No listed name contains ".mp4", so the grid is hidden and the no-data layout is
                // shown.
                rv_Video.setVisibility(View.INVISIBLE);
                rl_EV_nodatafound.setVisibility(View.VISIBLE);
            } else {
                rv_Video.setVisibility(View.INVISIBLE);
                rl_EV_nodatafound.setVisibility(View.VISIBLE);
            }
        } else {
            // A missing folder is shown the same way as an empty one.
            rv_Video.setVisibility(View.INVISIBLE);
            rl_EV_nodatafound.setVisibility(View.VISIBLE);
        }

        // The adapter is created even when no videos were found, so once this has run the ad
        // listener always has an adapter to notify.
        editedVideosAdapter=new EditedVideosAdapter(mRecyclerViewItems,this);
        rv_Video.setAdapter(editedVideosAdapter);
        return mRecyclerViewItems;
    }
}
