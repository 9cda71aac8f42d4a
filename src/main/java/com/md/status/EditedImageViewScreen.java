/*
 * Shows the .jpg files from the ShareStatus/Images/EditedImage folder in a two-column grid through
 * EditedImagesAdapter. Once the native ad loads, it is mixed in at every seventh index. onCreate
 * builds a grid whose span lookup widens indexes 7, 14, 21 to the full row, starts the ad request,
 * then fills mRecyclerViewItems and attaches the adapter to that same list. A missing folder or no
 * .jpg name shows the no-data layout instead.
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

public class EditedImageViewScreen extends AppCompatActivity {

    RecyclerView rv_Image;
    EditedImagesAdapter editedImagesAdapter;
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    NativeAd nativeAd;

    RelativeLayout rl_EI_nodatafound;

    private Dialog dialog;
    AlertDialog.Builder builder;
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edited_image_view_screen);

        AudienceNetworkAds.initialize(this);

        rv_Image = findViewById(R.id.rv_edited_image);
        rl_EI_nodatafound = findViewById(R.id.rl_EI_nodatafound);

        GridLayoutManager manager = new GridLayoutManager(EditedImageViewScreen.this, 2);
        // every seventh item (an ad) spans the full width
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 becomes 1 and takes one column; 7 and 14 return 2, a full row.
                if(position==0 )
                    position++;
                if ( position % 7 == 0 && position != 0)
                    return 2;
                else
                    return 1;
            }
        });

        rv_Image.setLayoutManager(manager);
        // Starts from an empty list before the ad listener or getImageData add to it.
        mRecyclerViewItems = new ArrayList<>();

        loadNativeAd();
        getImageData();
    }

    private void loadNativeAd() {

        nativeAd = new NativeAd(EditedImageViewScreen.this, getResources().getString(R.string.nativ));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Without an ad, a plain two-column grid replaces the span lookup so no cell is
                // widened.
                rv_Image.setLayoutManager(new GridLayoutManager(EditedImageViewScreen.this, 2));
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // The size is reread after each insert. With 20 images: insert at 7 (size 21), at
                // 14 (size 22), at 21 (size 23), then i is 28 and the loop stops, leaving three
                // copies of the same Ad.
                for(int i = 7 ; i < mRecyclerViewItems.size(); i = i + 7) {
                    mRecyclerViewItems.add(i,ad);
                    // Refreshes after each single insert rather than once after the loop.
                    editedImagesAdapter.notifyDataSetChanged();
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

    private List<Object> getImageData()
    {
        String targetPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ShareStatus/Images/EditedImage/";

        File fileDir = new File(targetPath);
        if(fileDir.exists()){
            File listFile[] = fileDir.listFiles();

            // Any path containing .jpg passes this test, but only names ending in .jpg become
            // Model_ImgStatus entries. A null listFiles result reads as "null" here and leads to
            // the no-data layout.
            if (Arrays.toString(listFile).contains(".jpg")) {
                for (File file : listFile) {
                    if (file.getName().endsWith(".jpg")) {
                        Model_ImgStatus model_imgStatus = new Model_ImgStatus();
                        model_imgStatus.setUri(Uri.fromFile(file));
                        mRecyclerViewItems.add(model_imgStatus);
                    }
                }
            } else if (!Arrays.toString(listFile).contains(".jpg")) {
                rv_Image.setVisibility(View.INVISIBLE);
                rl_EI_nodatafound.setVisibility(View.VISIBLE);
            } else {
                rv_Image.setVisibility(View.INVISIBLE);
                rl_EI_nodatafound.setVisibility(View.VISIBLE);
            }
        }
        else {
            rv_Image.setVisibility(View.INVISIBLE);
            rl_EI_nodatafound.setVisibility(View.VISIBLE);
        }

        // Created whatever was found, sharing mRecyclerViewItems with the ad listener above.
        editedImagesAdapter = new EditedImagesAdapter(mRecyclerViewItems, this);
        rv_Image.setAdapter(editedImagesAdapter);

        return mRecyclerViewItems;
    }
}
