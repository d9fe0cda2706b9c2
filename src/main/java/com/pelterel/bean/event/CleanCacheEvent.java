package com.pelterel.bean.event;

/**
 * 清理缓存
 */
public class CleanCacheEvent {
}
