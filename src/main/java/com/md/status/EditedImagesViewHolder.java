/*
 * Holds the views of one edited-image row and turns a tap on the row into a position callback. The
 * handler reads getAdapterPosition when the tap happens, not at construction, and drops taps while
 * the position is NO_POSITION, as during an update. With a null listener taps do nothing, and
 * child views given their own click listeners handle their own taps.
 */
package com.md.status;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

class EditedImagesViewHolder extends RecyclerView.ViewHolder {
    ArrayList<Model_ImgStatus>model_imgStatuses;
    Context ctx;
    ImageView img,iv_eI_nodatafound;
    ImageView deleteEI;

    public EditedImagesViewHolder(View itemView, Context ctx, ArrayList<Model_ImgStatus> model_imgStatuses, final EditedImagesAdapter.OnItemClickListener listener) {
        super(itemView);
        this.model_imgStatuses=model_imgStatuses;
        this.ctx=ctx;
        img=itemView.findViewById(R.id.iv_edited_imageStatus);
        deleteEI= itemView.findViewById(R.id.edited_image_delete);
        iv_eI_nodatafound=itemView.findViewById(R.id.iv_eI_nodatafound);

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
