/*
 * Presents the About tab as a grid of tiles from AboutImageAdapter and routes each tap by its grid
 * position. Positions 0 to 3 open the school profile, newsletters, achievements and director's
 * desk screens. Each is started as a child of the hosting TabGroupActivity, with the position
 * passed as the "id" extra. Position 4 opens a fixed web link with ACTION_VIEW only when the
 * device reports a connected network, and otherwise shows a network error dialog. The screen must
 * run inside a TabGroupActivity, because every navigation casts getParent() to that type.
 */
package com.zensarex.myschool;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.NewsLetterAdapter;
import com.zensarex.myschool.db.SchoolProfilDetails;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * <p>
 * AboutActivity
 * Show the grids of School messages and latest details about school
 * </p>
 */

public class AboutActivity extends BaseActivity {
    NewsLetterAdapter adapter;
    List<SchoolProfilDetails> rowItems;
    String newletterlink;
    String resultlink;
    TextView header_tv;
    ListView portionList;
    DataBaseHelper dbhelper;
    Globals globals;

    /**
     * The body is empty, so pressing the system back key has no effect while this screen is shown.
     */
    @Override
    public void onBackPressed() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        header_tv = (TextView) findViewById(R.id.header_tv);
        header_tv.setText("About");


        // The cast requires the app's application class to be Globals; any other class makes this
        // throw ClassCastException when the screen is created.
        globals = (Globals) getApplication();

        //Instantiating DB helper class
        dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
        // The click handler below maps positions to screens by number alone, so the tile order in
        // the adapter decides which screen each tile opens.
        GridView gridView = (GridView) findViewById(R.id.aboutgrid_view);


        // Instance of ImageAdapter Class
        gridView.setAdapter(new AboutImageAdapter(this));

        /**
         * On Click event for Single Gridview Item
         * */
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // Each screen case builds its intent against the parent activity and hands it to
                // the parent's startChildActivity, so the parent, not this activity, launches it.
                // All four cases use the same "SchoolProfile" tag.
                switch (position) {
                    case 0:
                        // On selecting single image launch the school profile
                        // screen


                        Intent previewMessage = new Intent(
                                AboutActivity.this.getParent(),
                                SchoolProfile.class);
                        // The "id" extra carries the grid position, which is always 0 in this
                        // case.
                        previewMessage.putExtra("id", position);
                        ((TabGroupActivity) AboutActivity.this.getParent())
                                .startChildActivity("SchoolProfile",
                                        previewMessage);

                        break;

                    case 1:
                        // On selecting single image launch news letters
                        // screen

                        Intent previewMessage1 = new Intent(
                                AboutActivity.this.getParent(),
                                Newsletters.class);
                        previewMessage1.putExtra("id", position);
                        ((TabGroupActivity) AboutActivity.this.getParent())
                                .startChildActivity("SchoolProfile",
                                        previewMessage1);

                        break;
                    case 2:
                        // On selecting single image launch achievements

                        Intent previewMessage2 = new Intent(
                                AboutActivity.this.getParent(),
                                Achievments.class);
                        previewMessage2.putExtra("id", position);
                        ((TabGroupActivity) AboutActivity.this.getParent())
                                .startChildActivity("SchoolProfile",
                                        previewMessage2);

                        break;

                    case 3:
                        // On selecting single image launch Director SPeak
                        // screen

                        Intent previewMessage3 = new Intent(
                                AboutActivity.this.getParent(),
                                DirectorDesk.class);
                        previewMessage3.putExtra("id", position);
                        ((TabGroupActivity) AboutActivity.this.getParent())
                                .startChildActivity("SchoolProfile",
                                        previewMessage3);

                        break;

                    case 4:
                        // On selecting single image launch youtb video of
                        // school
                        ConnectivityManager conMgr1 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                        // The null check must come first, because getActiveNetworkInfo returns
                        // null when no network is active and the two later calls would then throw.
                        if (conMgr1.getActiveNetworkInfo() != null
                                && conMgr1.getActiveNetworkInfo().isAvailable()
                                && conMgr1.getActiveNetworkInfo().isConnected()) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://www.youtube.com/watch?v=lbsFXjEmzuU&feature=youtu.be")));

                        } else {
                            // The dialog is built on the parent activity, the same host the
                            // navigation cases cast to TabGroupActivity.
                            AlertDialog.Builder alert = new AlertDialog.Builder(
                                    AboutActivity.this.getParent());
                            alert.setTitle("Network Error");
                            alert.setMessage("Unable to connect to the network. Please check your connection and try again later ");

                            // The Ok listener is empty because an AlertDialog button press
                            // dismisses the dialog by itself.
                            alert.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {

                                        }
                                    });


                            alert.show();
                        }

                        break;


                    // Positions beyond 4 are ignored.
                    default:
                        break;
                }
            }
        });


    }

    @SuppressWarnings("unused")
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


}
