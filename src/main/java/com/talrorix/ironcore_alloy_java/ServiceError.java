/*
 * Enum of three service failure kinds whose constants carry no data.
 */
package com.talrorix.ironcore_alloy_java;

public enum ServiceError {
    UNKNOWN_ERROR,
    UNAUTHORIZED_REQUEST,
    INVALID_REQUEST_BODY
}
