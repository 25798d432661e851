/*
 * Connects the update dialog to its layout. bind looks up three required views by id and stores
 * them in the dialog's public fields. It then attaches debounced click listeners to three buttons,
 * and every one of them calls the dialog's single onClick. The returned unbinder keeps the button
 * views and the target, so that unbind can later clear the fields and detach the listeners, but
 * only once.
 */
package com.hc.tw81.updateApp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.hc.tw81.R;

public class Dlg_UpdateApp$$ViewBinder<T extends Dlg_UpdateApp> implements ViewBinder<T> {
    /**
     * Each description string names the field or method being bound, so that Butterknife's error
     * identifies it when a required view is absent from the inflated layout.
     */
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> innerUnbinder = createUnbinder(target);
        View view = finder.findRequiredView(source, R.id.checkBox1, "field 'mCbIsShowInfo'");
        target.mCbIsShowInfo = finder.castView(view, R.id.checkBox1, "field 'mCbIsShowInfo'");
        view = finder.findRequiredView(source, R.id.ver_update_info, "field 'mTvInfo'");
        target.mTvInfo = finder.castView(view, R.id.ver_update_info, "field 'mTvInfo'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        // The dialog has no fields for the buttons, so they are kept in the unbinder; unbind needs
        // them to remove the listeners again.
        view = finder.findRequiredView(source, R.id.btn_check_update_toU, "method 'onClick'");
        innerUnbinder.btnCheckUpdateToU = view;
        // DebouncingOnClickListener drops a click that follows closely on an accepted one, so a
        // quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_return, "method 'onClick'");
        innerUnbinder.btnReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_check_update_towifi, "method 'onClick'");
        innerUnbinder.btnCheckUpdateTowifi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        return innerUnbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends Dlg_UpdateApp> implements Unbinder {
        View btnCheckUpdateToU;
        View btnCheckUpdateTowifi;
        View btnReturn;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Clearing target after the first call makes unbinding one-shot: a second call finds null
         * and throws.
         */
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            this.target = null;
        }

        /**
         * After this, the dialog holds no view references, and the buttons no longer hold the
         * anonymous listeners that capture the dialog.
         */
        protected void unbind(T target) {
            target.mCbIsShowInfo = null;
            target.mTvInfo = null;
            target.mTvName = null;
            this.btnCheckUpdateToU.setOnClickListener(null);
            this.btnReturn.setOnClickListener(null);
            this.btnCheckUpdateTowifi.setOnClickListener(null);
        }
    }
}
