/*
 * Builds MiReadingRecord objects for CREATOR, either from a Parcel through the package-private
 * constructor or as empty arrays of the requested size.
 */
package com.lordarex.mibook.lib.model.data;

import android.os.Parcel;
import android.os.Parcelable;

class ReadingRecordCreator implements Parcelable.Creator<MiReadingRecord> {

  @Override
  public MiReadingRecord createFromParcel(Parcel in) {
    return new MiReadingRecord(in);
  }

  @Override
  public MiReadingRecord[] newArray(int size) {
    return new MiReadingRecord[size];
  }
}
