// Stand-in for the maker's client library (com.yydd.net): a catalogue query (keyword, domestic or international, zero-based page, page size).
package com.yydd.net.net.common.dto;

import com.yydd.net.net.BaseDto;

public class PanoramasDto extends BaseDto {
    private final String keyword;
    private final boolean international;
    private final int page;
    private final int pageSize;

    public PanoramasDto(String keyword, boolean international, int page, int pageSize) {
        this.keyword = keyword;
        this.international = international;
        this.page = page;
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean isInternational() {
        return international;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
