/*
 * Turns a list of CallRecord objects into rows of a RecyclerView built from the call_history
 * layout. onCreateViewHolder inflates a row, and the view holder finds its four text views once.
 * onBindViewHolder then fills those views for a position: the caller name, a day label with a
 * time, the duration as h:mm:ss in brackets, and the call status.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavik.fakecall.prankcall.fakecallerid.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.zenlavik.fakecall.prankcall.fakecallerid.model.CallRecord;

public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.CallHistoryViewHolder> {

    /**
     * The constructor stores the list it was given, not a copy, so getItemCount and each bind read
     * the list as it is at that moment.
     */
    public List<CallRecord> items;

    public CallHistoryAdapter(Context context, List<CallRecord> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CallHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's XML layout params resolve against
        // the RecyclerView, which attaches the row itself.
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.call_history, parent, false);
        return new CallHistoryViewHolder(layout);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final CallHistoryViewHolder holder, int position) {
        CallRecord item = items.get(position);
        holder.callerName.setText(item.callerName);
        Date date = new Date(item.getTimestamp());
        String time;
        // The label is Today for a timestamp on the current day and Yesterday when the timestamp
        // plus one day falls today; for example, 23:00 yesterday plus 24 hours is 23:00 today. Any
        // other day gets the full date.
        if (DateUtils.isToday(date.getTime())) {
            time = "Today,\n";
            SimpleDateFormat format = new SimpleDateFormat("h:mm aa");
            String dateString = format.format(date.getTime());
            time += dateString;
        } else if (DateUtils.isToday(date.getTime() + DateUtils.DAY_IN_MILLIS)) {
            time = "Yesterday,\n";
            SimpleDateFormat format = new SimpleDateFormat("h:mm aa");
            String dateString = format.format(date.getTime());
            time += dateString;
        } else {
            // The day number, abbreviated month and year with a trailing comma go on the first
            // line, and the 12-hour time goes on the next line.
            SimpleDateFormat formatter = new SimpleDateFormat("dd, MMM yyyy,");
            time = formatter.format(date.getTime()) + "\n";
            SimpleDateFormat timeFormatter = new SimpleDateFormat("h:mm aa");
            time += timeFormatter.format(date.getTime());

        }
        holder.dateText.setText(time);
        // The stored duration is in milliseconds. 3,725,000 ms becomes 3725 s, which shows as
        // 1:02:05. Hours are taken modulo 24, so 90,000 s shows as 1:00:00.
        long duration = item.duration/1000;
        int hours = (int) ((duration / 3600) % 24);
        int minutes = (int) ((duration / 60) % 60);
        int seconds = (int) (duration % 60);
        String format = String.format("%d:%02d:%02d", hours, minutes, seconds);
        holder.durationText.setText("(" + format + ")");

        holder.callStatusText.setText((item.callStatus));

    }


    public static class CallHistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView callerName, dateText, durationText, callStatusText;

        public CallHistoryViewHolder(View itemView) {
            super(itemView);
            callerName = itemView.findViewById(R.id.caller);
            dateText = itemView.findViewById(R.id.date);
            durationText = itemView.findViewById(R.id.duration);
            callStatusText = itemView.findViewById(R.id.accRej);
        }
    }
}
