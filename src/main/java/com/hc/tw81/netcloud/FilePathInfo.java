/*
 * Carries four strings (a server path, a client file path, a device ID and a device version)
 * across Android Parcels, and writeToParcel and CREATOR must keep the same field order.
 */
package com.hc.tw81.netcloud;

import android.os.Parcel;
import android.os.Parcelable;

public class FilePathInfo implements Parcelable {
    public String strServerPath;
    public String strClientFilePath;
    public String strDevID;
    public String strDevVer;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in createFromParcel, since Parcel strings are read back
        // by position.
        dest.writeString(strServerPath);
        dest.writeString(strClientFilePath);
        dest.writeString(strDevID);
        dest.writeString(strDevVer);
    }

    public static final Creator<FilePathInfo> CREATOR =
            new Creator<FilePathInfo>() {
                public FilePathInfo createFromParcel(Parcel in) {
                    // Starts from the default constructor, then fills the fields in the same order
                    // they were written.
                    FilePathInfo info = new FilePathInfo();
                    info.strServerPath = in.readString();
                    info.strClientFilePath = in.readString();
                    info.strDevID = in.readString();
                    info.strDevVer = in.readString();
                    return info;
                }

                public FilePathInfo[] newArray(int size) {
                    return new FilePathInfo[size];
                }
            };
}
