/*
 * Holds the thumbnail, play button and delete views of one edited-video row and reports a tap on
 * the row as a position. The position is read with getAdapterPosition at tap time, and taps are
 * dropped while it is NO_POSITION or while the listener is null. Child views that get their own
 * click listeners from the adapter handle taps on themselves.
 */
package com.md.status;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;

class EditedVideosViewHolder extends RecyclerView.ViewHolder {
    ArrayList<Model_VideoStatuses> model_vidStatuses;
    Context ctx;
    ImageView vidimg,deleteEV;
    Button vidPlay;


    public EditedVideosViewHolder(View itemView, Context ctx, ArrayList<Model_VideoStatuses> model_vidStatuses, final EditedVideosAdapter.OnItemClickListener listener) {
        super(itemView);
        this.model_vidStatuses=model_vidStatuses;
        this.ctx=ctx;
        vidimg=itemView.findViewById(R.id.iv_edited_videoStatus);
        vidPlay=itemView.findViewById(R.id.edited_vidPlaybtn);
        deleteEV= itemView.findViewById(R.id.edited_videos_delete);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    int position= getAdapterPosition();
                    if(position != RecyclerView.NO_POSITION){
                        listener.onItemClick(position);
                    }
                }
            }
        });
    }





}
