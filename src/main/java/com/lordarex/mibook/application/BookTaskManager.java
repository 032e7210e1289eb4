/*
 * Keeps at most one running BookTask per Book and fans that task's events out to the listeners
 * registered for the book. startTaskRange registers the caller and starts the notification
 * service. It then has the factory build a task whose BookTaskCallback reports back into the
 * notify methods. The releasing notifications drop the session and the book's listener queue, and
 * stop the notification service once no session remains. Both maps are keyed by Book, so lookups
 * depend on Book's equals and hashCode, and every method except the constructor that touches them
 * synchronizes on the manager.
 */
package com.lordarex.mibook.application;

import android.content.Context;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.config.MarsConfig;
import com.lordarex.libmars.utils.LogUtils;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.lib.model.data.abs.ChapterList;
import com.lordarex.mibook.lib.model.factory.BookTaskFactory;
import com.lordarex.mibook.lib.model.loader.BookSource;
import com.lordarex.mibook.lib.model.task.BookTask;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BookTaskManager {

    private Context context;

    /**
     * Holds an entry only while a task runs; isRunning and getBooks read this map, not the
     * listener queues.
     */
    private Map<Book, BookTask> sessions;

    /**
     * A book's queue is created on first registration and removed only by release; clearListeners
     * empties queues but keeps them.
     */
    private Map<Book, ConcurrentLinkedQueue<TaskListener>> listeners;

    private BookTaskFactory taskFactory;

    public BookTaskManager(Context context, BookTaskFactory factory) {
        this.context = context;
        sessions = new Hashtable<Book, BookTask>();
        listeners = new Hashtable<Book, ConcurrentLinkedQueue<TaskListener>>();
        taskFactory = factory;
    }

    public boolean startTask(Book book, ChapterList chapterList,
                             TaskListener taskListener) {
        return startTaskRange(book, chapterList, 0, chapterList.getCount(),
                taskListener);
    }

    public synchronized boolean startTaskRange(final Book book,
                                               ChapterList chapterList, int start, int end,
                                               TaskListener taskListener) {
        // The listener is registered and the notification service started even when the book already
        // has a running task.
        registerListener(book, taskListener);
        MiConfigSingleton.getInstance().taskService.startNotificationService(context, book);
        // A second caller for a running book only gets onRunning and false, and no new task is
        // created.
        if (isRunning(book)) {
            taskListener.onRunning(book);
            return false;
        }

        // The callback routes the task's events to this manager's notify methods for this book.
        BookTask task = taskFactory.createTask(book, chapterList, start, end,
                new BookTaskCallback(this, book));

        if (task != null) {
            // startTaskRange holds the manager's lock, so callbacks from other threads that enter
            // the synchronized notify methods wait until putSession has stored the session.
            task.start();
            putSession(book, task);
        } else {
            // Without a task the book's listeners are dropped, the task service is ended when no
            // other book runs, and false is returned.
            release(book);
            return false;
        }
        return true;
    }

    public synchronized boolean stopTask(Book book) {

        BookTask task = getSession(book);
        if (task != null) {
            // This only asks the task to cancel. The session stays until the task's callback
            // reaches notifyCancelled or another releasing notify method. Returns false when the
            // book has no session.
            task.cancel();
            return true;
        }
        return false;
    }

    public synchronized boolean isRunning(Book book) {
        return sessions.containsKey(book);
    }

    /**
     * Creates and stores an empty queue on first use, so the caller never gets null.
     */
    private synchronized ConcurrentLinkedQueue<TaskListener> getListeners(
            Book book) {
        ConcurrentLinkedQueue<TaskListener> bookListeners = listeners
                .get(book);
        if (bookListeners == null) {
            bookListeners = new ConcurrentLinkedQueue<TaskListener>();
            listeners.put(book, bookListeners);
        }
        return bookListeners;
    }

    /**
     * Leaves the book's queue in place even when it becomes empty.
     */
    public synchronized void removeListener(Book book, TaskListener taskListener) {
        ConcurrentLinkedQueue<TaskListener> local = listeners.get(book);
        if (local != null) {
            local.remove(taskListener);
        }
    }

    public synchronized void addListener(Book book, TaskListener taskListener) {
        ConcurrentLinkedQueue<TaskListener> local = listeners.get(book);
        // Works only for books that still have a queue, that is, after startTaskRange and before
        // release. The new listener gets onRunning at once.
        if (local != null && !local.contains(taskListener)) {
            local.add(taskListener);
            taskListener.onRunning(book);
        }
    }

    /**
     * Queues are emptied but kept, so addListener still accepts listeners for these books until
     * release removes their queues.
     */
    public synchronized void clearListeners() {
        for (Map.Entry<Book, ConcurrentLinkedQueue<TaskListener>> entry : listeners
                .entrySet()) {
            entry.getValue().clear();
        }
    }

    private synchronized void removeListeners(Book book) {
        listeners.remove(book);
    }

    /**
     * A listener already queued for the book is not added twice, so it receives each event once.
     */
    private synchronized void registerListener(Book book,
                                               TaskListener taskListener) {
        final ConcurrentLinkedQueue<TaskListener> bookListeners = getListeners(book);
        if (!bookListeners.contains(taskListener)) {
            bookListeners.add(taskListener);
        }
    }

    private synchronized BookTask getSession(Book book) {
        return sessions.get(book);
    }

    private synchronized void putSession(Book book, BookTask task) {
        sessions.put(book, task);
    }

    /**
     * Called by the releasing notify methods and when the factory yields no task; the notification
     * service stops only when the session map is empty afterwards.
     */
    private synchronized void release(Book book) {
        sessions.remove(book);
        removeListeners(book);
        if (sessions == null || sessions.size() == 0) {
            MiConfigSingleton.getInstance().taskService.stopNotificationService(context);
        }
    }

    /**
     * notifyStarted and notifyProgress leave the session in place; the other notify methods
     * release it.
     */
    final synchronized void notifyStarted(Book book) {
        // Listeners run while the manager's lock is held. A listener that calls back into this
        // manager on the same thread re-enters the lock, while other threads wait until every
        // listener has returned.
        ConcurrentLinkedQueue<TaskListener> bookListeners = listeners.get(book);
        if (bookListeners != null) {
            for (TaskListener listener : bookListeners) {
                listener.onStarted(book);
            }
        }
    }

    final synchronized void notifyProgress(Book book, int previous, int total, boolean fromCache) {
        ConcurrentLinkedQueue<TaskListener> bookListeners = listeners.get(book);
        if (bookListeners != null) {
            for (TaskListener listener : bookListeners) {
                listener.onProgress(book, previous, total, fromCache);
            }
        }
    }

    final synchronized void notifyCancelled(Book book) {
        ConcurrentLinkedQueue<TaskListener> bookListeners = listeners.get(book);
        if (bookListeners != null) {
            for (TaskListener listener : bookListeners) {
                listener.onCancelled(book);
            }
        }
        // Listeners are told before release, because release deletes the queue they are read from.
        release(book);
    }

    private synchronized void notifyFailed(Book book) {
        ConcurrentLinkedQueue<TaskListener> bookListeners = listeners.get(book);
        if (bookListeners != null) {
            for (TaskListener listener : bookListeners) {
                listener.onFail(book);
            }
        }
        release(book);
    }

    synchronized void notifyError(Book book, ErrorResult result) {
        ConcurrentLinkedQueue<TaskListener> bookListeners = listeners.get(book);
        if (bookListeners != null) {
            for (TaskListener listener : bookListeners) {
                listener.onError(book, result);
            }
        }
        release(book);
    }

    final synchronized void notifyCompleted(Book book) {
        ConcurrentLinkedQueue<TaskListener> bookListeners = listeners.get(book);
        if (bookListeners != null) {
            for (TaskListener listener : bookListeners) {
                listener.onComplete(book);
            }
        }
        release(book);
    }


    synchronized void notifyPage(Book book, int fromPage) {
        ConcurrentLinkedQueue<TaskListener> bookListeners = listeners.get(book);
        if (bookListeners != null) {
            for (TaskListener listener : bookListeners) {
                listener.onPage(book, fromPage);
            }
        }
        release(book);
    }

    public synchronized Set<Book> getBooks() {
        // Returns the Hashtable's live key view, not a copy, so it changes as sessions start and
        // end.
        return sessions.keySet();
    }

    public synchronized void logState(String s) {
        // Writes one line per book that has a queue, giving that queue's size, and writes nothing
        // unless MarsConfig.DEBUG is set.
        if (MarsConfig.DEBUG) {
            for (Map.Entry<Book, ConcurrentLinkedQueue<TaskListener>> entry : listeners
                    .entrySet()) {
                LogUtils.log(this, s + " -> size: " + entry.getValue().size());
            }
        }
    }

    public synchronized Book findBook(BookSource source) {
        // Matches with Book.equals against a BookSource, so the result depends on how Book defines
        // equality for such an argument; the first match is returned, or null if none matches.
        for (Book book : getBooks()) {
            if (book.equals(source))
                return book;
        }
        return null;
    }

    /**
     * onRunning is sent by startTaskRange when the book already has a session, and by addListener
     * to each newly queued listener; the other methods mirror the notify methods.
     */
    public static interface TaskListener {

        public void onRunning(Book book);

        public void onComplete(Book book);

        public void onCancelled(Book book);

        public void onFail(Book book);

        public void onPage(Book book, int fromPage);

        public void onProgress(Book book, int previous, int total, boolean fromCache);

        public void onStarted(Book book);

        public void onError(Book book, ErrorResult result);

    }

}
