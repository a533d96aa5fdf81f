/*
 * Parcelable record of one gallery image entry. It is either a drawable resource with its size, or
 * an image identified by id, path and modification time, and it carries an isSelected flag. Fields
 * go through a Parcel in one fixed order.
 */
package com.TorvaLor.VehiclePhotoFrames.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {
    public boolean isSelected;
    public int imgRes;
    private int imgId;
    private String imgPath;
    private long lastModified;
    public int width, height;

    public Gallery(int imgRes, int width, int height) {
        this.imgRes = imgRes;
        this.width = width;
        this.height = height;
    }

    public Gallery(int imgId, long lastModified, String imgPath, int width, int height) {
        this.imgId = imgId;
        this.imgPath = imgPath;
        this.lastModified = lastModified;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone
     * misaligns every later field.
     */
    protected Gallery(Parcel in) {
        imgId = in.readInt();
        imgPath = in.readString();
        lastModified = in.readLong();
        // writeToParcel writes 1 or 0, and any nonzero byte reads back as true.
        isSelected = in.readByte() != 0;
        imgRes = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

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
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(imgId);
        dest.writeString(imgPath);
        dest.writeLong(lastModified);
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(imgRes);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
