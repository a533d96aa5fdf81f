/*
 * Parcelable image entry for a picker. It is either a stored image (id, path, last-modified time)
 * or a drawable resource (`imgRes`), and each carries pixel size and a selection flag.
 * `writeToParcel` and the `Parcel` constructor must keep the same field order, or a round trip
 * mixes the values up.
 */
package com.TorvaLor.NaturalPhotoFrame.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {

    /**
     * Used by Android to rebuild instances from a `Parcel`.
     */
    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };
    private long lastModified;
    private int imgId;
    private String imgPath;
    public boolean isSelected;
    public int imgRes;
    public int width, height;

    /**
     * Stored-image entry; `imgRes` stays 0.
     */
    public Gallery(int imgId, long lastModified, String imgPath, int width, int height) {
        this.imgId = imgId;
        this.imgPath = imgPath;
        this.lastModified = lastModified;
        this.width = width;
        this.height = height;
    }

    /**
     * Resource entry; `imgId` and `lastModified` stay 0 and `imgPath` stays null.
     */
    public Gallery(int imgRes, int width, int height) {
        this.imgRes = imgRes;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads int, string, long, byte, int, int, int, matching `writeToParcel` step by step.
     */
    protected Gallery(Parcel in) {
        imgId = in.readInt();
        imgPath = in.readString();
        lastModified = in.readLong();
        // Any nonzero byte reads as selected.
        isSelected = in.readByte() != 0;
        imgRes = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public int getImgId() {
        return imgId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imgId);
        dest.writeString(imgPath);
        dest.writeLong(lastModified);
        // The boolean is written as byte 1 or 0.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(imgRes);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
