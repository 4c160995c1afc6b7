/*
 * Shows one of three grids chosen by the "id" extra and sets the header to Accepts, Rejects or
 * Pendings for 0, 1 or 2; any other value keeps the layout's own header text. Tapping a cell opens
 * LocAcceptReject inside the host TabGroupActivity and passes the cell position along with this
 * screen's id, so the next screen knows both choices.
 */
package com.zensarex.myschool.loc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensarex.myschool.BaseActivity;
import com.zensarex.myschool.R;
import com.zensarex.myschool.TabGroupActivity;

public class LocEventsNotifications extends BaseActivity {
    ImageView backarrow;
    TextView header_tv;

    int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myacepts);
        backarrow = (ImageView) findViewById(R.id.backarrow);
         header_tv = (TextView) findViewById(R.id.header_tv);
        // getExtras() must not be null; a missing "id" reads as 0 and shows Accepts.
        id = getIntent().getExtras().getInt("id");

        if (id == 0) {
            header_tv.setText("Accepts");
        }
        else if (id == 1) {
            header_tv.setText("Rejects");
        }
        else if (id == 2) {
            header_tv.setText("Pendings");
        }
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Popping goes through the host TabGroupActivity, which must be this activity's
                // parent.
                TabGroupActivity back = (TabGroupActivity)getParent();
                back.backPressed();
            }
        });

        GridView gridView = (GridView) findViewById(R.id.tecgrid_view);

        gridView.setAdapter(new LocAceptImageAdapter(this));

        /**
         * On Click event for Single GridView Item
         * */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent sylbus = new Intent(getParent(),
                        LocAcceptReject.class);
                sylbus.putExtra("position_id", position);
                // LocEventsNotifications.this.id is used because the callback's id parameter, the
                // row id, hides the field.
                sylbus.putExtra("first_page_id", LocEventsNotifications.this.id);
                ((TabGroupActivity)getParent()).startChildActivity("LocAcceptReject", sylbus);
                // The slide animation is applied right after the child activity is started.
                overridePendingTransition(R.anim.left_slide_in, R.anim.left_slide_out);
            }
        });
    }

}
