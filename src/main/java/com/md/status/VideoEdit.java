/*
 * Lets the user trim a video passed in by path, runs an ffmpeg overlay command on the trimmed file
 * and offers to replace the original with it. onCreate configures the trimmer, builds the ffmpeg
 * argument array and loads the ffmpeg binary. The trimmer then calls getResult with the trimmed
 * file's Uri. getResult patches that path into the command, starts ffmpeg and shows a
 * replace-or-keep dialog. When ffmpeg succeeds, its output file opens in an external viewer, and
 * cancelAction closes the activity.
 */
package com.md.status;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.droidbyme.dialoglib.DroidDialog;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegLoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;

import life.knowledge4.videotrimmer.K4LVideoTrimmer;
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

public class VideoEdit extends AppCompatActivity implements OnTrimVideoListener {

    K4LVideoTrimmer trimmer;
    /**
     * Raw string from the "videoPath" extra; it is parsed as a Uri, and both a file Uri and a
     * plain path give a usable path through getPath.
     */
    String VidPath;
    Uri VidFile;
    File source;
    /**
     * targetPath ends in a slash, so appending a file name directly, as the output argument does,
     * gives a path inside EditedVideos.
     */
    String currentfilename, targetPath;
    File VideoFile;
    DroidDialog dialog;
    Context c;
    FFmpeg fFmpeg;
    /**
     * ffmpeg arguments. Index 2 is the first input and is overwritten in getResult; the last entry
     * is the output file that executeCommand's success handler opens.
     */
    String[] cmd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_edit);

        trimmer = findViewById(R.id.trimVidView);

        VidPath = getIntent().getStringExtra("videoPath");
        VidFile = Uri.parse(VidPath);

        if (trimmer != null) {
            trimmer.setVideoURI(VidFile);
            trimmer.setMaxDuration(100);
        }

        // getPath() drops the scheme from the Uri. The last path segment names the ffmpeg input
        // until getResult puts the trimmed video in its place.
        source = new File(VidFile.getPath());
        currentfilename = source.getName();
        targetPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ShareStatus/Videos/EditedVideos/";
        // The trimmer writes its result under targetPath and reports it through this activity's
        // getResult.
        trimmer.setDestinationPath(targetPath);
        trimmer.setOnTrimVideoListener(this);

        // "-y" lets ffmpeg overwrite an existing outputFrame.mp4. The filter draws the second
        // input over the first only while t is between 0 and 30 seconds, and "-map [out]" makes
        // that the single output stream.
        cmd = new String[]{
                "-y", "-i",
                targetPath+"/"+currentfilename,
                "-i",
                "",
                "-filter_complex",
                "[0:v][1:v]overlay=0:5010:enable='between(t,0,30)'[out]",
                "-map",
                "[out]",
                targetPath+"outputFrame.mp4"
        };

        // loadFFMpegLibrary sets fFmpeg before calling loadBinary. executeCommand, which runs once
        // getResult has the trimmed video, therefore gets a non-null instance even when loading fails.
        loadFFMpegLibrary();
    }

    @Override
    public void getResult(final Uri uri) {

        // Posted to the UI thread, where showing the dialog below has to happen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The trimmed video is the command's first input and the file that the dialog puts
                // in place of the original.
                VideoFile = new File(uri.getPath());
                cmd[2] = VideoFile.getPath();
                executeCommand(cmd);
                dialog = new DroidDialog.Builder(VideoEdit.this)
                        .icon(R.drawable.replace_icon)
                        .title("Notice")
                        .content("Are you want to replace this video to Original Video ?")
                        .cancelable(true, true)
                        .positiveButton("Yes", new DroidDialog.onPositiveListener() {
                            @Override
                            public void onPositive(Dialog droidDialog) {
                                // "Yes" moves that file onto the original if it exists, and both
                                // buttons close the dialog.
                                if (VideoFile.exists()) {
                                    // Moves the trimmed file onto the original's path, after which
                                    // VideoFile no longer exists at its old location.
                                    VideoFile.renameTo(source);
                                }
                                dialog.dismiss();
                            }
                        })
                        .negativeButton("No", new DroidDialog.onNegativeListener() {
                            @Override
                            public void onNegative(Dialog droidDialog) {
                                dialog.dismiss();
                            }
                        })
                        .animation(7)
                        .color(ContextCompat.getColor(VideoEdit.this, R.color.black), ContextCompat.getColor(VideoEdit.this, R.color.white), ContextCompat.getColor(VideoEdit.this, R.color.black))
                        .show();
            }
        });

    }

    @Override
    public void cancelAction() {
        // Trimming was cancelled, so the activity closes without touching any file.
        finish();
    }

    public void loadFFMpegLibrary() {
        // The null check makes repeat calls do nothing once an instance exists, whether or not the
        // binary loaded.
        if (fFmpeg == null) {

            fFmpeg = FFmpeg.getInstance(this);
            try {
                // The load outcome only reaches the user as a toast. No flag records it, and
                // executeCommand runs regardless.
                fFmpeg.loadBinary(new FFmpegLoadBinaryResponseHandler() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(VideoEdit.this, "load failed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess() {
                        Toast.makeText(VideoEdit.this, "loaded success", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            } catch (FFmpegNotSupportedException e) {
                e.printStackTrace();
                Toast.makeText(VideoEdit.this, "load failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs cmd on the shared fFmpeg instance; onSuccess is the only handler that does more than
     * the base class.
     */
    public void executeCommand(String cmd[])
    {
        try {
            fFmpeg.execute(cmd, new ExecuteBinaryResponseHandler(){
                @Override
                public void onFailure(String s) {
                    super.onFailure(s);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onStart() {
                    super.onStart();
                }



                @Override
                public void onProgress(String s) {
                    super.onProgress(s);

                }

                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    // The last cmd entry, shared through the app's FileProvider so that whatever
                    // app handles video/mp4 can open it.
                    Uri intentUri = FileProvider.getUriForFile(VideoEdit.this, "com.md.status.fileprovider", new File(targetPath, "outputFrame.mp4"));
                    Intent intent = new Intent(Intent.ACTION_VIEW,intentUri);
                    intent.setDataAndType(intentUri,"video/mp4");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            e.printStackTrace();
        }


    }

}
