// Stand-in for the maker's client library (com.yydd.net): the cached login data, a config map and the user's features.
package com.yydd.net.net.common.vo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginVO {
    private Map<String, String> config = new HashMap<>();
    private List<UserFeatureVO> userFeatures = new ArrayList<>();

    public LoginVO() {
    }

    public String getConfig(String key, String def) {
        String value = config == null ? null : config.get(key);
        return value == null ? def : value;
    }

    public boolean getConfigBoolean(String key, boolean def) {
        String value = getConfig(key, null);
        if (value == null || value.trim().isEmpty()) return def;
        return "true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim());
    }

    public List<UserFeatureVO> getUserFeatures() {
        if (userFeatures == null) userFeatures = new ArrayList<>();
        return userFeatures;
    }

    public void setUserFeatures(List<UserFeatureVO> userFeatures) {
        this.userFeatures = userFeatures == null ? new ArrayList<>() : new ArrayList<>(userFeatures);
    }
}
