/*
 * Replacement for the K4LVideoTrimmer library, which no registry serves: shows the video, lets the
 * user choose where the cut starts, and writes the cut through the mp4parser library.
 */
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.Container;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

/**
 * The video, a seek bar in seconds for the start of the cut, and Save and Cancel. Save writes the
 * part from that start, at most the maximum duration long, as a new .mp4 in the destination folder.
 */
public class K4LVideoTrimmer extends LinearLayout {
    private static final String TAG = "K4LVideoTrimmer";

    private final VideoView videoView;
    private final SeekBar startBar;
    private Uri videoUri;
    private int maxDuration;
    private String destinationPath;
    private OnTrimVideoListener listener;

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Nothing here ever calls start on this VideoView, so the video is loaded but never
        // played, while the library plays and pauses it on a tap.
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        startBar = new SeekBar(context);
        addView(startBar);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelAction();
            }
        });
        buttons.addView(cancel);
        Button save = new Button(context);
        save.setText("Save");
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        trim();
                    }
                }).start();
            }
        });
        buttons.addView(save);
        addView(buttons);
    }

    /**
     * The seek bar's range comes from the MP4 movie header read through the URI's path, so a URI
     * that names no readable local MP4 file leaves the SeekBar at its default maximum of 100; the
     * library instead takes the duration from the video view once the player is prepared.
     */
    public void setVideoURI(Uri videoURI) {
        videoUri = videoURI;
        videoView.setVideoURI(videoURI);
        try (IsoFile isoFile = new IsoFile(videoURI.getPath())) {
            MovieHeaderBox header = isoFile.getMovieBox().getMovieHeaderBox();
            startBar.setMax((int) (header.getDuration() / header.getTimescale()));
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot read " + videoURI, e);
        }
    }

    /** In seconds. */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    private void trim() {
        try {
            Movie movie = MovieCreator.build(videoUri.getPath());
            List<Track> tracks = movie.getTracks();
            double start = startBar.getProgress();
            // A video track can only start at a sync sample: the cut moves back to the one before.
            for (Track track : tracks) {
                if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                    start = syncTimeBefore(track, start);
                }
            }
            // The end is always the start plus maxDuration, so the user chooses only the start
            // here, whereas the library lets the user drag both ends of a range bar held within
            // the maximum duration.
            double end = start + maxDuration;
            Movie cut = new Movie();
            for (Track track : tracks) {
                long[] durations = track.getSampleDurations();
                long timescale = track.getTrackMetaData().getTimescale();
                long from = durations.length, to = durations.length, ticks = 0;
                for (int i = 0; i < durations.length; i++) {
                    if (from == durations.length && ticks >= Math.round(start * timescale)) {
                        from = i;
                    }
                    if (ticks >= Math.round(end * timescale)) {
                        to = i;
                        break;
                    }
                    ticks += durations[i];
                }
                cut.addTrack(new CroppedTrack(track, from, to));
            }
            File folder = new File(destinationPath);
            folder.mkdirs();
            File out = new File(folder, "trimmed_" + System.currentTimeMillis() + ".mp4");
            Container container = new DefaultMp4Builder().build(cut);
            try (FileOutputStream stream = new FileOutputStream(out)) {
                container.writeContainer(stream.getChannel());
            }
            listener.getResult(Uri.fromFile(out));
        } catch (IOException e) {
            Log.e(TAG, "cannot trim " + videoUri, e);
        }
    }

    /** The time of the last sync sample at or before the given time, in seconds. */
    private static double syncTimeBefore(Track track, double seconds) {
        long[] durations = track.getSampleDurations();
        long[] syncSamples = track.getSyncSamples();
        long timescale = track.getTrackMetaData().getTimescale();
        long ticks = 0, syncTicks = 0;
        int sync = 0;
        for (int i = 0; i < durations.length && ticks <= Math.round(seconds * timescale); i++) {
            // sync sample numbers start at 1
            if (sync < syncSamples.length && syncSamples[sync] == i + 1) {
                syncTicks = ticks;
                sync++;
            }
            ticks += durations[i];
        }
        return (double) syncTicks / timescale;
    }
}
