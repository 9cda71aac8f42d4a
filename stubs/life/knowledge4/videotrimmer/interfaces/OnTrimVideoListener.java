/*
 * Replacement for the K4LVideoTrimmer library, which no registry serves: shows the video, lets the
 * user choose where the cut starts, and writes the cut through the mp4parser library.
 */
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {
    /** Called off the UI thread with the trimmed file. */
    void getResult(Uri uri);

    void cancelAction();
}
