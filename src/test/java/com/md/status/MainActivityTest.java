/*
 * Taps each of the launcher's five buttons and checks that it starts the matching list screen.
 */
package com.md.status;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachButtonStartsItsList() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // A separate copy of MainActivity's pairing, so reordering either array makes this test
        // fail.
        Class<?>[] screens = {ImageStatus.class, VideoStatuses.class, Downloaded_Video_Status.class,
                EditedImageViewScreen.class, EditedVideoViewScreen.class};
        int[] buttons = {R.id.btn_image_status, R.id.btn_video_status, R.id.btn_saved_videos,
                R.id.btn_edited_images, R.id.btn_edited_videos};
        for (int i = 0; i < buttons.length; i++) {
            // getNextStartedActivity removes the intent it returns, so each check sees only the
            // intent started by this click.
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
