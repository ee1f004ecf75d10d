/*
 * Shows a list of models as pages that can be swiped without end, and advances one page at a time
 * on a UiTimer. The adapter reports a very large page count, and every page index is mapped back
 * to a model index by a remainder. setData must come before startRecyle, because the click and
 * page-selected handlers divide by the model count. While the user drags, the same timer is
 * stopped, and it is started again once the pager settles.
 */
package com.solravia.android.controls;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.solravia.android.model.IViewModel;
import com.solravia.android.task.task_extension.UiTimer;
import com.solravia.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环翻页控件
 * <p>
 * 使用方式： 1.调用setData 2.调用startRecyle
 */
public final class RecyleViewPager extends ViewPager implements View.OnClickListener {
    /**
     * Each element must implement IViewModel; this is checked when views are built, not here.
     */
    private List<Object> modelList;
    private UiTimer uiTimer;
    private OnPageSelectedListener onPageSelectedListener;
    private OnItemClickListener onItemClickListener;

    public RecyleViewPager(Context context) {
        super(context);
        init();
    }

    public RecyleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        uiTimer = new UiTimer(3000L, 3000L);
        uiTimer.setUiTimerExecuteBody(new TimerExe(this));
        // The page change listener gets the same timer, so a drag can pause the automatic paging
        // and restart it afterwards.
        addOnPageChangeListener(new OnPageChangeImpl(uiTimer));
    }

    public final void setData(List<Object> modelList) {
        // Null or empty lists are ignored, so the previous adapter and data stay in place.
        if (modelList != null && modelList.size() > 0) {
            this.modelList = modelList;
            setAdapter(new RecyleAdapter());
            // Starting at page 100 leaves room to swipe backwards. The first model shown is 100 %
            // size, for example model 1 when there are 3 models.
            setCurrentItem(100);
        }
    }

    public final void startRecyle() {
        uiTimer.scheduleDelay();
    }

    public final void stopRecyle() {
        uiTimer.cancle();
    }

    public final void setOnPageSelectedListener(OnPageSelectedListener onPageSelectedListener) {
        this.onPageSelectedListener = onPageSelectedListener;
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The position comes from the current page rather than from the clicked view, mapped
            // into the range 0 to size - 1.
            onItemClickListener.onItemClick(this, getModelPositionByViewPagerPosition(getCurrentItem(), modelList.size()));
        }
    }

    private class RecyleAdapter extends PagerAdapter {
        private List<View> viewList;  // 轮播图片为三张或三张以上时候我们会缓存所有的View，如果不够三张我们重新创建

        public RecyleAdapter() {
            // With at least three models the current page and the pages on either side map to
            // different models, so one cached view per model is enough.
            if (modelList.size() >= 3) {
                viewList = new ArrayList<View>();
                for (Object model : modelList) {
                    if (!(model instanceof IViewModel)) {
                        throw new IllegalStateException("model must be a instance of IViewModel");
                    }
                    viewList.add(UiUtils.createView(getContext(), ((IViewModel) model).getViewClass()));
                }
            }
        }

        @Override
        public int getCount() {
            // Reports an effectively endless number of pages, which is what makes the paging
            // appear to loop.
            return Integer.MAX_VALUE - 100;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A cached view may already be showing at another position, so only the views made
            // per page (fewer than three models) are removed.
            if (viewList == null) {
                container.removeView((View) object);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //利用position与size取余，从列表中取对应的视图，但对于position<0的情况，需要转化成合法的下标
            //比如，position取-1的视图，应该是从列表中取最后一个数据,size=6,实际对应的下标应该是5
            position = getModelPositionByViewPagerPosition(position, modelList.size());
            if (!(modelList.get(position) instanceof IViewModel)) {
                throw new IllegalStateException("model must be a instance of IViewModel");
            }
            // UiUtils.createView gets the cached view for this model, or null when nothing is
            // cached, and its result replaces the cache entry.
            View view = UiUtils.createView(getContext(), (viewList == null ? null : viewList.get(position)), (IViewModel) modelList.get(position));
            view.setOnClickListener(RecyleViewPager.this);
            if (viewList != null) {
                viewList.set(position, view);
            }
            // A cached view may still be attached to the container from an earlier page, so it is
            // detached before being added again.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view);
            return view;
        }
    }

    /**
     * Java's % keeps the sign of the dividend, hence the correction below. Example: position 100
     * with 3 models gives 1, and -4 with 3 gives -1 and then 2.
     */
    private int getModelPositionByViewPagerPosition(int position, int modelSize) {
        // 修正ViewPager下标和modelSize下标的问题
        position = position % modelSize;//取模计算
        if (position < 0) {//position为负数时转换成合法的下标
            position = modelSize + position;
        }
        return position;
    }

    //每3S切换一次图片
    private class TimerExe implements UiTimer.UiTimerExecuteBody {
        private ViewPager viewPager;

        public TimerExe(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onExecute(UiTimer timer) {
            // Each firing moves one page forward; the endless count means the index never needs to
            // wrap.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    //页面切换监听器，主要处理了手动滑动暂停播放问题
    private class OnPageChangeImpl implements OnPageChangeListener {
        private UiTimer uiTimer;
        /**
         * Set only when a drag starts, so the idle state restarts the timer only after a user drag
         * and not after a page change made by the timer.
         */
        private boolean userDragging;   // 标记ViewPager是否正在用户拖动

        public OnPageChangeImpl(UiTimer uiTimer) {
            this.uiTimer = uiTimer;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    userDragging = true;
                    stopRecyle();
                    break;
                case ViewPager.SCROLL_STATE_IDLE:       // 用户拖动结束后恢复自动播放
                    if (userDragging) {
                        userDragging = false;
                        startRecyle();
                    }
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (onPageSelectedListener != null) {
                position = getModelPositionByViewPagerPosition(position, modelList.size());//进行坐标转换，通知参数范围是[0,modelList.size)
                onPageSelectedListener.onPageSelected(position);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(RecyleViewPager viewPager, int position);
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
