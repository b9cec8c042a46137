package com.utility.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.utility.widget.message.dialog.DialogType;
import com.utility.widget.message.dialog.PromDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    private final List<String> heard = new ArrayList<String>();
    private DialogManager manager;

    @Before
    public void start() {
        manager = DialogManager.getInstance();
        manager.setContext(RuntimeEnvironment.getApplication());
        manager.setKeyClickListener(new PromDialog.KeyClickListener() {
            public void cancle() { heard.add("cancle"); }
            public void operation() { heard.add("operation"); }
            public void backDismiss() { heard.add("back"); }
        });
        manager.setThreeKeyListener(new PromDialog.ThreeKeyListener() {
            public void cancle() { heard.add("cancle"); }
            public void middle() { heard.add("middle"); }
            public void operation() { heard.add("operation"); }
        });
    }

    private Dialog press(int... keys) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int key : keys) {
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            // the focus frame's move takes 200 ms of drawing
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        return dialog;
    }

    @Test
    public void quitDialogUpMovesTheFocusToCommitAndEnterReportsOperation() {
        manager.showDialog("退出", "", "退出", "取消", DialogType.DIALOG_NO_CONTENT);
        Dialog dialog = press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_ENTER);
        assertEquals("[operation]", heard.toString());
        assertFalse(dialog.isShowing());
        assertFalse(manager.isShowing());
    }

    @Test
    public void threeButtonDialogUpFromCancelReachesTheMiddleButton() {
        manager.showDialog("更新", "有新版本", "取消", "稍后", "更新");
        Dialog dialog = press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_ENTER);
        assertEquals("[middle]", heard.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aKeyPressedWhileTheFrameMovesIsDropped() {
        manager.showDialog("更新", "有新版本", "取消", "稍后", "更新");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        press(KeyEvent.KEYCODE_ENTER);
        assertEquals("[middle]", heard.toString());
    }

    @Test
    public void oneButtonDialogEnterReportsItsButtonAndCloses() {
        manager.showDialog("提示", "网络异常", "确定");
        Dialog dialog = press(KeyEvent.KEYCODE_ENTER);
        assertEquals("[cancle]", heard.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void installDialogEnterOnTheFirstFocusReportsCancel() {
        manager.showDialog("安装", "是否安装", "安装", "取消", DialogType.DIALOG_NORMOL);
        press(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        assertEquals("[cancle]", heard.toString());
    }

    @Test
    public void deleteDialogUpThenEnterReportsOperation() {
        manager.showDialog("删除", "是否删除帐号", "删除", "取消", DialogType.DIALOG_HAS_CONTENT);
        press(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_ENTER);
        assertEquals("[operation]", heard.toString());
    }

    @Test
    public void backAndHomeCloseTheDialogAsBack() {
        manager.showDialog("提示", "网络异常", "确定");
        press(KeyEvent.KEYCODE_BACK);
        manager.showDialog("提示", "网络异常", "确定");
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[back, back]", heard.toString());
        assertFalse(manager.isShowing());
    }

    @Test
    public void aDialogShownFromTheButtonsListenerStaysOpen() {
        manager.setKeyClickListener(new PromDialog.KeyClickListener() {
            public void cancle() { manager.showDialog("提示", "请重试", "确定"); }
            public void operation() { }
            public void backDismiss() { }
        });
        manager.showDialog("提示", "网络异常", "确定");
        press(KeyEvent.KEYCODE_ENTER);
        assertTrue(manager.isShowing());
    }

    @Test
    public void aDialogShownFromTheThreeButtonListenerStaysOpen() {
        manager.setThreeKeyListener(new PromDialog.ThreeKeyListener() {
            public void cancle() { manager.showDialog("提示", "请重试", "确定"); }
            public void middle() { manager.showDialog("提示", "请重试", "确定"); }
            public void operation() { manager.showDialog("提示", "请重试", "确定"); }
        });
        manager.showDialog("更新", "有新版本", "取消", "稍后", "更新");
        press(KeyEvent.KEYCODE_ENTER);
        assertTrue(manager.isShowing());
    }
}
