/*
 * Binds one cell of a RecyclerView list of saved videos: the constructor finds the thumbnail
 * image, play button and delete image in the cell's layout, and keeps the given model list and
 * context. A tap anywhere on the cell sends the cell's current adapter position to the given
 * OnItemClickListener. If the listener is null, taps do nothing.
 */
package com.md.status;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Holds the thumbnail, play button and delete views of one saved video cell.
 */
class DownloadedVideoVIewHolder extends RecyclerView.ViewHolder {
    ArrayList<Model_VideoStatuses> model_vidStatuses;
    Context ctx;
    ImageView iv_dv_videoStatus, dv_delete;
    Button dv_vidPlaybtn;


    public DownloadedVideoVIewHolder(View itemView, Context ctx, ArrayList<Model_VideoStatuses> model_vidStatuses, final Downloaded_Video_Status_Adapter.OnItemClickListener listener) {
        super(itemView);
        this.model_vidStatuses=model_vidStatuses;
        this.ctx=ctx;
        iv_dv_videoStatus=itemView.findViewById(R.id.iv_dv_videoStatus);
        dv_vidPlaybtn=itemView.findViewById(R.id.dv_vidPlaybtn);
        dv_delete= itemView.findViewById(R.id.dv_delete);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    // The position is read when the tap happens, not when the holder is built,
                    // because one holder is reused for different rows. RecyclerView gives
                    // NO_POSITION while the item is being removed or its layout is pending, and
                    // such taps are dropped.
                    int position= getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION){
                        listener.onItemClick(position);
                    }
                }
            }
        });
    }
}
