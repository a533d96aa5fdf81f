/*
 * Describes one gallery entry: either a device image with its id, path, modification time and
 * pixel size, or a bundled resource id with a size. Both kinds carry a selection flag.
 * writeToParcel and the Parcel constructor use the same field order, and CREATOR rebuilds
 * instances from parcels.
 */
package com.TorvaLor.BillboardPhotoFrames.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {
    private int imgId;
    private String imgPath;
    private long lastModified;
    public int width, height;
    public boolean isSelected;
    public int imgRes;

    public Gallery(int _imgId, long _lastModified, String _imgPath, int _width, int _height) {
        imgId = _imgId;
        imgPath = _imgPath;
        lastModified = _lastModified;
        width = _width;
        height = _height;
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


    /**
     * Reads in exactly the order writeToParcel writes: int, String, long, byte, int, int, int.
     * Changing one side without the other shifts every later field.
     */
    protected Gallery(Parcel in) {
        imgId = in.readInt();
        imgPath = in.readString();
        lastModified = in.readLong();
        // The boolean travels as a byte, 1 for true and 0 for false.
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

    /**
     * Leaves imgId 0, imgPath null and lastModified 0. writeString accepts the null path, and
     * readString returns it as null.
     */
    public Gallery(int imgRes,int w, int h) {
        this.imgRes=imgRes;
        this.width=w;
        this.height=h;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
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
