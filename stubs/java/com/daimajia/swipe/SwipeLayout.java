// Stand-in for daimajia swipe's SwipeLayout: a FrameLayout whose last child is the surface and whose other
// children lie under it. addDrag names the view under the left or right edge; a sideways drag on the
// surface (or open()) slides the surface aside to show that view, and close() slides it back. The view
// under moves along with the surface (PullOut).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        PullOut
    }

    public enum DragEdge {
        Left, Right
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private Map<DragEdge, View> dragEdges = new LinkedHashMap<>();
    private List<SwipeListener> swipeListeners = new ArrayList<>();
    /** How far the surface is moved right (positive, showing the left view) or left (negative). */
    private int offset;
    private boolean open;
    private DragEdge openEdge = DragEdge.Left;
    private float downX, downY;
    private int downOffset;
    private boolean dragging;
    private int touchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode showMode) {
        // PullOut is the only mode.
    }

    public void addDrag(DragEdge dragEdge, View child) {
        dragEdges.put(dragEdge, child);
        placeViews();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** Opens toward the first edge given to addDrag (the left one when none was given). */
    public void open() {
        DragEdge edge = dragEdges.isEmpty() ? DragEdge.Left : dragEdges.keySet().iterator().next();
        if (!open) {
            for (SwipeListener l : swipeListeners) {
                l.onStartOpen(this);
            }
        }
        openEdge = edge;
        // This stub jumps straight to the open offset, where the library's open() slides the
        // surface there with an animation.
        moveTo(fullOffset(edge));
        settle(true);
    }

    public void close() {
        if (open) {
            for (SwipeListener l : swipeListeners) {
                l.onStartClose(this);
            }
        }
        // This also jumps at once, where the library's close() animates the surface back.
        moveTo(0);
        settle(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View rightView = dragEdges.get(DragEdge.Right);
        if (rightView != null) {
            int width = rightView.getMeasuredWidth();
            rightView.layout(right - left - width, rightView.getTop(), right - left, rightView.getBottom());
        }
        View leftView = dragEdges.get(DragEdge.Left);
        if (leftView != null) {
            leftView.layout(0, leftView.getTop(), leftView.getMeasuredWidth(), leftView.getBottom());
        }
        if (open) {
            // open() may have come before the views had their sizes.
            offset = fullOffset(openEdge);
        }
        placeViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    beginDrag();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startDrag(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    beginDrag();
                }
                if (dragging) {
                    int target = (int) (downOffset + dx);
                    moveTo(Math.max(-widthOf(DragEdge.Right), Math.min(widthOf(DragEdge.Left), target)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    for (SwipeListener l : swipeListeners) {
                        // Velocities are always passed as zero here, unlike the library, which
                        // reports the real release velocity.
                        l.onHandRelease(this, 0f, 0f);
                    }
                    DragEdge edge = offset > 0 ? DragEdge.Left : DragEdge.Right;
                    int full = Math.abs(fullOffset(edge));
                    // Open or closed is chosen by the half-way point alone here, while the library
                    // also takes the fling velocity into account.
                    if (full > 0 && Math.abs(offset) * 2 >= full) {
                        openEdge = edge;
                        moveTo(fullOffset(edge));
                        settle(true);
                    } else {
                        if (open) {
                            for (SwipeListener l : swipeListeners) {
                                l.onStartClose(this);
                            }
                        }
                        moveTo(0);
                        settle(false);
                    }
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void startDrag(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downOffset = offset;
        dragging = false;
    }

    private void beginDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (!open) {
            for (SwipeListener l : swipeListeners) {
                l.onStartOpen(this);
            }
        }
    }

    private int widthOf(DragEdge edge) {
        View view = dragEdges.get(edge);
        return view == null ? 0 : view.getWidth();
    }

    /** The surface's offset when fully open toward this edge. */
    private int fullOffset(DragEdge edge) {
        return edge == DragEdge.Right ? -widthOf(DragEdge.Right) : widthOf(DragEdge.Left);
    }

    private void moveTo(int newOffset) {
        if (newOffset != offset) {
            offset = newOffset;
            placeViews();
            for (SwipeListener l : swipeListeners) {
                l.onUpdate(this, offset, 0);
            }
        }
    }

    /** Tells the listeners once the surface has come to rest open or closed. */
    private void settle(boolean nowOpen) {
        if (nowOpen != open) {
            open = nowOpen;
            for (SwipeListener l : swipeListeners) {
                if (open) {
                    l.onOpen(this);
                } else {
                    l.onClose(this);
                }
            }
        }
    }

    private void placeViews() {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        surface.setTranslationX(offset);
        View leftView = dragEdges.get(DragEdge.Left);
        if (leftView != null) {
            leftView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
            leftView.setTranslationX(offset - leftView.getWidth());
        }
        View rightView = dragEdges.get(DragEdge.Right);
        if (rightView != null) {
            rightView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
            rightView.setTranslationX(offset + rightView.getWidth());
        }
    }
}
