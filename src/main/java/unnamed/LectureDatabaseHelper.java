/*
 * Keeps a local SQLite copy of lecture timetables: one lecture_list row per lecture, with child
 * tables for its local names, its room addresses and its professor addresses, each tied back
 * through fk_lecture_list. insertLectures turns server JSON objects into these rows.
 * getWeeklyLectures rebuilds maps with the same JSON key names and groups them by weekday, so data
 * read back has the shape it was inserted with. getLectureSummaries gives one entry per lecture
 * number. Every read and write method takes an already open database from the caller.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LectureDatabaseHelper extends SQLiteOpenHelper {
    private Context context;

    public LectureDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets onUpgrade and onDowngrade reuse this method to rebuild the schema
        // from scratch; on a fresh database the drops do nothing.
        db.execSQL("DROP TABLE IF EXISTS lecture_list");
        db.execSQL("DROP TABLE IF EXISTS local_name_list");
        db.execSQL("DROP TABLE IF EXISTS macaddress_list");
        db.execSQL("DROP TABLE IF EXISTS professor_macaddress_list");

        String lectureListStatement = "CREATE TABLE lecture_list (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "lecture_number INTEGER NOT NULL," +
                "curriculum_name TEXT NOT NULL," +
                "day_week TEXT NOT NULL," +
                "lecture_start_time TEXT NOT NULL," +
                "lecture_end_time TEXT NOT NULL," +
                "room_name TEXT NOT NULL," +
                "room_cd TEXT NOT NULL," +
                "teacher_name TEXT NOT NULL," +
                "class_number INTEGER NOT NULL," +
                "terminal_type TEXT NOT NULL," +
                "seq INTEGER NOT NULL);";
        db.execSQL(lectureListStatement);

        // fk_lecture_list holds the _id of the owning lecture_list row and is nullable in all
        // three child tables.
        String localNameListStatement = "CREATE TABLE local_name_list (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "name TEXT NOT NULL," +
                "fk_lecture_list INTEGER," +
                "FOREIGN KEY(fk_lecture_list) REFERENCES lecture_list(_id));";
        db.execSQL(localNameListStatement);

        String macAddressListStatement = "CREATE TABLE macaddress_list (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "address TEXT NOT NULL," +
                "fk_lecture_list INTEGER," +
                "FOREIGN KEY(fk_lecture_list) REFERENCES lecture_list(_id));";
        db.execSQL(macAddressListStatement);

        String professorMacAddressListStatement = "CREATE TABLE professor_macaddress_list (_id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                "address TEXT NOT NULL," +
                "fk_lecture_list INTEGER," +
                "FOREIGN KEY(fk_lecture_list) REFERENCES lecture_list(_id));";
        db.execSQL(professorMacAddressListStatement);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Sets the upgrade flag in the setting preferences, then rebuilds the tables; the drops in
        // onCreate discard every stored lecture and child row.
        SettingPreferences.getInstance(context).setNeedDbUpgrade(true);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces the default behaviour, which throws, with the same rebuild as
        // an upgrade.
        SettingPreferences.getInstance(context).setNeedDbUpgrade(true);
        onCreate(db);
    }

    /**
     * Inserts each lecture, then its three child arrays under the new row id, and returns false at
     * the first failure. A missing key, a wrong type or a failed insert all count as failure, and
     * rows written before it stay in the database because nothing here removes them. An empty list
     * returns true without touching the database. For example, a lecture given _id 5 with
     * local_name ["A","B"], b_maddr [] and t_maddr ["X"] adds two local_name_list rows and one
     * professor_macaddress_list row, all with fk_lecture_list 5.
     */
    public boolean insertLectures(SQLiteDatabase db, List<JSONObject> lectures) {
        for (JSONObject lecture : lectures) {
            try {
                ContentValues contentValues = new ContentValues();
                int number = lecture.getInt("lecture_no");
                // The JSON keys are spelled as the server sends them, for example curricurlum_nm
                // and teacherNm; getWeeklyLectures writes the same keys back.
                String name = lecture.getString("curricurlum_nm");
                String dayWeek = lecture.getString("day_week");
                String startTime = lecture.getString("start_time");
                String endTime = lecture.getString("end_time");
                String room = lecture.getString("room_nm");
                String roomCode = lecture.getString("room_cd");
                String teacher = lecture.getString("teacherNm");
                int classNumber = lecture.getInt("class_no");
                String terminalType = lecture.getString("terminal_type");
                int seq = lecture.getInt("seq");

                contentValues.put("lecture_number", number);
                contentValues.put("curriculum_name", name);
                contentValues.put("day_week", dayWeek);
                contentValues.put("lecture_start_time", startTime);
                contentValues.put("lecture_end_time", endTime);
                contentValues.put("room_name", room);
                contentValues.put("room_cd", roomCode);
                contentValues.put("teacher_name", teacher);
                contentValues.put("class_number", classNumber);
                contentValues.put("terminal_type", terminalType);
                contentValues.put("seq", seq);

                // insert returns -1 on failure instead of throwing, so the row id serves both as
                // the error check and as the foreign key for the child rows.
                long rowId = db.insert("lecture_list", null, contentValues);
                if (rowId == -1) {
                    return false;
                }

                // getJSONArray throws if the key is missing, so every lecture must carry all three
                // arrays, even if they are empty.
                if (!insertLocalNames(db, rowId, lecture.getJSONArray("local_name"))) {
                    return false;
                }
                if (!insertMacAddresses(db, rowId, lecture.getJSONArray("b_maddr"))) {
                    return false;
                }
                if (!insertProfessorMacAddresses(db, rowId, lecture.getJSONArray("t_maddr"))) {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the name of each local_name_list row for one lecture, in the order the query yields
     * them. A lecture with no names gives an empty list, because the loop is bounded by the cursor
     * count after moveToFirst.
     */
    public List getLocalNames(SQLiteDatabase db, long lectureId) {
        List localNames = new ArrayList();

        String statement = "SELECT name FROM local_name_list WHERE fk_lecture_list=" + Long.toString(lectureId) + ";";
        Cursor cursor = db.rawQuery(statement, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); ++i) {
            localNames.add(cursor.getString(cursor.getColumnIndex("name")));
            cursor.moveToNext();
        }
        cursor.close();
        return localNames;
    }

    /**
     * Adds one local_name_list row per array element, linked to lectureId. It returns false at the
     * first element that cannot be read as a string or fails to insert, and earlier rows stay in
     * place. An empty array returns true.
     */
    public boolean insertLocalNames(SQLiteDatabase db, long lectureId, JSONArray localNames) {
        for (int i = 0; i < localNames.length(); ++i) {
            try {
                ContentValues contentValues = new ContentValues();
                String name = localNames.getString(i);

                contentValues.put("name", name);
                contentValues.put("fk_lecture_list", lectureId);

                long rowId = db.insert("local_name_list", null, contentValues);
                if (rowId == -1) {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same pattern as getLocalNames, reading address values from macaddress_list.
     */
    public List getMacAddresses(SQLiteDatabase db, long lectureId) {
        List macAddresses = new ArrayList();

        String statement = "SELECT address FROM macaddress_list WHERE fk_lecture_list=" + Long.toString(lectureId) + ";";
        Cursor cursor = db.rawQuery(statement, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); ++i) {
            macAddresses.add(cursor.getString(cursor.getColumnIndex("address")));
            cursor.moveToNext();
        }
        cursor.close();
        return macAddresses;
    }

    /**
     * Mirrors insertLocalNames for macaddress_list: one row per element, false at the first
     * failure, true for an empty array.
     */
    public boolean insertMacAddresses(SQLiteDatabase db, long lectureId, JSONArray macAddresses) {
        for (int i = 0; i < macAddresses.length(); ++i) {
            try {
                ContentValues contentValues = new ContentValues();
                String address = macAddresses.getString(i);

                contentValues.put("address", address);
                contentValues.put("fk_lecture_list", lectureId);

                long rowId = db.insert("macaddress_list", null, contentValues);
                if (rowId == -1) {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same as getMacAddresses but reads professor_macaddress_list.
     */
    public List getProfessorMacAddresses(SQLiteDatabase db, long lectureId) {
        List macAddresses = new ArrayList();

        String statement = "SELECT address FROM professor_macaddress_list WHERE fk_lecture_list=" + Long.toString(lectureId) + ";";
        Cursor cursor = db.rawQuery(statement, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); ++i) {
            macAddresses.add(cursor.getString(cursor.getColumnIndex("address")));
            cursor.moveToNext();
        }
        cursor.close();
        return macAddresses;
    }

    /**
     * Mirrors insertMacAddresses, writing to professor_macaddress_list instead.
     */
    public boolean insertProfessorMacAddresses(SQLiteDatabase db, long lectureId, JSONArray macAddresses) {
        for (int i = 0; i < macAddresses.length(); ++i) {
            try {
                ContentValues contentValues = new ContentValues();
                String address = macAddresses.getString(i);

                contentValues.put("address", address);
                contentValues.put("fk_lecture_list", lectureId);

                long rowId = db.insert("professor_macaddress_list", null, contentValues);
                if (rowId == -1) {
                    return false;
                }
            } catch (JSONException e) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a map from every Weekday to a list of lecture maps. Each map uses the keys
     * insertLectures reads, plus the three child lists looked up by row id, so each lecture costs
     * three extra queries.
     */
    public HashMap getWeeklyLectures(SQLiteDatabase db) {
        HashMap weeklyLectureList = new HashMap();

        // Sorting by seq within day_week keeps each day's list in seq order, since rows are
        // appended to their day's list as the cursor advances.
        String statement = "SELECT _id, lecture_number, curriculum_name, day_week, lecture_start_time, lecture_end_time, " +
                "room_name, room_cd, teacher_name, class_number, terminal_type, seq FROM lecture_list " +
                "ORDER BY day_week ASC, seq ASC;";
        Cursor cursor = db.rawQuery(statement, null);

        // Every weekday gets an empty list first, so callers find all seven keys even for days
        // without lectures, and the add below never meets a missing key.
        for (Weekday weekday : Weekday.values()) {
            weeklyLectureList.put(weekday, new ArrayList<HashMap>());
        }

        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); ++i) {
            HashMap weeklyLecture = new HashMap();

            long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
            int number = cursor.getInt(cursor.getColumnIndex("lecture_number"));
            String name = cursor.getString(cursor.getColumnIndex("curriculum_name"));
            String room = cursor.getString(cursor.getColumnIndex("room_name"));
            String roomCode = cursor.getString(cursor.getColumnIndex("room_cd"));
            String startTime = cursor.getString(cursor.getColumnIndex("lecture_start_time"));
            String endTime = cursor.getString(cursor.getColumnIndex("lecture_end_time"));
            String dayWeek = cursor.getString(cursor.getColumnIndex("day_week"));
            String teacher = cursor.getString(cursor.getColumnIndex("teacher_name"));
            int classNumber = cursor.getInt(cursor.getColumnIndex("class_number"));
            List localNames = getLocalNames(db, rowId);
            List macAddresses = getMacAddresses(db, rowId);
            List professorMacAddresses = getProfessorMacAddresses(db, rowId);
            String terminalType = cursor.getString(cursor.getColumnIndex("terminal_type"));
            int seq = cursor.getInt(cursor.getColumnIndex("seq"));

            weeklyLecture.put("lecture_no", number);
            weeklyLecture.put("curricurlum_nm", name);
            weeklyLecture.put("room_nm", room);
            weeklyLecture.put("room_cd", roomCode);
            weeklyLecture.put("start_time", startTime);
            weeklyLecture.put("end_time", endTime);
            weeklyLecture.put("day_week", dayWeek);
            weeklyLecture.put("teacherNm", teacher);
            weeklyLecture.put("class_no", classNumber);
            weeklyLecture.put("local_name", localNames);
            weeklyLecture.put("b_maddr", macAddresses);
            weeklyLecture.put("t_maddr", professorMacAddresses);
            weeklyLecture.put("terminal_type", terminalType);
            weeklyLecture.put("seq", seq);

            // day_week holds the short day name; append the suffix to match the full weekday label
            Weekday weekday = Weekday.fromLabel(dayWeek + "요일");
            // Rows whose day_week matches no weekday label are left out of the result.
            if (weekday != null) {
                ((ArrayList) weeklyLectureList.get(weekday)).add(weeklyLecture);
            }

            cursor.moveToNext();
        }
        cursor.close();
        return weeklyLectureList;
    }

    /**
     * Returns one map per distinct lecture_number in ascending order, holding the number,
     * curriculum name and teacher name. With GROUP BY, SQLite takes the name columns from one row
     * of each group, so when rows sharing a number differ in those columns, only one row's values
     * appear.
     */
    public ArrayList getLectureSummaries(SQLiteDatabase db) {
        ArrayList lectureSummaries = new ArrayList();

        String statement = "SELECT DISTINCT lecture_number, curriculum_name, teacher_name FROM lecture_list " +
                "GROUP BY lecture_number ORDER BY lecture_number;";
        Cursor cursor = db.rawQuery(statement, null);

        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); ++i) {
            HashMap lectureSummary = new HashMap();

            int number = cursor.getInt(cursor.getColumnIndex("lecture_number"));
            String name = cursor.getString(cursor.getColumnIndex("curriculum_name"));
            String teacher = cursor.getString(cursor.getColumnIndex("teacher_name"));

            lectureSummary.put("lecture_no", number);
            lectureSummary.put("curricurlum_nm", name);
            lectureSummary.put("teacherNm", teacher);

            lectureSummaries.add(lectureSummary);

            cursor.moveToNext();
        }
        cursor.close();
        return lectureSummaries;
    }
}
