/*
 * Holds the thumbnail image and play button of one video row, and reports taps on the row to the
 * adapter's item click listener by adapter position.
 */
package com.md.status;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

class VideoViewHolder extends RecyclerView.ViewHolder {

    ArrayList<Model_VideoStatuses> model_vidStatuses;

    ImageView vidimg;
    Button vidPlay;
    Context ctx;


    public  VideoViewHolder(View itemView, Context context, final ArrayList<Model_VideoStatuses> modelvideoStatuses, final VideoAdapter.OnItemClickListener listener) {
        super(itemView);

        model_vidStatuses = modelvideoStatuses;
        ctx = context;

        vidimg = itemView.findViewById(R.id.iv_videoStatus);

        vidPlay = itemView.findViewById(R.id.vidPlaybtn);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, row taps do nothing.
                if (listener != null) {
                    // getAdapterPosition returns NO_POSITION while the item is being removed or
                    // before a pending layout. Such taps are dropped rather than reported with a
                    // stale index.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            }
        });
    }
}
