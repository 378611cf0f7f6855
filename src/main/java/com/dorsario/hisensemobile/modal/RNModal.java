/*
 * Overrides ReactModalHostView's showOrUpdate so the dialog window gets a chosen soft input mode:
 * adjust resize by default, or adjust pan on request. The parent keeps its dialog state private,
 * so fields are read and written, and private methods called, by reflection on
 * ReactModalHostView.class. A name that does not match prints a stack trace and yields null. The
 * mode is applied only when a new dialog is built, not when an existing one is updated.
 */
package com.dorsario.hisensemobile.modal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.facebook.infer.annotation.Assertions;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.views.modal.ReactModalHostView;
import com.dorsario.hisensemobile.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RNModal  extends ReactModalHostView{

    /**
     * Reflection uses this class object rather than getClass(), because the getDeclared lookups
     * find only members declared on that exact class.
     */
    private Class modalClass = ReactModalHostView.class;
    private int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    /**
     * Only true changes the mode; false leaves the previous value in place.
     */
    public void setSoftInputModeAdjustPan(boolean adjustPan) {
        if (adjustPan) {
            this.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        }
    }

    public RNModal(Context context) {
        super(context);
    }

    @Override
    protected void showOrUpdate() {
        final Dialog mDialog = this.<Dialog>getInvokeField("mDialog");
        final boolean mHardwareAccelerated = this.<Boolean>getInvokeField("mHardwareAccelerated");
        final OnRequestCloseListener mOnRequestCloseListener = this.<OnRequestCloseListener>getInvokeField("mOnRequestCloseListener");
        final DialogInterface.OnShowListener mOnShowListener = this.<DialogInterface.OnShowListener>getInvokeField("mOnShowListener");
        boolean mPropertyRequiresNewDialog = this.<Boolean>getInvokeField("mPropertyRequiresNewDialog");
        final String mAnimationType = this.<String>getInvokeField("mAnimationType");
        // If a dialog already exists and a pending change needs a new one, the old dialog is
        // dismissed and the code falls through to rebuild it. Otherwise the current dialog is
        // updated in place and the method returns.
        if (mDialog != null) {
            if (mPropertyRequiresNewDialog) {
                this.invokeMethod("dismiss");
            } else {
                this.invokeMethod("updateProperties");

                return;
            }
        }

        this.setInvokeField("mPropertyRequiresNewDialog",true);

        // For example, "fade" and "slide" pick their animated themes, while any other value keeps
        // the plain full-screen theme.
        int theme = R.style.Theme_FullScreenDialog;
        if (mAnimationType.equals("fade")) {
            theme = R.style.Theme_FullScreenDialogAnimatedFade;
        } else if (mAnimationType.equals("slide")) {
            theme = R.style.Theme_FullScreenDialogAnimatedSlide;
        }

        // setInvokeField returns its argument, so the new dialog is stored in the parent's mDialog
        // and kept in a local in one step.
        Dialog dialog = this.setInvokeField("mDialog",new Dialog(getContext(), theme));
        dialog.setContentView((View)this.invokeMethod("getContentView"));
        this.invokeMethod("updateProperties");
        dialog.setOnShowListener(mOnShowListener);
        dialog.setOnKeyListener(
                new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // Only key releases are handled. Back asks the close listener to close the
                        // modal. Other keys go to the current activity, so its key handling still
                        // runs while the dialog has focus.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                Assertions.assertNotNull(
                                        mOnRequestCloseListener,
                                        "setOnRequestCloseListener must be called by the manager");
                                mOnRequestCloseListener.onRequestClose(dialogInterface);
                                return true;
                            } else {
                                Activity currentActivity = ((ReactContext) RNModal.this.getContext()).getCurrentActivity();
                                if (currentActivity != null) {
                                    return currentActivity.onKeyUp(keyCode, event);
                                }
                            }
                        }
                        return false;
                    }
                });
        // This is what the override is for. With adjust pan, for example, the window shifts to
        // keep the focused input visible instead of being resized.
        dialog.getWindow().setSoftInputMode(softInputMode);
        if (mHardwareAccelerated) {
            dialog.getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        dialog.show();
    }

    // 通过反射读写父类的私有字段、调用私有方法
    public <T> T getInvokeField(String name) {
        try {
            final Field field = modalClass.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the given object even when the write fails.
     */
    public <T> T setInvokeField(String name, T object) {
        try {
            final Field field = modalClass.getDeclaredField(name);
            field.setAccessible(true);
            field.set(this, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }



    /**
     * Reaches only methods without parameters; failures and void methods both return null.
     */
    public <T> T invokeMethod(String methodName) {
        try {

            final Method method = modalClass.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return (T) method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
