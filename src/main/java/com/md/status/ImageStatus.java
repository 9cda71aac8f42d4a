/*
 * Lists status JPEG images from external storage in a two-column grid and mixes in a native ad.
 * onCreate sets a span lookup that widens every seventh position and starts the ad request, then
 * getData scans the folder, fills the item list and attaches ImageAdapter to it. When the ad
 * arrives, onAdLoaded inserts it into that same list at every seventh slot; if loading fails the
 * grid is reset to a plain layout. A missing folder, or one with no JPEG names, swaps the grid for
 * a no-data view.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImageStatus extends AppCompatActivity {


    AlertDialog alertDialog;
    public RecyclerView rv;
    RelativeLayout rl_iv_nodatafound;
   ImageView iv_nodata;
    private List<Object> mRecyclerViewItems = new ArrayList<Object>();
    private ImageAdapter imageAdapter;
    ArrayList<Model_ImgStatus> mis = new ArrayList<>();

    NativeAd nativeAd;
    NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_status);

        rv =  findViewById(R.id.rv);
        rl_iv_nodatafound=findViewById(R.id.rl_iv_nodatafound);

       final GridLayoutManager manager = new GridLayoutManager(this,2);

        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 7, 14, 21 and so on take both columns, matching where onAdLoaded puts
                // the ad; e.g. 3 gives 1 column and 14 gives 2, and position 0 is bumped to 1 so
                // it never widens.
                if (position == 0) {
                    position++;
                }
                // every 7th position holds an ad that spans both columns
                return position%7 == 0 && position != 0 ? 2 : 1;
            }
        });

        rv.setLayoutManager(manager);
        mRecyclerViewItems = new ArrayList<>();
        AudienceNetworkAds.initialize(this);
        loadNativeAd();
        getData();

    }
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, getResources().getString(R.string.nativ));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Replacing the manager drops the span lookup, so with no ads inserted every cell
                // takes one column.
                rv.setLayoutManager(new GridLayoutManager(ImageStatus.this, 2));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Each insert grows the list by one, so stepping by 7 leaves six images between
                // ads: with 20 images the ad goes to 7, 14 and 21 (final size 23), and none is
                // appended at the very end.
                for (int i = 7; i < mRecyclerViewItems.size() ; i += 7){
                    mRecyclerViewItems.add(i,ad);
                    imageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    private List<Object> getData() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
        File file = new File(path);

        if (file.exists()) {
            File listFile[] = file.listFiles();
            // If listing fails, listFiles returns null and Arrays.toString gives "null", so this
            // check fails and the no-data view shows; otherwise only names ending in .jpg are
            // added.
            if (Arrays.toString(listFile).contains(".jpg")) {
                for (int i = 0; i < listFile.length; i++)
                    if (listFile[i].getName().endsWith(".jpg")) {
                        Model_ImgStatus ig = new Model_ImgStatus();
                        ig.setUri(Uri.fromFile(listFile[i]));
                        mRecyclerViewItems.add(ig);

                    }
            } else if (!Arrays.toString(listFile).contains(".jpg")) {
                rv.setVisibility(View.INVISIBLE);
                rl_iv_nodatafound.setVisibility(View.VISIBLE);

            } else {
                rv.setVisibility(View.INVISIBLE);
                rl_iv_nodatafound.setVisibility(View.VISIBLE);

            }
        } else {
            rv.setVisibility(View.INVISIBLE);
            rl_iv_nodatafound.setVisibility(View.VISIBLE);

        }
        // The adapter is created on every branch, and onAdLoaded relies on it being set by the
        // time the ad arrives.
        imageAdapter = new ImageAdapter(mRecyclerViewItems, this);
        rv.setAdapter(imageAdapter);

        return mRecyclerViewItems;
    }
}
