package com.talrorix.ironcore_alloy_java;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Implemented by the caller and handed to SaasShieldConfiguration: the native core sends every
 * request to the tenant key server through it.
 */
public interface HttpClient {
    /**
     * POSTs jsonBody to url with the given headers and completes with the response body.
     */
    CompletableFuture<String> postJson(String url, String jsonBody, Map<String, String> headers);
}
