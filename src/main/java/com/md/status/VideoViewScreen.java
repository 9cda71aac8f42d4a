/*
 * Plays a video from the Uri string in "video_path", with standard playback controls, starting at
 * once. When the "status" extra is "1", the save button copies the file into the saved-videos
 * folder; otherwise the button is removed. The edit button passes the same path string to the
 * trimmer under the key "videoPath".
 */
package com.md.status;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Plays the video named by "video_path" (a Uri string). A status ("status" = "1") can be saved
 * into the ShareStatus/Videos folder; any video can be opened in VideoEdit.
 */
public class VideoViewScreen extends AppCompatActivity {

    VideoView videoView;
    String video_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view_screen);

        video_path = getIntent().getStringExtra("video_path");
        videoView = findViewById(R.id.vv_video);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(video_path));
        videoView.start();

        View save = findViewById(R.id.btn_save_video);
        // Comparing from the literal keeps a missing extra from throwing: no extra, or any value
        // other than "1", hides the button.
        if ("1".equals(getIntent().getStringExtra("status"))) {
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveVideo();
                }
            });
        } else {
            save.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_edit_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent edit = new Intent(VideoViewScreen.this, VideoEdit.class);
                edit.putExtra("videoPath", video_path);
                startActivity(edit);
            }
        });
    }

    /**
     * Copies the video under its own name into the folder that Downloaded_Video_Status lists.
     */
    private void saveVideo() {
        // The Uri is reduced to a plain file path, so the source must be a file on local storage.
        File source = new File(Uri.parse(video_path).getPath());
        // The copy keeps the source's file name, so saving clip.mp4 twice targets the same file in
        // this folder.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShareStatus/Videos/");
        folder.mkdirs();
        // Both channels sit in the try header, so they are closed even when the copy throws; an
        // IOException is shown as a toast with its message.
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(new File(folder, source.getName())).getChannel()) {
            in.transferTo(0, in.size(), out);
            Toast.makeText(this, "Video Saved", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
