/*
 * Robolectric tests for the disease, warning-sign and operation video lists, with a loopback
 * BackendStub answering the video lookups and serving 160 by 90 PNG thumbnails. A list screen's
 * tap opens a details screen that loads its videos in the background and sets the list adapter
 * only when loading finishes. The tests wait for that adapter, build rows with getView to read
 * titles and thumbnails, and tap rows to capture the ACTION_VIEW link. Other cases cover an empty
 * list, an unreachable server, a screen destroyed mid-load, no video app installed and a broken
 * thumbnail stream.
 */
package com.t4c.yourheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.t4c.yourheart.backend.Utils;
import com.t4c.yourheart.stubs.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    BackendStub backend;
    /**
     * Local titles of the operations, indexed by list position; row 2's expected title comes from
     * here.
     */
    String[] operations = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.videos_titles_operations);

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub(Files.createTempDirectory("questions").toFile());
        // The static lookup prefix is read by each screen when it loads, so it must be set before
        // any screen is built; the disease screen in the offline test also follows it.
        OperationsActivity.youtubeURLPart1 = backend.url("/youtube/v3/videos?id=");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Taps the entry at position in the list screen, and returns the details screen it opens. */
    private Activity open(Class<? extends Activity> list, int position) throws Exception {
        // performItemClick is passed a null view and an id of 0, so the screen's handler can rely
        // only on the position.
        Activity activity = Robolectric.buildActivity(list).setup().get();
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, position, 0);
        return Screens.next(activity);
    }

    /** Returns the intent that a tap on the first entry of the list screen starts. */
    private Intent firstEntry(Class<? extends Activity> list) {
        // Unlike open, the started intent is returned without launching it, so a test can start
        // that screen under its own controller.
        Activity activity = Robolectric.buildActivity(list).setup().get();
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the videos, checks the row's title and fetched thumbnail, taps it and returns the video link. */
    private String checkVideo(Activity details, int position, String title, int titleId) throws Exception {
        ListView videos = details.findViewById(R.id.listview);
        // A null adapter means loading has not finished; once set, the videos are ready to read.
        Screens.waitUntil(() -> videos.getAdapter() != null);
        // A fresh row is built with no recycled view, so its contents come straight from the
        // adapter's data for that position.
        View row = videos.getAdapter().getView(position, null, videos);
        assertEquals(title, Screens.text(row, titleId));
        ImageView thumbnail = row.findViewById(R.id.imageview_video_thumbnail);
        Screens.waitUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        // 160 is the width of the server's thumbnail PNG, so this shows the image came from the
        // server and not from a placeholder.
        assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        videos.performItemClick(null, position, 0);
        // The tap must start a view intent whose data is the video link, for example
        // vnd.youtube:valves-2 for disease 0, row 1.
        Intent video = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        return video.getDataString();
    }

    @Test
    public void diseaseVideosOpenAndTheAboutScreenTellsOfTheDisease() throws Exception {
        Activity details = open(DiseasesActivity.class, 0);

        assertEquals("vnd.youtube:valves-2", checkVideo(details, 1, "تغيير الصمام", R.id.textview_video_title));
        // Disease 0 has exactly two videos, so row 1 checked above is the last one.
        assertEquals(2, ((ListView) details.findViewById(R.id.listview)).getAdapter().getCount());
        details.findViewById(R.id.imageview_disease_about).performClick();
        Activity about = Screens.next(details);
        // The about screen must show the details entry at the same index as the tapped disease,
        // index 0 here.
        assertEquals(details.getResources().getStringArray(R.array.diseases_details)[0], Screens.text(about, R.id.textview_disease_about));
    }

    @Test
    public void aDiseaseWithoutVideosShowsAnEmptyList() throws Exception {
        // Disease 1 has no videos: loading still finishes and sets an adapter, but it holds no
        // rows.
        ListView videos = open(DiseasesActivity.class, 1).findViewById(R.id.listview);
        Screens.waitUntil(() -> videos.getAdapter() != null);
        assertEquals(0, videos.getAdapter().getCount());
    }

    @Test
    public void warnSignVideosOpenAndTheAboutScreenTellsOfTheSign() throws Exception {
        Activity details = open(WarnSignsActivity.class, 0);

        assertEquals("vnd.youtube:chest-pain-1", checkVideo(details, 0, "ألم الصدر", R.id.textview_video_title));
        details.findViewById(R.id.imageview_warn_signs_about).performClick();
        Activity about = Screens.next(details);
        assertEquals(details.getResources().getStringArray(R.array.warn_signs_details)[0], Screens.text(about, R.id.textview_warn_signs_about));
    }

    @Test
    public void videosThatCannotBeFetchedKeepTheirTitles() throws Exception {
        // The server answers any /offline path with 404, so every lookup fails.
        OperationsActivity.youtubeURLPart1 = backend.url("/offline?id=");
        ListView videos = open(DiseasesActivity.class, 0).findViewById(R.id.listview);
        Screens.waitUntil(() -> videos.getAdapter() != null);
        // Even with failed lookups, the disease row keeps its local title.
        assertEquals("تغيير الصمام", Screens.text(videos.getAdapter().getView(1, null, videos), R.id.textview_video_title));

        ListView surgeries = Robolectric.buildActivity(OperationsActivity.class).setup().get().findViewById(R.id.listview);
        Screens.waitUntil(() -> surgeries.getAdapter() != null);
        View row = surgeries.getAdapter().getView(2, null, surgeries);
        assertEquals(operations[2], Screens.text(row, R.id.textview_video_title));
        // With no lookup result, the fetched-title line of the operation row is left empty while
        // the local title stays.
        assertEquals("", Screens.text(row, R.id.textview_youtube_title));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aScreenClosedWhileLoadingClosesItsDialogAndFillsNothing() throws Exception {
        // Background tasks now wait in this executor until runAll, so the loading dialog is still
        // up when each screen is destroyed.
        PausedExecutorService executor = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // The disease and warning-sign screens are reached through the intents their list taps
        // build, and the operations screen is started directly.
        Intent[] screens = {firstEntry(DiseasesActivity.class), firstEntry(WarnSignsActivity.class),
                new Intent(RuntimeEnvironment.getApplication(), OperationsActivity.class)};
        for (Intent intent : screens) {
            // The screen class is taken from the intent's component, so one loop covers all three
            // screens.
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> controller = Robolectric.buildActivity(screen, intent).setup();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            controller.pause().stop().destroy();
            // Destroying the screen must dismiss its loading dialog before the background work has
            // even run.
            assertFalse(loading.isShowing());
            executor.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // Only now do the held tasks run and their results reach the main thread; the adapter
            // must still be null, so a destroyed screen is not filled.
            assertNull(((ListView) controller.get().findViewById(R.id.listview)).getAdapter());
        }
    }

    @Test
    public void withoutAVideoAppATapOpensNothing() throws Exception {
        // With activity checks on, an intent that no installed activity handles is not started,
        // which here includes the video link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity details = open(DiseasesActivity.class, 0);
        ListView videos = details.findViewById(R.id.listview);
        Screens.waitUntil(() -> videos.getAdapter() != null);
        videos.performItemClick(null, 0, 0);
        // The tap must leave nothing started and must not make the test fail.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test(expected = IOException.class)
    public void aThumbnailDownloadCutShortIsReported() throws Exception {
        // Yields 100 zero bytes and then fails on the 101st read, like a dropped connection.
        InputStream cutShort = new InputStream() {
            int left = 100;

            public int read() throws IOException {
                if (left-- <= 0) {
                    throw new IOException("connection reset");
                }
                return 0;
            }
        };
        // The test passes only if CopyStream passes the IOException on to its caller.
        Utils.CopyStream(cutShort, new ByteArrayOutputStream());
    }

    @Test
    public void operationsShowLocalAndFetchedTitles() throws Exception {
        Activity activity = Robolectric.buildActivity(OperationsActivity.class).setup().get();

        // Operations row 2 shows its local title and links to vnd.youtube:surgery-catheter.
        assertEquals("vnd.youtube:surgery-catheter", checkVideo(activity, 2, operations[2], R.id.textview_video_title));
        // The row is built with a null parent, which getView must handle.
        View row = ((ListView) activity.findViewById(R.id.listview)).getAdapter().getView(2, null, null);
        // The fetched-title line holds the text the server's catalogue gives for this video.
        assertEquals("فيديو: " + operations[2], Screens.text(row, R.id.textview_youtube_title));
    }
}
