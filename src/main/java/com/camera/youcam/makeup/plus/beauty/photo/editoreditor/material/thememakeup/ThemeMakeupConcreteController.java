/*
 * Drives a horizontal RecyclerView of theme makeup items: it binds each item's thumbnail, name,
 * selection mark and download or favorite badge, and tracks which item is selected. An
 * ItemTouchHelper callback turns a long press on a downloaded item into one of two things. For an
 * item that is not yet a favorite, it marks the item as favorite. For an item that is already a
 * favorite, it starts a drag in which a bitmap copy of the thumbnail, drawn in its own window,
 * follows the finger. In the favorite category, dragging over another slot swaps the two items,
 * and releasing over the cancel view unfavorites and removes the item. Every change to an item is
 * written to ThemeConcreteRepo on BackgroundExecutor.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.analytics.AnalyticsEvents;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenshotUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.RoundProgressBar;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.RecyclerViewUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeConcreteRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.manager.ThemeMakeupDataManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.widget.FavoriteAnimationView;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

public class ThemeMakeupConcreteController {
    private final static String TAG = "Debug_" + ThemeMakeupConcreteController.class.getSimpleName();
    private Context context;

    private View cancelView;
    /**
     * Wraps cancelView, the drop target for unfavoriting. When no cancel view has been set, it
     * never reports itself visible and activated.
     */
    private MirrorControl mMirrorControl = new MirrorControl();
    private ThemeMakeupCategory category;
    /**
     * Category that was current when the selected item was last bound or chosen;
     * getSelectedCategory returns it.
     */
    private ThemeMakeupCategory lastCategory;
    private RecyclerView recyclerView;
    private List<ThemeMakeupConcrete> concreteList;
    private ConcreteAdapter adapter;
    private ItemDragCallback dragCallback;
    private MTLinearLayoutManager layoutManager;
    /**
     * Starts as the data manager's none item rather than null. ConcreteAdapter compares rows
     * against it by identity, not equals.
     */
    private ThemeMakeupConcrete selectedConcrete = ThemeMakeupDataManager.getInstance().getNoneConcrete();
    private ThemeMakeupCategoryNavigator listener;
    private ThemeMakeupFragment callback;
    private int normalTextColor;
    private int transparentTextColor;
    /**
     * Chooses which of the two text colors convert applies to every name label.
     */
    private boolean transparentText;
    /**
     * Passed to category.getConcreteList when swapping, so the category list is swapped at the
     * same indexes as concreteList.
     */
    private boolean useRealList;
    private FavoriteAnimationView favoriteAnimationView;
    private ViewGroup favoriteContainer;
    /**
     * Handles long press and drag: it decides which items may move, reorders favorites, feeds
     * positions to the floating shadow, and drives the cancel view's activated state.
     */
    private class ItemDragCallback extends ItemTouchHelper.Callback {
        private DragShadow dragShadow = new DragShadow();
        /**
         * Set in onSelectedChanged. It is false when the long press only marked the item as
         * favorite, so onMove refuses moves for the rest of that gesture. clearView sets it back
         * to true.
         */
        private boolean canDrag;

        private RecyclerView.ViewHolder selectedHolder;
        /**
         * True from the first drag selection until clearView. It stops repeated drag selections
         * from reinitialising the shadow, and isDragging reports it.
         */
        private boolean dragStarted;
        private int[] location = new int[2];
        private Rect rect = new Rect();

        /**
         * Passing true hides the in-list thumb and name so that only the floating shadow is seen;
         * passing false shows them again.
         */
        private void setItemHighlight(boolean highlight, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder == null) return;
            ViewHolderHelper helper = ((RecyclerListAdapter.RecyclerViewHolder) viewHolder).getHelper();
            int visibility = highlight ? View.INVISIBLE : View.VISIBLE;
            helper.findView(R.id.thumb_rl).setVisibility(visibility);
            helper.findView(R.id.name_tv).setVisibility(visibility);
        }

        /**
         * A holder counts as removed when it is null or the adapter no longer maps it to a
         * position, as after removeItem.
         */
        private boolean isItemRemoved(RecyclerView.ViewHolder viewHolder) {
            return viewHolder == null || viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION;
        }

        /**
         * Used to gate auto-scroll. It is true only in the favorite category, while the shadow
         * overlaps the list's on-screen rectangle and the cancel view is not activated.
         */
        private boolean isOverDeleteZone(RecyclerView recyclerView) {
            if (!isFavoriteCategory()) return false;
            recyclerView.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + recyclerView.getWidth(), location[1] +
                    recyclerView.getHeight());
            return dragShadow.intersects(rect) && !mMirrorControl.isVisibleAndActivated();
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only downloaded items get drag flags, in all four directions and with no swipe.
            // Items that are not downloaded, or whose position is stale, get zero flags, so a long
            // press on them starts nothing and does not mark them as favorite.
            ThemeMakeupConcrete concrete = getConcreteAt(viewHolder.getAdapterPosition());
            if (concrete == null) return makeMovementFlags(0, 0);
            if (!isDownloaded(concrete)) return makeMovementFlags(0, 0);
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Debug.c(TAG, "onMove() called with: viewHolder = [" + viewHolder + "], target = [" +
                    target + "]");
            // A false value here means this gesture only marked the item as favorite, so it must
            // not reorder anything.
            if (!canDrag) return false;
            if (isFavoriteCategory()) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // While the shadow sits over an activated cancel view, the move is refused so the
                // item stays in place for the unfavorite drop.
                if (!mMirrorControl.isVisibleAndActivated()) {
                    swapItems(fromPosition, toPosition);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (isItemRemoved(viewHolder)) return;
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // ItemTouchHelper can report drag selection again before clearView; only the first
                // report sets up the shadow.
                if (!dragStarted) { // Ignore further drag starts until clearView
                    dragStarted = true;
                    int adapterPosition = viewHolder.getAdapterPosition();
                    ThemeMakeupConcrete concrete = getConcreteAt(adapterPosition);
                    if (concrete.getIsFavorite()) {
                        canDrag = true;
                        // The order matters: the cancel view appears first, the holder is saved,
                        // and the in-list item is hidden after a short delay through
                        // selectedHolder, which clearView later restores.
                        mMirrorControl.show();
                        selectedHolder = viewHolder;
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setItemHighlight(true, selectedHolder);
                            }
                        }, 4 * 8);

                        // Puts the shadow window exactly over the item's thumbnail at its current
                        // on-screen spot.
                        dragShadow.show((RecyclerListAdapter.RecyclerViewHolder) viewHolder);
                    } else {
                        canDrag = false;
                        // Long-pressing an item that is not a favorite marks it as favorite
                        setFavorite(adapterPosition, true);
                    }
                }
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Debug.c(TAG, "clearView() called with: viewHolder = [" + viewHolder + "]");
            super.clearView(recyclerView, viewHolder);
            // Runs once the drag and its settle animation end, so the cancel view is hidden and
            // reset whatever the outcome.
            mMirrorControl.hide();
            // The shadow is hidden after a short delay when the item is still in the adapter or
            // the shadow is still showing.
            if (!isItemRemoved(viewHolder) || dragShadow.isShowing()) {
                Debug.c(TAG, "!isItemRemoved(viewHolder)=" + !isItemRemoved(viewHolder) + " " +
                        "|| mMirrorControl.isMirrorVisible()=" + dragShadow.isShowing());
                ThemeMakeupConcreteController.this.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dragShadow.hide();
                    }
                }, 4 * 8);
            }
            // Resets the gesture state so that the next long press starts fresh.
            canDrag = true;
            dragStarted = false;
            setItemHighlight(false, selectedHolder);
            selectedHolder = null;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder
                viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            Debug.c(TAG, "onChildDraw() called with: viewHolder = [" + viewHolder + "], dX = [" + dX + "]," +
                    " dY = [" + dY + "], actionState = [" + actionState + "], isCurrentlyActive =" +
                    " [" + isCurrentlyActive + "]");
            // An item removed by an unfavorite drop keeps receiving draw calls while it settles.
            // Its view is hidden and the shadow removed so that nothing is drawn at the old slot.
            if (isItemRemoved(viewHolder)) {
                Debug.c(TAG, "isItemRemoved=true,viewHolder = [" + viewHolder + "]");
                viewHolder.itemView.setVisibility(View.GONE);
                dragShadow.hide();
                return;
            }

            // While the finger is down, the cancel view is activated whenever the shadow's
            // rectangle overlaps it on screen. onMove, isOverDeleteZone and the release check
            // below all read this flag.
            if (isCurrentlyActive) {
                boolean isCollision = dragShadow.intersects(mMirrorControl.getScreenRect());
                mMirrorControl.setActivated(isCollision);
            } else {
                // After release, during the settle phase, a favorite that was let go over the
                // activated cancel view is unfavorited, and its badge flies to the cancel icon.
                // Later calls for the same holder take the removed branch above, and animateBack
                // ignores repeat starts.
                int adapterPosition = viewHolder.getAdapterPosition();
                ThemeMakeupConcrete concrete = getConcreteAt(adapterPosition);
                if (mMirrorControl.isVisibleAndActivated() && concrete.getIsFavorite()) {
                    setFavorite(adapterPosition, false);
                    dragShadow.animateBack(mMirrorControl.getCancelIconLocation(),
                            getAnimationDuration(recyclerView, ItemTouchHelper.ANIMATION_TYPE_DRAG, dX, dY));
                }
            }
            // Keeps the shadow glued to the item's drag offset on every frame.
            dragShadow.moveWith((RecyclerListAdapter.RecyclerViewHolder) viewHolder, dX, dY);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder
                viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        }

        @Override
        public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int
                viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
            // Returning 0 turns auto-scroll off. The list therefore scrolls at its edges only in
            // the favorite category, while the shadow is over the list and away from an activated
            // cancel view.
            if (!isOverDeleteZone(recyclerView)) return 0;
            return super.interpolateOutOfBoundsScroll(recyclerView, viewSize, viewSizeOutOfBounds,
                    totalSize, msSinceStartScroll);
        }

        /**
         * Exchanges favorite times along with positions, so each slot keeps its time. For example,
         * if the item at 0 has time 200 and the item at 1 has 100, after swapping the item now at
         * 0 has 200 and the one at 1 has 100.
         */
        private void swapItems(final int fromPosition, final int toPosition) {
            final ThemeMakeupConcrete from = concreteList.get(fromPosition);
            final ThemeMakeupConcrete to = concreteList.get(toPosition);
            long fromFavoriteTime = to.getFavoriteTime();
            to.setFavoriteTime(from.getFavoriteTime());
            from.setFavoriteTime(fromFavoriteTime);
            java.util.Collections.swap(concreteList, fromPosition, toPosition);
            java.util.Collections.swap(category.getConcreteList(useRealList), fromPosition, toPosition);
            adapter.notifyItemMoved(fromPosition, toPosition);
            // Both items are persisted off the main thread, after the list and the adapter are
            // already updated.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ThemeConcreteRepo.updateConcreteArray(from, to);
                }
            });
        }

        /**
         * Marks the item at the given position as favorite or not. Unfavoriting inside the
         * favorite category removes the item from the list.
         */
        private void setFavorite(int position, boolean isFavorite) {
            // A stale position yields null, and the call then does nothing at all.
            final ThemeMakeupConcrete concrete = getConcreteAt(position);
            if (concrete == null) return;
            // Only favoriting plays the animation and clears the new flag.
            if (isFavorite) {
                showFavoriteAnimation();
                concrete.setIsNew(false);
            }
            concrete.setIsFavorite(isFavorite);
            // The timestamp is refreshed on both favoriting and unfavoriting.
            concrete.setFavoriteTime(System.currentTimeMillis());
            // Unfavoriting inside the favorite category drops the row. If that empties the list,
            // the fragment is asked to select again, using the current selection's category and
            // makeup ids, or 0 and null when the selection is the none item.
            if (!isFavorite && isFavoriteCategory()) {
                removeItem(position);
                if (callback != null && concreteList.isEmpty()) {
                    long categoryId = 0;
                    String makeupId = null;
                    if (selectedConcrete != null && !ThemeMakeupDataManager.isNoneConcrete(selectedConcrete)) {
                        categoryId = selectedConcrete.getCategoryId();
                        makeupId = selectedConcrete.getMakeupId();
                    }
                    callback.selectMakeupWithFallback(categoryId, makeupId, categoryId);
                }
            } else {
                // Otherwise the row is rebound so that its badge changes, and the navigator is
                // told about the new favorite state.
                adapter.notifyItemChanged(position);
                if (ThemeMakeupConcreteController.this.listener != null) {
                    ThemeMakeupConcreteController.this.listener.updateFavorite(concrete);
                }
            }
            if (isFavorite) {
                AnalyticsEvents.logFavoriteConfirm(concrete.getMakeupId());
            } else {
                AnalyticsEvents.logFavoriteDiscard(concrete.getMakeupId());
            }
            // Persists the changed flags and time on the background executor.
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    ThemeConcreteRepo.updateConcrete(concrete);
                }
            });
        }

        
    }

    /**
     * Every method except getCancelIconLocation checks cancelView for null. getCancelIconLocation
     * expects a cancel view to be set.
     */
    private class MirrorControl {
        private View cancelIcon;
        private Rect rect = new Rect();
        private int[] screenLocation = new int[2];
        private int[] iconLocation = new int[2];

        void show() {
            if (cancelView != null) cancelView.setVisibility(View.VISIBLE);
        }

        void setActivated(boolean activated) {
            if (cancelView != null) cancelView.setActivated(activated);
        }

        void hide() {
            if (cancelView != null) {
                cancelView.setVisibility(View.GONE);
                cancelView.setActivated(false);
            }
        }

        boolean isVisibleAndActivated() {
            return cancelView != null && cancelView.getVisibility() == View.VISIBLE && cancelView.isActivated();
        }

        /**
         * Refreshes the cached rectangle from the view's screen position. Without a cancel view,
         * the previous rectangle is returned unchanged.
         */
        Rect getScreenRect() {
            if (cancelView != null) {
                cancelView.getLocationOnScreen(screenLocation);
                rect.set(screenLocation[0], screenLocation[1], screenLocation[0] +
                        cancelView.getWidth(), screenLocation[1] + cancelView.getHeight());
            }
            return rect;
        }

        int[] getCancelIconLocation() {
            // The icon is looked up once and cached. The returned array is reused and is
            // overwritten by the next call.
            if (cancelIcon == null) cancelIcon = cancelView.findViewById(R.id.favorite_cancel_ic_iv);
            cancelIcon.getLocationOnScreen(iconLocation);
            return iconLocation;
        }
    }

    /**
     * Floating copy of a dragged item: a RelativeLayout added straight to the WindowManager,
     * holding a bitmap of the thumbnail plus a copy of the state badge aligned to the right.
     */
    private class DragShadow {
        private WindowManager windowManager;
        private View dragView;
        private ImageView thumbView;
        private View stateView;
        private ImageView stateImage;
        private Bitmap stateBitmap;
        /**
         * Screen rectangle of the shadow, refreshed on every reposition. Collision tests against
         * the list and the cancel view read it.
         */
        private Rect shadowRect = new Rect();
        private RelativeLayout shadowLayout;
        /**
         * The thumbnail is captured again only when a different item is dragged.
         */
        private ThemeMakeupConcrete boundConcrete;
        private boolean animating;
        private int[] location = new int[2];
        private int offsetX = 0;
        private PointF touchPoint = new PointF();

        /**
         * Uses the layout's current measured size, which stays 0 until the window has been laid
         * out once.
         */
        private void setShadowRect(int x, int y) {
            if (shadowLayout != null) {
                shadowRect.set(x, y, x + shadowLayout.getWidth(), y + shadowLayout.getHeight());
            }
        }

        /**
         * The window position is the thumb's current screen location plus the given offset.
         */
        private void updatePosition(View shadow, View thumb, float dx, float dy, int[] resultLocation) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) shadow.getLayoutParams();
            thumb.getLocationOnScreen(resultLocation);
            layoutParams.x = (int) (resultLocation[0] + dx);
            layoutParams.y = (int) (resultLocation[1] + dy);
            setShadowRect(layoutParams.x, layoutParams.y);
            getWindowManager().updateViewLayout(shadow, layoutParams);
        }

        @NonNull
        private WindowManager.LayoutParams createLayoutParams() {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Not focusable and not touchable, so touches pass through the shadow to the list that
            // keeps handling the drag.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            // Top-left gravity makes x and y absolute offsets, matching values from
            // getLocationOnScreen.
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            return layoutParams;
        }

        private WindowManager getWindowManager() {
            if (windowManager == null) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            }
            return windowManager;
        }

        void hide() {
            if (shadowLayout != null) {
                shadowLayout.setVisibility(View.GONE);
            }
        }

        /**
         * The first call creates the layout and adds it as a window; later calls make it visible
         * again and move it.
         */
        void show(RecyclerListAdapter.RecyclerViewHolder viewHolder) {
            ViewHolderHelper viewHolderHelper = viewHolder.getHelper();
            boolean shown = true;
            if (shadowLayout == null) {
                shadowLayout = new RelativeLayout(context);
                shown = false;
            } else {
                shadowLayout.setVisibility(View.VISIBLE);
            }
            dragView = viewHolderHelper.findView(R.id.thumb_iv);
            if (thumbView == null) {
                thumbView = new ImageView(context);
                shadowLayout.addView(thumbView);
            }
            int adapterPosition = viewHolder.getAdapterPosition();
            ThemeMakeupConcrete concrete = getConcreteAt(adapterPosition);
            if (boundConcrete != concrete) {
                boundConcrete = concrete;
                Bitmap bitmap = ScreenshotUtil.captureView(dragView);
                thumbView.setImageBitmap(bitmap);
            }
            stateView = viewHolderHelper.findView(R.id.state_iv);
            // The badge bitmap is captured from the first dragged item only and reused for every
            // later drag.
            if (stateBitmap == null) {
                stateBitmap = ScreenshotUtil.captureView(stateView);
            }
            if (stateImage == null) {
                stateImage = new ImageView(context);
            }
            // The badge image has no parent after animateBack has moved it into its own window, so
            // it is attached to the layout again here.
            if (stateImage.getParent() == null) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(stateBitmap.getWidth(), stateBitmap.getHeight());
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                stateImage.setImageBitmap(stateBitmap);
                shadowLayout.addView(stateImage, layoutParams);
            }
            dragView.getLocationOnScreen(location);

            // Once the window exists, its params are reused, so its size stays that of the first
            // thumb shown.
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) shadowLayout.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = createLayoutParams();
                layoutParams.width = dragView.getWidth();
                if (offsetX < 0) {
                    layoutParams.width = layoutParams.width - offsetX;
                }
                layoutParams.height = dragView.getHeight();
            }
            layoutParams.x = location[0];
            layoutParams.y = location[1];
            setShadowRect(layoutParams.x, layoutParams.y);
            if (shown) {
                getWindowManager().updateViewLayout(shadowLayout, layoutParams);
            } else {
                getWindowManager().addView(shadowLayout, layoutParams);
            }
        }

        /**
         * The thumb's screen location already includes the item view's drag translation.
         * Subtracting that translation from the offset avoids counting it twice: with dx 50 and
         * translationX 50, the added offset becomes 0.
         */
        void moveWith(RecyclerListAdapter.RecyclerViewHolder viewHolder, float dx, float dy) {
            float x = viewHolder.itemView.getTranslationX();
            float y = viewHolder.itemView.getTranslationY();
            if (Math.abs(x) > 0 || Math.abs(y) > 0) {
                dx += -x;
                dy += -y;
            }
            if (dragView != null && shadowLayout != null) {
                updatePosition(shadowLayout, dragView, dx, dy, location);
            }
        }

        /**
         * Detaches the badge into its own window at its present screen spot and slides it in a
         * straight line to the given location, removing it on end or cancel. The animating flag
         * drops calls made while a slide is running.
         */
        void animateBack(final int[] location, long duration) {
            if (animating) return;
            stateImage.getLocationOnScreen(this.location);
            WindowManager.LayoutParams layoutParams = createLayoutParams();
            layoutParams.x = this.location[0];
            layoutParams.y = this.location[1];
            layoutParams.width = stateImage.getWidth();
            layoutParams.height = stateImage.getHeight();
            shadowLayout.removeView(stateImage);
            getWindowManager().addView(stateImage, layoutParams);

            // The evaluator returns the shared touchPoint, so no PointF is allocated per frame.
            final ValueAnimator animator = ValueAnimator.ofObject(new TypeEvaluator<PointF>() {
                @Override
                public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
                    float x = (endValue.x - startValue.x) * fraction + startValue.x;
                    float y = (endValue.y - startValue.y) * fraction + startValue.y;
                    touchPoint.set(x, y);
                    return touchPoint;
                }
            }, new PointF(layoutParams.x, layoutParams.y), new PointF(location[0], location[1]));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    PointF point = (PointF) animation.getAnimatedValue();
                    WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) stateImage.getLayoutParams();
                    layoutParams.x = (int) point.x;
                    layoutParams.y = (int) point.y;
                    getWindowManager().updateViewLayout(stateImage, layoutParams);
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                    getWindowManager().removeView(stateImage);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                    getWindowManager().removeView(stateImage);
                }
            });
            animator.setDuration(duration);
            animator.start();
        }

        boolean intersects(Rect rect) {
            return Rect.intersects(shadowRect, rect);
        }

        boolean isShowing() {
            return shadowLayout != null && shadowLayout.getVisibility() == View.VISIBLE;
        }

        /**
         * Removes the shadow window immediately; the owner must call this before the context goes
         * away.
         */
        void release() {
            if (shadowLayout != null) {
                getWindowManager().removeViewImmediate(shadowLayout);
            }
        }
    }

    private class ConcreteAdapter extends RecyclerListAdapter<ThemeMakeupConcrete> {

        ConcreteAdapter(List<ThemeMakeupConcrete> data) {
            super(data);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.theme_makeup_concrete_item;
        }

        @Override
        public void convert(ViewHolderHelper helper, int position, ThemeMakeupConcrete item) {
            // Identity comparison against selectedConcrete. Binding the selected row records the
            // current category as lastCategory.
            boolean selected = item == selectedConcrete;
            if (selected) {
                lastCategory = category;
            }

            helper.getItemView().setVisibility(View.VISIBLE);
            ImageView selectedIcon = helper.findView(R.id.selected_iv);
            selectedIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
            ImageView thumbnail = helper.findView(R.id.thumb_iv);
            ThemeMakeupImageLoader.loadConcreteThumbnail(item, thumbnail);
            TextView nameTv = helper.findTextView(R.id.name_tv);
            nameTv.setSelected(selected);
            nameTv.setText(item.getName());
            nameTv.setTextColor(transparentText ? transparentTextColor : normalTextColor);
            helper.getItemView().setTag(item.getMakeupId());
            ImageView timeLimitImageView = helper.findImageView(R.id.time_limit_iv);
            timeLimitImageView.setVisibility(item.getIsTimeLimit() ? View.VISIBLE : View.GONE);
            RoundProgressBar progressBar = helper.findView(R.id.download_pb);
            ImageView stateIv = helper.findView(R.id.state_iv);
            DownloadState downloadState = DownloadStates.getState(item);
            // A downloading item shows the progress ring and an empty badge. Otherwise the badge
            // shows the download icon for INIT, the favorite icon for favorites, or nothing.
            switch (downloadState) {
                case DOWNLOADING:
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(DownloadStates.getProgress(item));
                    stateIv.setImageBitmap(null);
                    break;
                default:
                    progressBar.setVisibility(View.GONE);
                    int res = 0;
                    if (downloadState == DownloadState.INIT) {
                        res = R.drawable.theme_makeup_download_ic;
                    } else if (item.getIsFavorite()) {
                        res = R.drawable.theme_makeup_favorite_ic;
                    }
                    if (res != 0) {
                        stateIv.setImageResource(res);
                    } else {
                        stateIv.setImageBitmap(null);
                    }
            }
        }

        @Override
        public void convertWithPayloads(ViewHolderHelper helper, int position, ThemeMakeupConcrete item, @NonNull List<Object> payloads) {
            // Partial rebind: only the progress payload is acted on. It shows progress, clears the
            // badge and hides the selection mark, and other payloads change nothing.
            for (Object payload : payloads) {
                if (payload.equals("UPDATE_PROGRESS")) {
                    RoundProgressBar progressBar = helper.findView(R.id.download_pb);
                    ImageView stateIv = helper.findView(R.id.state_iv);
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(DownloadStates.getProgress(item));
                    stateIv.setImageBitmap(null);
                    helper.findView(R.id.selected_iv).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Wires a horizontal layout, dividers, the drag helper and the adapter onto the given list.
     * The adapter shares concreteList, which later calls change in place.
     */
    public ThemeMakeupConcreteController(ThemeMakeupFragment fragment, @NonNull RecyclerView rv, boolean useRealList) {
        callback = fragment;
        recyclerView = rv;
        this.useRealList = useRealList;
        context = recyclerView.getContext();
        layoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setScrollSpeed(200f);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL);
        divider.setDrawable(recyclerView.getResources().getDrawable(R.drawable.theme_makeup_concrete_item_divider));
        recyclerView.addItemDecoration(divider);
        dragCallback = new ItemDragCallback();
        new ItemTouchHelper(dragCallback).attachToRecyclerView(recyclerView);
        concreteList = new ArrayList<>();
        adapter = new ConcreteAdapter(concreteList);
        recyclerView.setAdapter(adapter);
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        // Change animations are turned off so that notifyItemChanged rebinds rows in place. Move
        // duration sets the swap animation's speed.
        itemAnimator.setSupportsChangeAnimations(false);
        itemAnimator.setMoveDuration(360);
        normalTextColor = recyclerView.getResources().getColor(R.color.beauty_theme_makeup_normal_text);
        transparentTextColor = recyclerView.getResources().getColor(R.color.beauty_theme_makeup_transparent_text);
    }

    /**
     * Must be called when the list goes away, or the shadow window remains attached.
     */
    public void releaseDragShadow() {
        dragCallback.dragShadow.release();
    }

    public void setListVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
    }

    public void setCancelView(View cancelView) {
        this.cancelView = cancelView;
    }

    public void setFavoriteContainer(ViewGroup favoriteContainer) {
        this.favoriteContainer = favoriteContainer;
    }

    public void setItemClickListener(RecyclerListAdapter.OnItemClickListener itemClickListener) {
        adapter.setOnItemClickListener(itemClickListener);
    }

    public void setItemLongClickListener(RecyclerListAdapter.OnItemLongClickListener listener) {
        adapter.setOnItemLongClickListener(listener);
    }

    /**
     * Copies into the list the adapter already holds rather than replacing it. Null data empties
     * the list.
     */
    public void setData(ThemeMakeupCategory category, List<ThemeMakeupConcrete> data) {
        this.category = category;
        this.concreteList.clear();
        if (data != null) this.concreteList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Items not in the list are ignored. While downloading, a progress payload refreshes only the
     * ring; in any other state a null payload forces a full rebind so that the final badge is
     * drawn.
     */
    public void updateDownloadProgress(ThemeMakeupConcrete concrete) {
        int position = concreteList.indexOf(concrete);
        Object payload = null;
        if (position != -1) {
            if (DownloadStates.getState(concrete) == DownloadState.DOWNLOADING) {
                payload = "UPDATE_PROGRESS";
            }
            adapter.notifyItemChanged(position, payload);
        }
    }

    public void setListener(ThemeMakeupCategoryNavigator listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row only when the flag actually changes.
     */
    public void setTransparentText(boolean transparentText) {
        if (this.transparentText == transparentText) return;
        this.transparentText = transparentText;
        adapter.notifyDataSetChanged();
    }

    private boolean isValidPosition(int position) {
        return position >= 0 && position < concreteList.size();
    }

    public ThemeMakeupConcrete getConcreteAt(int position) {
        if (isValidPosition(position)) {
            return concreteList.get(position);
        }
        return null;
    }

    public ThemeMakeupConcrete getSelectedConcrete() {
        return selectedConcrete;
    }

    /**
     * Unmarks the old row first. If the new item is in the list, selectConcrete marks it and
     * clears its new flag; otherwise only the field changes and lastCategory is left as it was.
     */
    public void setSelectedConcrete(ThemeMakeupConcrete selectedConcrete) {
        if (this.selectedConcrete != null) {
            int position = concreteList.indexOf(this.selectedConcrete);
            if (position != -1) {
                adapter.notifyItemChanged(position);
            }
        }
        this.selectedConcrete = selectedConcrete;
        int index = concreteList.indexOf(selectedConcrete);
        if (index != -1) {
            selectConcrete(index);
        }
    }

    /**
     * Position -1 selects the none item. Any other out-of-range position leaves selectedConcrete
     * null.
     */
    public void selectConcrete(int position) {
        if (selectedConcrete != null) {
            int index = concreteList.indexOf(selectedConcrete);
            if (index != -1) {
                adapter.notifyItemChanged(index);
            }
        }
        if (position == -1) {
            selectedConcrete = ThemeMakeupDataManager.getInstance().getNoneConcrete();
            lastCategory = category;
        } else {
            selectedConcrete = getConcreteAt(position);
            lastCategory = category;
            if (selectedConcrete != null) {
                // Selecting a new item clears its new flag, and that change is persisted in the
                // background.
                if (selectedConcrete.getIsNew()) {
                    selectedConcrete.setIsNew(false);
                    final ThemeMakeupConcrete concrete = selectedConcrete;
                    BackgroundExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ThemeConcreteRepo.updateConcrete(concrete);
                        }
                    });
                }
                adapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Returns the category recorded when an item was last selected or bound as selected, not
     * necessarily the one shown now.
     */
    public ThemeMakeupCategory getSelectedCategory() {
        return lastCategory;
    }

    public void smoothScrollToCenter(int position) {
        RecyclerViewUtils.scrollToCenter(layoutManager, recyclerView, position);
    }

    public void scrollToSelected() {
        int index = concreteList.indexOf(selectedConcrete);
        if (index != -1) {
            recyclerView.scrollToPosition(index);
        }
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    private boolean isDownloaded(ThemeMakeupConcrete concrete) {
        return DownloadStates.getState(concrete) == DownloadState.FINISH;
    }

    // -1001 is the id of the favorite category
    private boolean isFavoriteCategory() {
        return category.getCategoryId() == -1001L;
    }

    /**
     * True from the start of a drag until clearView.
     */
    public boolean isDragging() {
        return dragCallback.dragStarted;
    }

    /**
     * Does nothing without a container. The animation view is created once, filling the container,
     * and then replayed.
     */
    private void showFavoriteAnimation() {
        if (favoriteContainer == null) return;
        if (favoriteAnimationView == null) {
            favoriteAnimationView = new FavoriteAnimationView(recyclerView.getContext());
            favoriteContainer.addView(favoriteAnimationView, new ViewGroup.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        favoriteAnimationView.startAnimation();
    }
    /**
     * Removes the item from the local list and from the category's lists, including the real list
     * when the item supports it. The range change rebinds the rows that shifted: with 5 items,
     * removing position 1 rebinds positions 1 to 3.
     */
    private void removeItem(int position) {
        ThemeMakeupConcrete removed = concreteList.remove(position);
        category.getConcreteList().remove(removed);
        if (removed.getIsSupportReal()) category.getConcreteList(true).remove(removed);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, concreteList.size() - position);
    }
}
