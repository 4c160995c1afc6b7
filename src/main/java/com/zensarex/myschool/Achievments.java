/*
 * Lists up to twenty achievement records for the location held in Globals, newest first, from the
 * local database, and opens a tapped record by its content type id. Type "1" sends the record's
 * CBSE_results value to an external viewer as a URL. Type "2" shows that value as HTML in
 * AchievmentDownloadText. Other types offer View, Email and Print. View for types "3" and "4"
 * copies a bundled asset to external storage under SchoolApp, or reuses a file already there, and
 * opens it by extension. Email and Print read that same external path.
 */
package com.zensarex.myschool;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zensarex.myschool.db.DataBaseHelper;
import com.zensarex.myschool.db.NewsLetterAdapter;
import com.zensarex.myschool.db.SchoolProfilDetails;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * <p>
 * Achievments
 * Show the list of School achievements
 * </p>
 */

public class Achievments extends BaseActivity {
    // Array of strings storing portion titles
    public static final String[] portions = new String[]{
            "SA-II Portion for VI - IX",
            "Semester Examination - II for Grade IGCSE-IX",
            "The Summative Assessment - I",
            "FA-I Cycle Test",
            "The Summative Assessment for Grades VI – IX",
            "Ist Cycle Test for grade VI – X & XII",
            "FAII Cycle test for Grades VI – X, XII & FA1 Cycle Test for XI",
            "FAII Cycle test for Grade XI",
            "PRE SUMMATIVE PORTIONS FOR GRADE –IX & X",
            "Summative Assessment-I for Grade XI & XII",
            "Internal Assessment-II for IX IGCSE & X IGCSE",
            "The Summative Assessment - I for Grade VI - X",
            "PORTION FOR SEMESTER EXAMINATION - Grade – IX IGCSE & X IGCSE",
            "PORTION FA III CYCLE TEST VI - XI",
            "PORTION FOR XII - MODULE - I",
            "PORTION FOR INTERNAL ASSESSMENT III - Grade – IX IGCSE",
            "PORTION FOR INTERNAL ASSESSMENT III - Grade – X IGCSE"};

