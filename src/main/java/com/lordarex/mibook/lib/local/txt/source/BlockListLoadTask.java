/*
 * Task that splits a TXTBook into blocks with the owner's TxtFileReader, then starts parsing those
 * blocks. On success the block list goes to owner.parseBlocks, which starts one parse per block.
 * On failure, refreshOnError decides between handing the book to syncBook and reporting the error
 * to the callback.
 */
package com.lordarex.mibook.lib.local.txt.source;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.mibook.lib.local.txt.data.TXTBlock;
import com.lordarex.mibook.lib.local.txt.data.TXTBook;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.List;

class BlockListLoadTask extends DataTask {

    final ChapterListCallback listener;
    final TxtSource owner;
    final boolean refreshOnError;
    final Book book;

    BlockListLoadTask(TxtSource txtSource, ChapterListCallback callback, Book book, boolean refreshOnError) {
      owner = txtSource;
      listener = callback;
      this.book = book;
      this.refreshOnError = refreshOnError;
    }

    @Override
    protected void showLoading(boolean loading) {
      listener.onLoading(loading);
    }

    @Override
    protected Result process(Object param) {
      return parseBlockList((TXTBook) param);
    }

    @Override
    public void onSuccess(Object param) {
      onBlocksParsed((List<TXTBlock>) param);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
      reportProgress((Integer[]) values);
    }

    protected void reportProgress(Integer... values) {
      listener.onProgress(values[0]);
    }

    protected Result parseBlockList(TXTBook book) {
      List<TXTBlock> blocks = owner.parser.splitBlocks(book);
      // Without this check an empty split would start no block parse, and the callback would never
      // get a result.
      if (blocks == null || blocks.isEmpty()) {
        return new ErrorResult(-1, "Failed to parse block list.");
      }
      return new DataResult<>(blocks);
    }

    @Override
    public void onError(ErrorResult result) {
      if (refreshOnError) {
        // Instead of reporting the error, this hands the book to syncBook with false as its flag,
        // and the ErrorResult is dropped.
        owner.syncBook(book, listener, false);
      } else {
        this.listener.onError(result);
      }
    }

    public void onBlocksParsed(List<TXTBlock> blocks) {
      owner.parseBlocks(book, blocks, listener, refreshOnError);
    }
}
