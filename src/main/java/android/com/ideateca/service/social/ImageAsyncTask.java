package android.com.ideateca.service.social;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * An AsyncTask which gets an image from a server.
 * 
 * Passes byte[] of image on completion of task.
 */
public class ImageAsyncTask extends AsyncTask<String, Void, byte[]> {

	private long nativeService;
	private String userID;
	/**
	 * Set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards. The values
	 * are 0 for JPEG, 1 for PNG and -1 for anything else.
	 */
	private int imageFormat;

	public ImageAsyncTask(long nativeService, String userID) {
		this.nativeService = nativeService;
		this.userID = userID;
	}

	@Override
	protected byte[] doInBackground(String... urls) {
		byte[] responseData = null;
		HttpClient http = new DefaultHttpClient();
		try {
			HttpGet httpget = new HttpGet(urls[0]);
			HttpResponse response = http.execute(httpget);

			// -- get mime-type --

			Header[] contentTypeHeaders = response.getHeaders("Content-Type");
			String contentType = contentTypeHeaders.length > 0 ? contentTypeHeaders[0].getValue() : "";
			// Only an exact, case-insensitive match counts, so a missing header or one with
			// parameters such as "image/png; x=y" falls through to -1.
			if (contentType.equalsIgnoreCase("image/jpeg") || contentType.equalsIgnoreCase("image/jpg")) {
				imageFormat = 0;
			} else if (contentType.equalsIgnoreCase("image/png")) {
				imageFormat = 1;
			} else {
				// NOTE: If is some other image format
				imageFormat = -1;
			}

			// -- get binary data --

			InputStream inputStream = response.getEntity().getContent();
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			// Reads 1024-byte chunks until read returns -1, writing only the bytes actually read.
			// For example, 2500 bytes arrive as 1024 + 1024 + 452.
			byte[] tempData = new byte[1024];
			int numberOfBytesRead;
			do {
				numberOfBytesRead = inputStream.read(tempData);
				if (numberOfBytesRead != -1) {
					byteArrayOutputStream.write(tempData, 0, numberOfBytesRead);
				}
			} while (numberOfBytesRead != -1);
			responseData = byteArrayOutputStream.toByteArray();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closes the response stream and the connection, whether or not the read completed.
			http.getConnectionManager().shutdown();
		}
		// Stays null when the request or the read throws, which onPostExecute reports as failure.
		return responseData;
	}

	@Override
	protected void onPostExecute(byte[] result) {
		// Success needs both data and a known format. Otherwise native gets failure, null data and
		// format -1.
		if (result != null && imageFormat != -1) {
			nativeFacebookImageRequestResult(nativeService, true, userID, result, imageFormat);
		} else {
			nativeFacebookImageRequestResult(nativeService, false, userID, null, -1);
		}
	}

	public static native void nativeFacebookImageRequestResult(long nativeService, boolean successful, String userID, byte[] imageData, int imageFormat);

}
