package com.solravia.android.utils.support;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.solravia.android.utils.StringUtils;

/**
 * 富文本构造器
 *
 */
public class RichTextBuilder {
    /** 普通文本 */
    private String text;

    /** 给定的字符串全文本 */
    private SpannableString spannableString;

    /**
     * 创建富文本
     * @param text 普通文本
     */
    public RichTextBuilder(String text) {
        // Fail early: both the SpannableString and every later keyword search depend on text.
        if (text == null) {
            throw new NullPointerException("text cannot be null");
        }
        this.text = text;
        spannableString = new SpannableString(text);
    }

    /**
     * 构造富文本
     * @return 构造的富文本
     */
    public SpannableString build() {
        // Returns the builder's own instance, not a copy, so spans set after build() also show up
        // in a result already handed out.
        return spannableString;
    }

    /**
     * 设置指定字符的字体
     * @param spanWord 字
     * @param fontName 字体名称
     * @return 构建器本体
     */
    public RichTextBuilder font(String spanWord, String fontName) {
        setSpan(spanWord, new TypefaceSpan(fontName));
        return this;
    }

    /**
     * 设置指定字的大小，以SP为单位
     * @param spanWord 字
     * @param sp 具体的SP值
     * @return 构建器本体
     */
    public RichTextBuilder absoluteSize(String spanWord, int sp) {
        // true makes the size density-independent, so the value is not taken as raw pixels.
        setSpan(spanWord, new AbsoluteSizeSpan(sp, true));
        return this;
    }

    /**
     * 设置指定字在当前大小上的相对比例
     * @param spanWord 字
     * @param proportion 要放大的比例 如传入2.0f 就是在原有基础上放大2倍; 0.5f 就是在原有基础上缩小一半
     * @return 构建器本体
     */
    public RichTextBuilder relativeSize(String spanWord, float proportion) {
        setSpan(spanWord, new RelativeSizeSpan(proportion));
        return this;
    }

    /**
     * 设置指定字的字体颜色
     * @param spanWord 要改变字体颜色的字
     * @param color 设置的字体颜色
     * @return 构建器本体
     */
    public RichTextBuilder textColor(String spanWord, int color) {
        setSpan(spanWord, new ForegroundColorSpan(color));
        return this;
    }

    /**
     * 设置指定字的背景颜色
     * @param spanWord 欲改变背景颜色的字
     * @param color 要设置的背景色
     * @return 构建器本体
     */
    public RichTextBuilder backgroundColor(String spanWord, int color) {
        setSpan(spanWord, new BackgroundColorSpan(color));
        return this;
    }

    /**
     * 设置指定字的样式为正常字体
     * @param spanWord 要改变字体的字
     * @return 构建器本体
     */
    public RichTextBuilder styleNormal(String spanWord) {
        // Each style call adds a new StyleSpan, and earlier ones on the same word are not removed.
        setSpan(spanWord, new StyleSpan(Typeface.NORMAL));
        return this;
    }

    /**
     * 设置指定字的样式为加粗字体
     * @param spanWord 要改变字体的字
     * @return 构建器本体
     */
    public RichTextBuilder styleBold(String spanWord) {
        setSpan(spanWord, new StyleSpan(Typeface.BOLD));
        return this;
    }

    /**
     * 设置指定字的样式为倾斜字体
     * @param spanWord 要改变字体样式的字
     * @return 构建器本体
     */
    public RichTextBuilder styleItalic(String spanWord) {
        setSpan(spanWord, new StyleSpan(Typeface.ITALIC));
        return this;
    }

    /**
     * 设置指定字的字体为加粗倾斜字体
     * @param spanWord 要改变字体样式的字
     * @return 构建器本体
     */
    public RichTextBuilder styleBoldItalic(String spanWord) {
        setSpan(spanWord, new StyleSpan(Typeface.BOLD_ITALIC));
        return this;
    }

    /**
     * 设置指定字的样式为有下列线的字体
     * @param spanWord 要加下划线的字
     * @return 构建器本体
     */
    public RichTextBuilder underLine(String spanWord) {
        setSpan(spanWord, new UnderlineSpan());
        return this;
    }

    /**
     * 设置指定字的样式为有中间线的字体
     * @param spanWord 要加中间线的字
     * @return 构建器本体
     */
    public RichTextBuilder middleLine(String spanWord) {
        setSpan(spanWord, new StrikethroughSpan());
        return this;
    }

    /**
     * 设置指定字的样式为尖头显示
     * @param spanWord 要使用尖头显示的字
     * @return 构建器本体
     */
    public RichTextBuilder topTip(String spanWord) {
        setSpan(spanWord, new SuperscriptSpan());
        return this;
    }

    /**
     * 设置指定字的样式为尖头显示 在底部
     * @param spanWord 要使用尖头显示的字
     * @return 构建器本体
     */
    public RichTextBuilder bottomTip(String spanWord) {
        setSpan(spanWord, new SubscriptSpan());
        return this;
    }

    /**
     * 设置为指定超链接
     * @param spanWord 要变为超链接的字
     * @param url 欲点击后浏览器访问的地址
     * @return 构建器本体
     */
    public RichTextBuilder url(String spanWord, String url) {
        setSpan(spanWord, new URLSpan(url));
        return this;
    }

    /**
     * 设置指定字点击事件
     * @param spanWord 要加点击事件的字
     * @param onClickListener 指定的点击事件 接口方法接受的参数为被点击的控件
     * @return 构建器本体
     */
    @Deprecated
    private RichTextBuilder click(String spanWord, final View.OnClickListener onClickListener) {
        setSpan(spanWord, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A null listener is allowed, and the click then does nothing.
                if (onClickListener != null) {onClickListener.onClick(widget);}
            }
        });
        return this;
    }

    /**
     * 给文本更改指定字的样式
     * @param spanWord 要改变的字
     * @param characterStyle 指定的样式
     */
    public void setSpan(String spanWord, CharacterStyle characterStyle) {
        // Positions are searched in the plain text field; they are valid for spannableString
        // because it was built from that same string.
        AllKeyWordPosition allKeyWordPosition = StringUtils.findAllKeyWordPositionInString(text, spanWord);
        for (KeyWordPosition keyWordPosition : allKeyWordPosition.keyWordPositionList) {
            // KeyWordPosition.end is treated as the index of the keyword's last character, while
            // setSpan wants an exclusive end, hence the + 1: with start 1 and end 2 the span
            // covers indices 1 and 2, i.e. [1, 3).
            // A span object can sit at one place only, so later places get a wrapper of it.
            spannableString.setSpan(keyWordPosition == allKeyWordPosition.keyWordPositionList.get(0) ? characterStyle : CharacterStyle.wrap(characterStyle), keyWordPosition.start, keyWordPosition.end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
