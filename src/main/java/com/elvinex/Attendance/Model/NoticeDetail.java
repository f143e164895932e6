/*
 * Immutable notice detail that can be written into a Parcel and rebuilt from one. writeToParcel
 * writes title, lecture name, date, type and body as strings and then the number as an int, and
 * the Parcel constructor reads them back in exactly that sequence.
 */
package com.elvinex.Attendance.Model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.NoticeDetailParcelCreator;

/** 공지사항 상세 내용. NoticeDetailFragment가 화면 상태 저장에 Parcelable로 사용한다. */
public class NoticeDetail implements Parcelable {
    public static final Parcelable.Creator<NoticeDetail> CREATOR = new NoticeDetailParcelCreator();

    private final String title;
    private final String lectureName;
    private final String date;
    private final String type;
    private final String body;
    private final int number;

    public NoticeDetail(String title, String lectureName, String date, String type, String body, int number) {
        this.title = title;
        this.lectureName = lectureName;
        this.date = date;
        this.type = type;
        this.body = body;
        this.number = number;
    }

    public NoticeDetail(Parcel in) {
        // Reads must mirror writeToParcel: five strings, then the int. Date comes before type
        // here, the reverse of Notice, so code copied between the two must keep each class's own
        // order.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
    }

    public String getTitle() {
        return title;
    }

    public String getLectureName() {
        return lectureName;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(lectureName);
        dest.writeString(date);
        dest.writeString(type);
        dest.writeString(body);
        // Written last, so the constructor reads it with readInt after the five strings.
        dest.writeInt(number);
    }
}
