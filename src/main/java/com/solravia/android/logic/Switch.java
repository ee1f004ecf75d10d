/*
 * Holds one boolean state, and every write goes through setOn. setOn first lets an optional filter
 * rewrite the requested value, then calls an optional listener only when the stored value really
 * changes. Setters return the same instance so calls can be chained.
 */
package com.solravia.android.logic;

/**
 * 开关，用来表示一个状态
 */
public final class Switch {
    private boolean isOn;
    private OnSwitchChangeListener onSwitchChangeListener;
    private SwitchFilter switchFilter;

    public Switch() {
        this(false, null, null);
    }

    public Switch(boolean isOn) {
        this(isOn, null, null);
    }

    public Switch(boolean isOn, OnSwitchChangeListener onSwitchChangeListener) {
        this(isOn, onSwitchChangeListener, null);
    }

    public Switch(boolean isOn, OnSwitchChangeListener onSwitchChangeListener, SwitchFilter switchFilter) {
        this.onSwitchChangeListener = onSwitchChangeListener;
        this.switchFilter = switchFilter;
        // The listener and filter are assigned first so the initial value goes through setOn;
        // since isOn starts false, the listener fires here only if the filtered value is true.
        setOn(isOn);
    }

    public Switch setOn(boolean on) {
        if (switchFilter != null) {
            on = switchFilter.filter(on);
        }
        // The comparison uses the filtered value: a filter that always returns false turns
        // setOn(true) on an off switch into a no-op with no callback.
        if (isOn == on) {
            return this;
        }
        isOn = on;
        if (onSwitchChangeListener != null) {
            onSwitchChangeListener.onSwitchChanged(this, isOn);
        }
        return this;
    }

    public boolean isOn() {
        return isOn;
    }

    public Switch setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
        return this;
    }

    public Switch setSwitchFilter(SwitchFilter switchFilter) {
        this.switchFilter = switchFilter;
        return this;
    }

    public static interface OnSwitchChangeListener {
        public void onSwitchChanged(Switch sw, boolean isOn);
    }

    public static interface SwitchFilter {
        public boolean filter(boolean isOn);
    }

}
