/*
 * When pinned, narrows the canvas clip in onDraw so that the band one collapsed-track height tall
 * at the top is excluded from drawing.
 */
package com.solvafen.beatbox.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.solvafen.beatbox.R;

public class ClipFirstItemDecoration extends RecyclerView.ItemDecoration {

    private boolean pin;
    private int itemHeight;

    public ClipFirstItemDecoration(Context context) {
        itemHeight = context.getResources().getDimensionPixelSize(R.dimen.track_collapsed_height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (pin) {
            Rect clipBounds = c.getClipBounds();
            // The height is read from resources once, in the constructor.
            clipBounds.top = itemHeight;
            c.clipRect(clipBounds);
        }
    }

    public void setPin(boolean pin) {
        this.pin = pin;
    }
}
