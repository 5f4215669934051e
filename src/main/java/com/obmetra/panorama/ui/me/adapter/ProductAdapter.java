/*
 * Lists ProductVO offers as selectable rows, each showing a price with a 元 suffix and a multi-line
 * features text, and tracks one checked product. setProducts swaps in the list and redraws.
 * onBindViewHolder marks a row selected from that item's own checked flag. Tapping a row clears
 * every flag in the list, then flags the tapped item and stores it as checkedProduct. It then
 * tells the optional listener and redraws all rows. setCheckedProduct only stores the reference,
 * so the highlight follows the items' flags, not this field.
 */
package com.obmetra.panorama.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sddqjj.trynumfirst.R;
import com.yydd.net.net.Linq;
import com.yydd.net.net.common.vo.ProductVO;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ProductVO> products;
    private OnProductItemListener productItemListener;
    public ProductAdapter setOnProductItemListener(OnProductItemListener onProductItemListener) {
        this.productItemListener = onProductItemListener;
        return this;
    }
    /**
     * Holds the last tapped product, or whatever setCheckedProduct stored. It stays null until one
     * of those happens.
     */
    private ProductVO checkedProduct;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    /**
     * Changes no item's checked flag and does not redraw, so the selected row on screen stays as
     * it was.
     */
    public ProductAdapter setCheckedProduct(ProductVO checkedProduct) {
        this.checkedProduct = checkedProduct;
        return this;
    }

    /**
     * Keeps the caller's list. Taps later write checked flags straight into these same ProductVO
     * objects.
     */
    public ProductAdapter setProducts(List<ProductVO> datas) {
        this.products = datas;
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.item_common_product, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ProductVO productVO = products.get(position);
        // The text is the price's string form followed by 元, so a price of 30 shows as "30元".
        viewHolder.priceText.setText(productVO.getPrice() + "元");
        viewHolder.featuresText.setText(buildFeaturesText(productVO));
        // Selection comes only from the item's checked flag, so after a tap the single flagged row
        // is the one drawn as selected.
        viewHolder.productWrapper.setSelected(productVO.isChecked());
    }

    @Override
    public int getItemCount() {
        return this.products == null ? 0 : this.products.size();
    }

    /**
     * Builds one line per product feature and joins the lines with "\n". A line is the amount
     * description if the amount is limited, then the expire length and unit description with no
     * separator if time is limited. When neither limit applies, the line is 终身. For example, an
     * unlimited-amount feature with expire length 30 and unit description 天 gives "30天".
     */
    private String buildFeaturesText(ProductVO item) {
        return Linq.of(item.getProductFeatures()).map(pf -> {
            StringBuilder sb = new StringBuilder();
            if (pf.isLimitAmount()) {
                sb.append(pf.getAmountDesc());
            }
            if (pf.isLimitExpireTime()) {
                sb.append(pf.getExpireLength() + pf.getExpireUnit().getDesc());
            }
            if (!pf.isLimitAmount() && !pf.isLimitExpireTime()) {
                return "终身";
            }

            return sb.toString();
        }).join("\n");
    }

    /**
     * Resets every product's checked flag. A null list is skipped, so a tap before setProducts
     * changes nothing here.
     */
    private void clearChecked() {
        if (this.products != null) {
            for (ProductVO vo : this.products) {
                vo.setChecked(false);
            }
        }
    }

    public interface OnProductItemListener {
        void onProductSelected(ProductVO product);
    }

    /**
     * Not static, so a tap can reach the adapter's products, checkedProduct, listener and
     * clearChecked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ConstraintLayout productWrapper;
        private TextView featuresText;
        private TextView priceText;

        public ViewHolder(View itemView) {
            super(itemView);
            productWrapper = itemView.findViewById(R.id.ll_product_wrapper);
            featuresText = itemView.findViewById(R.id.tv_product_features);
            priceText = itemView.findViewById(R.id.tv_current_price);
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // A negative position means the holder is not bound to an item right now, for example
            // during a removal. The tap is then ignored, which stops products.get from receiving
            // -1.
            if (getAdapterPosition() < 0) {
                return;
            }

            // Clearing before setting keeps at most one flag true across the list.
            clearChecked();
            checkedProduct = products.get(getAdapterPosition());
            checkedProduct.setChecked(true);
            if (productItemListener != null) {
                productItemListener.onProductSelected(checkedProduct);
            }
            // Redraws every row because the position of the previously checked row is not kept
            // anywhere.
            notifyDataSetChanged();
        }
    }
}
