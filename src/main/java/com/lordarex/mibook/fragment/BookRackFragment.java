/*
 * Shows the user's bookshelf in one GridView, either as a cover grid or as a single-column list
 * chosen by shelfMode, and drives the item menus, confirmation dialogs and chapter caching for
 * each book. onStart loads the books once through LoadBooksTask, and later starts only re-notify
 * the current adapter. Cache state lives on each BookWrapper (isCaching, cacheIndex, cacheSize,
 * hasCache) and is updated from TaskListener callbacks, which redraw just the affected visible row
 * through refreshItem or refreshBookView. A "cache all" pass walks books through cacheAllIndex,
 * with CacheAllCallback advancing the index and calling cacheNext. Callbacks attached to the cache
 * manager are kept in cacheListeners so that onStop can detach them.
 */
package com.lordarex.mibook.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sqlite.orm.model.ArchiveInfo;
import com.lordarex.dialog.DialogBuilder;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libmars.activity.MartianActivity;
import com.lordarex.libmars.fragment.RefreshableFragment;
import com.lordarex.mibook.MainActivity;
import com.lordarex.mibook.R;
import com.lordarex.mibook.application.BookTaskManager.TaskListener;
import com.lordarex.mibook.application.MiConfigSingleton;
import com.lordarex.mibook.lib.local.base.data.LocalBook;
import com.lordarex.mibook.lib.model.data.BookWrapper;
import com.lordarex.mibook.lib.model.data.MiBook;
import com.lordarex.mibook.lib.model.data.MiCacheItem;
import com.lordarex.mibook.lib.model.data.MiReadingRecord;
import com.lordarex.mibook.lib.model.data.abs.Book;
import com.lordarex.mibook.ui.adapter.ArchiveTagGridAdapter;
import com.lordarex.mibook.ui.adapter.BookStoreGridAdapter;
import com.lordarex.mibook.ui.adapter.BookStoreListAdapter;
import com.lordarex.mibook.helper.MiNavigator;
import com.lordarex.mibook.helper.StatsTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class BookRackFragment extends RefreshableFragment {

  private GridView bookGrid;
  BookStoreListAdapter listAdapter;
  BookStoreGridAdapter gridAdapter;

  ArchiveTagGridAdapter tagAdapter;

  View vwLoading;
  ImageView updownIcon;
  LinearLayout settingLayout;
  /**
   * 1 selects gridAdapter with auto-fit columns. showBooks treats every other value as listAdapter
   * with a single column, but refreshAdapters only acts on 0 or 1.
   */
  int shelfMode;

  /**
   * One listener instance is shared by every cover load made through loadCover.
   */
  private SimpleImageLoadingListener coverLoadListener = new ImageLoadCountListener(this);

  /**
   * loadBooks treats null as not yet loaded and starts LoadBooksTask, and cacheNext returns at
   * once while it is null.
   */
  List<BookWrapper> books;
  /**
   * True while a cache-all pass runs; cacheNext sets it back to false when the pass reaches the
   * end of books.
   */
  boolean cachingAll = false;
  /**
   * Position in books of the book the cache-all pass is working on; onDestroyView uses it to stop
   * that book's task.
   */
  int cacheAllIndex = 0;
  BookWrapper currentWrapper;

  /**
   * Book most recently reported started or running by CacheAllCallback; when the next one starts
   * during cache-all, the notification service is started for this previous book.
   */
  private Book lastStartedBook;
  private LinearLayout cacheAllLayout;
  private LinearLayout importLayout;
  private LinearLayout viewLayout;
  ImageView cacheAllIcon;
  ImageView viewModeIcon;
  TextView cacheAllText;
  TextView coverViewText;
  /**
   * Wrappers that requestCache has already sent for an update check; onRefreshStarted clears it so
   * every wrapper can be checked again.
   */
  private Map<BookWrapper, Boolean> pendingRequests = new Hashtable<BookWrapper, Boolean>();

  /**
   * Created on the first addCacheListener call and emptied by onStop, which detaches each entry
   * from the cache manager; access is synchronized on the fragment.
   */
  private LinkedList<CacheTaskCallback> cacheListeners;
  private LinearLayout fileLayout;
  DialogFragment tagDialog;

  /**
   * Per-URL cover failure counts read by loadCover; while it is null, every URL is loaded
   * normally.
   */
  Map<String, Integer> coverFailCounts;

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.bookrack, container, false);
    bookGrid = (GridView) v.findViewById(R.id.br_list);

    TextView emptyView = (TextView) v.findViewById(R.id.empty_text);
    emptyView.setOnClickListener(
    		new SwitchTabClickListener(this)
    		);
    
    // Pauses image loading while the grid scrolls and while it flings, so covers are fetched only
    // once it settles.
    bookGrid.setOnScrollListener(
    		new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

    // The empty text appears when the adapter has no items, and clicking it goes through
    // SwitchTabClickListener.
    bookGrid.setEmptyView(emptyView);
    vwLoading = v.findViewById(R.id.pb_loading);
    updownIcon = (ImageView) v.findViewById(R.id.iv_updown);

    settingLayout = (LinearLayout) v.findViewById(R.id.iv_setting);
    
    cacheAllIcon = (ImageView)v.findViewById(R.id.iv_cacheall);
    cacheAllLayout = (LinearLayout) v.findViewById(R.id.iv_cacheall_layout);
    importLayout = (LinearLayout) v.findViewById(R.id.iv_import_layout);
    fileLayout = (LinearLayout) v.findViewById(R.id.iv_file_layout);
    viewLayout = (LinearLayout) v.findViewById(R.id.iv_view_layout);
    viewModeIcon = (ImageView) v.findViewById(R.id.iv_view);
    
    coverViewText = (TextView) v.findViewById(R.id.iv_coverview);
    cacheAllText = (TextView) v.findViewById(R.id.iv_cacheall_text);
    updownIcon.setOnClickListener(
    		new ToggleViewClickListener(this));
    cacheAllLayout.setOnClickListener(
    		new CacheAllClickListener(this));
    
    importLayout.setOnClickListener(new OpenBookScanClickListener(this));
    
    fileLayout.setOnClickListener(new OpenArchiveListClickListener(this));
    viewLayout.setOnClickListener(new ViewModeClickListener(this));
    
    setupRefreshOptions(
    		RefreshableFragment.Options.create()
    		.scrollDistance(0.25F)
    		.build());
    
    return v;
  }
  
  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, but only the first call after creation does a full load.
    loadBooks();
  }
  
  private void loadBooks() {
    // The mode is read before the task runs so that showBooks can pick the adapter when results
    // arrive; afterwards the data is already in memory, so the spinner is hidden and the adapter
    // is re-notified.
    if (books == null) {
    	shelfMode = MiConfigSingleton.getInstance().getBookrackMode();
    	new LoadBooksTask(this).execute();
    } else {
      vwLoading.setVisibility(View.GONE);
      refreshAdapters();
    }
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setColorResource(R.color.semi_transparent);
  }

  public void showBooks(List<BookWrapper> books) {

		// Mode 1 shows covers and sets the icon used to switch to the list; any other value shows
		// the list.
		if (shelfMode == 1) {
			viewModeIcon.setImageResource(R.drawable.menu_icon_list_cover);
			showGrid(books);
		} else {
			viewModeIcon.setImageResource(R.drawable.menu_icon_cover);
			showList(books);
		}
  }
  
  public void showGrid(List<BookWrapper> books) {
		// The adapter and its click listeners are built only once, so fast scroll is decided from
		// the size at creation; for example, 41 books enable it and 40 do not.
		if (gridAdapter == null) {
			gridAdapter = new BookStoreGridAdapter(this, (MartianActivity) getActivity(), books);
			bookGrid.setOnItemLongClickListener(new BookGridLongClickListener(this));
			bookGrid.setOnItemClickListener(new BookGridItemClickListener(this));
		  gridAdapter.setBookWrappers(books);
		  bookGrid.setFastScrollEnabled(books.size() > 40);
		}
		// Swapping adapters happens only on a mode change; the grid then uses auto-fit columns 96
		// dp wide, converted to pixels.
		if (bookGrid.getAdapter() != gridAdapter) {
			bookGrid.setAdapter(gridAdapter);
			bookGrid.setNumColumns(GridView.AUTO_FIT);
			bookGrid.setColumnWidth(MiConfigSingleton.dipToPixel(getActivity(), 96.0F));
		}
		
		gridAdapter.notifyDataSetChanged();
  }
  
  public void showList(List<BookWrapper> books) {
		if (listAdapter == null) {
			listAdapter = new BookStoreListAdapter(this, (MartianActivity) getActivity(), books);
			bookGrid.setOnItemLongClickListener(new BookLongClickListener(this));
			bookGrid.setOnItemClickListener(new BookItemClickListener(this));
		  listAdapter.setBookWrappers(books);
		  bookGrid.setFastScrollEnabled(books.size() > 40);
		}
		if (bookGrid.getAdapter() != listAdapter) {
			bookGrid.setAdapter(listAdapter);
			// List mode forces one full-width column and clears the grid column width.
			bookGrid.setNumColumns(1);
			bookGrid.setColumnWidth(0);
		}
		
		listAdapter.notifyDataSetChanged();
  }

  public MartianActivity getBaseActivity() {
    return (MartianActivity) getActivity();
  }

  public void showItemMenu(BookWrapper wrapper, int position) {
    // A detached or finishing activity gets no dialog.
    if (getActivity() == null || getActivity().isFinishing()) {
      return;
    }

    String topText = "置顶";
    // The first entry toggles pinning, so its label depends on the current flag.
    if (wrapper.item.isFlagTop()) {
      topText = "取消置顶";
    }

    // The menu depends on state: no Book gives a details entry, a local book gives a cover switch,
    // a caching book gives cancel, a cached book gives continue and clear, and otherwise
    // whole-book caching; the first three entries are shared. BookMenuClickListener receives the
    // same array to match the chosen label.
    String[] items;
    if (wrapper.book == null) {
      items = new String[] {topText, "移出书架", "归档收藏", "书籍详情"};
    } else if (wrapper.book.isLocal()) {
      items = new String[] {topText, "移出书架", "归档收藏", "切换封面"};
    } else if (wrapper.isCaching) {
      items = new String[] {topText, "移出书架", "归档收藏", "书籍详情", "取消缓存"};
    } else if (wrapper.hasCache) {
      items = new String[] {topText, "移出书架", "归档收藏", "书籍详情", "继续缓存", "清除缓存",};
    } else {
      items = new String[] {topText, "移出书架", "归档收藏", "书籍详情", "缓存全本",};
    }

    DialogBuilder.with(getBaseActivity()).setTitle(wrapper.mibook.getBookName())
        .setItems(items,
            new BookMenuClickListener(this, wrapper, items, position))
        .show();
  }

	final void showClearCacheDialog(final BookWrapper wrapper, int position) {
		// Without a Book there is no cache to clear, and clearing is refused with a toast while
		// caching runs.
		if (wrapper.book == null) {
			return;
		}
		if (wrapper.isCaching) {
			showToast("请等待缓存结束，或手工取消缓存");
			return ;
		}
		DialogBuilder
		.with(this.getBaseActivity())
		.setTitle("清除缓存提醒")
		.setMessage(
		"是否清除《" + wrapper.mibook.getBookName() + "》的所有缓存信息?")
		.setPositiveListener(new ClearCacheClickListener(this, wrapper, position))
		.setNegativeListener(new NoopDialogListener(this))
		.show();
	}

	final void showTagDialog(final BookWrapper wrapper, final int position) {
		// Archiving is refused while the book is caching.
		if (wrapper.isCaching) {
			this.showToast("请等待缓存结束，或手工取消缓存！");
			return ;
		}
		
	  LayoutInflater layoutInflater = getActivity().getLayoutInflater();
	  View viewLayout = layoutInflater.inflate(R.layout.dialog_tag, null);
	  GridView tagGrid = (GridView)viewLayout.findViewById(R.id.gv_tags);

    // The tag adapter is rebuilt from the stored archive tags on each call, and countTag relies on
    // it, so this dialog must be shown before countTag runs.
    tagAdapter = new ArchiveTagGridAdapter(getActivity(),  // context 
    		MiConfigSingleton.getInstance().bookManager.getArchiveTags());
    
    tagGrid.setAdapter(tagAdapter);
    
    tagGrid.setOnItemClickListener(
    		new ChoiceItemClickListener(this, position, wrapper));

    // A custom tag typed in the EditText is applied through CustomTagClickListener when the
    // confirm text is clicked.
    final EditText tagEdit = (EditText) viewLayout.findViewById(R.id.et_ud_tag);
    TextView confirmView = (TextView) viewLayout.findViewById(R.id.tv_ud_confirm);
    confirmView.setOnClickListener(
    		new CustomTagClickListener(
    				this, tagEdit, wrapper, position));

    tagDialog = DialogBuilder.with(this.getBaseActivity())
    .setView(viewLayout)
    .setTitle("请选择归档标签")
    .show();
	}
  
	final void refreshAdapters() {
		// Only modes 0 and 1 are handled, and an adapter that has never been shown is still null
		// and is skipped.
		if (shelfMode == 0 && listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		} else if (shelfMode == 1 && gridAdapter != null){
			gridAdapter.notifyDataSetChanged();
		}
	}

  void countTag(BookWrapper wrapper, String tag) {
    // Updates the tag list shown in the dialog: an existing tag with count 3 becomes 4, and an
    // unknown name is added with count 1.
    ArchiveInfo info = tagAdapter.findTagByName(tag);
    if (info == null) {
      tagAdapter.addTag(new ArchiveInfo(tag, 1L));
    } else {
      info.count += 1;
    }
  }
  
  void showArchivedToast(BookWrapper wrapper, int position, String tag) {
    this.showToast("《" + wrapper.mibook.getBookName() 
        + "》已成功能归档到 " + tag + " 分类里");
    // After archiving, the user is offered a cache clear, with -1 given as the position.
    showClearCacheDialog(wrapper, -1);
  }
  
  void openBookDetail(MiBook mibook) {
    Bundle bd = new Bundle();
    // The book page is opened in MainActivity, keyed by the book URL.
    bd.putString("CurrentUrl", mibook.getUrl());
    this.getBaseActivity().startActivity(
        MainActivity.class, bd);
  }

  
	/**
	 * The positive button deletes through DeleteBookClickListener, and the negative button does
	 * nothing beyond closing.
	 */
	final void showDeleteDialog(final BookWrapper wrapper, int position) {
		DialogBuilder
		.with(this.getBaseActivity())
		.setTitle("删除提示")
		.setMessage(
				"是否删除《" + wrapper.mibook.getBookName() + "》?\n(该书的所有缓存内容将被清空)")
		.setNegativeListener(new EmptyDialogListener(this))
		.setPositiveListener(new DeleteBookClickListener(this, position, wrapper))
		.show();
	}

	  /**
	   * Offered when a local book's file is gone; the positive button removes the record through
	   * DeleteRecordClickListener.
	   */
	  private void showLocalMissingDialog(final BookWrapper wrapper, int position) {
		    DialogBuilder
		        .with(this.getBaseActivity())
		        .setTitle(
		            "删除提示")
		        .setMessage(
		            "本地文件不存在，是否删除《"
		                + wrapper.mibook.getBookName() + "》?\n(该书的所有缓存内容将被清空)")
		        .setNegativeListener(new EmptyDialogClickListener(this))
		        .setPositiveListener(new DeleteRecordClickListener(this, position, wrapper))
		        .show();
		  }
  
  
	  void stopCaching(BookWrapper wrapper) {
	    // A stop request goes out only for a book that is caching and has a Book.
	    if (wrapper.isCaching && wrapper.book != null) {
	      MiConfigSingleton.getInstance().cacheManager.stopTask(wrapper.book);
	    }
	  }
  
	  private void trackShelfSize(int size) {
	    // Any exception from stats tracking is swallowed so that it cannot break the shelf.
	    try {
	    	StatsTracker.trackBookstoreSize(getActivity(), size);
	    } catch (Exception ex) {
	      
	    }
	  }

  private boolean isRequested(BookWrapper wrapper) {
    Boolean r = pendingRequests.get(wrapper);
    // A wrapper with no entry counts as not requested.
    if (r == null) {
      return false;
    }
    
    return r;
  }
  
  private void markRequested(BookWrapper wrapper) {
    pendingRequests.put(wrapper, true);
  }
  
  public void requestCache(BookWrapper wrapper, int position) {
    if (isRequested(wrapper)
        || wrapper == null) {
      return ;
    }
    
    // The mark is set before the asynchronous check, so repeated calls for the same wrapper send
    // one check until the next refresh.
    markRequested(wrapper);
    MiConfigSingleton.getInstance().bookManager.checkBookUpdate(wrapper, position, new ChapterUpdateCallback(this, wrapper));
  }
  

  private void openBook(MiBook mibook, Book book) {
    MiNavigator.openBook(getBaseActivity(), mibook, book);
  }
  
  private void openBookAtRecord(MiBook mibook, MiReadingRecord record) {
    // Resumes reading at the saved record using only the book id, while openBook starts from the
    // Book itself.
    MiNavigator.openReading(getBaseActivity(), mibook.getBookId(), record);
  }
  
  /**
   * 书籍点击事件
   */
  final void openWrapper(BookWrapper wrapper, int position) {
    // Without a Book, the click opens the book's page in MainActivity instead of the reader.
    if (wrapper.book == null) {
      MiBook mibook = wrapper.mibook;
      Bundle bd = new Bundle();
      bd.putString("CurrentUrl", mibook.getUrl());

      ((MartianActivity) getActivity()).startActivity(
          MainActivity.class, bd);
      return ;
    }

    Book book = wrapper.book;

    // 本地文件不存在时提示删除
    if (book.isLocal()) {
      LocalBook localBook = (LocalBook) book;
      if (!localBook.exists()) {
        showLocalMissingDialog(wrapper, position);
        return;
      }
      
      // A local book that is still caching cannot be opened; the toast suggests changing its cover
      // meanwhile.
      if (wrapper.isCaching) {
        showToast("智能分章中，先去换个封面呗～～");
        return ;
      }
    }
    
    // Opening a book clears its stored update mark and the wrapper's hasUpdate flag.
    if (wrapper.hasUpdate
        || wrapper.hasChapterUpdate) {
      MiConfigSingleton.getInstance().bookManager.clearBookUpdate(book, book);
      wrapper.hasUpdate = false;
    }
    
    // 查询
    MiReadingRecord record = MiConfigSingleton.getInstance().bookManager.getReadingRecord(book);
    // The book resumes at the saved reading record if there is one and otherwise opens normally.
    if (record != null) {
      openBookAtRecord(wrapper.mibook, record);
    } else {
      openBook(wrapper.mibook, book);
    }
  }

	public void toggleCache(BookWrapper wrapper, int position) {
		if (wrapper.book == null)
			return;

		Book b = wrapper.book;
		
		// Cache counters are loaded first so the row shows current numbers before any listener
		// fires.
		this.refreshCacheInfo(wrapper);
		
		// The listener is attached only to a task that is already running, and it is also kept
		// locally so that onStop can detach it.
		if (MiConfigSingleton.getInstance().cacheManager.isRunning(b)) {
			CacheTaskCallback callback = new CacheTaskCallback(wrapper, position);
			addCacheListener(callback);
			MiConfigSingleton.getInstance().cacheManager.addListener(b, callback);
		}
	}
  
  public void cacheWholeBook(BookWrapper wrapper, int position) {
    // The request is refused for a book already caching, a wrapper without a Book, or a local
    // book.
    if (wrapper.isCaching 
        || wrapper.book == null
        || wrapper.book.isLocal()){
      return ;
    }
    
    Book book = wrapper.book;
    // The chapter list is fetched asynchronously and CacheAllChapterListCallback continues from
    // there, so the toast appears before any caching starts.
    MiConfigSingleton.getInstance().bookManager.fetchChapterList(book, new CacheAllChapterListCallback(this, book, wrapper, position));
    this.showToast("准备缓存数据中...");
    
    return ;
  }
	

	
	synchronized void addCacheListener(CacheTaskCallback listener) {
		// The first listener creates the list; later ones are skipped when an equal one, meaning
		// one for the same wrapper, is already present.
		if (cacheListeners == null) {
			cacheListeners = new LinkedList<CacheTaskCallback>();
		} else if (cacheListeners.contains(listener)) {
			return ;
		}
		
		cacheListeners.add(listener);
	}

  /**
   * 顶部事件,刷新
   * @param view 
   */
  @Override
  public void onRefreshStarted(View view) {
    // Clearing the requests lets requestCache check every wrapper again, and the refresh indicator
    // is ended one second later by UpdateCompleteRunnable.
    pendingRequests.clear();
    refreshAdapters();
    view.postDelayed(new UpdateCompleteRunnable(this), 1000);
  }


	public void refreshCacheInfo(BookWrapper wrapper) { 
		// -1 in either counter means unknown, so both are loaded from the stored cache item, or
		// set to 0 when none exists.
		if (wrapper.cacheIndex == -1L
			|| wrapper.cacheSize == -1L) {
		  MiCacheItem item = MiConfigSingleton.getInstance().bookManager.getCacheItem(wrapper.book);
		  if (item != null) {
		    wrapper.cacheIndex = item.getChapterIndex();
			wrapper.cacheSize = item.getChapterSize();
			wrapper.latestCachedChapterTitle = item.getChapterTitle();
		  } else {
			  wrapper.cacheIndex = 0L;
			wrapper.cacheSize = 0L;
		  }
		}

		// hasCache needs a positive index, so a stored item at index 0 still counts as uncached
		// and gets the hint text as its title.
		if (wrapper.cacheIndex > 0) {
			wrapper.hasCache = true;
		} else {
			wrapper.latestCachedChapterTitle = "尚未缓存，长按书籍进行缓存";
			wrapper.hasCache = false;
		}
	}
  

  private void showCacheFailure(String message) {
    showToast("缓存失败: " + message);
  }

  /**
   * Dropped silently when detached or when the activity is not a MartianActivity.
   */
  public void showToast(String tip) {
    Activity activity = getActivity();
    if (activity == null || !(activity instanceof MartianActivity)){
      return ;
    }
    ((MartianActivity) activity).showToast(tip);
  }
  
  /**
   * The runnable is dropped when the fragment is detached.
   */
  public void runOnUi(Runnable runnable) {
    Activity currentActivity = getActivity();
    if (currentActivity != null) {
      currentActivity.runOnUiThread(runnable);
    }
  }

  public void refreshItem(int position) {
    if (getView() == null) {
      return;
    }

    int firstPosition = bookGrid.getFirstVisiblePosition();
    // lastPosition is an exclusive bound; for example, with rows 4 to 9 visible it is 10, and
    // position 7 redraws child 3.
    int lastPosition = bookGrid.getLastVisiblePosition() + 1;
    ListAdapter adapter = bookGrid.getAdapter();
    if (position < firstPosition || position >= lastPosition) {
      return;
    }

    if (position >= adapter.getCount()) {
      return;
    }

    BookWrapper wrapper = (BookWrapper) adapter.getItem(position);
    if (wrapper.book == null) {
      return;
    }

    // Rebinding the existing child view through getView updates one row without
    // notifyDataSetChanged.
    View view = bookGrid.getChildAt(position - firstPosition);
    adapter.getView(position, view, bookGrid);
  }

  public synchronized void refreshBookView(Book book) {
    if (getView() == null) {
      return ;
    }

    int firstPosition = bookGrid.getFirstVisiblePosition();
    int lastPosition = bookGrid.getLastVisiblePosition() + 1;
    ListAdapter adapter = bookGrid.getAdapter();

    int totalCount = adapter.getCount();

    // Only visible rows are scanned, and the first row whose Book equals the argument is redrawn.
    for (int i = firstPosition; i < lastPosition 
        && i < totalCount; i++) {
      BookWrapper item = (BookWrapper) adapter.getItem(i);
      if (item.book == null) {
        continue;
      }
      
      if (book.equals(item.book)) {
        View view = bookGrid.getChildAt(i - firstPosition);
        adapter.getView(i, view, bookGrid);
        break ;
      }
    }
  }
  

  @Override
    public void onStop() {
      super.onStop();
      // Each listener is removed from the cache manager and then from the list under the same lock
      // used by addCacheListener.
      if (cacheListeners != null) {
        synchronized(this) {
          ListIterator<CacheTaskCallback> listeners = cacheListeners.listIterator();
          while (listeners.hasNext()) {
            CacheTaskCallback listener = listeners.next();
            MiConfigSingleton.getInstance().cacheManager.removeListener(listener.wrapper.book, listener);
            listeners.remove();
          }
        }
      }
    }
  
  public void cacheNext(boolean randomStart) {
    if (books == null){
      return ;
    }

    // Past the end of books, the pass finishes: the icon and text are reset and cachingAll is
    // cleared.
    if (cacheAllIndex >= books.size()) {
      cacheAllIcon.setImageResource(R.drawable.menu_icon_cacheall);
      cacheAllText.setText(R.string.cacheall);
        cachingAll = false;
        showToast("已全部缓存完毕");
        return ;
      }
    
            // The loop skips wrappers without a Book and local books; for example, with five books
            // and index 3 local, index 4 is cached next.
            while (cacheAllIndex < books.size()) {
                currentWrapper =  books.get(cacheAllIndex);
                // 跳过本地书籍
                if (currentWrapper.book != null
                  && !currentWrapper.book.isLocal()) {
                  cacheBook(currentWrapper, cacheAllIndex, randomStart);
                  return;
                }
                cacheAllIndex ++;
            }
            // Only local books were left, so the run ends as above.
            cacheNext(randomStart);
    }


    public void cacheBook(BookWrapper wrapper, int itemPosition, boolean randomStart) {
      Book b = wrapper.book;
      if (b == null) {
        return ;
      }
      
      // CacheChaptersCallback continues once the chapter list arrives, and randomStart is passed
      // on to it.
      MiConfigSingleton.getInstance().bookManager.fetchChapterList(b, new CacheChaptersCallback(this, randomStart, wrapper, itemPosition));
      return ;
    }
    
    private void resetCacheState(final BookWrapper wrapper, int itemPosition) {
      wrapper.isCaching = false;
      // Unlike refreshCacheInfo, any stored cache item sets hasCache, even one with index 0;
      // afterwards the row is redrawn.
      MiCacheItem item = MiConfigSingleton.getInstance().bookManager.getCacheItem(wrapper.book);
      if (item != null) {
        wrapper.cacheIndex = item.getChapterIndex();
            wrapper.cacheSize = item.getChapterSize();
            wrapper.latestCachedChapterTitle = item.getChapterTitle();
            wrapper.hasCache = true;
      } else {
            wrapper.cacheIndex = 0L;
            wrapper.cacheSize = 0L;
            wrapper.hasCache = false;
      }
      refreshItem(itemPosition);
    }
    
    /**
     * Callback for one book of the "cache all" pass. Error, complete, fail and page each advance
     * cacheAllIndex by one and start the next book, while onCancelled does not.
     */
    class CacheAllCallback implements TaskListener {
      
      private BookWrapper wrapper;
      private int position;
      /**
       * Passed as randomStart to each cacheNext call, so later books in the pass use the same
       * setting.
       */
      private boolean restartCacheAll;

      CacheAllCallback(BookWrapper wrapper, int position, boolean restartCacheAll) {
        this.wrapper = wrapper;
        this.position = position;
        this.restartCacheAll = restartCacheAll;
      }
      
      @Override
      public void onStarted(Book book) {
        // During cache-all, each new start triggers the notification for the previously started
        // book before this book is recorded; the first start is only recorded.
        if (lastStartedBook != null
              && cachingAll) {
            MiConfigSingleton.getInstance().taskService.startNotificationService(getActivity(), lastStartedBook);
        }
            
          lastStartedBook = book;
      };
      
      @Override
      public void onRunning(Book book) {
        if (lastStartedBook != null
              && cachingAll) {
            MiConfigSingleton.getInstance().taskService.startNotificationService(getActivity(), lastStartedBook);
        }
            
          lastStartedBook = book;
      };
      
      @Override
      public void onProgress(Book book, int progress, int total, boolean random) {
        
      }

      @Override
      public void onError(Book book, ErrorResult error) {
        showToast(book.getBookName() + "下载失败");
        cacheAllIndex ++;
        cacheNext(restartCacheAll);
      }

      @Override
      public void onComplete(Book book) {
        showToast(book.getBookName() + "缓存完毕！");
        cacheAllIndex ++;
        cacheNext(restartCacheAll);
      }

      @Override
      public void onCancelled(Book book) {

      }


      @Override
      public void onFail(Book book) {
        showToast(book.getBookName() + "缓存完毕！");
        cacheAllIndex ++;
        cacheNext(restartCacheAll);
      }

      @Override
      public void onPage(Book book, int failPages) {
        showToast(book.getBookName() + "缓存完毕！" + failPages + "个章节缓存失败~");
        cacheAllIndex ++;
        cacheNext(restartCacheAll);
      }
      
      @Override
      public int hashCode(){
        // Hashes by the wrapper's Book.
        return wrapper.book.hashCode();
      }
      
    }
    
    /**
     * Listener for one book's cache task that mirrors progress into the wrapper and redraws its
     * row; equality by wrapper lets addCacheListener refuse a second listener for the same book.
     */
    class CacheTaskCallback implements TaskListener {
      
      private BookWrapper wrapper;
      private int position;

      CacheTaskCallback(BookWrapper wrapper, int position) {
        this.wrapper = wrapper;
        this.position = position;
      }
      
      @Override
      public void onStarted(Book book) {
        wrapper.isCaching = true;
        showToast("缓存已开始，点击书籍右下角可取消缓存");
        refreshItem(position);
      }
      
      @Override
      public void onRunning(Book book) {
        wrapper.isCaching = true;
        refreshItem(position);
      };
      
      @Override
      public void onProgress(Book book, int progress, int total, boolean random) {
        wrapper.cacheIndex = progress;
            wrapper.cacheSize = total;

            // 章节较多时按步长刷新，减少重绘
            if ((total <= 50
                || progress % (total / 50 + 1) == 0
                || !random)
                && (progress % 2 == 0)) {
                refreshItem(position);
            }
      }

      @Override
      public void onCancelled(Book book) {
            wrapper.isCaching = false;
            showToast("《" + book.getBookName() + "》缓存已取消");
            resetCacheState(wrapper, position);
      }
      

      @Override
      public void onFail(Book book) {
        wrapper.isCaching = false;
            resetCacheState(wrapper, position);
      }

      @Override
      public void onError(Book book, ErrorResult error) {
        wrapper.isCaching = false;
            showCacheFailure(error.getMessage());
            resetCacheState(wrapper, position);
      }

      @Override
      public void onComplete(Book book) {
        wrapper.isCaching = false;
            resetCacheState(wrapper, position);
      }

      @Override
      public void onPage(Book book, int failPages) {
        wrapper.isCaching = false;
            showToast(failPages + "个章节缓存失败");
            resetCacheState(wrapper, position);
      }
      
      @Override
      public int hashCode(){
        return wrapper.hashCode();
      }
      
      @Override
      public boolean equals(Object o) {
        if (!(o instanceof CacheTaskCallback)) {
          return false;
        }
        BookWrapper ow = ((CacheTaskCallback) o).wrapper;
        return (wrapper == ow) || wrapper.equals(ow);
      }
      
    }

    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A running cache-all pass has the task at cacheAllIndex stopped, looking the book up in
        // bookManager's current wrapper list rather than in books.
        if (cachingAll) {
          List<BookWrapper> books = MiConfigSingleton.getInstance().bookManager.getBookWrappers();
          if (cacheAllIndex < books.size()) {
                currentWrapper =  books.get(cacheAllIndex);
                if (currentWrapper.book != null) {
                  MiConfigSingleton.getInstance().cacheManager.stopTask(currentWrapper.book);
                }
            }
        }
    }


  public void loadCover(String url, ImageView imageView) {
    if (coverFailCounts != null) {
      Integer count = coverFailCounts.get(url);
      // After two or more failures for a URL, null is passed instead of the URL, so that cover is
      // not requested again.
      if (count != null && count >= 2) {
        MiConfigSingleton
        .displayImage(
            null, imageView, false, coverLoadListener);
        return ;
      }
    }
    
    MiConfigSingleton
    .displayImage(
        url, imageView, coverLoadListener);
  }

}
