// Stand-in for the Facebook SDK: Graph request methods.
package com.facebook;

/**
 * Lacks POST, which the SDK's enum has.
 */
public enum HttpMethod { GET, DELETE }
