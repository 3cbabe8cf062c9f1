/*
 * Abstract base for report screens whose content scrolls in a RecyclerView, with two header views
 * placed above the content. onViewCreated reads the arguments first, then builds the views, then
 * calls the subclass hooks loadData, setupTabs, setupIndicator and setupContent in that order. A
 * non-negative "position" argument switches the fragment into header mode: a white list of fixed
 * height, no bottom spacer, and a result indicator that the scroll code keeps hidden. Scrolling is
 * reported back through ReportScrollListener and ScrollPositionRunnable into onScrollIdle,
 * onPositionSelected and positionListener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.report;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.fragment.BaseFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.loadmore.HeaderFooterRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ReportBaseFragment extends BaseFragment {

    /**
     * 是否传入了初始位置
     */
    private boolean hasInitialPosition;
    /**
     * The starting section index. It is clamped to 0 or more even when no position was passed, so
     * subclasses always see a usable index.
     */
    protected int currentPosition = 0;
    protected MagicIndicator resultIndicator;
    protected HeaderFooterRecyclerView recyclerView;
    protected View headerView;
    protected MagicIndicator tabIndicator;

    /**
     * Package-private so that ScrollPositionRunnable can read it directly. It may stay null, in
     * which case offset callbacks are skipped.
     */
    OnPositionChangedListener positionListener;

    public void readArguments(Bundle argument) {
        // A null bundle leaves both fields at their defaults: no initial position, and section 0.
        if (argument != null) {
            // A missing key yields -1. For example, -1 gives hasInitialPosition false and
            // currentPosition 0, while 2 gives true and 2.
            int position = argument.getInt("position", -1);
            hasInitialPosition = (position >= 0);
            currentPosition = Math.max(0, position);
        }
    }

    private void setupViews() {
        loadData();
        setupTabs();
        setupIndicator();
        setupContent();
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new ReportScrollListener(this));
    }

    /**
     * 未传入初始位置时，底部补齐留白区域，确保最底下的模块能滚到tab位置
     */
    private void addBottomFooter() {
        // In header mode the list has a fixed height, so no spacer is added.
        if (isHeaderEnabled()) {
            return;
        }

        View footer = getLayoutInflater().inflate(R.layout.assistant_report_bottom_layout, recyclerView, false);
        recyclerView.addFooterView(footer);
    }

    protected boolean isHeaderEnabled() {
        return hasInitialPosition;
    }

    public abstract void setupTabs();

    public abstract void setupIndicator();

    public abstract void setupContent();

    /**
     * Reads isHeaderEnabled, so readArguments must run before this method; onViewCreated keeps
     * that order.
     */
    protected void initViews(View rootView) {
        resultIndicator = rootView.findViewById(R.id.report_result_indicator);
        recyclerView = rootView.findViewById(R.id.assistant_report_rcv);
        // Header mode sets a white background and a fixed height taken from a_2.b(620.0F).
        if (isHeaderEnabled()) {
            // 设置白色背景
            recyclerView.setBackgroundColor(Color.WHITE);
            // 设置固定高度
            recyclerView.getLayoutParams().height = com.meitu.library.util.c.a_2.b(620.0F);
        }

        // 设置LayoutManager
        MTLinearLayoutManager layoutManager = new MTLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollSpeed(200.0F);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The cast assumes the list still has its default item animator. Turning off change
        // animations stops items from cross-fading when they are updated in place.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // header
        headerView = layoutInflater.inflate(getContentLayoutId(), recyclerView, false);
        recyclerView.addHeaderView(headerView);
        // tab
        tabIndicator = (MagicIndicator) layoutInflater.inflate(R.layout.report_tab_layout, recyclerView, false);
        recyclerView.addHeaderView(tabIndicator);

        // 滑动监听
        addScrollListener();
        // 加底部留白区域
        addBottomFooter();
    }

    public abstract int getContentLayoutId();

    public abstract void loadData();

    public abstract void onScrollIdle();

    public abstract void onPositionSelected(int position);

    public void setPositionListener(OnPositionChangedListener listener) {
        this.positionListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int computeScrollOffset() {
        // The offset is estimated as if every earlier item had the height of the first visible
        // one. For example, with position 3, height 200 and top -50, the result is 3*200 + 50 =
        // 650. If that view cannot be found, the result is 0.
        MTLinearLayoutManager layoutManager = (MTLinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        View firstItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);

        return firstVisibleItemPosition * (firstItemView != null ? firstItemView.getHeight() : 0)
                - (firstItemView != null ? firstItemView.getTop() : 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    protected void adjustFooterHeight() {
        if (!isHeaderEnabled()) {
            // only adjust height when header enabled
            return;
        }

        // 禁止点击、长按等事件
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The size is read in a posted task so that the children have been laid out first. The
        // list is then shrunk to the bottom edge of its last visible child. If no child exists or
        // that edge is at 0 or above the top, the height is left unchanged.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                final int count = recyclerView.getChildCount();
                View child = recyclerView.getChildAt(count - 1);
                if (child != null && child.getBottom() > 0) {
                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    layoutParams.height = child.getBottom();
                    recyclerView.setLayoutParams(layoutParams);
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read before initViews, because the view setup branches on header
        // mode.
        readArguments(getArguments());
        initViews(view);
        setupViews();
    }

    public interface OnPositionChangedListener {
        /**
         * Receives the value computed by computeScrollOffset, not a section index.
         */
        void onPositionChanged(int offset);
    }

}
