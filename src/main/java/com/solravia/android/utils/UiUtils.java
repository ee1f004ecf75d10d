/*
 * View helpers: reflective creation of views by class, model binding that reuses a view of the
 * right class, margin spacing for LinearLayout children, running work once a view has a size,
 * detaching and full-size attaching, main-thread toasts, and annotation-driven injection. inject
 * first applies @Layout, then fills @ViewById fields and wires @ViewClick methods by looking views
 * up in the target, so the layout has to be set before any lookup. Field and method scans cover
 * only the members declared in the target's runtime class.
 */
package com.solravia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solravia.android.U;
import com.solravia.android.model.IView;
import com.solravia.android.model.IViewModel;
import com.solravia.android.ui_inject.Layout;
import com.solravia.android.ui_inject.ViewById;
import com.solravia.android.ui_inject.ViewClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * UI相关的工具类
 */
public final class UiUtils {

    /**
     * 通过View类的(Context)构造函数创建View
     */
    public static View createView(Context context, Class<? extends View> clazz) {
        try {
            return clazz.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            // The class needs a public constructor taking only a Context. Any reflective failure,
            // including an exception thrown by that constructor, surfaces as IllegalStateException
            // naming the class.
            throw new IllegalStateException("can not create view of " + clazz, e);
        }
    }

    /**
     * 创建或复用View并绑定数据：convertView是模型的View类时复用，否则创建新的；View是IView时绑定模型
     */
    public static View createView(Context context, View convertView, IViewModel model) {
        // The class comparison is exact, so a subclass of the model's view class is not reused; a
        // null convertView always gets a new view.
        if (convertView == null || convertView.getClass() != model.getViewClass()) {
            convertView = createView(context, model.getViewClass());
        }
        // Views that are not IView are returned without binding.
        if (convertView instanceof IView) {
            ((IView) convertView).bind(model);
        }
        return convertView;
    }

    /**
     * 根据方向调整子View的间距：水平方向除第一个外设置左边距，垂直方向设置上边距
     */
    public static void fixLinearLayoutChildViewSpaceByOrientation(LinearLayout linearLayout, int space) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            // The cast requires MarginLayoutParams on every child; other params throw
            // ClassCastException.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (linearLayout.getOrientation() == LinearLayout.HORIZONTAL) {
                // The first child gets 0, so space appears only between children: three children
                // with space 5 get margins 0, 5 and 5.
                lp.leftMargin = i == 0 ? 0 : space;
            } else {
                lp.topMargin = i == 0 ? 0 : space;
            }
            // Setting the params back makes the view request a new layout, so the margin change
            // takes effect.
            child.setLayoutParams(lp);
        }
    }

    /**
     * View有宽高时立即执行，否则在布局给出宽高后执行一次
     */
    public static void runAfterViewHaveSize(View view, final Runnable runnable) {
        // Both dimensions must be positive; a view that is zero in either one waits for a later
        // layout.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            runnable.run();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A layout that still leaves zero width or height keeps the listener for the next
                // change.
                if (right - left > 0 && bottom - top > 0) {
                    // The listener is removed before running, so the runnable runs only once.
                    v.removeOnLayoutChangeListener(this);
                    runnable.run();
                }
            }
        });
    }

    /**
     * 将View从其父容器中移除
     */
    public static void clearParent(View view) {
        // A view with no parent, or whose parent is not a ViewGroup, is left as it is.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 将View填满显示在容器中
     * @param removeOther 是否先移除容器中的其它View
     */
    public static void displayViewOnViewGroup(View view, ViewGroup viewGroup, boolean removeOther) {
        if (removeOther) {
            viewGroup.removeAllViews();
        }
        // The view must not already have a parent, because addView rejects that; clearParent can
        // detach it first.
        viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 在主线程弹出短时间的Toast
     */
    public static void show(final String text) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Uses U.appContext, so U has to be initialized before any toast is shown.
                Toast.makeText(U.appContext, text, Toast.LENGTH_SHORT).show();
            }
        };
        // Calls on the main thread show the toast at once; calls from other threads post it to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * 输入框是否为空（只有空白字符也算空）
     */
    public static boolean isEmpty(EditText editText) {
        // trim strips leading and trailing whitespace, so an input of only spaces counts as empty.
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * 根据ui_inject注解绑定Activity或自定义ViewGroup：@Layout设置布局，@ViewById赋值变量，@ViewClick设置点击方法
     */
    public static void inject(final Object target) {
        Class<?> clazz = target.getClass();
        try {
            Layout layout = clazz.getAnnotation(Layout.class);
            if (layout != null) {
                if (target instanceof Activity) {
                    ((Activity) target).setContentView(layout.id());
                } else {
                    // Any target that is not an Activity must be a ViewGroup, or the cast throws;
                    // the layout is inflated as its children.
                    ViewGroup viewGroup = (ViewGroup) target;
                    LayoutInflater.from(viewGroup.getContext()).inflate(layout.id(), viewGroup);
                }
            }
            for (Field field : clazz.getDeclaredFields()) {
                ViewById viewById = field.getAnnotation(ViewById.class);
                if (viewById != null) {
                    field.setAccessible(true);
                    // A lookup that finds no view sets the field to null.
                    field.set(target, findViewById(target, viewById.id()));
                }
            }
        } catch (IllegalAccessException e) {
            // Only IllegalAccessException is wrapped here.
            throw new IllegalStateException(e);
        }
        for (final Method method : clazz.getDeclaredMethods()) {
            ViewClick viewClick = method.getAnnotation(ViewClick.class);
            if (viewClick == null) {
                continue;
            }
            method.setAccessible(true);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The parameter count is checked on each click: methods with no parameters
                        // are called bare, and any other method is given the clicked view as its
                        // only argument.
                        if (method.getParameterTypes().length == 0) {
                            method.invoke(target);
                        } else {
                            method.invoke(target, v);
                        }
                    } catch (Exception e) {
                        // Failures, including exceptions thrown by the method itself, are rethrown
                        // unchecked from the click.
                        throw new IllegalStateException(e);
                    }
                }
            };
            // One listener is shared by all the ids; an id with no matching view throws
            // NullPointerException here.
            for (int id : viewClick.ids()) {
                findViewById(target, id).setOnClickListener(listener);
            }
        }
    }

    private static View findViewById(Object target, int id) {
        // Any target that is not an Activity is treated as a View.
        return target instanceof Activity ? ((Activity) target).findViewById(id) : ((View) target).findViewById(id);
    }
}
