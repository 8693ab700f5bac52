package com.t4c.yourheart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.t4c.yourheart.stubs.BackendStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    BackendStub backend;
    String[] operations = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.videos_titles_operations);

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStub(Files.createTempDirectory("questions").toFile());
        OperationsActivity.youtubeURLPart1 = backend.url("/youtube/v3/videos?id=");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Taps the entry at position in the list screen, and returns the details screen it opens. */
    private Activity open(Class<? extends Activity> list, int position) throws Exception {
        Activity activity = Robolectric.buildActivity(list).setup().get();
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(null, position, 0);
        return Screens.next(activity);
    }

    /** Waits for the videos, checks the row's title and fetched thumbnail, taps it and returns the video link. */
    private String checkVideo(Activity details, int position, String title, int titleId) throws Exception {
        ListView videos = details.findViewById(R.id.listview);
        Screens.waitUntil(() -> videos.getAdapter() != null);
        View row = videos.getAdapter().getView(position, null, videos);
        assertEquals(title, Screens.text(row, titleId));
        ImageView thumbnail = row.findViewById(R.id.imageview_video_thumbnail);
        Screens.waitUntil(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
        assertEquals(160, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
        videos.performItemClick(null, position, 0);
        Intent video = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        return video.getDataString();
    }

    @Test
    public void diseaseVideosOpenAndTheAboutScreenTellsOfTheDisease() throws Exception {
        Activity details = open(DiseasesActivity.class, 0);

        assertEquals("vnd.youtube:valves-2", checkVideo(details, 1, "تغيير الصمام", R.id.textview_video_title));
        assertEquals(2, ((ListView) details.findViewById(R.id.listview)).getAdapter().getCount());
        details.findViewById(R.id.imageview_disease_about).performClick();
        Activity about = Screens.next(details);
        assertEquals(details.getResources().getStringArray(R.array.diseases_details)[0], Screens.text(about, R.id.textview_disease_about));
    }

    @Test
    public void aDiseaseWithoutVideosShowsAnEmptyList() throws Exception {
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
    public void operationsShowLocalAndFetchedTitles() throws Exception {
        Activity activity = Robolectric.buildActivity(OperationsActivity.class).setup().get();

        assertEquals("vnd.youtube:surgery-catheter", checkVideo(activity, 2, operations[2], R.id.textview_video_title));
        View row = ((ListView) activity.findViewById(R.id.listview)).getAdapter().getView(2, null, null);
        assertEquals("فيديو: " + operations[2], Screens.text(row, R.id.textview_youtube_title));
    }
}
