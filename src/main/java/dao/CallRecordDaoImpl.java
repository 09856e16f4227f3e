package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenlavik.fakecall.prankcall.fakecallerid.model.CallRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * CallRecordDao on Room, as Room's compiler writes it.
 */
public final class CallRecordDaoImpl implements CallRecordDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<CallRecord> insertionAdapter;

    public CallRecordDaoImpl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new EntityInsertionAdapter<CallRecord>(db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `callRecords` (`id`,`caller`,`number`,`acceptedRejected`,`duration`,`date`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CallRecord value) {
                stmt.bindLong(1, value.id);
                bindText(stmt, 2, value.callerName);
                bindText(stmt, 3, value.number);
                bindText(stmt, 4, value.callStatus);
                stmt.bindLong(5, value.duration);
                stmt.bindLong(6, value.date);
            }
        };
    }

    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(CallRecord record) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(record);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<CallRecord> getAll() {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM callRecords ORDER BY date DESC", 0);
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            int id = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int caller = CursorUtil.getColumnIndexOrThrow(cursor, "caller");
            int number = CursorUtil.getColumnIndexOrThrow(cursor, "number");
            int status = CursorUtil.getColumnIndexOrThrow(cursor, "acceptedRejected");
            int duration = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            List<CallRecord> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CallRecord record = new CallRecord(cursor.isNull(caller) ? null : cursor.getString(caller),
                        cursor.isNull(number) ? null : cursor.getString(number),
                        cursor.getLong(duration), cursor.getLong(date),
                        cursor.isNull(status) ? null : cursor.getString(status));
                record.id = cursor.getInt(id);
                result.add(record);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
