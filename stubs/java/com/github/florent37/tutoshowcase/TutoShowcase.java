// Stand-in for florent37's TutoShowcase: show() lays the given content layout over the activity (on its
// decor view), marks the view given to on() with a circle, runs onClick's listener when that view's circle
// is tapped, and goes away on any tap, calling Listener.onDismissed.
package com.github.florent37.tutoshowcase;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TutoShowcase {

    public interface Listener {
        void onDismissed();
    }

    private Activity activity;
    private Overlay overlay;
    private Listener listener;
    private List<ShapeViewActionsEditor> shapes = new ArrayList<>();

    private TutoShowcase(Activity activity) {
        this.activity = activity;
        overlay = new Overlay(activity);
        overlay.setBackgroundColor(0xB3000000);
    }

    public static TutoShowcase from(Activity activity) {
        return new TutoShowcase(activity);
    }

    public TutoShowcase setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TutoShowcase setContentView(int layoutRes) {
        LayoutInflater.from(activity).inflate(layoutRes, overlay, true);
        return this;
    }

    public TutoShowcase setFitsSystemWindows(boolean fitsSystemWindows) {
        overlay.setFitsSystemWindows(fitsSystemWindows);
        return this;
    }

    /** The view is looked for in the activity first, then in the content layout. */
    public ViewActions on(int viewId) {
        View view = activity.findViewById(viewId);
        if (view == null) {
            view = overlay.findViewById(viewId);
        }
        return new ViewActions(view);
    }

    public TutoShowcase show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    private void dismiss() {
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
            if (listener != null) {
                listener.onDismissed();
            }
        }
    }

    public class ViewActions {

        private View view;

        ViewActions(View view) {
            this.view = view;
        }

        public ShapeViewActionsEditor addCircle() {
            ShapeViewActionsEditor shape = new ShapeViewActionsEditor(view);
            shapes.add(shape);
            return shape;
        }
    }

    public class ShapeViewActionsEditor {

        private View view;
        private boolean border;
        private View.OnClickListener onClickListener;

        ShapeViewActionsEditor(View view) {
            this.view = view;
        }

        public ShapeViewActionsEditor withBorder() {
            border = true;
            return this;
        }

        public ShapeViewActionsEditor onClick(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public TutoShowcase show() {
            return TutoShowcase.this.show();
        }

        /** Centre x, centre y and radius of the circle round the view, in the overlay's coordinates. */
        float[] circle() {
            int[] viewAt = new int[2];
            int[] overlayAt = new int[2];
            view.getLocationInWindow(viewAt);
            overlay.getLocationInWindow(overlayAt);
            float cx = viewAt[0] - overlayAt[0] + view.getWidth() / 2f;
            float cy = viewAt[1] - overlayAt[1] + view.getHeight() / 2f;
            float radius = Math.max(view.getWidth(), view.getHeight()) / 2f + 8f * overlay.getResources().getDisplayMetrics().density;
            return new float[]{cx, cy, radius};
        }
    }

    private class Overlay extends FrameLayout {

        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            for (ShapeViewActionsEditor shape : shapes) {
                if (shape.view == null) {
                    continue;
                }
                float[] c = shape.circle();
                if (shape.border) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
                    paint.setColor(Color.WHITE);
                } else {
                    // This stub paints a translucent white disc over the marked view, whereas the
                    // library clears the overlay inside the shape so the view shows through
                    // uncovered.
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(0x66FFFFFF);
                }
                canvas.drawCircle(c[0], c[1], c[2], paint);
            }
        }

        /** Every tap ends on the overlay, whichever of its views took it. */
        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            super.dispatchTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                for (ShapeViewActionsEditor shape : shapes) {
                    if (shape.view != null && shape.onClickListener != null) {
                        float[] c = shape.circle();
                        if (Math.hypot(event.getX() - c[0], event.getY() - c[1]) <= c[2]) {
                            shape.onClickListener.onClick(shape.view);
                        }
                    }
                }
                dismiss();
            }
            return true;
        }
    }
}
