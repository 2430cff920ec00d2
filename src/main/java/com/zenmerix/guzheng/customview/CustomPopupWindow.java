/*
 * Builds a PopupWindow from a Builder. The Builder collects the content view, the size, the focus
 * flag, and click listeners and texts keyed by view ID. The private constructor applies all of
 * them to the content view. view() must be called before build(), since every stored ID is looked
 * up inside that view.
 */
package com.zenmerix.guzheng.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 用Builder构建的弹窗：内容View、宽高、点击事件和文字
 */
public class CustomPopupWindow extends PopupWindow {

    private CustomPopupWindow(Builder builder) {
        super(builder.contentView, builder.width, builder.height, builder.focusable);
        // A fully transparent background drawable, so the popup shows only what the content view
        // draws.
        setBackgroundDrawable(new ColorDrawable(0));
        // Each ID must name a view inside contentView, and each setContent ID must name a
        // TextView; otherwise findViewById returns null and the call throws.
        for (int i = 0; i < builder.listeners.size(); i++) {
            builder.contentView.findViewById(builder.listeners.keyAt(i)).setOnClickListener(builder.listeners.valueAt(i));
        }
        for (int i = 0; i < builder.contents.size(); i++) {
            ((TextView) builder.contentView.findViewById(builder.contents.keyAt(i))).setText(builder.contents.valueAt(i));
        }
    }

    public static class Builder {
        private View contentView;
        private int width;
        private int height;
        private boolean focusable;
        /**
         * The SparseArray keys are view IDs; registering the same ID twice keeps only the last
         * listener or text.
         */
        private SparseArray<View.OnClickListener> listeners = new SparseArray<>();
        private SparseArray<String> contents = new SparseArray<>();

        //弹窗用contentView的context
        public Builder(Context context) {
        }

        public Builder view(View view) {
            contentView = view;
            return this;
        }

        /**
         * Width and height are in pixels and stay 0 unless set.
         */
        public Builder widthpx(int width) {
            this.width = width;
            return this;
        }

        public Builder heightpx(int height) {
            this.height = height;
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            listeners.put(viewId, listener);
            return this;
        }

        public Builder setContent(int viewId, String content) {
            contents.put(viewId, content);
            return this;
        }

        public Builder isFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public CustomPopupWindow build() {
            return new CustomPopupWindow(this);
        }
    }
}
