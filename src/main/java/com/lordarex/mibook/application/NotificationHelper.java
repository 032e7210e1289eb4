/*
 * Starts and stops the book notification service and cancels a book's notification. Starting sends
 * the book's source name and id as extras and sets a flag held by this instance; stopping asks the
 * system to stop the service only when this same instance started it.
 */
package com.lordarex.mibook.application;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.service.NotificationService;

public class NotificationHelper {


	private boolean serviceRunning;
	// 启动书籍的通知Service
	public void startNotificationService(Context context, Book book) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("SourceName", book.getSourceName());
		bundle.putString("SourceId", book.getSourceId());
		intent.setClass(context, NotificationService.class);
		intent.putExtras(bundle);
		context.startService(intent);
		serviceRunning = true;
	}

	public void stopNotificationService(Context context) {
		if (serviceRunning) {
			Intent i = new Intent(context, NotificationService.class);
			context.stopService(i);
			serviceRunning = false;
		}
	}

	// 取消书籍的Notification
	public void cancelNotification(Context context, Book book) {
		if (context != null) {
			NotificationManager nm = (NotificationManager) context
			        .getSystemService(Context.NOTIFICATION_SERVICE);
			// The book's hashCode serves as the notification id, so only a notification posted
			// under that same id is removed.
			nm.cancel(book.hashCode());
		}
	}
}
