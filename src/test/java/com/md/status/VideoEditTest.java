/*
 * Drives the video trimmer on a real five-second MP4 copied from the test resources, opened with a
 * Uri string under "videoPath". One test trims the clip and reads durations from the MP4 header.
 * Another swaps the installed ffmpeg binary for a shell script to follow the overlay step through
 * to a player intent. The last test checks Cancel.
 */
package com.md.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.SeekBar;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.droidbyme.dialoglib.DroidDialog;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    private VideoEdit trimmer;
    private File video;

    /** A saved five-second video, opened as VideoViewScreen's edit button does, on an x86 device. */
    @Before
    public void openAVideo() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        // A new app process: FFmpeg's singleton would keep the files folder of an earlier test.
        ReflectionHelpers.setStaticField(FFmpeg.class, "instance", null);
        // A fixed name in the saved-videos folder; the trim test later expects this file itself to
        // be replaced.
        video = new File(Screens.folder("ShareStatus/Videos"), "clip.mp4");
        try (InputStream in = getClass().getResourceAsStream("/clip.mp4")) {
            Files.copy(in, video.toPath());
        }
        ApplicationInfo app = RuntimeEnvironment.getApplication().getApplicationInfo();
        int flags = app.flags;
        trimmer = Robolectric.buildActivity(VideoEdit.class,
                new Intent().putExtra("videoPath", Uri.fromFile(video).toString())).setup().get();
        // FFmpegAndroid's first getInstance reads its debug flag with "flags &=", which drops
        // FLAG_INSTALLED, and this host's package manager then refuses to start another activity.
        app.flags = flags;
    }

    @Test
    public void trimFromTwoSecondsWritesAThreeSecondVideoThatYesPutsInPlaceOfTheOriginal() throws Exception {
        // The trimmer reports readiness with a "loaded success" toast, and the seek bar is touched
        // only after that.
        Screens.await(() -> ShadowToast.showedToast("loaded success"));
        assertTrue(ShadowToast.showedToast("loaded success"));
        ((SeekBar) trimmer.trimmer.getChildAt(1)).setProgress(2);
        // Progress 2 on the trimmer's second child, its seek bar, starts the cut at two seconds,
        // so the five-second clip should leave 5 − 2 = 3 seconds, checked within 0.15 s.
        Screens.click(trimmer.trimmer, "Save");
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof DroidDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        File[] trimmed = Screens.folder("ShareStatus/Videos/EditedVideos").listFiles();
        assertEquals(1, trimmed.length);
        assertEquals(3.0, seconds(trimmed[0]), 0.15);
        EditedVideoViewScreen list = Robolectric.setupActivity(EditedVideoViewScreen.class);
        assertEquals(1, Screens.list(list, R.id.rv_edited_videos).getAdapter().getItemCount());

        // "Yes" puts the trimmed video in place of the original, whose header then also reads
        // three seconds.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertEquals(3.0, seconds(video), 0.15);
    }

    private static double seconds(File mp4File) throws Exception {
        try (IsoFile mp4 = new IsoFile(mp4File.getPath())) {
            MovieHeaderBox header = mp4.getMovieBox().getMovieHeaderBox();
            // The duration is stored in timescale units; for example, 3000 at a timescale of 1000
            // gives 3.0 seconds.
            return (double) header.getDuration() / header.getTimescale();
        }
    }

    /** ffmpeg can't run on this host: a script in its place copies the first input, if it is a file, to the output. */
    @Test
    public void theOverlayRunsOnTheTrimmedVideoAndThePlayerCanOpenItsOutput() throws Exception {
        File ffmpeg = new File(trimmer.getFilesDir(), "ffmpeg");
        // The script is written only after the installed binary is executable, and Files.write
        // rewrites the existing file, so its executable bit is kept.
        Screens.await(ffmpeg::canExecute);
        Files.write(ffmpeg.toPath(), "#!/bin/sh\n[ -f \"$3\" ] && cp \"$3\" \"${10}\"\n".getBytes());
        Screens.click(trimmer.trimmer, "Save");
        // Saving with the bar left alone still runs the overlay step, which ends by starting a
        // player; the test waits for that start.
        Screens.await(() -> shadowOf(trimmer).peekNextStartedActivity() != null);

        Intent player = shadowOf(trimmer).getNextStartedActivity();
        // The player intent must view video/mp4 data that the content resolver can open and that
        // holds at least one byte.
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("video/mp4", player.getType());
        try (InputStream output = trimmer.getContentResolver().openInputStream(player.getData())) {
            assertNotEquals(-1, output.read());
        }
    }

    @Test
    public void cancelClosesTheTrimmer() {
        Screens.click(trimmer.trimmer, "Cancel");
        assertTrue(trimmer.isFinishing());
    }
}
