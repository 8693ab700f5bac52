/*
 * Lists videos, one row per entry in titles. Each row shows a fixed title, a second title from
 * arrayListTitles and, when a URL exists, a thumbnail loaded through ImageDownloader. Both lists
 * are read by position, so each must hold at least titles.length entries, or get throws
 * IndexOutOfBoundsException. getItem and getItemId return placeholders, so positions must be
 * mapped to the source arrays.
 */
package com.t4c.yourheart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.t4c.yourheart.R;
import com.t4c.yourheart.backend.ImageDownloader;
import com.t4c.yourheart.utils.UtilitiesMethods;

import java.util.ArrayList;

public class ListViewOperationsAdapter extends BaseAdapter {

    Context context;
    String [] titles;
    TextView title;
    TextView youtubeTitle;
    ImageView videoImage;
    ArrayList<String> arrayListTitles;
    ArrayList<String> arrayListImages;
    /**
     * One downloader per adapter, used by every row.
     */
    ImageDownloader imageDownloader;

    public ListViewOperationsAdapter(Context context, String[] title, ArrayList<String> arrayListTitle,  ArrayList<String> arrayListLinks){
        this.context = context;
        this.titles = title;
        this.arrayListTitles = arrayListTitle;
        this.arrayListImages = arrayListLinks;
        // The adapter keeps the caller's lists rather than copying them, so later changes to them
        // appear on the next redraw.
        imageDownloader = new ImageDownloader(context);
    }

    @Override
    public int getCount() {
        // The count follows titles, and both lists hold one entry, or null, per video id.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new row is inflated on every call, and convertView is not reused.
        View rowView = inflater.inflate(R.layout.operations_list_item, null);

        title = (TextView) rowView.findViewById(R.id.textview_video_title);
        videoImage = (ImageView) rowView.findViewById(R.id.imageview_video_thumbnail);
        youtubeTitle = (TextView) rowView.findViewById(R.id.textview_youtube_title);

        // ImageDownloader receives the thumbnail URL and the target view for this row. A video
        // that could not be fetched keeps the placeholder.
        if (arrayListImages.get(position) != null) {
            imageDownloader.DisplayImage(arrayListImages.get(position), videoImage);
        }

        title.setText(titles[position]);
        // The second title is read by row position, in step with titles and arrayListImages.
        youtubeTitle.setText(arrayListTitles.get(position));

        // Fonts are applied per row because every row is a new inflation.
        UtilitiesMethods.applyFonts(context,title);
        UtilitiesMethods.applyFonts(context,youtubeTitle);

        return (rowView);
    }
}
