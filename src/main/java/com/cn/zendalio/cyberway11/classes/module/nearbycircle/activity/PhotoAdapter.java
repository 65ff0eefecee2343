/*
 * Shows chosen photos in a RecyclerView grid, followed by an "add" cell while fewer than MAX
 * photos are chosen. getItemCount and getItemViewType together decide whether that trailing cell
 * exists. Bound photos load through Picasso from a local file, a full URL, or a path on
 * AppConfig.baseURL. The list is held by reference, so changes made by the caller show after a
 * notify call.
 */
package com.cn.zendalio.cyberway11.classes.module.nearbycircle.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.zendalio.cyberway11.R;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

/** Photo grid: one cell per path, then an "add" cell (type 1) while fewer than MAX are chosen. */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    /**
     * Public and not final, so code outside can change the limit, and both count and view type
     * read it each time.
     */
    public static int MAX = 9;

    private final ArrayList<String> photoPaths;
    private final LayoutInflater inflater;
    private final Context context;

    public PhotoAdapter(Context context, ArrayList<String> photoPaths) {
        this.context = context;
        this.photoPaths = photoPaths;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_ADD ? R.layout.item_add_photo : R.layout.item_photo;
        return new PhotoViewHolder(inflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        // Add cells need no binding; their layout is fixed.
        if (getItemViewType(position) == TYPE_PHOTO) {
            String path = photoPaths.get(position);
            Picasso picasso = Picasso.with(context);
            // The local file wins if it exists. Otherwise a path containing "http" is used as is,
            // and anything else is appended to AppConfig.baseURL.
            RequestCreator request = new File(path).exists() ? picasso.load(new File(path)) : picasso.load(path.contains("http") ? path : AppConfig.baseURL + path);
            request.placeholder(R.drawable.defualt).error(R.drawable.defualt).fit().centerCrop().into(holder.ivPhoto);
        }
    }

    @Override
    public int getItemCount() {
        int count = photoPaths.size() + 1;
        // With 3 photos there are 4 cells, and the last one is the add cell. With 9 photos, 10 >
        // 9, so there are only the 9 photos and no add cell.
        return count > MAX ? photoPaths.size() : count;
    }

    @Override
    public int getItemViewType(int position) {
        // With 9 photos and MAX 9, position 9 is never shown, and the position != MAX check keeps
        // it from being typed as the add cell.
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
