/*
 * Task that parses one TXTBlock into chapters through its owning TxtFileReader and reports back to
 * a BlockListener. The block goes to parseBlockChapters with a BlockProgressForwarder, which
 * routes progress through publishProgress to listener.onProgress. A chapter list reaches
 * onBlockParsed paired with the constructor's block, and a null or empty result becomes an error.
 */
package com.lordarex.mibook.lib.local.txt.parser;

import com.lordarex.libcomm.result.DataResult;
import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.libcomm.result.Result;
import com.lordarex.libcomm.task.DataTask;
import com.lordarex.mibook.lib.local.txt.data.TXTBlock;
import com.lordarex.mibook.lib.local.txt.data.TXTChapter;

import java.util.List;

class BlockParseTask extends DataTask {

    final TxtFileReader.BlockListener listener;
    final TXTBlock block;
    final TxtFileReader owner;

    BlockParseTask(TxtFileReader txtFileReader, TxtFileReader.BlockListener blockListener, TXTBlock txtBlock) {
      owner = txtFileReader;
      listener = blockListener;
      block = txtBlock;
    }

    @Override
    protected Result process(Object param) {
      // The block passed to execute is the one parsed; the block field only labels the result in
      // notifyBlockParsed.
      return parseBlock((TXTBlock) param);
    }

    @Override
    public void onSuccess(Object data) {
      notifyBlockParsed((List<TXTChapter>) data);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
      reportProgress((Integer[])values);
    }

    protected void reportProgress(Integer... values) {
     listener.onProgress(values[0]);
    }

    void postProgress(Integer[] values) {
      publishProgress(values);
    }

    protected Result parseBlock(TXTBlock block) {
      List<TXTChapter> newChapters = owner.parseBlockChapters(block, new BlockProgressForwarder(this));
      // An empty list counts as failure, so the listener never receives onBlockParsed with no
      // chapters.
      if (newChapters == null || newChapters.isEmpty()) {
        return new ErrorResult(-1, "Empty chapters.");
      }
      return new DataResult<>(newChapters);
    }

    @Override
    public void onError(ErrorResult result) {
      listener.onError(result);
    }

    public void notifyBlockParsed(List<TXTChapter> chapters) {
      listener.onBlockParsed(block, chapters);
    }

    @Override
    protected void showLoading(boolean loading) {
      listener.onLoading(loading);
    }
}
