/*
 * Shows the location's event categories as a grid and opens LocEventList for the tapped one inside
 * the host TabGroupActivity. The tapped grid position is passed unchanged as the "id" extra.
 * Because of that, the order of TeaEventimgAdapter's cells has to match the category numbers
 * LocEventList switches on. Only position 2, the gallery albums, first checks for an active
 * connection; without one it shows an alert instead of opening the list.
 */
package com.zensarex.myschool.loc;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;
import com.zensarex.myschool.teacher.TeaEventimgAdapter;

public class LocEventsActivity extends BaseActivity {
    TextView header_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tecevent);

        header_tv = (TextView) findViewById(R.id.header_tv);
        header_tv.setText("Events");

        GridView gridView = (GridView) findViewById(R.id.teceventgrid_view);

        // The grid reuses the teacher-side image adapter, whose cell order decides which category
        // each position opens.
        gridView.setAdapter(new TeaEventimgAdapter(this));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Position 2 is the gallery, which needs a network connection
                if (position == 2) {

                    // The null check on the active network comes first, so the availability and
                    // connection checks are only run when a network exists.
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (conMgr.getActiveNetworkInfo() != null
                            && conMgr.getActiveNetworkInfo().isAvailable()
                            && conMgr.getActiveNetworkInfo().isConnected()) {
                        Intent previewMessage = new Intent(getParent(), LocEventList.class);

                        // The grid position becomes the category id, e.g. tapping the fifth cell
                        // (position 4) opens field trip events.
                        previewMessage.putExtra("id",position);

                        ((TabGroupActivity)getParent()).startChildActivity("TeacherEventList", previewMessage);
                    }
                    else{
                        // The dialog is built on the parent activity's context, since this screen
                        // runs embedded in the tab group.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getParent());
                        alert.setTitle("Network error");
                        alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");
                        alert.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) { }
                        });
                        alert.show();
                    }


                }else{
                    // Every position other than 2 opens its list without any network check,
                    // because those categories are read from the local database.
                    Intent previewMessage = new Intent(getParent(), LocEventList.class);

                    previewMessage.putExtra("id",position);

                    ((TabGroupActivity)getParent()).startChildActivity("TeacherEventList", previewMessage);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key is ignored while this grid is showing.
        return;
    }
}
