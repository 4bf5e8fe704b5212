package com.zennovik.reader.common;

import com.bumptech.glide.request.RequestOptions;

/**
 * Default request options of GlideRequests
 */
public class DefaultRequestOptions extends RequestOptions {
}
