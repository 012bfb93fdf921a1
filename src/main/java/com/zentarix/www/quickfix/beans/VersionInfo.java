/*
 * Carries an update's version code, name, change notes and download link. Being Parcelable lets it
 * be passed in an Intent or Bundle.
 */
package com.zentarix.www.quickfix.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bean 版本更新信息
 */
public class VersionInfo implements Parcelable {
    private int versionCode;
    private String versionName;
    private String desc;//更新内容
    private String downloadUrl;

    public VersionInfo() {
    }

    protected VersionInfo(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them: the int first, then
        // the three strings. Changing one side without the other mixes up the values.
        versionCode = in.readInt();
        versionName = in.readString();
        desc = in.readString();
        downloadUrl = in.readString();
    }

    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(versionName);
        dest.writeString(desc);
        dest.writeString(downloadUrl);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
