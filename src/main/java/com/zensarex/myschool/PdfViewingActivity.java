/*
 * onCreate checks the path extra, opens the file read-only through a ParcelFileDescriptor and a
 * PdfRenderer, builds the layout in code and then shows page 0. The Previous and Next buttons call
 * showPage with pageIndex one lower or higher, and showPage is the only place that opens a page,
 * moves pageIndex and refreshes the label and buttons. closeRenderer releases currentPage,
 * renderer and fileDescriptor in the reverse of their opening order, both after a failed open and
 * in onDestroy.
 */
package com.zensarex.myschool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF file page by page. Started with the extra
 * "net.sf.andpdf.extra.PDFFILENAME" holding the absolute path of the file,
 * when no external PDF viewer is installed.
 */
public class PdfViewingActivity extends Activity {

	private static final String EXTRA_PDFFILENAME = "net.sf.andpdf.extra.PDFFILENAME";

	ParcelFileDescriptor fileDescriptor;
	PdfRenderer renderer;
	PdfRenderer.Page currentPage;
	int pageIndex = 0;

	ImageView pageImage;
	Button previous, next;
	TextView pageNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		String path = getIntent().getStringExtra(EXTRA_PDFFILENAME);
		System.out.println("pdf file ::: " + path);

		// A missing extra, a missing file and a directory all end here; the return is needed
		// because finish does not stop the rest of onCreate.
		if (path == null || !new File(path).isFile()) {
			Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		try {
			fileDescriptor = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
			renderer = new PdfRenderer(fileDescriptor);
		} catch (IOException e) {
			// not a PDF, or a damaged one
			e.printStackTrace();
		} catch (SecurityException e) {
			// password protected
			e.printStackTrace();
		}

		// Either catch leaves renderer null; if the descriptor opened but the renderer failed,
		// closeRenderer still closes the descriptor.
		if (renderer == null) {
			closeRenderer();
			Toast.makeText(getApplicationContext(), "Unable to open the PDF file", Toast.LENGTH_LONG).show();
			finish();
			return;
		}

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.DKGRAY);

		pageImage = new ImageView(this);
		pageImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
		pageImage.setAdjustViewBounds(true);
		// Height 0 with weight 1 gives the image all the height left over after the button bar.
		root.addView(pageImage, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);

		previous = new Button(this);
		previous.setText("Previous");
		// All three bar children have width 0 and weight 1, so they split the row into equal
		// thirds.
		bar.addView(previous, new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

		pageNumber = new TextView(this);
		pageNumber.setGravity(Gravity.CENTER);
		pageNumber.setTextColor(Color.WHITE);
		bar.addView(pageNumber, new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

		next = new Button(this);
		next.setText("Next");
		bar.addView(next, new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

		root.addView(bar, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		setContentView(root);

		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPage(pageIndex - 1);
			}
		});

		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPage(pageIndex + 1);
			}
		});

		showPage(0);
	}

	/**
	 * Renders the page at index into the image, scaled to the screen width.
	 */
	private void showPage(int index) {
		// An out-of-range index returns before any state changes, so a click past either end does
		// nothing.
		if (index < 0 || index >= renderer.getPageCount()) {
			return;
		}
		// PdfRenderer allows one open page at a time, so the old page is closed before the new one
		// is opened.
		if (currentPage != null) {
			currentPage.close();
		}
		currentPage = renderer.openPage(index);
		pageIndex = index;

		int width = getResources().getDisplayMetrics().widthPixels;
		// Keeps the page's aspect ratio at screen width, and the float cast avoids integer
		// division; a 1080-pixel width and a 612 by 792 page give 1080 * 792 / 612 = 1397.6,
		// truncated to 1397.
		int height = (int) ((float) width * currentPage.getHeight() / currentPage.getWidth());

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// pages are transparent where nothing is drawn
		bitmap.eraseColor(Color.WHITE);
		// With no clip and no transform the page is stretched over the whole bitmap, so it is
		// undistorted only because the height was derived above.
		currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
		pageImage.setImageBitmap(bitmap);

		// The label is 1-based: index 0 of a 5-page file reads "1 / 5".
		pageNumber.setText((index + 1) + " / " + renderer.getPageCount());
		previous.setEnabled(index > 0);
		next.setEnabled(index < renderer.getPageCount() - 1);
	}

	/**
	 * Each field is set to null after closing, so a second call, such as onDestroy after a failed
	 * open, does nothing.
	 */
	private void closeRenderer() {
		if (currentPage != null) {
			currentPage.close();
			currentPage = null;
		}
		if (renderer != null) {
			renderer.close();
			renderer = null;
		}
		if (fileDescriptor != null) {
			try {
				fileDescriptor.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			fileDescriptor = null;
		}
	}

	@Override
	protected void onDestroy() {
		closeRenderer();
		super.onDestroy();
	}
}
