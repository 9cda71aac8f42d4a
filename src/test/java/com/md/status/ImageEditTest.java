/*
 * Exercises the image editor on a small JPEG placed in the statuses folder, opened as
 * ImageViewScreen opens it, with a Uri string in "imagePath". The tests drive the filter panel,
 * the brush tools, the colour picker and the save button. The applied filter is read from private
 * fields of the photo editor library by reflection, so those field names must match the library in
 * use. Saved output is expected in the EditedImage folder, where the edited-images list must find
 * it.
 */
package com.md.status;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;

import ja.burhanrashid52.photoeditor.DrawingView;
import ja.burhanrashid52.photoeditor.PhotoFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {

    private ImageEdit editor;
    private File edited;

    @Before
    public void openAnImage() throws Exception {
        String path = Uri.fromFile(Screens.jpg(Screens.folder("WhatsApp/Media/.Statuses"), "a.jpg")).toString();
        editor = Robolectric.buildActivity(ImageEdit.class, new Intent().putExtra("imagePath", path)).setup().get();
        // Only a File handle: the folder is not created here, so a test can assert that it never
        // appears.
        edited = new File(Screens.folder("ShareStatus/Images"), "EditedImage");
    }

    private PhotoFilter filter() {
        Object filterView = ReflectionHelpers.getField(editor.mPhotoEditorView, "mImageFilterView");
        // Reaches two levels into the editor view, first the filter view and then its current
        // effect, because neither is exposed publicly.
        return ReflectionHelpers.getField(filterView, "mCurrentEffect");
    }

    @Test
    public void filterPanelSetsAFilterAndCloseResetsIt() {
        editor.filterIB.performClick();
        assertEquals(View.VISIBLE, editor.ll_filter.getVisibility());
        Screens.click(editor.ll_filter, "Sepia");
        assertEquals(PhotoFilter.SEPIA, filter());

        Screens.click(editor.ll_filter, "Done");
        assertEquals(View.GONE, editor.ll_filter.getVisibility());
        // Done hides the panel but keeps the chosen filter.
        assertEquals(PhotoFilter.SEPIA, filter());

        editor.filterIB.performClick();
        Screens.click(editor.ll_filter, "Close");
        // Close asks for confirmation; the positive button is pressed and the main looper idled so
        // the posted reset runs, leaving the filter at NONE.
        android.support.v7.app.AlertDialog close = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        close.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.ll_filter.getVisibility());
        assertEquals(PhotoFilter.NONE, filter());
    }

    @Test
    public void pencilDrawsUndoesRedoesAndTakesSizeOnReleaseAndAPickedColour() {
        editor.pencilIB.performClick();
        assertEquals(View.VISIBLE, editor.ll_brush.getVisibility());
        assertEquals(View.VISIBLE, editor.undoIB.getVisibility());
        assertEquals(View.VISIBLE, editor.redoIB.getVisibility());

        DrawingView canvas = (DrawingView) Screens.find(editor.mPhotoEditorView, view -> view instanceof DrawingView);
        long down = SystemClock.uptimeMillis();
        // One stroke: down at (20,20) at time down, a move to (60,60) 10 ms later and an up at
        // (100,100) after 20 ms, which the view records as a single path.
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            canvas.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, actions[i], 20 + i * 40, 20 + i * 40, 0));
        }
        // Undo empties the path list and redo restores the one stroke.
        assertEquals(1, canvas.getDrawingPath().first.size());
        editor.undoIB.performClick();
        assertEquals(0, canvas.getDrawingPath().first.size());
        editor.redoIB.performClick();
        assertEquals(1, canvas.getDrawingPath().first.size());

        editor.brush_size.performClick();
        SeekBar size = editor.sb_Brush_size;
        assertEquals(View.VISIBLE, size.getVisibility());
        size.setProgress(30);
        // Setting the progress alone leaves the size at 25; only the stop-tracking callback
        // applies the bar's value, 30.
        assertEquals(25f, editor.mPhotoEditor.getBrushSize(), 0f);
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals(30f, editor.mPhotoEditor.getBrushSize(), 0f);

        editor.brush_color.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView colours = (ColorPickerView) Screens.find(picker.getWindow().getDecorView(),
                view -> view instanceof ColorPickerView);
        // The picker offers 12 colours; the child at index 4 of its first row is expected to give
        // Color.GREEN once the dialog is confirmed.
        assertEquals(12, colours.getAllColors().length);
        ((ViewGroup) colours.getChildAt(0)).getChildAt(4).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, editor.mPhotoEditor.getBrushColor());
    }

    @Test
    public void saveAsksForTheWritePermissionFirst() {
        editor.btn_save_image.performClick();
        // Without the storage permission, the save button only requests WRITE_EXTERNAL_STORAGE and
        // writes nothing.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(editor).getLastRequestedPermission().requestedPermissions);
        assertFalse(edited.exists());
    }

    @Test
    public void saveWritesAJpegThatTheEditedImagesListShows() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.btn_save_image.performClick();
        View screen = editor.getWindow().getDecorView();
        // Saving finishes asynchronously, so the test polls the window's view tree for the success
        // text before checking that the failure text is absent.
        Screens.await(() -> Screens.find(screen, "Image Saved Successfully") != null);
        assertTrue(Screens.find(screen, "Image Saved Successfully") != null);
        assertNull(Screens.find(screen, "Failed to save Image"));
        File[] saved = edited.listFiles();
        assertEquals(1, saved.length);
        // Exactly one non-empty .jpg must land in the EditedImage folder.
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);

        EditedImageViewScreen list = Robolectric.setupActivity(EditedImageViewScreen.class);
        assertEquals(1, Screens.list(list, R.id.rv_edited_image).getAdapter().getItemCount());
    }
}
