/*
 * Foreground service that keeps one progress notification for each book being cached.
 * onStartCommand attaches a CacheListener to the book named in the intent. That listener calls
 * back into startNotification, finishNotification and refreshCacheState. These share the builders
 * map keyed by Book and post under the book's hashCode as the notification id. A book's builder
 * exists only between startNotification and finishNotification. LocalBinder lets bound clients
 * reach this instance directly.
 */
package com.lordarex.mibook.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.common.util.StringUtils;
import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.mibook.Homepage;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.BookTaskManager;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiCacheItem;
import com.lordarex.mibook.lib.model.data.Source;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.HashMap;

public class NotificationService extends Service {

	/**
	 * Called after a cache task ends. It clears the caching flag and copies the chapter index,
	 * size and latest title from the stored cache item. When no cache item exists, it zeroes the
	 * index and size instead. Books without a wrapper are skipped.
	 */
	final void refreshCacheState(Book book) {
		// update the local cache info of the book.
		BookWrapper bw = MiConfigSingleton.getInstance().bookManager.getBookWrapper(book);
		if (bw == null) {
			return;
		}

		bw.isCaching = false;
		MiCacheItem ci = MiConfigSingleton.getInstance().bookManager.getCacheItem(bw.book);
		if (ci != null) {
			bw.cacheIndex = ci.getChapterIndex();
			bw.cacheSize = ci.getChapterSize();
			bw.latestCachedChapterTitle = ci.getChapterTitle();
			bw.hasCache = true;
		} else {
			bw.cacheIndex = 0;
			bw.cacheSize = 0;
			bw.hasCache = false;
		}
	}

	HashMap<Book, Notification.Builder> builders;
	NotificationManager notificationManager;
	/**
	 * Built before onCreate runs, but it only touches builders and notificationManager when
	 * callbacks arrive, which happens after a listener is added in onStartCommand.
	 */
	private BookTaskManager.TaskListener cacheListener = new CacheListener(this);

	public class LocalBinder extends Binder {
		public NotificationService getService() {
			return NotificationService.this;
		}
	}

	private final IBinder binder = new LocalBinder();

	public void finishNotification(Book book, String info) {
		Notification.Builder builder = builders.get(book);
		builder.setContentTitle(book.getBookName());
		builder.setContentText(info);
		// Removing the foreground notification before the notify below lets the final message be
		// re-posted under the same id as an ordinary, dismissable notification.
		stopForeground(true);
		builder.setProgress(0, 0, false);
		builder.setOngoing(false);
		builder.setAutoCancel(true);
		builder.setTicker(null);
		notificationManager.notify(book.hashCode(), builder.build());
		// Once the builder is removed, a later progress event for this book needs a new
		// startNotification first.
		builders.remove(book);
	}

	@Override
	public void onCreate() {
		builders = new HashMap<Book, Notification.Builder>();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			Bundle extra = intent.getExtras();
			if (extra != null) {
				String sourceName = extra.getString("SourceName");
				String sourceId = extra.getString("SourceId");
				// Both extras must be present; otherwise no listener is attached.
				if (StringUtils.isEmpty(sourceId) || StringUtils.isEmpty(sourceName)) {
					return START_STICKY;
				}
				Source s = new Source(sourceName, sourceId);
				Book book = MiConfigSingleton.getInstance().cacheManager.findBook(s);
				if (book != null) {
					MiConfigSingleton.getInstance().cacheManager.addListener(book, cacheListener);
				}
			}
		}

		// With START_STICKY the system may recreate the service with a null intent, which the
		// check above handles.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		LogUtils.debug(this, "service destory");
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	public void startNotification(Book book) {
		// Instantiate a Builder object.
		Notification.Builder builder = new Notification.Builder(
				getApplicationContext());
		builder.setSmallIcon(R.drawable.ic_launcher);
		// Puts the PendingIntent into the notification builder
		builder.setContentIntent(PendingIntent.getActivity(
				getApplicationContext(), 0, new Intent(
						getApplicationContext(), Homepage.class),
				PendingIntent.FLAG_ONE_SHOT));
		builder.setContentTitle(book.getBookName())
				.setContentText("开始缓存《" + book.getBookName() + "》...")
				.setAutoCancel(false).setProgress(100, 0, false)
				.setTicker("开始缓存《" + book.getBookName() + "》...")
				.setWhen(System.currentTimeMillis()).setOngoing(true);
		builders.put(book, builder);
		Notification n = builder.build();
		// Using the book's hashCode as the id lets later progress updates and finishNotification
		// replace this same notification.
		startForeground(book.hashCode(), n);
		notificationManager.notify(book.hashCode(), n);
	}

}
