/*
 * Runs one background check for chapter updates each time it is started while polling is enabled,
 * shows at most one update notification, then stops itself. Progress lives in two persisted
 * values. A polling index marks where the next scan starts. A per-day MiBookidItem holds the ids
 * of books already announced that day, which are skipped until the date changes.
 */
package com.lordarex.mibook.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.common.util.StringUtils;
import com.lordarex.mibook.Homepage;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.data.MiBookidItem;
import com.lordarex.mibook.lib.model.data.BookWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public class PollingService extends Service {

	public static final String SERVICE_NAME = "com.lordarex.mibook.service.PollingService";
	private NotificationManager notificationManager;
	private Notification notification;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		System.out.println("Start PollingService...");
		initNotificationManager();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// When polling is disabled no task runs, and the service keeps running because stopSelf is
		// called only from the task.
		if(MiConfigSingleton.getInstance().isPollingEnabled()){
			new UpdateCheckTask().execute();
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	private void initNotificationManager() {
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}
	
	
	private void showUpdateNotification(String title, String content) {
		Notification.Builder notificationBuilder = new Notification.Builder(this);
		notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
		// Puts the PendingIntent into the notification builder
		notificationBuilder.setContentIntent(PendingIntent.getActivity(
				getApplicationContext(), 0, new Intent(
						getApplicationContext(), Homepage.class),
				PendingIntent.FLAG_ONE_SHOT));
		notificationBuilder.setContentTitle(title);
		notificationBuilder.setContentText(content);
		notification = notificationBuilder.build();
		notification.when = System.currentTimeMillis();
		notification.tickerText = "章节更新通知";
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Assigning the flags replaces any the builder set with auto-cancel alone.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Every update notification uses id 0, so each new one replaces the previous.
		notificationManager.notify(0, notification);
	}
	
	/**
	 * Holds the list's monitor for the whole scan, so code locking the same list cannot change it
	 * mid-iteration.
	 */
	public BookWrapper selectUpdatedBook(List<BookWrapper> books) {
		// 防止read 和 write race condition
		synchronized(books) {
	        return scanForUpdatedBook(books);
		}
    }
	
	/**
	 * Scans only from the stored index to the end of the list. Earlier positions wait for the next
	 * round, after the index resets to 0. The index is a position in whichever list is passed,
	 * full or filtered.
	 */
	public BookWrapper scanForUpdatedBook(List<BookWrapper> books) {
		int totalNumber = books.size();
		if(totalNumber == 0) {
			return null;
		}
		// The stored index can exceed the current size, so it wraps: with 5 books and a stored 7,
		// the scan starts at position 2.
		int count = MiConfigSingleton.getInstance().getPollingIndex();
		count %= totalNumber;
		ListIterator<BookWrapper> itor = books.listIterator(count);
		while (itor.hasNext()) {
			++count;
			BookWrapper cur = itor.next();
			if(!MiConfigSingleton.getInstance().isPollingEnabled()){
				// Polling was switched off mid-scan; saving count resumes just after the current
				// book next time.
				MiConfigSingleton.getInstance().setPollingIndex(count);
				return null;
			}
			if(cur.book != null && MiConfigSingleton.getInstance().bookManager.needsUpdate(cur)) {
				if(!StringUtils.isEmpty(cur.book.getLastChapter())) {
	            	showUpdateNotification("《" + cur.mibook.getBookName() + "》有更新啦！",
	            			"更新章节：" + cur.book.getLastChapter());
				} else {
					showUpdateNotification("《" + cur.mibook.getBookName() + "》有更新啦！",
            			"点击查看");
				}
				System.out.println("show notification!");
            	// count is already one past the hit, so a hit at position 3 saves 4 and the next
            	// run starts with the following book.
            	MiConfigSingleton.getInstance().setPollingIndex(count);
            	return cur;
			}
		}
		// 已检查完当前所有列表
		// 从头开始新的一轮检测
		MiConfigSingleton.getInstance().setPollingIndex(0);
    	return null;
	}
	
    /**
     * Returns a new list of wrappers that have a book and whose id is not in the set, under the
     * same lock as the scan.
     */
    public List<BookWrapper> filterBooksNotIn(Set<String> mibookIds, List<BookWrapper> books) {
    	synchronized (books) {
    		List<BookWrapper> res = new ArrayList<BookWrapper>();
    		for(BookWrapper cur : books) {
    			if(!mibookIds.contains(cur.mibook.getBookId()) 
    					&& cur.book != null) {
    				res.add(cur);
    			}
    		}
    		return res;
    	}
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.out.println("Service:onDestroy");
	}

	class UpdateCheckTask extends AsyncTask<Void, Integer, Void> {
    	protected Void doInBackground(Void... voids) {
    		List<BookWrapper> bookList = MiConfigSingleton.getInstance().bookManager.getBookWrappers();
    		long currentTime = System.currentTimeMillis();
    		// The day key is the local date, so a new calendar day starts a fresh set of announced
    		// ids.
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    		String date = sdf.format(currentTime);
    		MiBookidItem item = MiConfigSingleton.getInstance().getMiBookidItem();
    		// An item is saved only when a book is found, so runs that find nothing keep taking
    		// this branch.
    		if(item == null) {		// 首次初始化
	    		BookWrapper updatedBook = selectUpdatedBook(bookList);
	        	if(updatedBook != null) {
	        		Set<String> s = new HashSet<String>();
		        	s.add(updatedBook.mibook.getBookId());
		        	item = new MiBookidItem(date, s);
		        	MiConfigSingleton.getInstance().saveMiBookidItem(item);
	        	}
    		} else if(item.getDate() != null && item.getDate().equals(date)){ 	// 继续之前进度
    			List<BookWrapper> filteredBooks = filterBooksNotIn(item.getMibookId(), bookList);
    			BookWrapper result = selectUpdatedBook(filteredBooks);
    			if(result != null) {
        	        if(item.mibookid == null) {
        	        	item.mibookid = new HashSet<String>();
        	        }
    				item.mibookid.add(result.mibook.getBookId());
    				MiConfigSingleton.getInstance().saveMiBookidItem(item);
    			}
    		} else {		// 重新进行列表扫描
    			// New day: the date moves forward and the id set is emptied before the full list
    			// is scanned.
    			item.setDate(date);
    			if (item.mibookid == null) {
    	        	item.mibookid = new HashSet<String>();
    			} else {
    				item.mibookid.clear();
    			}
    			BookWrapper result = selectUpdatedBook(bookList);
    			if(result != null) {
	    			item.mibookid.add(result.mibook.getBookId());
	    			MiConfigSingleton.getInstance().saveMiBookidItem(item);
    			}
    		}
    		// Stops after a single check; the next start command triggers the next check.
    		stopSelf();
        	return null;
    	}
    }
	
}
