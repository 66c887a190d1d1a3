package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Stand-in for the HListView library's AdapterView: a view fed by an adapter that tells its
 * listener which item was tapped.
 */
public abstract class AdapterView<T extends Adapter> extends FrameLayout {

    private OnItemClickListener onItemClickListener;

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Returns nothing here; the library's version, like Android's, reports whether a listener ran.
     */
    protected void performItemClick(View view, int position, long id) {
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(this, view, position, id);
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
