/*
 * Shows the video list for one heart disease picked on the previous screen, plus an image that
 * opens that disease's description. onCreate reads the disease name and index from the intent and
 * picks the matching title and video-ID arrays from resources. It then starts
 * GetVideosFromYoutube, which shows a blocking dialog, fetches a thumbnail URL per ID off the main
 * thread, and binds titles and images to the list. A row tap turns the row index back into a video
 * ID, so the title and ID arrays must stay parallel.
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiseasesDetails extends AppCompatActivity {

    /**
     * Index of the chosen disease. It selects the video arrays in initializeStringArrays and the
     * description in diseasesDetails, so both resource sets must share one ordering.
     */
    int position;
    /**
     * Parallel to diseasesVideosID. Row i shows title i and opens ID i, so both arrays must have
     * the same length and order.
     */
    String[] diseasesVideosTitles;
    String[] diseasesVideosID;
    String[] diseasesDetails;
    /**
     * Written by doInBackground on the worker thread and read only in onPostExecute, after the
     * background work has finished.
     */
    ArrayList<String> arrayListImages;
    ListView listView;
    String disease;
    ListViewWarnSignsDetailsAdapter listViewWarnSignsDetailsAdapter;
    /**
     * Kept as a field so that onDestroy can cancel the task and dismiss its dialog.
     */
    GetVideosFromYoutube getVideosFromYoutube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diseases_details);
        //Custom Action Bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView textViewTitle = (TextView) toolbar.findViewById(R.id.textview_actionbar_title);
        // The launching intent must carry the "disease" and "position" extras. The name is used as
        // the screen title and passed on to DiseaseAbout.
        disease = getIntent().getExtras().getString("disease");
        position = getIntent().getExtras().getInt("position");
        textViewTitle.setText(disease);
        UtilitiesMethods.applyFonts(this,textViewTitle);
        diseasesDetails = getResources().getStringArray(R.array.diseases_details);
        // This must run before the task starts, because doInBackground loops over
        // diseasesVideosID.
        initializeStringArrays(position);
        listView = (ListView) findViewById(R.id.listview);
        getVideosFromYoutube = new GetVideosFromYoutube();
        // execute runs onPreExecute on the main thread before it returns, so the task's
        // progressDialog exists by the time onDestroy can read it.
        getVideosFromYoutube.execute();
        ImageView imageviewDiseaseAbout = (ImageView) findViewById(R.id.imageview_disease_about);
        imageviewDiseaseAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiseasesDetails.this,DiseaseAbout.class);
                intent.putExtra("disease",disease);
                // This uses the activity's position field, so the description shown matches the
                // disease picked on the previous screen.
                intent.putExtra("diseaseAbout",diseasesDetails[position]);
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
        getVideosFromYoutube.cancel(true);
        getVideosFromYoutube.progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Each index from 0 to 9 sets both arrays. Indexes 1 and 2 get empty arrays, so the task sends
     * no requests and the list shows no rows.
     */
    private void initializeStringArrays(int position){
        if (position == 0) {
            diseasesVideosTitles = getResources().getStringArray(R.array.diseases_semamat_el2lb_titles);
            diseasesVideosID = getResources().getStringArray(R.array.diseases_semamat_el2lb_videos);
        }else if (position == 1) {
            diseasesVideosTitles = new String[0];
            diseasesVideosID = new String[0];
        }else if (position == 2) {
            diseasesVideosTitles = new String[0];
            diseasesVideosID = new String[0];
        }else if (position == 3) {
            diseasesVideosTitles = getResources().getStringArray(R.array.diseases_ertfa3_da8t_eldam_titles);
            diseasesVideosID = getResources().getStringArray(R.array.diseases_ertfa3_da8t_eldam_videos);
        }else if (position == 4) {
            diseasesVideosTitles = getResources().getStringArray(R.array.diseases_3dm_entzam_drbat_el2lb_titles);
            diseasesVideosID = getResources().getStringArray(R.array.diseases_3dm_entzam_drbat_el2lb_videos);
        }else if (position == 5) {
            diseasesVideosTitles = getResources().getStringArray(R.array.diseases_tasalob_elshrayeen_titles);
            diseasesVideosID = getResources().getStringArray(R.array.diseases_tasalob_elshrayeen_videos);
        }else if (position == 6) {
            diseasesVideosTitles = getResources().getStringArray(R.array.diseases_amrad_el2lb_3and_elatfal_titles);
            diseasesVideosID = getResources().getStringArray(R.array.diseases_amrad_el2lb_3and_elatfal_videos);
        }else if (position == 7) {
            diseasesVideosTitles = getResources().getStringArray(R.array.diseases_elshoryan_eltagy_titles);
            diseasesVideosID = getResources().getStringArray(R.array.diseases_elshoryan_eltagy_videos);
        }else if (position == 8) {
            diseasesVideosTitles = getResources().getStringArray(R.array.diseases_fashal_3dlet_el2lb_titles);
            diseasesVideosID = getResources().getStringArray(R.array.diseases_fashal_3dlet_el2lb_videos);
        }else if (position == 9){
            diseasesVideosTitles = getResources().getStringArray(R.array.diseases_other_titles);
            diseasesVideosID = getResources().getStringArray(R.array.diseases_other_videos);
        }
    }

    /**
     * Fetches one JSON response per video ID and collects the "high" thumbnail URL of every
     * returned item, in request order, or null for an ID that gave none.
     */
    private class GetVideosFromYoutube extends AsyncTask<Void, Void, Void> {

        /**
         * Created in onPreExecute. It is not cancelable, so the back button cannot hide it while
         * the fetch runs; it is closed in onPostExecute or onDestroy.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DiseasesDetails.this);
            progressDialog.setCancelable(false);
            progressDialog.setTitle(R.string.progress_dialog_loading);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // A new list on every run, so a repeated fetch does not append to the images of an
            // earlier run.
            arrayListImages = new ArrayList<>();
            JSONObject jsonObject;
            JSONArray jsonArray = null;
            for (int i = 0; i < diseasesVideosID.length ; i++) {
                // The request URL is built as youtubeURLPart1 + ID + youtubeURLPart2, taken from
                // static fields of OperationsActivity.
                jsonObject = JSONParser.getJSONObjectFromURL(OperationsActivity.youtubeURLPart1 + diseasesVideosID[i]+ OperationsActivity.youtubeURLPart2);
                // This size, taken before the ID's items are read, lets the check below tell
                // whether this ID added any thumbnail.
                int imagesBefore = arrayListImages.size();
                try {
                    jsonArray = jsonObject.getJSONArray("items");
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response with no "items" reads no array, not an earlier ID's one again.
                    jsonArray = null;
                }
                if (jsonArray != null) {
                    for (int j = 0; j < jsonArray.length() ; j++) {
                        HashMap video = new HashMap();
                        JSONObject jsonObjectItem = null;
                        try {
                            jsonObjectItem = jsonArray.getJSONObject(j);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            video.put("id",jsonObjectItem.getString("id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String imageURL = null;
                        try {
                            // Any missing level along the path throws JSONException, so no URL is
                            // added for that item.
                            imageURL = jsonObjectItem.getJSONObject("snippet").getJSONObject("thumbnails").getJSONObject("high").getString("url");
                            // Added only when the whole snippet/thumbnails/high/url path exists.
                            arrayListImages.add(imageURL);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // An ID that gave no thumbnail holds its place, so later images stay beside their
                // titles.
                if (arrayListImages.size() == imagesBefore) {
                    arrayListImages.add(null);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Titles come from resources and images from the network, one image, or null, per video
            // ID.
            listViewWarnSignsDetailsAdapter = new ListViewWarnSignsDetailsAdapter(DiseasesDetails.this,diseasesVideosTitles,arrayListImages);
            listView.setAdapter(listViewWarnSignsDetailsAdapter);
            // The adapter is attached before the dialog closes, so the user never sees an empty
            // list after loading.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This is the row index, not the activity's position field. It indexes the IDs
                    // in the same order as the titles given to the adapter.
                    String videoID = diseasesVideosID[position];
                    // The vnd.youtube scheme hands the ID to an app that can open it; with no such
                    // app installed, the tap opens nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoID));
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
