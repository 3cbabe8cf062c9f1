/*
 * Builds and shows a general-purpose alert dialog. The Builder collects an icon, title, subtitle,
 * message, custom view, list items, up to three buttons and a theme background. create() inflates
 * dialog_common_alert and binds content, list, extra view and buttons in that order. Any part left
 * unset is hidden, and the whole content block or button panel is hidden when it is empty. The
 * dialog prints any exception from show or dismiss instead of throwing it, and it runs its
 * DismissListener before dismissing.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.RecyclerListAdapter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.adapter.ViewHolderHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.ImageLoadOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.CircleImageView;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.decoration.LineItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonAlertDialog extends BaseDialog {
    /**
     * Runs inside dismiss(), which a positive or neutral button click reaches when its
     * auto-dismiss flag is set.
     */
    private DismissListener dismissListener;

    public CommonAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void dismiss() {
        // The listener runs before super.dismiss(), so if it throws, the catch skips
        // super.dismiss() and the dialog stays on screen.
        try {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Any exception from showing is printed and swallowed, so the caller sees no failure and
        // the dialog simply does not appear.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the zero-based order of the marked message region that was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int itemIndex);
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * which is the list position; isChecked is the item's state after the click.
     */
    public interface CheckListener {
        void onItemCheck(int which, boolean isChecked);
    }

    /**
     * NONE gives a plain list with dividers and no checkboxes; SINGLE keeps one item checked;
     * MULTI toggles each item on its own.
     */
    public enum CheckType {
        NONE, SINGLE, MULTI;
    }

    /**
     * Setters only store values and return this; views are built only when create() runs, and each
     * call to create() inflates a fresh view.
     */
    public static class Builder {
        private CheckListener checkListener;
        private RecyclerListAdapter adapter;
        private DismissListener dismissListener;
        private OnItemClickListener itemClickListener;
        private Context context;
        /**
         * Outside-touch cancelling applies only when both of these are true.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        /**
         * Title and subtitle are hidden when null or empty, but the message is hidden only when it
         * is null.
         */
        private String title, message, subtitle;
        private Drawable icon;
        private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;
        private String positiveText, negativeText, neutralText;

        /**
         * A color or size of 0 leaves the layout's own value in place.
         */
        private int positiveColor, negativeColor, neutralColor;
        private float buttonTextSize = 0, messageSize = 0;
        private int messageColor = 0;

        /**
         * customView goes into custom_content_ll; contentView is set by bindList and placed into
         * extra_ll.
         */
        private View customView;
        private View contentView;

        /**
         * When true, a click on that button also closes the dialog after its listener runs.
         */
        private boolean positiveDismiss = true, negativeDismiss = true, neutralDismiss = true;

        private String[] items;
        private CheckType checkType = CheckType.NONE;
        /**
         * -1 means no item starts checked.
         */
        private int checkedIndex = -1;

        private RecyclerView recyclerView;
        /**
         * A non-empty URL takes precedence over themeBgRes.
         */
        private String themeBgUrl;
        private int themeBgRes;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Applied in dp by bindContent; 0 keeps the layout's size.
         */
        public Builder setMessageSize(float messageSize) {
            this.messageSize = messageSize;
            return this;
        }

        /**
         * Set the drawable icon for the AlertDialog.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setIcon(@DrawableRes int drawableResId) {
            this.icon = context.getResources().getDrawable(drawableResId);
            return this;
        }

        public Builder setNeutralButton(int neutralTextResId, DialogInterface.OnClickListener listener) {
            // The convenience overloads auto-dismiss by default; the resource-id versions resolve
            // the string at the time they are called.
            return setNeutralButton(neutralTextResId, listener, true);
        }

        public Builder setNeutralButton(int neutralTextResId, DialogInterface.OnClickListener listener, boolean autoDismiss) {
            return setNeutralButton(context.getString(neutralTextResId), listener, autoDismiss);
        }

        /**
         * Set an optional view to be displayed along with the message.
         *
         * @param view the custom view to be displayed
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCustomView(View view) {
            // The view replaces anything already in custom_content_ll and is laid out at full
            // width with wrapped height.
            this.customView = view;
            return this;
        }

        public Builder setOnDismissListener(DismissListener dismissListener) {
            // Passed to the dialog in create(), where it runs on each dismiss() call.
            this.dismissListener = dismissListener;
            return this;
        }

        /**
         * Fired by taps on regions marked in the message (see applyClickableText).
         */
        public Builder setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * Loaded through GlideImageLoader with the default placeholder when create() runs.
         */
        public Builder setThemeBgUrl(String themeBgUrl) {
            this.themeBgUrl = themeBgUrl;
            return this;
        }

        public Builder setNeutralButton(String neutralText, DialogInterface.OnClickListener neutralListener) {
            return setNeutralButton(neutralText, neutralListener, true);
        }

        public Builder setNeutralButton(String neutralText, DialogInterface.OnClickListener neutralListener, boolean autoDismiss) {
            // A null text hides the neutral button altogether.
            this.neutralText = neutralText;
            this.neutralListener = neutralListener;
            neutralDismiss = autoDismiss;
            return this;
        }

        /**
         * Sets whether the dialog is cancelable or not.  Default is true.
         *
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setCancelable(boolean cancelable) {
            // When false, outside-touch cancelling is also off, whatever setCanceledOnTouchOutside
            // was given.
            this.cancelable = cancelable;
            return this;
        }

        public Builder setItems(String[] items, CheckListener checkListener) {
            // A null or empty array, with no adapter, means no list is built; the listener is also
            // used when an adapter is supplied.
            this.items = items;
            this.checkListener = checkListener;
            return this;
        }

        /**
         * Span for the marked region at itemIndex, counted in the order the regions appear in the message.
         */
        private class ClickSpan extends ClickableSpan {
            /**
             * Fixed when the span is made, so each region always reports the same index.
             */
            private int itemIndex = 0;

            private ClickSpan(int itemIndex) {
                this.itemIndex = itemIndex;
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the link color is applied and super is not called, so the default underline
                // of ClickableSpan is not drawn.
                ds.setColor(ds.linkColor);
            }

            @Override
            public void onClick(@NonNull View widget) {
                // With no listener set, tapping the region does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(itemIndex);
                }
            }
        }

        // 设置高亮文本，文本中含有!#内容#!的
        private boolean applyClickableText(TextView view, String sSpanText) {
            // Returns true when the text contains both markers; the caller then skips its
            // Html.fromHtml path.
            boolean result = false;
            // Both markers must appear somewhere in the text; otherwise nothing is changed and
            // false is returned.
            if (sSpanText.contains("!#") && sSpanText.contains("#!")) {
                int astart, aend;
                List<Pair<Integer, Integer>> position_list = new ArrayList<>();
                // 解析出每一项可点击的区域
                int fromIndex = 0, i = 0;
                while (sSpanText.indexOf("!#", fromIndex) != -1) {
                    // i counts the marker pairs found so far, starting at 1 for the first pair.
                    i++;
                    if (i >= sSpanText.length())
                        continue;
                    astart = sSpanText.indexOf("!#", fromIndex);
                    if (astart == -1)
                        continue;
                    aend = sSpanText.indexOf("#!", astart);
                    // An opening marker with no closing one after it stops the parse; pairs
                    // already found are kept.
                    if (aend == -1)
                        break;
                    // each earlier marker pair removes four characters once the markers are stripped
                    int temp = (i - 1) * 4;
                    // The end also subtracts 2 for this pair's own opening marker. Example: "Read
                    // !#Terms#! and !#Policy#!" gives (5,10) for the first pair; the second pair
                    // has astart 19, aend 27 and temp 4, giving (15,21), which matches "Policy" in
                    // "Read Terms and Policy".
                    position_list.add(new Pair<>(astart - temp, aend - temp - 2));
                    // The next search starts from this pair's closing marker.
                    fromIndex = aend;
                }
                // 替换掉!##!
                sSpanText = sSpanText.replaceAll("!#", "").replaceAll("#!", "");
                Spannable spanText = new SpannableString(sSpanText);

                // setSpan throws if a computed range falls outside the stripped text; the catch
                // then shows the stripped text without spans.
                try {
                    for (int j = 0; j < position_list.size(); j++) {
                        Pair<Integer, Integer> pair = position_list.get(j);
                        // j follows the order of the pairs, so the first marked region reports
                        // index 0 to the item click listener.
                        spanText.setSpan(new ClickSpan(j), pair.first, pair.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#9782ff")), pair.first, pair.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new StyleSpan(Typeface.BOLD), pair.first, pair.second, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The text is set again on each pass; the last call carries every span.
                        view.setText(spanText);
                    }
                } catch (Exception e) {
                    view.setText(sSpanText);
                    e.printStackTrace();
                }
                // Taps on a ClickableSpan reach it only when the TextView uses LinkMovementMethod.
                view.setMovementMethod(LinkMovementMethod.getInstance());
                // This is true even when no complete pair was parsed, as long as both markers
                // occurred.
                result = true;
            }
            return result;
        }

        public CommonAlertDialog create() {
            // Each create() builds a new dialog and a new view, so one Builder can produce several
            // dialogs.
            final CommonAlertDialog dialog = new CommonAlertDialog(context, R.style.MDDialog_Translucent);

            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_alert, null);
            bindContent(view);
            // bindList must run before bindExtraView, because it sets the contentView that
            // bindExtraView places.
            bindList();
            bindExtraView(view);
            // The click handlers hold the dialog so they can pass it to the listeners and close
            // it.
            bindButtons(dialog, view);

            dialog.setCancelable(cancelable);
            // Outside-touch cancelling requires the dialog to be cancelable as well.
            dialog.setCanceledOnTouchOutside(cancelable && this.canceledOnTouchOutside);
            dialog.setContentView(view);
            // The Builder's listener has the DismissListener type, so this call resolves to
            // CommonAlertDialog's own setter and the listener runs in its dismiss().
            dialog.setOnDismissListener(dismissListener);

            return dialog;
        }

        public Builder setThemeBgRes(@DrawableRes int themeBgRes) {
            this.themeBgRes = themeBgRes;
            return this;
        }

        public Builder setPositiveButton(int positiveResId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(positiveResId, listener, true);
        }

        public Builder setPositiveButton(int positiveResId, DialogInterface.OnClickListener listener, boolean autoDismiss) {
            return setPositiveButton(context.getString(positiveResId), listener, autoDismiss);
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            return setPositiveButton(positiveText, listener, true);
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener, boolean autoDismiss) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            positiveDismiss = autoDismiss;
            return this;
        }

        /**
         * Sets whether the dialog is canceled when touched outside the window's
         * bounds. Only takes effect when the dialog is cancelable.
         *
         * @param canceledOnTouchOutside Whether the dialog should be canceled when touched outside
         *                               the window.
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Does nothing when there is neither an adapter nor a non-empty item array; otherwise it
         * creates a vertical RecyclerView and stores it as contentView.
         */
        public void bindList() {
            if (adapter == null && (items == null || items.length <= 0)) {
                return;
            }

            recyclerView = new RecyclerView(context);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // Dividers are drawn only for plain lists; checkable lists have none.
            if (checkType == CheckType.NONE) {
                LineItemDecoration itemDecoration = new LineItemDecoration(context, LinearLayoutManager.VERTICAL);
                itemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.common_bucket_item_divider));
                recyclerView.addItemDecoration(itemDecoration);
            }
            if (adapter == null) {
                // ItemAdapter handles checking and calls checkListener itself.
                adapter = new ItemAdapter(Arrays.asList(items));
            } else {
                // A supplied adapter gets a listener that reports only the position, always with
                // isChecked false.
                adapter.setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        if (checkListener != null) {
                            checkListener.onItemCheck(position, false);
                        }
                    }
                });
            }
            recyclerView.setAdapter(adapter);

            contentView = recyclerView;
        }

        public Builder setNegativeButton(int negativeResId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(negativeResId, listener, true);
        }

        public Builder setNegativeButton(int negativeResId, DialogInterface.OnClickListener listener, boolean autoDismiss) {
            return setNegativeButton(context.getString(negativeResId), listener, autoDismiss);
        }

        public Builder setMessage(int messageId) {
            this.message = context.getString(messageId);
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            return setNegativeButton(negativeText, listener, true);
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener, boolean autoDismiss) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            negativeDismiss = autoDismiss;
            return this;
        }

        public Builder setTitle(int titleId) {
            this.title = context.getString(titleId);
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder setNegativeColor(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public Builder setNeutralColor(int neutralColor) {
            this.neutralColor = neutralColor;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each button is shown only when its text is non-null; a click calls that button's
         * listener with the matching BUTTON_ constant and then closes the dialog if its flag is
         * set. The positive and neutral buttons close through dismiss(), the negative one through
         * cancel(). The whole button panel is hidden when no button has text.
         */
        private void bindButtons(final CommonAlertDialog dialog, View view) {

            boolean hasButton = false;

            if (positiveText != null) {
                Button positiveButton = (Button) view.findViewById(R.id.btn_positive);
                positiveButton.setText(positiveText);
                // setTextSize(float) uses sp; 0 keeps the layout's size.
                if (buttonTextSize != 0) {
                    positiveButton.setTextSize(buttonTextSize);
                }
                if (positiveColor != 0) {
                    positiveButton.setTextColor(positiveColor);
                }
                view.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        if (positiveDismiss) {
                            dialog.dismiss();
                        }
                    }
                });
                hasButton = true;
            } else {
                view.findViewById(R.id.btn_positive).setVisibility(View.GONE);
            }

            if (negativeText != null) {
                Button negativeButton = (Button) view.findViewById(R.id.btn_negative);
                negativeButton.setText(negativeText);
                if (buttonTextSize != 0) {
                    negativeButton.setTextSize(buttonTextSize);
                }
                if (negativeColor != 0) {
                    negativeButton.setTextColor(negativeColor);
                }
                view.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        if (negativeDismiss) {
                            // The negative button closes through cancel(), while the other two use
                            // dismiss().
                            dialog.cancel();
                        }
                    }
                });
                hasButton = true;
            } else {
                view.findViewById(R.id.btn_negative).setVisibility(View.GONE);
            }

            if (neutralText != null) {
                Button neutralButton = (Button) view.findViewById(R.id.btn_neutral);
                neutralButton.setText(neutralText);
                if (buttonTextSize != 0) {
                    neutralButton.setTextSize(buttonTextSize);
                }
                if (neutralColor != 0) {
                    neutralButton.setTextColor(neutralColor);
                }
                // The neutral button is made visible explicitly; the positive and negative buttons
                // keep the visibility set in the layout.
                neutralButton.setVisibility(View.VISIBLE);
                neutralButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (neutralListener != null) {
                            neutralListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                        }
                        if (neutralDismiss) {
                            dialog.dismiss();
                        }
                    }
                });
                hasButton = true;
            } else {
                view.findViewById(R.id.btn_neutral).setVisibility(View.GONE);
            }
            // btn_panel_bbl is hidden only when none of the three buttons has text.
            if (!hasButton) {
                view.findViewById(R.id.btn_panel_bbl).setVisibility(View.GONE);
            }
        }

        /**
         * Shows or hides each content part by whether its value is set. main_content_ll is hidden
         * when there is no icon, title, subtitle, message or custom view. The theme background is
         * shown from the URL first, otherwise from the resource.
         */
        private void bindContent(View view) {

            View iconSpace = view.findViewById(R.id.icon_space);

            View contentTopSpace = view.findViewById(R.id.content_top_space);

            boolean hasContent = false;

            if (icon != null) {
                CircleImageView iconView = (CircleImageView) view.findViewById(R.id.icon);
                iconSpace.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(icon);
                hasContent = true;
            } else {
                // Without an icon, the top content spacer is hidden together with the icon and its
                // spacer.
                view.findViewById(R.id.icon).setVisibility(View.GONE);
                iconSpace.setVisibility(View.GONE);
                contentTopSpace.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(title)) {
                TextView titleTextView = (TextView) view.findViewById(R.id.title);
                titleTextView.setText(title);
                hasContent = true;
            } else {
                view.findViewById(R.id.title).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(subtitle)) {
                TextView subtitleView = (TextView) view.findViewById(R.id.subtitle);
                subtitleView.setText(subtitle);
                hasContent = true;
            } else {
                view.findViewById(R.id.subtitle).setVisibility(View.GONE);
            }

            if (message != null) {
                TextView messageView = (TextView) view.findViewById(R.id.message);
                // Text with marked regions gets clickable spans; any other text is read as HTML.
                if (!applyClickableText(messageView, message)) {
                    messageView.setText(Html.fromHtml(message));
                }
                if (messageColor != 0) {
                    messageView.setTextColor(messageColor);
                }
                if (messageSize != 0) {
                    // Unlike the button size, the message size is given in dp.
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageSize);
                }
                hasContent = true;
            } else {
                view.findViewById(R.id.message).setVisibility(View.GONE);
            }

            LinearLayout customContentLayout = (LinearLayout) view.findViewById(R.id.custom_content_ll);
            if (customView != null) {
                customContentLayout.setVisibility(View.VISIBLE);
                customContentLayout.removeAllViews();
                customContentLayout.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                hasContent = true;
            } else {
                customContentLayout.setVisibility(View.GONE);
            }

            // The parent block is hidden only when none of the five content parts was shown.
            if (!hasContent) {
                view.findViewById(R.id.main_content_ll).setVisibility(View.GONE);
            }

            ImageView themeBgIv = (ImageView) view.findViewById(R.id.theme_bg_iv);
            // When there is neither a URL nor a resource, theme_bg_iv keeps the visibility set in
            // the layout.
            if (!TextUtils.isEmpty(themeBgUrl)) {
                themeBgIv.setVisibility(View.VISIBLE);
                GlideImageLoader.load(themeBgIv).display(themeBgUrl, ImageLoadOptions.defaultPlaceholder());
            } else if (themeBgRes != 0) {
                themeBgIv.setImageResource(themeBgRes);
                themeBgIv.setVisibility(View.VISIBLE);
            }
        }

        private void bindExtraView(View view) {
            LinearLayout extraLayout = (LinearLayout) view.findViewById(R.id.extra_ll);
            // contentView is non-null only when bindList built a list.
            if (contentView != null) {
                extraLayout.setVisibility(View.VISIBLE);
                extraLayout.removeAllViews();
                // The view's own layout params are kept when it has any; otherwise it is laid out
                // at full width with wrapped height.
                ViewGroup.LayoutParams params = contentView.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                extraLayout.addView(contentView, params);
            } else {
                extraLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Renders the item strings and tracks their check state by position; checkedItems stays
         * null for NONE, so every item then reads as unchecked.
         */
        private class ItemAdapter extends RecyclerListAdapter<String> {
            private SparseBooleanArray checkedItems;

            public ItemAdapter(List<String> items) {
                super(items);
                if (checkType != CheckType.NONE) {
                    // Keys 0 to size-1 are filled in order, with only checkedIndex set to true;
                    // with -1, none are.
                    checkedItems = new SparseBooleanArray(items.size());
                    for (int i = 0; i < items.size(); i++) {
                        checkedItems.put(i, checkedIndex == i);
                    }
                }
                setOnItemClickListener(new RecyclerListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position) {
                        boolean checked = false;
                        if (checkType != CheckType.NONE) {
                            // SINGLE example: with checkedIndex 1, a click on 3 clears and redraws
                            // item 1, sets checkedIndex to 3, checks and redraws item 3, then
                            // reports (3, true).
                            if (checkType == CheckType.SINGLE) {
                                if (!isItemChecked(position)) {
                                    setItemChecked(checkedIndex, false);
                                    notifyItemChanged(checkedIndex);
                                    checkedIndex = position;
                                    checked = true;
                                    setItemChecked(position, checked);
                                    notifyItemChanged(position);
                                } else {
                                    // Clicking the item that is already checked leaves it checked
                                    // and still reports true.
                                    checked = true;
                                }
                            } else {
                                // MULTI flips the clicked item and redraws only that item.
                                checked = !isItemChecked(position);
                                setItemChecked(position, checked);
                                notifyItemChanged(position);
                            }
                        }
                        // Called on every click; in NONE mode it always reports false.
                        if (checkListener != null) {
                            checkListener.onItemCheck(position, checked);
                        }
                    }
                });
            }

            public void setItemChecked(int position, boolean checked) {
                // In NONE mode there is no check state to store, so the call does nothing.
                if (checkedItems == null) {
                    return;
                }
                checkedItems.put(position, checked);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.dialog_item;
            }

            @Override
            public void convert(ViewHolderHelper holderHelper, int position, String item) {
                TextView textView = holderHelper.findTextView(R.id.dialog_item_tv);
                textView.setText(item);
                CheckBox checkBox = (CheckBox) holderHelper.findView(R.id.dialog_item_cb);
                // Plain lists hide the checkbox and center the text; checkable lists show the
                // stored state.
                if (checkType == CheckType.NONE) {
                    checkBox.setVisibility(View.GONE);
                    textView.setGravity(Gravity.CENTER);
                } else {
                    checkBox.setVisibility(View.VISIBLE);
                    checkBox.setChecked(isItemChecked(position));
                }
            }

            public boolean isItemChecked(int index) {
                // valueAt reads by storage slot, which equals the position only while the stored
                // keys are exactly 0 to size-1.
                return checkedItems != null && checkedItems.valueAt(index);
            }
        }
    }
}
