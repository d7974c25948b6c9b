/*
 * Downloads one file over HTTP on a background thread and resumes from the byte count that
 * UpdateDao stores per version. It reports pause, progress, completion, stop and failure to a
 * FileDownloadListener. The callbacks go through a Handler bound to the thread that built the
 * object, which is the UI thread when the activity creates it. start() launches a
 * DownloaderThread, which checks the saved record against the server's length, requests the
 * missing byte range and streams it to disk. pause() only changes the volatile status, which the
 * worker checks after each chunk.
 */
package com.bribetro.azlds.activity.my.set.update;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.bribetro.azlds.common.constant.ConfigConstant;
import com.bribetro.azlds.common.utils.FileUtil;
import com.bribetro.azlds.dao.UpdateDao;
import com.bribetro.azlds.volley.DownloadInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载器
 *
 */
public class FileDownloader {
	public static int defaultValue = 1;
	public static String downloadDir =ConfigConstant.UPDATE_DIR;
	/**
	 * These are message codes for the Handler. Each one maps to exactly one listener callback.
	 */
	private final int MSG_RETRY = 100;
	private final int MSG_PAUSE = 1;
	private final int MSG_PROGRESS = 2;
	private final int MSG_COMPLETE = 3;
	private final int MSG_STOP = -1;
    private volatile Status status ;
    FileDownloadListener listener;
	public enum Status {
		INIT, LOADING, PAUSE, FINISH;
	}

