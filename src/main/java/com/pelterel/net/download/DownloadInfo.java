package com.pelterel.net.download;

/**
 * 下载信息（OrderDetailActivity 通过 EventBus 收集，交给 DialogSubmitAuditTips）
 */
public class DownloadInfo {
}
