/*
 * Immutable notice list item that Android can flatten into a Parcel and rebuild. writeToParcel
 * writes title, lecture name, type and date as strings, then the number and the read flag as ints,
 * and the Parcel constructor reads them back in that same order. The platform looks up the static
 * CREATOR field to rebuild instances on the receiving side.
 */
package com.elvinex.Attendance.Model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NoticeParcelCreator;

/** 공지사항 목록의 한 항목. NoticeListActivity에서 NoticeDetailFragment로 Parcelable로 전달된다. */
public class Notice implements Parcelable {
    public static final Parcelable.Creator<Notice> CREATOR = new NoticeParcelCreator();

    private final String title;
    private final String lectureName;
    private final String type;
    private final String date;
    private final int number;
    private final boolean read;

    public Notice(String title, String lectureName, String type, String date, int number, boolean read) {
        this.title = title;
        this.lectureName = lectureName;
        this.type = type;
        this.date = date;
        this.number = number;
        this.read = read;
    }

    public Notice(Parcel in) {
        // Java evaluates these arguments left to right, so the reads follow writeToParcel's order;
        // reordering either side would silently swap fields. The read flag comes back as true for
        // any nonzero int.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt() != 0);
    }

    public String getTitle() {
        return title;
    }

    public String getLectureName() {
        return lectureName;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public int getNumber() {
        return number;
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(lectureName);
        dest.writeString(type);
        dest.writeString(date);
        dest.writeInt(number);
        // Written as 1 or 0 so that the constructor's != 0 test restores it.
        dest.writeInt(read ? 1 : 0);
    }
}
