// Stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview, not served by any registry).
// A one-off hint: a full-screen mask over the activity with a round hole around the target view, a
// content text and a dismiss text. It appears after the delay; tapping the dismiss text (or anywhere,
// with dismissOnTouch) removes it. A singleUse id is remembered in the SharedPreferences file
// "material_showcaseview_prefs" once shown, and a hint with that id is not shown again.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private static final String PREFS = "material_showcaseview_prefs";

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    private int maskColour = 0xDD000000;
    private Bitmap mask;

    private MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || getHeight() == 0) return;
        if (mask == null || mask.getWidth() != getWidth() || mask.getHeight() != getHeight()) {
            mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        mask.eraseColor(maskColour);
        if (target != null && target.isAttachedToWindow()) {
            int[] self = new int[2];
            int[] at = new int[2];
            getLocationInWindow(self);
            target.getLocationInWindow(at);
            float cx = at[0] - self[0] + target.getWidth() / 2f;
            float cy = at[1] - self[1] + target.getHeight() / 2f;
            float radius = Math.max(target.getWidth(), target.getHeight()) / 2f + 10 * getResources().getDisplayMetrics().density;
            new Canvas(mask).drawCircle(cx, cy, radius, clearPaint);
        }
        canvas.drawBitmap(mask, 0, 0, null);
    }

    private void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (mask != null) {
            mask.recycle();
            mask = null;
        }
    }

    public static class Builder {
        private final Activity activity;
        private View target;
        private CharSequence dismissText;
        private CharSequence contentText;
        private long delay;
        private boolean dismissOnTouch;
        private int gravity = Gravity.CENTER;
        private Integer maskColour;
        private String singleUseId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTarget(View target) {
            this.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            this.dismissText = dismissText;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setDelay(int delayMs) {
            delay = delayMs;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** Where the texts stand on the screen (a Gravity value). */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            this.maskColour = maskColour;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            singleUseId = showcaseId;
            return this;
        }

        /** Shows the hint after the delay, unless its singleUse id was shown before; returns it. */
        public MaterialShowcaseView show() {
            MaterialShowcaseView view = new MaterialShowcaseView(activity);
            view.target = target;
            if (maskColour != null) view.maskColour = maskColour;
            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            int padding = Math.round(24 * activity.getResources().getDisplayMetrics().density);
            texts.setPadding(padding, padding, padding, padding);
            TextView content = new TextView(activity);
            content.setText(contentText);
            content.setTextColor(Color.WHITE);
            texts.addView(content);
            TextView dismiss = new TextView(activity);
            dismiss.setText(dismissText);
            dismiss.setTextColor(Color.WHITE);
            dismiss.setPadding(0, padding / 2, 0, 0);
            dismiss.setOnClickListener(v -> view.remove());
            texts.addView(dismiss);
            view.addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
            view.setClickable(true);
            if (dismissOnTouch) view.setOnClickListener(v -> view.remove());

            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            if (singleUseId != null && prefs.getBoolean(singleUseId, false)) return view;
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.postDelayed(() -> {
                if (activity.isFinishing() || view.getParent() != null) return;
                // The hint is added at once, with no fade-in, unlike the library, whose showcase
                // fades in by default.
                decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (singleUseId != null) prefs.edit().putBoolean(singleUseId, true).apply();
            }, delay);
            return view;
        }
    }
}
