/*
 * Builds list rows from a list of SchoolProfilDetails, showing each item's news-letter text in a
 * TextView inflated from the sylbuslist layout. The list is held in values rather than handed to
 * ArrayAdapter, so getCount reads its size while getItem, getItemId and getItemViewType return
 * fixed values and callers must look items up in their own list.
 */
package com.zensarex.myschool.db;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.R;

import java.util.List;

public class NewsLetterAdapter extends ArrayAdapter<String> {
    /**
     * Kept by reference, so changes to the caller's list show up in later getCount and getView
     * calls; it must not be null, because getCount calls size on it.
     */
    private final List<SchoolProfilDetails>  values;
    Context context;
    DataBaseHelper dbhelper;

    public NewsLetterAdapter(Context context, int resource,
                             List<SchoolProfilDetails> months) {
        super(context, resource);
        this.context = context;
        values = months;
    }


    public NewsLetterAdapter(Context context, int resource,
                             List<SchoolProfilDetails> months, DataBaseHelper dbhelper) {
        super(context, resource);

        this.context = context;
        values = months;
        this.dbhelper = dbhelper;
    }


    @Override
    public int getCount() {

        return values.size();
    }

    @Override
    public String getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        return 0;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView,  ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused; with a null root, the
        // layout's root layout parameters are not applied.
        View v1 = LayoutInflater.from(context).inflate(
                R.layout.sylbuslist, null);
        TextView tv = (TextView) v1.findViewById(R.id.seventtitle);

        ImageView comimage = (ImageView) v1.findViewById(R.id.srightImage);

        // position comes from the list view and is below getCount, which is values.size(), so this
        // get stays in range.
        SchoolProfilDetails pd = values.get(position);
        tv.setText(pd.getNews_letters());

        return v1;
    }

}
