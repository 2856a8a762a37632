// Stand-in for Balloon (com.skydoves:balloon, not served by any registry). A tooltip: a rounded,
// coloured text bubble with an arrow, shown in a PopupWindow below or above an anchor view. Touching
// the bubble or outside it dismisses it. Sizes are dp (text size sp).
package com.skydoves.balloon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class Balloon {
    private static final int ARROW_DP = 8;

    private final Builder builder;
    private final PopupWindow popup;
    private final LinearLayout content;
    private final TextView text;
    private final ArrowView arrow;

    private Balloon(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize);
        int padding = dp(builder.padding);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(dp(builder.cornerRadius));
        text.setBackground(background);
        arrow = new ArrowView(context, builder.backgroundColor);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        int width = builder.width == BalloonSizeSpec.WRAP ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(builder.width);
        int height = builder.height == BalloonSizeSpec.WRAP ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(builder.height);
        popup = new PopupWindow(content, width, height, false);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // Tapping the bubble itself dismisses it here, while the Balloon library keeps a clicked
        // balloon open unless setDismissWhenClicked(true) is set.
        content.setOnClickListener(v -> popup.dismiss());
    }

    /** Shows the balloon under the anchor, moved xOff px sideways, its arrow pointing up. */
    public void showAlignBottom(View anchor, int xOff) {
        // Only a sideways offset is taken here, while the library's showAlignBottom and
        // showAlignTop also take a vertical offset.
        layout(true);
        int[] size = measure();
        int x = (anchor.getWidth() - size[0]) / 2 + xOff;
        placeArrow(anchor, x, size[0]);
        show(anchor, x, 0, 0f);
    }

    /** Shows the balloon over the anchor, moved xOff px sideways, its arrow pointing down. */
    public void showAlignTop(View anchor, int xOff) {
        layout(false);
        int[] size = measure();
        int x = (anchor.getWidth() - size[0]) / 2 + xOff;
        placeArrow(anchor, x, size[0]);
        show(anchor, x, -(anchor.getHeight() + size[1]), 1f);
    }

    private void layout(boolean arrowOnTop) {
        content.removeAllViews();
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(ARROW_DP * 2), dp(ARROW_DP));
        arrow.pointsUp = arrowOnTop;
        if (arrowOnTop) content.addView(arrow, arrowParams);
        content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!arrowOnTop) content.addView(arrow, arrowParams);
    }

    private int[] measure() {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = popup.getWidth() > 0 ? popup.getWidth() : content.getMeasuredWidth();
        int height = popup.getHeight() > 0 ? popup.getHeight() : content.getMeasuredHeight();
        return new int[]{width, height};
    }

    private void placeArrow(View anchor, int balloonX, int balloonWidth) {
        int arrowWidth = dp(ARROW_DP * 2);
        // A null rule centres the arrow on the balloon, which is what the library's default
        // ALIGN_BALLOON rule does with its default arrow position of the middle.
        int center = builder.arrowPositionRules == ArrowPositionRules.ALIGN_ANCHOR
                ? anchor.getWidth() / 2 - balloonX : balloonWidth / 2;
        int left = Math.max(0, Math.min(balloonWidth - arrowWidth, center - arrowWidth / 2));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.getLayoutParams();
        params.gravity = Gravity.START;
        params.leftMargin = left;
        arrow.setLayoutParams(params);
    }

    private void show(View anchor, int x, int y, float pivotY) {
        popup.showAsDropDown(anchor, x, y);
        // With no animation set, the balloon appears at once here, while the library fades it in
        // by default. CIRCULAR is a scale-up from the arrow's end here, where the library uses a
        // circular reveal.
        if (builder.balloonAnimation == BalloonAnimation.CIRCULAR) {
            ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, pivotY);
            grow.setDuration(250);
            content.startAnimation(grow);
        }
    }

    private int dp(float value) {
        return Math.round(value * builder.context.getResources().getDisplayMetrics().density);
    }

    private static final class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        boolean pointsUp;

        ArrowView(Context context, int color) {
            super(context);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            path.reset();
            if (pointsUp) {
                path.moveTo(0, h);
                path.lineTo(w / 2, 0);
                path.lineTo(w, h);
            } else {
                path.moveTo(0, 0);
                path.lineTo(w / 2, h);
                path.lineTo(w, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int width = BalloonSizeSpec.WRAP;
        private int height = BalloonSizeSpec.WRAP;
        private CharSequence text = "";
        private int textColor = 0xFFFFFFFF;
        private float textSize = 12f;
        private ArrowPositionRules arrowPositionRules;
        private int padding = 8;
        private float cornerRadius = 5f;
        private int backgroundColor = 0xFF000000;
        private BalloonAnimation balloonAnimation;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextColorResource(int colorRes) {
            textColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setArrowPositionRules(ArrowPositionRules rules) {
            arrowPositionRules = rules;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setBackgroundColorResource(int colorRes) {
            backgroundColor = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setBalloonAnimation(BalloonAnimation animation) {
            balloonAnimation = animation;
            return this;
        }

        public Balloon build() {
            return new Balloon(this);
        }
    }
}
