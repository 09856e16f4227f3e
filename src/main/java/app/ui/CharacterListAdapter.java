/*
 * Shows a list of CharacterImagePair rows with two images each and lets the user pick one image as
 * the background. Each holder attaches click listeners to both images when it is built. A click
 * looks up the resource id for the holder's current position and asks for confirmation in an
 * AlertDialog. On Yes the id is stored under setCharacters in the MYPREFS shared preferences and a
 * toast confirms it; No dismisses the dialog through the shared DismissDialogListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlavik.fakecall.prankcall.fakecallerid.R;

import java.util.List;

public class CharacterListAdapter extends RecyclerView.Adapter<CharacterListAdapter.CharacterViewHolder> {

    /**
     * This same list is read for the count, for binding and for the lookups made when an image is
     * clicked.
     */
    public List<CharacterImagePair> characters;

    public CharacterListAdapter(List<CharacterImagePair> characters){
        this.characters = characters;
    }

    @Override
    public int getItemCount(){
        return characters.size();
    }

    @Override
    public void onBindViewHolder(CharacterViewHolder holder, int position){
        // Both images in a row come from the same pair, at the position being bound.
        holder.firstImage.setImageResource(characters.get(position).firstImageRes);
        holder.secondImage.setImageResource(characters.get(position).secondImageRes);
    }

    @Override
    public CharacterViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.characters_list, parent, false);
        return new CharacterViewHolder(layoutView);
    }

    /**
     * The holder is an inner, non-static class so that its click listeners can read the adapter's
     * characters list.
     */
    public class CharacterViewHolder extends RecyclerView.ViewHolder {
        public ImageView firstImage, secondImage;
        public static final int DEFAULT_VALUE = 0;
        public CharacterViewHolder(View itemView) {
            super(itemView);
            firstImage = itemView.findViewById(R.id.img1);
            secondImage = itemView.findViewById(R.id.img2);
            // Listeners are attached once per holder. The resource id is looked up through getAdapterPosition() on
            // each click, not fixed when the holder is built, so it tracks whatever row the holder
            // currently shows.
            firstImage.setOnClickListener(view -> {
                int imageResId = characters.get(getAdapterPosition()).firstImageRes;
                showConfirmDialog((ImageView) view, imageResId);
            });
            secondImage.setOnClickListener(view -> {
                int imageResId = characters.get(getAdapterPosition()).secondImageRes;
                showConfirmDialog((ImageView) view, imageResId);
            });
        }

        /**
         * The dialog is built on the clicked view's context. The id is written only in the Yes
         * handler, so dismissing the dialog or choosing No leaves the stored background unchanged.
         */
        public final void showConfirmDialog(ImageView view, int imageResId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle("Select Background")
                    .setMessage("Are you Sure to Select the Background?")
                    .setPositiveButton("Yes", (dialogInterface, i) -> {
                        // The key "setCharacters" must match wherever the background is read back.
                        SharedPreferences sharedPreferences = view.getContext().getApplicationContext().getSharedPreferences("MYPREFS", Context.MODE_PRIVATE);
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so the toast does not wait on storage.
                        sharedPreferences.edit().putInt("setCharacters", imageResId).apply();
                        Toast.makeText(itemView.getContext(), "Background Set Successfully", Toast.LENGTH_SHORT).show();
                    })
                    .setNegativeButton("No", DismissDialogListener.instance)
                    .create()
                    .show();
        }
    }
}
