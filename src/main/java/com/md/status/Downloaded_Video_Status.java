/*
 * Builds a two-column grid of the .mp4 files in the ShareStatus/Videos folder on external storage
 * and mixes in a native ad. onCreate sets up the grid, starts the ad request, then fills
 * mRecyclerViewItems, which the adapter holds by reference. When the ad arrives, the listener
 * inserts it into that same list at every seventh index and refreshes the adapter. The span lookup
 * widens those same indexes to both columns. If the folder is missing or lists no .mp4 name, the
 * grid is hidden and the no-data layout shown.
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

public class Downloaded_Video_Status extends AppCompatActivity {

    RecyclerView rv_DV_Video;
    Downloaded_Video_Status_Adapter downloaded_video_status_adapter;
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    NativeAd nativeAd;

    RelativeLayout rl_DV_nodatafound;

    private Dialog dialog;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_video_status);

        AudienceNetworkAds.initialize(this);

        rv_DV_Video = findViewById(R.id.rv_DV_video);
        rl_DV_nodatafound = findViewById(R.id.rl_DI_nodatafound);

        GridLayoutManager manager= new GridLayoutManager(Downloaded_Video_Status.this,2);
        // every seventh item (an ad) spans the full width
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is bumped to 1 so it takes one column. Positions 7, 14, 21 give a
                // remainder of 0 and return 2, the full row, while 8 returns 1.
                if(position==0 )
                    position++;
                if ( position % 7 == 0 && position != 0)
                    return 2;
                else
                    return 1;
            }
        });

        rv_DV_Video.setLayoutManager(manager);

        loadNativeAd();
        getVideoData();


    }

    private void loadNativeAd() {

        nativeAd = new NativeAd(Downloaded_Video_Status.this, getResources().getString(R.string.nativ));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure the grid is replaced by one without the span lookup, so every cell
                // takes one column, and no ad enters the list.
                rv_DV_Video.setLayoutManager(new GridLayoutManager(Downloaded_Video_Status.this, 2));

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The bound rereads the size after each insert. With 10 videos: insert at 7 gives
                // size 11, i becomes 14, the loop ends, one ad. With 14 videos: inserts at 7 and
                // 14, size 16. The same Ad object fills each spot.
                for(int i = 7 ; i < mRecyclerViewItems.size(); i = i + 7) {
                    mRecyclerViewItems.add(i, ad);
                }
                // The adapter is absent if the ad arrives before getVideoData has created it.
                if (downloaded_video_status_adapter != null) {
                    downloaded_video_status_adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    private List<Object> getVideoData()
    {
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ShareStatus/Videos/";

        File fileDir = new File(targetPath);
        if(fileDir.exists()) {
            File listFile[] = fileDir.listFiles();

            // Tests the joined path text for .mp4 anywhere, but the loop adds only names ending in
            // .mp4. If listFiles returned null, Arrays.toString gives "null" and the no-data
            // branch runs.
            if (Arrays.toString(listFile).contains(".mp4")) {
                for (File file : listFile) {
                    if (file.getName().endsWith(".mp4")) {
                        Model_VideoStatuses model_videoStatuses = new Model_VideoStatuses();
                        model_videoStatuses.setUri(Uri.fromFile(file));
                        mRecyclerViewItems.add(model_videoStatuses);
                    }
                }
            } else if (!Arrays.toString(listFile).contains(".mp4")) {
                rv_DV_Video.setVisibility(View.INVISIBLE);
                rl_DV_nodatafound.setVisibility(View.VISIBLE);
            } else {
                rv_DV_Video.setVisibility(View.INVISIBLE);
                rl_DV_nodatafound.setVisibility(View.VISIBLE);
            }
        }
        else {
            rv_DV_Video.setVisibility(View.INVISIBLE);
            rl_DV_nodatafound.setVisibility(View.VISIBLE);
        }
        // Created even when nothing was found, sharing mRecyclerViewItems so later ad inserts
        // reach it.
        downloaded_video_status_adapter = new Downloaded_Video_Status_Adapter(mRecyclerViewItems,this);
        rv_DV_Video.setAdapter(downloaded_video_status_adapter);

        return mRecyclerViewItems;
    }
}
