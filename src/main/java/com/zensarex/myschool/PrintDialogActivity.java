/*
 * onCreate turns the path of the intent data into file and passes a FilePrintAdapter to
 * PrintManager. The framework then calls onLayout, then onWrite to copy the file into the print
 * output, and finally onFinish, which ends this activity. file is the only state shared by the
 * activity and the adapter, so it must be set before print is called.
 */
package com.zensarex.myschool;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints the file given as the intent data (always typed "application/pdf")
 * through the system print dialog, then closes.
 */
public class PrintDialogActivity extends Activity {

	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Uri uri = getIntent().getData();
		System.out.println("print file ::: " + uri + " type ::: " + getIntent().getType());

		// Only the path of the URI is used, so any URI whose path is not an existing regular file
		// ends here.
		if (uri == null || uri.getPath() == null || !new File(uri.getPath()).isFile()) {
			Toast.makeText(getApplicationContext(), "File not found", Toast.LENGTH_LONG).show();
			finish();
			return;
		}
		file = new File(uri.getPath());

		PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
		// Null attributes leave page size and the other settings at the print dialog's defaults.
		PrintJob printJob = printManager.print(file.getName(), new FilePrintAdapter(), null);
		if (printJob == null) {
			// the print dialog could not be shown, so onFinish will never come
			Toast.makeText(getApplicationContext(), "Unable to print the file", Toast.LENGTH_LONG).show();
			finish();
		}
	}

	/**
	 * Hands the file to the print framework as it is.
	 */
	private class FilePrintAdapter extends PrintDocumentAdapter {

		@Override
		public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
				CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
			if (cancellationSignal.isCanceled()) {
				callback.onLayoutCancelled();
				return;
			}
			PrintDocumentInfo info = new PrintDocumentInfo.Builder(file.getName())
					.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
					.setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
					.build();
			// The page count stays unknown because the file is never parsed; the second argument
			// is true only when the attributes changed, which tells the framework that earlier
			// output is out of date.
			callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
		}

		@Override
		public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
				CancellationSignal cancellationSignal, WriteResultCallback callback) {
			InputStream in = null;
			OutputStream out = null;
			try {
				in = new FileInputStream(file);
				out = new FileOutputStream(destination.getFileDescriptor());
				// The file is copied byte for byte whatever page range was asked for, which is why
				// ALL_PAGES is reported below.
				copyFile(in, out);
				// Cancellation is checked only after the full copy, so a cancelled job still reads
				// the whole file.
				if (cancellationSignal.isCanceled()) {
					callback.onWriteCancelled();
				} else {
					callback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
				}
			} catch (IOException e) {
				e.printStackTrace();
				callback.onWriteFailed(e.getLocalizedMessage());
			} finally {
				// Both streams are closed whether the copy succeeded, failed or was cancelled.
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onFinish() {
			// the print dialog is closed (printed or cancelled)
			PrintDialogActivity.this.finish();
		}
	}

	private void copyFile(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read;
		// Only the bytes read each time are written, so a 2500-byte file goes out as 1024, 1024
		// and 452.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
