package com.zenlavik.fakecall.prankcall.fakecallerid.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One fake call in the log: a row of table callRecords.
 */
@Entity(tableName = "callRecords")
public class CallRecord {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "caller")
    public String callerName;

    public String number;

    /** Epoch milliseconds of the call's end. */
    public long date;

    /** Milliseconds from answer to end; 0 when never answered. */
    public long duration;

    /** "Accepted", "Rejected" or "Missed". */
    @ColumnInfo(name = "acceptedRejected")
    public String callStatus;

    public CallRecord(String callerName, String number, long duration, long date, String callStatus) {
        this.callerName = callerName;
        this.number = number;
        this.duration = duration;
        this.date = date;
        this.callStatus = callStatus;
    }

    public long getTimestamp() {
        return date;
    }
}
