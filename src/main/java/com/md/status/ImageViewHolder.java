/*
 * Holds the thumbnail view of one image row and reports taps on the whole row to the adapter's
 * click listener by adapter position.
 */
package com.md.status;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

class ImageViewHolder extends RecyclerView.ViewHolder  {
    ImageView img;
    Context ctx;
    ArrayList<Model_ImgStatus> model_imgStatuses;


    public ImageViewHolder(View itemView,Context ctx, ArrayList<Model_ImgStatus> model_imgStatuses,final ImageAdapter.OnItemClickListener listener) {
        super(itemView);

        this.model_imgStatuses = model_imgStatuses;
        this.ctx = ctx;
        img=itemView.findViewById(R.id.iv_imgStatus);
     itemView.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             if (listener != null) {
                 final int position = getAdapterPosition();
                 // Skips taps while the row has no adapter position, such as during removal or
                 // before the next layout pass.
                 if (position != RecyclerView.NO_POSITION) {
                     listener.onItemClick(position);
                 }
             }

         }
     });
    }
}
