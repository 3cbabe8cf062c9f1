/*
 * Shows recommended products in a horizontal list: one layout serves every item, and each bind
 * fills the category label, brand, name and picture of one AnalysisMaterialProduct. Taps on a cell
 * go to a single ProductClickListener along with the product and its position. ChatAdapter creates
 * one of these per recommendation row and feeds it through replaceAll.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.AnalysisMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideImageLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.GlideOptions;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;

public class ProductAdapter extends BaseListAdapter<AnalysisMaterialProduct, RecyclerView.ViewHolder> {
    private ProductClickListener listener;
    /**
     * Built once in the constructor and reused for every picture load instead of being created on
     * each bind.
     */
    private com.bumptech.glide.request.RequestOptions imageOptions = null;

    public ProductAdapter(Context context) {
        super(context);
        imageOptions = GlideOptions.defaultPlaceholder();
    }

    @NonNull
    public ProductHolder createHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ProductHolder(inflater.inflate(R.layout.assistant_home_chat_recommend_product_item, viewGroup, false));
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    public void bindProduct(@NonNull ProductHolder holder, int position) {
        AnalysisMaterialProduct product = items.get(position);
        // The category id is converted to an int and looked up in PartPosition; the kind label
        // shows that entry's statistic name.
        PartPosition partPosition = PartPosition.get(CategoryIdUtils.toInt(product.getCategory_id()));
        holder.kindText.setText(partPosition.getStatisticName());
        holder.brandText.setText(product.getBrand_name());
        holder.nameText.setText(product.getName());
        // The product's pic value is loaded into the cell image with the shared request options.
        GlideImageLoader.with(holder.picImage)
                .load((Object) product.getPic(), imageOptions);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ProductHolder instances.
        bindProduct((ProductHolder)holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ProductHolder extends RecyclerView.ViewHolder {
        public TextView kindText;
        public TextView brandText;
        public TextView nameText;
        public ImageView picImage;

        public ProductHolder(View itemView) {
            super(itemView);

            kindText = (TextView) itemView.findViewById(R.id.assistant_home_chat_recommend_product_kind_tv);
            brandText = (TextView) itemView.findViewById(R.id.assistant_home_chat_recommend_product_brand_tv);
            nameText = (TextView) itemView.findViewById(R.id.assistant_home_chat_recommend_product_name_tv);
            picImage = (ImageView) itemView.findViewById(R.id.assistant_home_chat_recommend_product_iv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int pos = getAdapterPosition();
                        // A NO_POSITION tap, made while the cell is being removed or before layout
                        // catches up, is ignored instead of reading items at -1.
                        if (pos != RecyclerView.NO_POSITION) {
                            listener.onProductClick(items.get(pos), pos);
                        }
                    }
                }
            });
        }
    }

    /**
     * position is the tapped product's index in this adapter's items.
     */
    public interface ProductClickListener {
        void onProductClick(AnalysisMaterialProduct item, int position);
    }
}
