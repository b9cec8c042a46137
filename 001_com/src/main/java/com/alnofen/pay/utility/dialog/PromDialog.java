/*
 * Wraps one of five content views in a full-screen translucent system-alert dialog, picked by the
 * type passed to the constructor: 0 install, 1 quit, 2 dete, 3 three, 4 one. Key presses go
 * through dispatchKeyEvent, which handles BACK itself and passes other down events to the chosen
 * view. The views report choices through keyCallBack or threecb, which forward them to the
 * client's KeyClickListener or ThreeKeyListener. A HomeWatcher runs between onStart and onStop and
 * treats HOME like BACK. Callers use the five-argument setData for type 3 and the four-argument
 * one for the rest.
 */
package com.alnofen.pay.utility.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.alnofen.pay.utils.LogHelper;

public class PromDialog extends Dialog {
    public static final String TAG = "PromDialog";
    public static final String MESSAGE_DIALOG = "com.alnofen.message.operation";
    public static final int BORADCASE_ACTION_OPERATION = 0;
    public static final int BORADCASE_ACTION_CANCLE = 1;

    private Context mContext;
    /**
     * Content type chosen in the constructor; a value outside 0 to 4 sets no content view, so
     * setData does nothing and only BACK is handled.
     */
    private int showType = -1;
    private DialogInstall install;
    private DialogQuit quit;
    private DialogDete dete;
    private DialogThree three;
    private DialogOneButton one;
    private HomeWatcher mHomeWatcher = null;
    private KeyClickListener mListener;
    private ThreeKeyListener threeListener;
    /**
     * Handed to types 0, 1, 2 and 4. Each method notifies mListener if it is set, then dismisses
     * and stops the home watcher, and dismissDialog maps to the listener's backDismiss.
     */
    private PromDialog.keyCallBack keyCallBack = new PromDialog.keyCallBack() {
        @Override
        public void operation() {
            if (mListener != null) {
                mListener.operation();
            }
            PromDialog.this.dismiss();
            // mHomeWatcher is assigned at the end of the constructor, and these callbacks run only
            // from key events after construction.
            mHomeWatcher.stopWatch();
        }

        @Override
        public void cancle() {
            if (mListener != null) {
                mListener.cancle();
            }
            PromDialog.this.dismiss();
            mHomeWatcher.stopWatch();
        }

        @Override
        public void dismissDialog() {
            if (mListener != null) {
                mListener.backDismiss();
            }
            PromDialog.this.dismiss();
            mHomeWatcher.stopWatch();
        }
    };
    /**
     * Used only by type 3. Its choice methods only notify threeListener; DialogThree calls
     * dismissDialog right after each one, and that call closes the dialog.
     */
    private PromDialog.ThreeKeyClickCallBack threecb = new PromDialog.ThreeKeyClickCallBack() {
        @Override
        public void operation() {
            if (threeListener != null) {
                threeListener.operation();
            }
        }

        @Override
        public void middleKey() {
            if (threeListener != null) {
                threeListener.middle();
            }
        }

        @Override
        public void cancle() {
            if (threeListener != null) {
                threeListener.cancle();
            }
        }

        @Override
        public void dismissDialog() {
            PromDialog.this.dismiss();
            mHomeWatcher.stopWatch();
        }
    };