    ImageView backarrow;
    TextView header_tv, portionsText;
    String userid;
    ListView portionList;
    DataBaseHelper dbhelper;
    /**
     * These are the rows backing the list. Click positions index straight into this list, so it
     * must stay in step with the adapter.
     */
    List<SchoolProfilDetails> rowItems;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.portions);
        header_tv = (TextView) findViewById(R.id.header_tv);
        portionsText = (TextView) findViewById(R.id.portionsText);
        // The portions layout is reused, and its intro text view is hidden because this screen
        // shows only the list.
        portionsText.setVisibility(View.GONE);
        header_tv.setText("School Achievements");
        backarrow = (ImageView) findViewById(R.id.backarrow);


        // The back arrow steps back through the hosting TabGroupActivity, while the system back
        // key is ignored by onBackPressed below.
        backarrow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                TabGroupActivity back = (TabGroupActivity) Achievments.this.getParent();
                back.backPressed();


            }
        });


        // This requires the app's application class to be Globals; the location id it holds
        // filters the query below.
        Globals globals = (Globals) getApplication();

        userid = globals.getLoggedInUserId();

        // Instantiating DB helper class
        dbhelper = DataBaseHelper.getDBHelper(getBaseContext());
        // The query text is built by concatenation: it selects rows for the stored location id,
        // sorted on modified_date descending and capped at 20, so older achievements are not
        // listed. For a location id of 7 the text ends "location_id=7 ORDER BY
        // acheivements.modified_date DESC LIMIT 20".
        rowItems = dbhelper
                .getachievementDetails("select * from acheivements where location_id="
                        + globals.getLocid()
                        + " ORDER BY acheivements.modified_date DESC LIMIT 20");

        System.out.println("row size ::::: " + rowItems.size());

        // When rows exist, NewsLetterAdapter renders each SchoolProfilDetails with the sylbuslist
        // row layout and the shared DB helper.
        if (rowItems.size() > 0) {
            portionList = (ListView) findViewById(R.id.portionlist);
            NewsLetterAdapter adapter = new NewsLetterAdapter(this,
                    R.layout.sylbuslist, rowItems, dbhelper);

            portionList.setAdapter(adapter);

        } else {
            portionList = (ListView) findViewById(R.id.portionlist);
            // For an empty result, a one-item placeholder adapter stands in for the data.
            String[] values = new String[]{"No  Achievments were found at this time"};
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.listwhite, R.id.eventtitle, values);
            portionList.setAdapter(adapter);
            // Disabling the list keeps the placeholder row from reaching the click listener below,
            // which indexes rowItems and would throw on the empty list.
            portionList.setEnabled(false);
        }


        // The listener is attached in both branches. Every path in it reads
        // rowItems.get(position), so list positions must match rowItems one to one.
        portionList
                .setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {


                        // These options are offered for content types other than "1" and "2". The
                        // dialog callback compares the chosen label text, not its index.
                        final CharSequence[] options = {"View", "Email", "Print"};

                        // For content type "1", CBSE_results holds a URL, which is opened by
                        // whichever app handles ACTION_VIEW for it.
                        if (rowItems.get(position).getContenttypeid().equals("1")) {
                            Intent browserIntent = new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(rowItems.get(position)
                                            .getCBSE_results()));
                            startActivity(browserIntent);
                        }

                        else if (rowItems.get(position).getContenttypeid()
                                .equals("2")) {

                            // For content type "2", CBSE_results holds the HTML body and
                            // News_letters the title. cntid is passed along because
                            // AchievmentDownloadText renders only id "2".
                            Intent browserIntent = new Intent(
                                    Achievments.this.getParent(),
                                    AchievmentDownloadText.class);
                            browserIntent.putExtra("text", rowItems.get(position)
                                    .getCBSE_results());
                            browserIntent.putExtra("msg", rowItems.get(position)
                                    .getNews_letters());
                            browserIntent.putExtra("cntid",
                                    rowItems.get(position).getContenttypeid());

                            ((TabGroupActivity) Achievments.this.getParent())
                                    .startChildActivity("EventDetails",
                                            browserIntent);

                            // The slide animation is applied on this activity right after the
                            // parent launches the child screen.
                            Achievments.this.overridePendingTransition(R.anim.left_slide_in,
                                    R.anim.left_slide_out);
                        }

                        else {

                            // The dialog is built on the parent activity, like the other dialogs
                            // on this tab. Being cancelable, it can be closed with the back key
                            // without making a choice.
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Achievments.this.getParent());
                            builder.setTitle("Choose");
                            builder.setCancelable(true);


                            // The callback receives the index of the tapped label. position is
                            // captured as final from onItemClick, so each dialog acts on the row
                            // that opened it.
                            builder.setItems(options, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int item) {

                                    // View acts only for types "3" and "4"; any other type
                                    // reaching this dialog does nothing on View.
                                    if (options[item].equals("View")) {

                                        System.out.println("newsletters ::: "
                                                + rowItems.get(position).getContenttypeid());

                                        if (rowItems.get(position)
                                                .getContenttypeid().equals("4")
                                                || rowItems.get(position)
                                                .getContenttypeid()
                                                .equals("3")) {


                                            System.out.println("position::::"
                                                    + rowItems.get(position)
                                                    .getCBSE_results());
                                            InputStream myInput = null;

                                            OutputStream myOutput = null;
                                            AssetManager assetManager = Achievments.this
                                                    .getAssets();
                                            // The path decides the source. Without "add" anywhere
                                            // in it, the file is copied from the app's assets;
                                            // with it, the file must already be under SchoolApp on
                                            // external storage. The test is a plain substring
                                            // match, so "docs/address.pdf" also counts as an
                                            // external file.
                                            if (!rowItems.get(position)
                                                    .getCBSE_results()
                                                    .contains("add")) {

                                                // The asset path is the CBSE_results value as is,
                                                // relative to the assets root. A missing asset shows
                                                // a toast and ends the handler before anything is
                                                // created on storage.
                                                try {

                                                    // Opening local source file
                                                    // as an inputstream
                                                    myInput = assetManager
                                                            .open(rowItems
                                                                    .get(position)
                                                                    .getCBSE_results());

                                                    System.out
                                                            .println("position::::"
                                                                    + rowItems
                                                                    .get(position)
                                                                    .getCBSE_results());

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                // The destination root is the shared external
                                                // storage directory, and the copy keeps the asset's
                                                // folder structure below SchoolApp.
                                                String root = Environment
                                                        .getExternalStorageDirectory()
                                                        .toString();
                                                System.out
                                                        .println("MAIN PATH"
                                                                + root
                                                                + "/SchoolApp/"
                                                                + rowItems
                                                                .get(position)
                                                                .getCBSE_results()
                                                                .substring(
                                                                        0,
                                                                        rowItems.get(
                                                                                        position)
                                                                                .getCBSE_results()
                                                                                .lastIndexOf(
                                                                                        "/") + 1));
                                                // The directory part is everything up to and
                                                // including the last "/", so for
                                                // "awards/2014/prize.pdf" it is
                                                // root/SchoolApp/awards/2014/. With no "/",
                                                // lastIndexOf gives -1, the prefix is empty, and the
                                                // file lands directly in root/SchoolApp/.
                                                File myDir1 = new File(root
                                                        + "/SchoolApp/"
                                                        + rowItems.get(position)
                                                        .getCBSE_results()
                                                        .substring(
                                                                0,
                                                                rowItems.get(
                                                                                position)
                                                                        .getCBSE_results()
                                                                        .lastIndexOf(
                                                                                "/") + 1));

                                                // This creates any missing folders; an existing
                                                // directory is left as it is.
                                                myDir1.mkdirs();

                                                // The file name is the text after the last "/", such
                                                // as "prize.pdf" for the path above. The copy's full
                                                // path is therefore root/SchoolApp/ plus the whole
                                                // CBSE_results value, which is the same path the
                                                // Email and Print options read.
                                                System.out
                                                        .println("FILENAME"
                                                                + rowItems
                                                                .get(position)
                                                                .getCBSE_results()
                                                                .substring(
                                                                        rowItems.get(
                                                                                        position)
                                                                                .getCBSE_results()
                                                                                .lastIndexOf(
                                                                                        "/") + 1,
                                                                        rowItems.get(
                                                                                        position)
                                                                                .getCBSE_results()
                                                                                .length()));
                                                // Create a new file to copy the asset into
                                                File copiedFile = new File(
                                                        myDir1,
                                                        rowItems.get(
                                                                        position)
                                                                .getCBSE_results()
                                                                .substring(
                                                                        rowItems.get(
                                                                                        position)
                                                                                .getCBSE_results()
                                                                                .lastIndexOf(
                                                                                        "/") + 1,
                                                                        rowItems.get(
                                                                                        position)
                                                                                .getCBSE_results()
                                                                                .length()));




                                                System.out.println("file.exists()::"
                                                        + copiedFile.exists());
                                                try {

                                                    // Opening the stream creates the file or truncates
                                                    // an existing one, so every View copies the asset
                                                    // again over any earlier copy.
                                                    myOutput = new FileOutputStream(
                                                            copiedFile);
                                                    System.out
                                                            .println("myOutput:::"
                                                                    + myOutput);


                                                } catch (FileNotFoundException e) {


                                                    System.out.println(1);


                                                    e.printStackTrace();
                                                    // On failure, the already opened asset stream is
                                                    // closed before returning, since no later step would
                                                    // close it.
                                                    try { myInput.close(); } catch (IOException e1) { }
                                                    Toast.makeText(getApplicationContext(), "Unable to open the file", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                // Transfer bytes from in to out
                                                try {

                                                    // copyFile leaves closing to the caller, hence the
                                                    // explicit closes after it. An IOException during
                                                    // the copy is only logged, and the existence check
                                                    // below still decides what happens next.
                                                    copyFile(myInput, myOutput);


                                                    myInput.close();
                                                    System.out.println(2);
                                                    myOutput.flush();
                                                    myOutput.close();

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }

                                                System.out.println("pdf link::"
                                                        + copiedFile);
                                                // The viewer is started only if the copy target
                                                // exists; its type then comes from the file
                                                // extension.
                                                if (copiedFile.exists()) {


                                                    // The extension is the last piece after splitting
                                                    // the path on literal dots, compared ignoring case,
                                                    // so "awards/Prize.PDF" gives "PDF" and opens as a
                                                    // PDF. A path with no dot yields the whole path, and
                                                    // any extension other than pdf, jpg, jpeg or png
                                                    // opens nothing.
                                                    if (rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.")[rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.").length - 1]
                                                            .equalsIgnoreCase("pdf")) {


                                                        // The copy is opened through a file URI typed
                                                        // application/pdf.
                                                        Intent intent = new Intent(
                                                                Intent.ACTION_VIEW);
                                                        intent.setDataAndType(
                                                                Uri.fromFile(copiedFile),
                                                                "application/pdf");
                                                        // NO_HISTORY keeps the external viewer out of the
                                                        // back stack once the user leaves it.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                                        try {
                                                            // If no installed app handles application/pdf, the
                                                            // ActivityNotFoundException is caught and the in-app
                                                            // PdfViewingActivity is started instead, with the
                                                            // file path under the extra key shown.
                                                            startActivity(intent);
                                                        } catch (ActivityNotFoundException e) {

                                                            // No external PDF viewer, fall back to the built-in one
                                                            Intent pdfintent = new Intent(
                                                                    Achievments.this,
                                                                    PdfViewingActivity.class);
                                                            pdfintent
                                                                    .putExtra(
                                                                            "net.sf.andpdf.extra.PDFFILENAME",
                                                                            copiedFile
                                                                                    .toString());
                                                            startActivity(pdfintent);

                                                        }

                                                    } else if (rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.")[rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.").length - 1]
                                                            .equalsIgnoreCase("jpg")
                                                            || rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.")[rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.").length - 1]
                                                            .equalsIgnoreCase("jpeg")
                                                            || rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.")[rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.").length - 1]
                                                            .equalsIgnoreCase("png")) {

                                                        Intent i = new Intent(
                                                                Intent.ACTION_VIEW);
                                                        i.setDataAndType(
                                                                Uri.fromFile(copiedFile),
                                                                "image/*");

                                                        startActivity(i);

                                                    }


                                                }

                                            } else {
                                                // For a path containing "add", no copy is made. The
                                                // value is appended directly to root/SchoolApp/, so
                                                // the file must already exist there.
                                                String filepath = Environment
                                                        .getExternalStorageDirectory()
                                                        .toString()
                                                        + "/SchoolApp/"
                                                        + rowItems
                                                        .get(position)
                                                        .getCBSE_results();

                                                File file = new File(filepath);
                                                System.out
                                                        .println("other_file.exists()::::"
                                                                + file.exists());
                                                // This uses the same extension dispatch as the asset
                                                // branch, with the same PDF fallback.
                                                if (file.exists()) {
                                                    if (rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.")[rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.").length - 1]
                                                            .equalsIgnoreCase("pdf")) {


                                                        Intent intent = new Intent(
                                                                Intent.ACTION_VIEW);
                                                        intent.setDataAndType(
                                                                Uri.fromFile(file),
                                                                "application/pdf");
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                                                        try {
                                                            startActivity(intent);
                                                        } catch (ActivityNotFoundException e) {

                                                            // No external PDF viewer, fall back to the built-in one
                                                            Intent pdfintent = new Intent(
                                                                    Achievments.this,
                                                                    PdfViewingActivity.class);
                                                            pdfintent
                                                                    .putExtra(
                                                                            "net.sf.andpdf.extra.PDFFILENAME",
                                                                            file
                                                                                    .toString());
                                                            startActivity(pdfintent);

                                                        }

                                                    } else if (rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.")[rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.").length - 1]
                                                            .equalsIgnoreCase("jpg")
                                                            || rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.")[rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.").length - 1]
                                                            .equalsIgnoreCase("jpeg")
                                                            || rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.")[rowItems
                                                            .get(position)
                                                            .getCBSE_results()
                                                            .split("\\.").length - 1]
                                                            .equalsIgnoreCase("png")) {


                                                        Intent i = new Intent(
                                                                Intent.ACTION_VIEW);
                                                        i.setDataAndType(
                                                                Uri.fromFile(file),
                                                                "image/*");

                                                        startActivity(i);

                                                    }

                                                } else {
                                                    // A missing file shows a plain alert on the parent
                                                    // activity; its Ok listener is empty because the
                                                    // dialog closes itself.
                                                    AlertDialog.Builder alert = new AlertDialog.Builder(
                                                            Achievments.this
                                                                    .getParent());
                                                    alert.setTitle("SchoolApp");
                                                    alert.setMessage("File not found");

                                                    alert.setPositiveButton(
                                                            "Ok",
                                                            new DialogInterface.OnClickListener() {
                                                                public void onClick(
                                                                        DialogInterface dialog,
                                                                        int whichButton) {

                                                                }
                                                            });

                                                    alert.show();
                                                }
                                            }

                                        }
                                    } else if (options[item].equals("Email")) {

                                        // Email attaches root/SchoolApp/ plus the CBSE_results
                                        // value. For records backed by an asset, that file appears
                                        // there when View copies it.
                                        File filePath = new File(
                                                Environment.getExternalStorageDirectory()
                                                        .toString()
                                                        + "/SchoolApp/"
                                                        + rowItems.get(position)
                                                        .getCBSE_results());


                                        // Share the file through any sending app
                                        Intent email = new Intent(Intent.ACTION_SEND,
                                                Uri.parse("mailto:"));

                                        // setType clears the mailto data passed to the
                                        // constructor, so receiving apps are matched on the
                                        // text/plain type and reach the file through EXTRA_STREAM.
                                        email.setType("text/plain");

                                        // Subject and empty body text
                                        email.putExtra(Intent.EXTRA_SUBJECT, "SchoolApp");
                                        email.putExtra(Intent.EXTRA_TEXT, "");

                                        // Attach the file from the SD card
                                        email.putExtra(Intent.EXTRA_STREAM,
                                                Uri.fromFile(filePath));

                                        // NEW_TASK starts the sending app in its own task.
                                        email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                        startActivity(email);

                                    } else if (options[item].equals("Print")) {

                                        // Print uses the same external path as Email and always
                                        // labels the file application/pdf, whatever its extension.
                                        File filePath = new File(
                                                Environment.getExternalStorageDirectory()
                                                        .toString()
                                                        + "/SchoolApp/"
                                                        + rowItems.get(position)
                                                        .getCBSE_results());


                                        // PrintDialogActivity receives the document through the
                                        // intent's data URI and MIME type.
                                        Intent printIntent = new Intent(
                                                getApplicationContext(),

                                                PrintDialogActivity.class);

                                        String docMimeType = "application/pdf";

                                        Uri docUri = Uri.fromFile(filePath);

                                        printIntent.setDataAndType(docUri, docMimeType);

                                        startActivity(printIntent);


                                    } else if (options[item].equals("Cancel")) {
                                        dialog.dismiss();
                                    }

                                }
                            });


                            // onItemClick already runs on the main thread, where runOnUiThread
                            // executes the runnable at once.
                            Achievments.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    builder.show();
                                }
                            });


                        }

                    }
                });


    }

    /**
     * The body is empty, so the system back key does nothing here; leaving the screen goes through
     * the back arrow's TabGroupActivity.backPressed call.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * This copies in 1024-byte chunks until read returns -1, writing only the bytes each read
     * filled. Neither stream is closed here, so callers must close both.
     */
    @SuppressWarnings("unused")
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }


}
