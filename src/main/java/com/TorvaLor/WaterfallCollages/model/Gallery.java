/*
 * Describes one selectable picture: either a stored image with its id, path and last-modified
 * time, or a bundled resource id. Both kinds also carry a pixel size and a selection flag. It
 * implements Parcelable so entries can be passed in a Parcel, and CREATOR rebuilds each entry
 * through the Parcel constructor.
 */
package com.TorvaLor.WaterfallCollages.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {

    private int imgId;
    private long lastModified;
    private String imgPath;
    public int imgRes;
    public int width, height;
    public boolean isSelected;

    public Gallery(int imgId, long lastModified, String imgPath, int width, int height) {
        this.imgId = imgId;
        this.imgPath = imgPath;
        this.lastModified = lastModified;
        this.width = width;
        this.height = height;
    }

    /**
     * Resource-based entry: imgId and lastModified stay 0 and imgPath stays null.
     */
    public Gallery(int imgRes, int width, int height) {
        this.imgRes = imgRes;
        this.width = width;
        this.height = height;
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
     * Creator for from {@link Parcelable}<br>
     * This is required for object creation
     */
    public static final Parcelable.Creator<Gallery> CREATOR = new Parcelable.Creator<Gallery>() {
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    /**
     * Required for Parcel operarion
     */
    protected Gallery(Parcel in) {

        // Fields are read in exactly the order writeToParcel writes them: int, String, long, byte,
        // then three ints. Changing one side without the other shifts every later value.
        imgId = in.readInt();
        imgPath = in.readString();
        lastModified = in.readLong();
        isSelected = in.readByte() != 0;
        imgRes = in.readInt();
        width = in.readInt();
        height = in.readInt();

    }

    /*
     * Callback to describe the kinds of special objects contained in this
     * Parcelable's marshaled representation
     */
    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /*
     * Flatten this object in to a Parcel
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(imgId);
        dest.writeString(imgPath);
        dest.writeLong(lastModified);
        dest.writeByte((byte) (isSelected ? 1 : 0));     //if isSelected == true, byte == 1
        dest.writeInt(imgRes);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