	private String downloadUrl;// 下载的路径
	private String filePath;
	private String version;
	private DownloadInfo downloadInfo;
	private UpdateDao updateDao;
	private HttpURLConnection connection = null;
	/**
	 * Used as both connect and read timeout for the download request.
	 */
	private int timeout = 10 * 1000;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_PAUSE:
				listener.onPause();
				break;
			case MSG_PROGRESS:
				listener.onProgress(filePath,msg.arg1);
				break;
			case MSG_COMPLETE:
				listener.onComplete(filePath);
				break;
			case MSG_STOP:
				listener.onStop();
				break;
			case MSG_RETRY:
				listener.onFailure();
				break;
			}
		}
	};

	public FileDownloader(String downloadUrl, String filePath, String version, UpdateDao updateDao, FileDownloadListener listener) {
		this.downloadUrl = downloadUrl;
		this.filePath = filePath;
		this.version = version;
		this.updateDao = updateDao;
		this.listener = listener;
		this.status =Status.INIT;
	}

	public void start() {
		DownloaderThread t = new DownloaderThread();
		t.start();
	}

	/**
	 * 判断是否是续传
	 */
	private boolean hasRecord(String version) {
		return updateDao.isVersionMissing(version);
	}

	/**
	 * When the download directory is missing, all saved records are also cleared, because any
	 * progress they describe no longer has a file.
	 */
	public void prepareDir() {
			File dirFile = new File(FileDownloader.downloadDir);
			if (!dirFile.exists()) {
				FileUtil.createDirectory(FileDownloader.downloadDir);
				updateDao.deleteAll();
			}
	}

	public void pause() {
		status=Status.PAUSE;
		handler.sendEmptyMessage(MSG_PAUSE);
	}

	
	class DownloaderThread extends Thread {
		/**
		 * Returns false when the file is already complete or the server length is unusable; the
		 * listener has already been told in either case. Otherwise it keeps the saved record only
		 * if the file still exists and the record fits the current size. Any other case deletes
		 * the file and starts a fresh record covering bytes 0 to size-1.
		 */
		private boolean prepareTask(){
			prepareDir();
			boolean isDownloadComele=updateDao.isDownloadComplete(version);
			File downfile = new File(filePath);
			downloadInfo= updateDao.findByVersion(version);
			if(isDownloadComele&&downfile.exists()){
				handler.sendEmptyMessage(MSG_COMPLETE);
				return false;
			}
			//添加或更新下载地址 ，记载下载进度
			int size = fetchContentLength();
			// fetchContentLength returns -1 when the length is unknown and 0 on an exception;
			// either way the download stops.
			if (size <= 0) {
				handler.sendEmptyMessage(MSG_STOP);
				return false;
			}
			if(!downfile.exists()){
				updateDao.deleteAll();
				downloadInfo=null;
			}
			if(downloadInfo!=null){
				if(downloadInfo.endPos<0||downloadInfo.endPos>size||downloadInfo.compeleteSize>size){
					FileUtil.deleteFileByPath(filePath);
					updateDao.deleteAll();
					downloadInfo=null;
				}
			}
			if(downloadInfo==null){
				if( downfile.exists() )downfile.delete();
				updateDao.deleteAll();
				downloadInfo=new DownloadInfo();
				downloadInfo.startPos=0;
				downloadInfo.endPos=size-1;
				downloadInfo.compeleteSize=0;
				downloadInfo.url=downloadUrl;
				downloadInfo.version=version;
				updateDao.saveInfo(downloadInfo);
			}
			return true;
		}
		@Override
		public void run() {
			try {
				if(!prepareTask()){
					return;
				}
				if(downloadInfo==null){
					handler.sendEmptyMessage(MSG_RETRY);
					return ;
				}
				status=Status.LOADING;
				URL uri = new URL(downloadUrl);
				connection = (HttpURLConnection) uri.openConnection();
				connection.setReadTimeout(timeout);
				connection.setConnectTimeout(timeout);
				connection.setRequestMethod("GET");
				connection.setRequestProperty("accept", "*/*");
				connection.setRequestProperty("connection", "Keep-Alive");
				connection.setRequestProperty("User-Agent", "Net");
				// Asks only for the bytes not yet written, so a resume continues where the saved
				// completeSize left off.
				connection.setRequestProperty("Range", "bytes=" + downloadInfo.compeleteSize + "-" + downloadInfo.endPos);
				if (connection != null) {
					saveStream(connection.getInputStream());
				}
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(MSG_RETRY);
			}finally {
				if(connection!=null){
					connection.disconnect();
				}
			}
		}

		/**
		 * 将流写入文件
		 */
		private void saveStream(InputStream is) throws IOException {
			// The "rwd" mode writes content to the device synchronously, and seeking to
			// completeSize appends the resumed bytes in place.
			RandomAccessFile raf = new RandomAccessFile(filePath, "rwd");
			raf.seek(downloadInfo.compeleteSize);
			byte[] buf = new byte[1024 * 4];
			int len = 0;
			while (downloadInfo.compeleteSize <= downloadInfo.endPos) {
				len = is.read(buf, 0, buf.length);
				if (len == -1) {
					break;
				}
				raf.write(buf, 0, len);
				// 更新handler的信息,将当前的下在位置传送至handler,以便于更新进度条
				downloadInfo.compeleteSize += len;
				// Progress is stored after every 4KB chunk, so a crash or pause loses at most one
				// chunk.
				updateDao.updateCompleteSize(version,downloadInfo.compeleteSize);
				Message msg = new Message();
				msg.what = MSG_PROGRESS;// 下载中
				// The percent is taken against endPos, which is size-1. For a 1000-byte file,
				// endPos is 999, and after 500 bytes arg1 is 50000/999 = 50.
				msg.arg1 = (int) ((downloadInfo.compeleteSize * 100) / downloadInfo.endPos);
				handler.sendMessage(msg);
				// A pause from another thread is seen here after the next chunk. The streams are
				// closed and no completion message is sent.
				if (getStatus()==Status.PAUSE) {
					status=Status.PAUSE;
					is.close();
					raf.close();
					return;
				}
			}
			is.close();
			raf.close();
			downloadFinish();
		}
		/**
		 * 下载完成
		 */
		private void downloadFinish() {
			status=Status.FINISH;
			handler.sendEmptyMessage(MSG_COMPLETE);    //下载完成
		}
		/**
		 * 获取数据总大小
		 * <p>
		 * 
		 * @return 数据总大小，获取失败时返回0
		 */
		private int fetchContentLength() {
			try {
				URL url = new URL(downloadUrl);
				// A separate request made only to read Content-Length, then disconnected right
				// away.
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				int length = urlConnection.getContentLength();
				urlConnection.disconnect();
				return length;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return 0;
		}
	}
	public Status getStatus() {
		// A null status is reported as INIT.
		return status ==null?Status.INIT: status;
	}
	public interface FileDownloadListener{
		void onPause();
		void onComplete(String filePath);
		void onProgress(String filePath,int progress);
		void onStop();
		void onFailure();
	}
}
