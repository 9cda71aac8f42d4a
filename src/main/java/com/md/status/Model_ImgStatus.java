package com.md.status;

import android.net.Uri;

/**
 * One listed file, held as its Uri.
 */
class Model_ImgStatus {
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
