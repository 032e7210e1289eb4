/*
 * Collects the chapter lists of one book's blocks as they arrive, in any order, and merges them
 * once every block has reported. The merge joins chapters in block-index order, rejoins a chapter
 * split across a block boundary, numbers untitled chapters and passes the result to
 * owner.refreshChapters. Errors and loading state are relayed unchanged.
 */
package com.lordarex.mibook.lib.local.txt.source;

import android.text.TextUtils;

import com.lordarex.libcomm.result.ErrorResult;
import com.lordarex.mibook.lib.local.txt.data.TXTBlock;
import com.lordarex.mibook.lib.local.txt.data.TXTChapter;
import com.lordarex.mibook.lib.local.txt.data.TXTChapterList;
import com.lordarex.mibook.lib.local.txt.parser.TxtFileReader;
import com.lordarex.mibook.lib.model.callback.ChapterListCallback;
import com.lordarex.mibook.lib.model.data.abs.Book;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class BlockMergeCallback implements TxtFileReader.BlockListener {

    private int titlesFound;
    /**
     * Keyed by block index; the merge reads keys 0 to size-1, so block indexes must run in that
     * range.
     */
    private Map<Integer, List<TXTChapter>> blockChapters;
    final ChapterListCallback listener;
    final List<TXTBlock> blocks;
    final TxtSource owner;
    final Book book;

    BlockMergeCallback(TxtSource txtSource, ChapterListCallback chapterListCallback, List<TXTBlock> blocks, Book book) {
      owner = txtSource;
      listener = chapterListCallback;
      this.blocks = blocks;
      this.book = book;
      titlesFound = 0;
      blockChapters = new Hashtable<>();
    }

    @Override
    public void onProgress(int progress) {
      // Counts calls regardless of the value passed, so the callback sees one running total across
      // all blocks.
      listener.onProgress(++titlesFound);
    }

    @Override
    public void onBlockParsed(TXTBlock block, List<TXTChapter> chapters) {
      blockChapters.put(block.getIndex(), chapters);
      // Completion is judged by map size, so a block index that reports twice replaces its earlier
      // list instead of counting again.
      if (blockChapters.size() == blocks.size()) {
        List<TXTChapter> merged = new LinkedList<>();
        List<TXTChapter> lastChapters = blockChapters.get(0);
        for (int i = 1; i < blockChapters.size(); i++) {
          List<TXTChapter> curChapters = blockChapters.get(i);
          TXTChapter firstChapter = curChapters.get(0);
          // A block starting without a title continues the previous block's last chapter
          if (firstChapter.getTitle() == null) {
            // The previous block's trailing chapter is removed and its start offset and title move
            // to this chapter. For example, chapter X starting at 900 in block 0 that runs into
            // block 1 becomes block 1's first chapter, starting at 900.
            TXTChapter lastChapter = lastChapters.remove(lastChapters.size() - 1);
            firstChapter.setStartOffset(lastChapter.getStartOffset());
            firstChapter.setTitle(lastChapter.getTitle());
          }
          merged.addAll(lastChapters);
          lastChapters = curChapters;
        }
        merged.addAll(lastChapters);

        // Untitled chapters are numbered after the last titled one
        String lastTitle = "章节";
        int lastIndex = 0;
        // For titles A, null, null, B, null the result is A, A (1), A (2), B, B (1); untitled
        // chapters before any title use the default prefix.
        for (TXTChapter chapter : merged) {
          if (TextUtils.isEmpty(chapter.getTitle())) {
            lastIndex++;
            chapter.setTitle(lastTitle + " (" + lastIndex + ")");
          } else {
            lastTitle = chapter.getTitle();
            lastIndex = 0;
          }
        }

        TXTChapterList chapterList = new TXTChapterList();
        chapterList.setChapters(merged);
        owner.refreshChapters(book, chapterList, listener);
      }
    }

    @Override
    public void onError(ErrorResult result) {
      listener.onError(result);
    }

    @Override
    public void onLoading(boolean loading) {
      listener.onLoading(loading);
    }
}
