/*
 * Lists the .mp4 files found in the WhatsApp status folder as a two-column grid with native ads
 * mixed in. onCreate sets up a grid where every seventh position spans both columns and requests a
 * native ad. It then fills the shared item list from disk and attaches the VideoAdapter. When the
 * ad loads, it is inserted at every seventh index, so ads land on the full-width cells. If the ad
 * fails, the grid is replaced by one without wide cells.
 */
package com.md.status;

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

public class VideoStatuses extends AppCompatActivity {

    RecyclerView rv_Video;
    RelativeLayout rl_nodatafound;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;
    VideoAdapter videoAdapter;
    /**
     * Shared with VideoAdapter by reference; onAdLoaded inserts into it and then notifies the
     * adapter.
     */
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_statuses);

        AudienceNetworkAds.initialize(this);

        rv_Video = findViewById(R.id.rv_video);
        rl_nodatafound = findViewById(R.id.rl_nodatafound);
        final GridLayoutManager manager = new GridLayoutManager(this, 2);

        manager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {

                        // Every seventh position spans both columns.
                        if (position == 0) {
                            position++;
                        }
                        if (position % 7 == 0 &&  position != 0) {
                            return 2;
                        }

                        return 1;
                    }
                });
        rv_Video.setLayoutManager(manager);
        loadNativeAd();
        getVideoData();

    }

    private void loadNativeAd() {

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, getResources().getString(R.string.nativ));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A plain two-column manager drops the span lookup, so every cell is one column
                // wide.
                rv_Video.setLayoutManager(new GridLayoutManager(VideoStatuses.this, 2));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The limit is re-read after each insert. With 20 videos the ad goes in at 7 (size
                // 21), 14 (size 22) and 21 (size 23), and then 28 ends the loop. With 6 videos
                // nothing is inserted, and the same Ad object sits at each chosen index.
                for (int i = 7; i < mRecyclerViewItems.size(); i += 7) {
                    mRecyclerViewItems.add(i, ad);
                    videoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets.
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // initiate a request to load an ad
        nativeAd.loadAd();
    }



    /**
     * Counts the .mp4 files that getVideoData adds to the list.
     */
    int cnt = 0;
    private List<Object> getVideoData() {

        // Only names ending in .mp4 are added, each wrapped in a Model_VideoStatuses holding its
        // file Uri. If the folder is missing or no name contains ".mp4", the grid is hidden and
        // the no-data layout is shown.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
        File statusVideoDirectory = new File(path);


        if (statusVideoDirectory.exists()){
            File[] arrayVideoStatuses = statusVideoDirectory.listFiles();
            if (Arrays.toString(arrayVideoStatuses).contains(".mp4"))
            {
                for (int i = 0; i<arrayVideoStatuses.length;i++)
                {
                    File file = arrayVideoStatuses[i];
                    if (file.getName().endsWith(".mp4"))
                    {
                        Model_VideoStatuses videoStatuses = new Model_VideoStatuses();
                        videoStatuses.setUri(Uri.fromFile(file));
                        mRecyclerViewItems.add(videoStatuses);
                        cnt++;
                    }
                }
            }
            else if (!Arrays.toString(arrayVideoStatuses).contains(".mp4"))
            {
                rv_Video.setVisibility(View.INVISIBLE);
                rl_nodatafound.setVisibility(View.VISIBLE);

            } else
            {
                rv_Video.setVisibility(View.INVISIBLE);
                rl_nodatafound.setVisibility(View.VISIBLE);
            }
        }else
        {
            rv_Video.setVisibility(View.INVISIBLE);
            rl_nodatafound.setVisibility(View.VISIBLE);
        }
        // The adapter is created even when nothing was found, so the list it holds may be empty.
        videoAdapter = new VideoAdapter(mRecyclerViewItems, VideoStatuses.this);
        rv_Video.setAdapter(videoAdapter);
        return  mRecyclerViewItems;
    }

}
