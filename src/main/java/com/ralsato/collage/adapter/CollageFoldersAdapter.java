/*
 * Lists the media folders that have at least one file. Each row shows the folder name, the number
 * of files and a thumbnail loaded by Glide from the first file. setFolders turns MediaFolder
 * objects into FolderItem rows and replaces the whole list. A click stores the row's index in
 * selectedPosition and passes the folder to the listener, if one is set.
 */
package com.ralsato.collage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralsato.collage.R;
import com.ralsato.common_utils.album.entity.MediaFolder;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class CollageFoldersAdapter extends BaseQuickAdapter<CollageFoldersAdapter.FolderItem, BaseViewHolder> {
    
    /**
     * Starts at 0 and changes only when a row is clicked. It holds the item's index in the data
     * list, or -1 if the item is no longer in the list.
     */
    public int selectedPosition = 0;
    public OnFolderClickListener folderClickListener;
    
    public CollageFoldersAdapter() {
        super(R.layout.item_collage_folders);
    }

    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, FolderItem folderItem) {
        TextView tvName = baseViewHolder.getView(R.id.tv_collage_folder_title);
        TextView tvNumber = baseViewHolder.getView(R.id.tv_collage_folder_num);

        tvName.setText(folderItem.title);
        tvNumber.setText(String.valueOf(folderItem.amount));

        // Index 0 exists because setFolders drops folders with no files. Items added any other way
        // must keep this rule.
        Glide.with(getContext())
                .load(folderItem.folder.getAlbumFiles().get(0).getUri())
                .override(baseViewHolder.itemView.getWidth())
                .into((ImageView) baseViewHolder.getView(R.id.iv_collage_folder_show));

        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf compares with equals, which FolderItem does not override, so it finds
                // this exact instance.
                selectedPosition = getData().indexOf(folderItem);
                if (folderClickListener != null) {
                    folderClickListener.onFolderClick(folderItem.folder);
                }
            }
        });
    }

    public void setFolderClickListener(OnFolderClickListener folderItemClickListener) {
        this.folderClickListener = folderItemClickListener;
    }

    public void setFolders(ArrayList<MediaFolder> folders) {
        // The list is sized for every folder, even though empty folders are skipped.
        final ArrayList<FolderItem> items = new ArrayList<>(folders.size());

        for (MediaFolder folder : folders) {
            final int size = folder.getAlbumFiles().size();
            // 仅添加非空相册
            if (size > 0) {
                FolderItem folderItem = new FolderItem(folder, folder.getName(), size);
                items.add(folderItem);
            }
        }
        
        // Replaces all rows, so earlier positions and selectedPosition may no longer match the
        // data.
        setNewInstance(items);
    }

    public interface OnFolderClickListener {
        void onFolderClick(MediaFolder folder);
    }

    public static class FolderItem {
        public MediaFolder folder;
        public String title;
        public int amount;

        public FolderItem(MediaFolder folder, String title, int amount) {
            this.folder = folder;
            this.title = title;
            this.amount = amount;
        }

        public int getAmount() {
            return amount;
        }

        public MediaFolder getFolder() {
            return folder;
        }

        public String getTitle() {
            return title;
        }
    }

}
