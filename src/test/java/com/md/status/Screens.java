/*
 * Test helpers that create real files in Robolectric's external storage, lay out a list so that
 * its holders exist, check where ads sit, wait on the main looper, and find or tap views by their
 * text.
 */
package com.md.status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** Test helpers: files under external storage, a laid-out list, a tap on a view by its text. */
final class Screens {

    static File folder(String path) {
        File folder = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs creates missing parents and does nothing for an existing folder, so tests may
        // call this repeatedly with the same path.
        folder.mkdirs();
        return folder;
    }

    static File jpg(File folder, String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 8×8 JPEG at quality 90, which image screens can decode into a drawable.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    static File file(File folder, String name) throws IOException {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The name's bytes make each file non-empty and distinct; the result is not a playable
            // video.
            out.write(name.getBytes());
        }
        return file;
    }

    /** Lets the ad arrive, then lays the list out so that its holders exist. */
    static RecyclerView list(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(id);
        // An exact 20000-pixel height lets every row be laid out, since
        // findViewHolderForAdapterPosition returns null for rows without a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The ad (view type 1) stands at exactly these positions, across both columns. */
    static void assertAdsAt(RecyclerView list, Integer... positions) {
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // With 17 items and ads at 7 and 14, those two need view type 1 and span 2, and the
            // other 15 need type 0 and span 1; passing no positions means no ads.
            boolean ad = Arrays.asList(positions).contains(i);
            assertEquals("view type at " + i, ad ? 1 : 0, list.getAdapter().getItemViewType(i));
            assertEquals("span at " + i, ad ? 2 : 1, grid.getSpanSizeLookup().getSpanSize(i));
        }
    }

    /** Runs the main looper until the condition holds, for 20 s at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // On timeout it returns without failing, so callers assert the condition again afterwards.
        long until = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        view.performClick();
        // Idling after the click runs any work the click posted before the caller checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text matches as well as a
        // plain String.
        return find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view in the tree, depth first, that matches. */
    static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Screens() {
    }
}
