/*
 * An HTTP list task that keeps a local DataCache in step with the server and hands callers a page
 * read from that cache. On success the fetched items go to onDataFetched and are saved into the
 * cache, and then the list is replaced by the first pageSize rows that match the current where
 * clause and ordering. On failure the same first page is loaded from the cache and returned
 * together with the error. dispatchResult then routes to onDataLoaded or onDataLoadedWithError
 * after the base class callbacks. Filters and orderings must be set before the task runs, since
 * the cache is queried in the background.
 */
package com.lordarex.libcomm.task;

import android.content.Context;

import com.common.util.DataCache;
import com.common.util.StringUtils;
import com.lordarex.libcomm.request.Request;
import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorDataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.ListData;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.result.ResultParser;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public abstract class CachedListTask<Params extends Request, E, Data extends ListData<E>, Parser extends ResultParser>
        extends HttpTask<Params, Data, Parser> implements CachedListCallback<Data> {

  private String selection;
  /**
   * Order clauses keep their insertion order and go to the cache as one list. getOrderBy returns
   * this same list, so changes made through it affect later queries.
   */
  private ArrayList<String> orderBy = new ArrayList<String>();
  private DataCache<E> cache;
  private int pageSize;

  public CachedListTask(Class<Params> type, Context context, Parser parser,
                        DataCache<E> cache, int pageSize) {
    super(type, context, parser);
    this.cache = cache;
    this.pageSize = pageSize;
  }

  public CachedListTask(Class<Params> type, Context context, Parser parser,
                        String charset, DataCache<E> cache, int pageSize) {
    super(type, context, parser, charset);
    this.cache = cache;
    this.pageSize = pageSize;
  }

  public CachedListTask(Class<Params> type, Context context, Parser parser,
                        Hashtable<String, String> headers, String charset, DataCache<E> cache,
                        int pageSize) {
    super(type, context, parser, headers, charset);
    this.cache = cache;
    this.pageSize = pageSize;
  }

  /**
   * Successive clauses are joined with AND in call order, each in parentheses; setWhere replaces
   * all of them.
   */
  public void addWhere(String whereClause) {
    // For example, addWhere("a=1") followed by addWhere("b=2") gives "(a=1) AND (b=2)".
    if (StringUtils.isEmpty(selection)) {
      selection = whereClause;
    } else {
      selection = "(" + selection + ") AND (" + whereClause + ")";
    }
  }

  public void addOrderBy(String orderBy) {
    this.orderBy.add(orderBy);
  }

  public void addOrderByAll(List<String> orderBy) {
    this.orderBy.addAll(orderBy);
  }

  public List<String> getOrderBy() {
    return orderBy;
  }

  public void setWhere(String whereClause) {
    selection = whereClause;
  }

  protected abstract void onDataFetched(Data data);

  protected abstract Data createData();

  // on error the cached first page is returned together with the error
  protected Result runTaskWithCache(Params... params) {
    // This must call super, because this class overrides runTask to come back here. DataTask's
    // runTask may turn a null or invalid DataResult into an ErrorResult before the cache logic
    // sees it.
    Result result = super.runTask(params);
    if (result instanceof ErrorResult) {
      Data data = loadFromCache();
      result = new ErrorDataResult<Data>(
              data, (ErrorResult) result);
    } else if (result instanceof DataResult) {
      onDataFetched(((DataResult<Data>) result).getData());
      // onDataFetched sees the server's own items before syncWithCache swaps the list for the
      // cached page.
      syncWithCache(((DataResult<Data>) result).getData());
    } else {
      throw new UnknownError("Result class must be ErrorResult or DataResult");
    }
    return result;
  }

  @Override
  protected void dispatchResult(Result result) {
    // The base dispatch runs first, so the TaskCallback methods and the loading indicator are
    // handled before the list callbacks below.
    super.dispatchResult(result);
    if (result instanceof ErrorDataResult) {
      ErrorDataResult<Data> errorData = (ErrorDataResult<Data>) result;
      onDataLoadedWithError(errorData.getData(), errorData.getError());
    } else if (result instanceof DataResult) {
      onDataLoaded(((DataResult<Data>) result).getData());
    } else {
      throw new UnknownError("Result class must be ErrorResult or DataResult");
    }
  }

  // stores the fetched items, then replaces them with the first page read from the cache
  private void syncWithCache(Data data) {
    // A null list from the server saves nothing, but the list is still replaced by the cached
    // page, so callers get the cached rows either way.
    if (data.getList() != null) {
      cache.save(data.getList());
    }
    data.setList(queryCache(0, pageSize));
  }

  private List<E> queryCache(int skipped, int limit) {
    ArrayList<E> list = new ArrayList<E>();
    // load fills the given list in place; here it is always called with skipped 0 and limit
    // pageSize.
    cache.load(list, skipped, limit, selection, orderBy);
    return list;
  }

  private Data loadFromCache() {
    Data data = createData();
    data.setList(queryCache(0, pageSize));
    return data;
  }

  @Override
  protected Result runTask(Params... params) {
    // Both entry points go through the cache, so executeSync and the asynchronous paths behave the
    // same.
    return runTaskWithCache(params);
  }

  @Override
  protected Result doInBackground(Params... params) {
    return runTaskWithCache(params);
  }

  @Override
  protected void onPostExecute(Result result) {
    // DataTask.dispatchResult ends by calling BaseTask's onPostExecute, which hides the loading
    // indicator, so it is not called directly here.
    dispatchResult(result);
  }

  public abstract void onDataLoaded(Data data);

  public abstract void onDataLoadedWithError(Data data, ErrorResult error);

}
