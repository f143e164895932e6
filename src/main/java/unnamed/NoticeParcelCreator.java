package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvinex.Attendance.Model.Notice;

// NoticeParcelCreator에 의해 Notice object는 쉽게 복원되어 instance로 사용될 수 있다.

public final class NoticeParcelCreator
        implements Parcelable.Creator<Notice> {

    /**
     * notice 객체 내에서 Parcelable 사용을 위해 사용되어진다.
     */
    @Override
    public Notice createFromParcel(Parcel in) {
        return newNotice(in);
    }

    /**
     * 특정 길이의 notice 객체 배열을 생성하기 위해 사용되어진다.
     */
    @Override
    public Notice[] newArray(int size) {
        return newNoticeArray(size);
    }

    public Notice newNotice(Parcel in) {
        return new Notice(in);
    }

    public Notice[] newNoticeArray(int size) {
        return new Notice[size];
    }

}
