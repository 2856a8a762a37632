/*
 * Recycler view that removes its item animator in every constructor, so adapter changes show up at
 * once without animation.
 */
package com.solvafen.beatbox.view.container;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class NoAnimatorRecyclerView extends RecyclerView {


    public NoAnimatorRecyclerView(Context context) {
        super(context);
        setItemAnimator(null);
    }

    public NoAnimatorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemAnimator(null);
    }

    public NoAnimatorRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setItemAnimator(null);
    }

}
