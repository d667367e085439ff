package com.talrorix.ironcore_alloy_java;

/**
 * Accessors for the four standalone client kinds, each returning a concrete class.
 */
public interface StandaloneInterface {
    /**
     * Standalone Deterministic Client methods
     */
    StandaloneDeterministicClient deterministic();
    
    /**
     * Standalone Standard Client methods
     */
    StandaloneStandardClient standard();
    
    /**
     * Standalone Standard Attached Client methods
     */
    StandaloneStandardAttachedClient standardAttached();
    
    /**
     * Standalone Vector Client methods
     */
    StandaloneVectorClient vector();
}
