/*
 * Adapts a JSON array of bus routes to a grid of circles, one per array element. Each circle is
 * drawn by CircleDrawing with a random colour, a random radius and the route's name as its label.
 * getItem reads "route_name" directly from the element, while getView parses the nested JSON
 * string under "Route" to find the name.
 */
package com.zensarex.myschool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.zensarex.myschool.db.SyllabusDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * BusRoutesAdapter
 * </p>
 */
public class BusRoutesAdapter extends BaseAdapter {

    Bitmap bmp;
    private Activity _activity;
    private List<SyllabusDetails> _filePaths = new ArrayList<SyllabusDetails>();
    private JSONArray busRoutes;
    ProgressDialog next;

    public BusRoutesAdapter(Activity activity, JSONArray studentData) {
        this._activity = activity;
        this.busRoutes = studentData;

    }

    @Override
    public int getCount() {
        return busRoutes.length();
    }

    @Override
    public Object getItem(int position) {
        String busroute = "";
        try {
            busroute = busRoutes.getJSONObject(position).getString("route_name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return busroute;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String routename = "";

        int radius = 0;
        // rand(50, 150) yields an int from 50 to 150, so radius runs from 60 to 260; a draw of 100
        // gives 100 * 2 - 40 = 160. New values are drawn on every getView call, so a circle's size
        // and colour change when its row is rebuilt.
        radius = (int) Math.floor(rand(50, 150)) * 2 - 40;
        try {
            // The route is stored as a nested JSON string
            String busroute = busRoutes.getJSONObject(position).getString("Route");

            JSONObject object = new JSONObject(busroute);

            routename = object.getString("route_name");


        } catch (JSONException e) {
            // On malformed JSON the error is only logged and the circle gets an empty label.
            e.printStackTrace();
        }

        CircleDrawing imageView = new CircleDrawing(_activity, (int) Math
                .floor(rand(2, 255)), (int) Math.floor(rand(2, 255)),
                (int) Math.floor(rand(2, 255)), radius, routename);


        imageView.setLayoutParams(new AbsListView.LayoutParams(300, 300));


        return imageView;

    }

    /**
     * This returns minv plus a random fraction of (maxv - minv), truncated to int. With the
     * arguments passed here maxv is the smaller bound, so rand(2, 255) gives 2 to 255 inclusive.
     */
    public int rand(int maxv, int minv) {
        return (int) (Math.random() * (maxv - minv) + minv);
    }


}
