/*
 * Wraps Android's DownloadManager. It enqueues a URL to a destination URI, removes downloads by
 * id, and reads one download's size, progress, status and local file into a map. The id returned
 * by startDownload is the key the other two methods take.
 */
package com.fenbetra.mbzj;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

public class DownloadManagerUtil
{
	private DownloadManager downloadManager;

	/**
	 * One map is reused for every query. Each successful call overwrites the same five keys and
	 * returns this same instance, so a map the caller kept from an earlier call changes too.
	 */
	private HashMap<String,Object> curInfo;

	public DownloadManagerUtil(DownloadManager dm) {
		this.curInfo = new HashMap<String, Object>();
		this.downloadManager = dm;
	}

	/**
	 * Returns the id that DownloadManager assigned. Keep it to query or remove this download
	 * later.
	 */
	public long startDownload(String url, Uri path) {
		DownloadManager.Request req = new DownloadManager.Request(Uri.parse(url));
		req.setDestinationUri(path);
		return this.downloadManager.enqueue(req);
	}

	public void removeDownload(long id) {
		// DownloadManager.remove cancels the download and deletes its file, whether partial or
		// complete.
		this.downloadManager.remove(new long[]{id});
	}

	public HashMap<String, Object> getCurDownloadInfo(long id) {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(new long[]{id});
		
		// Filtering by one id gives at most one row, so only the first row is read.
		Cursor cursor = this.downloadManager.query(query);
		// An empty cursor is closed here, because the try/finally has not started yet.
		if (cursor == null || !cursor.moveToFirst()) {
			if (cursor != null)
				cursor.close();
            return null;
        }

		try
        {
            // DownloadManager reports total_size as -1 until the size is known. A progress ratio
            // computed from these values must allow for that.
            int totalSize = cursor.getInt(cursor.getColumnIndexOrThrow("total_size"));
            int bytesSoFar = cursor.getInt(cursor.getColumnIndexOrThrow("bytes_so_far"));
            int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
            String local_fileName = cursor.getString(cursor.getColumnIndexOrThrow("local_filename"));
            String local_uri = cursor.getString(cursor.getColumnIndexOrThrow("local_uri"));
            
            this.curInfo.put("total_size", totalSize);
            this.curInfo.put("bytes_so_far", bytesSoFar);
            this.curInfo.put("status", status);
            this.curInfo.put("local_filename", local_fileName);
            this.curInfo.put("local_uri", local_uri);
            
            return this.curInfo;
        }
        catch (Exception ex)
        {

            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. That
            // case ends here with null, the same result as an unknown id.
            ex.printStackTrace();
            return null;
        }
		finally
		{
			// The finally block closes the cursor after the return value is computed, on both the
			// success path and the exception path.
			if (cursor != null)
		        cursor.close();
		}
	}
}
