/*
 * Binds Post items to rows inflated from the post_item layout and fills each row's excerpt, title
 * and thumbnail. Rows are reused through a view holder stored as the row's tag. The thumbnail is
 * loaded asynchronously by the shared ImageLoader singleton.
 */
package nl.peltalin.gewoonleuker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import nl.peltalin.gewoonleuker.R;
import nl.peltalin.gewoonleuker.model.Post;

public class PostsListAdapter extends ArrayAdapter<Post> {

    /**
     * Kept as an Activity because the constructor casts the context, so passing a non-Activity
     * context fails with ClassCastException at construction.
     */
    private final Activity activity;

    public PostsListAdapter(Context context) {
        super(context, R.id.post_item_title);
        this.activity = (Activity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostItemViewHolder viewHolder;
        // A null convertView means no recycled row is available. A new row is inflated and its
        // child views are looked up once and kept in the tag, and recycled rows then reuse that
        // holder without further lookups.
        if (convertView == null) {
            LayoutInflater inflater =
                    (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.post_item, parent, false);
            viewHolder = new PostItemViewHolder();
            viewHolder.itemExcerpt = (TextView) convertView.findViewById(R.id.post_item_excerpt);
            viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.post_item_title);
            viewHolder.itemThumbnail = (ImageView) convertView.findViewById(R.id.post_item_thumbnail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostItemViewHolder) convertView.getTag();
        }
        Post post = getItem(position);
        if (post != null) {
            viewHolder.itemExcerpt.setText(post.getSamenvatting());
            viewHolder.itemTitle.setText(post.getTitel());
            // Setting the placeholder first keeps a recycled row from showing the previous post's
            // image while the new one loads.
            viewHolder.itemThumbnail.setImageResource(R.drawable.placeholder);
            ImageLoader.getInstance().displayImage(post.getThumbnailUrl(), viewHolder.itemThumbnail);
        }
        return convertView;
    }

    static class PostItemViewHolder {
        TextView itemExcerpt;
        TextView itemTitle;
        ImageView itemThumbnail;
    }
}
