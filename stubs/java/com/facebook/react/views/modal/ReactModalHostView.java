// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react.views.modal;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Hosts its children in a dialog. RNModal reaches the private fields and methods below by name.
 */
public class ReactModalHostView extends ViewGroup {

    public interface OnRequestCloseListener {
        void onRequestClose(DialogInterface dialog);
    }

    private final FrameLayout mHostView;
    private Dialog mDialog;
    private boolean mHardwareAccelerated;
    private String mAnimationType;
    private boolean mPropertyRequiresNewDialog;
    private DialogInterface.OnShowListener mOnShowListener;
    private OnRequestCloseListener mOnRequestCloseListener;

    public ReactModalHostView(Context context) {
        super(context);
        mHostView = new FrameLayout(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    /**
     * Children from JavaScript go into the host view that the dialog shows.
     */
    @Override
    public void addView(View child, int index) {
        mHostView.addView(child, index);
    }

    protected void setOnRequestCloseListener(OnRequestCloseListener listener) {
        mOnRequestCloseListener = listener;
    }

    protected void setOnShowListener(DialogInterface.OnShowListener listener) {
        mOnShowListener = listener;
    }

    protected void setAnimationType(String animationType) {
        mAnimationType = animationType;
        mPropertyRequiresNewDialog = true;
    }

    protected void setHardwareAccelerated(boolean hardwareAccelerated) {
        mHardwareAccelerated = hardwareAccelerated;
        mPropertyRequiresNewDialog = true;
    }

    private void dismiss() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
            ViewGroup parent = (ViewGroup) mHostView.getParent();
            if (parent != null) {
                parent.removeView(mHostView);
            }
        }
    }

    private void updateProperties() {
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private View getContentView() {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(mHostView);
        return frameLayout;
    }

    protected void showOrUpdate() {
        // React Native rebuilds the dialog only when mPropertyRequiresNewDialog is set, and themes
        // it by mAnimationType and mHardwareAccelerated; this stub always rebuilds it, ignores
        // both fields and never calls mOnRequestCloseListener.
        dismiss();
        mDialog = new Dialog(getContext());
        mDialog.setContentView(getContentView());
        updateProperties();
        mDialog.setOnShowListener(mOnShowListener);
        mDialog.show();
        mPropertyRequiresNewDialog = false;
    }
}
