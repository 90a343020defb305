// Stand-in for the tooltip library: shows the text in a small bubble beside the anchor view, laid
// over the activity's content, after the show delay; it goes away after the show duration or on a
// touch that the close policy names.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class Tooltip {
    private static final int DEFAULT_TEXT = Color.WHITE;
    private static final int DEFAULT_BACKGROUND = 0xE0333333;

    private Tooltip() {
    }

    /** Makes the tooltip; its show() shows it. */
    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    /** Side of the anchor the bubble sits on. */
    public enum Gravity {
        /**
         * Only TOP and BOTTOM exist in this stub; the library's Gravity also offers LEFT, RIGHT
         * and CENTER.
         */
        TOP, BOTTOM
    }

    /** Close policy: insidePolicy(...) for a touch on the bubble, outsidePolicy(...) for a touch elsewhere. */
    public static final class ClosePolicy {
        boolean insideCloses, insideConsumes, outsideCloses, outsideConsumes;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            insideCloses = close;
            insideConsumes = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outsideCloses = close;
            outsideConsumes = consume;
            return this;
        }
    }

    /** Animation settings: here only the length of the fade-in. */
    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder(200L);
        final long fadeMillis;

        public AnimationBuilder(long fadeMillis) {
            this.fadeMillis = fadeMillis;
        }
    }

    public static final class Builder {
        final int id;
        int styleRes;
        View anchor;
        Gravity gravity = Gravity.TOP;
        ClosePolicy policy = new ClosePolicy();
        long showDuration, activateDelay, showDelay;
        CharSequence text = "";
        int maxWidth;
        boolean arrow, overlay;
        AnimationBuilder animation = AnimationBuilder.DEFAULT;

        public Builder(int id) { this.id = id; }

        /** Style giving android:textColor and android:background. */
        public Builder withStyleId(int styleRes) { this.styleRes = styleRes; return this; }

        public Builder anchor(View anchor, Gravity gravity) { this.anchor = anchor; this.gravity = gravity; return this; }

        /** Close policy and how long the tooltip stays (0 = until closed by touch). */
        public Builder closePolicy(ClosePolicy policy, long showDuration) { this.policy = policy; this.showDuration = showDuration; return this; }

        /** Time after showing during which touches do not close it. */
        public Builder activateDelay(long activateDelay) { this.activateDelay = activateDelay; return this; }

        public Builder showDelay(long showDelay) { this.showDelay = showDelay; return this; }

        public Builder text(CharSequence text) { this.text = text; return this; }

        /** Maximum text width in pixels (0 = none). */
        public Builder maxWidth(int maxWidth) { this.maxWidth = maxWidth; return this; }

        public Builder withArrow(boolean withArrow) { this.arrow = withArrow; return this; }

        /** A translucent dot laid over the anchor while the tooltip shows. */
        public Builder withOverlay(boolean withOverlay) { this.overlay = withOverlay; return this; }

        public Builder floatingAnimation(AnimationBuilder animation) { this.animation = animation; return this; }

        /** Build. */
        public Builder build() {
            if (anchor == null) throw new IllegalStateException("no anchor view");
            return this;
        }
    }

    /** The tooltip: a full-size transparent layer holding the bubble, added to the content view. */
    public static final class TooltipView extends FrameLayout {
        private final Builder builder;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final LinearLayout bubble;
        private final View arrow;
        private View dot;
        private long shownAt;
        private final Runnable show = this::attach;
        private final Runnable hide = this::hide;

        TooltipView(Context context, Builder builder) {
            super(context);
            this.builder = builder;
            setId(builder.id);
            int textColor = DEFAULT_TEXT;
            Drawable background = null;
            if (builder.styleRes != 0) {
                TypedArray ta = context.obtainStyledAttributes(builder.styleRes,
                        new int[]{android.R.attr.textColor, android.R.attr.background});
                ColorStateList colors = ta.getColorStateList(0);
                if (colors != null) textColor = colors.getDefaultColor();
                background = ta.getDrawable(1);
                ta.recycle();
            }
            int bubbleColor = DEFAULT_BACKGROUND;
            if (background == null) {
                GradientDrawable g = new GradientDrawable();
                g.setColor(bubbleColor);
                g.setCornerRadius(dp(4));
                background = g;
            } else if (background instanceof ColorDrawable) {
                bubbleColor = ((ColorDrawable) background).getColor();
            } else if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
                bubbleColor = ((GradientDrawable) background).getColor().getDefaultColor();
            }

            TextView textView = new TextView(context);
            textView.setText(builder.text);
            textView.setTextColor(textColor);
            textView.setBackground(background);
            textView.setPadding(dp(12), dp(8), dp(12), dp(8));
            if (builder.maxWidth > 0) textView.setMaxWidth(builder.maxWidth);

            bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            arrow = builder.arrow ? arrowView(context, bubbleColor, builder.gravity == Gravity.TOP) : null;
            if (arrow != null && builder.gravity == Gravity.BOTTOM) bubble.addView(arrow, dp(16), dp(8));
            bubble.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (arrow != null && builder.gravity == Gravity.TOP) bubble.addView(arrow, dp(16), dp(8));
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOnTouchListener(this::onTouch);
        }

        /** Shows the tooltip once the show delay has passed. */
        public void show() {
            handler.removeCallbacks(show);
            handler.postDelayed(show, builder.showDelay);
        }

        private void attach() {
            View root = builder.anchor.getRootView();
            View content = root.findViewById(android.R.id.content);
            ViewGroup parent = content instanceof ViewGroup ? (ViewGroup) content
                    : root instanceof ViewGroup ? (ViewGroup) root : null;
            if (parent == null || getParent() != null) return;
            View old = parent.findViewById(builder.id);
            if (old instanceof TooltipView) ((TooltipView) old).hide();
            int size = Math.min(builder.anchor.getWidth(), builder.anchor.getHeight());
            if (builder.overlay && size > 0 && dot == null) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(0x55FFFFFF);
                dot = new View(getContext());
                dot.setBackground(circle);
                addView(dot, 0, new LayoutParams(size, size));
            }
            parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            shownAt = SystemClock.uptimeMillis();
            bubble.setAlpha(0f);
            bubble.animate().alpha(1f).setDuration(builder.animation != null ? builder.animation.fadeMillis : 0L);
            if (builder.showDuration > 0) handler.postDelayed(hide, builder.showDuration);
        }

        private void hide() {
            handler.removeCallbacks(show);
            handler.removeCallbacks(hide);
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        }

        private boolean onTouch(View v, MotionEvent ev) {
            if (ev.getActionMasked() != MotionEvent.ACTION_DOWN) return true; // only after a consumed down
            float x = ev.getX(), y = ev.getY();
            boolean inside = x >= bubble.getX() && x < bubble.getX() + bubble.getWidth()
                    && y >= bubble.getY() && y < bubble.getY() + bubble.getHeight();
            boolean close = inside ? builder.policy.insideCloses : builder.policy.outsideCloses;
            if (close && SystemClock.uptimeMillis() - shownAt >= builder.activateDelay) hide();
            return inside ? builder.policy.insideConsumes : builder.policy.outsideConsumes;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int btm) {
            super.onLayout(changed, l, t, r, btm);
            int[] me = new int[2], an = new int[2];
            getLocationInWindow(me);
            builder.anchor.getLocationInWindow(an);
            int ax = an[0] - me[0], ay = an[1] - me[1];
            int cx = ax + builder.anchor.getWidth() / 2, cy = ay + builder.anchor.getHeight() / 2;
            int bw = bubble.getWidth(), bh = bubble.getHeight();
            float x = Math.max(0, Math.min(cx - bw / 2, getWidth() - bw));
            bubble.setX(x);
            bubble.setY(builder.gravity == Gravity.TOP ? ay - bh : ay + builder.anchor.getHeight());
            if (arrow != null) {
                float ox = cx - x - arrow.getWidth() / 2f;
                arrow.setTranslationX(Math.max(0, Math.min(ox, bw - arrow.getWidth())));
            }
            if (dot != null) {
                dot.setX(cx - dot.getWidth() / 2f);
                dot.setY(cy - dot.getHeight() / 2f);
            }
        }

        private int dp(int v) {
            return Math.round(v * getResources().getDisplayMetrics().density);
        }

        /** A small triangle pointing down (bubble above the anchor) or up. */
        private static View arrowView(Context context, int color, boolean pointsDown) {
            Path p = new Path();
            if (pointsDown) {
                p.moveTo(0, 0); p.lineTo(2, 0); p.lineTo(1, 1);
            } else {
                p.moveTo(0, 1); p.lineTo(2, 1); p.lineTo(1, 0);
            }
            p.close();
            ShapeDrawable d = new ShapeDrawable(new PathShape(p, 2, 1));
            d.getPaint().setColor(color);
            View v = new View(context);
            v.setBackground(d);
            return v;
        }
    }
}
