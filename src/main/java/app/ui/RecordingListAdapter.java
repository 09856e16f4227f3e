/*
 * Lists RecordingItem files in a RecyclerView, showing each file's name, its last-modified day, a
 * size label and a play or pause icon. Clicks on the play button, the card and the delete button
 * go to the RecordingActionListener with the row's adapter position, read at the moment of the
 * click. The item's playing flag picks the icon, so the owner changes that flag and rebinds the
 * row to switch between play and pause.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavik.fakecall.prankcall.fakecallerid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import listeners.RecordingActionListener;
import recordings.RecordingItem;

public class RecordingListAdapter extends RecyclerView.Adapter<RecordingListAdapter.RecordingViewHolder> {

    public ArrayList<RecordingItem> recordings;
    /**
     * This listener receives every click from every row; the adapter itself does not act on the
     * clicks.
     */
    public RecordingActionListener listener;

    public RecordingListAdapter(Context context, ArrayList<RecordingItem> recordings, RecordingActionListener listener) {
        this.recordings = recordings;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final RecordingViewHolder holder, int position) {
        holder.nameText.setText(recordings.get(position).file.getName());

        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String dateString = format.format(recordings.get(position).file.lastModified());

        holder.dateText.setText(dateString);

        // The size is first reduced to whole KiB to pick a unit. Under 8 KiB the label shows raw
        // bytes, for example 5000 gives 5000 bytes. From 8 to 1023 KiB it shows KiB, for example
        // 20,480 gives 20 kb. At 1024 KiB and above it divides the KiB by 1000, for example
        // 5,242,880 gives 5120 and then 5 MB.
        long length = recordings.get(position).file.length() / 1024;

        if (length < 8) {
            holder.sizeText.setText(recordings.get(position).file.length() + " bytes");
        } else if (length >= 8 && length < 1024) {
            holder.sizeText.setText(recordings.get(position).file.length()/1024 + " kb");
        } else if (length >= 1024) {
            holder.sizeText.setText(recordings.get(position).file.length()/1024/1000 + " MB");
        }

        // The field is copied into a final local so the lambdas below can capture it.
        final RecordingActionListener listener = this.listener;

        // The listeners are set again on every bind. Each one reads getAdapterPosition() when
        // clicked, not when bound, so it reports the row's current position even after items move.
        holder.playButton.setOnClickListener(view -> listener.onPlayClick(holder.getAdapterPosition()));
        holder.card.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));

        holder.deleteButton.setOnClickListener(view -> listener.onDeleteClick(holder.getAdapterPosition()));

        // Both branches set an icon because holders are reused, and a row must not keep the icon
        // from the item it showed before.
        if (recordings.get(position).playing){
            holder.playButton.setImageResource(R.drawable.pause);
        } else {
            holder.playButton.setImageResource(R.drawable.play_btn);
        }
    }

    @Override
    public RecordingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recording_layout, parent, false));
    }

    public static class RecordingViewHolder extends RecyclerView.ViewHolder{

        public ImageView playButton, deleteButton;
        public TextView nameText, dateText, sizeText;
        public CardView card;

        public RecordingViewHolder(View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.playRecording);
            deleteButton = itemView.findViewById(R.id.delete_recording);
            nameText = itemView.findViewById(R.id.recordingName);
            dateText = itemView.findViewById(R.id.recordingDate);
            sizeText = itemView.findViewById(R.id.recordingFileSize);
            card = itemView.findViewById(R.id.card);
        }
    }
}
