// Stand-in for the NiceSwitch library (com.altevel.niceswitch, not served by any registry). A
// SwitchCompat that also reports every change of its checked state, by the user or by code, to one
// OnCheckedChangedListener.
package com.altevel.niceswitch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class NiceSwitch extends SwitchCompat {
    private OnCheckedChangedListener onCheckedChangedListener;

    public NiceSwitch(Context context) {
        super(context);
    }

    public NiceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        onCheckedChangedListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // The super constructor calls setChecked before this class's fields are set.
        if (changed && onCheckedChangedListener != null) {
            onCheckedChangedListener.onCheckedChanged(checked);
        }
    }

    public interface OnCheckedChangedListener {
        void onCheckedChanged(boolean isChecked);
    }
}
