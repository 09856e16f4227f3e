package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.zenlavik.fakecall.prankcall.fakecallerid.model.CallRecord;

import java.util.List;

@Dao
public interface CallRecordDao {
    @Insert
    void insert(CallRecord record);

    /** The call log, newest first. */
    @Query("SELECT * FROM callRecords ORDER BY date DESC")
    List<CallRecord> getAll();
}
