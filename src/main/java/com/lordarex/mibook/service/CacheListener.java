/*
 * Turns cache-task events for a book into the NotificationService's per-book notification. Start
 * and running events create a fresh progress notification, and progress events update it at a
 * reduced rate. Every terminal event replaces it with a dismissable message and refreshes the
 * book's cached-chapter state.
 */
package com.lordarex.mibook.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.app.Notification;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.Homepage;
import com.lordarex.mibook.application.BookTaskManager;
import com.lordarex.mibook.lib.model.data.abs.Book;

class CacheListener implements BookTaskManager.TaskListener {
	
	final NotificationService service;
	
	CacheListener(NotificationService service){
		this.service = service;
	}
	
	@Override
	public void onStarted(Book book) {
		service.startNotification(book);
	}

	@Override
	public void onRunning(Book book) {
		service.startNotification(book);
	}

	@Override
	public void onProgress(Book book, int nowIndex, int maxIndex,
			boolean isBatch) {
		// show in notification bar
		if (maxIndex > 50 && nowIndex % (maxIndex / 50 + 1) != 0
				&& isBatch) {
			return;
		}

		if (nowIndex % 2 == 0) {
			// A zero total is treated as finished, which also keeps the percentage below from
			// dividing by zero.
			if (maxIndex == 0) {
				service.finishNotification(book, "缓存完毕!");
			} else {

				// Reuses the builder stored by startNotification, so a start or running event must
				// come first for this book.
				Notification.Builder builder = service.builders.get(book);
				builder.setContentIntent(PendingIntent.getActivity(
						service.getApplicationContext(), 0, new Intent(
								service.getApplicationContext(), Homepage.class),
						PendingIntent.FLAG_ONE_SHOT));
				builder.setContentTitle(book.getBookName());
				// The percentage is truncated: index 9 of 200 gives 10*100/200 = 5.
				builder.setProgress(100, (nowIndex + 1) * 100 / maxIndex,
						false);
				builder.setContentText(
						"缓存中...(" + (nowIndex + 1) + "/" + maxIndex + ")")
						.setOngoing(true).setTicker(null)
						.setAutoCancel(false);
				service.notificationManager.notify(book.hashCode(),
						builder.build());
			}
		}
		
	}

	@Override
	public void onCancelled(Book book) {
		service.finishNotification(book, "已取消缓存！");
		service.refreshCacheState(book);
	}

	@Override
	public void onFail(Book book) {
		service.finishNotification(book, "缓存完毕!");
		service.refreshCacheState(book);
	}

	@Override
	public void onError(Book book, ErrorResult error) {
		service.finishNotification(book, "缓存失败！");
		service.refreshCacheState(book);
	}

	@Override
	public void onComplete(Book book) {
		service.finishNotification(book, "缓存完毕!");
		service.refreshCacheState(book);
	}

	@Override
	public void onPage(Book book, int failNum) {
		service.finishNotification(book, "缓存完毕，" + failNum + "个章节缓存失败！");
		service.refreshCacheState(book);
	}
}
