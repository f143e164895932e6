package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvinex.Attendance.Model.NoticeDetail;

/** NoticeDetailParcelCreator 의해 NoticeDetail object는 쉽게 복원되어 instance로 사용될 수 있다.  */

public final class NoticeDetailParcelCreator
        implements Parcelable.Creator<NoticeDetail> {

    /**
     * NoticeDetail 객체 내에서 Parcelable 사용을 위해 사용되어진다.
     */
    @Override
    public NoticeDetail createFromParcel(Parcel in) {
        return newNoticeDetail(in);
    }

    /**
     * 특정 길이의 NoticeDetail 객체 배열을 생성하기 위해 사용되어진다.
     */
    @Override
    public NoticeDetail[] newArray(int size) {
        return newNoticeDetailArray(size);
    }

    public NoticeDetail newNoticeDetail(Parcel in) {
        return new NoticeDetail(in);
    }

    public NoticeDetail[] newNoticeDetailArray(int size) {
        return new NoticeDetail[size];
    }

}
