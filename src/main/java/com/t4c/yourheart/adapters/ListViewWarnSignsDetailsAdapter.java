/*
 * Lists a warning sign's videos: row i shows title i and, when URL i is not null, its thumbnail
 * loaded through ImageDownloader. WarnSignsDetails builds it once its fetch task finishes, passing
 * the sign's title array and the URL list. The URL list must hold at least as many entries as
 * there are titles, or get throws IndexOutOfBoundsException.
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

public class ListViewWarnSignsDetailsAdapter extends BaseAdapter {

    Context context;
    String [] titles;
    ArrayList<String> arrayListImages;
    /**
     * One downloader is created per adapter and shared by all rows.
     */
    ImageDownloader imageDownloader;
    TextView title;
    ImageView videoImage;


    public ListViewWarnSignsDetailsAdapter(Context context, String[] title, ArrayList<String> arrayListLinks) {
        this.context = context;
        this.titles = title;
        // The list is kept by reference, not copied.
        this.arrayListImages = arrayListLinks;
        imageDownloader = new ImageDownloader(context);

    }


    @Override
    public int getCount() {
        // The count comes from titles, and arrayListImages holds one URL, or null, per video ID.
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

        View rowView = inflater.inflate(R.layout.warn_signs_details_list_item, null);

        // These fields are overwritten on each call and hold only the latest row's views.
        title = (TextView) rowView.findViewById(R.id.textview_video_title);
        videoImage = (ImageView) rowView.findViewById(R.id.imageview_video_thumbnail);

        // Thumbnail i is paired with title i, so fetched links must stay in title order. A video
        // with no link keeps the placeholder.
        if (arrayListImages.get(position) != null) {
            imageDownloader.DisplayImage(arrayListImages.get(position), videoImage);
        }

        title.setText(titles[position]);
        UtilitiesMethods.applyFonts(context,title);

        return rowView;
    }
}
