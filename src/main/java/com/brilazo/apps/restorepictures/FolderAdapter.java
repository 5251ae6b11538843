/*
 * Fills a RecyclerView with one row per folder, and each row shows a thumbnail and the picture
 * count of a matching list in ListActivity.imageLists. Binding reads, and may set, the shared
 * static ListActivity.emptyPosition, so once an empty list is met the counts of later rows shift
 * to the next list. Tapping a thumbnail stores the chosen picture list and the folder list as Gson
 * JSON in the default SharedPreferences, under "key" and "h". It then opens Show_Photos with the
 * chosen list's index as "positionx".
 */
package com.brilazo.apps.restorepictures;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brilazo.apps.restorepictures.unhide_activity.ListActivity;
import com.brilazo.apps.restorepictures.unhide_activity.Show_Photos;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter {
    private final TypedValue typedValue = new TypedValue();
    /**
     * Starts at -1 and rises by one for each holder created, so it reads 0 after the first row is
     * inflated.
     */
    int holderCount = -1;
    private int backgroundRes;
    private final Context context;
    private List<String> folders;

    public FolderAdapter(Context context, List<String> list) {
        // The theme's selectableItemBackground is resolved once here, so every row inflated later
        // gets the same background resource id without looking it up again.
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, this.typedValue, true);
        this.backgroundRes = this.typedValue.resourceId;
        this.folders = list;
        this.context = context;
    }

    /**
     * Turns the list into a JSON array string and stores it under the given key; apply updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    public static void saveList(ArrayList<String> arrayList, String str, Context context2) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context2).edit();
        edit.putString(str, new com.google.gson.Gson().toJson(arrayList)).apply();
    }

    /**
     * Does the same storage as the ArrayList overload, but accepts any List, such as the folders
     * list passed to startActivity's caller.
     */
    public static void saveList(List<String> list, String str, Context context2) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context2).edit();
        edit.putString(str, new com.google.gson.Gson().toJson(list)).apply();
    }

    @Override
    public int getItemCount() {
        // A null folders list counts as zero rows instead of letting the exception escape.
        try {
            return this.folders.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public FolderViewHolder createHolder(ViewGroup viewGroup, int i) {
        this.holderCount++;
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_folder, viewGroup, false);
        inflate.setBackgroundResource(this.backgroundRes);
        return new FolderViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindFolder((FolderViewHolder) holder, i);
    }

    // An empty list is skipped: from its position on, the following list is shown.
    public void bindFolder(final FolderViewHolder folderViewHolder, final int i) {
        try {
            // ListActivity.emptyPosition value -1 means no empty list was recorded. Rows before the
            // recorded position use their own list; rows at or after it use the next one. With
            // emptyPosition 2, row 3 shows the size of list 4.
            if (ListActivity.imageLists.get(i).size() != 0) {
                if (ListActivity.emptyPosition < 0) {
                    folderViewHolder.countView.setText(ListActivity.imageLists.get(i).size() + " " + this.context.getString(R.string.pic));
                } else if (i >= ListActivity.emptyPosition) {
                    folderViewHolder.countView.setText(ListActivity.imageLists.get(i + 1).size() + " " + this.context.getString(R.string.pic));
                } else {
                    folderViewHolder.countView.setText(ListActivity.imageLists.get(i).size() + " " + this.context.getString(R.string.pic));
                }
            } else {
                // When this row's own list is empty, the row's position becomes the shared
                // emptyPosition and the row shows list i + 1 instead; the recorded value stays for
                // every later bind.
                ListActivity.emptyPosition = i;
                folderViewHolder.countView.setText(ListActivity.imageLists.get(i + 1).size() + " " + this.context.getString(R.string.pic));
            }
            // The thumbnail uses the folder path at the unshifted index i. Glide skips both memory
            // and disk caches, loads a 10% thumbnail first, bounds decoding to 300 by 200, and
            // shows black while loading and on error.
            Glide.with(folderViewHolder.thumbnail.getContext()).load(this.folders.get(i)).thumbnail(0.1F)
                    .apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).override(300, 200).placeholder(R.color.black).error(R.color.black)).into(folderViewHolder.thumbnail);

            folderViewHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(FolderAdapter.this.context, Show_Photos.class);
                    // The list whose count the row shows is saved with its index as "positionx":
                    // list i before the recorded empty list, and list i + 1 from it on.
                    if (ListActivity.emptyPosition < 0 || i < ListActivity.emptyPosition) {
                        FolderAdapter.saveList(ListActivity.imageLists.get(i), "key", FolderAdapter.this.context);
                        intent.putExtra("positionx", i);
                    } else {
                        FolderAdapter.saveList(ListActivity.imageLists.get(i + 1), "key", FolderAdapter.this.context);
                        intent.putExtra("positionx", i + 1);
                    }
                    // The whole folder list is stored too, and both preference writes happen
                    // before startActivity, so both keys already hold their values when the intent
                    // is sent.
                    FolderAdapter.saveList(FolderAdapter.this.folders, "h", (Context) FolderAdapter.this.context);
                    FolderAdapter.this.context.startActivity(intent);
                }
            });
            return;
        } catch (Exception e) {
            // Any exception, for example an index past the end of imageLists when i + 1 is used,
            // stops binding this row, and its text is logged at info level.
            Log.i(",,,,,,,,,,,,,,", "" + e.toString());
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
