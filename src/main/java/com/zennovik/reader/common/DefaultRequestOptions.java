package com.zennovik.reader.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests 的默认请求配置
 */
public class DefaultRequestOptions extends RequestOptions {
}