    public PromDialog(Context context, int type) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        showType = type;
        mContext = context;
        if (type == 0) {
            if (install == null) {
                install = new DialogInstall(getContext());
            }
            setContentView(install, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            install.setCallBack(keyCallBack);
        } else if (1 == type) {
            if (quit == null) {
                quit = new DialogQuit(getContext());
            }
            setContentView(quit, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            quit.setCallBack(keyCallBack);
        } else if (2 == type) {
            if (dete == null) {
                dete = new DialogDete(getContext());
            }
            setContentView(dete, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dete.setCallBack(keyCallBack);
        } else if (3 == type) {
            if (three == null) {
                three = new DialogThree(getContext());
            }
            setContentView(three, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            three.setCallBack(threecb);
        } else if (4 == type) {    //取消按钮
            if (one == null) {
                one = new DialogOneButton(getContext());
            }
            setContentView(one, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            one.setCallBack(keyCallBack);
        }
        // A system-alert window type, which Android grants only to apps holding the
        // SYSTEM_ALERT_WINDOW permission.
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // The home watcher is created here; watching starts when the dialog is shown and stops
        // when it is dismissed.
        mHomeWatcher = new HomeWatcher(mContext);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                LogHelper.releaseLog(TAG, "onHomePressed");
                // HOME and long HOME both count as a back dismissal for mListener; threeListener
                // is not told.
                if (mListener != null) {
                    mListener.backDismiss();
                }
                PromDialog.this.dismiss();
                mHomeWatcher.stopWatch();
            }

            @Override
            public void onHomeLongPressed() {
                LogHelper.releaseLog(TAG, "onHomeLongPressed");
                if (mListener != null) {
                    mListener.backDismiss();
                }
                PromDialog.this.dismiss();
                mHomeWatcher.stopWatch();
            }
        });
    }

    /**
     * Arguments are used per type: type 1 ignores discirt, type 4 ignores detetext, and type 3 is
     * skipped because it needs the five-argument overload.
     */
    public void setData(String title, String discirt, String detetext, String can) {//操作/取消
        switch (showType) {
            case 0://安装
                install.setData(title, discirt, detetext, can);
                break;
            case 1://退出
                quit.setData(title, detetext, can);
                break;
            case 2://删除
                dete.setData(title, discirt, detetext, can);
                break;
            case 4://取消
                one.setData(title, discirt, can);
                break;
            default:
                break;
        }
    }

    public void setData(String title, String discirt, String detetext, String middle,
                        String cancle) {//确定/中间/取消
        // Does nothing unless the dialog was built with type 3.
        if (showType == 3) {
            three.setData(title, discirt, detetext, middle, cancle);
        }
    }

    public void setListener(KeyClickListener listener) {
        this.mListener = listener;
    }

    public void setThreeListener(ThreeKeyListener listener) {
        this.threeListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop, so a dialog that is shown, dismissed and shown again watches HOME
        // only while it is visible.
        mHomeWatcher.startWatch();
    }

    @Override
    protected void onStop() {
        // Stopped before super.onStop; the dismiss paths also call stopWatch themselves right
        // after dismiss.
        mHomeWatcher.stopWatch();
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = false;
        // Only down events are handled, and every up event returns false. super.dispatchKeyEvent
        // is never called, so the content views get keys only through the explicit calls below.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // BACK is handled here for every type, so it never reaches the content views. Type 3
            // has no mListener and reports it as its cancel.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (mListener != null) {
                    mListener.backDismiss();
                } else if (threeListener != null) {
                    threeListener.cancle();
                }
                PromDialog.this.dismiss();
                mHomeWatcher.stopWatch();
                ret = true;
            } else {
                switch (showType) {
                    case 0:
                        // showType matches the view built in the constructor, so the field used
                        // here is the one that exists; each view's return value decides whether
                        // the key is consumed.
                        ret = install.dispatchKeyEvent(event);
                        break;
                    case 1:
                        ret = quit.dispatchKeyEvent(event);
                        break;
                    case 2:
                        ret = dete.dispatchKeyEvent(event);
                        break;
                    case 3:
                        ret = three.dispatchKeyEvent(event);
                        break;
                    case 4:
                        ret = one.dispatchKeyEvent(event);
                        break;
                    default:
                        break;
                }
            }
        }
        return ret;
    }

    /**
     * Implemented by keyCallBack, which is handed to the content views of types 0, 1, 2 and 4.
     */
    public interface keyCallBack {
        public void cancle();

        public void dismissDialog();

        public void operation();
    }

    /**
     * Implemented by threecb and given to DialogThree, which on ENTER calls one choice method and
     * then dismissDialog.
     */
    public interface ThreeKeyClickCallBack {
        public void cancle();

        public void dismissDialog();

        public void operation();

        public void middleKey();
    }

    /**
     * Client listener for types 0, 1, 2 and 4; backDismiss covers BACK and HOME as well as the
     * views' dismissDialog.
     */
    public interface KeyClickListener {
        public void operation();

        public void cancle();

        public void backDismiss();
    }

    /**
     * Client listener for type 3; HOME is not reported to it.
     */
    public interface ThreeKeyListener {
        public void operation();

        public void middle();

        public void cancle();
    }
}
