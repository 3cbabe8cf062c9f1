/*
 * Shows a chat as a list of rows, each built from a ProgressItem, where the item's type picks the
 * row layout and holder in onCreateViewHolder. onBindViewHolder then routes each holder to its
 * bind method. Recommendation rows hold a nested horizontal ProductAdapter, whose product taps are
 * passed up with the chat row through one ChatItemListener, and which logs the fully visible
 * products after each bind and each time scrolling stops. setProgress updates the newest row that
 * shows a percentage.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.AnalysisMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.ProgressItem;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantStatistics;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.recyclerview.layoutmanager.MTLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseListAdapter<ProgressItem, RecyclerView.ViewHolder> {
    private ChatItemListener listener;

    public ChatAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The value returned here is the viewType that onCreateViewHolder later maps to a holder
        // class.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ProgressItem item = items.get(position);
        if (holder instanceof TimeHolder) {
            bindTime((TimeHolder) holder, item, position);
        } else if (holder instanceof RecommendHolder) {
            bindRecommend((RecommendHolder) holder, item, position);
        } else if (holder instanceof ReportHolder) {
            bindReport((ReportHolder) holder, item, position);
        } else if (holder instanceof AnswerHolder) {
            bindAnswer((AnswerHolder) holder, item, position);
        } else if (holder instanceof NormalHolder) {
            bindNormal((NormalHolder) holder, item, position);
        }
    }

    private void bindAnswer(AnswerHolder holder, ProgressItem item, int position) {
        holder.messageText.setText(item.getText());
    }

    /**
     * The item's text must be a String here, otherwise the cast throws.
     */
    private void bindTime(TimeHolder holder, ProgressItem item, int position) {
        String text = (String) item.getText();
        holder.timeText.setText(text);
    }

    private void bindNormal(NormalHolder holder, ProgressItem item, int position) {
        holder.messageText.setText(item.getText());
    }

    private void bindRecommend(RecommendHolder holder, ProgressItem item, int position) {
        List<AnalysisMaterialProduct> datas = item.getProducts();
        // Clearing the nested list when there are no products keeps a recycled holder from still
        // showing the previous row's products.
        if (datas == null || datas.isEmpty()) {
            holder.adapter.replaceAll(new ArrayList<>());
        } else {
            holder.adapter.replaceAll(datas);
        }
        // Posting defers the visibility log until the nested list has laid out the new products,
        // so the first and last visible positions refer to them.
        holder.recyclerView.post(() -> holder.reportVisibleProducts());
    }

    private void bindReport(ReportHolder holder, ProgressItem item, int position) {
        // The text must be a String; CategoryIdUtils turns it into an int that is used directly as
        // the image resource id.
        String partName = (String) item.getText();
        int resId = CategoryIdUtils.toInt(partName);
        holder.reportImage.setImageResource(resId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 5, 3, 2 and 1 each get their own layout; every other value, including 0 or an
        // unknown type, gets the normal message row.
        switch (viewType) {
            case 5:
                return new TimeHolder(inflater.inflate(R.layout.assistant_home_chat_time_item, parent, false));
            case 3:
                return new RecommendHolder(inflater.inflate(R.layout.assistant_home_chat_recommend_item, parent, false));
            case 2:
                return new ReportHolder(inflater.inflate(R.layout.assistant_home_chat_report_item, parent, false));
            case 1:
                return new AnswerHolder(inflater.inflate(R.layout.assistant_home_chat_answer_item, parent, false));
            default:
                return new NormalHolder(inflater.inflate(R.layout.assistant_home_chat_normal_item, parent, false));
        }
    }

    /**
     * Scans from the last row backwards and updates only the first row found that shows a
     * percentage: with rows 1 and 3 showing one, only row 3 gets the new value and a change
     * notification.
     */
    public void setProgress(int progress) {
        synchronized (this) {
            for (int i = items.size() - 1; i >= 0; --i) {
                ProgressItem item = items.get(i);
                if (item.isShowPercent()) {
                    item.setProgress(progress);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    public void setListener(ChatItemListener listener) {
        this.listener = listener;
    }

    public class TimeHolder extends RecyclerView.ViewHolder {
        private TextView timeText;

        public TimeHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.assistant_home_chat_time_tv);
        }
    }

    /**
     * Being an inner class, each holder reads the outer adapter's context, items and listener, and
     * owns its own nested ProductAdapter.
     */
    public class RecommendHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public ProductAdapter adapter;

        public RecommendHolder(View itemView) {
            super(itemView);

            recyclerView = (RecyclerView) itemView.findViewById(R.id.assistant_home_chat_recommend_rv);
            adapter = new ProductAdapter(context);
            recyclerView.setLayoutManager(new MTLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);

            adapter.setListener(new ProductAdapter.ProductClickListener() {
                @Override
                public void onProductClick(AnalysisMaterialProduct item, int position) {
                    if (listener != null) {
                        // getAdapterPosition is NO_POSITION while this row is being removed or
                        // before layout catches up, so the tap is dropped rather than indexing
                        // items with -1.
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            // Reports the chat row item and its position along with the tapped
                            // product and the product's index in the nested list.
                            listener.onProductClick(items.get(pos), item, pos, position);
                        }
                    }
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Logging waits until scrolling has fully stopped, so products only passed
                    // over during a fling are not counted.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        reportVisibleProducts();
                    }
                }
            });
        }

        /**
         * Commits the statistics module's pending products, then logs each product whose cell is
         * completely visible, from the first such position to the last.
         */
        private void reportVisibleProducts() {
            try {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int start = manager.findFirstCompletelyVisibleItemPosition();
                int end = manager.findLastCompletelyVisibleItemPosition();

                List<AnalysisMaterialProduct> datas = adapter.getItems();
                AssistantStatistics.commitPendingProducts();
                for (int i = start; i <= end; ++i) {
                    AssistantStatistics.logSkuShow(datas.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class ReportHolder extends RecyclerView.ViewHolder {
        public ImageView reportImage;
        public ImageView avatarImage;

        public ReportHolder(View itemView) {
            super(itemView);

            reportImage = (ImageView) itemView.findViewById(R.id.assistant_home_chat_report_iv);
            avatarImage = (ImageView) itemView.findViewById(R.id.assistant_home_avatar_iv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int pos = getAdapterPosition();
                        if (pos != RecyclerView.NO_POSITION) {
                            // The listener gets the chat item and row position only after the same
                            // NO_POSITION check as product taps.
                            listener.onItemClick(items.get(pos), pos);
                        }
                    }
                }
            });
        }
    }

    public class AnswerHolder extends RecyclerView.ViewHolder {
        public TextView messageText;

        public AnswerHolder(View itemView) {
            super(itemView);

            messageText = (TextView) itemView.findViewById(R.id.assistant_home_chat_answer_msg_tv);
        }
    }

    public class NormalHolder extends RecyclerView.ViewHolder {
        public TextView messageText;
        public ImageView avatarImage;

        public NormalHolder(View itemView) {
            super(itemView);

            messageText = (TextView) itemView.findViewById(R.id.assistant_home_chat_normal_msg_tv);
            avatarImage = (ImageView) itemView.findViewById(R.id.assistant_home_avatar_iv);
        }
    }

    public interface ChatItemListener {
        void onItemClick(ProgressItem item, int position);

        /**
         * position is the chat row's adapter position and pos is the product's index within that
         * row's nested list.
         */
        void onProductClick(ProgressItem parent, AnalysisMaterialProduct item, int position, int pos);
    }
}
