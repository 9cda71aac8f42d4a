package com.md.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.SeekBar;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.droidbyme.dialoglib.DroidDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoEditTest {

    private VideoEdit trimmer;

    /** A saved five-second video, opened as VideoViewScreen's edit button does, on an x86 device. */
    @Before
    public void openAVideo() throws Exception {
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
        File video = new File(Screens.folder("ShareStatus/Videos"), "clip.mp4");
        try (InputStream in = getClass().getResourceAsStream("/clip.mp4")) {
            Files.copy(in, video.toPath());
        }
        trimmer = Robolectric.buildActivity(VideoEdit.class,
                new Intent().putExtra("videoPath", Uri.fromFile(video).toString())).setup().get();
    }

    @Test
    public void trimFromTwoSecondsWritesAThreeSecondVideoToEditedVideos() throws Exception {
        Screens.await(() -> ShadowToast.showedToast("loaded success"));
        assertTrue(ShadowToast.showedToast("loaded success"));
        ((SeekBar) trimmer.trimmer.getChildAt(1)).setProgress(2);
        Screens.click(trimmer.trimmer, "Save");
        Screens.await(() -> ShadowDialog.getLatestDialog() instanceof DroidDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        File[] trimmed = Screens.folder("ShareStatus/Videos/EditedVideos").listFiles();
        assertEquals(1, trimmed.length);
        try (IsoFile mp4 = new IsoFile(trimmed[0].getPath())) {
            MovieHeaderBox header = mp4.getMovieBox().getMovieHeaderBox();
            assertEquals(3.0, (double) header.getDuration() / header.getTimescale(), 0.15);
        }
        EditedVideoViewScreen list = Robolectric.setupActivity(EditedVideoViewScreen.class);
        assertEquals(1, Screens.list(list, R.id.rv_edited_videos).getAdapter().getItemCount());
    }

    @Test
    public void cancelClosesTheTrimmer() {
        Screens.click(trimmer.trimmer, "Cancel");
        assertTrue(trimmer.isFinishing());
    }
}
