/*
 * Successful result that carries one parsed value of any type, which may be null.
 */
package com.lordarex.libcomm.result;

public class DataResult<Data> extends Result {

  private Data data;

  public DataResult(Data data) {
    this.data = data;
  }

  public Data getData() {
    return data;
  }

}
