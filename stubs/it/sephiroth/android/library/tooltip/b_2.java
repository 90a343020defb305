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

public final class b_2 {
    private static final int DEFAULT_TEXT = Color.WHITE;
    private static final int DEFAULT_BACKGROUND = 0xE0333333;

    private b_2() {
    }

    /** Makes the tooltip; its a() shows it. */
    public static f_2 a(Context context, b_3 builder) {
        return new f_2(context, builder);
    }

    /** Side of the anchor the bubble sits on. */
    public enum e_2 {
        TOP, BOTTOM
    }

    /** Close policy: a(...) for a touch on the bubble, b(...) for a touch elsewhere. */
    public static final class d_2 {
        boolean insideCloses, insideConsumes, outsideCloses, outsideConsumes;

        public d_2 a(boolean close, boolean consume) {
            insideCloses = close;
            insideConsumes = consume;
            return this;
        }

        public d_2 b(boolean close, boolean consume) {
            outsideCloses = close;
            outsideConsumes = consume;
            return this;
        }
    }

    /** Animation settings: here only the length of the fade-in. */
    public static final class a_2 {
        public static final a_2 e = new a_2(200L);
        final long fadeMillis;

        public a_2(long fadeMillis) {
            this.fadeMillis = fadeMillis;
        }
    }

    public static final class b_3 {
        final int id;
        int styleRes;
        View anchor;
        e_2 gravity = e_2.TOP;
        d_2 policy = new d_2();
        long showDuration, activateDelay, showDelay;
        CharSequence text = "";
        int maxWidth;
        boolean arrow, overlay;
        a_2 animation = a_2.e;

        public b_3(int id) { this.id = id; }

        /** Style giving android:textColor and android:background. */
        public b_3 a(int styleRes) { this.styleRes = styleRes; return this; }

        public b_3 a(View anchor, e_2 gravity) { this.anchor = anchor; this.gravity = gravity; return this; }

        /** Close policy and how long the tooltip stays (0 = until closed by touch). */
        public b_3 a(d_2 policy, long showDuration) { this.policy = policy; this.showDuration = showDuration; return this; }

        /** Time after showing during which touches do not close it. */
        public b_3 a(long activateDelay) { this.activateDelay = activateDelay; return this; }

        public b_3 b(long showDelay) { this.showDelay = showDelay; return this; }

        public b_3 a(CharSequence text) { this.text = text; return this; }

        /** Maximum text width in pixels (0 = none). */
        public b_3 b(int maxWidth) { this.maxWidth = maxWidth; return this; }

        public b_3 b(boolean withArrow) { this.arrow = withArrow; return this; }

        /** A translucent dot laid over the anchor while the tooltip shows. */
        public b_3 a(boolean withOverlay) { this.overlay = withOverlay; return this; }

        public b_3 a(a_2 animation) { this.animation = animation; return this; }

        /** Build. */
        public b_3 a() {
            if (anchor == null) throw new IllegalStateException("no anchor view");
            return this;
        }
    }

    /** The tooltip: a full-size transparent layer holding the bubble, added to the content view. */
    public static final class f_2 extends FrameLayout {
        private final b_3 b;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final LinearLayout bubble;
        private final View arrow;
        private View dot;
        private long shownAt;
        private final Runnable show = this::attach;
        private final Runnable hide = this::hide;

        f_2(Context context, b_3 b) {
            super(context);
            this.b = b;
            setId(b.id);
            int textColor = DEFAULT_TEXT;
            Drawable background = null;
            if (b.styleRes != 0) {
                TypedArray ta = context.obtainStyledAttributes(b.styleRes,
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
            textView.setText(b.text);
            textView.setTextColor(textColor);
            textView.setBackground(background);
            textView.setPadding(dp(12), dp(8), dp(12), dp(8));
            if (b.maxWidth > 0) textView.setMaxWidth(b.maxWidth);

            bubble = new LinearLayout(context);
            bubble.setOrientation(LinearLayout.VERTICAL);
            arrow = b.arrow ? arrowView(context, bubbleColor, b.gravity == e_2.TOP) : null;
            if (arrow != null && b.gravity == e_2.BOTTOM) bubble.addView(arrow, dp(16), dp(8));
            bubble.addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (arrow != null && b.gravity == e_2.TOP) bubble.addView(arrow, dp(16), dp(8));
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setOnTouchListener(this::onTouch);
        }

        /** Shows the tooltip once the show delay has passed. */
        public void a() {
            handler.removeCallbacks(show);
            handler.postDelayed(show, b.showDelay);
        }

        private void attach() {
            View root = b.anchor.getRootView();
            View content = root.findViewById(android.R.id.content);
            ViewGroup parent = content instanceof ViewGroup ? (ViewGroup) content
                    : root instanceof ViewGroup ? (ViewGroup) root : null;
            if (parent == null || getParent() != null) return;
            View old = parent.findViewById(b.id);
            if (old instanceof f_2) ((f_2) old).hide();
            int size = Math.min(b.anchor.getWidth(), b.anchor.getHeight());
            if (b.overlay && size > 0 && dot == null) {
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
            bubble.animate().alpha(1f).setDuration(b.animation != null ? b.animation.fadeMillis : 0L);
            if (b.showDuration > 0) handler.postDelayed(hide, b.showDuration);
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
            boolean close = inside ? b.policy.insideCloses : b.policy.outsideCloses;
            if (close && SystemClock.uptimeMillis() - shownAt >= b.activateDelay) hide();
            return inside ? b.policy.insideConsumes : b.policy.outsideConsumes;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int btm) {
            super.onLayout(changed, l, t, r, btm);
            int[] me = new int[2], an = new int[2];
            getLocationInWindow(me);
            b.anchor.getLocationInWindow(an);
            int ax = an[0] - me[0], ay = an[1] - me[1];
            int cx = ax + b.anchor.getWidth() / 2, cy = ay + b.anchor.getHeight() / 2;
            int bw = bubble.getWidth(), bh = bubble.getHeight();
            float x = Math.max(0, Math.min(cx - bw / 2, getWidth() - bw));
            bubble.setX(x);
            bubble.setY(b.gravity == e_2.TOP ? ay - bh : ay + b.anchor.getHeight());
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
