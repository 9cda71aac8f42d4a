/*
 * Displays one image from the Uri string passed in the "img_path" extra, and the edit button hands
 * that same string to the image editor.
 */
package com.md.status;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the image named by "img_path" (a Uri string); the edit button opens it in ImageEdit.
 */
public class ImageViewScreen extends AppCompatActivity {

    ImageView iv_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_screen);

        // Declared final so the click listener below can capture it; the string is passed on
        // unchanged, and only its extra key becomes "imagePath".
        final String img_path = getIntent().getStringExtra("img_path");
        iv_image = findViewById(R.id.iv_image_view);
        iv_image.setImageURI(Uri.parse(img_path));

        findViewById(R.id.btn_edit_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edit = new Intent(ImageViewScreen.this, ImageEdit.class);
                edit.putExtra("imagePath", img_path);
                startActivity(edit);
            }
        });
    }
}
