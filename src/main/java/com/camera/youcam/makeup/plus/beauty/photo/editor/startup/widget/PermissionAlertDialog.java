/*
 * Builds and shows a dialog that lists permission rows with an optional title, an optional message
 * and up to three buttons. Callers chain the Builder setters and then call create(). create()
 * inflates dialog_permission_alert, fills the text and the permission list, wires the buttons to
 * their listeners and applies the cancel flags before setting the content view. Parts with no data
 * are hidden, and the button panel is hidden when no button text was given. The Builder also holds
 * a checkable list mode, where CheckableItemAdapter tracks single or multiple selections and
 * reports each click to an OnItemCheckListener.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.bean.PermissionBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog.BaseDialog;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.DividerItemDecoration;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;

import java.util.Arrays;
import java.util.List;

/**
 * A dialog with a list of permission items.
 */
 public class PermissionAlertDialog extends BaseDialog {

    public PermissionAlertDialog(Context context, int modeStyle) {
        super(context, modeStyle);
    }

    /**
     * An exception thrown by BaseDialog.show is caught and printed, so a failed show leaves the
     * dialog hidden instead of throwing to the caller.
     */
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gets the clicked row and its check state; in NONE mode, or with an adapter supplied from
     * outside, the state passed is always false.
     */
    public interface OnItemCheckListener {
        void onItemChecked(int index, boolean isChecked);
    }

    /**
     * NONE shows plain centered rows with dividers, SINGLE keeps exactly one row checked, and
     * MULTI toggles each row on its own.
     */
    public enum CheckType {
        NONE, SINGLE, MULTI
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private int positiveColor;
        private int negativeColor;
        private int neutralColor;
        /**
         * A touch outside closes the dialog only when both this flag and canceledOnTouchOutside
         * are true.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnClickListener neutralListener;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Each dismissOn flag decides whether a click on that button closes the dialog after its
         * listener has run; all three default to true.
         */
        private boolean dismissOnPositive = true;
        private boolean dismissOnNegative = true;
        private boolean dismissOnNeutral = true;
        private View contentView;

        private CheckType checkType = CheckType.NONE;
        /**
         * -1 means no row starts checked; in SINGLE mode it moves to the most recently checked
         * row.
         */
        private int checkedIndex = -1;
        private String[] items;
        private OnItemCheckListener itemCheckListener;
        private RecyclerView recyclerView;
        private RecyclerListAdapter itemAdapter;
        /**
         * When null or empty, the permission list view is hidden instead of being given an
         * adapter.
         */
        private List<PermissionBean> permissions;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The resource must be plain text, because getText returns a CharSequence that is cast to
         * String here.
         */
        public Builder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }

        /**
         * Fills or hides the title, the subtitle and the permission list in the inflated root
         * view; it must run before setContentView so the dialog shows the bound state.
         */
        private void bindContent(View rootView) {
            boolean hasMsg = false;

            // hasMsg becomes true if either the title or the message is non-empty.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) rootView.findViewById(R.id.title)).setText(title);
                hasMsg = true;
            } else {
                rootView.findViewById(R.id.title).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(message)) {
                ((TextView) rootView.findViewById(R.id.subtitle)).setText(message);
                hasMsg = true;
            } else {
                rootView.findViewById(R.id.subtitle).setVisibility(View.GONE);
            }

            // Each call builds a new vertical layout manager and a new PermissionItemAdapter over
            // the caller's list, so the list passed in is shown as it is at create time.
            if (permissions != null && permissions.size() > 0) {
                RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.recycle_permission_list);
                rv.setVisibility(View.VISIBLE);

                rv.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new MTLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                rv.setLayoutManager(linearLayoutManager);
                PermissionItemAdapter adapter = new PermissionItemAdapter((permissions));
                rv.setAdapter(adapter);
            } else {
                rootView.findViewById(R.id.recycle_permission_list).setVisibility(View.GONE);
            }

            // The content block is hidden only when both the title and the message are empty,
            // whatever the state of the permission list.
            if (!hasMsg) {
                rootView.findViewById(R.id.main_content_ll).setVisibility(View.GONE);
            }

        }

        /**
         * A button is shown only when its text is non-null, so an empty string still shows an
         * empty button. A zero color leaves the layout's own text color in place.
         */
        private void bindButtons(final PermissionAlertDialog dialog, View rootView) {
            boolean hasButton = false;

            if (positiveText != null) {
                Button btnPos = (Button) rootView.findViewById(R.id.btn_positive);
                btnPos.setText(positiveText);
                if (positiveColor != 0) {
                    btnPos.setTextColor(positiveColor);
                }
                ((Button) rootView.findViewById(R.id.btn_positive))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener runs before any dismiss, so it is called while the
                                // dialog is still showing.
                                if (positiveListener != null) {
                                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                                }

                                if (dismissOnPositive) {
                                    dialog.dismiss();
                                }
                            }
                        });
                hasButton = true;
            } else {
                rootView.findViewById(R.id.btn_positive).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                Button btn = (Button) rootView.findViewById(R.id.btn_negative);
                btn.setText(negativeText);

                if (negativeColor != 0) {
                    btn.setTextColor(negativeColor);
                }

                ((Button) rootView.findViewById(R.id.btn_negative))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (negativeListener != null) {
                                    negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                                }

                                if (dismissOnNegative) {
                                    // Uses cancel instead of dismiss, so for the negative button
                                    // the dialog's cancel listener also fires before it closes.
                                    dialog.cancel();
                                }
                            }
                        });
                hasButton = true;
            } else {
                rootView.findViewById((R.id.btn_negative)).setVisibility(View.GONE);
            }

            if (neutralText != null) {
                Button btnPos = (Button) rootView.findViewById(R.id.btn_neutral);
                btnPos.setText(neutralText);
                if (neutralColor != 0) {
                    btnPos.setTextColor(neutralColor);
                }

                ((Button) rootView.findViewById(R.id.btn_neutral)).setVisibility(View.VISIBLE);
                ((Button) rootView.findViewById(R.id.btn_neutral))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (neutralListener != null) {
                                    neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                                }

                                if (dismissOnNeutral) {
                                    dialog.dismiss();
                                }
                            }
                        });
                hasButton = true;
            } else {
                rootView.findViewById(R.id.btn_neutral).setVisibility(View.GONE);
            }

            // With no button text set at all, the whole button panel is removed from view.
            if (!hasButton) {
                rootView.findViewById(R.id.btn_panel_bbl).setVisibility(View.GONE);
            }

        }

        public Builder setMessage(int messageId) {
            message = (String) context.getText(messageId);
            return this;
        }

        /**
         * The int overloads resolve the text through getString and end in the String overload; the
         * two-argument form passes true for dismissOnPositive.
         */
        public Builder setPositiveButton(int textResId,
                                         final DialogInterface.OnClickListener listener) {
            return setPositiveButton(textResId, listener, true);
        }

        public Builder setPositiveButton(int textResId,
                                         final DialogInterface.OnClickListener listener,
                                         boolean dismissOnPositive) {
            return setPositiveButton(context.getString(textResId), listener, dismissOnPositive);
        }

        public Builder setPositiveButton(String text,
                                         final DialogInterface.OnClickListener listener,
                                         boolean dismissOnPositive) {
            this.positiveText = text;
            this.positiveListener = listener;
            this.dismissOnPositive = dismissOnPositive;
            return this;
        }

        public Builder setPermissions(List<PermissionBean> permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current fields, so later setter calls
         * do not change a dialog that has already been created.
         */
        public PermissionAlertDialog create() {
            final PermissionAlertDialog dialog = new PermissionAlertDialog(context, R.style.MDDialog_Translucent);
            LayoutInflater inflater = LayoutInflater.from(context);
            View rootView = inflater.inflate(R.layout.dialog_permission_alert, null, false);
            bindContent(rootView);
            // Runs after bindContent and before bindButtons; it changes only builder state, not
            // rootView.
            setupRecyclerView();
            bindButtons(dialog, rootView);
            dialog.setCancelable(cancelable);
            // Example: with cancelable false, touching outside never closes the dialog, even when
            // canceledOnTouchOutside is true.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);

            // The content view is set last, after all text, lists and buttons have been bound.
            dialog.setContentView(rootView);
            return dialog;
        }


        public PermissionAlertDialog.Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }


        /**
         * Builds a RecyclerView only when an adapter was supplied or items is non-empty; otherwise
         * it changes nothing.
         */
        public void setupRecyclerView() {
            if (itemAdapter != null || (items != null && items.length > 0)) {
                recyclerView = new RecyclerView(context);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // Dividers are added only in NONE mode, where rows have no checkbox.
                if (checkType == CheckType.NONE) {
                    DividerItemDecoration itemDecoration = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
                    itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.common_bucket_item_divider));
                    recyclerView.addItemDecoration(itemDecoration);
                }
                if (itemAdapter == null) {

                    // The items array is wrapped with Arrays.asList, so the adapter reads a
                    // fixed-size view of the array.
                    itemAdapter = new CheckableItemAdapter(Arrays.asList(items));
                } else {
                    // For a supplied adapter, a click is reported as unchecked, because this
                    // builder tracks no state for it.
                    itemAdapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View itemView, int position) {
                            if (itemCheckListener != null) {
                                itemCheckListener.onItemChecked(position, false);
                            }
                        }
                    });
                }
                recyclerView.setAdapter(itemAdapter);

                contentView = recyclerView;
            }
        }

        /**
         * An inner class that reads and writes the builder's checkType, checkedIndex and
         * itemCheckListener directly, so clicks change the builder's own checkedIndex.
         */
        private class CheckableItemAdapter extends RecyclerListAdapter<String> {

            private SparseBooleanArray checkedStates;

            public CheckableItemAdapter(List<String> strings) {
                super(strings);
                // In NONE mode checkedStates stays null. Example otherwise: three rows with
                // checkedIndex 1 are seeded as 0 false, 1 true, 2 false.
                if (checkType != CheckType.NONE) {
                    checkedStates = new SparseBooleanArray(strings.size());
                    for (int i = 0; i < strings.size(); i++) {
                        checkedStates.put(i, checkedIndex == i);
                    }
                }
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        boolean checked = false;
                        if (checkType != CheckType.NONE) {
                            // SINGLE example: with row 1 checked, a click on row 2 unchecks and
                            // refreshes row 1, sets checkedIndex to 2, then checks and refreshes
                            // row 2.
                            if (checkType == CheckType.SINGLE) {
                                if (!isItemChecked(position)) {
                                    setItemChecked(checkedIndex, false);
                                    notifyItemChanged(checkedIndex);
                                    checkedIndex = position;
                                    setItemChecked(position, true);
                                    notifyItemChanged(position);
                                }
                                // Reports true even when the row that was clicked was already
                                // checked.
                                checked = true;
                            } else {
                                // MULTI flips only the clicked row and refreshes it; other rows
                                // keep their state.
                                checked = !isItemChecked(position);
                                setItemChecked(position, checked);
                                notifyItemChanged(position);
                            }
                        }
                        if (itemCheckListener != null) {
                            itemCheckListener.onItemChecked(position, checked);
                        }
                    }
                });
            }

            @Override
            public int getItemLayoutId(int position) {
                return R.layout.dialog_item;
            }

            public void setItemChecked(int position, boolean isChecked) {
                // Without state, as in NONE mode, setting a check state does nothing.
                if (checkedStates == null) {
                    return;
                }

                checkedStates.put(position, isChecked);
            }

            @Override
            public void convert(ViewHolderHelper helper, int position, String content) {
                TextView dialogItemTv = helper.findTextView(R.id.dialog_item_tv);
                dialogItemTv.setText(content);
                CheckBox dialogItemCb = (CheckBox) helper.findView(R.id.dialog_item_cb);
                // In NONE mode the checkbox is hidden and the text centered; otherwise the
                // checkbox shows the stored state for this row.
                if (checkType == CheckType.NONE) {
                    dialogItemCb.setVisibility(View.GONE);
                    dialogItemTv.setGravity(Gravity.CENTER);
                } else {
                    dialogItemCb.setVisibility(View.VISIBLE);
                    dialogItemCb.setChecked(isItemChecked(position));
                }
            }

            public boolean isItemChecked(int index) {
                if (checkedStates == null) {
                    return false;
                }
                // Looks the state up by storage index through valueAt rather than by key.
                return checkedStates.valueAt(index);
            }
        }
    }
}
