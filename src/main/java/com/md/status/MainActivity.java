/*
 * Opens one of five list screens from the launcher, pairing each button id with the activity class
 * at the same index of two parallel arrays.
 */
package com.md.status;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher: one button for each of the five lists.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Must keep the same length and order as SCREENS; the loop runs to BUTTONS.length, so a
     * shorter SCREENS would throw while the screen is created.
     */
    static final int[] BUTTONS = {R.id.btn_image_status, R.id.btn_video_status, R.id.btn_saved_videos,
            R.id.btn_edited_images, R.id.btn_edited_videos};
    static final Class<?>[] SCREENS = {ImageStatus.class, VideoStatuses.class, Downloaded_Video_Status.class,
            EditedImageViewScreen.class, EditedVideoViewScreen.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        for (int i = 0; i < BUTTONS.length; i++) {
            // Copied into a final local so each listener keeps its own class instead of reading
            // the changing loop index.
            final Class<?> screen = SCREENS[i];
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, screen));
                }
            });
        }
    }
}
