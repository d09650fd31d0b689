/*
 * Holds the map it is given, not a copy, and swaps null for a new empty HashMap so getInnerMap
 * never returns null.
 */
package com.jaltelio.base.core.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * 包装 @RequestJsonParam 读入的 JSON 对象.
 */
public class MapWapper<K, V> {

    private final Map<K, V> innerMap;

    public MapWapper(Map<K, V> innerMap) {
        this.innerMap = innerMap == null ? new HashMap<K, V>() : innerMap;
    }

    public Map<K, V> getInnerMap() {
        return innerMap;
    }
}
