/*
 * Shows a list of operation videos whose ids and local titles come from string arrays, and adds to
 * each row the title and thumbnail fetched from the YouTube Data API. onCreate starts
 * GetVideosFromYoutube, which shows a blocking progress dialog and requests each id in the
 * background into two parallel lists. Its onPostExecute builds the adapter from the local titles
 * plus the fetched lists and attaches a click handler that opens the tapped video. onDestroy
 * cancels the task and dismisses its dialog.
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
import android.widget.ListView;
import android.widget.TextView;

import com.t4c.yourheart.adapters.ListViewOperationsAdapter;
import com.t4c.yourheart.backend.JSONParser;
import com.t4c.yourheart.utils.UtilitiesMethods;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OperationsActivity extends AppCompatActivity
{
    ListView listView;
    /**
     * titles and videos_id are read from two string arrays and are used by index together, so both
     * arrays must list the same videos in the same order.
     */
    String[] titles, videos_id;
    /**
     * Filled by doInBackground and read only in onPostExecute, which runs after it on the main
     * thread.
     */
    ArrayList<String> arrayListTitles, arrayListImages;
    ListViewOperationsAdapter listViewOperationsAdapter;
    GetVideosFromYoutube getVideosFromYoutube;
    public static String youtubeApiKey = "YOUR_YOUTUBE_API_KEY";
    /**
     * Each request URL is youtubeURLPart1, then one video id, then youtubeURLPart2, so each id
     * gets its own request asking for its snippet and the other listed parts.
     */
    public static String youtubeURLPart1 = "https://www.googleapis.com/youtube/v3/videos?id=";
    public static String youtubeURLPart2 = "&key="+OperationsActivity.youtubeApiKey+"&part=snippet,contentDetails,statistics,status";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operations);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        TextView textViewActionbarTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        textViewActionbarTitle.setText(getResources().getString(R.string.operations));
        UtilitiesMethods.applyFonts(this,textViewActionbarTitle);

        titles = getResources().getStringArray(R.array.videos_titles_operations);
        videos_id = getResources().getStringArray(R.array.videos_id_operations);
        listView = findViewById(R.id.listview);

        getVideosFromYoutube = new GetVideosFromYoutube();
        getVideosFromYoutube.execute();

    }

    /**
     * A screen closed while its videos load takes its dialog along, and the task, now cancelled,
     * never fills the closed screen's list.
     */
    @Override
    protected void onDestroy() {
        getVideosFromYoutube.cancel(true);
        getVideosFromYoutube.progressDialog.dismiss();
        super.onDestroy();
    }

    private class GetVideosFromYoutube extends AsyncTask<Void,Void,Void>
    {
        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(OperationsActivity.this);
            // Not cancelable, so the dialog stays up until onPostExecute or onDestroy dismisses
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setTitle(R.string.progress_dialog_loading);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            arrayListTitles = new ArrayList<>();
            arrayListImages = new ArrayList<>();
            JSONArray arrayItems = null;

            // Makes one request per id, one after another on the background thread; with n ids the
            // list waits for n round trips.
            for (int i = 0; i < videos_id.length; i++)
            {
                JSONObject jsonObject = JSONParser.getJSONObjectFromURL(OperationsActivity.youtubeURLPart1+videos_id[i]+OperationsActivity.youtubeURLPart2);
                // Remembers the list size before this id so the check after parsing can tell
                // whether this id added anything.
                int videosBefore = arrayListTitles.size();

                try
                {
                    arrayItems = jsonObject.getJSONArray("items");
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    // A response with no "items" reads no array, not an earlier id's one again.
                    arrayItems = null;
                }

                if (arrayItems != null)
                {
                    for (int j = 0; j < arrayItems.length(); j++)
                    {
                        JSONObject videoObject = null;

                        try {
                            videoObject = arrayItems.getJSONObject(j);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            String id = videoObject.getString("id");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject objectSnippet = videoObject.getJSONObject("snippet");
                            String title = objectSnippet.getString("title");
                            String description = objectSnippet.getString("description");
                            // The thumbnail is the "high" entry of snippet.thumbnails; if any of
                            // these keys is absent, the JSONException skips both adds for this
                            // item, which keeps the two lists the same length.
                            String thumbnail = objectSnippet.getJSONObject("thumbnails").getJSONObject("high").getString("url");
                            arrayListTitles.add(title);
                            arrayListImages.add(thumbnail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // An id that gave no video holds its place with nulls, so later videos stay beside
                // their local titles.
                if (arrayListTitles.size() == videosBefore)
                {
                    arrayListTitles.add(null);
                    arrayListImages.add(null);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // The resource titles are passed next to the fetched lists, which hold one entry per
            // id, null where a request or parse step failed.
            listViewOperationsAdapter = new ListViewOperationsAdapter(OperationsActivity.this,titles,arrayListTitles,arrayListImages);
            listView.setAdapter(listViewOperationsAdapter);

            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The row position indexes videos_id directly, so row 2 opens the third id in
                    // the resource array whatever was fetched for it.
                    String videoID = videos_id[position];
                    // A vnd.youtube URI needs an installed app that handles it; when no activity
                    // accepts it, the exception is logged and the tap does nothing.
                    Intent video = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoID));
                    try {
                        startActivity(video);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
