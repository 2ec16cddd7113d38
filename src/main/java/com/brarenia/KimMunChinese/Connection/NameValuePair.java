/*
 * Contract for a single named string value, exposing its name and value.
 */
package com.brarenia.KimMunChinese.Connection;

public interface NameValuePair {
    public String getName();
    public String getValue();
}
