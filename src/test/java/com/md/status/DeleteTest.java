/*
 * Checks the delete flow of the file lists against real files in Robolectric's external storage.
 * Each test fills a folder, opens a list, taps a row's delete icon and then reads the dialog and
 * toast that follow. The deleted file's name is recovered from the toast text, so the tests do not
 * depend on the order in which a list shows its files.
 */
package com.md.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.droidbyme.dialoglib.DroidDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DeleteTest {

    @Test
    public void savedVideoIsKeptOnNoAndDeletedOnYes() throws Exception {
        File folder = Screens.folder("ShareStatus/Videos");
        File[] videos = {Screens.file(folder, "a 1.mp4"), Screens.file(folder, "b 2.mp4"), Screens.file(folder, "c 3.mp4")};
        Downloaded_Video_Status screen = Robolectric.setupActivity(Downloaded_Video_Status.class);
        RecyclerView list = Screens.list(screen, R.id.rv_DV_video);

        ((DownloadedVideoVIewHolder) list.findViewHolderForAdapterPosition(0)).dv_delete.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof DroidDialog);
        // Answering "No" must close the dialog and leave all three files in place.
        Screens.click(confirm.getWindow().getDecorView(), "No");
        assertFalse(confirm.isShowing());
        for (File video : videos) {
            assertTrue(video.exists());
        }

        ((DownloadedVideoVIewHolder) list.findViewHolderForAdapterPosition(0)).dv_delete.performClick();
        // The toast reads "<name> is deleted", so stripping the suffix yields the file name,
        // spaces included, for the checks that follow.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        String toast = ShadowToast.getTextOfLatestToast();
        File deleted = new File(folder, toast.replace(" is deleted", ""));
        assertTrue(toast.endsWith(" is deleted"));
        assertFalse(deleted.exists());
        // The folder and the adapter must both drop from three entries to two, so the row leaves
        // the list as well as the disk.
        assertEquals(2, folder.list().length);
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void editedImageDeleteRestartsTheScreenWithoutTheFile() throws Exception {
        File folder = Screens.folder("ShareStatus/Images/EditedImage");
        Screens.jpg(folder, "edit 1.jpg");
        Screens.jpg(folder, "edit 2.jpg");
        EditedImageViewScreen screen = Robolectric.setupActivity(EditedImageViewScreen.class);
        RecyclerView list = Screens.list(screen, R.id.rv_edited_image);

        ((EditedImagesViewHolder) list.findViewHolderForAdapterPosition(1)).deleteEI.performClick();
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        String name = ShadowToast.getTextOfLatestToast().replace(" is deleted", "");
        assertFalse(new File(folder, name).exists());
        assertEquals(1, folder.list().length);
        // After a delete, this screen starts a fresh copy of itself and finishes, and the new
        // instance lists only the remaining image.
        assertEquals(EditedImageViewScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        EditedImageViewScreen again = Robolectric.setupActivity(EditedImageViewScreen.class);
        assertEquals(1, Screens.list(again, R.id.rv_edited_image).getAdapter().getItemCount());
    }

    @Test
    public void editedVideoDeletedBehindTheAppsBackIsReported() throws Exception {
        File folder = Screens.folder("ShareStatus/Videos/EditedVideos");
        File video = Screens.file(folder, "1.mp4");
        Screens.file(folder, "2.mp4");
        EditedVideoViewScreen screen = Robolectric.setupActivity(EditedVideoViewScreen.class);
        RecyclerView list = Screens.list(screen, R.id.rv_edited_videos);
        // Both files are removed after listing, so whichever one sits at position 0 is already
        // gone when its delete icon is tapped.
        video.delete();
        new File(folder, "2.mp4").delete();

        ((EditedVideosViewHolder) list.findViewHolderForAdapterPosition(0)).deleteEV.performClick();
        // A missing file is reported with a toast, and no confirmation dialog is shown.
        assertEquals("File Not Exist..", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
