// Stand-in for the maker's client library (com.yydd.net): a VIP product on sale, price in yuan.
package com.yydd.net.net.common.vo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductVO {
    private long id;
    private String name;
    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures = new ArrayList<>();
    /** Client-side selection flag only. */
    private transient boolean checked;

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        if (productFeatures == null) productFeatures = new ArrayList<>();
        return productFeatures;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
