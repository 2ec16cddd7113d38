/*
 * Data class with no fields or methods, so an instance carries nothing.
 */
package com.brarenia.KimMunChinese.models.setBranch;

public class SetBranchByRestName {
}
