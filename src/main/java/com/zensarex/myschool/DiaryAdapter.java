/*
 * Renders DiaryRowItem rows for the diary list screens, each as a title with two images. The
 * adapter keeps its own list and answers getCount and getView from it, leaving ArrayAdapter's
 * internal storage empty.
 */
package com.zensarex.myschool;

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

import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter extends ArrayAdapter<DiaryRowItem> {
	
	Context context;
	private List<DiaryRowItem> arrayList = new ArrayList<DiaryRowItem>();
	public DiaryAdapter(Context context, int resource, List<DiaryRowItem> rowItems) {
        // Only the layout id goes to super. The rows are held by reference in arrayList, not
        // copied, so getCount and getView see any change the caller makes to that list.
        super(context, resource);
        this.context=context;
        arrayList = rowItems;
    }




	@Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public DiaryRowItem getItem(int position) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // A new row view is inflated on every call. Inflating with a null parent drops the layout
        // root's layout parameters.
        View v = LayoutInflater.from(context).inflate(R.layout.diary_list, null);
        TextView tv = (TextView) v.findViewById(R.id.diarydate);
        ImageView iv=(ImageView)v.findViewById(R.id.studentImage);
        ImageView iv1=(ImageView)v.findViewById(R.id.rightImage);
        System.out.println("title "+arrayList.get(position).getCircularTitle());
        tv.setText(arrayList.get(position).getCircularTitle());
        iv.setImageResource(arrayList.get(position).getDiaryImage());
        iv1.setImageResource(arrayList.get(position).getRightImage());
        return v;
    }
}
