/*
 * Adapts a BlockProgressListener callback to its task's progress mechanism by wrapping each int in
 * a one-element array.
 */
package com.lordarex.mibook.lib.local.txt.parser;

class BlockProgressForwarder implements TxtFileReader.BlockProgressListener {
  final BlockParseTask task;

  BlockProgressForwarder(BlockParseTask task) {
    this.task = task;
  }

  @Override
  public void onProgress(int progress) {
    task.postProgress(new Integer[]{progress});
  }
}
