/*
 * Adapts a list of drawable ids: the count and items come straight from the list, which is kept by
 * reference, and the item id is the position. getView shows each drawable in a 64 dp square
 * ImageView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each drawable of the list as a square picture.
 */
public class StickerAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Integer> drawableResIds;

    public StickerAdapter(Context context, ArrayList<Integer> drawableResIds) {
        this.context = context;
        this.drawableResIds = drawableResIds;
    }

    @Override
    public int getCount() {
        return drawableResIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableResIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast expects recycled views to come from this adapter, which only makes ImageViews.
        // A recycled view keeps its size and padding and only gets a new picture.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            imageView = new ImageView(context);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            // Padding is one sixteenth of the side on every edge. Example: at density 2 the side
            // is 128 px and the padding 8 px.
            imageView.setPadding(size / 16, size / 16, size / 16, size / 16);
        }
        imageView.setImageResource(drawableResIds.get(position));
        return imageView;
    }
}
