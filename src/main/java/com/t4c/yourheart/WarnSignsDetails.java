/*
 * Shows one warning sign picked from an intent: its name in the toolbar and a list of videos about
 * it, with thumbnails. onCreate reads the "warnSign" and "position" extras and picks the matching
 * title and ID arrays. It then starts GetVideosFromYoutube, which shows a progress dialog that
 * cannot be dismissed by the user. The task fetches one JSON response per video ID off the UI
 * thread and gathers thumbnail URLs into arrayListImages. It then fills the list with titles and
 * URLs. Tapping a row opens that video, and the info icon opens WarnSignsAbout with the sign's
 * detail text.
 */
package com.t4c.yourheart;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.t4c.yourheart.adapters.ListViewWarnSignsDetailsAdapter;
import com.t4c.yourheart.backend.JSONParser;
import com.t4c.yourheart.utils.UtilitiesMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WarnSignsDetails extends AppCompatActivity {

    /**
     * Sign name shown in the toolbar and handed to WarnSignsAbout under the key "sign".
     */
    String warnSign;
    /**
     * Index of the sign. It selects the detail text in warnSignDetails and the video arrays in
     * initializeStringArrays.
     */
    int position;
    String[] warnSignDetails;
    /**
     * Parallel arrays: title i labels video ID i, and a tapped row's index is used directly as an
     * index into warnSignsVideosID.
     */
    String[] warnSignsVideosID, warnSignsVideosTitles;
    ListView listView;
    /**
     * Filled on the background thread and read on the UI thread only in onPostExecute, after
     * doInBackground has returned.
     */
    ArrayList<String> arrayListImages;
    ListViewWarnSignsDetailsAdapter listViewWarnSignsDetailsAdapter;
    /**
     * Kept as a field so onDestroy can cancel the task and reach its dialog.
     */
    GetVideosFromYoutube getVideosFromYoutube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warn_signs_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);

        warnSign = getIntent().getExtras().getString("warnSign");
        // Bundle.getInt returns 0 for a missing key, so an intent without "position" shows the
        // first sign's videos.
        position = getIntent().getExtras().getInt("position");

        textViewActionbarTitle.setText(warnSign);
        UtilitiesMethods.applyFonts(this, textViewActionbarTitle);

        // The about text is looked up with the same position that selects the videos, so both
        // arrays must list the signs in the same order.
        warnSignDetails = getResources().getStringArray(R.array.warn_signs_details);
        // Must run before the task starts, because doInBackground reads warnSignsVideosID.
        initializeStringArrays(position);

        listView = (ListView) findViewById(R.id.listview);
        getVideosFromYoutube = new GetVideosFromYoutube();
        // execute() runs onPreExecute on this thread before returning, so progressDialog exists by
        // the time onDestroy can dismiss it.
        getVideosFromYoutube.execute();

        ImageView imageViewWarnSignsAbout = (ImageView) findViewById(R.id.imageview_warn_signs_about);

        imageViewWarnSignsAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WarnSignsDetails.this, WarnSignsAbout.class);
                intent.putExtra("sign", warnSign);
                // The fields are read when the icon is tapped, not when the listener is created.
                intent.putExtra("signAbout", warnSignDetails[position]);
                startActivity(intent);
            }
        });
    }


    /**
     * A screen closed while its videos load takes its dialog along, and the task, now cancelled,
     * never fills the closed screen's list.
     */
    @Override
    protected void onDestroy() {
        // With cancel(true), onPostExecute is not called, so the adapter is never attached after
        // the screen is gone.
        getVideosFromYoutube.cancel(true);
        getVideosFromYoutube.progressDialog.dismiss();
        super.onDestroy();
    }

    // Method for setting the titles and IDS of the videos that are available for this warn sign
    private void initializeStringArrays(int position) {
        // Each of positions 0 to 3 assigns a title array and the ID array for the same sign.
        if (position == 0) {
            warnSignsVideosTitles = getResources().getStringArray(R.array.sign_alam_elsadr_titles);
            warnSignsVideosID = getResources().getStringArray(R.array.sign_alam_elsadr_videos);
        } else if (position == 1) {
            warnSignsVideosTitles = getResources().getStringArray(R.array.sign_nahagan_titles);
            warnSignsVideosID = getResources().getStringArray(R.array.sign_nahagan_videos);
        } else if (position == 2) {
            warnSignsVideosTitles = getResources().getStringArray(R.array.sign_do5a_titles);
            warnSignsVideosID = getResources().getStringArray(R.array.sign_do5a_videos);
        } else if (position == 3) {
            warnSignsVideosTitles = getResources().getStringArray(R.array.sign_khafakan_elqalb_titles);
            warnSignsVideosID = getResources().getStringArray(R.array.sign_khafakan_elqalb_videos);
        }
    }


    // Class definition for pulling the links (Images of videos) of the videos from Youtube
    private class GetVideosFromYoutube extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute, then dismissed either in onPostExecute or in the activity's
         * onDestroy.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(WarnSignsDetails.this);
            // Back does not close the dialog, so the screen stays blocked until every ID has been
            // looked up.
            progressDialog.setCancelable(false);
            progressDialog.setTitle(R.string.progress_dialog_loading);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A fresh list for each run, so results from an earlier run are never mixed in.
            arrayListImages = new ArrayList<String>();

            JSONArray arrayVideoId = null;
            JSONObject json = null;
            JSONObject jsonItem = null;
            String videoId = "";


            for (int i = 0; i < warnSignsVideosID.length; i++) {
                // IDs are fetched one after another. Each URL is the ID placed between the two
                // fixed parts held by OperationsActivity.
                json = JSONParser.getJSONObjectFromURL(OperationsActivity.youtubeURLPart1 + warnSignsVideosID[i] + OperationsActivity.youtubeURLPart2);
                // Example with IDs a, b, c where b's response has no usable item: the size stays
                // the same for b, so the list ends as [linkA, null, linkC].
                int imagesBefore = arrayListImages.size();

                try {
                    arrayVideoId = json.getJSONArray("items");

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A failed lookup reads no array, not the previous response's items again.
                    arrayVideoId = null;
                }

                if (arrayVideoId != null) {

                    // Every item that has the full thumbnail path adds one link for the current
                    // ID.
                    for (int j = 0; j < arrayVideoId.length(); j++) {

                        try {
                            jsonItem = arrayVideoId.getJSONObject(j);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsonItem = null;
                        }

                        try {
                            videoId = jsonItem.getString("id");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Only items with a full snippet/thumbnails/high/url path add a link.
                        try {
                            String link = jsonItem.getJSONObject("snippet").getJSONObject("thumbnails")
                                    .getJSONObject("high").getString("url");
                            arrayListImages.add(link);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // An ID that gave no link holds its place with null, so later thumbnails stay
                // beside their titles.
                if (arrayListImages.size() == imagesBefore) {
                    arrayListImages.add(null);
                }
            }

            // The result travels through arrayListImages, so the Void return carries nothing.
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread. The adapter takes its row count from warnSignsVideosTitles
            // and reads URL i for row i.
            listViewWarnSignsDetailsAdapter = new ListViewWarnSignsDetailsAdapter(WarnSignsDetails.this, warnSignsVideosTitles, arrayListImages);
            listView.setAdapter(listViewWarnSignsDetailsAdapter);

            // The isShowing check keeps a second dismiss from acting on an already closed dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row index doubles as the ID index, which holds because the rows follow
                    // the order of the title array.
                    String videoId = warnSignsVideosID[position];

                    // The vnd.youtube scheme asks a YouTube handler to open the video directly.
                    // With no app for the scheme installed, the tap opens nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }
}
