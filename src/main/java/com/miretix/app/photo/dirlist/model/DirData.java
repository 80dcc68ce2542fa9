/*
 * Parcelable value that carries a folder's id, path and name between Android components.
 * writeToParcel writes the three strings as dirId, path, name, and the Parcel constructor reads
 * them back in that same order, so the two must stay matched. equals and hashCode compare all
 * three fields.
 */
package com.miretix.app.photo.dirlist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class DirData implements Parcelable {

  /**
   * The Android framework rebuilds DirData from a Parcel through this object; it must be a public
   * static field named CREATOR.
   */
  public static final Parcelable.Creator<DirData> CREATOR = new Parcelable.Creator<DirData>() {
    @Override
    public DirData createFromParcel(Parcel parcel) {
      return new DirData(parcel);
    }

    @Override
    public DirData[] newArray(int size) {
      return new DirData[size];
    }
  };

  private final String dirId;
  private final String path;
  private final String name;

  public DirData(Parcel parcel) {
    // A null field written by writeToParcel comes back as an empty string, so a restored copy of
    // an object that held null is not equal to the original.
    this(readStringOrEmpty(parcel), readStringOrEmpty(parcel), readStringOrEmpty(parcel));
  }

  public DirData(String dirId, String path, String name) {
    this.dirId = dirId;
    this.path = path;
    this.name = name;
  }

  // Parcel.readString() may return null; fall back to an empty string
  private static String readStringOrEmpty(Parcel parcel) {
    String value = parcel.readString();
    return value != null ? value : "";
  }

  public final String getDirId() {
    return dirId;
  }

  public final String getName() {
    return name;
  }

  public final String getPath() {
    return path;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    parcel.writeString(dirId);
    parcel.writeString(path);
    parcel.writeString(name);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof DirData) {
      DirData other = (DirData) o;
      return Objects.equals(dirId, other.dirId) && Objects.equals(path, other.path)
              && Objects.equals(name, other.name);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int result = dirId != null ? dirId.hashCode() : 0;
    result = result * 31 + (path != null ? path.hashCode() : 0);
    return result * 31 + (name != null ? name.hashCode() : 0);
  }

  @Override
  public String toString() {
    return "DirData(dirId=" + dirId + ", path=" + path + ", name=" + name + ")";
  }

}
