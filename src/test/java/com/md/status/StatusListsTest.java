/*
 * Checks the status lists, the two viewers and the empty states against files placed in
 * Robolectric's external storage. Each test fills the statuses or saved-videos folder, starts a
 * screen, lays out its list with Screens.list, then taps holders and inspects the intents the
 * screen starts. A "status" extra of "1" marks a status, and paths travel as Uri strings.
 */
package com.md.status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StatusListsTest {

    private static final String STATUSES = "WhatsApp/Media/.Statuses";

    @Test
    public void imageStatusListsJpgsWithAdsAndOpensTheViewer() throws Exception {
        File statuses = Screens.folder(STATUSES);
        for (int i = 0; i < 15; i++) {
            Screens.jpg(statuses, "s" + i + ".jpg");
        }
        // Neither file is a .jpg, so neither may appear in the image list.
        Screens.file(statuses, "clip.mp4");
        Screens.file(statuses, "note.txt");

        ImageStatus screen = Robolectric.setupActivity(ImageStatus.class);
        RecyclerView list = Screens.list(screen, R.id.rv);
        // The 17 items are 15 images plus 2 ads, which sit at positions 7 and 14.
        assertEquals(17, list.getAdapter().getItemCount());
        Screens.assertAdsAt(list, 7, 14);

        ((ImageViewHolder) list.findViewHolderForAdapterPosition(1)).img.performClick();
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageViewScreen.class.getName(), viewer.getComponent().getClassName());
        assertEquals("1", viewer.getStringExtra("status"));
        // The Uri string is turned back into a file so that its folder and its extension can be
        // compared.
        File shown = new File(Uri.parse(viewer.getStringExtra("img_path")).getPath());
        assertEquals(statuses, shown.getParentFile());
        assertTrue(shown.getName().endsWith(".jpg"));
    }

    @Test
    public void imageTapOnAFileDeletedSinceListingOpensNothing() throws Exception {
        File image = Screens.jpg(Screens.folder(STATUSES), "gone.jpg");
        Screens.jpg(Screens.folder(STATUSES), "kept image.jpg");
        ImageStatus screen = Robolectric.setupActivity(ImageStatus.class);
        RecyclerView list = Screens.list(screen, R.id.rv);
        // The file is removed after the list was built, and the order of the two rows is not
        // assumed, so both rows are tapped.
        image.delete();
        for (int i = 0; i < 2; i++) {
            ((ImageViewHolder) list.findViewHolderForAdapterPosition(i)).img.performClick();
        }
        // Only the kept image starts the viewer, with its space written as %20 in the Uri string;
        // the following null shows that the deleted file started nothing.
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("img_path").endsWith("kept%20image.jpg"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void videoStatusesListsMp4sAndPlaysThem() throws Exception {
        File statuses = Screens.folder(STATUSES);
        for (int i = 0; i < 3; i++) {
            Screens.file(statuses, "v" + i + ".mp4");
        }
        Screens.jpg(statuses, "image.jpg");

        VideoStatuses screen = Robolectric.setupActivity(VideoStatuses.class);
        RecyclerView list = Screens.list(screen, R.id.rv_video);
        // Only the three .mp4 files are listed, and assertAdsAt with no positions requires that no
        // ad is shown.
        assertEquals(3, list.getAdapter().getItemCount());
        Screens.assertAdsAt(list);

        VideoViewHolder holder = (VideoViewHolder) list.findViewHolderForAdapterPosition(2);
        holder.vidPlay.performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoViewScreen.class.getName(), player.getComponent().getClassName());
        assertEquals("1", player.getStringExtra("status"));
        assertTrue(player.getStringExtra("video_path").endsWith(".mp4"));
        // The thumbnail opens the same video as the play button.
        holder.vidimg.performClick();
        assertEquals(player.getStringExtra("video_path"),
                shadowOf(screen).getNextStartedActivity().getStringExtra("video_path"));
    }

    @Test
    public void everyListShowsItsEmptyStateOnAnEmptyOrMissingFolder() {
        // Only these two folders are created; the edited-image and edited-video folders stay
        // missing, so both the empty case and the missing case are covered.
        Screens.folder(STATUSES);
        Screens.folder("ShareStatus/Videos");
        Class<?>[] screens = {ImageStatus.class, VideoStatuses.class, Downloaded_Video_Status.class,
                EditedImageViewScreen.class, EditedVideoViewScreen.class};
        int[] lists = {R.id.rv, R.id.rv_video, R.id.rv_DV_video, R.id.rv_edited_image, R.id.rv_edited_videos};
        int[] empty = {R.id.rl_iv_nodatafound, R.id.rl_nodatafound, R.id.rl_DI_nodatafound,
                R.id.rl_EI_nodatafound, R.id.rl_EV_nodatafound};
        for (int i = 0; i < screens.length; i++) {
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.setupActivity((Class<Activity>) screens[i]);
            RecyclerView list = Screens.list(screen, lists[i]);
            assertEquals(View.VISIBLE, screen.findViewById(empty[i]).getVisibility());
            // An empty list is made INVISIBLE, not GONE, while its no-data view is shown.
            assertEquals(View.INVISIBLE, list.getVisibility());
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void imageViewerShowsTheImageAndOpensTheEditor() throws Exception {
        String path = Uri.fromFile(Screens.jpg(Screens.folder(STATUSES), "a.jpg")).toString();
        ImageViewScreen viewer = Robolectric.buildActivity(ImageViewScreen.class,
                new Intent().putExtra("status", "1").putExtra("img_path", path)).setup().get();
        // A non-null drawable shows that the Uri string was decoded into an image.
        assertNotNull(((ImageView) viewer.findViewById(R.id.iv_image_view)).getDrawable());

        viewer.findViewById(R.id.btn_edit_image).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), edit.getComponent().getClassName());
        // The editor receives the exact string the viewer was given, under the key "imagePath".
        assertEquals(path, edit.getStringExtra("imagePath"));
    }

    @Test
    public void videoViewerSavesAStatusIntoSavedVideosAndOpensTheTrimmer() throws Exception {
        File video = Screens.file(Screens.folder(STATUSES), "clip.mp4");
        String path = Uri.fromFile(video).toString();
        VideoViewScreen viewer = Robolectric.buildActivity(VideoViewScreen.class,
                new Intent().putExtra("video_path", path).putExtra("status", "1")).setup().get();

        viewer.findViewById(R.id.btn_save_video).performClick();
        File saved = new File(Environment.getExternalStorageDirectory(), "ShareStatus/Videos/clip.mp4");
        // The saved copy keeps the file's name and must match the source byte for byte.
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved.toPath()));
        assertEquals("Video Saved", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.btn_edit_video).performClick();
        Intent edit = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VideoEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(path, edit.getStringExtra("videoPath"));

        Downloaded_Video_Status savedList = Robolectric.setupActivity(Downloaded_Video_Status.class);
        // The saved-videos list then finds only the copy, not the original in the statuses folder.
        assertEquals(1, Screens.list(savedList, R.id.rv_DV_video).getAdapter().getItemCount());
    }

    @Test
    public void videoViewerOffersNoSaveForAVideoAlreadySaved() throws Exception {
        String path = Uri.fromFile(Screens.file(Screens.folder("ShareStatus/Videos"), "clip.mp4")).toString();
        VideoViewScreen viewer = Robolectric.buildActivity(VideoViewScreen.class,
                new Intent().putExtra("video_path", path).putExtra("status", "2")).setup().get();
        // Any status other than "1" hides the save button, here for a video already in the saved
        // folder.
        assertEquals(View.GONE, viewer.findViewById(R.id.btn_save_video).getVisibility());
    }
}
