/*
 * Pairs DataResult data with the ErrorResult describing what failed; the error is set once and
 * read through getError.
 */
package com.lordarex.libcomm.result;

/**
 * A failed request that still carries data, such as the cached page shown instead of fresh items.
 */
public class ErrorDataResult<Data> extends DataResult<Data> {

  private ErrorResult error;

  public ErrorDataResult(Data data, ErrorResult error) {
    super(data);
    this.error = error;
  }

  public ErrorResult getError() {
    return error;
  }
}
