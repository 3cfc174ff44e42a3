/*
 * Singleton helper that builds three kinds of custom dialogs on R.style.dialog_style: a title and
 * message confirmation with an optional cancel button, a single-field text editor, and a
 * two-choice setting picker anchored to the bottom. Each dialog inflates its layout and wires
 * click handlers that run the caller's listener and close the dialog. It is added at 90% of the
 * screen width, computed once and cached in the singleton. Results come back through
 * View.OnClickListener or the nested OnClickListenerWrapper, whose two-argument onClick carries
 * the entered or chosen text.
 */
package com.drasato.clockapp.clockmaster.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drasato.clockapp.clockmaster.R;

public class DialogUtil {
    private static DialogUtil util;
    private int dialogWidth;

    private DialogUtil() {
    }

    /**
     * Created lazily on the first call; later callers share the same instance, and so the cached
     * width.
     */
    public static DialogUtil getInstance() {
        if (util == null) {
            util = new DialogUtil();
        }
        return util;
    }

    /**
     * Passes null into the cancel position of the five-argument overload. The listener given here
     * therefore ends up on the confirm button, and cancel only closes the dialog.
     */
    public void showMessageDialog(Context context, String title, String message, final View.OnClickListener cancelListener) {
        showMessageDialog(context, title, message, null, cancelListener);
    }

    public void showMessageDialog(Context context, String title, String message, boolean showCancel, final View.OnClickListener cancelListener, final View.OnClickListener onClickListener) {
        showMessageDialog(context, title, message, "取消", "确定", showCancel, cancelListener, onClickListener);
    }

    /**
     * Delegates with the cancel button shown; the overload it calls supplies the default button
     * labels.
     */
    public void showMessageDialog(Context context, String title, String message, final View.OnClickListener cancelListener, final View.OnClickListener onClickListener) {
        showMessageDialog(context, title, message, true, cancelListener, onClickListener);
    }

    public void showMessageDialog(Context context, String title, String message, String cancelText, String sureText, boolean showCancel, final View.OnClickListener cancelListener, final View.OnClickListener onClickListener) {
        // The context must be an Activity, or this cast throws ClassCastException.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.dialog_delete_hint, null);
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_hint)).setText(message);
        TextView tv_sure = view.findViewById(R.id.tv_commit);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_cancel.setText(cancelText);
        tv_sure.setText(sureText);
        // INVISIBLE, unlike GONE, keeps the cancel button's space, so the confirm button stays in
        // place.
        tv_cancel.setVisibility(showCancel ? View.VISIBLE : View.INVISIBLE);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dialog closes; a null listener just closes
                // it.
                if (cancelListener != null) {
                    cancelListener.onClick(v);
                }
                dialog.cancel();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                dialog.cancel();
            }
        });
        // The width is 90% of the screen.
        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public void showEditAlarmTipsDialog(Context context, String name, OnClickListenerWrapper listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_text_verify, null);
        EditText editText = view.findViewById(R.id.verifyNum);
        editText.setHint("");
        editText.setText(name);
        dialog.setCanceledOnTouchOutside(true);
        TextView commitBtn = view.findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener must not be null. The text is read after cancel and passed as the
                // second argument; the wrapper's one-argument onClick and its setEditText are not
                // used here.
                dialog.cancel();
                String inputMsg = editText.getText().toString();
                listener.onClick(view, inputMsg);
            }
        });
        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    public void showAppSettingDialog(Context context, boolean isAlarmOnly, OnClickListenerWrapper listener) {
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_setting, null);

        final View layoutAlarm = view.findViewById(R.id.layout_alarm_only);
        final View layoutDate = view.findViewById(R.id.layout_alarm_and_date);
        final View imgAlarm = view.findViewById(R.id.img_alarm_only);
        final View imgDate = view.findViewById(R.id.img_alarm_and_date);
        final View cancelBtn = view.findViewById(R.id.tv_cancel);
        final View commitBtn = view.findViewById(R.id.tv_commit);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        imgAlarm.setVisibility(isAlarmOnly ? View.VISIBLE : View.GONE);
        imgDate.setVisibility(isAlarmOnly ? View.GONE : View.VISIBLE);
        layoutAlarm.setSelected(isAlarmOnly);
        layoutDate.setSelected(!isAlarmOnly);
        // The two layouts act as radio buttons: selecting one deselects the other and swaps the
        // checkmark images. A click on the one already selected changes nothing.
        layoutAlarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!layoutAlarm.isSelected()) {
                    layoutAlarm.setSelected(true);
                    layoutDate.setSelected(false);

                    imgAlarm.setVisibility(View.VISIBLE);
                    imgDate.setVisibility(View.GONE);
                }
            }
        });
        layoutDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!layoutDate.isSelected()) {
                    layoutAlarm.setSelected(false);
                    layoutDate.setSelected(true);

                    imgAlarm.setVisibility(View.GONE);
                    imgDate.setVisibility(View.VISIBLE);
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the choice as "alarm" or "date"; cancel and a touch outside close the
                // dialog without calling the listener.
                listener.onClick(view, layoutAlarm.isSelected() ? "alarm" : "date");
                dialog.cancel();
            }
        });
        dialog.addContentView(view, new ViewGroup.LayoutParams(getDialogWidth(context), ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.show();
    }

    private void setDialogWidth(Context context) {
        dialogWidth = (ScreenUtil.getScreenWidth(context) * 90) / 100;
    }

    /**
     * Zero marks the width as not yet computed. The first call measures with its own context, and
     * later calls reuse that value whatever context they pass. Example: a screen width of 1080
     * gives 1080 * 90 / 100 = 972; multiplying first keeps integer division from losing the
     * percentage.
     */
    private int getDialogWidth(Context context) {
        if (dialogWidth == 0) {
            setDialogWidth(context);
        }
        return dialogWidth;
    }

    /**
     * 扩展的OnClickListenerWrapper
     */
    public static abstract class OnClickListenerWrapper implements android.view.View.OnClickListener {
        private Dialog dialog;
        private EditText edit;

        public abstract void onClick(View v, String s);

        public void onClick(View v, String extra, boolean isDefault) {

        }

        public void setEditText(EditText edit) {
            this.edit = edit;
        }

        public void setDialog(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog getDialog() {
            return dialog;
        }

        /**
         * Requires setEditText to have been called, otherwise edit is null; the trimmed text is
         * forwarded to the two-argument onClick.
         */
        public void onClick(View v) {
            String editText = edit.getText().toString().trim();
            this.onClick(v, editText);
        }
    }
}
